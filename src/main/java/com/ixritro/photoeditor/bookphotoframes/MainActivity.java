/*
 * Builds the main menu screen. It binds seven image buttons and a banner container from the
 * layout, loads an adaptive banner ad sized to the window width, and sizes the tiles as fractions
 * of the shared width in BitmapUtils.maxDimension, which SplashActivity stores. Each button gets a
 * MainMenuClickListener with its own index. Any exception during setup is turned into a
 * stack-trace string and reported through an ErrorReportTask that is awaited on the IO dispatcher.
 * The finally block registers the back-press callback whether setup succeeded or not.
 */
package com.ixritro.photoeditor.bookphotoframes;

import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowMetrics;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import kotlinx.coroutines.Deferred;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;

import app.events.BitmapUtils;
import app.events.AwaitReportTask;
import app.events.ErrorReportTask;
import app.events.ExitBackCallback;
import app.events.MainMenuClickListener;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import util.KotlinUtils;
import kotlin.ExceptionsKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * The view fields are public and assigned only in onCreate, so they stay null if setup throws
 * before reaching them.
 */
public final class MainActivity extends AppCompatActivity {
    public ImageView appsButton, photoFrameButton, photoOnPhotoButton, photoAlbumButton, riddlesButton, shareButton, ratingButton;
    public FrameLayout adContainerView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The superclass must run first, before the layout is set and views are looked up.
        super.onCreate(savedInstanceState);
        try {
            // Every id looked up below must exist in this layout. A missing one returns null, the
            // not-null check then throws NullPointerException, and the rest of the setup is
            // skipped in favour of the error report.
            setContentView(R.layout.activity_main);

            View findViewById = findViewById(R.id.appsBtn);
            Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(R.id.appsBtn)");
            appsButton = (ImageView) findViewById;
            View findViewById2 = findViewById(R.id.photo_frame_btn);
            Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(R.id.photo_frame_btn)");
            photoFrameButton = (ImageView) findViewById2;
            View findViewById3 = findViewById(R.id.photo_on_photo_btn);
            Intrinsics.checkNotNullExpressionValue(findViewById3, "findViewById(R.id.photo_on_photo_btn)");
            photoOnPhotoButton = (ImageView) findViewById3;
            View findViewById4 = findViewById(R.id.photo_album_btn);
            Intrinsics.checkNotNullExpressionValue(findViewById4, "findViewById(R.id.photo_album_btn)");
            photoAlbumButton = (ImageView) findViewById4;
            View findViewById5 = findViewById(R.id.riddles_btn);
            Intrinsics.checkNotNullExpressionValue(findViewById5, "findViewById(R.id.riddles_btn)");
            riddlesButton = (ImageView) findViewById5;
            View findViewById6 = findViewById(R.id.sharing_btn);
            Intrinsics.checkNotNullExpressionValue(findViewById6, "findViewById(R.id.sharing_btn)");
            shareButton = (ImageView) findViewById6;
            View findViewById7 = findViewById(R.id.rating_btn);
            Intrinsics.checkNotNullExpressionValue(findViewById7, "findViewById(R.id.rating_btn)");
            ratingButton = (ImageView) findViewById7;

            View findViewById8 = findViewById(R.id.ad_view_container);
            Intrinsics.checkNotNullExpressionValue(findViewById8, "findViewById(R.id.ad_view_container)");
            FrameLayout frameLayout = (FrameLayout) findViewById8;
            this.adContainerView = frameLayout;
            if (frameLayout == null) {
                Intrinsics.throwUninitializedPropertyAccessException("adContainerView");
                throw null;
            }

            // The AdView is created in code rather than in the layout. Its unit id and size are
            // set before loadAd because the ads library rejects a load without them.
            AdView bannerContainer = new AdView(this);
            frameLayout.addView(bannerContainer);
            bannerContainer.setAdUnitId(getResources().getString(R.string.admob_banner_id));
            // The size comes from getAdSize, so the banner's width in dp matches the current
            // window.
            bannerContainer.setAdSize(getAdSize());

            bannerContainer.loadAd(new AdRequest.Builder().build());

            // Main tiles are a fifth of the screen width and 1.5 times as tall
            int absoluteWidth = BitmapUtils.maxDimension / 5;
            // The sizes are written straight into the layout params during onCreate, before the
            // first layout pass, so no requestLayout call is needed.
            ImageView imageView21 = this.photoFrameButton;
            if (imageView21 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("photoFrameBtn");
                throw null;
            }
            imageView21.getLayoutParams().width = absoluteWidth;
            ImageView imageView22 = this.photoFrameButton;
            if (imageView22 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("photoFrameBtn");
                throw null;
            }
            ViewGroup.LayoutParams layoutParams2 = imageView22.getLayoutParams();
            // Worked example: with maxDimension 1080, the large tiles are 216 wide and (int)(216 *
            // 1.5) = 324 tall; the cast truncates any fraction.
            int absoluteHeight = (int) (absoluteWidth * 1.5);
            layoutParams2.height = absoluteHeight;

            ImageView imageView23 = this.photoOnPhotoButton;
            if (imageView23 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("photoOnPhotoBtn");
                throw null;
            }
            imageView23.getLayoutParams().width = absoluteWidth;
            ImageView imageView24 = this.photoOnPhotoButton;
            if (imageView24 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("photoOnPhotoBtn");
                throw null;
            }
            imageView24.getLayoutParams().height = absoluteHeight;

            ImageView imageView25 = this.photoAlbumButton;
            if (imageView25 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("photoAlbumBtn");
                throw null;
            }
            imageView25.getLayoutParams().width = absoluteWidth;
            ImageView imageView26 = this.photoAlbumButton;
            if (imageView26 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("photoAlbumBtn");
                throw null;
            }
            imageView26.getLayoutParams().height = absoluteHeight;

            // The three smaller buttons are square. At a width of 1080 each one is 180 by 180.
            int absoluteWidth2 = BitmapUtils.maxDimension / 6;
            ImageView imageView27 = this.riddlesButton;
            if (imageView27 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("riddlesBtn");
                throw null;
            }
            imageView27.getLayoutParams().width = absoluteWidth2;
            ImageView imageView28 = this.riddlesButton;
            if (imageView28 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("riddlesBtn");
                throw null;
            }
            imageView28.getLayoutParams().height = absoluteWidth2;

            ImageView imageView29 = this.shareButton;
            if (imageView29 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("shareBtn");
                throw null;
            }
            imageView29.getLayoutParams().width = absoluteWidth2;
            ImageView imageView30 = this.shareButton;
            if (imageView30 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("shareBtn");
                throw null;
            }
            imageView30.getLayoutParams().height = absoluteWidth2;

            ImageView imageView31 = this.ratingButton;
            if (imageView31 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("ratingBtn");
                throw null;
            }
            imageView31.getLayoutParams().width = absoluteWidth2;
            ImageView imageView32 = this.ratingButton;
            if (imageView32 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("ratingBtn");
                throw null;
            }
            imageView32.getLayoutParams().height = absoluteWidth2;

            // The apps button is the smallest square; at a width of 1080 it is 108 by 108.
            int absoluteWidth3 = BitmapUtils.maxDimension / 10;
            ImageView imageView33 = this.appsButton;
            if (imageView33 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("appsBtn");
                throw null;
            }
            imageView33.getLayoutParams().width = absoluteWidth3;
            ImageView imageView34 = this.appsButton;
            if (imageView34 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("appsBtn");
                throw null;
            }
            imageView34.getLayoutParams().height = absoluteWidth3;

            // The index selects which menu action the shared listener performs
            ImageView imageView35 = this.appsButton;
            if (imageView35 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("appsBtn");
                throw null;
            }
            // One listener class serves all seven buttons. Index 0 is the apps button, then 1
            // album, 2 frame, 3 photo-on-photo, 4 riddles, 5 share and 6 rating, so changing an
            // index changes what that button does.
            imageView35.setOnClickListener(new MainMenuClickListener(this, 0));

            ImageView imageView36 = this.photoAlbumButton;
            if (imageView36 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("photoAlbumBtn");
                throw null;
            }
            imageView36.setOnClickListener(new MainMenuClickListener(this, 1));

            ImageView imageView37 = this.photoFrameButton;
            if (imageView37 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("photoFrameBtn");
                throw null;
            }
            imageView37.setOnClickListener(new MainMenuClickListener(this, 2));

            ImageView imageView38 = this.photoOnPhotoButton;
            if (imageView38 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("photoOnPhotoBtn");
                throw null;
            }
            imageView38.setOnClickListener(new MainMenuClickListener(this, 3));

            ImageView imageView39 = this.riddlesButton;
            if (imageView39 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("riddlesBtn");
                throw null;
            }
            imageView39.setOnClickListener(new MainMenuClickListener(this, 4));

            ImageView imageView40 = this.shareButton;
            if (imageView40 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("shareBtn");
                throw null;
            }
            imageView40.setOnClickListener(new MainMenuClickListener(this, 5));

            ImageView imageView41 = this.ratingButton;
            if (imageView41 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("ratingBtn");
                throw null;
            }
            imageView41.setOnClickListener(new MainMenuClickListener(this, 6));
        } catch (Exception e) {
            // The full stack trace is captured as text so it can be sent with the report.
            final String error = ExceptionsKt.stackTraceToString(e);
            try {
                GlobalScope scope = GlobalScope.INSTANCE;
                // The report is started in GlobalScope, so it is not tied to this activity's
                // lifecycle and can finish after the screen closes.
                Deferred report = KotlinUtils.async(scope, new ErrorReportTask(this, "MainActivity-onCreate()", error, null));
                // A second coroutine on the IO dispatcher awaits the deferred report. Any failure
                // while starting either coroutine is swallowed so error handling cannot crash
                // onCreate.
                KotlinUtils.launch(scope, Dispatchers.getIO(), new AwaitReportTask(report, null));
            } catch (Exception unused) {
            }
        } finally {
            // Registering in finally ensures the back callback exists even when setup failed
            // partway.
            registerBackCallback();
        }
    }

    /**
     * Converts the window width from pixels to dp and asks for an anchored adaptive banner for the
     * current orientation.
     */
    public final AdSize getAdSize() {
        int i;
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        // On API 30 and newer, the current window bounds are used. Older versions fall back to the
        // display's width in pixels.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            WindowMetrics currentWindowMetrics = getWindowManager().getCurrentWindowMetrics();
            Intrinsics.checkNotNullExpressionValue(currentWindowMetrics, "this.windowManager.currentWindowMetrics");
            i = currentWindowMetrics.getBounds().width();
        } else {
            i = displayMetrics.widthPixels;
        }

        // Banner size is requested for the window width in dp
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, (int) (i / displayMetrics.density));
    }

    /**
     * The activity is passed as the lifecycle owner, so the dispatcher drops the callback when the
     * activity is destroyed.
     */
    public final void registerBackCallback() {
        getOnBackPressedDispatcher().addCallback(this, new ExitBackCallback(this));
    }
}
