/*
 * Wraps a FrameActivity so it can be stored as an adapter's listener and cast back when a row is
 * tapped.
 */
package app.events;

import com.ixritro.photoeditor.bookphotoframes.FrameActivity;

public final class FrameActivityHolder {

    public final FrameActivity activity;

    public FrameActivityHolder(FrameActivity activity) {
        this.activity = activity;
    }
}
