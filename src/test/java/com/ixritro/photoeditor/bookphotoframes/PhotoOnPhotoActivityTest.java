/*
 * Robolectric tests for PhotoOnPhotoActivity, which shows a picked photo twice. A 40% copy is
 * blurred into the background view bg, and a rounded, partly transparent copy goes in the photo
 * view. A pick goes to CropActivity first; the crop saves photo2.jpg to the cache, and the screen
 * reads that file when the crop returns OK. withPhoto2 writes photo2.jpg before setup, so the
 * screen starts with a photo already loaded. The @Config shadows stand in for the RenderScript
 * blur classes so blurring works under Robolectric. Every photo is the black/white edge picture,
 * so blur strength shows up as how far the edge bleeds.
 */
package com.ixritro.photoeditor.bookphotoframes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import renderscript.ShadowAllocation;
import renderscript.ShadowScriptIntrinsicBlur;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {ShadowScriptIntrinsicBlur.class, ShadowAllocation.class})
public class PhotoOnPhotoActivityTest {

    /** 400x600 JPEG: black left half, white right half (a sharp edge at x = 200). */
    private static byte[] edgeJpeg() {
        // A single sharp edge at a known x lets each test measure the blur from pixels a few px
        // either side of it.
        Bitmap bitmap = Bitmap.createBitmap(400, 600, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLACK);
        Paint white = new Paint();
        white.setColor(Color.WHITE);
        new Canvas(bitmap).drawRect(200, 0, 400, 600, white);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        return out.toByteArray();
    }

