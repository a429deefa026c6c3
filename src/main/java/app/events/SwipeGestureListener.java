/*
 * Sorts a fling into horizontal or vertical by its larger displacement and turns horizontal swipes
 * into page turns on the riddle touch listener. A rightward swipe goes to the previous page and a
 * leftward one to the next.
 */
package app.events;

import android.view.GestureDetector;
import android.view.MotionEvent;

public final class SwipeGestureListener extends GestureDetector.SimpleOnGestureListener {

    public final RiddleTouchListener callback;

    public SwipeGestureListener(RiddleTouchListener callback) {
        this.callback = callback;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // Returning true from onDown lets the detector go on to report the fling.
        return true;
    }

    @Override
    public boolean onFling(MotionEvent fromEvent, MotionEvent toEvent, float velocityX, float velocityY) {
        try {
            float diffY = toEvent.getY() - fromEvent.getY();
            float diffX = toEvent.getX() - fromEvent.getX();
            if (Math.abs(diffX) > Math.abs(diffY)) {
                // Distance and speed must both exceed 100, so a 150-pixel swipe at 80 pixels per
                // second returns false.
                if (Math.abs(diffX) > 100f && Math.abs(velocityX) > 100f) {
                    if (diffX > 0) {
                        callback.previousPage();
                    } else {
                        callback.nextPage();
                    }
                    return true;
                }
            } else {
                if (Math.abs(diffY) > 100f && Math.abs(velocityY) > 100f) {
                    // Vertical swipes are consumed without any action
                    return true;
                }
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return false;
    }
}
