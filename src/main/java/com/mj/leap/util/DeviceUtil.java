/*
 * Reports the device model, the Android release and ANDROID_ID; only the last needs the stored
 * context.
 */
package com.mj.leap.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

public class DeviceUtil {
    private final Context context;

    public DeviceUtil(Context context) {
        this.context = context;
    }

    public String getModel() {
        return Build.MODEL;
    }

    public String getSDKVersionName() {
        return Build.VERSION.RELEASE;
    }

    public String getUniqueDeviceId() {
        // Read through the context's content resolver on each call.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
