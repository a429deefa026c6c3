/*
 * Handles CropActivity's toolbar taps in one class switched on mode. Modes 0, 1 and 2 toggle the
 * brightness, contrast and saturation panels and hide the other two, so after any such tap at most
 * one panel shows. Mode 3 hides all three panels and opens the system image picker through the
 * activity's pickPhotoLauncher. Any other mode hides the panels, renders layoutSaving into a
 * bitmap, writes it as JPEG to photo2.jpg in the cache directory, and finishes the activity with
 * RESULT_OK.
 */
package app.events;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.Toast;

import com.ixritro.photoeditor.bookphotoframes.CropActivity;

import java.io.File;
import java.io.FileOutputStream;
import kotlin.jvm.internal.Intrinsics;

public final class ToolbarClickListener implements View.OnClickListener {
	/**
	 * Fixed at construction; every value above 3 takes the save branch.
	 */
	public final int mode;
	public ToolbarClickListener(CropActivity cropActivity, int mode) {
        this.mode = mode;
        this.activity = cropActivity;
    }
	public final CropActivity activity;
	@Override
	public void onClick(View view) {
		CropActivity activity = this.activity;
		switch (mode){
			case 0:
				Intrinsics.checkNotNullParameter(activity, "this$0");
				View view2 = activity.brightnessLayout;
				if (view2 == null) {
					Intrinsics.throwUninitializedPropertyAccessException("brightness_layout");
					throw null;
				}
				// The tapped panel flips between VISIBLE and GONE; one that is INVISIBLE counts as
				// hidden and becomes VISIBLE.
				boolean visible = view2.getVisibility() == View.VISIBLE;
				if (visible) {

					View view3 = activity.brightnessLayout;
					if (view3 == null) {
						Intrinsics.throwUninitializedPropertyAccessException("brightness_layout");
						throw null;
					}
					view3.setVisibility(View.GONE);
				} else {
					View view4 = activity.brightnessLayout;
					if (view4 == null) {
						Intrinsics.throwUninitializedPropertyAccessException("brightness_layout");
						throw null;
					}
					view4.setVisibility(View.VISIBLE);
				}
				// The other two are hidden either way, so tapping contrast while brightness is
				// open swaps one panel for the other.
				View view5 = activity.contrastLayout;
				if (view5 == null) {
					Intrinsics.throwUninitializedPropertyAccessException("contrast_layout");
					throw null;
				}
				view5.setVisibility(View.GONE);
				View view6 = activity.saturationLayout;
				if (view6 == null) {
					Intrinsics.throwUninitializedPropertyAccessException("satur_layout");
					throw null;
				}
				view6.setVisibility(View.GONE);
				break;
			case 1:
				Intrinsics.checkNotNullParameter(activity, "this$0");
				View view7 = activity.contrastLayout;
				if (view7 == null) {
					Intrinsics.throwUninitializedPropertyAccessException("contrast_layout");
					throw null;
				}
				// Same toggle-and-hide pattern as mode 0, centred on the contrast panel.
				boolean visible6 = view7.getVisibility() == View.VISIBLE;
				if (visible6) {

					View view8 = activity.contrastLayout;
					if (view8 == null) {
						Intrinsics.throwUninitializedPropertyAccessException("contrast_layout");
						throw null;
					}
					view8.setVisibility(View.GONE);
				} else {
					View view9 = activity.contrastLayout;
					if (view9 == null) {
						Intrinsics.throwUninitializedPropertyAccessException("contrast_layout");
						throw null;
					}
					view9.setVisibility(View.VISIBLE);
				}
				View view10 = activity.brightnessLayout;
				if (view10 == null) {
					Intrinsics.throwUninitializedPropertyAccessException("brightness_layout");
					throw null;
				}
				view10.setVisibility(View.GONE);
				View view11 = activity.saturationLayout;
				if (view11 == null) {
					Intrinsics.throwUninitializedPropertyAccessException("satur_layout");
					throw null;
				}
				view11.setVisibility(View.GONE);
				break;
			case 2:
				Intrinsics.checkNotNullParameter(activity, "this$0");
				View view12 = activity.saturationLayout;
				if (view12 == null) {
					Intrinsics.throwUninitializedPropertyAccessException("satur_layout");
					throw null;
				}
				// And again for the saturation panel, hiding brightness and contrast.
				boolean visible7 = view12.getVisibility() == View.VISIBLE;
				if (visible7) {

					View view13 = activity.saturationLayout;
					if (view13 == null) {
						Intrinsics.throwUninitializedPropertyAccessException("satur_layout");
						throw null;
					}
					view13.setVisibility(View.GONE);
				} else {
					View view14 = activity.saturationLayout;
					if (view14 == null) {
						Intrinsics.throwUninitializedPropertyAccessException("satur_layout");
						throw null;
					}
					view14.setVisibility(View.VISIBLE);
				}
				View view15 = activity.brightnessLayout;
				if (view15 == null) {
					Intrinsics.throwUninitializedPropertyAccessException("brightness_layout");
					throw null;
				}
				view15.setVisibility(View.GONE);
				View view16 = activity.contrastLayout;
				if (view16 == null) {
					Intrinsics.throwUninitializedPropertyAccessException("contrast_layout");
					throw null;
				}
				view16.setVisibility(View.GONE);
				break;
			case 3:
				Intrinsics.checkNotNullParameter(activity, "this$0");
				// The panels are hidden first; if one is missing, the error is printed and the
				// picker is not opened.
				try {
					View view17 = activity.brightnessLayout;
					if (view17 == null) {
						Intrinsics.throwUninitializedPropertyAccessException("brightness_layout");
						throw null;
					}
					view17.setVisibility(View.GONE);
					View view18 = activity.contrastLayout;
					if (view18 == null) {
						Intrinsics.throwUninitializedPropertyAccessException("contrast_layout");
						throw null;
					}
					view18.setVisibility(View.GONE);
					View view19 = activity.saturationLayout;
					if (view19 == null) {
						Intrinsics.throwUninitializedPropertyAccessException("satur_layout");
						throw null;
					}
					view19.setVisibility(View.GONE);
				} catch (Exception e) {
					e.printStackTrace();
					return;
				}
				try {
					Intent intent = new Intent("android.intent.action.PICK");
					intent.setType("image/*");
					// The grant flags ride on the pick request; the chosen image is delivered to
					// the callback pickPhotoLauncher was registered with, and a launch failure
					// shows a short toast instead.
					intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
					activity.pickPhotoLauncher.launch(intent);
					return;
				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(activity, "Could not open the gallery.", Toast.LENGTH_SHORT).show();
					return;
				}
			default:
				Intrinsics.checkNotNullParameter(activity, "this$0");
				try {
					View view20 = activity.brightnessLayout;
					if (view20 == null) {
						Intrinsics.throwUninitializedPropertyAccessException("brightness_layout");
						throw null;
					}
					view20.setVisibility(View.GONE);
					View view21 = activity.contrastLayout;
					if (view21 == null) {
						Intrinsics.throwUninitializedPropertyAccessException("contrast_layout");
						throw null;
					}
					view21.setVisibility(View.GONE);
					View view22 = activity.saturationLayout;
					if (view22 == null) {
						Intrinsics.throwUninitializedPropertyAccessException("satur_layout");
						throw null;
					}
					view22.setVisibility(View.GONE);
					// Every save overwrites the same cache file, so only the latest render is kept
					// there.
					File file = new File(activity.getCacheDir().getAbsolutePath() + "/photo2.jpg");
					View view23 = activity.layoutSaving;
					if (view23 == null) {
						Intrinsics.throwUninitializedPropertyAccessException("layoutSaving");
						throw null;
					}
					// The bitmap matches layoutSaving's current laid-out size in pixels, e.g.
					// 1080x1350 gives a 1080x1350 ARGB_8888 bitmap.
					int width = view23.getWidth();
					View view24 = activity.layoutSaving;
					if (view24 == null) {
						Intrinsics.throwUninitializedPropertyAccessException("layoutSaving");
						throw null;
					}
					// Throws while layoutSaving has zero width or height. The catch then skips
					// saving with a toast, and the activity stays open.
					Bitmap bitmap = Bitmap.createBitmap(width, view24.getHeight(), Bitmap.Config.ARGB_8888);
					Intrinsics.checkNotNullExpressionValue(bitmap, "createBitmap(layoutSavin\u2026 Bitmap.Config.ARGB_8888)");
					View view25 = activity.layoutSaving;
					if (view25 == null) {
						Intrinsics.throwUninitializedPropertyAccessException("layoutSaving");
						throw null;
					}
					// draw paints layoutSaving and its children straight into the bitmap on this
					// thread, without waiting for a new frame.
					view25.draw(new Canvas(bitmap));
					// The stream is closed even if compress or flush throws; JPEG has no alpha
					// channel, so transparent areas are not saved as transparency.
					try (FileOutputStream fileOutputStream = new FileOutputStream(file)) {
						bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fileOutputStream);
						fileOutputStream.flush();
					}
					// RESULT_OK is set only after the file is flushed and closed.
					activity.setResult(Activity.RESULT_OK, new Intent());
					// The caller gets RESULT_OK with an empty Intent; the file path is not part of
					// the result.
					activity.finish();
					break;
				} catch (Exception io) {
					io.printStackTrace();
					Toast.makeText(activity, "Could not save the photo.", Toast.LENGTH_SHORT).show();
					break;
				}

		}
	}
}
