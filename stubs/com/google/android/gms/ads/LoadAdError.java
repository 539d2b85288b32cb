// Stand-in for the Google Mobile Ads SDK's LoadAdError: the stand-in ads never fail, so it only
// stands as the type that AdListener.onAdFailedToLoad names.
package com.google.android.gms.ads;

public class LoadAdError {
}
