/*
 * A RelativeLayout that calls performClick on every touch event, including down, move and up,
 * before normal touch handling, so click listeners fire for each event.
 */
package com.ixritro.photoeditor.bookphotoframes;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public final class Page extends RelativeLayout {
    public Page(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final boolean performClick() {
        return super.performClick();
    }

    @Override
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        super.performClick();
        return super.onTouchEvent(motionEvent);
    }
}
