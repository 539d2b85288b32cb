// Stand-in for the Google Mobile Ads SDK's AdView: a banner that "loads" at once; fetches and shows nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdListener(AdListener listener) {
        adListener = listener;
    }

    public AdListener getAdListener() {
        return adListener;
    }

    /** Reports onAdLoaded, posted to the view's handler, or directly when not attached. */
    public void loadAd(AdRequest request) {
        // Always reports success and never onAdFailedToLoad, unlike the SDK, which loads over the
        // network and may report a failure.
        Runnable loaded = () -> {
            AdListener l = adListener;
            if (l != null) {
                l.onAdLoaded();
            }
        };
        Handler h = getHandler();
        if (h != null) {
            h.post(loaded);
        } else {
            loaded.run();
        }
    }
}
