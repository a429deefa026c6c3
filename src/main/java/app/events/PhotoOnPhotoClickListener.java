/*
 * Handles four buttons on PhotoOnPhotoActivity by mode. Mode 0 closes the opacity and blur panels
 * and opens the system image picker through photoPickerLauncher. Modes 1 and 2 toggle the blur or
 * opacity panel and close the other, so at most one stays open. Any other mode closes both,
 * renders layoutForSaving to a JPEG in the cache directory and opens EffectActivity. Each panel
 * field a branch reads must be set before the click, or that branch throws.
 */
package app.events;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.Toast;

import com.ixritro.photoeditor.bookphotoframes.EffectActivity;
import com.ixritro.photoeditor.bookphotoframes.PhotoOnPhotoActivity;

import java.io.File;
import java.io.FileOutputStream;
import kotlin.jvm.internal.Intrinsics;

public final class PhotoOnPhotoClickListener implements View.OnClickListener {

    /**
     * 0, 1 and 2 pick those branches; every other value runs the save branch.
     */
    public final int mode;
    public final PhotoOnPhotoActivity activity;

    @Override
    public final void onClick(View view) {
        int mode = this.mode;
        // Reused as the visibility flag in the two toggle branches.
        int value = 1;
        PhotoOnPhotoActivity this_ = this.activity;
        switch (mode) {
            case 0: {
                Intrinsics.checkNotNullParameter(this_, "this$0");
                View layout = this_.opacityLayout;
                if (layout != null) {
                    // Both panels are hidden before the picker opens, so they are closed when the
                    // user returns.
                    layout.setVisibility(View.GONE);
                    layout = this_.blurLayout;
                    if (layout != null) {
                        layout.setVisibility(View.GONE);
                        Intent intent = new Intent("android.intent.action.PICK");
                        intent.setType("image/*");
                        // Asks for read and write access to the chosen image URI. The result goes
                        // to photoPickerLauncher's callback, not here.
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        this_.photoPickerLauncher.launch(intent);
                        break;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("blurLayout");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("opacityLayout");
                    throw null;
                }
            }
            case 1: {
                Intrinsics.checkNotNullParameter(this_, "this$0");
                View layout = this_.blurLayout;
                if (layout == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("blurLayout");
                    throw null;
                }
                // The flag is 1 when the blur panel is VISIBLE, which then goes GONE. INVISIBLE or
                // GONE makes it VISIBLE, so clicks alternate.
                value = layout.getVisibility() != View.VISIBLE ? 0 : 1;
                layout = this_.blurLayout;
                if (value != 0) {
                    if (layout == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("blurLayout");
                        throw null;
                    }
                    layout.setVisibility(View.GONE);
                } else {
                    if (layout == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("blurLayout");
                        throw null;
                    }
                    layout.setVisibility(View.VISIBLE);
                }
                // The opacity panel is hidden either way.
                layout = this_.opacityLayout;
                if (layout != null) {
                    layout.setVisibility(View.GONE);
                    break;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("opacityLayout");
                    throw null;
                }
            }
            case 2: {
                Intrinsics.checkNotNullParameter(this_, "this$0");
                View layout = this_.opacityLayout;
                if (layout == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("opacityLayout");
                    throw null;
                }
                // Same toggle, applied to the opacity panel.
                value = layout.getVisibility() != View.VISIBLE ? 0 : 1;
                layout = this_.opacityLayout;
                if (value != 0) {
                    if (layout == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("opacityLayout");
                        throw null;
                    }
                    layout.setVisibility(View.GONE);
                } else {
                    if (layout == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("opacityLayout");
                        throw null;
                    }
                    layout.setVisibility(View.VISIBLE);
                }
                // The blur panel is hidden either way.
                layout = this_.blurLayout;
                if (layout != null) {
                    layout.setVisibility(View.GONE);
                    break;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("blurLayout");
                    throw null;
                }
            }
            default: {
                Intrinsics.checkNotNullParameter(this_, "this$0");
                // These two lookups are outside the try, so an unset panel throws out of onClick
                // instead of showing the toast.
                View layout = this_.opacityLayout;
                if (layout == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("opacityLayout");
                    throw null;
                }
                layout.setVisibility(View.GONE);
                layout = this_.blurLayout;
                if (layout == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("blurLayout");
                    throw null;
                }
                layout.setVisibility(View.GONE);
                // The catch covers file errors and the exceptions for an unset layoutForSaving
                // alike.
                try {
                    View layoutView = this_.layoutForSaving;
                    if (layoutView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("layoutSaving");
                        throw null;
                    }
                    // The bitmap takes layoutForSaving's current size. An unmeasured view gives
                    // zero, createBitmap throws, and the catch below ends the click with a toast,
                    // nothing written or launched.
                    int width = layoutView.getWidth();
                    View param = this_.layoutForSaving;
                    if (param == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("layoutSaving");
                        throw null;
                    }
                    // ARGB_8888 needs 4 bytes per pixel of the layout.
                    Bitmap savingImg = Bitmap.createBitmap(width, param.getHeight(), Bitmap.Config.ARGB_8888);
                    Intrinsics.checkNotNullExpressionValue(savingImg, "createBitmap(layoutSavin… Bitmap.Config.ARGB_8888)");
                    layout = this_.layoutForSaving;
                    if (layout != null) {
                        // Draws the view tree onto the bitmap's canvas without showing anything.
                        layout.draw(new Canvas(savingImg));
                        // The file name is fixed, so each save overwrites the previous one,
                        // including a file written by FrameEditClickListener.
                        File file = new File(this_.getCacheDir().getAbsolutePath() + "/temp_photo1.jpg");
                        // try-with-resources closes the stream even if compress or flush throws.
                        try (FileOutputStream out = new FileOutputStream(file)) {
                            savingImg.compress(Bitmap.CompressFormat.JPEG, 90, out);
                            out.flush();
                        }
                        // Reached only after the file is written and closed.
                        this_.startActivity(new Intent(this_, EffectActivity.class));
                        break;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("layoutSaving");
                        throw null;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(this_, "Could not save the photo.", Toast.LENGTH_SHORT).show();
                    break;
                }
            }
        }
    }

    /**
     * Takes activity first, then mode.
     */
    public PhotoOnPhotoClickListener(PhotoOnPhotoActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }
}
