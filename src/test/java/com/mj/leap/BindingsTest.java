/*
 * Checks that every generated view binding inflates and fills all its view fields, then calls
 * ImageUtils and JobProxy24ApiFactory directly. BINDINGS names each binding by its class stem; the
 * first test builds the class name from it, calls the static inflate and reads every instance
 * field by reflection, so a view missing from a layout fails with the binding and field named in
 * the message.
 */
package com.mj.leap;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import android.graphics.Bitmap;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;

import com.evernote.android.job.v24.JobProxy24ApiFactory;
import com.mj.leap.model.Location;
import com.mj.leap.util.ImageUtils;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Arrays;

/**
 * Every view binding against its layout, and the utility calls.
 */
public class BindingsTest extends AppTest {
    /**
     * Space-separated stems; a new layout must be added here to be checked, and a wrong stem fails
     * with ClassNotFoundException.
     */
    static final String[] BINDINGS = ("ActivityApps ActivityBypassList ActivityChooseLine ActivityChoosePay ActivityForgetPassword "
            + "ActivityLogcat DialogMessage DialogPrivacyShow DialogUpdate FragmentActs FragmentMain FragmentMine FragmentMineOld "
            + "FragmentRoutingSettings ItemApp ItemLocation ItemPay ItemQrcode ItemRecyclerBypassList ItemRecyclerFooter "
            + "ItemRecyclerMain ItemRecyclerSubSetting LayoutApps LayoutAppsItem LayoutEdittext LayoutFrontProxy LayoutMain "
            + "LayoutProfiles LayoutProfilesItem").split(" ");

    @Test
    public void everyBindingFindsEachViewOfItsLayout() throws Exception {
        // Inflating through the app's theme lets themed attributes in the layouts resolve.
        LayoutInflater inflater = LayoutInflater.from(new ContextThemeWrapper(context(), context().getApplicationInfo().theme));
        for (String name : BINDINGS) {
            Class<?> type = Class.forName("com.mj.leap.databinding." + name + "Binding");
            // The one-argument inflate is static, hence the null receiver.
            Object binding = type.getMethod("inflate", LayoutInflater.class).invoke(null, inflater);
            for (Field field : type.getDeclaredFields()) {
                // Static fields are skipped; only the per-instance view references must be
                // non-null.
                if (!Modifier.isStatic(field.getModifiers())) {
                    field.setAccessible(true);
                    assertNotNull(name + "." + field.getName(), field.get(binding));
                }
            }
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void imageUtilsFollowTheirRules() {
        // The first check that matches wins: 美国 is checked before 香港.
        Location[] locations = {new Location(1, 0, "美国 香港"), new Location(2, 0, "香港"), new Location(3, 0, "火星")};
        assertArrayEquals(new int[]{R.drawable.america, R.drawable.hongkong, R.mipmap.ic_launcher}, ImageUtils.getFlagsFromLocation(Arrays.asList(locations)));

        byte[] bytes = {0, 1, (byte) 0xfe, (byte) 0xff};
        // The bytes 00 01 FE FF give AAH+/w==, which shows the standard alphabet with + and / and
        // padding, not the URL-safe one.
        assertEquals("AAH+/w==", ImageUtils.byteArrayToString(bytes));
        assertArrayEquals(bytes, ImageUtils.stringToByteArray("AAH+/w=="));
        // Characters outside the alphabet, such as the space and !, throw rather than being
        // skipped.
        assertThrows(IllegalArgumentException.class, () -> ImageUtils.stringToByteArray("not base64!"));

        // Four bytes that form no image decode to null instead of throwing.
        assertNull(ImageUtils.byteArrayToBitmap(bytes));
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 3x2 PNG made here checks that decoding keeps the width and height.
        Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        Bitmap bitmap = ImageUtils.byteArrayToBitmap(png.toByteArray());
        assertEquals(3, bitmap.getWidth());
        assertEquals(2, bitmap.getHeight());
    }

    @Test
    public void jobProxyFactoryMakesThePlatformObjects() {
        // Only non-null results are asserted for these factory calls.
        assertNotNull(JobProxy24ApiFactory.createCryptoPattern(1, 9));
        assertNotNull(JobProxy24ApiFactory.createNetworkEventBuilder().build());
        assertNotNull(JobProxy24ApiFactory.createPlaybackErrorEventBuilder().setException(new Exception()).build());
        assertNotNull(JobProxy24ApiFactory.createPlaybackStateEventBuilder().build());
        ClassLoader parent = getClass().getClassLoader();
        // The loader made from an empty path must keep the parent it was given.
        assertEquals(parent, JobProxy24ApiFactory.createDelegateLastClassLoader("", parent).getParent());
    }
}
