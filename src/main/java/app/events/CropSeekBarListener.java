/*
 * Redraws the crop screen's photo whenever one of its seek bars moves, combining the current
 * contrast, brightness and saturation bars into a single call to
 * CropActivity.applyColorAdjustments. The mode given at construction selects a switch branch, but
 * the three branches run identical code, so one listener behaves the same on any bar. Each change
 * reads all three bars from the activity, so the shown image reflects their joint state rather
 * than only the bar that moved. The touch start and stop callbacks only check that the seek bar is
 * non-null.
 */
package app.events;

import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;

import com.ixritro.photoeditor.bookphotoframes.CropActivity;
import kotlin.jvm.internal.Intrinsics;

public final class CropSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    /**
     * Any int is accepted; 0, 1 and every other value lead to the same work.
     */
    public final int mode;
    public final CropActivity activity;

    public CropSeekBarListener(CropActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    /**
     * fromUser is not consulted, so progress set from code redraws the image just as a drag does.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser){
        int mode = this.mode;
        CropActivity activity = this.activity;
        switch (mode){
            case 0:{
                // Throws if a null seekBar is passed, before any activity field is read.
                Intrinsics.checkNotNullParameter(seekBar, "seekBar");
                Bitmap bitmap = activity.photoBitmap;
                Bitmap adjusted = null;
                // Each null activity field ends in UninitializedPropertyAccessException naming it,
                // and the throw null after it is never reached. Fields are checked in the order
                // photoBitmap, contrastSeekbar, brightSeekbar, saturationSeekbar, photo, so the
                // first missing one is the one reported.
                if(bitmap==null){
                    Intrinsics.throwUninitializedPropertyAccessException("photoBitmap");
                    throw null;
                }
                ProgressBar contrastBar = activity.contrastSeekbar;
                if(contrastBar==null){
                    Intrinsics.throwUninitializedPropertyAccessException("contrastSeekbar");
                    throw null;
                }
                // Contrast is progress divided by 25, so progress 25 gives 1.0 and progress 50
                // gives 2.0.
                float contrast = contrastBar.getProgress() / 25f;
                ProgressBar brightBar = activity.brightSeekbar;
                if(brightBar!=null) {
                    // Brightness is passed as the raw progress value with no scaling.
                    float brightness = brightBar.getProgress();
                    ProgressBar saturationBar = activity.saturationSeekbar;
                    if (saturationBar != null) {
                        // Saturation is progress divided by 20, e.g. progress 20 gives 1.0. The
                        // source is always photoBitmap, which this listener never replaces, so
                        // successive moves recompute from the same bitmap instead of stacking on
                        // the previous result.
                        adjusted = activity.applyColorAdjustments(bitmap, contrast, brightness, saturationBar.getProgress() / 20.0f);
                        ImageView imageView = activity.photo;
                        if (imageView != null) {
                            // The adjusted bitmap is built before the photo view is checked, so a
                            // missing photo view still costs one full adjustment before the
                            // exception.
                            imageView.setImageBitmap(adjusted);
                            return;
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("photo");
                            throw null;
                        }
                    }else {
                        Intrinsics.throwUninitializedPropertyAccessException("saturationSeekbar");
                        throw null;
                    }
                }else {
                    Intrinsics.throwUninitializedPropertyAccessException("brightSeekbar");
                    throw null;
                }
            }
            // Same steps and scaling as mode 0.
            case 1:{
                Intrinsics.checkNotNullParameter(seekBar, "seekBar");
                Bitmap bitmap = activity.photoBitmap;
                Bitmap adjusted = null;
                if(bitmap==null){
                    Intrinsics.throwUninitializedPropertyAccessException("photoBitmap");
                    throw null;
                }
                ProgressBar contrastBar = activity.contrastSeekbar;
                if(contrastBar==null){
                    Intrinsics.throwUninitializedPropertyAccessException("contrastSeekbar");
                    throw null;
                }
                float contrast = contrastBar.getProgress() / 25f;
                ProgressBar brightBar = activity.brightSeekbar;
                if(brightBar!=null) {
                    float brightness = brightBar.getProgress();
                    ProgressBar saturationBar = activity.saturationSeekbar;
                    if (saturationBar != null) {
                        adjusted = activity.applyColorAdjustments(bitmap, contrast, brightness, saturationBar.getProgress() / 20.0f);
                        ImageView imageView = activity.photo;
                        if (imageView != null) {
                            imageView.setImageBitmap(adjusted);
                            return;
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("photo");
                            throw null;
                        }
                    }else {
                        Intrinsics.throwUninitializedPropertyAccessException("saturationSeekbar");
                        throw null;
                    }
                }else {
                    Intrinsics.throwUninitializedPropertyAccessException("brightSeekbar");
                    throw null;
                }
            }
            // Any mode other than 0 or 1 lands here and repeats the mode 0 steps.
            default:{
                Intrinsics.checkNotNullParameter(seekBar, "seekBar");
                Bitmap bitmap = activity.photoBitmap;
                Bitmap adjusted = null;
                if(bitmap==null){
                    Intrinsics.throwUninitializedPropertyAccessException("photoBitmap");
                    throw null;
                }
                ProgressBar contrastBar = activity.contrastSeekbar;
                if(contrastBar==null){
                    Intrinsics.throwUninitializedPropertyAccessException("contrastSeekbar");
                    throw null;
                }
                float contrast = contrastBar.getProgress() / 25f;
                ProgressBar brightBar = activity.brightSeekbar;
                if(brightBar!=null) {
                    float brightness = brightBar.getProgress();
                    ProgressBar saturationBar = activity.saturationSeekbar;
                    if (saturationBar != null) {
                        adjusted = activity.applyColorAdjustments(bitmap, contrast, brightness, saturationBar.getProgress() / 20.0f);
                        ImageView imageView = activity.photo;
                        if (imageView != null) {
                            imageView.setImageBitmap(adjusted);
                            return;
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("photo");
                            throw null;
                        }
                    }else {
                        Intrinsics.throwUninitializedPropertyAccessException("saturationSeekbar");
                        throw null;
                    }
                }else {
                    Intrinsics.throwUninitializedPropertyAccessException("brightSeekbar");
                    throw null;
                }
            }
        }
    }

    /**
     * Nothing happens when a drag starts; the image updates only through onProgressChanged.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar){
        int mode = this.mode;
        switch (mode){
            case 0:{
                Intrinsics.checkNotNullParameter(seekBar, "seekBar");
                return;
            }
            case 1:{
                Intrinsics.checkNotNullParameter(seekBar, "seekBar");
                return;
            }
            default:{
                Intrinsics.checkNotNullParameter(seekBar, "seekBar");
                return;
            }
        }
    }

    /**
     * Releasing the bar triggers no extra redraw; the last onProgressChanged result stays shown.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar){
        int mode = this.mode;
        switch (mode){
            case 0:{
                Intrinsics.checkNotNullParameter(seekBar, "seekBar");
                return;
            }
            case 1:{
                Intrinsics.checkNotNullParameter(seekBar, "seekBar");
                return;
            }
            default:{
                Intrinsics.checkNotNullParameter(seekBar, "seekBar");
                return;
            }
        }
    }
}
