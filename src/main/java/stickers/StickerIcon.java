package stickers;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import stickerevents.StickerAction;

/**
 * A handle drawn at one corner of the selected sticker. Gravity picks the corner: 0 left-top,
 * 1 right-top, 2 left-bottom, 3 right-bottom. x and y hold the corner's position in view
 * coordinates and are updated whenever the sticker view draws or hit-tests the icons.
 */
public final class StickerIcon {

    public final Drawable drawable;
    public final int gravity;
    public StickerAction action;
    public float x;
    public float y;
    /** Half the drawn size, also the radius of the touch circle. */
    public float radius = 30f;

    public StickerIcon(Drawable drawable, int gravity) {
        this.drawable = drawable;
        this.gravity = gravity;
    }

    /** Draws the drawable centred at (x, y). */
    public void draw(Canvas canvas) {
        if (drawable == null) {
            return;
        }
        drawable.setBounds((int) (x - radius), (int) (y - radius), (int) (x + radius), (int) (y + radius));
        drawable.draw(canvas);
    }

    /** True when (px, py) lies within radius of the icon's centre. */
    public boolean contains(float px, float py) {
        float dx = px - x;
        float dy = py - y;
        return dx * dx + dy * dy <= radius * radius;
    }
}
