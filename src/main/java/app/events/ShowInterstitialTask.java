package app.events;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.ixritro.photoeditor.bookphotoframes.RiddleActivity;

/**
 * The riddle screen's delayed task: shows the interstitial loaded for it, once the
 * loading dialog has been up for a while.
 */
public final class ShowInterstitialTask implements Runnable {
    public final RiddleActivity activity;

    public ShowInterstitialTask(RiddleActivity activity) {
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
