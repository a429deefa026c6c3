/*
 * Reacts to a full-screen ad's lifecycle for the activity chosen by kind, using the same numbering
 * as AdCallback: 0 EffectActivity, 1 PhotoActivity, 2 RiddleActivity, any other SplashActivity.
 * When the ad shows, the activity's stored interstitialAd is cleared. When it is dismissed or
 * fails to show, the screen carries on with its own step: saving the image, leaving the photo
 * screen, closing the riddle loading dialog, or moving from splash to MainActivity.
 */
package app.events;

import android.app.Dialog;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.ixritro.photoeditor.bookphotoframes.EffectActivity;
import com.ixritro.photoeditor.bookphotoframes.MainActivity;
import com.ixritro.photoeditor.bookphotoframes.PhotoActivity;
import com.ixritro.photoeditor.bookphotoframes.RiddleActivity;
import com.ixritro.photoeditor.bookphotoframes.SplashActivity;
import kotlin.jvm.internal.Intrinsics;

public final class ScreenCallback extends FullScreenContentCallback {
    public final int kind;
    /**
     * Must be of the type matching kind; a mismatch throws ClassCastException at the cast.
     */
    public final AppCompatActivity owner;

    @Override
    public void onAdDismissedFullScreenContent(){
        // This and onAdFailedToShowFullScreenContent perform identical actions per kind; a change
        // to one needs the same change to the other.
        switch(this.kind) {
            case 0: {
                ((EffectActivity)this.owner).saveImage();
                return;
            }
            case 1: {
                PhotoActivity activity = (PhotoActivity) this.owner;
                // exitAdEnabled chooses between returning to MainActivity and simply closing this
                // screen.
                if(activity.exitAdEnabled) {
                    Intent intent = new Intent(activity.getApplicationContext(), MainActivity.class);
                    // FLAG_ACTIVITY_CLEAR_TOP closes the activities above an existing
                    // MainActivity are closed. PhotoActivity is not finished on this path.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    activity.startActivity(intent);
                }
                else{
                    activity.finish();
                }
                return;
            }
            case 2: {
                RiddleActivity activity = (RiddleActivity) this.owner;
                // A loadingDialog that was never assigned ends in
                // UninitializedPropertyAccessException; the throw null is not reached.
                Dialog dialog = activity.loadingDialog;
                if (dialog != null) {
                    dialog.dismiss();
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("loadingDialog");
                    throw null;
                }
            }
            default:{
                // AdCallback builds this with kind 3 for the splash ad, so this branch ends the
                // splash screen once the ad closes.
                SplashActivity activity = (SplashActivity) this.owner;
                activity.startActivity(new Intent(activity, MainActivity.class));
                activity.finish();
            }
        }
    }

    @Override
    public void onAdShowedFullScreenContent(){
        switch(this.kind) {
            case 0: {
                ((EffectActivity)this.owner).interstitialAd = null;
                return;
            }
            case 1: {
                ((PhotoActivity)this.owner).interstitialAd = null;
                return;
            }
            case 2: {
                // The riddle screen closes its loading dialog here and again on dismissal or
                // failure.
                RiddleActivity activity = (RiddleActivity) this.owner;
                activity.interstitialAd = null;
                Dialog dialog = activity.loadingDialog;
                if (dialog != null) {
                    dialog.dismiss();
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("loadingDialog");
                    throw null;
                }
            }
            default:{
                ((SplashActivity)this.owner).interstitialAd = null;
            }
        }
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError fullScreenContentError){
        // Same per-kind actions as onAdDismissedFullScreenContent, so each screen continues as if
        // the ad had been closed.
        switch(this.kind) {
            case 0: {
                ((EffectActivity)this.owner).saveImage();
                return;
            }
            case 1: {
                PhotoActivity activity = (PhotoActivity) this.owner;
                if(activity.exitAdEnabled) {
                    Intent intent = new Intent(activity.getApplicationContext(), MainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    activity.startActivity(intent);
                }
                else{
                    activity.finish();
                }
                return;
            }
            case 2: {
                RiddleActivity activity = (RiddleActivity) this.owner;
                Dialog dialog = activity.loadingDialog;
                if (dialog != null) {
                    dialog.dismiss();
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("loadingDialog");
                    throw null;
                }
            }
            // The splash screen leaves for MainActivity even when the ad could not be shown.
            default:{
                SplashActivity activity = (SplashActivity) this.owner;
                activity.startActivity(new Intent(activity, MainActivity.class));
                activity.finish();
            }
        }
    }

    /**
     * Stores the pair without checking that owner matches kind.
     */
    public ScreenCallback(AppCompatActivity owner, int kind){
        super();
        this.kind = kind;
        this.owner = owner;
    }
}
