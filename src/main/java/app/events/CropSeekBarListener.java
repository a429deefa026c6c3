package app.events;

import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;

import com.ixritro.photoeditor.bookphotoframes.CropActivity;
import kotlin.jvm.internal.Intrinsics;

/**
 * All mode values take identical paths in every callback, so changing one branch alone makes the
 * modes behave differently.
 */
public final class CropSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final int mode;
    public final CropActivity activity;

    public CropSeekBarListener(CropActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean z){
        int mode = this.mode;
        CropActivity activity = this.activity;
        switch (mode){
            case 0:{
                Intrinsics.checkNotNullParameter(seekBar, "seekBar");
                Bitmap bitmap = activity.photoBitmap;
                Bitmap bitmap2 = null;
                // If any needed field is null, no image is set; throw null raises
                // NullPointerException if the call before it returns.
                if(bitmap==null){
                    Intrinsics.throwUninitializedPropertyAccessException("photoBitmap");
                    throw null;
                }
                ProgressBar progressBar = activity.contrastSeekbar;
                if(progressBar==null){
                    Intrinsics.throwUninitializedPropertyAccessException("contrastSeekbar");
                    throw null;
                }
                // Contrast is progress over 25: progress 50 gives 2.0, 25 gives 1.0, 0 gives 0.
                float progress = progressBar.getProgress() / 25f;
                ProgressBar progressBar2 = activity.brightSeekbar;
                if(progressBar2!=null) {
                    // Brightness is passed as the raw progress, unscaled.
                    float progress2 = progressBar2.getProgress();
                    ProgressBar progressBar3 = activity.saturationSeekbar;
                    if (progressBar3 != null) {
                        // Saturation is progress over 20, e.g. 20 gives 1.0. The source is always
                        // photoBitmap and the result is only shown, never stored back, so repeated
                        // moves do not stack adjustments.
                        bitmap2 = activity.applyColorAdjustments(bitmap, progress, progress2, ((float) progressBar3.getProgress()) / 20.0f);
                        // Whichever bar moved, all three bars are read again, so the preview
                        // always reflects their combined current values.
                        ImageView imageView = activity.photo;
                        if (imageView != null) {
                            imageView.setImageBitmap(bitmap2);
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
            case 1:{
                Intrinsics.checkNotNullParameter(seekBar, "seekBar");
                Bitmap bitmap = activity.photoBitmap;
                Bitmap bitmap2 = null;
                if(bitmap==null){
                    Intrinsics.throwUninitializedPropertyAccessException("photoBitmap");
                    throw null;
                }
                ProgressBar progressBar = activity.contrastSeekbar;
                if(progressBar==null){
                    Intrinsics.throwUninitializedPropertyAccessException("contrastSeekbar");
                    throw null;
                }
                float progress = progressBar.getProgress() / 25f;
                ProgressBar progressBar2 = activity.brightSeekbar;
                if(progressBar2!=null) {
                    float progress2 = progressBar2.getProgress();
                    ProgressBar progressBar3 = activity.saturationSeekbar;
                    if (progressBar3 != null) {
                        bitmap2 = activity.applyColorAdjustments(bitmap, progress, progress2, ((float) progressBar3.getProgress()) / 20.0f);
                        ImageView imageView = activity.photo;
                        if (imageView != null) {
                            imageView.setImageBitmap(bitmap2);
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
            default:{
                Intrinsics.checkNotNullParameter(seekBar, "seekBar");
                Bitmap bitmap = activity.photoBitmap;
                Bitmap bitmap2 = null;
                if(bitmap==null){
                    Intrinsics.throwUninitializedPropertyAccessException("photoBitmap");
                    throw null;
                }
                ProgressBar progressBar = activity.contrastSeekbar;
                if(progressBar==null){
                    Intrinsics.throwUninitializedPropertyAccessException("contrastSeekbar");
                    throw null;
                }
                float progress = progressBar.getProgress() / 25f;
                ProgressBar progressBar2 = activity.brightSeekbar;
                if(progressBar2!=null) {
                    float progress2 = progressBar2.getProgress();
                    ProgressBar progressBar3 = activity.saturationSeekbar;
                    if (progressBar3 != null) {
                        bitmap2 = activity.applyColorAdjustments(bitmap, progress, progress2, ((float) progressBar3.getProgress()) / 20.0f);
                        ImageView imageView = activity.photo;
                        if (imageView != null) {
                            imageView.setImageBitmap(bitmap2);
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
     * The touch start and stop callbacks only pass the seek bar to the same check as
     * onProgressChanged and change nothing.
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
