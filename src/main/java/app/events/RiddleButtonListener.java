/*
 * Handles the riddle screen's buttons in one class switched on action, with the activity's
 * currentIndex as the shared position. Action 0 steps back and 1 steps forward through
 * BitmapUtils.riddles with wrap-around, each calling showQuestion and then sliding the page in
 * from the matching side. Action 2 shares the current riddle through a chooser, and any other
 * value hides the answer button and shows the answer view.
 */
package app.events;

import android.content.Intent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.ixritro.photoeditor.bookphotoframes.R;
import com.ixritro.photoeditor.bookphotoframes.RiddleActivity;
import kotlin.jvm.internal.Intrinsics;

public final class RiddleButtonListener implements View.OnClickListener {
    public final RiddleActivity activity;
    /**
     * Fixed at construction; values other than 0, 1 and 2 all reveal the answer.
     */
    public final int action;

    public RiddleButtonListener(RiddleActivity riddleActivity, int action) {
        this.action = action;
        this.activity = riddleActivity;
    }

    @Override
    public void onClick(View view) {
        switch (action) {
            case 0:
                RiddleActivity activity = this.activity;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                int i = activity.currentIndex;
                // Going back from 0 wraps to the last entry: with 5 riddles, 0 becomes 5 and then
                // 4, while 3 simply becomes 2.
                if (i <= 0) {
                    i = BitmapUtils.riddles.size();
                }
                i = i - 1;
                activity.currentIndex = i;
                activity.showQuestion();
                // Back slides left_to_right and forward slides right_to_left, each started after
                // showQuestion has run.
                Animation slideIn = AnimationUtils.loadAnimation(activity, R.anim.left_to_right);
                Intrinsics.checkNotNullExpressionValue(slideIn, "loadAnimation(this@Riddl\u2026ty, R.anim.left_to_right)");
                View view2 = activity.page;
                if (view2 != null) {
                    view2.startAnimation(slideIn);
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("page");
                throw null;
            case 1:
                RiddleActivity activity2 = this.activity;
                Intrinsics.checkNotNullParameter(activity2, "this$0");
                int i2 = activity2.currentIndex;

                // Forward wraps from the last index to 0: with 5 riddles, 3 goes to 4 and 4 goes
                // to 0.
                activity2.currentIndex = i2 < BitmapUtils.riddles.size() - 1 ? i2 + 1 : 0;
                activity2.showQuestion();
                Animation slideIn2 = AnimationUtils.loadAnimation(activity2, R.anim.right_to_left);
                Intrinsics.checkNotNullExpressionValue(slideIn2, "loadAnimation(this@Riddl\u2026ty, R.anim.right_to_left)");
                View view3 = activity2.page;
                if (view3 != null) {
                    view3.startAnimation(slideIn2);
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("page");
                throw null;
            case 2:
                RiddleActivity activity3 = this.activity;
                Intrinsics.checkNotNullParameter(activity3, "this$0");
                // An out-of-range currentIndex or a failed chooser launch is swallowed, so the tap
                // then does nothing.
                try {
                    Intent sharingIntent = new Intent();
                    sharingIntent.setAction("android.intent.action.SEND");
                    // The shared text is the riddle, a newline, then an app-store link ending in
                    // that entry's packageId; the answer is not included.
                    sharingIntent.putExtra("android.intent.extra.TEXT", BitmapUtils.riddles.get(activity3.currentIndex).text + "\n for more  https://play.google.com/store/apps/details?id=" + BitmapUtils.riddles.get(activity3.currentIndex).packageId);

                    sharingIntent.setType("text/plain");
                    activity3.startActivity(Intent.createChooser(sharingIntent, "Send to..."));
                    return;
                } catch (Exception ignored) {
                    return;
                }
            default:
                RiddleActivity activity4 = this.activity;
                Intrinsics.checkNotNullParameter(activity4, "this$0");
                // This only reveals; no case here hides the answer or shows the button again.
                ImageView imageView2 = activity4.ansBtn;
                if (imageView2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("ansBtn");
                    throw null;
                }
                imageView2.setVisibility(View.GONE);
                View view4 = activity4.answer;
                if (view4 != null) {
                    view4.setVisibility(View.VISIBLE);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("answer");
                    throw null;
                }
        }
    }
}
