/*
 * Robolectric tests that launch SplashActivity in different ways and check which activity it
 * starts next. A plain launch should hand over to MainActivity. A notification launch, built by
 * startFromNotification, should open its link in the Play Store app or, when that fails, in any
 * handler. A short name or this app's own store link should go to MainActivity instead. The last
 * test checks that BitmapUtils.startViewStats raises the "view" counter in the package-named
 * preferences by one.
 */
package com.ixritro.photoeditor.bookphotoframes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;

import app.events.BitmapUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private static final String OTHER_LINK = "https://play.google.com/store/apps/details?id=com.other.app";

    /**
     * The Robolectric application context, shared by the intent builder, the package manager setup
     * and the preference lookups.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void launcherStartHandsOverToTheHomeScreen() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Drains queued main-looper work, so that any hand-over posted during setup has run before
        // the started activity is read.
        shadowOf(Looper.getMainLooper()).idle();

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void notificationLinkOpensTheStoreFirstThenAnyHandler() {
        SplashActivity splash = startFromNotification("Other App", OTHER_LINK);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, next.getAction());
        // The first attempt names the Play Store app's package, so only that app may handle the
        // link.
        assertEquals("com.android.vending", next.getPackage());
        assertEquals(Uri.parse(OTHER_LINK), next.getData());
        assertTrue(splash.isFinishing());

        // No store app: the link opens in whatever handles it.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "com.browser";
        browser.activityInfo.name = "com.browser.Main";
        shadowOf(context.getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(OTHER_LINK)), browser);
        splash = startFromNotification("Other App", OTHER_LINK);
        next = shadowOf(splash).getNextStartedActivity();
        assertEquals(null, next.getPackage());
        assertEquals(Uri.parse(OTHER_LINK), next.getData());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void notificationWithShortNameOrOwnLinkGoesHome() {
        String ownLink = "https://play.google.com/store/apps/details?id=" + context.getPackageName();
        // Each pair is an appName and appUrl that should not open a link: a three-letter name, and
        // a link to this app's own store page.
        String[][] extras = {{"Abc", OTHER_LINK}, {"Other App", ownLink}};
        for (String[] pair : extras) {
            SplashActivity splash = startFromNotification(pair[0], pair[1]);
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(splash).getNextStartedActivity();
            assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        }
    }

    @Test
    public void viewCounterGoesUpByOnePerRefresh() throws Exception {
        // The form's AppName is "app_name (versionName)".
        assertEquals("1.0", context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName);
        SharedPreferences prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        prefs.edit().putInt("view", 7).commit();

        BitmapUtils.startViewStats(context);
        // startViewStats completes asynchronously, so this polls for up to ten seconds, draining
        // the main looper on each pass, until the counter leaves its seeded value of 7.
        long deadline = System.currentTimeMillis() + 10_000;
        while (prefs.getInt("view", 0) == 7 && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(8, prefs.getInt("view", 0));
    }

    /**
     * Builds SplashActivity through create, start and resume with the two extras a notification
     * launch carries.
     */
    private SplashActivity startFromNotification(String appName, String appUrl) {
        Intent intent = new Intent(context, SplashActivity.class)
                .putExtra("appName", appName)
                .putExtra("appUrl", appUrl);
        return Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
    }
}
