/*
 * Redraws the edited photo whenever one of the contrast, brightness or saturation seek bars moves.
 * Each change reads all three bars from the activity and scales them into filter values. It then
 * asks PhotoFrameEditActivity.applyBrightnessContrast for a new bitmap built from photoBitmap and
 * shows the result in photoImage. Every mode runs the same steps, so a listener behaves the same
 * whichever bar it is attached to. The activity's photoBitmap, photoImage and three bars must all
 * be set before any bar moves, or the call throws.
 */
package app.events;

import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;

import com.ixritro.photoeditor.bookphotoframes.PhotoFrameEditActivity;
import kotlin.jvm.internal.Intrinsics;

public final class FilterSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    /**
     * Picks the switch branch. All three branches are identical, so the value does not change the
     * result.
     */
    public final int mode;
    public final PhotoFrameEditActivity activity;

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        int mode = this.mode;
        PhotoFrameEditActivity activity = this.activity;
        switch (mode) {
            case 0: {
                Intrinsics.checkNotNullParameter(seekBar, "seekBar");
                Bitmap bitmap = activity.photoBitmap;
                if (bitmap != null) {
                    ProgressBar contrastBar = activity.contrastSeekbar;
                    if (contrastBar == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("contrastSeekbar");
                        throw null;
                    }
                    // Progress 25 gives contrast 1.0, progress 50 gives 2.0, and 0 gives 0.
                    float contrast = contrastBar.getProgress() / 25.0f;
                    ProgressBar brightBar = activity.brightSeekbar;
                    if (brightBar == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("brightSeekbar");
                        throw null;
                    }
                    // Passed as raw progress, with no scaling.
                    float brightness = brightBar.getProgress();
                    ProgressBar saturationBar = activity.saturationSeekbar;
                    if (saturationBar == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("saturationSeekbar");
                        throw null;
                    }
                    // Progress 20 gives saturation 1.0, and progress 40 gives 2.0.
                    float saturation = saturationBar.getProgress() / 20.0f;
                    // Starts from photoBitmap on each change, not from the image on screen, so
                    // adjustments replace each other rather than stacking.
                    Bitmap modifiedBitmap = PhotoFrameEditActivity.applyBrightnessContrast(activity, bitmap, contrast, brightness, saturation);
                    ImageView photo = activity.photoImage;
                    if (photo != null) {
                        // The new bitmap replaces the shown one; photoBitmap itself is left as it
                        // was.
                        photo.setImageBitmap(modifiedBitmap);
                        break;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("photo");
                        throw null;
                    }
                } else {
                    // Moving a bar before photoBitmap is set ends here in an
                    // UninitializedPropertyAccessException instead of being skipped.
                    Intrinsics.throwUninitializedPropertyAccessException("photoBitmap");
                    throw null;
                }
            }
            // Same steps as mode 0.
            case 1: {
                Intrinsics.checkNotNullParameter(seekBar, "seekBar");
                Bitmap bitmap = activity.photoBitmap;
                if (bitmap != null) {
                    ProgressBar contrastBar = activity.contrastSeekbar;
                    if (contrastBar == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("contrastSeekbar");
                        throw null;
                    }
                    // Same scaling as mode 0: progress / 25.
                    float contrast = contrastBar.getProgress() / 25.0f;
                    ProgressBar brightBar = activity.brightSeekbar;
                    if (brightBar == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("brightSeekbar");
                        throw null;
                    }
                    float brightness = brightBar.getProgress();
                    ProgressBar saturationBar = activity.saturationSeekbar;
                    if (saturationBar == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("saturationSeekbar");
                        throw null;
                    }
                    // Same scaling as mode 0: progress / 20.
                    float saturation = saturationBar.getProgress() / 20.0f;
                    Bitmap modifiedBitmap = PhotoFrameEditActivity.applyBrightnessContrast(activity, bitmap, contrast, brightness, saturation);
                    ImageView photo = activity.photoImage;
                    if (photo != null) {
                        photo.setImageBitmap(modifiedBitmap);
                        break;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("photo");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("photoBitmap");
                    throw null;
                }
            }
            // Any other mode also repeats mode 0's steps.
            default: {
                Intrinsics.checkNotNullParameter(seekBar, "seekBar");
                Bitmap bitmap = activity.photoBitmap;
                if (bitmap != null) {
                    ProgressBar contrastBar = activity.contrastSeekbar;
                    if (contrastBar == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("contrastSeekbar");
                        throw null;
                    }
                    // progress / 25, as in the other branches.
                    float contrast = contrastBar.getProgress() / 25.0f;
                    ProgressBar brightBar = activity.brightSeekbar;
                    if (brightBar == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("brightSeekbar");
                        throw null;
                    }
                    float brightness = brightBar.getProgress();
                    ProgressBar saturationBar = activity.saturationSeekbar;
                    if (saturationBar == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("saturationSeekbar");
                        throw null;
                    }
                    // progress / 20, as in the other branches.
                    float saturation = saturationBar.getProgress() / 20.0f;
                    Bitmap modifiedBitmap = PhotoFrameEditActivity.applyBrightnessContrast(activity, bitmap, contrast, brightness, saturation);
                    ImageView photo = activity.photoImage;
                    if (photo != null) {
                        photo.setImageBitmap(modifiedBitmap);
                        break;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("photo");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("photoBitmap");
                    throw null;
                }
            }
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar bar) {
        switch (mode) {
            case 0: {
                Intrinsics.checkNotNullParameter(bar, "seekBar");
                break;
            }
            case 1: {
                Intrinsics.checkNotNullParameter(bar, "seekBar");
                break;
            }
            default: {
                Intrinsics.checkNotNullParameter(bar, "seekBar");
                break;
            }
        }
    }

    @Override
    public final void onStopTrackingTouch(SeekBar bar) {
        switch (mode) {
            case 0: {
                Intrinsics.checkNotNullParameter(bar, "seekBar");
                break;
            }
            case 1: {
                Intrinsics.checkNotNullParameter(bar, "seekBar");
                break;
            }
            default: {
                Intrinsics.checkNotNullParameter(bar, "seekBar");
                break;
            }
        }
    }

    /**
     * Takes activity first, then mode.
     */
    public FilterSeekBarListener(PhotoFrameEditActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }
}
