/*
 * Robolectric tests for the home menu. The first test sets BitmapUtils.maxDimension before
 * creating the activity, so tile sizes can be checked in pixels. It then taps each tile and checks
 * the started intent: Play Store views for the developer page and for rating, a share chooser
 * around ACTION_SEND with the app's store link, and the album, frame, photo-on-photo and riddle
 * screens. The second test checks that back opens a dialog: its no button keeps the activity and
 * its yes button finishes it.
 */
package com.ixritro.photoeditor.bookphotoframes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import app.events.BitmapUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void menuTilesAreSizedAndOpenTheirScreens() {
        // The expected sizes are fractions of this value: 216 is 1080 / 5, 324 is 1080 × 0.3, 180
        // is 1080 / 6 and 108 is 1080 / 10.
        BitmapUtils.maxDimension = 1080;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        String pkg = main.getPackageName();

        assertSize(main, R.id.photo_frame_btn, 216, 324);
        assertSize(main, R.id.photo_on_photo_btn, 216, 324);
        assertSize(main, R.id.photo_album_btn, 216, 324);
        assertSize(main, R.id.riddles_btn, 180, 180);
        assertSize(main, R.id.sharing_btn, 180, 180);
        assertSize(main, R.id.rating_btn, 180, 180);
        assertSize(main, R.id.appsBtn, 108, 108);

        Intent apps = click(main, R.id.appsBtn);
        assertEquals(Intent.ACTION_VIEW, apps.getAction());
        assertEquals("com.android.vending", apps.getPackage());
        assertTrue(apps.getDataString().startsWith("https://play.google.com/store/apps/developer?id="));

        assertEquals(AlbumActivity.class.getName(), click(main, R.id.photo_album_btn).getComponent().getClassName());
        assertEquals(FrameActivity.class.getName(), click(main, R.id.photo_frame_btn).getComponent().getClassName());
        assertEquals(PhotoOnPhotoActivity.class.getName(), click(main, R.id.photo_on_photo_btn).getComponent().getClassName());
        assertEquals(RiddleActivity.class.getName(), click(main, R.id.riddles_btn).getComponent().getClassName());

        Intent share = click(main, R.id.sharing_btn);
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        // The chooser carries the actual share intent in EXTRA_INTENT.
        Intent send = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)
                .contains("https://play.google.com/store/apps/details?id=" + pkg));

        Intent rate = click(main, R.id.rating_btn);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("com.android.vending", rate.getPackage());
        assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=" + pkg), rate.getData());
    }

    @Test
    public void backAsksBeforeClosing() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        main.getOnBackPressedDispatcher().onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // The no button dismisses the dialog and leaves the activity running.
        dialog.findViewById(R.id.noBtn).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(main.isFinishing());

        main.getOnBackPressedDispatcher().onBackPressed();
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // The yes button dismisses the dialog and finishes the activity.
        dialog.findViewById(R.id.yesBtn).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(main.isFinishing());
    }

    /**
     * Reads the layout params rather than the measured size, so this checks the sizes assigned, in
     * pixels.
     */
    private static void assertSize(MainActivity main, int id, int width, int height) {
        ViewGroup.LayoutParams params = main.findViewById(id).getLayoutParams();
        assertEquals(width, params.width);
        assertEquals(height, params.height);
    }

    /**
     * performClick returns true only when a click listener ran. The result is the next started
     * intent, or null if the tap started none.
     */
    private static Intent click(MainActivity main, int id) {
        View tile = main.findViewById(id);
        assertTrue(tile.performClick());
        return shadowOf(main).getNextStartedActivity();
    }
}
