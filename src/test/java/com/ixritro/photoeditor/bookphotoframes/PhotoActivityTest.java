/*
 * Robolectric tests for PhotoActivity, which shows a saved JPEG and offers wallpaper, sharing,
 * home and back buttons. Before each test, savePhoto writes a red 60x80 JPEG into emulated
 * external storage. start() then launches the activity with that file's path in the "path" extra.
 * Each test clicks buttons and reads the results from Robolectric shadows: the wallpaper manager,
 * toasts, the package manager, the clipboard and the activities that were started. install() must
 * run before a click that expects a target app to be present.
 */
package com.ixritro.photoeditor.bookphotoframes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.ImageView;

import androidx.core.content.FileProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoActivityTest {

    /**
     * Content URIs in the share intents must carry this authority; assertSharesThePhoto compares
     * against it.
     */
    private static final String AUTHORITY = "com.ixritro.photoeditor.bookphotoframes.provider";

    /**
     * Set in savePhoto before each test and read by start() and, through its name, by
     * assertSharesThePhoto.
     */
    private File photo;

    @Before
    public void savePhoto() throws Exception {
        // FileProvider keeps its roots across tests; each test has its own external storage
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
        // The relative path here must match the suffix checked in assertSharesThePhoto; changing
        // one without the other fails every share test.
        File dir = new File(Environment.getExternalStorageDirectory(), "Pictures/MVLTR/BookPhotoFrames");
        dir.mkdirs();
        photo = new File(dir, "1700000000000.jpg");
        // The 60x80 size is what the shown-bitmap and wallpaper assertions expect. Keeping width
        // and height different also catches a swapped or rotated image.
        Bitmap bitmap = Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
    }

    /**
     * setup() drives the activity through create, start and resume. Idling the main looper then
     * runs any work posted during setup before the caller asserts.
     */
    private PhotoActivity start() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoActivity.class)
                .putExtra("path", photo.getAbsolutePath());
        PhotoActivity activity = Robolectric.buildActivity(PhotoActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Only packageName is set, which is enough for the shadow package manager to report the
     * package as installed. A later click can then find it.
     */
    private static void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /**
     * Checks an ACTION_SEND whose EXTRA_STREAM is a content URI from AUTHORITY pointing at the
     * saved photo. The same check serves direct app intents and the intent wrapped inside a
     * chooser.
     */
    private static void assertSharesThePhoto(Intent send) {
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        assertEquals(AUTHORITY, stream.getAuthority());
        assertTrue(stream.getPath().endsWith("/Pictures/MVLTR/BookPhotoFrames/1700000000000.jpg"));
    }

    @Test
    public void showsThePhotoAndSetsItAsWallpaper() {
        PhotoActivity activity = start();
        // The cast assumes the ImageView holds a BitmapDrawable; any other drawable type makes the
        // test throw.
        Bitmap shown = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.photo)).getDrawable()).getBitmap();
        assertEquals(60, shown.getWidth());
        assertEquals(80, shown.getHeight());

        activity.findViewById(R.id.wallpaperBtn).performClick();

        // The shadow records the bitmap set for the system wallpaper, so a null here means the
        // button set nothing.
        Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(activity))
                .getBitmap(WallpaperManager.FLAG_SYSTEM);
        assertNotNull(wallpaper);
        assertEquals(60, wallpaper.getWidth());
        assertEquals(80, wallpaper.getHeight());
        assertEquals("Set image as wallpaper.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void whatsappAndShareSendTheContentUriAndMissingWhatsappToasts() {
        PhotoActivity activity = start();

        // No WhatsApp package is installed yet, so the click only toasts and starts nothing.
        activity.findViewById(R.id.whatsappBtn).performClick();
        assertEquals("Whatsapp is not installed in your mobile.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        install("com.whatsapp");
        activity.findViewById(R.id.whatsappBtn).performClick();
        Intent send = shadowOf(activity).getNextStartedActivity();
        // Once the package exists, the intent is aimed at it and grants read permission, so the
        // receiving app can open the content URI.
        assertEquals("com.whatsapp", send.getPackage());
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        assertSharesThePhoto(send);

        activity.findViewById(R.id.shareBtn).performClick();
        // The generic share goes through a chooser, and the real send intent sits in its
        // EXTRA_INTENT.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertSharesThePhoto(chooser.getParcelableExtra(Intent.EXTRA_INTENT));
    }

    @Test
    public void facebookShareCopiesTheTextAndShowsThePasteHintAtMostFourTimes() {
        PhotoActivity activity = start();
        activity.findViewById(R.id.facebookBtn).performClick();
        assertEquals("Facebook is not installed in your mobile.", ShadowToast.getTextOfLatestToast());
        // The toast log is cleared so the later counts cover only the paste hints.
        ShadowToast.reset();

        install("com.facebook.katana");
        activity.findViewById(R.id.facebookBtn).performClick();
        Intent send = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.facebook.katana", send.getPackage());
        assertSharesThePhoto(send);
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The text sent with the post is also placed on the clipboard, for the user to paste.
        assertEquals(send.getStringExtra(Intent.EXTRA_TEXT), clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // No hint appears right away. One appears by 3.5 s, and after a further 60 s the count has
        // reached only 4, so the hint repeats a limited number of times.
        assertEquals(0, ShadowToast.shownToastCount());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("Paste the copied text into your post.", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals(4, ShadowToast.shownToastCount());
    }

    @Test
    public void homeAndBackShowALoadedAdFirst() {
        PhotoActivity home = start();
        // An interstitial is already loaded after start. Clicking Home consumes it (the field
        // becomes null) before MainActivity is opened with CLEAR_TOP, and the activity does not
        // finish.
        assertNotNull(home.interstitialAd);
        home.findViewById(R.id.homeBtn).performClick();
        assertNull(home.interstitialAd);
        Intent main = shadowOf(home).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue((main.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertFalse(home.isFinishing());

        PhotoActivity back = start();
        assertNotNull(back.interstitialAd);
        // Back also consumes the loaded ad, then finishes the activity without starting another
        // one.
        back.findViewById(R.id.backBtn).performClick();
        assertNull(back.interstitialAd);
        assertTrue(back.isFinishing());
        assertNull(shadowOf(back).getNextStartedActivity());
    }
}
