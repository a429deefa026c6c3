/*
 * Sizes and loads an adaptive banner ad once CropActivity has been laid out. As a global-layout
 * callback it may fire on every layout pass, but it acts only the first time, guarded by the
 * activity's bannerLoaded flag. It then sets the unit id from string resources and takes the ad
 * container's width in pixels, or the window width when that is 0. Finally it converts that width
 * to density-independent units for an anchored adaptive size and requests an ad.
 */
package app.events;

import android.graphics.Rect;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowMetrics;

import com.ixritro.photoeditor.bookphotoframes.CropActivity;
import com.ixritro.photoeditor.bookphotoframes.R;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import kotlin.jvm.internal.Intrinsics;

public final class BannerLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	public final CropActivity activity;
	public final AdView bannerView;
	public BannerLayoutListener(CropActivity cropActivity, AdView banner) {
        this.activity = cropActivity;
        this.bannerView = banner;
    }
	@Override
	public void onGlobalLayout() {
		CropActivity activity = this.activity;
		Intrinsics.checkNotNullParameter(activity, "this$0");
		AdView banner = this.bannerView;
		Intrinsics.checkNotNullParameter(banner, "$bannerView1");
		// The flag is set before any other work, so later layout passes skip loading even if this
		// pass throws below.
		if (!activity.bannerLoaded) {
			activity.bannerLoaded = true;
			banner.setAdUnitId(activity.getResources().getString(R.string.admob_banner_id));
			View view = activity.adContainerView1;
			if (view == null) {
				Intrinsics.throwUninitializedPropertyAccessException("adContainerView1");
				throw null;
			}
			float adWidth = view.getWidth();
            int i=1;
			// Fall back to the screen width while the container has not been measured yet
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
				WindowMetrics currentWindowMetrics = activity.getWindowManager().getCurrentWindowMetrics();
				Intrinsics.checkNotNullExpressionValue(currentWindowMetrics, "getWindowManager().getCurrentWindowMetrics()");
				Rect bounds = currentWindowMetrics.getBounds();
				Intrinsics.checkNotNullExpressionValue(bounds, "windowMetrics.bounds");
				// i stays 1 only when the container width is 0, and only then is the window bounds
				// width used.
				if (adWidth != 0.0f) {
					i = 0;
				}
				if (i != 0) {
					adWidth = bounds.width();
				}
			} else {
				DisplayMetrics outMetrics = new DisplayMetrics();
				activity.getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
				if (adWidth != 0.0f) {
					i = 0;
				}
				if (i != 0) {
					adWidth = outMetrics.widthPixels;
				}
			}
			// The cast truncates: a 1080 px width at density 2.75 gives 392.7, so 392 dp.
			banner.setAdSize(AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, (int) (adWidth / activity.getResources().getDisplayMetrics().density)));
			banner.loadAd(new AdRequest.Builder().build());
		}
	}
}
