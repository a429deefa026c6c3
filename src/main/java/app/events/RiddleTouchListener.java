/*
 * Feeds touches on the riddle screen into a GestureDetector and offers nextPage and previousPage,
 * which step RiddleActivity's currentIndex through BitmapUtils.riddles with wrap-around, redisplay
 * the question and slide the page view in.
 */
package app.events;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.ixritro.photoeditor.bookphotoframes.R;
import com.ixritro.photoeditor.bookphotoframes.RiddleActivity;
import kotlin.jvm.internal.Intrinsics;

public final class RiddleTouchListener implements View.OnTouchListener {
    public final RiddleActivity activity;
    public final GestureDetector gestureDetector;

    public final void nextPage(){
        RiddleActivity activity = this.activity;
        int currentIndex = activity.currentIndex;
        // Wraps past the end: with 5 riddles, index 4 becomes 0, and any lower index goes up by
        // one.
        activity.currentIndex = (currentIndex<BitmapUtils.riddles.size()-1)?activity.currentIndex+1:0;
        // The index changes before showQuestion runs, and the page animation starts after it.
        activity.showQuestion();
        final Animation animation = AnimationUtils.loadAnimation(this.activity, R.anim.right_to_left);
        Intrinsics.checkNotNullExpressionValue(animation, "loadAnimation(this@Riddl…ty, R.anim.right_to_left)");
        final View page = this.activity.page;
        if(page!=null) {
            page.startAnimation(animation);
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("page");
        throw null;
    }

    public final void previousPage(){
        RiddleActivity activity = this.activity;
        // Wraps before the start: index 0 becomes size - 1, e.g. 4 with 5 riddles.
        if(activity.currentIndex>0){
            --activity.currentIndex;
        }else{
            activity.currentIndex = BitmapUtils.riddles.size()-1;
        }
        activity.showQuestion();
        final Animation animation = AnimationUtils.loadAnimation(this.activity, R.anim.left_to_right);
        Intrinsics.checkNotNullExpressionValue(animation, "loadAnimation(this@Riddl…ty, R.anim.left_to_right)");
        final View page = this.activity.page;
        if(page != null) {
            page.startAnimation(animation);
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("page");
        throw null;
    }

    public final boolean handleTouch(View view, MotionEvent motionEvent){
        // The detector's result is returned as is, so the view consumes the touch only when the
        // detector reports it handled.
        return this.gestureDetector.onTouchEvent(motionEvent);
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent){
        return handleTouch(view, motionEvent);
    }

    public RiddleTouchListener(RiddleActivity activity) {
        this.activity = activity;
        // SwipeGestureListener is given this instance, so it can reach nextPage and previousPage.
        this.gestureDetector = new GestureDetector(activity, new SwipeGestureListener(this));
    }
}
