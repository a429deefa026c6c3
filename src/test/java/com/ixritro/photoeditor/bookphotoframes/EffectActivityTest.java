/*
 * Robolectric tests for the effect screen, which shows a photo under an effect overlay with text
 * stickers on top. The setup writes a 64x96 JPEG as temp_photo1.jpg in the cache folder before
 * starting the activity. submitText goes through the text button's dialog, and touch feeds
 * one-pointer events to the StickerView. The tests cover fitting and cutting text, text added
 * before layout, dragging, the flip, zoom and delete corner icons, the effect list and deselecting
 * on a tap. They also cover the next button, which saves the layout as a JPEG and opens it in
 * PhotoActivity.
 */
package com.ixritro.photoeditor.bookphotoframes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.ixritro.stickerview.StickerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import mediastore.MediaStoreProvider;
import sticker.TextStickerDrawable;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EffectActivityTest {

    /**
     * Kept so the last test can pause and resume the activity.
     */
    private ActivityController<EffectActivity> controller;
    private EffectActivity activity;

    @Before
    public void startWithAPhoto() throws Exception {
        // The size is checked later against the photo shown, so the activity shows this file at
        // its own size.
        Bitmap photo = Bitmap.createBitmap(64, 96, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.rgb(30, 90, 160));
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "temp_photo1.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        controller = Robolectric.buildActivity(EffectActivity.class).setup();
        activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void submitText(String text) {
        submitText(activity, text);
    }

    /**
     * Static so it can also drive a second activity built inside a test. It asserts that the
     * dialog closed after submit, which must hold even for blank text.
     */
    private static void submitText(EffectActivity activity, String text) {
        activity.findViewById(R.id.textBtn).performClick();
        // The latest dialog shown in the test, so each call must open its own dialog first.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.text)).setText(text);
        dialog.findViewById(R.id.submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }

    /**
     * Draws the view at its laid-out size; a view not yet laid out has size 0, and createBitmap
     * would throw.
     */
    private static Bitmap draw(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Uses one pointer only; the event is recycled once dispatched.
     */
    private void touch(StickerView view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void submittedTextBecomesADrawnStickerAndTooLongTextIsCut() {
        StickerView stickers = activity.stickerView;
        Bitmap before = draw(stickers);

        // The spaces are trimmed, and a short text keeps the largest text size.
        submitText("  Hello  ");

        assertEquals(1, stickers.stickers.size());
        TextStickerDrawable sticker = stickers.getCurrentSticker();
        assertEquals("Hello", sticker.text);
        assertEquals(sticker.maxTextSize, sticker.fillPaint.getTextSize(), 0.01f);
        assertFalse(draw(stickers).sameAs(before));

        String medium = "a sentence that needs a few more lines than two";
        // This text is too long for the largest size but fits above the smallest, so the size
        // shrinks until the text layout's height fits within the sticker.
        submitText(medium);
        sticker = stickers.getCurrentSticker();
        assertEquals(medium, sticker.text);
        assertTrue(sticker.fillPaint.getTextSize() < sticker.maxTextSize);
        assertTrue(sticker.fillPaint.getTextSize() > sticker.minTextSize);
        assertTrue(sticker.fillLayout.getHeight() <= sticker.getHeight());

        // Sixty words, from "word0 " to "word59 ", do not fit even at the smallest size.
        StringBuilder longText = new StringBuilder();
        for (int i = 0; i < 60; i++) {
            longText.append("word").append(i).append(' ');
        }
        submitText(longText.toString());

        // Each submit adds one sticker, so there are three now.
        assertEquals(3, stickers.stickers.size());
        assertEquals(stickers.getCurrentSticker().minTextSize, stickers.getCurrentSticker().fillPaint.getTextSize(), 0.01f);
        String cut = stickers.getCurrentSticker().text;
        assertTrue(cut, cut.endsWith("\u2026"));
        assertTrue(cut.length() < longText.toString().trim().length());
        // The cut text ends in an ellipsis and, without it, is a prefix of what was typed.
        assertTrue(longText.toString().startsWith(cut.substring(0, cut.length() - 1)));
    }

    @Test
    public void blankTextAddsNoStickerAndTextBeforeLayoutIsAddedCentredOnceLaidOut() {
        submitText("   ");
        assertTrue(activity.stickerView.stickers.isEmpty());

        // Built only as far as started, so the sticker view is not laid out yet; text submitted
        // now is held back rather than added.
        ActivityController<EffectActivity> early = Robolectric.buildActivity(EffectActivity.class).create().start();
        StickerView stickers = early.get().stickerView;
        assertFalse(stickers.isLaidOut());
        submitText(early.get(), "Hi");
        assertTrue(stickers.stickers.isEmpty());

        // Once the activity is resumed, visible and laid out, the held text becomes a sticker.
        early.resume().visible();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, stickers.stickers.size());
        TextStickerDrawable sticker = stickers.getCurrentSticker();
        float[] m = new float[9];
        sticker.matrix.getValues(m);
        // The translation centres the sticker; for example, a view 1000 wide and a sticker 400
        // wide give 300.
        assertEquals((stickers.getWidth() - sticker.getWidth()) / 2f, m[2], 0.01f);
        assertEquals((stickers.getHeight() - sticker.getHeight()) / 2f, m[5], 0.01f);
    }

    @Test
    public void dragMovesAStickerAndItsIconsFlipZoomAndDelete() {
        submitText("Hi");
        StickerView view = activity.stickerView;
        TextStickerDrawable sticker = view.getCurrentSticker();
        float[] m = new float[9];
        sticker.matrix.getValues(m);
        // m[2] and m[5] are the x and y translation, which is the sticker's left-top corner while
        // it is neither turned nor scaled.
        float left = m[2], top = m[5];
        float w = sticker.getWidth(), h = sticker.getHeight();

        // drag from the middle by (10, 20)
        touch(view, MotionEvent.ACTION_DOWN, left + w / 2, top + h / 2);
        touch(view, MotionEvent.ACTION_MOVE, left + w / 2 + 10, top + h / 2 + 20);
        touch(view, MotionEvent.ACTION_UP, left + w / 2 + 10, top + h / 2 + 20);
        sticker.matrix.getValues(m);
        assertEquals(left + 10, m[2], 0.01f);
        assertEquals(top + 20, m[5], 0.01f);
        left = m[2];
        top = m[5];

        // constrained: a drag far outside keeps the centre inside the view
        touch(view, MotionEvent.ACTION_DOWN, left + w / 2, top + h / 2);
        // The drag goes far to the left, but the centre stops at x 0 rather than leaving the view.
        touch(view, MotionEvent.ACTION_MOVE, left + w / 2 - 5000, top + h / 2);
        touch(view, MotionEvent.ACTION_UP, left + w / 2 - 5000, top + h / 2);
        float[] centre = {w / 2, h / 2};
        sticker.matrix.mapPoints(centre);
        assertEquals(0f, centre[0], 0.01f);
        // drag back until the left edge is at 0
        touch(view, MotionEvent.ACTION_DOWN, centre[0], centre[1]);
        // Moving the centre by w/2 puts it at x = w/2, so the left edge lands at 0.
        touch(view, MotionEvent.ACTION_MOVE, centre[0] + w / 2, centre[1]);
        touch(view, MotionEvent.ACTION_UP, centre[0] + w / 2, centre[1]);
        sticker.matrix.getValues(m);
        left = m[2];
        top = m[5];
        assertEquals(0f, left, 0.01f);

        // flip icon at the right-top corner; flipped, that corner lies at the left-top, where
        // the flip icon now sits, so a second tap there flips it back
        touch(view, MotionEvent.ACTION_DOWN, left + w, top);
        touch(view, MotionEvent.ACTION_UP, left + w, top);
        sticker.matrix.getValues(m);
        // An m[0] of -1 is the horizontal flip.
        assertEquals(-1f, m[0], 0.001f);
        touch(view, MotionEvent.ACTION_DOWN, left, top);
        touch(view, MotionEvent.ACTION_UP, left, top);
        sticker.matrix.getValues(m);
        assertEquals(1f, m[0], 0.001f);
        // Flipping back leaves the sticker where it was.
        assertEquals(left, m[2], 0.01f);
        assertEquals(1, view.stickers.size());

        // zoom icon at the right-bottom corner: pulling it outwards enlarges the sticker
        touch(view, MotionEvent.ACTION_DOWN, left + w, top + h);
        touch(view, MotionEvent.ACTION_MOVE, left + w + w / 4, top + h + h / 4);
        touch(view, MotionEvent.ACTION_UP, left + w + w / 4, top + h + h / 4);
        float[] corners = {0, 0, w, 0};
        sticker.matrix.mapPoints(corners);
        assertEquals(w * 1.5, Math.hypot(corners[2] - corners[0], corners[3] - corners[1]), 1.0);

        // locked: a tap on the delete icon at the left-top corner does not delete
        view.locked = true;
        // corners[0] and corners[1] are the mapped left-top corner after the zoom, where the
        // delete icon sits.
        touch(view, MotionEvent.ACTION_DOWN, corners[0], corners[1]);
        touch(view, MotionEvent.ACTION_UP, corners[0], corners[1]);
        assertEquals(1, view.stickers.size());
        view.locked = false;

        // unlocked, the delete icon removes the sticker
        assertSame(sticker, view.getCurrentSticker());
        touch(view, MotionEvent.ACTION_DOWN, corners[0], corners[1]);
        touch(view, MotionEvent.ACTION_UP, corners[0], corners[1]);
        assertTrue(view.stickers.isEmpty());
        assertNull(view.getCurrentSticker());
    }

    @Test
    public void effectListSetsTheEffectAndTappingThePictureClearsSelection() {
        // The photo is the 64x96 file from setup, and the effect starts on the first portrait
        // effect.
        Bitmap photo = ((BitmapDrawable) activity.photoImage.getBackground()).getBitmap();
        assertEquals(64, photo.getWidth());
        assertEquals(96, photo.getHeight());
        Bitmap first = BitmapFactory.decodeResource(activity.getResources(), R.drawable.effect_portrait_01);
        assertTrue(((BitmapDrawable) activity.effectImage.getBackground()).getBitmap().sameAs(first));

        View list = activity.findViewById(R.id.effect_Layout);
        assertEquals(View.GONE, list.getVisibility());
        activity.findViewById(R.id.effectBtn).performClick();
        assertEquals(View.VISIBLE, list.getVisibility());
        // Runs posted layout so the list's children exist before one is clicked.
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView recycler = activity.findViewById(R.id.effectRecyclerview);
        // The second cell sets the second portrait effect.
        recycler.getChildAt(1).performClick();
        Bitmap effect = ((BitmapDrawable) activity.effectImage.getBackground()).getBitmap();
        Bitmap second = BitmapFactory.decodeResource(activity.getResources(), R.drawable.effect_portrait_02);
        assertTrue(effect.sameAs(second));

        submitText("Hi");
        assertNotNull(activity.stickerView.getCurrentSticker());
        // Tapping the picture sets clearStickers and hides the effect list. The next draw clears
        // the flag and deselects the current sticker, while the sticker stays in the list.
        activity.findViewById(R.id.layoutforsaving).performClick();
        assertTrue(activity.stickerView.clearStickers);
        assertEquals(View.GONE, list.getVisibility());
        draw(activity.stickerView);
        assertFalse(activity.stickerView.clearStickers);
        assertNull(activity.stickerView.getCurrentSticker());
        assertEquals(1, activity.stickerView.stickers.size());

        activity.findViewById(R.id.effectBtn).performClick();
        // The effect button toggles, so two taps leave the list hidden.
        activity.findViewById(R.id.effectBtn).performClick();
        assertEquals(View.GONE, list.getVisibility());
    }

    @Test
    public void nextShowsTheAdThenSavesAJpegAndOpensIt() {
        // A provider is registered under the "media" authority for the save step.
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        // as on a device, the public Pictures folder lies in external storage
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        // An ad is loaded during setup, and the click must use it up.
        assertNotNull(activity.interstitialAd);
        View layout = activity.findViewById(R.id.layoutforsaving);
        submitText("Hi");

        activity.findViewById(R.id.nextBtn).performClick();

        // After the click, the ad reference is cleared, the stickers are locked, and the saved
        // file is opened in PhotoActivity.
        assertNull(activity.interstitialAd);
        assertTrue(activity.stickerView.locked);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PhotoActivity.class.getName(), next.getComponent().getClassName());
        File saved = new File(next.getStringExtra("path"));
        File folder = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES + "/MVLTR/BookPhotoFrames");
        // The JPEG lands in the same Pictures subfolder the album reads, at exactly the size of
        // the saving layout.
        assertEquals(folder.getAbsolutePath(), saved.getParentFile().getAbsolutePath());
        assertTrue(saved.getName().endsWith(".jpg"));
        Bitmap jpeg = BitmapFactory.decodeFile(saved.getPath());
        assertEquals(layout.getWidth(), jpeg.getWidth());
        assertEquals(layout.getHeight(), jpeg.getHeight());

        // Pausing and resuming unlocks the stickers again.
        controller.pause().resume();
        assertFalse(activity.stickerView.locked);

        // without an ad the next click saves at once
        activity.findViewById(R.id.nextBtn).performClick();
        assertEquals(PhotoActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
