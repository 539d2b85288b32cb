/*
 * Picks a flag drawable for a server location by looking for a Chinese country name in
 * Location.toString(). It also has helpers to convert byte arrays to and from Base64 and to decode
 * them into a Bitmap. The list and array overloads both call getFlagFromLocation for each
 * location.
 */
package com.mj.leap.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.mj.leap.R;
import com.mj.leap.model.Location;

import java.util.Base64;
import java.util.List;

public class ImageUtils {
    /**
     * Copies the list into an array and uses the array overload.
     */
    public static int[] getFlagsFromLocation(List<Location> locations) {
        return getFlagsFromLocation(locations.toArray(new Location[0]));
    }

    public static int[] getFlagsFromLocation(Location[] locations) {
        // The result has the same length and order as the input, so flags[i] belongs to
        // locations[i].
        int[] flags = new int[locations.length];
        for (int i = 0; i < locations.length; i++) {
            flags[i] = getFlagFromLocation(locations[i]);
        }
        return flags;
    }

    /**
     * The checks run in order and the first substring that matches wins. For example, "印度尼西亚"
     * contains "印度", so it gets R.drawable.india. A name that matches none of them gets the
     * launcher icon.
     */
    public static int getFlagFromLocation(Location location) {
        String locationText = location.toString();
        if (locationText.contains("俄罗斯")) {
            return R.drawable.russia;
        }
        if (locationText.contains("加拿大")) {
            return R.drawable.canada;
        }
        if (locationText.contains("印度")) {
            return R.drawable.india;
        }
        if (locationText.contains("台湾")) {
            return R.drawable.taiwan;
        }
        if (locationText.contains("德国")) {
            return R.drawable.german;
        }
        if (locationText.contains("新加坡")) {
            return R.drawable.singapore;
        }
        if (locationText.contains("日本")) {
            return R.drawable.japan;
        }
        if (locationText.contains("法国")) {
            return R.drawable.french;
        }
        if (locationText.contains("泰国")) {
            return R.drawable.tailand;
        }
        if (locationText.contains("美国")) {
            return R.drawable.america;
        }
        if (locationText.contains("菲律宾")) {
            return R.drawable.philippines;
        }
        if (locationText.contains("韩国")) {
            return R.drawable.south_korea;
        }
        if (locationText.contains("香港")) {
            return R.drawable.hongkong;
        }
        if (locationText.contains("澳大利亚")) {
            return R.drawable.australia;
        }
        if (locationText.contains("阿联酋")) {
            return R.drawable.uae;
        }
        if (locationText.contains("沙特")) {
            return R.drawable.saudi;
        }
        if (locationText.contains("以色列")) {
            return R.drawable.israel;
        }
        if (locationText.contains("南非")) {
            return R.drawable.sa;
        }
        if (locationText.contains("英国")) {
            return R.drawable.uk;
        }
        if (locationText.contains("意大利")) {
            return R.drawable.italy;
        }
        if (locationText.contains("西班牙")) {
            return R.drawable.spain;
        }
        if (locationText.contains("瑞士")) {
            return R.drawable.switzerland;
        }
        if (locationText.contains("荷兰")) {
            return R.drawable.netherlands;
        }
        if (locationText.contains("土耳其")) {
            return R.drawable.turkey;
        }
        if (locationText.contains("巴西")) {
            return R.drawable.brazil;
        }
        if (locationText.contains("智利")) {
            return R.drawable.chile;
        }
        if (locationText.contains("阿根廷")) {
            return R.drawable.argentina;
        }
        return R.mipmap.ic_launcher;
    }
    /**
     * Uses standard Base64 with padding and no line breaks.
     */
    public static String byteArrayToString(byte[] byteArray) {
        return Base64.getEncoder().encodeToString(byteArray);
    }
    /**
     * Throws IllegalArgumentException if the input is not valid Base64.
     */
    public static byte[] stringToByteArray(String encodedString) {
        return Base64.getDecoder().decode(encodedString);
    }
    /**
     * BitmapFactory returns null if the bytes cannot be decoded as an image, so callers must check
     * the result.
     */
    public static Bitmap byteArrayToBitmap(byte[] byteArray) {
        return BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);
    }
}
