/*
 * Handles four buttons on PhotoFrameEditActivity, chosen by mode. Modes 0 and 2 toggle the frame
 * panel and the brightness panel, and each closes the other, so at most one is open after a click.
 * Mode 1 closes both panels and opens the system image picker through resultLauncher. Any other
 * mode closes both, renders savingLayout to a JPEG in the cache directory and opens
 * EffectActivity. An unset view field ends the click with an exception, except inside the save
 * step's try.
 */
package app.events;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.Toast;

import com.ixritro.photoeditor.bookphotoframes.EffectActivity;
import com.ixritro.photoeditor.bookphotoframes.PhotoFrameEditActivity;

import java.io.File;
import java.io.FileOutputStream;
import kotlin.jvm.internal.Intrinsics;

public final class FrameEditClickListener implements View.OnClickListener {

    /**
     * 0, 1 and 2 pick those branches; every other value runs the save branch.
     */
    public final int mode;
    public final PhotoFrameEditActivity activity;

    @Override
    public final void onClick(View view) {
        int mode = this.mode;
        // Reused as a flag for the panel's current visibility in the toggle branches.
        int value = 1;
        PhotoFrameEditActivity this_ = this.activity;
        switch (mode) {
            case 0: {
                Intrinsics.checkNotNullParameter(this_, "this$0");
                View layout = this_.frameLayout;
                if (layout == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("frameLayout");
                    throw null;
                }
                // value is 1 when the panel is VISIBLE, and the panel is then set GONE; any other
                // visibility sets it VISIBLE. A second click therefore undoes the first.
                value = layout.getVisibility() != View.VISIBLE ? 0 : 1;
                layout = this_.frameLayout;
                if (value != 0) {
                    if (layout == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("frameLayout");
                        throw null;
                    }
                    layout.setVisibility(View.GONE);
                } else {
                    if (layout == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("frameLayout");
                        throw null;
                    }
                    layout.setVisibility(View.VISIBLE);
                }
                // The brightness panel is hidden whether the frame panel just opened or closed.
                View bri = this_.brightnessLayout;
                if (bri != null) {
                    bri.setVisibility(View.GONE);
                    break;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("brightnessLayout");
                    throw null;
                }
            }
            case 1: {
                Intrinsics.checkNotNullParameter(this_, "this$0");
                View layout = this_.frameLayout;
                if (layout == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("frameLayout");
                    throw null;
                }
                layout.setVisibility(View.GONE);
                layout = this_.brightnessLayout;
                if (layout == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("brightnessLayout");
                    throw null;
                }
                layout.setVisibility(View.GONE);
                Intent intent = new Intent("android.intent.action.PICK");
                intent.setType("image/*");
                // Asks for read and write access to the returned image URI.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                this_.resultLauncher.launch(intent);
                break;
            }
            case 2: {
                Intrinsics.checkNotNullParameter(this_, "this$0");
                View layout = this_.brightnessLayout;
                if (layout == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("brightnessLayout");
                    throw null;
                }
                // Same toggle as mode 0, applied to the brightness panel: VISIBLE becomes GONE,
                // and anything else becomes VISIBLE.
                value = layout.getVisibility() != View.VISIBLE ? 0 : 1;
                layout = this_.brightnessLayout;
                if (value != 0) {
                    if (layout == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("brightnessLayout");
                        throw null;
                    }
                    layout.setVisibility(View.GONE);
                } else {
                    if (layout == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("brightnessLayout");
                        throw null;
                    }
                    layout.setVisibility(View.VISIBLE);
                }
                // Opening or closing the brightness panel always closes the frame panel.
                View frameLay = this_.frameLayout;
                if (frameLay != null) {
                    frameLay.setVisibility(View.GONE);
                    break;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("frameLayout");
                    throw null;
                }
            }
            default: {
                Intrinsics.checkNotNullParameter(this_, "this$0");
                View layout = this_.frameLayout;
                if (layout == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("frameLayout");
                    throw null;
                }
                // These lookups sit outside the try below, so an unset panel throws out of onClick
                // instead of showing the toast.
                layout.setVisibility(View.GONE);
                layout = this_.brightnessLayout;
                if (layout == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("brightnessLayout");
                    throw null;
                }
                layout.setVisibility(View.GONE);
                // The catch also takes the exceptions thrown for an unset savingLayout, so those
                // end in the toast too.
                try {
                    View layout2 = this_.savingLayout;
                    if (layout2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("layoutSaving");
                        throw null;
                    }
                    // The bitmap takes savingLayout's current size. If the view has not been
                    // measured, a zero width or height makes createBitmap throw; the catch ends
                    // the click with a toast, and no file is written and nothing is launched.
                    int width = layout2.getWidth();
                    View layout3 = this_.savingLayout;
                    if (layout3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("layoutSaving");
                        throw null;
                    }
                    // ARGB_8888 uses 4 bytes per pixel, so a 1080 x 1920 layout needs about 8.3
                    // MB.
                    Bitmap bitmap = Bitmap.createBitmap(width, layout3.getHeight(), Bitmap.Config.ARGB_8888);
                    Intrinsics.checkNotNullExpressionValue(bitmap, "createBitmap(layoutSavin… Bitmap.Config.ARGB_8888)");
                    layout3 = this_.savingLayout;
                    if (layout3 != null) {
                        // Draws savingLayout and its children onto a canvas backed by the bitmap.
                        layout3.draw(new Canvas(bitmap));
                        // The file name is fixed, so each save overwrites the last;
                        // PhotoOnPhotoClickListener writes the same path.
                        File file = new File(this_.getCacheDir().getAbsolutePath() + "/temp_photo1.jpg");
                        // try-with-resources closes the stream even when compress or flush throws.
                        // JPEG keeps no alpha channel.
                        try (FileOutputStream out = new FileOutputStream(file)) {
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                            out.flush();
                        }
                        // Started only after the file is written and closed; a write failure skips
                        // it and shows the toast.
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
    public FrameEditClickListener(PhotoFrameEditActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }
}
