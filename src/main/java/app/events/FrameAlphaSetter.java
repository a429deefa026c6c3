/*
 * Applies an alpha to PhotoFrameEditActivity's frame view, then hides the frame and brightness
 * panels.
 */
package app.events;

import android.view.View;

import com.ixritro.photoeditor.bookphotoframes.PhotoFrameEditActivity;
import kotlin.jvm.internal.Intrinsics;

public final class FrameAlphaSetter {

    public final PhotoFrameEditActivity activity;

    /**
     * Every exception is swallowed, including the ones thrown for unset views, so a missing view
     * ends the call silently. The alpha is set first, so it still applies when a later panel is
     * unset. Example: with frame set and frameLayout unset, the alpha changes but neither panel is
     * hidden.
     */
    public final void setFrameAlpha(float alpha) {
        PhotoFrameEditActivity this_ = activity;
        try {
            View frame = this_.frame;
            if (frame != null) {
                frame.setAlpha(alpha);
                View layout = this_.frameLayout;
                if (layout != null) {
                    layout.setVisibility(View.GONE);
                    View layout2 = this_.brightnessLayout;
                    if (layout2 != null) {
                        layout2.setVisibility(View.GONE);
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("brightnessLayout");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("frameLayout");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("frame");
                throw null;
            }
        } catch (Exception e) {
        }
    }

    public FrameAlphaSetter(PhotoFrameEditActivity this_) {
        this.activity = this_;
    }
}
