/*
 * Drives two sliders of PhotoOnPhotoActivity from one class switched on mode: mode 0 sets the
 * photo view's alpha from the progress, and any other mode blurs the activity's bgBitmap by the
 * progress and sets the result as the bg view's background. The touch start and stop callbacks
 * only check their argument.
 */
package app.events;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.SeekBar;

import com.ixritro.photoeditor.bookphotoframes.PhotoOnPhotoActivity;
import kotlin.jvm.internal.Intrinsics;

public final class PhotoSeekListener implements SeekBar.OnSeekBarChangeListener {
	public final PhotoOnPhotoActivity activity;
	public final int mode;

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {

		switch (mode){
			case 0:Intrinsics.checkNotNullParameter(seekBar, "seekBar");
				return;
			default:Intrinsics.checkNotNullParameter(seekBar, "seekBar");
				break;
		}
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		switch (mode){
			case 0: Intrinsics.checkNotNullParameter(seekBar, "seekBar");
				break;
			default: Intrinsics.checkNotNullParameter(seekBar, "seekBar");
				break;
		}
	}

	public PhotoSeekListener(PhotoOnPhotoActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		View bg;
		switch (mode){
			case 0: Intrinsics.checkNotNullParameter(seekBar, "seekBar");
				View view = activity.photo;
				if (view == null) {
					Intrinsics.throwUninitializedPropertyAccessException("photo");
					throw null;
				}
				// Alpha is progress/100 + 0.25, so 0 gives 0.25 and 75 gives 1.0; the photo never
				// fades out fully.
				view.setAlpha(progress / 100.0f + 0.25f);
				break;

			default:Intrinsics.checkNotNullParameter(seekBar, "seekBar");
			// The 0.01 offset keeps the radius above zero at progress 0, which the blur intrinsic
			// requires.
			float blurRadius=progress+0.01f;
				try {
					bg = activity.bg;
					if (bg == null) {
						Intrinsics.throwUninitializedPropertyAccessException("bg");
						throw null;
					}

					Bitmap bgBitmap = activity.bgBitmap;
					if (bgBitmap == null) {
						Intrinsics.throwUninitializedPropertyAccessException("bgBitmap");
						throw null;
					}
					// Each change blurs the stored bgBitmap afresh rather than the last result, so
					// sliding back lowers the blur; any failure leaves the background as it was.
					Bitmap mutableBitmap =BitmapUtils.blurBitmap(activity, bgBitmap, blurRadius);
					bg.setBackground(new BitmapDrawable(mutableBitmap));

				} catch (Exception ignored) {

				}
				break;
		}
	}
}
