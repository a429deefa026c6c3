// Stand-in for the Google Mobile Ads SDK banner size (com.google.android.gms.ads.AdSize):
// a plain width/height pair in dp.
package com.google.android.gms.ads;

import android.content.Context;

public final class AdSize {
    /** Height in dp that the stand-in gives every anchored adaptive banner. */
    private static final int ANCHORED_BANNER_HEIGHT_DP = 50;

    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** A banner as wide as {@code widthDp} and {@value #ANCHORED_BANNER_HEIGHT_DP} dp high. */
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int widthDp) {
        return new AdSize(widthDp, ANCHORED_BANNER_HEIGHT_DP);
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
