/*
 * Runs one step of PhotoActivity's paste-hint sequence, chosen by mode, reading and writing the
 * hintCount it shares with the activity.
 */
package app.events;

import com.ixritro.photoeditor.bookphotoframes.PhotoActivity;
import kotlin.jvm.internal.Intrinsics;

/**
 * Mode 0 resets hintCount to 1 and shows the paste hint; any other mode moves hintCount up by
 * one.
 */
public final class PhotoDelayedTask implements Runnable {

    public final int mode;
    public final PhotoActivity activity;

    @Override
    public final void run() {
        int mode = this.mode;
        PhotoActivity this_ = this.activity;
        switch (mode) {
            case 0: {
                Intrinsics.checkNotNullParameter(this_, "this$0");
                this_.hintCount = 1;
                this_.showPasteHint();
                break;
            }
            default: {
                Intrinsics.checkNotNullParameter(this_, "this$0");
                // Example: after mode 0 sets the count to 1, repeated runs raise it to 2, 3 and 4,
                // with a hint each time. From 5 on no hint is shown, though the count keeps
                // rising.
                int next = this_.hintCount + 1;
                this_.hintCount = next;
                if (next < 5) {
                    this_.showPasteHint();
                }
                break;
            }
        }
    }

    public PhotoDelayedTask(PhotoActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }
}
