// Test stand-in for RenderScript's blur (android.renderscript.ScriptIntrinsicBlur) under
// Robolectric, whose RenderScript computes nothing. With ShadowAllocation it blurs for real:
// a separable Gaussian over the ARGB pixels. Opt in per test class with
// @Config(shadows = {ShadowScriptIntrinsicBlur.class, ShadowAllocation.class}).
package renderscript;

import android.renderscript.Allocation;
import android.renderscript.RSIllegalArgumentException;
import android.renderscript.ScriptIntrinsicBlur;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;

@Implements(ScriptIntrinsicBlur.class)
public class ShadowScriptIntrinsicBlur {
    /** RenderScript's default radius for a new blur script. */
    private float radius = 5f;
    private Allocation input;

    @Implementation
    protected void setRadius(float radius) {
        if (radius <= 0 || radius > 25) {
            throw new RSIllegalArgumentException("Radius out of range (0 < r <= 25).");
        }
        this.radius = radius;
    }

    @Implementation
    protected void setInput(Allocation ain) {
        this.input = ain;
    }

    /** Blurs the input allocation's pixels into {@code aout}. Both must be the same size. */
    @Implementation
    protected void forEach(Allocation aout) {
        if (input == null) {
            throw new RSIllegalArgumentException("Input is not set.");
        }
        ShadowAllocation in = Shadow.extract(input);
        ShadowAllocation out = Shadow.extract(aout);
        if (in.getWidth() != out.getWidth() || in.getHeight() != out.getHeight()) {
            throw new RSIllegalArgumentException("Input and output allocations differ in size.");
        }
        out.writePixels(blur(in.readPixels(), in.getWidth(), in.getHeight(), radius));
    }

    public float getRadius() {
        return radius;
    }

    public Allocation getInput() {
        return input;
    }

    /**
     * Gaussian blur of ARGB pixels, {@code radius} in pixels. The kernel reaches ceil(radius)
     * pixels to each side with sigma = 0.4 * radius + 0.6; edges repeat the border pixel. The
     * colour channels are blurred premultiplied by alpha, as RenderScript's U8_4 data is, so
     * transparent pixels do not bleed their colour.
     */
    static int[] blur(int[] argb, int width, int height, float radius) {
        float[] kernel = kernel(radius);
        int n = width * height;
        float[][] channels = new float[4][n];
        for (int i = 0; i < n; i++) {
            int p = argb[i];
            float a = (p >>> 24) / 255f;
            channels[0][i] = p >>> 24;
            channels[1][i] = ((p >> 16) & 0xFF) * a;
            channels[2][i] = ((p >> 8) & 0xFF) * a;
            channels[3][i] = (p & 0xFF) * a;
        }
        float[] tmp = new float[n];
        for (float[] c : channels) {
            pass(c, tmp, width, height, kernel, true);
            pass(tmp, c, width, height, kernel, false);
        }
        int[] result = new int[n];
        for (int i = 0; i < n; i++) {
            float a = channels[0][i];
            int ai = clamp(Math.round(a));
            int r = 0, g = 0, b = 0;
            if (ai > 0) {
                float scale = 255f / a;
                r = clamp(Math.round(channels[1][i] * scale));
                g = clamp(Math.round(channels[2][i] * scale));
                b = clamp(Math.round(channels[3][i] * scale));
            }
            result[i] = (ai << 24) | (r << 16) | (g << 8) | b;
        }
        return result;
    }

    private static float[] kernel(float radius) {
        int reach = (int) Math.ceil(radius);
        float sigma = 0.4f * radius + 0.6f;
        float[] k = new float[2 * reach + 1];
        float sum = 0;
        for (int i = -reach; i <= reach; i++) {
            float w = (float) Math.exp(-(i * i) / (2.0 * sigma * sigma));
            k[i + reach] = w;
            sum += w;
        }
        for (int i = 0; i < k.length; i++) {
            k[i] /= sum;
        }
        return k;
    }

    private static void pass(float[] src, float[] dst, int width, int height, float[] kernel, boolean horizontal) {
        int reach = kernel.length / 2;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                float acc = 0;
                for (int k = -reach; k <= reach; k++) {
                    int sx = horizontal ? Math.min(width - 1, Math.max(0, x + k)) : x;
                    int sy = horizontal ? y : Math.min(height - 1, Math.max(0, y + k));
                    acc += src[sy * width + sx] * kernel[k + reach];
                }
                dst[y * width + x] = acc;
            }
        }
    }

    private static int clamp(int v) {
        return v < 0 ? 0 : (v > 255 ? 255 : v);
    }
}