    // photo2.jpg is written before the activity is built, because the screen reads it while
    // starting. Idling runs any loading that was posted during setup.
    private static PhotoOnPhotoActivity withPhoto2() throws IOException {
        File photo2 = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo2.jpg");
        try (FileOutputStream out = new FileOutputStream(photo2)) {
            out.write(edgeJpeg());
        }
        PhotoOnPhotoActivity screen = Robolectric.buildActivity(PhotoOnPhotoActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    private static Bitmap background(PhotoOnPhotoActivity screen) {
        return ((BitmapDrawable) screen.bg.getBackground()).getBitmap();
    }

    @Test
    public void pickedPhotoGoesThroughCropAndComesBackBlurredAndRounded() {
        PhotoOnPhotoActivity screen = Robolectric.buildActivity(PhotoOnPhotoActivity.class).setup().get();
        // The opacity panel is opened first to show that the photo button closes both panels
        // before launching the pick.
        screen.findViewById(R.id.opacityBtn).performClick();
        screen.findViewById(R.id.photoBtn).performClick();
        assertEquals(View.GONE, screen.opacityLayout.getVisibility());
        assertEquals(View.GONE, screen.blurLayout.getVisibility());
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());

        Uri picked = Uri.parse("content://media/external/images/media/7");
        // The shadow content resolver serves the edge JPEG for this media URI, so the screen can
        // read the picked image without a real media store.
        shadowOf(screen.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(edgeJpeg()));
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        // The picked image is copied into the cache as temp.jpg, and then CropActivity is started
        // for a result.
        assertTrue(new File(screen.getCacheDir(), "temp.jpg").exists());
        Intent cropIntent = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(CropActivity.class.getName(), cropIntent.getComponent().getClassName());

        // The crop intent is run in its own activity. Done saves photo2.jpg at the width of
        // layoutSaving, sets RESULT_OK and finishes.
        CropActivity crop = Robolectric.buildActivity(CropActivity.class, cropIntent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        crop.doneBtn.performClick();
        assertTrue(crop.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        Bitmap photo2 = BitmapFactory.decodeFile(new File(screen.getCacheDir(), "photo2.jpg").getPath());
        assertEquals(crop.layoutSaving.getWidth(), photo2.getWidth());
        // Sharp in the saved photo: 25 px either side of the edge is dark / bright.
        assertTrue(Color.red(photo2.getPixel(175, 300)) < 40);
        assertTrue(Color.red(photo2.getPixel(225, 300)) > 230);

        // Passing the crop's result intent back to the screen triggers the reload of photo2.jpg.
        shadowOf(screen).receiveResult(cropIntent, Activity.RESULT_OK, shadowOf(crop).getResultIntent());

        // The background is the 40% copy blurred: 10 px either side of the edge are in between.
        Bitmap bg = background(screen);
        assertEquals(Math.round(photo2.getWidth() * 0.4), bg.getWidth());
        int left = Color.red(bg.getPixel(70, bg.getHeight() / 2));
        int right = Color.red(bg.getPixel(90, bg.getHeight() / 2));
        assertTrue("left " + left, left > 40 && left < 120);
        assertTrue("right " + right, right > 150 && right < 230);
        // The photo is rounded (transparent corner) and see-through.
        Bitmap shown = ((BitmapDrawable) screen.photo.getDrawable()).getBitmap();
        assertEquals(0, Color.alpha(shown.getPixel(0, 0)));
        assertEquals(255, Color.alpha(shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2)));
        // The photo alpha readings here and in the bars test (0.75 at 50, 0.25 at 0, 1 at 75)
        // match 0.25 plus progress divided by 100. The defaults are blur 25 and opacity 50.
        assertEquals(0.75f, screen.photo.getAlpha(), 0.001f);
        assertEquals(25, screen.blurSeekbar.getProgress());
        assertEquals(50, screen.opacitySeekbar.getProgress());
    }

    @Test
    public void cancelledPickOrCropChangesNothing() throws IOException {
        PhotoOnPhotoActivity screen = withPhoto2();
        Bitmap bg = background(screen);
        screen.findViewById(R.id.photoBtn).performClick();
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        // A cancelled pick must not start the crop.
        shadowOf(screen).receiveResult(pick, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(screen).getNextStartedActivityForResult());

        // A crop closed with back: photo2.jpg is not read again.
        screen.cropLauncher.launch(new Intent(screen, CropActivity.class));
        Intent crop = shadowOf(screen).getNextStartedActivityForResult().intent;
        shadowOf(screen).receiveResult(crop, Activity.RESULT_CANCELED, null);
        assertSame(bg, background(screen));
    }

    @Test
    public void blurAndOpacityButtonsToggleTheirPanels() throws IOException {
        PhotoOnPhotoActivity screen = withPhoto2();
        screen.findViewById(R.id.blurBtn).performClick();
        assertEquals(View.VISIBLE, screen.blurLayout.getVisibility());
        screen.findViewById(R.id.opacityBtn).performClick();
        assertEquals(View.VISIBLE, screen.opacityLayout.getVisibility());
        assertEquals(View.GONE, screen.blurLayout.getVisibility());
        screen.findViewById(R.id.opacityBtn).performClick();
        assertEquals(View.GONE, screen.opacityLayout.getVisibility());
    }

    @Test
    public void barsSetThePhotoAlphaAndReblurTheBackground() throws IOException {
        PhotoOnPhotoActivity screen = withPhoto2();
        screen.opacitySeekbar.setProgress(75);
        assertEquals(1f, screen.photo.getAlpha(), 0.001f);
        screen.opacitySeekbar.setProgress(0);
        assertEquals(0.25f, screen.photo.getAlpha(), 0.001f);

        // photo2 here is the 400x600 edge picture: edge at x = 80 in the 40% copy.
        int y = background(screen).getHeight() / 2;
        // In the 40% copy of the 400 px picture the edge sits at x = 80, so x = 74 lies 6 px into
        // the black side. How bright that pixel is measures how far the white bleeds.
        int blurred = Color.red(background(screen).getPixel(74, y));
        screen.blurSeekbar.setProgress(10);
        int less = Color.red(background(screen).getPixel(74, y));
        // Radius 2 must leave that pixel at least 30 darker than the default radius 25.
        screen.blurSeekbar.setProgress(2);
        assertTrue(Color.red(background(screen).getPixel(74, y)) < blurred - 30);
        // Each change starts again from the unblurred photo, not from the blurred one.
        screen.blurSeekbar.setProgress(10);
        // Returning to radius 10 gives exactly the earlier value. If the blur were applied again
        // to an already blurred image, the pixel would come out brighter.
        assertEquals(less, Color.red(background(screen).getPixel(74, y)));

        // Past radius 25 the blur refuses; the background stays as it was.
        Bitmap last = background(screen);
        // Progress 40 is beyond the blur's radius limit of 25. assertSame shows the background
        // keeps the same Bitmap object.
        screen.blurSeekbar.setProgress(40);
        assertSame(last, background(screen));
    }

    @Test
    public void nextSavesTheLayoutAndOpensEffects() throws IOException {
        PhotoOnPhotoActivity screen = withPhoto2();
        // Next renders layoutForSaving into the cache as temp_photo1.jpg, at the layout's size,
        // and opens EffectActivity.
        screen.findViewById(R.id.nextBtn).performClick();

        Bitmap saved = BitmapFactory.decodeFile(new File(screen.getCacheDir(), "temp_photo1.jpg").getPath());
        assertNotNull(saved);
        assertEquals(screen.layoutForSaving.getWidth(), saved.getWidth());
        assertEquals(screen.layoutForSaving.getHeight(), saved.getHeight());
        assertEquals(EffectActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
