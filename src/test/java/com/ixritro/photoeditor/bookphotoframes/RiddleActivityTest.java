/*
 * Robolectric tests for RiddleActivity, which pages through riddles that
 * RiddleActivity.Companion.loadQuestions parses into the static BitmapUtils.riddles list. The
 * screen reads the list and keeps its position in currentIndex. Pages turn with buttons or
 * horizontal swipes and wrap at both ends. Each question's answer stays hidden until its button is
 * clicked. One test checks the loaded list against the raw data resource. Another writes to
 * BitmapUtils.riddles directly to test parsing on its own. The last checks that an interstitial is
 * shown behind a loading dialog on every third page.
 */
package com.ixritro.photoeditor.bookphotoframes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import app.events.BitmapUtils;
import app.events.RiddleEntry;

import java.io.InputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Scanner;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RiddleActivityTest {

    @Test
    public void shippedRiddlesLoadAndTheFirstShowsWithItsAnswerHidden() throws Exception {
        RiddleActivity riddles = Robolectric.buildActivity(RiddleActivity.class).setup().get();

        Set<String> shipped = new HashSet<>();
        try (InputStream in = riddles.getResources().openRawResource(R.raw.data)) {
            // The \A delimiter matches only at the start of input, so next() returns the whole
            // resource as one string.
            JSONArray questions = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next())
                    .getJSONArray("questions");
            for (int i = 0; i < questions.length(); i++) {
                shipped.add(questions.getJSONObject(i).getString("question"));
            }
        }
        Set<String> loaded = new HashSet<>();
        for (RiddleEntry entry : BitmapUtils.riddles) {
            loaded.add(entry.text);
        }
        assertEquals(shipped, loaded);
        // The set comparison merges duplicates, so the list size is also checked against the
        // number of distinct shipped questions.
        assertEquals(shipped.size(), BitmapUtils.riddles.size());

        assertEquals(BitmapUtils.riddles.get(0).text, text(riddles, R.id.question));
        assertEquals(BitmapUtils.riddles.get(0).answer, text(riddles, R.id.answer));
        // The answer starts hidden and the reveal button visible; clicking the button swaps the
        // two.
        assertEquals(View.GONE, riddles.findViewById(R.id.answer).getVisibility());
        assertEquals(View.VISIBLE, riddles.findViewById(R.id.ansbtn).getVisibility());

        riddles.findViewById(R.id.ansbtn).performClick();
        assertEquals(View.VISIBLE, riddles.findViewById(R.id.answer).getVisibility());
        assertEquals(View.GONE, riddles.findViewById(R.id.ansbtn).getVisibility());
    }

    @Test
    public void buttonsAndSwipesTurnPagesWithWrapAround() {
        RiddleActivity riddles = Robolectric.buildActivity(RiddleActivity.class).setup().get();
        int last = BitmapUtils.riddles.size() - 1;

        // Previous on the first riddle wraps to the last one, and next on the last wraps back to
        // 0.
        riddles.findViewById(R.id.prevbtn).performClick();
        assertEquals(last, riddles.currentIndex);
        assertEquals(BitmapUtils.riddles.get(last).text, text(riddles, R.id.question));
        riddles.findViewById(R.id.nextbtn).performClick();
        assertEquals(0, riddles.currentIndex);
        assertEquals(BitmapUtils.riddles.get(0).text, text(riddles, R.id.question));

        View page = riddles.findViewById(R.id.page);
        // A right-to-left swipe (250 to 50) moves forward, and left-to-right moves back. A second
        // backward swipe from 0 wraps to the last riddle.
        swipe(page, 250, 50);
        assertEquals(1, riddles.currentIndex);
        assertEquals(BitmapUtils.riddles.get(1).text, text(riddles, R.id.question));
        swipe(page, 50, 250);
        assertEquals(0, riddles.currentIndex);
        swipe(page, 50, 250);
        assertEquals(last, riddles.currentIndex);
    }

    @Test
    public void shareSendsTheQuestion() {
        RiddleActivity riddles = Robolectric.buildActivity(RiddleActivity.class).setup().get();

        riddles.findViewById(R.id.sharebtn).performClick();
        Intent chooser = shadowOf(riddles).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(text(riddles, R.id.question)));
    }

    @Test
    public void malformedDataKeepsWhatWasReadBefore() {
        List<RiddleEntry> earlier = new ArrayList<>();
        earlier.add(new RiddleEntry("q", "a", "p"));
        BitmapUtils.riddles = earlier;
        // Text that is not JSON leaves the earlier list instance in place.
        RiddleActivity.Companion.loadQuestions("this is not JSON");
        assertSame(earlier, BitmapUtils.riddles);

        // Q2 has no answer. Q3 is complete but also missing from the result, so loading stops at
        // the first incomplete entry and keeps only the entries read before it.
        RiddleActivity.Companion.loadQuestions("{\"questions\": ["
                + "{\"question\": \"Q1\", \"answer\": \"A1\", \"pkg\": \"p1\"},"
                + "{\"question\": \"Q2\", \"pkg\": \"p2\"},"
                + "{\"question\": \"Q3\", \"answer\": \"A3\", \"pkg\": \"p3\"}]}");
        assertEquals(1, BitmapUtils.riddles.size());
        assertEquals("Q1", BitmapUtils.riddles.get(0).text);
        assertEquals("A1", BitmapUtils.riddles.get(0).answer);
    }

    @Test
    public void everyThirdQuestionShowsALoadedAdAfterTheLoadingDialog() {
        RiddleActivity riddles = Robolectric.buildActivity(RiddleActivity.class).setup().get();
        // Question 0 found no ad: none is shown, one is loaded for next time.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(riddles.loadingDialog.isShowing());
        assertNotNull(riddles.interstitialAd);

        // Questions 1 and 2 show neither the dialog nor the ad.
        riddles.findViewById(R.id.nextbtn).performClick();
        riddles.findViewById(R.id.nextbtn).performClick();
        assertFalse(riddles.loadingDialog.isShowing());
        assertNotNull(riddles.interstitialAd);

        riddles.findViewById(R.id.nextbtn).performClick();
        assertEquals(3, riddles.currentIndex);
        // On question 3 the loading dialog appears. After 2.5 s it is gone and the loaded ad has
        // been used, which leaves the field null.
        assertTrue(riddles.loadingDialog.isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertFalse(riddles.loadingDialog.isShowing());
        assertNull(riddles.interstitialAd);
    }

    private static String text(RiddleActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** A fast horizontal fling across the page: down, four moves, up. */
    private static void swipe(View page, float fromX, float toX) {
        long down = SystemClock.uptimeMillis();
        // The swipe runs along the page's vertical middle.
        float y = page.getHeight() / 2f;
        page.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, fromX, y, 0));
        for (int i = 1; i <= 4; i++) {
            // Four moves step a quarter of the way each, 10 ms apart (250 to 50 passes 200, 150,
            // 100, 50). With the up event at 50 ms, the gesture is fast enough to count as a
            // fling.
            page.dispatchTouchEvent(MotionEvent.obtain(down, down + 10 * i, MotionEvent.ACTION_MOVE,
                    fromX + (toX - fromX) * i / 4, y, 0));
        }
        page.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, toX, y, 0));
    }
}
