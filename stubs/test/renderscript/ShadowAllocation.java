// Test stand-in for RenderScript's bitmap allocations (android.renderscript.Allocation) under
// Robolectric, whose RenderScript computes nothing. Paired with ShadowScriptIntrinsicBlur it
// makes ScriptIntrinsicBlur blur for real. Opt in per test class with
// @Config(shadows = {ShadowScriptIntrinsicBlur.class, ShadowAllocation.class}).
package renderscript;

import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.renderscript.RenderScript;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;
import org.robolectric.util.reflector.Static;

import static org.robolectric.util.reflector.Reflector.reflector;

/**
 * An allocation made by {@link Allocation#createFromBitmap(RenderScript, Bitmap)} starts out
 * holding that bitmap's pixels (read from the bitmap when first needed). A script that writes
 * to the allocation stores its own pixels here, and {@link Allocation#copyTo(Bitmap)} copies
 * the allocation's pixels into a bitmap.
 */
@Implements(Allocation.class)
public class ShadowAllocation {
    private Bitmap bitmap;
    private int[] pixels;
    private int width;
    private int height;

    @Implementation
    protected static Allocation createFromBitmap(RenderScript rs, Bitmap b) {
        // The framework's own method still builds the Allocation object; this only remembers
        // which bitmap it was made from.
        Allocation allocation = reflector(AllocationReflector.class).createFromBitmap(rs, b);
        ShadowAllocation shadow = Shadow.extract(allocation);
        shadow.bitmap = b;
        shadow.width = b.getWidth();
        shadow.height = b.getHeight();
        shadow.pixels = null;
        return allocation;
    }

    /** Copies this allocation's pixels into {@code b}, which must have the same size. */
    @Implementation
    protected void copyTo(Bitmap b) {
        int[] source = readPixels();
        if (b.getWidth() != width || b.getHeight() != height) {
            throw new IllegalArgumentException("Bitmap is " + b.getWidth() + "x" + b.getHeight()
                    + ", allocation is " + width + "x" + height);
        }
        b.setPixels(source, 0, width, 0, 0, width, height);
    }

    /** The bitmap this allocation was made from, or null if it was not made from one. */
    public Bitmap getBitmap() {
        return bitmap;
    }

    int getWidth() {
        return width;
    }

    int getHeight() {
        return height;
    }

    /** ARGB pixels of this allocation, row by row (a fresh copy). */
    int[] readPixels() {
        if (bitmap == null) {
            throw new IllegalStateException("Allocation was not made by createFromBitmap(RenderScript, Bitmap)");
        }
        if (pixels != null) {
            return pixels.clone();
        }
        int[] out = new int[width * height];
        bitmap.getPixels(out, 0, width, 0, 0, width, height);
        return out;
    }

    /** Replaces this allocation's pixels (ARGB, row by row, width x height). */
    void writePixels(int[] argb) {
        if (argb.length != width * height) {
            throw new IllegalArgumentException("Expected " + (width * height) + " pixels, got " + argb.length);
        }
        pixels = argb.clone();
    }

    @ForType(Allocation.class)
    interface AllocationReflector {
        @Static
        @Direct
        Allocation createFromBitmap(RenderScript rs, Bitmap b);
    }
}
