/*
 * Robolectric tests for PhotoFrameEditActivity, the screen that places a photo behind a chosen
 * frame. Frames come from FrameActivity's grid as a drawable id in the "frameid" extra; without
 * the extra, frame_01 is used. editorWithPhoto writes a gray temp.jpg into the cache before
 * launching, and the editor shows that file in photoImage. The other tests check the pick flow,
 * the panel toggles, the seek-bar redraws, drag/pinch/rotate on the frame and the
 * save-then-open-effects step. Pixel checks allow a tolerance of 3 because every photo goes
 * through JPEG.
 */
package com.ixritro.photoeditor.bookphotoframes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoFrameEditActivityTest {

    /** A flat gray photo of the given size, written as JPEG to {@code file}. */
    private static void writeGray(File file, int width, int height) throws IOException {
        // A flat value of 100 on every channel makes the brightness and contrast results easy to
        // predict from the center pixel.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(100, 100, 100));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
    }

    /**
     * temp.jpg must exist before setup, because the editor reads it while starting. Idling lets
     * any posted loading finish before the test reads photoImage.
     */
    private static PhotoFrameEditActivity editorWithPhoto() throws IOException {
        File cache = org.robolectric.RuntimeEnvironment.getApplication().getCacheDir();
        writeGray(new File(cache, "temp.jpg"), 300, 300);
        PhotoFrameEditActivity editor = Robolectric.buildActivity(PhotoFrameEditActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return editor;
    }

    private static Bitmap shown(ImageView view) {
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    /**
     * Compares pixels with sameAs, because each getDrawable call returns a new drawable, so
     * comparing instances would always fail.
     */
    private static boolean sameImage(Drawable drawable, int resId, Activity activity) {
        Bitmap expected = ((BitmapDrawable) activity.getDrawable(resId)).getBitmap();
        return ((BitmapDrawable) drawable).getBitmap().sameAs(expected);
    }

    /**
     * A RecyclerView creates view holders only during layout, so the list is measured and laid out
     * at 1000x1000 first. Without this, findViewHolderForAdapterPosition returns null and the
     * click throws.
     */
    private static void click(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 1000);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /**
     * Builds a single-pointer event whose down time equals its event time, with no meta state.
     */
    private static MotionEvent touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        return MotionEvent.obtain(now, now, action, x, y, 0);
    }

    @Test
    public void frameTapOpensTheEditorWithThatFrame() {
        FrameActivity grid = Robolectric.buildActivity(FrameActivity.class).setup().get();
        // Position 2 is the third cell, and the editor is expected to receive R.drawable.frame_03
        // for it.
        click(grid.frameRecyclerView, 2);

        Intent next = shadowOf(grid).getNextStartedActivity();
        assertEquals(PhotoFrameEditActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(R.drawable.frame_03, next.getIntExtra("frameid", 0));

        // Feeds the captured intent into a real editor, so the frame id is checked end to end.
        PhotoFrameEditActivity editor = Robolectric.buildActivity(PhotoFrameEditActivity.class, next).setup().get();
        assertTrue(sameImage(editor.frame.getBackground(), R.drawable.frame_03, editor));
        // Without the extra the editor falls back to the first frame.
        PhotoFrameEditActivity plain = Robolectric.buildActivity(PhotoFrameEditActivity.class).setup().get();
        assertTrue(sameImage(plain.frame.getBackground(), R.drawable.frame_01, plain));
    }

    @Test
    public void pickedImageIsShownRoundedInThePhotoView() throws IOException {
        PhotoFrameEditActivity editor = Robolectric.buildActivity(PhotoFrameEditActivity.class).setup().get();
        // The photo button asks for any image through ACTION_PICK.
        editor.findViewById(R.id.photoBtn).performClick();
        Intent pick = shadowOf(editor).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals("image/*", pick.getType());

        File picked = new File(editor.getFilesDir(), "picked.jpg");
        writeGray(picked, 300, 300);
        // A file URI is returned as the picked image. The editor copies it into the cache as
        // temp.jpg and shows it with rounded corners: the corner pixel is fully transparent while
        // the center keeps the gray value.
        shadowOf(editor).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));

        assertTrue(new File(editor.getCacheDir(), "temp.jpg").exists());
        Bitmap photo = shown(editor.photoImage);
        assertEquals(300, photo.getWidth());
        assertEquals(0, Color.alpha(photo.getPixel(0, 0)));
        assertEquals(100, Color.red(photo.getPixel(150, 150)), 3);
    }

    @Test
    public void framePanelAndBrightnessPanelToggleAndTheListSwapsTheFrame() throws IOException {
        PhotoFrameEditActivity editor = editorWithPhoto();
        View frameBtn = editor.findViewById(R.id.frameBtn);
        View brightBtn = editor.findViewById(R.id.brightBtn);

        // The frame and brightness panels exclude each other. Opening one hides the other, and a
        // second click on the same button hides its own panel.
        frameBtn.performClick();
        assertEquals(View.VISIBLE, editor.frameLayout.getVisibility());
        brightBtn.performClick();
        assertEquals(View.VISIBLE, editor.brightnessLayout.getVisibility());
        assertEquals(View.GONE, editor.frameLayout.getVisibility());
        brightBtn.performClick();
        assertEquals(View.GONE, editor.brightnessLayout.getVisibility());

        frameBtn.performClick();
        // Choosing position 3 applies frame_04 and closes both panels.
        click(editor.frameRecyclerView, 3);
        assertTrue(sameImage(editor.frame.getBackground(), R.drawable.frame_04, editor));
        assertEquals(View.GONE, editor.frameLayout.getVisibility());
        assertEquals(View.GONE, editor.brightnessLayout.getVisibility());
    }

    @Test
    public void seekBarsRedrawThePhoto() throws IOException {
        PhotoFrameEditActivity editor = editorWithPhoto();
        assertEquals(100, Color.red(shown(editor.photoImage).getPixel(150, 150)), 3);

        // The brightness bar adds its value to each channel.
        editor.brightSeekbar.setProgress(100);
        assertEquals(200, Color.red(shown(editor.photoImage).getPixel(150, 150)), 3);
        // The contrast bar scales the channels (progress / 25), keeping the brightness.
        editor.contrastSeekbar.setProgress(50);
        // At contrast 50 the channel saturates at 255; setting contrast back to 0 restores 100.
        assertEquals(255, Color.red(shown(editor.photoImage).getPixel(150, 150)), 3);
        editor.contrastSeekbar.setProgress(0);
        assertEquals(100, Color.red(shown(editor.photoImage).getPixel(150, 150)), 3);
        // The rounded corner stays transparent.
        assertEquals(0, Color.alpha(shown(editor.photoImage).getPixel(0, 0)));
    }

    @Test
    public void dragPinchAndTurnOnTheFrameTransformThePhoto() throws IOException {
        PhotoFrameEditActivity editor = editorWithPhoto();
        ImageView frame = editor.frame;

        // Dragging from (100,100) to (130,150) moves the photo matrix by the same (30,50). The
        // frame dims to alpha 0.9 during the drag and returns to 1 on release.
        frame.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 100, 100));
        frame.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 130, 150));
        assertEquals(0.9f, frame.getAlpha(), 0.001f);
        float[] m = new float[9];
        editor.photoImage.getImageMatrix().getValues(m);
        assertEquals(30f, m[Matrix.MTRANS_X], 0.01f);
        assertEquals(50f, m[Matrix.MTRANS_Y], 0.01f);
        frame.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 130, 150));
        assertEquals(1f, frame.getAlpha(), 0.001f);

        // Two fingers 100 px apart, then 200 px apart and turned a quarter turn.
        MotionEvent.PointerProperties[] props = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        // Pointer ids 0 and 1 identify the two fingers across the down and move events.
        props[0].id = 0;
        props[1].id = 1;
        long now = SystemClock.uptimeMillis();
        frame.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 100, 100));
        // The second finger's index is packed into the action bits. At the start both fingers lie
        // on a horizontal line, 100 px apart.
        frame.dispatchTouchEvent(MotionEvent.obtain(now, now,
                MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, props,
                coords(100, 100, 200, 100), 0, 0, 1f, 1f, 0, 0, 0, 0));
        // The second finger moves to (100,300): the distance becomes 200 and the line turns from
        // 0° to 90°. The expected result is scale 2 and rotation 90°.
        frame.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 2, props,
                coords(100, 100, 100, 300), 0, 0, 1f, 1f, 0, 0, 0, 0));
        editor.photoImage.getImageMatrix().getValues(m);
        // With rotation, scale is the length of the first matrix column, hypot(MSCALE_X, MSKEW_Y).
        // The angle is atan2(MSKEW_Y, MSCALE_X).
        float scale = (float) Math.hypot(m[Matrix.MSCALE_X], m[Matrix.MSKEW_Y]);
        assertEquals(2f, scale, 0.01f);
        assertEquals(90.0, Math.toDegrees(Math.atan2(m[Matrix.MSKEW_Y], m[Matrix.MSCALE_X])), 0.1);
    }

    /**
     * Packs two pointer positions into the array form that the multi-pointer MotionEvent.obtain
     * expects.
     */
    private static MotionEvent.PointerCoords[] coords(float x0, float y0, float x1, float y1) {
        MotionEvent.PointerCoords[] c = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        c[0].x = x0;
        c[0].y = y0;
        c[1].x = x1;
        c[1].y = y1;
        return c;
    }

    @Test
    public void nextSavesTheLayoutAndOpensEffects() throws IOException {
        PhotoFrameEditActivity editor = editorWithPhoto();
        // Next renders savingLayout into the cache as temp_photo1.jpg, at the layout's exact size,
        // and opens EffectActivity. The editor stays open.
        editor.findViewById(R.id.nextBtn).performClick();

        Bitmap saved = BitmapFactory.decodeFile(new File(editor.getCacheDir(), "temp_photo1.jpg").getPath());
        assertNotNull(saved);
        assertEquals(editor.savingLayout.getWidth(), saved.getWidth());
        assertEquals(editor.savingLayout.getHeight(), saved.getHeight());
        Intent next = shadowOf(editor).getNextStartedActivity();
        assertEquals(EffectActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(editor.isFinishing());
    }
}
