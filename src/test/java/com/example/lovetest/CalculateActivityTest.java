/*
 * Robolectric tests for CalculateActivity, the result screen, which is started with an Intent
 * carrying a score and two names. Each test builds a fresh activity through start, clicks a button
 * or presses back, and then inspects either the dialog Robolectric recorded last or the Intent the
 * activity started last. Delayed UI work only runs when the main looper's clock is moved forward
 * by hand. Picture checks reuse MainActivityTest.imageColour, which samples the centre pixel of a
 * loaded image.
 */
package com.example.lovetest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CalculateActivityTest {

    /**
     * setup() runs create, start and resume, so the views exist and the score extras have been
     * read before any assertion runs.
     */
    private static CalculateActivity start(int score) {
        Intent intent = new Intent().putExtra("score", score).putExtra("name", "alice").putExtra("partnername", "bob");
        return Robolectric.buildActivity(CalculateActivity.class, intent).setup().get();
    }

    @Test
    public void popupShowsScoreAndFaceAfterDelay() throws Exception {
        // The scores sit on both sides of 40 and 60. Here 39 must give the crying face, 40 and 60
        // the middle face, and 61 the laughing face, so both boundary values belong to the middle
        // band.
        int[] scores = {39, 40, 60, 61};
        int cry = Color.rgb(90, 90, 110), middle = Color.rgb(240, 200, 0), laugh = Color.rgb(0, 170, 70);
        int[] faces = {cry, middle, middle, laugh};
        for (int i = 0; i < scores.length; i++) {
            CalculateActivity activity = start(scores[i]);
            // Before the delay has passed, the thumbnail already shows its first picture and the
            // view button is still hidden.
            assertEquals(Color.rgb(200, 0, 30), MainActivityTest.imageColour(activity.findViewById(R.id.thumbnail)));
            assertEquals(View.INVISIBLE, activity.findViewById(R.id.btn_view).getVisibility());
            // Robolectric's main looper is paused, so a posted task runs only when the clock is
            // advanced. Moving it 3.5 s forward lets the delayed popup appear.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));

            Dialog popup = ShadowDialog.getLatestDialog();
            // The popup shows both names upper-cased, even though the extras are lower case.
            assertEquals("Hi !! ALICE, your Love Compatibility with BOB is " + scores[i] + "%",
                    ((TextView) popup.findViewById(R.id.txtresult)).getText().toString());
            assertEquals(faces[i], MainActivityTest.imageColour(popup.findViewById(R.id.imgstatus)));
            // Once the popup is up, the score text leaves the layout (GONE) and the three action
            // buttons become visible.
            assertEquals(View.GONE, activity.findViewById(R.id.txtscore).getVisibility());
            for (int id : new int[] {R.id.btn_view, R.id.btn_try, R.id.btn_share}) {
                assertEquals(View.VISIBLE, activity.findViewById(id).getVisibility());
            }
        }
    }

    @Test
    public void viewShowsQuoteOfScoreBandAfterVideo() throws Exception {
        // The scores probe the band edges: 0 and 10 both fall in "zero", 11 already falls in
        // "ten", 65 falls in "sixty" and 100 in "ninety". The candidate quotes are read from the
        // same asset JSON the activity uses.
        int[] scores = {0, 10, 11, 65, 100};
        String[] bands = {"zero", "zero", "ten", "sixty", "ninety"};
        for (int i = 0; i < scores.length; i++) {
            CalculateActivity activity = start(scores[i]);
            JSONArray band = new JSONObject(activity.loadJSONFromAsset()).getJSONArray(bands[i]);
            List<String> quotes = new ArrayList<>();
            for (int k = 0; k < band.length(); k++) {
                // On screen each quote is framed by a quote mark and a space on each side.
                // Candidates are built the same way, so the contains check compares like with
                // like.
                quotes.add("\" " + band.getJSONObject(k).getString("name") + " \"");
            }
            // The quote dialog is read right after the click, with no looper advance. It must
            // therefore be shown as soon as the video listener reports completion.
            activity.findViewById(R.id.btn_view).performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            String quote = ((TextView) dialog.findViewById(R.id.txtmessagequotes)).getText().toString();
            // The failure message carries the band name and the shown quote, so it points straight
            // at the score that went wrong.
            assertTrue(bands[i] + ": " + quote, quotes.contains(quote));
        }
    }

    @Test
    public void tryAgainGoesBackToStart() {
        CalculateActivity activity = start(65);
        activity.findViewById(R.id.btn_try).performClick();
        // Try again starts StartActivity and also finishes this activity.
        assertEquals(StartActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        // Advancing past the popup delay after finishing proves that no result popup appears later
        // for the finished activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void shareSendsResultText() {
        CalculateActivity activity = start(65);
        activity.findViewById(R.id.btn_share).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The share text comes wrapped in a chooser, and the real send Intent is its EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        String text = share.getStringExtra(Intent.EXTRA_TEXT);
        // The shared text keeps the names lower case, unlike the popup.
        assertTrue(text, text.contains("alice") && text.contains(" bob is 65%"));
    }

    @Test
    public void backFinishes() {
        CalculateActivity activity = start(65);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        // As with try again, the pending popup must not appear once back has finished the
        // activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
        assertNull(ShadowDialog.getLatestDialog());
    }
}
