/*
 * Robolectric tests for MainActivity, the quiz screen. It opens with a greeting dialog, then asks
 * questions with three radio options, and after ten answers it starts CalculateActivity with a
 * percentage score. Expected scores come from the same quiz asset the activity reads through
 * loadJSONFromAsset, matched to on-screen text through capitalised. imageColour is also used by
 * CalculateActivityTest to tell which picture an ImageView holds.
 */
package com.example.lovetest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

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
public class MainActivityTest {

    /** Waits for Glide to fill the view, then returns the colour at its centre. */
    static int imageColour(ImageView view) throws InterruptedException {
        // Glide delivers its result on the main looper, so each round sleeps 25 ms and then idles
        // the looper, giving up after 200 rounds (about 5 s). If no drawable arrives, the next
        // line throws a NullPointerException.
        for (int i = 0; i < 200 && view.getDrawable() == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // newDrawable() returns a separate instance, so setting its bounds leaves the view's own
        // drawable untouched.
        Drawable drawable = view.getDrawable().getConstantState().newDrawable();
        // The picture is scaled into an 8×8 bitmap, and pixel (4, 4) is its centre. Real pixels
        // are drawn because the class runs in NATIVE graphics mode.
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, 8, 8);
        drawable.draw(new Canvas(bitmap));
        return bitmap.getPixel(4, 4);
    }

    private static MainActivity start(String gender) {
        Intent intent = new Intent().putExtra("name", "alice").putExtra("partnername", "bob").putExtra("gender", gender);
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    /**
     * The screen shows questions and options with the first letter upper-cased, so JSON text is
     * converted the same way before lookup. An empty string would throw
     * StringIndexOutOfBoundsException.
     */
    private static String capitalised(String text) {
        return text.substring(0, 1).toUpperCase() + text.substring(1);
    }

    @Test
    public void opensWithGreetingPictureAndFirstQuestion() throws Exception {
        String[] genders = {"male", "female"};
        // The colours are indexed like genders: a male user's greeting shows the first picture and
        // a female user's the second.
        int[] pictures = {Color.rgb(233, 30, 140), Color.rgb(30, 100, 230)}; // girl.png, boy.png
        for (int i = 0; i < genders.length; i++) {
            MainActivity activity = start(genders[i]);
            Dialog greeting = ShadowDialog.getLatestDialog();
            String text = ((TextView) greeting.findViewById(R.id.txtresult)).getText().toString();
            assertTrue(text, text.contains("ALICE") && text.contains("BOB"));
            assertEquals(pictures[i], imageColour(greeting.findViewById(R.id.imgstatus)));
            // The greeting has to be dismissed with its button before the quiz views are checked.
            greeting.findViewById(R.id.btnresult).performClick();
            assertFalse(greeting.isShowing());

            TextView question = activity.findViewById(R.id.txtquestion);
            assertTrue(question.isShown());
            assertTrue(Character.isUpperCase(question.getText().charAt(0)));
            for (int id : new int[] {R.id.radio_id1, R.id.radio_id2, R.id.radio_id3}) {
                RadioButton option = activity.findViewById(id);
                assertTrue(Character.isUpperCase(option.getText().charAt(0)));
                // The identity comparison (==) checks that the options share the very Typeface
                // object used by the question.
                assertTrue(option.getTypeface() != null && option.getTypeface() == question.getTypeface());
            }
        }
    }

    @Test
    public void tenDistinctAnswersGiveScorePercentage() throws Exception {
        MainActivity activity = start("male");
        JSONArray quiz = new JSONObject(activity.loadJSONFromAsset()).getJSONArray("quiz");
        Map<String, JSONObject> byQuestion = new HashMap<>();
        for (int i = 0; i < quiz.length(); i++) {
            // Keying by the capitalised question lets the text read from the screen find its JSON
            // entry directly.
            byQuestion.put(capitalised(quiz.getJSONObject(i).getString("quest")), quiz.getJSONObject(i));
        }
        int[] ids = {R.id.radio_id1, R.id.radio_id2, R.id.radio_id3};
        HashSet<String> asked = new HashSet<>();
        int expected = 0;
        for (int i = 0; i < 10; i++) {
            String question = ((TextView) activity.findViewById(R.id.txtquestion)).getText().toString();
            // add() returns false for a repeat, so all ten questions asked must be distinct.
            assertTrue(asked.add(question));
            JSONObject entry = byQuestion.get(question);
            String[] options = entry.getString("options").split("#");
            String[] scores = entry.getString("answers").split("#");
            // ids[i % 3] picks options 1, 2, 3, 1, …, so every position gets chosen. The score for
            // the picked option is the "answers" value at the same index as the matching "options"
            // value in the '#'-separated lists.
            RadioButton chosen = activity.findViewById(ids[i % 3]);
            for (int k = 0; k < 3; k++) {
                if (capitalised(options[k]).equals(chosen.getText().toString())) {
                    expected += Integer.parseInt(scores[k]);
                }
            }
            chosen.performClick();
        }
        Intent result = shadowOf(activity).getNextStartedActivity();
        assertEquals(CalculateActivity.class.getName(), result.getComponent().getClassName());
        // The expected percentage uses integer division: a total of 13 gives 13 * 100 / 20 = 65.
        assertEquals(expected * 100 / 20, result.getIntExtra("score", -1));
        assertEquals("alice", result.getStringExtra("name"));
        assertEquals("bob", result.getStringExtra("partnername"));
    }

    @Test
    public void backFinishes() {
        MainActivity activity = start("male");
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
