/*
 * Turns one- and two-finger touches into a Matrix that pans, pinch-scales and rotates an
 * ImageView, and copies that matrix onto the photo of the activity held by holder. A first finger
 * saves the current matrix and the start point. A second finger records spacing, midpoint and
 * angle, and switches to zoom if the fingers are far enough apart. Each move rebuilds the matrix
 * from the saved copy plus the gesture's offset, scale or rotation, and lifting a finger ends the
 * gesture. matrix and savedMatrix are static, so every instance shares them.
 */
package app.events;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

public final class MatrixTouchListener implements View.OnTouchListener {

    public static final int DRAG_MODE = 1;
    public static final int ZOOM_MODE = 1 << 1;

    public static Matrix matrix = new Matrix(); // Active matrix for scaling, panning and rotation
    public static Matrix savedMatrix = new Matrix(); // Matrix saved when a gesture starts
    public float[] lastEvent;
    public final PointF midPoint = new PointF(); // Center between the two fingers
    public final PointF startPoint;
    public float startSpacing = 1f;
    public float startAngle;

    public int mode = 0;
    public final ActivityHolder holder;

    public MatrixTouchListener(Context context, ActivityHolder holder) {
        this.holder = holder;
        startPoint = new PointF();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        try {
            ImageView view = (ImageView) v;
            logEvent(event);
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN: // User presses it with first finger
                    // Saving the matrix at gesture start lets each move apply its total offset to
                    // that copy instead of stacking small steps.
                    savedMatrix.set(matrix);
                    startPoint.set(event.getX(), event.getY());
                    mode = DRAG_MODE;
                    break;

                case MotionEvent.ACTION_POINTER_DOWN: // User presses it with a second finger
                    startSpacing = calculateSpacing(event);
                    // Requiring more than 10 pixels of spacing keeps the later newDist /
                    // startSpacing ratio from dividing by a near-zero distance.
                    if (startSpacing > 10f) {
                        savedMatrix.set(matrix);
                        midPoint.set((event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
                        mode = ZOOM_MODE;
                    }
                    lastEvent = new float[4];
                    lastEvent[0] = event.getX(0);
                    lastEvent[1] = event.getX(1);
                    lastEvent[2] = event.getY(0);
                    lastEvent[3] = event.getY(1);
                    // startAngle is recorded even when zoom is not entered, and later rotations
                    // are measured from it.
                    startAngle = calculateRotation(event);
                    break;

                case MotionEvent.ACTION_POINTER_UP:
                case MotionEvent.ACTION_UP: // Any of both fingers up
                    lastEvent = new float[4];
                    mode = 0;
                    break;

                case MotionEvent.ACTION_MOVE:
                    if (mode == DRAG_MODE) {
                        matrix.set(savedMatrix);
                        // The offset is measured from the down point: a finger moved from
                        // (100,200) to (130,180) translates the saved matrix by (30,-20).
                        matrix.postTranslate(event.getX() - startPoint.x, event.getY() - startPoint.y);
                    } else if (mode == ZOOM_MODE) {
                        float newDist = calculateSpacing(event);
                        if (newDist > 10f) {
                            matrix.set(savedMatrix);
                            // Scale is current spacing over start spacing; fingers 100 apart at
                            // start and 150 apart now give 1.5.
                            float scale = (newDist / startSpacing);
                            matrix.postScale(scale, scale, midPoint.x, midPoint.y); // Scale relative to pinch center
                        }
                        // Rotation
                        float newRotDegree = calculateRotation(event) - startAngle;
                        matrix.postRotate(newRotDegree, view.getMeasuredWidth() / 2, view.getMeasuredHeight() / 2);
                    }
                    break;
            }

            view.setImageMatrix(matrix);
            // The same matrix goes onto the activity's photo, so both images move together.
            holder.activity.photo.setImageMatrix(matrix);
        } catch (Exception e) {

        }
        // Returning true consumes every event, which keeps later moves of the gesture arriving at
        // this listener.
        return true;
    }

    public static void logEvent(MotionEvent event) {
        try {
            String[] actions = {
                    "DOWN", "UP", "MOVE", "CANCEL", "OUTSIDE", "POINTER_DOWN", "POINTER_UP", "7?",
                    "8?", "9?"
            };
            // The masked action indexes the name table, and values past 9 throw into the catch.
            String actionName = actions[event.getAction() & MotionEvent.ACTION_MASK];
            for (int i = 0; i < event.getPointerCount(); i++) {
                event.getPointerId(i);
                event.getX(i);
                event.getY(i);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Gives the angle in degrees, from -180 to 180, of the line from pointer 1 to pointer 0;
     * dx=10, dy=10 gives 45.
     */
    public static float calculateRotation(MotionEvent event) {
        double delta_x;
        double delta_y;
        delta_x = event.getX(0) - event.getX(1);
        delta_y = event.getY(0) - event.getY(1);
        double radians = Math.atan2(delta_y, delta_x);
        return (float) Math.toDegrees(radians);
    }

    /**
     * Gives the straight-line distance between the first two pointers, so dx=3, dy=4 gives 5; the
     * event must carry at least two pointers.
     */
    public static float calculateSpacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    public float[] getLastEvent() {
        return lastEvent;
    }
}
