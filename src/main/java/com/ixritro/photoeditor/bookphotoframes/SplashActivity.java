/*
 * Runs the app's start-up. It launches ad initialisation on the main dispatcher, puts the app's
 * private SharedPreferences into BitmapUtils.preferences, and stores the usable screen width in
 * BitmapUtils.maxDimension for later screens. checkNotification then reads the launch intent. If
 * it carries another app's name and link, the link is opened in the store and the splash finishes.
 * Otherwise the current minute is recorded, view stats are started when the minute has changed,
 * and an interstitial ad is loaded with an AdCallback. Failures are reported through
 * ErrorReportTask.
 */
package com.ixritro.photoeditor.bookphotoframes;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Insets;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.WindowInsets;
import android.view.WindowMetrics;

import com.google.firebase.messaging.FirebaseMessaging;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import androidx.appcompat.app.AppCompatActivity;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Deferred;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;

import java.util.Calendar;

import app.events.AdCallback;
import app.events.AdsInitCoroutine;
import app.events.BitmapUtils;
import app.events.AwaitReportTask;
import app.events.ErrorReportTask;

import util.KotlinUtils;

import kotlin.ExceptionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class SplashActivity extends AppCompatActivity {
    public InterstitialAd interstitialAd;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_splash);
            KotlinUtils.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getMain()), EmptyCoroutineContext.INSTANCE, new AdsInitCoroutine(this, null));
            // This must be set before checkNotification, which reads these preferences.
            BitmapUtils.preferences = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                WindowMetrics currentWindowMetrics = getWindowManager().getCurrentWindowMetrics();
                Intrinsics.checkNotNullExpressionValue(currentWindowMetrics, "getWindowManager().getCurrentWindowMetrics()");
                Insets insetsIgnoringVisibility = currentWindowMetrics.getWindowInsets().getInsetsIgnoringVisibility(WindowInsets.Type.systemBars());
                Intrinsics.checkNotNullExpressionValue(insetsIgnoringVisibility, "windowMetrics.windowInse\u2026Insets.Type.systemBars())");
                // Usable width without the system bars
                BitmapUtils.maxDimension = (currentWindowMetrics.getBounds().width() - insetsIgnoringVisibility.left) - insetsIgnoringVisibility.right;
            } else {
                DisplayMetrics displayMetrics = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                // Before API 30, the full display width in pixels is used and system bars are not
                // subtracted.
                BitmapUtils.maxDimension = displayMetrics.widthPixels;
            }
            checkNotification();
        } catch (Exception e) {
            final String error = ExceptionsKt.stackTraceToString(e);
            try {
                GlobalScope scope = GlobalScope.INSTANCE;
                Deferred report = KotlinUtils.async(scope, new ErrorReportTask(this, "SplashActivity-onCreate()", error, null));
                KotlinUtils.launch(scope, Dispatchers.getIO(), new AwaitReportTask(report, null));
            } catch (Exception e2) {
            }
        }
    }

    public final void checkNotification() {
        try {
            // String.valueOf turns a missing extra into the text "null", which is only four
            // characters long, so the length test below treats it as absent.
            String appName = StringsKt.trim(String.valueOf(getIntent().getStringExtra("appName"))).toString();
            String appLink = StringsKt.trim(String.valueOf(getIntent().getStringExtra("appUrl"))).toString();
            String packageName = getPackageName();
            Intrinsics.checkNotNullExpressionValue(packageName, "packageName");

            // A link that contains this app's own package name is handled like a normal launch,
            // not forwarded.
            boolean contains = StringsKt.contains(appLink, packageName, false);

            // The store path is taken only when the name and link are both longer than five
            // characters and the link is not this app's own.
            if (!(appName.length() > 5 && appLink.length() > 5) || contains) {
                int storedMinute = BitmapUtils.preferences.getInt("MINUTE", 0);
                int currentMinute = Calendar.getInstance().get(Calendar.MINUTE);
                // Only the minute within the hour is compared. A stored 14 matches at both 10:14
                // and 11:14, so stats start at most once per distinct minute value in a row.
                if (storedMinute != currentMinute) {
                    BitmapUtils.preferences.edit().putInt("MINUTE", currentMinute).apply();
                    BitmapUtils.startViewStats(this);
                }
                AdRequest.Builder newBuilder = new AdRequest.Builder();
                String interstitialUnitId = getResources().getString(R.string.admob_interstitial_id);
                AdCallback callback = new AdCallback(this, 3);

                // The load is asynchronous and its result goes to the callback. The return keeps
                // the splash open instead of reaching finish.
                InterstitialAd.load(this, interstitialUnitId, newBuilder.build(), callback);
                return;
            }
            // Opened with a link to another app: show it in the store and close the splash
            try {
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setData(Uri.parse(appLink));
                // Restricting the intent to the store package makes the link open there. If the
                // store is missing, the ActivityNotFoundException branch retries with any app that
                // can view it.
                intent.setPackage("com.android.vending");
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                startActivity(new Intent("android.intent.action.VIEW", Uri.parse(appLink)));
            } catch (Exception unused) {
                // Any other failure opens a fixed store developer page instead.
                startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/developer?id=Sample+Studio")));
            }
            // The splash closes only after forwarding to another app's link.
            finish();
        } catch (Exception e2) {
            final String error = ExceptionsKt.stackTraceToString(e2);
            try {
                GlobalScope scope = GlobalScope.INSTANCE;
                Deferred report = KotlinUtils.async(scope, new ErrorReportTask(this, "SplashActivity-checkNotification", error, null));
                KotlinUtils.launch(scope, Dispatchers.getIO(), new AwaitReportTask(report, null));
            } catch (Exception e3) {
            }
        } finally {
            // Because it is in finally, the messaging token is requested on every path, including
            // after the early return. The returned task is not observed here.
            FirebaseMessaging.getInstance().getToken();
        }
    }
}
