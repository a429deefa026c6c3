/*
 * Keeps an ordered list of stickers, with later ones drawn on top, plus one selected sticker and a
 * set of corner icons. Touch handling works as a small state machine. ACTION_DOWN picks ICON when
 * an icon of the selected sticker is hit, and otherwise DRAG on whatever sticker lies under the
 * finger. MOVE then translates the sticker or zooms and rotates it, and UP runs delete or flip.
 * Icon positions are refreshed only in mapCorners, so both drawing and touch call it first.
 */
package com.ixritro.stickerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import sticker.TextStickerDrawable;
import stickerevents.StickerAction;
import stickers.StickerIcon;

/**
 * A layer of text stickers over a picture. Each sticker is drawn through its own matrix. The
 * current sticker gets a border and corner icons (unless locked); dragging it moves it, and the
 * icons delete, flip, or zoom and rotate it.
 */
public class StickerView extends FrameLayout {

    /**
     * The value held in mode from ACTION_DOWN to ACTION_UP; NONE means this gesture is not being
     * handled.
     */
    private static final int NONE = 0;
    private static final int DRAG = 1;
    private static final int ICON = 2;

    /** Keeps each sticker's centre inside the view when it is moved. */
    public boolean constrained;
    /** Hides the border and icons and ignores touches on icons. */
    public boolean locked;
    /** When set, the next draw deselects the current sticker and resets this flag. */
    public boolean clearStickers;
    public final List<TextStickerDrawable> stickers = new ArrayList<>();

    private final List<StickerIcon> icons = new ArrayList<>();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Four corners as x,y pairs in the order left-top, right-top, left-bottom, right-bottom,
     * matching StickerIcon gravity 0 to 3.
     */
    private final float[] corners = new float[8];
    private TextStickerDrawable current;
    private StickerIcon activeIcon;
    private int mode = NONE;
    private float lastX;
    private float lastY;

