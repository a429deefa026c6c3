// Stand-in for the Google Mobile Ads SDK load callback base
// (com.google.android.gms.ads.AdLoadCallback): every method does nothing unless overridden.
package com.google.android.gms.ads;

public abstract class AdLoadCallback<AdT> {
    public void onAdLoaded(AdT ad) {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }
}
