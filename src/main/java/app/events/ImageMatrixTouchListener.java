/*
 * Turns touches on an ImageView into a drag, pinch-zoom and rotate transform, applied as the image
 * matrix of both the touched view and the photo view reached through frameAlphaSetter. A first
 * finger saves the current matrix and the press point; moves rebuild the current matrix from the
 * saved one plus the finger offset or, once a second finger is down, plus scale and rotation
 * around recorded points. The two matrices are static, so every instance shares one transform.
 * While a gesture runs the frame alpha drops to 0.9, and it returns to 1.0 on lift.
 */
package app.events;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import kotlin.jvm.internal.Intrinsics;

public final class ImageMatrixTouchListener implements View.OnTouchListener {
    /**
     * Static: the transform outlives any one listener, and each new gesture starts from whatever
     * earlier listeners left in currentMatrix.
     */
    public static Matrix savedMatrix = new Matrix();
    public static Matrix currentMatrix = new Matrix();
    public static final int MODE_DRAG = 1;
    public static final int MODE_ZOOM = 2;
    public final FrameAlphaSetter frameAlphaSetter;
    /**
     * 0 means no gesture, MODE_DRAG one finger, MODE_ZOOM two fingers more than 10 pixels apart.
     */
    public int mode = 0;
    public final PointF startPoint = new PointF();
    public final PointF midPoint = new PointF();
    public float startAngle;
    /**
     * Replaced on every second-finger press; a zoom move divides the new spacing by it.
     */
    public float initialSpacing = 1f;
    public float[] lastEvent;

    public ImageMatrixTouchListener(Context context, FrameAlphaSetter frameAlphaSetter){
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(frameAlphaSetter, "frameAlphaSetter");
        this.frameAlphaSetter = frameAlphaSetter;
    }

    // Reads the action name and pointer data of the event; the values are not used.
    public static void logEvent(MotionEvent motionEvent){
        try{
            // Masked action codes above 9 would index past the array; the catch absorbs that along
            // with any other failure.
            String action = new String[]{"DOWN", "UP", "MOVE", "CANCEL", "OUTSIDE", "POINTER_DOWN", "POINTER_UP",
                    "7?", "8?", "9?"}[motionEvent.getAction() & MotionEvent.ACTION_MASK];
            for(int i = 0, c = motionEvent.getPointerCount(); i < c; i++){
                motionEvent.getPointerId(i);
                motionEvent.getX(i);
                motionEvent.getY(i);
                motionEvent.getPointerCount();
            }
        }catch (Exception ignored){}
    }

    public static float rotation(MotionEvent event) {
        double xDiff = event.getX(0) - event.getX(1);
        // Angle in degrees of the line from pointer 1 to pointer 0, taken with atan2 so the full
        // -180 to 180 range is covered; needs two pointers.
        return (float) Math.toDegrees(Math.atan2(event.getY(0) - event.getY(1), xDiff));
    }

    public static float spacing(MotionEvent event){
        float xDiff = event.getX(0) - event.getX(1);
        float yDiff = event.getY(0) - event.getY(1);
        // Euclidean distance between pointers 0 and 1, e.g. (0,0) and (30,40) give 50.
        return (float) Math.sqrt((xDiff * xDiff) + (yDiff * yDiff));
    }

    public final float[] getLastEvent(){
        float[] f = lastEvent;
        if(f == null){
            Intrinsics.throwUninitializedPropertyAccessException("lastEvent");
            throw null;
        }
        return f;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event){
        Intrinsics.checkNotNullParameter(view, "v");
        Intrinsics.checkNotNullParameter(event, "event");
        try {
            ImageView view2 = (ImageView) view;
            logEvent(event);
            // Masking drops the pointer index bits, so second-finger events match POINTER_DOWN
            // and POINTER_UP.
            int action = event.getAction() & MotionEvent.ACTION_MASK;
            PointF pt = this.startPoint;
            FrameAlphaSetter frameAlphaSetter = this.frameAlphaSetter;
            if (action != MotionEvent.ACTION_DOWN) {
                switch (action) {
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_POINTER_UP:
                        this.lastEvent = new float[4];
                        this.mode = 0;
                        frameAlphaSetter.setFrameAlpha(1.0f);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        int mode = this.mode;
                        if (mode == MODE_DRAG) {
                            // Resetting from savedMatrix on each move makes the offset relative to
                            // the press point rather than adding up across moves.
                            currentMatrix.set(savedMatrix);
                            currentMatrix.postTranslate(event.getX() - pt.x, event.getY() - pt.y);
                        } else if (mode == MODE_ZOOM) {
                            float newDist = spacing(event);
                            if (newDist > 10.0f) {
                                currentMatrix.set(savedMatrix);
                                // E.g. fingers first 50 apart and now 100 apart give scale 2
                                // around the recorded midpoint.
                                float scaleValue = newDist / this.initialSpacing;
                                currentMatrix.postScale(scaleValue, scaleValue, this.midPoint.x, this.midPoint.y);
                            }
                            // Fails when no pointer-down has recorded the last event yet
                            getLastEvent();
                            float newRot = rotation(event) - this.startAngle;
                            // The pivot is the view's centre by integer division, e.g. a measured
                            // width of 301 gives 150.
                            currentMatrix.postRotate(newRot, view2.getMeasuredWidth() / 2, view2.getMeasuredHeight() / 2);
                        } else {
                            break;
                        }
                        frameAlphaSetter.setFrameAlpha(0.9f);
                        break;
                    case MotionEvent.ACTION_POINTER_DOWN:
                        float spacing = spacing(event);
                        this.initialSpacing = spacing;
                        // Fingers closer than 10 pixels do not start a zoom, though their points
                        // and angle are still recorded below.
                        if (spacing > 10.0f) {
                            savedMatrix.set(currentMatrix);
                            this.midPoint.set((event.getX(0) + event.getX(1)) / 2 , (event.getY(0) + event.getY(1)) / 2);
                            this.mode = MODE_ZOOM;
                            frameAlphaSetter.setFrameAlpha(0.9f);
                        }
                        this.lastEvent = new float[4];
                        getLastEvent()[0] = event.getX(0);
                        getLastEvent()[1] = event.getX(1);
                        getLastEvent()[2] = event.getY(0);
                        getLastEvent()[3] = event.getY(1);
                        this.startAngle = rotation(event);
                        frameAlphaSetter.setFrameAlpha(0.9f);
                        break;
                }
            } else {
                savedMatrix.set(currentMatrix);
                pt.set(event.getX(), event.getY());
                this.mode = MODE_DRAG;
                frameAlphaSetter.setFrameAlpha(0.9f);
            }
            // Reached for every handled action, so the touched view and the photo view end up with
            // the same currentMatrix.
            view2.setImageMatrix(currentMatrix);
            ImageView photo = frameAlphaSetter.activity.photoImage;
            if (photo == null) {
                Intrinsics.throwUninitializedPropertyAccessException("photo");
                throw null;
            }
            photo.setImageMatrix(currentMatrix);
            return true;
        }catch (Exception ignored){}
        // Exceptions are swallowed and true is still returned, so the view keeps receiving the
        // rest of the gesture.
        return true;
    }
}
