/*
 * Receives the result of an interstitial ad load and hands it to the activity chosen by kind: 0 is
 * EffectActivity, 1 PhotoActivity, 2 RiddleActivity, and any other value SplashActivity. A loaded
 * ad goes through setAd into that activity's interstitialAd field, and a failed load clears the
 * field. Only the splash path acts at once: it shows the ad with a ScreenCallback of kind 3, or on
 * failure moves straight to MainActivity.
 */
package app.events;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import com.ixritro.photoeditor.bookphotoframes.EffectActivity;
import com.ixritro.photoeditor.bookphotoframes.MainActivity;
import com.ixritro.photoeditor.bookphotoframes.PhotoActivity;
import com.ixritro.photoeditor.bookphotoframes.RiddleActivity;
import com.ixritro.photoeditor.bookphotoframes.SplashActivity;

public final class AdCallback extends InterstitialAdLoadCallback {
    /**
     * Selects the owner's activity type; owner must be an instance of that type, or the casts
     * below throw ClassCastException.
     */
    public final int kind;
    public final AppCompatActivity owner;

    @Override
    public void onAdLoaded(InterstitialAd obj){
        // Every kind takes the same path here, so the per-kind choice happens inside setAd.
        switch(this.kind){
            case 0:
                this.setAd(obj);
                return;
            case 1:
                this.setAd(obj);
                return;
            case 2:
                this.setAd(obj);
                return;
            default:{
                this.setAd(obj);
                return;
            }
        }
    }

    @Override
    public void onAdFailedToLoad(LoadAdError error){
        switch(this.kind){
            case 0:
                ((EffectActivity)this.owner).interstitialAd = null;
                return;
            case 1:
                ((PhotoActivity)this.owner).interstitialAd = null;
                return;
            case 2:
                ((RiddleActivity)this.owner).interstitialAd = null;
                return;
            default:{
                // The splash path does not stop at clearing the field: it opens MainActivity and
                // finishes, the same exit ScreenCallback takes after the ad closes.
                SplashActivity splashActivity = (SplashActivity) this.owner;
                splashActivity.interstitialAd = null;
                splashActivity.startActivity(new Intent(splashActivity, MainActivity.class));
                splashActivity.finish();
                return;
            }
        }
    }

    public final void setAd(InterstitialAd ad){
        switch(this.kind){
            case 0:
                ((EffectActivity)this.owner).interstitialAd = ad;
                return;
            case 1:
                ((PhotoActivity)this.owner).interstitialAd = ad;
                return;
            case 2:
                ((RiddleActivity)this.owner).interstitialAd = ad;
                return;
            default:{
                SplashActivity activity = (SplashActivity) this.owner;
                activity.interstitialAd = ad;
                // Kind 3 lands in ScreenCallback's default branch, which leaves the splash screen
                // for MainActivity when the ad is dismissed or fails to show.
                ad.setFullScreenContentCallback(new ScreenCallback(activity, 3));
                InterstitialAd ad2 = activity.interstitialAd;
                if(ad2 != null){
                    ad2.show(activity);
                }
            }
        }
    }

    public AdCallback(AppCompatActivity owner, int kind){
        super();
        this.kind = kind;
        this.owner = owner;
    }
}
