/*
 * Bitmap helpers plus static state that other classes share: the riddle list, a string list, a
 * preferences handle and the width bound for shrinking photos. blurBitmap shrinks an image to 40%
 * and blurs it with a RenderScript intrinsic. The two rounded-photo methods shrink by an integer
 * divisor, draw a white rounded rectangle and then the photo with SRC_IN so only that area keeps
 * it, and then stroke its edge. The rest start ViewStatsTask in the background, copy streams in 1
 * KB chunks and build a looping scale animation.
 */
package app.events;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Xfermode;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import kotlinx.coroutines.Deferred;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;
import kotlin.jvm.internal.Intrinsics;
import kotlin.math.MathKt;
import util.KotlinUtils;

public final class BitmapUtils {

	/**
	 * Width bound used by both rounded-photo methods to choose their integer shrink divisor.
	 */
	public static int maxDimension = 480;
	public static SharedPreferences preferences;
	/**
	 * RiddleButtonListener pages through this list with wrap-around and shares entries from it by
	 * currentIndex.
	 */
	public static List<RiddleEntry> riddles = new ArrayList<>();
	public static List<String> entries = new ArrayList<>();

	/**
	 * Hands ViewStatsTask to KotlinUtils.async on GlobalScope, then passes the returned Deferred
	 * to AwaitReportTask launched on the main dispatcher; an exception while starting either is
	 * swallowed.
	 */
	public static void startViewStats(Context context) {
		Intrinsics.checkNotNullParameter(context, "context");
		try {
			GlobalScope scope = GlobalScope.INSTANCE;
			Deferred report = KotlinUtils.async(scope, new ViewStatsTask(context, null));
			KotlinUtils.launch(scope, Dispatchers.getMain(), new AwaitReportTask(report, null));
		} catch (Exception ignored) {
		}
	}

	/**
	 * The result is the shrunken copy, not a bitmap at the source size: a 1000x800 image comes
	 * back blurred at 400x320, resized without filtering.
	 */
	public static Bitmap blurBitmap(Context context, Bitmap image, float blurRadius) {
		Bitmap resized = Bitmap.createScaledBitmap(image, MathKt.roundToInt(image.getWidth() * 0.4d), MathKt.roundToInt(image.getHeight() * 0.4d), false);
		Intrinsics.checkNotNullExpressionValue(resized, "createScaledBitmap(image, mWidth, mHeight, false)");

		Bitmap blurredBitmap = Bitmap.createBitmap(resized);
		Intrinsics.checkNotNullExpressionValue(blurredBitmap, "createBitmap(givenBitmap)");
		RenderScript rs = RenderScript.create(context);
		ScriptIntrinsicBlur blur = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
		Allocation input = Allocation.createFromBitmap(rs, resized);
		Allocation output = Allocation.createFromBitmap(rs, blurredBitmap);
		blur.setRadius(blurRadius);
		blur.setInput(input);
		blur.forEach(output);
		output.copyTo(blurredBitmap);
		// Each call makes its own RenderScript context, so it is released here with its script
		// and allocations.
		input.destroy();
		output.destroy();
		blur.destroy();
		rs.destroy();
		return blurredBitmap;
	}

