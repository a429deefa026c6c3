package com.ixritro.framedesign;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

/**
 * A FrameLayout whose children show only where the mask drawable is opaque. The mask is
 * stretched to the view's bounds and applied with PorterDuff DST_IN.
 */
public class MaskableFrameLayout extends FrameLayout {

    private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Drawable mask;
    private Bitmap maskBitmap;

    public MaskableFrameLayout(Context context) {
        this(context, null);
    }

    public MaskableFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
    }

    /** Loads the mask from a drawable resource and redraws. */
    public void setMask(int drawableId) {
        mask = ContextCompat.getDrawable(getContext(), drawableId);
        maskBitmap = null;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        if (mask == null || width <= 0 || height <= 0) {
            super.dispatchDraw(canvas);
            return;
        }
        if (maskBitmap == null || maskBitmap.getWidth() != width || maskBitmap.getHeight() != height) {
            // The mask is rendered once per size.
            maskBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            mask.setBounds(0, 0, width, height);
            mask.draw(new Canvas(maskBitmap));
        }
        int save = canvas.saveLayer(0, 0, width, height, null);
        super.dispatchDraw(canvas);
        canvas.drawBitmap(maskBitmap, 0, 0, maskPaint);
        canvas.restoreToCount(save);
    }
}
