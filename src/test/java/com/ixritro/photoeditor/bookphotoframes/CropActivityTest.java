/*
 * Robolectric tests for the crop screen. cropWithTemp writes a solid 400x600 JPEG as temp.jpg in
 * the cache folder and starts CropActivity, which shows it. Most tests read the centre pixel of
 * the shown bitmap to see how the brightness, contrast and saturation bars and a newly picked
 * photo change it. Others check the mask clipping, the ad banner set-up, the tool panels that
 * exclude each other, touch gestures on the photo matrix and the back button.
 */
package com.ixritro.photoeditor.bookphotoframes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.gms.ads.AdView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CropActivityTest {

    /**
     * Quality 100 keeps the decoded colour within the small tolerances the tests allow.
     */
    private static void writeJpeg(File file, int color) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(400, 600, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
    }

    /**
     * The file must exist before setup, since without temp.jpg the activity shows a placeholder;
     * the looper run lets posted loading finish.
     */
    private static CropActivity cropWithTemp(int color) throws IOException {
        writeJpeg(new File(RuntimeEnvironment.getApplication().getCacheDir(), "temp.jpg"), color);
        CropActivity crop = Robolectric.buildActivity(CropActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return crop;
    }

    /**
     * (200, 300) is the middle of the 400x600 source, so this helper assumes the shown bitmap
     * keeps the source size.
     */
    private static int center(CropActivity crop) {
        Bitmap shown = ((BitmapDrawable) crop.photo.getDrawable()).getBitmap();
        return shown.getPixel(200, 300);
    }

    /**
     * xy holds one x,y pair per pointer, so {100, 100, 200, 100} gives pointers 0 and 1; each
     * pointer id equals its index.
     */
    private static MotionEvent event(int action, float[] xy) {
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        long now = SystemClock.uptimeMillis();
        return MotionEvent.obtain(now, now, action, count, props, coords, 0, 0, 1f, 1f, 0, 0, 0, 0);
    }

    @Test
    public void opensOnTheTempPhotoShownOnlyInsideTheMask() throws IOException {
        CropActivity crop = cropWithTemp(Color.rgb(100, 100, 100));
        // Default bars: contrast 1.0, brightness +15.
        assertEquals(115, Color.red(center(crop)), 3);

        View saving = crop.layoutSaving;
        Bitmap drawn = Bitmap.createBitmap(saving.getWidth(), saving.getHeight(), Bitmap.Config.ARGB_8888);
        saving.draw(new Canvas(drawn));
        // The rounded corner of the mask, inside the crop border: nothing of the photo shows.
        assertEquals(0, Color.alpha(drawn.getPixel(20, 20)));
        // The middle of the saving layout shows the photo opaque, in the same adjusted colour as
        // the centre pixel.
        int inside = drawn.getPixel(saving.getWidth() / 2, saving.getHeight() / 2);
        assertEquals(255, Color.alpha(inside));
        assertEquals(115, Color.red(inside), 3);
    }

    @Test
    public void withoutTempPhotoTheTransparentPlaceholderIsShown() {
        CropActivity crop = Robolectric.buildActivity(CropActivity.class).setup().get();
        Bitmap shown = ((BitmapDrawable) crop.photo.getDrawable()).getBitmap();
        // No temp.jpg was written in this test, so the activity shows the placeholder.
        assertEquals(300, shown.getWidth());
        assertEquals(0, Color.alpha(shown.getPixel(150, 225)));
    }

    @Test
    public void bannerIsSetUpOnceAfterLayout() throws IOException {
        CropActivity crop = cropWithTemp(Color.GRAY);
        AdView banner = (AdView) crop.adContainerView1.getChildAt(0);
        assertEquals(crop.getString(R.string.admob_banner_id), banner.getAdUnitId());
        float density = crop.getResources().getDisplayMetrics().density;
        // The ad width is the container width in dp, truncated; for example, a 720 px container at
        // density 2 gives 360.
        assertEquals((int) (crop.adContainerView1.getWidth() / density), banner.getAdSize().getWidth());

        // Changing the unit id and firing layout again shows that the listener does not rebuild
        // the banner after the first layout.
        banner.setAdUnitId("other");
        crop.adContainerView1.getViewTreeObserver().dispatchOnGlobalLayout();
        assertEquals("other", banner.getAdUnitId());
    }

    @Test
    public void toolbarPanelsAreNeverTwoOpenAtOnce() throws IOException {
        CropActivity crop = cropWithTemp(Color.GRAY);
        View[] panels = {crop.brightnessLayout, crop.contrastLayout, crop.saturationLayout};
        int[] buttons = {R.id.brightnessBtn, R.id.contrastBtn, R.id.saturationBtn};
        for (int open = 0; open < 3; open++) {
            crop.findViewById(buttons[open]).performClick();
            for (int i = 0; i < 3; i++) {
                assertEquals("after button " + open + ", panel " + i,
                        i == open ? View.VISIBLE : View.GONE, panels[i].getVisibility());
            }
        }
        // A second tap on the open panel's button closes that panel.
        crop.findViewById(R.id.saturationBtn).performClick();
        assertEquals(View.GONE, crop.saturationLayout.getVisibility());

        crop.findViewById(R.id.contrastBtn).performClick();
        // The photo button closes any open panel before it starts the picker for a result.
        crop.findViewById(R.id.photoBtn).performClick();
        assertEquals(View.GONE, crop.contrastLayout.getVisibility());
        assertEquals(Intent.ACTION_PICK, shadowOf(crop).getNextStartedActivityForResult().intent.getAction());
    }

    @Test
    public void barsRedrawThePhotoFromTheirCombinedValues() throws IOException {
        CropActivity crop = cropWithTemp(Color.rgb(120, 60, 60));
        // Saturation 0 turns the 120/60/60 colour gray, so red and green agree.
        crop.saturationSeekbar.setProgress(0);
        int gray = center(crop);
        assertEquals(Color.red(gray), Color.green(gray), 2);
        crop.brightSeekbar.setProgress(75);
        int brighter = center(crop);
        assertEquals(Color.green(brighter), Color.blue(brighter), 2);
        // Progress 75 adds 60 over the default brightness of +15, so every channel rises by 60.
        assertEquals(Color.red(gray) + 60, Color.red(brighter), 3);
        crop.contrastSeekbar.setProgress(0);
        // With contrast 0 the photo's own colour drops out, and only the brightness offset of 75
        // remains.
        assertEquals(75, Color.red(center(crop)), 3);
    }

    @Test
    public void dragPinchAndTurnMoveThePhoto() throws IOException {
        CropActivity crop = cropWithTemp(Color.GRAY);
        float[] m = new float[9];

        crop.photo.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, new float[] {100, 100}));
        crop.photo.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, new float[] {140, 70}));
        crop.photo.getImageMatrix().getValues(m);
        assertEquals(40f, m[Matrix.MTRANS_X], 0.01f);
        // The one-finger drag from (100, 100) to (140, 70) translates by (40, -30).
        assertEquals(-30f, m[Matrix.MTRANS_Y], 0.01f);
        crop.photo.dispatchTouchEvent(event(MotionEvent.ACTION_UP, new float[] {140, 70}));

        crop.photo.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, new float[] {100, 100}));
        // Pointer index 1 is shifted into the action, so the second pointer is the one going down.
        crop.photo.dispatchTouchEvent(event(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
                new float[] {100, 100, 200, 100}));
        // The vector between the fingers goes from (100, 0), length 100, to (0, -50), length 50.
        // That means scale 0.5 and a turn of -90 degrees, read back from the matrix as the hypot
        // and atan2 of MSCALE_X and MSKEW_Y.
        crop.photo.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, new float[] {100, 100, 100, 50}));
        crop.photo.getImageMatrix().getValues(m);
        assertEquals(0.5, Math.hypot(m[Matrix.MSCALE_X], m[Matrix.MSKEW_Y]), 0.01);
        assertEquals(-90.0, Math.toDegrees(Math.atan2(m[Matrix.MSKEW_Y], m[Matrix.MSCALE_X])), 0.1);
    }

    @Test
    public void photoButtonShowsAnotherPickedPhoto() throws IOException {
        CropActivity crop = cropWithTemp(Color.rgb(200, 200, 200));
        crop.findViewById(R.id.photoBtn).performClick();
        Intent pick = shadowOf(crop).getNextStartedActivityForResult().intent;
        assertEquals("image/*", pick.getType());

        File picked = new File(crop.getFilesDir(), "picked.jpg");
        writeJpeg(picked, Color.rgb(50, 50, 50));
        Bitmap before = crop.photoBitmap;
        // A cancelled pick leaves the very same bitmap object in place.
        shadowOf(crop).receiveResult(pick, Activity.RESULT_CANCELED, null);
        assertSame(before, crop.photoBitmap);

        crop.findViewById(R.id.photoBtn).performClick();
        pick = shadowOf(crop).getNextStartedActivityForResult().intent;
        shadowOf(crop).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        // The picked gray of 50 plus the default brightness of +15 gives 65.
        assertEquals(65, Color.red(center(crop)), 3);
    }

    @Test
    public void backClosesWithoutSaving() throws IOException {
        CropActivity crop = cropWithTemp(Color.GRAY);
        crop.backBtn.performClick();
        assertTrue(crop.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(crop).getResultCode());
        // Back finishes with RESULT_CANCELED and writes no photo2.jpg.
        assertFalse(new File(crop.getCacheDir(), "photo2.jpg").exists());
    }
}
