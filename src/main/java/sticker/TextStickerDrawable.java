package sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

/**
 * A text sticker: text drawn twice, an outline (strokeLayout) under a fill (fillLayout), inside
 * textRect. The caller sizes the text and builds the layouts; matrix places the sticker in the
 * sticker view. Sizes are in pixels scaled by the display density: a 300 x 100 box and text
 * sizes from 40 down to 13.
 */
public class TextStickerDrawable {

    public String text;
    public final TextPaint strokePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    public final TextPaint fillPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    public Layout.Alignment alignment = Layout.Alignment.ALIGN_CENTER;
    public final Rect textRect;
    public float maxTextSize;
    public float minTextSize;
    public float lineSpacing = 1.0f;
    public StaticLayout strokeLayout;
    public StaticLayout fillLayout;
    /** Where the sticker sits in the sticker view. */
    public final Matrix matrix = new Matrix();

    public TextStickerDrawable(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        textRect = new Rect(0, 0, Math.round(300 * density), Math.round(100 * density));
        maxTextSize = 40 * density;
        minTextSize = 13 * density;
        strokePaint.setTextSize(maxTextSize);
        fillPaint.setTextSize(maxTextSize);
    }

    public int getWidth() {
        return textRect.width();
    }

    public int getHeight() {
        return textRect.height();
    }

    /** Draws the outline then the fill, centred vertically in textRect. */
    public void draw(Canvas canvas) {
        Layout layout = fillLayout != null ? fillLayout : strokeLayout;
        if (layout == null) {
            return;
        }
        int save = canvas.save();
        canvas.translate(textRect.left, textRect.top + (textRect.height() - layout.getHeight()) / 2f);
        if (strokeLayout != null) {
            strokeLayout.draw(canvas);
        }
        if (fillLayout != null) {
            fillLayout.draw(canvas);
        }
        canvas.restoreToCount(save);
    }
}
