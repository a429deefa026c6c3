// Stand-in for the Google Mobile Ads SDK banner view (com.google.android.gms.ads.AdView),
// which is not available here. It keeps the unit id and size it is given, shows nothing and
// loads nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    private String adUnitId;
    private AdSize adSize;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public AdSize getAdSize() {
        return adSize;
    }

    /** The stand-in requests nothing; the view stays empty. */
    public void loadAd(AdRequest request) {
    }
}
