/*
 * Robolectric tests for BitmapUtils. One samples the scale animation's matrix at chosen times to
 * check its shape and its repetition. The other round-trips random bytes through copyStream into a
 * temporary file.
 */
package app.events;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Matrix;
import android.view.animation.ScaleAnimation;
import android.view.animation.Transformation;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Random;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BitmapUtilsTest {

    @Rule public TemporaryFolder temp = new TemporaryFolder();

    @Test
    public void scaleAnimationPulsesOneAxisAgainstTheOtherForever() {
        ScaleAnimation anim = BitmapUtils.createScaleAnimation();
        // initialize and setStartTime(0) make each time passed to getTransformation an offset from
        // the start of the animation.
        anim.initialize(100, 100, 100, 100);
        anim.setStartTime(0);

        float[] start = scaleAt(anim, 0);
        // Sum 1.75 and difference 0.25 pin the start scales to 1.0 and 0.75 without fixing which
        // axis holds which.
        assertEquals(1.75f, start[0] + start[1], 1e-4f);
        assertEquals(0.25f, Math.abs(start[0] - start[1]), 1e-4f);
        // At 1250 ms, halfway through a 2500 ms pass, both axes meet at 0.875, the midpoint of
        // 0.75 and 1.0.
        assertArrayEquals(new float[] {0.875f, 0.875f}, scaleAt(anim, 1250), 1e-4f);
        float[] end = scaleAt(anim, 2500);
        assertArrayEquals(new float[] {start[1], start[0]}, end, 1e-4f);
        // Reverse: the next pass plays back to where it started, and keeps going.
        assertArrayEquals(end, scaleAt(anim, 2500), 1e-4f);
        assertArrayEquals(new float[] {0.875f, 0.875f}, scaleAt(anim, 3750), 1e-4f);
        assertArrayEquals(start, scaleAt(anim, 5000), 1e-4f);
        // getTransformation returns true while the animation has more to run, so this checks it is
        // still running far past many passes.
        for (long t = 5000; t <= 100_000; t += 2500) {
            assertTrue(anim.getTransformation(t, new Transformation()));
        }
    }

    @Test
    public void copyStreamCopiesEveryByte() throws Exception {
        // An odd length, so a final partial read must also be copied; seed 3 gives the same bytes
        // on every run.
        byte[] data = new byte[2500 + 37];
        new Random(3).nextBytes(data);
        File file = temp.newFile();
        try (FileOutputStream out = new FileOutputStream(file)) {
            BitmapUtils.copyStream(new ByteArrayInputStream(data), out);
        }
        assertArrayEquals(data, Files.readAllBytes(file.toPath()));
    }

    private static float[] scaleAt(ScaleAnimation anim, long time) {
        Transformation t = new Transformation();
        anim.getTransformation(time, t);
        float[] values = new float[9];
        t.getMatrix().getValues(values);
        return new float[] {values[Matrix.MSCALE_X], values[Matrix.MSCALE_Y]};
    }
}
