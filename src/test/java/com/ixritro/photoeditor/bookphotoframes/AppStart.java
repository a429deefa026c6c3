/*
 * Drives a real start-up under Robolectric, with blur and allocation shadows so RenderScript calls
 * can run on the host. Each pass builds the activity an intent names, runs the main looper, and
 * takes the next intent that activity started. The loop ends at the first activity that starts
 * nothing, and that activity is printed and drawn.
 */
package com.ixritro.photoeditor.bookphotoframes;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import mediastore.MediaStoreProvider;
import renderscript.ShadowAllocation;
import renderscript.ShadowScriptIntrinsicBlur;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Start command (mvn -q test -Dtest=AppStart): the host's part only. Starts the launcher activity
 * named in the manifest, runs the main looper and follows started activities until the app
 * settles, prints that activity and writes a picture of its screen to target/app-start.png.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowScriptIntrinsicBlur.class, ShadowAllocation.class})
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Registered before any activity starts, so media store queries made during start-up
        // resolve to this provider.
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStoreProvider.AUTHORITY);

        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity activity = null;
        while (intent != null) {
            // asSubclass throws ClassCastException if the named class is not an Activity.
            Class<? extends Activity> cls =
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            activity = Robolectric.buildActivity(cls, intent).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            // This is null when the activity started nothing, which ends the loop.
            intent = shadowOf(activity).getNextStartedActivity();
        }
        System.out.println("Settled on: " + activity.getClass().getName());

        View screen = activity.getWindow().getDecorView();
        // Uses the decor view's laid-out size; Bitmap.createBitmap throws if either side is 0.
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        // The path is relative to the working directory, so the target folder must already exist.
        try (FileOutputStream out = new FileOutputStream(new File("target/app-start.png"))) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