	/**
	 * Copies in 1 KB chunks until read returns -1. A read or write error is thrown on, so the
	 * caller sees a copy that stopped partway. Neither stream is closed here.
	 */
	public static void copyStream(InputStream in, FileOutputStream out) {
		try {
			byte[] buffer = new byte[1024];
			while (true) {
				int read = in.read(buffer, 0, 1024);
				if (read != -1) {
					out.write(buffer, 0, read);
				} else {
					return;
				}
			}
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Picks one of two mirror-image animations at random: X shrinks from 1.0 to 0.75 while Y grows
	 * from 0.75 to 1.0, or the reverse, both pivoting on the view's centre.
	 */
	public static ScaleAnimation createScaleAnimation() {
		ScaleAnimation anim=null;
		try {
			if (kotlin.random.Random.Default.nextBoolean()) {
				anim = new ScaleAnimation(1.0f, 0.75f, 0.75f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
			} else {
				anim = new ScaleAnimation(0.75f, 1.0f, 1.0f, 0.75f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
			}
			anim.setDuration(2500);
			anim.setInterpolator(new LinearInterpolator());
			anim.setRepeatCount(Animation.INFINITE);
			// REVERSE makes each 2.5 s pass plays back the other way, forever.
			anim.setRepeatMode(Animation.REVERSE);
		} catch (Exception ignored) {
			// If a setter throws after construction, the partly set-up animation is still
			// returned; only a missing animation rethrows.
			if (anim == null) {
				Intrinsics.throwUninitializedPropertyAccessException("anim");
				throw null;
			}
		}
		return anim;
	}


	public static Bitmap toRoundedPhoto(Bitmap bitmap){
		Bitmap output=null;
		// Divisor is width/maxDimension + 1, so a 1000 px photo is divided by 3 to 333 px, an
		// exactly 480 px one by 2 to 240 px, and anything narrower keeps its size.
		int a=(bitmap.getWidth()/maxDimension)+1;
		Bitmap photoBitmap=Bitmap.createScaledBitmap(bitmap,bitmap.getWidth()/a,bitmap.getHeight()/a,true);
		output = Bitmap.createBitmap(photoBitmap.getWidth(),photoBitmap.getHeight(),Bitmap.Config.ARGB_8888);
		Bitmap mutableBitmap=null;
		try {
			mutableBitmap=output.copy(Bitmap.Config.ARGB_8888,true);
		}catch (Exception e){
			return output;
		}
		try {

			Canvas canvas=new Canvas(mutableBitmap);
			Paint paint=new Paint();

			Rect rect=new Rect(0,0,photoBitmap.getWidth(),photoBitmap.getHeight());
			RectF rectF=new RectF(rect);
			int radius=25;
			paint.setAntiAlias(true);
			canvas.drawARGB(0,0,0,0);

			int color=Color.parseColor("#FFFFFFFF");
			paint.setColor(color);
			paint.setStyle(Paint.Style.FILL_AND_STROKE);
			// This opaque rounded rectangle is the mask: with SRC_IN set next, the photo is kept
			// only where the rectangle already painted, so the rounded corners stay transparent.
			canvas.drawRoundRect(rectF,radius,radius,paint);

			Xfermode xfermode=new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
			paint.setXfermode(xfermode);
			BlurMaskFilter blurMaskFilter=new BlurMaskFilter(2,
					BlurMaskFilter.Blur.NORMAL);
			paint.setMaskFilter(blurMaskFilter);

			canvas.drawBitmap(photoBitmap,0,0,paint);
			// The white stroke is centred on the rectangle's edge, so about half of its 25 px
			// width falls outside the bitmap.
			paint.setStyle(Paint.Style.STROKE);
			paint.setColor(Color.WHITE);
			paint.setStrokeWidth(25);
			canvas.drawRoundRect(rectF,radius,radius,paint);

		}catch (Exception e){
			return mutableBitmap;
		}
		return mutableBitmap;
	}
	public static Bitmap toRoundedPhotoScaled(Bitmap bitmap){
		Bitmap photoBitmap;
		try {
			// Unlike toRoundedPhoto, the divisor is width/maxDimension raised from 0 to 1: a 1000
			// px photo is halved to 500 px, and anything under 960 px keeps its size.
			int a=(bitmap.getWidth()/maxDimension);
			if(a==0){
				a=1;
			}
			 photoBitmap=Bitmap.createScaledBitmap(bitmap,bitmap.getWidth()/a,bitmap.getHeight()/a,true);
		}catch (Exception e){
			// Each stage that throws returns the last bitmap it already has instead of propagating
			// the error.
			return bitmap;
		}

		Bitmap output=null;
		try {
			 output = Bitmap.createBitmap(photoBitmap.getWidth(),photoBitmap.getHeight(),Bitmap.Config.ARGB_8888);
		}catch (Exception e){
			return photoBitmap;
		}
		Bitmap mutableBitmap=null;
		try {
			mutableBitmap=output.copy(Bitmap.Config.ARGB_8888,true);
		}catch (Exception e){
			return output;
		}
		try {

			Canvas canvas=new Canvas(mutableBitmap);
			Paint paint=new Paint();

			Rect rect=new Rect(0,0,photoBitmap.getWidth(),photoBitmap.getHeight());
			RectF rectF=new RectF(rect);
			int radius=25;
			paint.setAntiAlias(true);
			canvas.drawARGB(0,0,0,0);

			int color=Color.parseColor("#FFFFFFFF");
			paint.setColor(color);
			paint.setStyle(Paint.Style.FILL_AND_STROKE);
			canvas.drawRoundRect(rectF,radius,radius,paint);

			Xfermode xfermode=new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
			paint.setXfermode(xfermode);
			// Here the mask blur uses the 25 px corner radius instead of 2 px, giving a much
			// softer edge.
			BlurMaskFilter blurMaskFilter=new BlurMaskFilter(radius,
					BlurMaskFilter.Blur.NORMAL);
			paint.setMaskFilter(blurMaskFilter);

			canvas.drawBitmap(photoBitmap,0,0,paint);
			paint.setStyle(Paint.Style.STROKE);
			paint.setColor(Color.TRANSPARENT);
			paint.setStrokeWidth(30);
			canvas.drawRoundRect(rectF,radius,radius,paint);

		}catch (Exception e){
			return mutableBitmap;
		}
		return mutableBitmap;
	}

}