    public StickerView(Context context) {
        this(context, null);
    }

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2f);
        borderPaint.setColor(Color.WHITE);
    }

    public void setIcons(List<StickerIcon> icons) {
        this.icons.clear();
        if (icons != null) {
            this.icons.addAll(icons);
        }
        invalidate();
    }

    /** The selected sticker, or null. */
    public TextStickerDrawable getCurrentSticker() {
        return current;
    }

    /**
     * Adds a sticker and selects it. Position 1 centres it in the view; any other value puts it
     * at the top-left corner.
     */
    public void addSticker(TextStickerDrawable sticker, int position) {
        // The reset drops any earlier move, scale or rotation. Worked: in a 1080-wide view, a
        // 900-wide sticker at position 1 is shifted right by 90.
        sticker.matrix.reset();
        if (position == 1) {
            sticker.matrix.postTranslate((getWidth() - sticker.getWidth()) / 2f,
                    (getHeight() - sticker.getHeight()) / 2f);
        }
        // Appended last, so it is drawn on top and found first by findSticker.
        stickers.add(sticker);
        current = sticker;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // This runs before the border step, so the same frame that clears the selection already
        // shows no border or icons.
        if (clearStickers) {
            clearStickers = false;
            current = null;
        }
        for (TextStickerDrawable sticker : stickers) {
            int save = canvas.save();
            // concat keeps the canvas's existing transform. The save and restore keep one
            // sticker's matrix from carrying over to the next.
            canvas.concat(sticker.matrix);
            sticker.draw(canvas);
            canvas.restoreToCount(save);
        }
        if (current != null && !locked) {
            mapCorners(current);
            // The border joins corner pairs 0-1, 1-3, 3-2 and 2-0, so it follows the sticker's
            // outline when the sticker is rotated or flipped.
            canvas.drawLine(corners[0], corners[1], corners[2], corners[3], borderPaint);
            canvas.drawLine(corners[2], corners[3], corners[6], corners[7], borderPaint);
            canvas.drawLine(corners[6], corners[7], corners[4], corners[5], borderPaint);
            canvas.drawLine(corners[4], corners[5], corners[0], corners[1], borderPaint);
            for (StickerIcon icon : icons) {
                icon.draw(canvas);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mode = NONE;
                activeIcon = null;
                lastX = x;
                lastY = y;
                // Icons are tested before stickers, so a touch on an icon that lies over another
                // sticker still acts on the selected one.
                if (!locked && current != null) {
                    mapCorners(current);
                    for (StickerIcon icon : icons) {
                        if (icon.contains(x, y)) {
                            activeIcon = icon;
                            mode = ICON;
                            return true;
                        }
                    }
                }
                // A touch on empty space clears the selection and returns false, so this view gets
                // no further events of that gesture.
                current = findSticker(x, y);
                invalidate();
                if (current == null) {
                    return false;
                }
                mode = DRAG;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (current != null && mode == DRAG) {
                    // lastX and lastY are updated on every MOVE below, so each step moves by the
                    // finger's motion since the previous event.
                    current.matrix.postTranslate(x - lastX, y - lastY);
                    keepInside(current);
                    invalidate();
                } else if (current != null && mode == ICON && typeOf(activeIcon) == StickerAction.ZOOM) {
                    zoomAndRotate(current, x, y);
                    invalidate();
                }
                lastX = x;
                lastY = y;
                return mode != NONE;
            case MotionEvent.ACTION_UP:
                // Delete and flip fire on release wherever the finger ends up, as long as the
                // gesture began on an icon.
                if (current != null && mode == ICON) {
                    int type = typeOf(activeIcon);
                    if (type == StickerAction.DELETE) {
                        stickers.remove(current);
                        current = null;
                    } else if (type == StickerAction.FLIP) {
                        // preScale about the sticker's own centre mirrors it in its local
                        // coordinates, so the flip follows the sticker's current rotation and
                        // position rather than the screen axes.
                        current.matrix.preScale(-1f, 1f, current.getWidth() / 2f, current.getHeight() / 2f);
                    }
                    invalidate();
                }
                // The return value tells whether this view was handling the gesture.
                boolean used = mode != NONE;
                mode = NONE;
                activeIcon = null;
                return used;
            case MotionEvent.ACTION_CANCEL:
                mode = NONE;
                activeIcon = null;
                return true;
            default:
                return mode != NONE;
        }
    }

    private static int typeOf(StickerIcon icon) {
        // -1 matches no StickerAction constant, so an icon without an action does nothing.
        return icon == null || icon.action == null ? -1 : icon.action.type;
    }

    /** Maps the sticker's four corners into view coordinates and moves the icons onto them. */
    private void mapCorners(TextStickerDrawable sticker) {
        float w = sticker.getWidth();
        float h = sticker.getHeight();
        corners[0] = 0;
        corners[1] = 0;
        corners[2] = w;
        corners[3] = 0;
        corners[4] = 0;
        corners[5] = h;
        corners[6] = w;
        corners[7] = h;
        sticker.matrix.mapPoints(corners);
        for (StickerIcon icon : icons) {
            // Gravity outside 0 to 3 is clamped: 5 uses the right-bottom corner and -1 the
            // left-top.
            int g = Math.max(0, Math.min(3, icon.gravity));
            icon.x = corners[g * 2];
            icon.y = corners[g * 2 + 1];
        }
    }

    /** The topmost sticker whose bounds contain the point, or null. */
    private TextStickerDrawable findSticker(float x, float y) {
        Matrix inverse = new Matrix();
        float[] point = new float[2];
        // The search runs from the end of the list, where the topmost sticker is, so overlapping
        // stickers resolve to the one drawn on top.
        for (int i = stickers.size() - 1; i >= 0; i--) {
            TextStickerDrawable sticker = stickers.get(i);
            // A matrix that cannot be inverted, such as one scaled to zero, makes that sticker
            // impossible to hit.
            if (!sticker.matrix.invert(inverse)) {
                continue;
            }
            point[0] = x;
            point[1] = y;
            inverse.mapPoints(point);
            if (point[0] >= 0 && point[0] <= sticker.getWidth()
                    && point[1] >= 0 && point[1] <= sticker.getHeight()) {
                return sticker;
            }
        }
        return null;
    }

    private static float[] centreOf(TextStickerDrawable sticker) {
        float[] centre = {sticker.getWidth() / 2f, sticker.getHeight() / 2f};
        sticker.matrix.mapPoints(centre);
        return centre;
    }

    /** Scales and rotates around the sticker's centre so the touched corner follows the finger. */
    private void zoomAndRotate(TextStickerDrawable sticker, float x, float y) {
        float[] c = centreOf(sticker);
        // Worked: with the centre at (100,100), a finger moving from (160,100) to (100,220) gives
        // distances 60 and 120, so the scale is 2. The angles 0 and 90 degrees give a 90 degree
        // rotation.
        float oldDist = (float) Math.hypot(lastX - c[0], lastY - c[1]);
        float newDist = (float) Math.hypot(x - c[0], y - c[1]);
        // Distances under one pixel are skipped, which keeps the ratio from dividing by zero or
        // jumping near the centre.
        if (oldDist < 1f || newDist < 1f) {
            return;
        }
        float scale = newDist / oldDist;
        float angle = (float) Math.toDegrees(Math.atan2(y - c[1], x - c[0])
                - Math.atan2(lastY - c[1], lastX - c[0]));
        // Both transforms pivot on the centre, which leaves it in place, so only keepInside can
        // move it here.
        sticker.matrix.postScale(scale, scale, c[0], c[1]);
        sticker.matrix.postRotate(angle, c[0], c[1]);
        keepInside(sticker);
    }

    /** When constrained, moves the sticker back so its centre lies inside the view. */
    private void keepInside(TextStickerDrawable sticker) {
        // Before layout the size is zero, and clamping then would pin every centre to the origin.
        if (!constrained || getWidth() <= 0 || getHeight() <= 0) {
            return;
        }
        float[] c = centreOf(sticker);
        // Only the centre is clamped to the view, so the sticker's edges may still go past it.
        // Worked: a centre at x = -40 in a 1080-wide view moves right by 40.
        float cx = Math.max(0f, Math.min(getWidth(), c[0]));
        float cy = Math.max(0f, Math.min(getHeight(), c[1]));
        sticker.matrix.postTranslate(cx - c[0], cy - c[1]);
    }
}
