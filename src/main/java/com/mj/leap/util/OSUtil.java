/*
 * Reads the first entry of Build.SUPPORTED_ABIS, the most preferred ABI.
 */
package com.mj.leap.util;

import android.os.Build;

public class OSUtil {

    /**
     * The device's preferred ABI, e.g. "arm64-v8a".
     */
    public static String getABI() {
        return Build.SUPPORTED_ABIS[0];
    }
}
