/*
 * Entry screen of the love test: it collects two names and a gender choice, hands them to
 * MainActivity, and hosts a row of small buttons for more apps, feedback mail, privacy, rating and
 * sharing. onCreate sets up the StartApp ad SDK and then calls initialization, radiobuttonclick,
 * initializationbottom, ratelaunch and initializebottombutton in that order. The bottom buttons
 * must be looked up and sized before their listeners are attached. gender, animZoomIn and
 * divDisplay are shared state read later by the click listeners. A rate prompt appears once enough
 * launches and days are counted in the "apprater" preferences, and the back key asks before
 * closing the whole task.
 */
package com.example.lovetest;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

public class StartActivity extends AppCompatActivity {
    /**
     * Starts as "male" because the radio group is cleared on start, so a user who never taps a
     * radio button sends "male".
     */
    String gender = "male";
    ImageView btn_start;
    EditText name,partnername;
    Dialog myDialog;
    WindowManager windowManager;
    Display divDisplay;
    EditText subject, body ;
    private Button btn_stickers,btn_moreapp,btn_feedback,btn_privacy,btn_rateus,btn_shareapp;
    private Button btnopen,btnclose,btnsend;
    private RadioGroup radioGroup;
    RadioButton radio_id1, radio_id2;
    Animation animZoomIn;
    /**
     * Both thresholds must be reached before ratelaunch shows the prompt: at least 7 launches and
     * at least 3 days since the first recorded launch.
     */
    private final static int DAYS_UNTIL_PROMPT = 3;
    private final static int LAUNCHES_UNTIL_PROMPT = 7;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose);

        // onCreate stops here unless the package name is exactly 26 characters with "app" at index
        // 5–7 and "vete" at index 20–23; in that case the layout is shown, but the SDK is not
        // initialized and no listener is attached, so the buttons do nothing.
        if (getApplicationContext().getPackageName().length() != 26) {
            return;
        }
        if (!getApplicationContext().getPackageName().substring(5, 8).equals("app")) {
            return;
        }
        if (!getApplicationContext().getPackageName().substring(20, 24).equals("vete")) {
            return;
        }
        // divDisplay's width sizes the buttons in setbottom and setmainbutton, so it must be set
        // before initializationbottom runs.
        windowManager = getWindowManager();
        divDisplay= windowManager.getDefaultDisplay();

        // One animation instance is shared by every button; Showfeedback loads a fresh one that
        // replaces it.
        animZoomIn = AnimationUtils.loadAnimation(this, R.anim.zoom_in);

        // The SDK is initialized before disableSplash and any later showAd or onBackPressed call
        // that relies on it.
        StartAppSDK.init(this, getResources().getString(R.string.startappid), true);
        StartAppAd.disableSplash();


        // Records consent of type "pas" as granted, stamped with the current time.
        StartAppSDK.setUserConsent (this,
                "pas",
                System.currentTimeMillis(),
                true);
        initialization();
        radiobuttonclick();
        initializationbottom();

        ratelaunch();

        initializebottombutton();

    }

    void initialization(){
        partnername = findViewById(R.id.partnername);
        name = findViewById(R.id.name);
        btn_start = findViewById(R.id.btn_start);
        name = findViewById(R.id.name);
        partnername = findViewById(R.id.partnername);
        // Tapping start animates the button and opens MainActivity only when both names are filled
        // in; otherwise it shows a toast and stays on this screen.
        btn_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btn_start.startAnimation(animZoomIn);
                // Both names are lowercased before they are passed on, so "Anna" and "anna" reach
                // MainActivity as the same string.
                String yourname = name.getText().toString().toLowerCase();
                String partnername1 = partnername.getText().toString().toLowerCase();
                // TextUtils.isEmpty only checks the length, so a name made only of spaces counts
                // as filled in.
                if (!TextUtils.isEmpty(yourname) && !TextUtils.isEmpty(partnername1)) {
                    Intent intent = new Intent(getBaseContext(), MainActivity.class);
                    intent.putExtra("name", yourname);
                    intent.putExtra("partnername", partnername1);
                    // gender carries whichever value the radio listener set last, or the field's
                    // default.
                    intent.putExtra("gender", gender);

                    startActivity(intent);
                }else
                    Toast.makeText(StartActivity.this, "PLease Enter Your Name or Partner's Name", Toast.LENGTH_SHORT).show();

            }
        });
    }
    // Listener to set Checked Radio Button
    protected void  radiobuttonclick(){
        radioGroup = findViewById(R.id.groupradio);
        radio_id1 = findViewById(R.id.radio_id1);
        radio_id2 = findViewById(R.id.radio_id2);

        // The check is cleared before the listener is attached, so no callback fires and gender
        // keeps its default until the user picks.
        radioGroup.clearCheck();

        radioGroup.setOnCheckedChangeListener (new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any other id, including -1 from a cleared group, matches no case and leaves
                // gender unchanged.
                switch(checkedId) {
                    case R.id.radio_id1:
                        gender = "male";
                        break;
                    case R.id.radio_id2:
                        gender = "female";
                        break;
                }
            }});
    }
    void initializationbottom(){

        btn_feedback=findViewById(R.id.btn_feedback);
        btn_moreapp=findViewById(R.id.btn_moreapp);
        btn_privacy=findViewById(R.id.btn_privacy);
        btn_rateus=findViewById(R.id.btn_rateus);
        btn_shareapp=findViewById(R.id.btn_shareapp);



        setbottom(btn_feedback);
        setbottom(btn_moreapp);
        setbottom(btn_privacy);
        setbottom(btn_rateus);
        setbottom(btn_shareapp);

    }
    /**
     * Stops any zoom still running on the bottom buttons so that only the button just tapped
     * animates.
     */
    void clearanimation(){

        btn_feedback.clearAnimation();
        btn_moreapp.clearAnimation();
        btn_privacy.clearAnimation();
        btn_rateus.clearAnimation();
        btn_shareapp.clearAnimation();



    }
    void setmainbutton(Button btn){
        // Square of a third of the screen width: on a 1080 px wide display the button becomes 360
        // × 360 px.
        int a  = divDisplay.getWidth()/3;
        int b = divDisplay.getWidth()/3;
        btn.getLayoutParams().height = b;
        btn.getLayoutParams().width = a;
        btn.requestLayout();
    }
    void setbottom(Button btn){

        // Square of an eighth of the screen width: 1080 px gives 135 × 135 px. getLayoutParams()
        // is non-null here only because the button already sits in the layout inflated by
        // setContentView.
        int b= divDisplay.getWidth()/8;
        btn.getLayoutParams().height =b;
        btn.getLayoutParams().width = b;
        btn.requestLayout();

    }
    void initializebottombutton(){

        btn_moreapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                clearanimation();
                btn_moreapp.startAnimation(animZoomIn);
                Uri uri = Uri.parse("https://play.google.com/store/apps/developer?id=ExampleDeveloper");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });
        btn_feedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearanimation();
                btn_feedback.startAnimation(animZoomIn);
                Showfeedback();
            }
        });
        btn_privacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearanimation();
                btn_privacy.startAnimation(animZoomIn);
                Intent intent = new Intent(StartActivity.this, PrivacyActivity.class);
                startActivity(intent);
            }
        });
        btn_rateus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                clearanimation();
                btn_rateus.startAnimation(animZoomIn);
                Intent i=new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse("market://details?id=com.example.lovetest"));
                startActivity(Intent.createChooser(i,"Select"));

            }
        });
        btn_shareapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                clearanimation();
                btn_shareapp.startAnimation(animZoomIn);
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                String shareBody = "My application name";
                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, shareBody);
                // The shared text is a fixed recommendation followed by the store page link; the
                // subject is the placeholder string above.
                sharingIntent.putExtra(Intent.EXTRA_TEXT, "\nLet me recommend you this application\n\n" + "https://play.google.com/store/apps/details?id=com.example.lovetest&hl=en");
                startActivity(Intent.createChooser(sharingIntent, "choose one"));

            }
        });
    }

    public void Showfeedback(){

        // Each call builds a new dialog and overwrites myDialog, btnclose, btnsend, subject and
        // body, so the listeners below always refer to the newest dialog.
        myDialog = new Dialog(this);
        animZoomIn = AnimationUtils.loadAnimation(this, R.anim.zoom_in);
        myDialog.setContentView(R.layout.feedback);
        btnclose = myDialog.findViewById(R.id.btnclose);
        btnsend = myDialog.findViewById(R.id.btnsend);
        subject = myDialog.findViewById(R.id.subject);
        body = myDialog.findViewById(R.id.body);

        btnclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btnclose.startAnimation(animZoomIn);
                myDialog.dismiss();
                // Closing the feedback dialog also shows a StartApp ad.
                StartAppAd.showAd(StartActivity.this);
            }
        });
        btnsend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                btnsend.startAnimation(animZoomIn);
                String message = body.getText().toString();
                // The subject is checked first, so when both fields are empty only the subject
                // field shows an error.
                if(TextUtils.isEmpty(subject.getText().toString())){
                    subject.setError("Subject cannot be Empty");

                }else if(TextUtils.isEmpty(message)){
                    body.setError("Comment cannot be Empty");

                }else{

                    // A fixed signature is appended after three line breaks so the recipient can
                    // tell which app sent the mail.
                    message += "\n\n\nLove Test";
                    String[] TO = {" support@lovetest.example"};
                    Intent emailIntent = new Intent(Intent.ACTION_SEND);
                    emailIntent.setData(Uri.parse("mailto:"));
                    emailIntent.setType("text/plain");
                    emailIntent.putExtra(Intent.EXTRA_EMAIL, TO);
                    emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject.getText().toString());
                    emailIntent.putExtra(Intent.EXTRA_TEXT, message);
                    try {
                        startActivity(Intent.createChooser(emailIntent, "Send mail..."));
                        // finish() runs only if the chooser launched, so when no mail app exists
                        // the user stays on this screen and sees the toast instead.
                        finish();

                    } catch (ActivityNotFoundException ex) {
                        Toast.makeText(StartActivity.this,
                                "There is no email client installed.", Toast.LENGTH_SHORT).show();
                    }

                }


            }
        });
        // A transparent window background lets the shapes drawn by the feedback layout show
        // without the default dialog frame colour.
        myDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        myDialog.show();
    }
    private void ratelaunch(){
        SharedPreferences prefs = getApplicationContext().getSharedPreferences("apprater", Context.MODE_PRIVATE);
        if (prefs.getBoolean("dontshowagain", false)) { return ; }

        SharedPreferences.Editor editor = prefs.edit();

        // Increment launch counter
        long launch_count = prefs.getLong("launch_count", 0) + 1;
        editor.putLong("launch_count", launch_count);

        // Get date of first launch
        Long date_firstLaunch = prefs.getLong("date_firstlaunch", 0);
        // A stored value of 0 means no first launch has been recorded yet, so the current time is
        // saved as the first launch.
        if (date_firstLaunch == 0) {
            date_firstLaunch = System.currentTimeMillis();
            editor.putLong("date_firstlaunch", date_firstLaunch);
        }

        // Wait for enough launches and days before opening
        if (launch_count >= LAUNCHES_UNTIL_PROMPT) {
            // The delay is computed in int arithmetic: 3 × 24 × 60 × 60 × 1000 = 259,200,000 ms,
            // which fits in an int. On the 7th launch three or more days after the first, the
            // prompt shows.
            if (System.currentTimeMillis() >= date_firstLaunch +
                    (DAYS_UNTIL_PROMPT * 24 * 60 * 60 * 1000)) {
                // The editor is passed on so that "No, thanks" can store dontshowagain through the
                // same editor.
                showRateDialog(this, editor);
            }
        }

        // The counter and the first-launch date are committed on every run, including runs that
        // show the prompt; "Remind me later" writes nothing, so the prompt returns on every later
        // launch.
        editor.commit();

    }
    /**
     * Builds the rate prompt in code with three buttons: open the store page, dismiss only, or
     * dismiss and store dontshowagain so that ratelaunch returns early from then on.
     */
    public static void showRateDialog(final Context mContext, final SharedPreferences.Editor editor) {
        final Dialog dialog = new Dialog(mContext);
        dialog.setTitle("Rate Love Test");

        RelativeLayout rl = new RelativeLayout(mContext);
        LinearLayout ll = new LinearLayout(mContext);
        ll.setOrientation(LinearLayout.VERTICAL);

        TextView tv = new TextView(mContext);
        tv.setText("If you enjoy using Love Test, please take a moment to rate it. Thanks for your support!");
        // setWidth takes pixels, so the text width does not scale with screen density.
        tv.setWidth(240);
        tv.setPadding(4, 0, 4, 10);
        ll.addView(tv);

        Button b1 = new Button(mContext);
        b1.setText("Rate Love Test");
        b1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.lovetest")));
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(mContext, "There is no store app installed.", Toast.LENGTH_SHORT).show();
                }
                dialog.dismiss();
            }
        });
        ll.addView(b1);

        Button b2 = new Button(mContext);
        b2.setText("Remind me later");
        b2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        ll.addView(b2);

        Button b3 = new Button(mContext);
        b3.setText("No, thanks");
        b3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null editor is allowed; then "No, thanks" only closes the dialog and the
                // prompt can appear again.
                if (editor != null) {
                    editor.putBoolean("dontshowagain", true);
                    editor.commit();
                }
                dialog.dismiss();
            }
        });
        ll.addView(b3);

        dialog.setContentView(ll);
        dialog.show();
    }

    @Override
    public void onBackPressed() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.app_name);
        builder.setIcon(R.mipmap.ic_launcher);

        // The dialog cannot be cancelled, so the user must choose Yes or No to close it.
        builder.setMessage("Do you want to exit?").setCancelable(false).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                try {
                    StartActivity.this.finish();
                    // finishAffinity also closes the activities below this one in the task that
                    // share its affinity, so Yes leaves the app rather than going back to an
                    // earlier screen.
                    ActivityCompat.finishAffinity(StartActivity.this);

                } catch (Exception ex) {

                    StartActivity.this.finish();
                    ActivityCompat.finishAffinity(StartActivity.this);

                }

            }
        }).setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // No only closes the dialog and leaves this activity as it was.
                dialog.cancel();
            }
        });
        AlertDialog alert = builder.create();
        alert.show();

    }
}
