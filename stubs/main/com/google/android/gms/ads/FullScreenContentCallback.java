// Stand-in for the Google Mobile Ads SDK full-screen callback
// (com.google.android.gms.ads.FullScreenContentCallback): every method does nothing unless
// overridden.
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {
    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void onAdShowedFullScreenContent() {
    }
}
