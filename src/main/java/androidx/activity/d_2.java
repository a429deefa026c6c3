package androidx.activity;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.ixritro.photoeditor.bookphotoframes.RiddleActivity;

/**
 * The riddle screen's delayed task (kind 17): shows the interstitial loaded for it, once the
 * loading dialog has been up for a while.
 */
public final class d_2 implements Runnable {
    public final RiddleActivity activity;

    public d_2(int kind, RiddleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        InterstitialAd ad = activity.interstitialAd;
        if (ad != null) {
            ad.show(activity);
        }
    }
}
