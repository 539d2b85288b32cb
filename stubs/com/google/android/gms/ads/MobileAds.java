// Stand-in for the Google Mobile Ads SDK's MobileAds: initialization completes at once.
package com.google.android.gms.ads;

import android.content.Context;

public final class MobileAds {
    private MobileAds() {
    }

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        // Calls the listener at once on this thread, unlike the SDK, which calls it later.
        if (listener != null) {
            listener.onInitializationComplete(new InitializationStatus());
        }
    }

    @FunctionalInterface
    public interface OnInitializationCompleteListener {
        void onInitializationComplete(InitializationStatus status);
    }

    /** Status passed to the listener; carries nothing. */
    public static final class InitializationStatus {
        private InitializationStatus() {
        }
    }
}
