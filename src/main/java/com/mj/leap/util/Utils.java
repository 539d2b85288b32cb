/*
 * Stateless helpers: joining and emptiness checks for strings, the VIP check on Const.user,
 * intents for links and sharing, a TCP latency probe and a copying remove.
 */
package com.mj.leap.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.mj.leap.Const;
import com.mj.leap.R;

import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

public class Utils {

    /**
     * Joins the items with the separator, so ["a", "b"] and "\n" give "a\nb".
     */
    public static String makeString(List<String> list, String separator) {
        return String.join(separator, list);
    }

    public static boolean stringIsEmpty(String s) {
        return s == null || s.isEmpty();
    }

    /**
     * True while the user's vip time, in epoch millis, lies in the future.
     */
    public static boolean isVip() {
        // The comparison is strict: a vip equal to the current millisecond is already not VIP.
        return Const.user != null && Const.user.getVip() > System.currentTimeMillis();
    }

    public static void openLink(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // NEW_TASK lets a non-activity context, such as the application, start the viewer.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void shareText(Context context, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        // The chooser carries the share string as its title and the text as plain text.
        context.startActivity(Intent.createChooser(intent, context.getString(R.string.share)));
    }

    /**
     * Milliseconds that a TCP connect to host:port takes, or -1 when it fails or takes longer
     * than Const.waitTimeout.
     */
    public static long tcping(String host, int port) {
        long start = System.currentTimeMillis();
        try (Socket socket = new Socket()) {
            // Const.waitTimeout is cast to int and taken as milliseconds. The measured time
            // includes resolving host, which InetSocketAddress does inside the try; an
            // unresolvable name also ends in -1.
            socket.connect(new InetSocketAddress(host, port), (int) Const.waitTimeout);
            return System.currentTimeMillis() - start;
        } catch (Exception e) {
            return -1L;
        }
    }

    /**
     * Returns a new list without any copy of item; the given list is left as it is.
     */
    public static List<String> remove(List<String> list, String item) {
        List<String> result = new ArrayList<>(list);
        // item must not be null, since item::equals is bound to it; every element equal to item is
        // removed.
        result.removeIf(item::equals);
        return result;
    }
}
