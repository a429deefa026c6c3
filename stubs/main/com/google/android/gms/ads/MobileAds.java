// Stand-in for the Google Mobile Ads SDK entry point (com.google.android.gms.ads.MobileAds):
// initialization has nothing to do and completes at once.
package com.google.android.gms.ads;

import android.content.Context;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {
    private MobileAds() {
    }

    /** Calls the listener right away, on the calling thread, with a status that lists no adapters. */
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        if (listener != null) {
            listener.onInitializationComplete(new InitializationStatus());
        }
    }
}
