/*
 * Robolectric tests for StartActivity, the entry screen where the user enters two names, picks a
 * gender and opens the feedback, share, rate, more-apps and privacy actions. Most tests go through
 * behindTheCheck, which builds the activity and then repeats by hand the setup onCreate performs
 * after its package-name checks, so listeners and the rate prompt are live. Results are read from
 * the Intent started last, the latest dialog or toast, or the "apprater" preferences that count
 * launches. Preferences and recorded dialogs persist between calls within one test, so the order
 * of steps in ratePromptNeedsSevenLaunchesAndThreeDays matters.
 */
package com.example.lovetest;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;


import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.lang.reflect.Method;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    /**
     * One day in milliseconds: 24 × 60 × 60 × 1000 = 86,400,000.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;

    /** Starts StartActivity, then does by hand what onCreate does after its package-name checks. */
    static StartActivity behindTheCheck() throws Exception {
        StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        // The steps follow onCreate's order: fields and ad SDK set-up first, then views, the radio
        // listener, the bottom views, the rate check and the bottom buttons.
        activity.windowManager = activity.getWindowManager();
        activity.divDisplay = activity.windowManager.getDefaultDisplay();
        activity.animZoomIn = AnimationUtils.loadAnimation(activity, R.anim.zoom_in);
        StartAppSDK.init(activity, activity.getResources().getString(R.string.startappid), true);
        StartAppAd.disableSplash();
        StartAppSDK.setUserConsent(activity, "pas", System.currentTimeMillis(), true);
        activity.initialization();
        activity.radiobuttonclick();
        activity.initializationbottom();
        // ratelaunch is private, so it is reached through reflection. Each call counts one launch
        // in the rater preferences and may show the rate dialog.
        Method ratelaunch = StartActivity.class.getDeclaredMethod("ratelaunch");
        ratelaunch.setAccessible(true);
        ratelaunch.invoke(activity);
        activity.initializebottombutton();
        return activity;
    }

    private static Intent clickAndGetStarted(StartActivity activity, int id) {
        activity.findViewById(id).performClick();
        // Returns null when the click started nothing. Each call also removes the returned Intent
        // from Robolectric's queue, so consecutive calls see only new starts.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static SharedPreferences rater() {
        // This is the same preference file the rate logic reads and writes, so tests can preset or
        // inspect its counters.
        return RuntimeEnvironment.getApplication().getSharedPreferences("apprater", Context.MODE_PRIVATE);
    }

    @Test
    public void launcherShowsStartScreen() {
        Context context = RuntimeEnvironment.getApplication();
        // The launcher Intent is resolved from the manifest and must point at StartActivity.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(StartActivity.class.getName(), launch.getComponent().getClassName());

        // This is a plain setup without behindTheCheck, yet every listed view must already be
        // shown, so the layout is in place after ordinary creation.
        StartActivity activity = Robolectric.buildActivity(StartActivity.class, launch).setup().get();
        int[] ids = {R.id.name, R.id.partnername, R.id.btn_start, R.id.groupradio, R.id.radio_id1, R.id.radio_id2,
                R.id.btn_feedback, R.id.btn_moreapp, R.id.btn_privacy, R.id.btn_rateus, R.id.btn_shareapp};
        Class<?>[] types = {EditText.class, EditText.class, ImageView.class, RadioGroup.class, RadioButton.class,
                RadioButton.class, Button.class, Button.class, Button.class, Button.class, Button.class};
        for (int i = 0; i < ids.length; i++) {
            View view = activity.findViewById(ids[i]);
            assertTrue(types[i].isInstance(view));
            assertTrue(view.isShown());
        }
    }

    @Test
    public void startSendsLowerCasedNamesAndChosenGender() throws Exception {
        StartActivity activity = behindTheCheck();
        ((EditText) activity.findViewById(R.id.name)).setText("Alice");
        ((EditText) activity.findViewById(R.id.partnername)).setText("BoB");
        // A 0 means no tap. The first start therefore checks the default gender, male, before any
        // radio button is touched.
        int[] taps = {0, R.id.radio_id2, R.id.radio_id1};
        String[] genders = {"male", "female", "male"};
        for (int i = 0; i < taps.length; i++) {
            if (taps[i] != 0) {
                activity.findViewById(taps[i]).performClick();
            }
            Intent intent = clickAndGetStarted(activity, R.id.btn_start);
            assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
            // The names are lower-cased, so "Alice" becomes "alice" and "BoB" becomes "bob".
            assertEquals("alice", intent.getStringExtra("name"));
            assertEquals("bob", intent.getStringExtra("partnername"));
            assertEquals(genders[i], intent.getStringExtra("gender"));
        }
    }

    @Test
    public void emptyNameShowsToastAndStartsNothing() throws Exception {
        StartActivity activity = behindTheCheck();
        ((EditText) activity.findViewById(R.id.partnername)).setText("bob");
        // With only the partner name filled in, nothing starts and a toast is shown instead.
        assertNull(clickAndGetStarted(activity, R.id.btn_start));
        assertEquals("PLease Enter Your Name or Partner's Name", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void feedbackChecksFieldsThenSendsMail() throws Exception {
        StartActivity activity = behindTheCheck();
        activity.findViewById(R.id.btn_feedback).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The close button dismisses the dialog without sending anything.
        dialog.findViewById(R.id.btnclose).performClick();
        assertFalse(dialog.isShowing());

        activity.findViewById(R.id.btn_feedback).performClick();
        dialog = ShadowDialog.getLatestDialog();
        EditText subject = dialog.findViewById(R.id.subject);
        EditText body = dialog.findViewById(R.id.body);
        // Validation stops at the first empty field: only the subject gets an error at first, and
        // the body gets one only after the subject is filled. Nothing starts until both fields are
        // filled.
        dialog.findViewById(R.id.btnsend).performClick();
        assertNotNull(subject.getError());
        assertNull(body.getError());
        subject.setText("Hello");
        dialog.findViewById(R.id.btnsend).performClick();
        assertNotNull(body.getError());
        assertNull(shadowOf(activity).getNextStartedActivity());

        body.setText("Nice app");
        dialog.findViewById(R.id.btnsend).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertArrayEquals(new String[] {" support@lovetest.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("Hello", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        // The body gets three newlines and the app name appended after it.
        assertEquals("Nice app\n\n\nLove Test", mail.getStringExtra(Intent.EXTRA_TEXT));
        // Sending the mail also finishes the activity.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void shareAppOffersRecommendation() throws Exception {
        Intent chooser = clickAndGetStarted(behindTheCheck(), R.id.btn_shareapp);
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("Let me recommend you this application"));
    }

    @Test
    public void rateUsOpensMarket() throws Exception {
        StartActivity activity = behindTheCheck();
        // A device always has the system chooser; here no store app is installed.
        ComponentName system = new ComponentName("android", "com.android.internal.app.ChooserActivity");
        // With checkActivities on, startActivity throws for any Intent nothing resolves. The
        // registered chooser resolves, but a bare market Intent would not.
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(system);
        IntentFilter filter = new IntentFilter(Intent.ACTION_CHOOSER);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(system, filter);
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Intent chooser = clickAndGetStarted(activity, R.id.btn_rateus);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent view = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("market://details?id=com.example.lovetest", view.getDataString());
        // Only the chooser was started; no second Intent follows it.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void moreAppsOpensDeveloperPage() throws Exception {
        Intent view = clickAndGetStarted(behindTheCheck(), R.id.btn_moreapp);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://play.google.com/store/apps/developer?id=ExampleDeveloper", view.getDataString());
    }

    @Test
    public void privacyShowsPolicyAndBackFinishes() throws Exception {
        Intent intent = clickAndGetStarted(behindTheCheck(), R.id.btn_privacy);
        assertEquals(PrivacyActivity.class.getName(), intent.getComponent().getClassName());
        PrivacyActivity privacy = Robolectric.buildActivity(PrivacyActivity.class, intent).setup().get();
        // Ids privacy2 to privacy24 over even numbers, without 12. Each text must be shown and
        // longer than 50 characters.
        for (int n : new int[] {2, 4, 6, 8, 10, 14, 16, 18, 20, 22, 24}) {
            TextView text = privacy.findViewById(privacy.getResources().getIdentifier("privacy" + n, "id",
                    privacy.getPackageName()));
            assertTrue(text.isShown());
            assertTrue(text.getText().length() > 50);
        }
        privacy.onBackPressed();
        assertTrue(privacy.isFinishing());
    }

    private static Button rateButton(Dialog dialog, int index) {
        // The dialog's content holds one layout, and these tests click its children at indices 1,
        // 2 and 3.
        ViewGroup content = dialog.findViewById(android.R.id.content);
        return (Button) ((ViewGroup) content.getChildAt(0)).getChildAt(index);
    }

    @Test
    public void ratePromptNeedsSevenLaunchesAndThreeDays() throws Exception {
        behindTheCheck();
        // On fresh preferences the first launch shows no prompt.
        assertNull(ShadowDialog.getLatestDialog());
        // With 6 launches and a first launch 2 days ago, the next call brings the count to 7, but
        // too few days have passed for a prompt.
        rater().edit().putLong("launch_count", 6).putLong("date_firstlaunch", System.currentTimeMillis() - 2 * DAY)
                .commit();
        behindTheCheck();
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(7, rater().getLong("launch_count", 0));

        // Moving the first launch 4 days back lets the next call (count 8) show the prompt.
        rater().edit().putLong("date_firstlaunch", System.currentTimeMillis() - 4 * DAY).commit();
        behindTheCheck();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Rate Love Test", shadowOf(dialog).getTitle());
        // Remind me later only dismisses the dialog, so the next launch prompts again.
        rateButton(dialog, 2).performClick(); // Remind me later
        assertFalse(dialog.isShowing());

        StartActivity activity = behindTheCheck();
        dialog = ShadowDialog.getLatestDialog();
        rateButton(dialog, 1).performClick(); // Rate Love Test
        assertEquals("market://details?id=com.example.lovetest",
                shadowOf(activity).getNextStartedActivity().getDataString());

        // With no store app able to resolve the market Intent, the rate button closes the dialog
        // and shows a toast instead.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true); // no store app
        behindTheCheck();
        dialog = ShadowDialog.getLatestDialog();
        rateButton(dialog, 1).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("There is no store app installed.", ShadowToast.getTextOfLatestToast());

        behindTheCheck();
        rateButton(ShadowDialog.getLatestDialog(), 3).performClick(); // No, thanks
        // No, thanks stores dontshowagain.
        assertTrue(rater().getBoolean("dontshowagain", false));
        // Clearing the recorded dialogs means the null check sees only what the next launch does.
        ShadowDialog.reset();
        behindTheCheck();
        assertNull(ShadowDialog.getLatestDialog());
        // The four launches after the count reached 7 raise it to 11. The launch after No, thanks
        // neither counts nor prompts.
        assertEquals(11, rater().getLong("launch_count", 0));
    }

    @Test
    public void backAsksBeforeExit() {
        // A plain setup is enough, because back handling does not need the steps behindTheCheck
        // adds.
        StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        activity.onBackPressed();
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Do you want to exit?", shadowOf(alert).getMessage());
        assertEquals(activity.getString(R.string.app_name), shadowOf(alert).getTitle());
        alert.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Idling runs any dismissal posted to the looper. The negative button keeps the activity
        // open.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(alert.isShowing());
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        // The positive button finishes the activity.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
