/*
 * Shows the love-compatibility result passed in by the quiz screen. The "score", "name" and
 * "partnername" extras are read once in onCreate and kept in fields that every later step uses.
 * While the score view blinks, Glide loads a pump image. After a delay, a result dialog picks a
 * face image by score band and the three action buttons appear. The view button plays a rewarded
 * video loaded at startup, and only its completion callback opens a second dialog with a random
 * quote for the score's ten-point band from message.json. The other buttons either restart at
 * StartActivity or send the result as plain text through a chooser.
 */
package com.example.lovetest;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.VideoListener;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CalculateActivity extends AppCompatActivity {


    WindowManager windowManager;
    Display divDisplay;
    /**
     * Loaded in onCreate with a rewarded video; its video listener is the only caller of
     * ShowQuotes.
     */
    StartAppAd startAppAd;

    Animation animZoomIn;

    TextView txtscore,txtresult;
    ImageView thumbnail;
    ObjectAnimator anim;
    Button btnresult;
    /**
     * Compatibility percentage; the 45 is replaced in onCreate by the "score" extra, which getInt
     * turns into 0 when that extra is absent.
     */
    int result=45;
    /**
     * Key into message.json chosen by initializejson from result, e.g. "sixty" for any score from
     * 61 to 70.
     */
    String loveratio;
    String name,partnername;
    /**
     * Shared by ShowPopup and ShowQuotes; each call replaces the reference with a newly built
     * dialog.
     */
    Dialog myDialog;
    String message;
    private ImageView btn_view,btn_try,btn_share;

    private  ImageView imgstatus;

    /**
     * Looked up only inside ShowQuotes, so initializejson can write to it only after that lookup.
     */
    TextView txtmessagequotes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startAppAd = new StartAppAd(this);
        setContentView(R.layout.activity_calcuate);

        // The video is requested here so it can be ready by the time btn_view is tapped;
        // ShowQuotes runs only from onVideoCompleted.
        startAppAd.loadAd(StartAppAd.AdMode.REWARDED_VIDEO);
        startAppAd.setVideoListener(new VideoListener() {
            @Override
            public void onVideoCompleted() {
                ShowQuotes();
            }
        });

        // assign values
        txtscore=findViewById(R.id.txtscore);
        thumbnail=findViewById(R.id.thumbnail);
        btn_view=findViewById(R.id.btn_view);
        btn_try=findViewById(R.id.btn_try);
        btn_share=findViewById(R.id.btn_share);
        
        // animations
        animZoomIn = AnimationUtils.loadAnimation(this, R.anim.zoom_in);


        windowManager = getWindowManager();
        divDisplay = windowManager.getDefaultDisplay();

        // get values
        result       = getIntent().getExtras().getInt("score");
        name         = getIntent().getExtras().getString("name");
        partnername  = getIntent().getExtras().getString("partnername");

        // method to manage Blink Effect
        manageBlinkEffect();

        // Initialization Glide with pump image
        initializationimage("pump",thumbnail);

        // set button height width
        setmainbutton(btn_view);
        setbuttonheightwidth(btn_try);
        setbuttonheightwidth(btn_share);

        // view message
        btn_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing all three first stops a zoom still running on another button before
                // this one starts its own.
                clearanim();
                btn_view.startAnimation(animZoomIn);
                // The instance call shows the rewarded video loaded in onCreate, unlike the static
                // showAd used by the result dialog.
                startAppAd.showAd();
            }
        });

        // try again app
        btn_try.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clearanim();
                btn_try.startAnimation(animZoomIn);
                // finish() closes this screen so the back stack does not lead here again after
                // StartActivity opens.
                finish();
                Intent intent=new Intent(getBaseContext(),StartActivity.class);
                startActivity(intent);
            }
        });

        // share button
        btn_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clearanim();
                btn_share.startAnimation(animZoomIn);
                buttonshare();
            }
        });

        // After 3.5 seconds, unless the screen was left by then, the result popup opens and the
        // blinking score is swapped for the three action buttons.
        new android.os.Handler().postDelayed(
                new Runnable() {
                    @Override
                    public void run() {
                        if (isFinishing() || isDestroyed()) return;
                        // display Popup
                        ShowPopup();
                        // change visibility
                        txtscore.setVisibility(View.GONE);
                        btn_view.setVisibility(View.VISIBLE);
                        btn_try.setVisibility(View.VISIBLE);
                        btn_share.setVisibility(View.VISIBLE);
                    }
                },
                3500);
    }

    @Override
    protected void onDestroy() {
        // Stops the endless blink so it no longer holds the score view.
        anim.cancel();
        super.onDestroy();
    }

    // method to create Blink Effect
    private void manageBlinkEffect() {
        // Cycles the score background through blue, red and white over 1.5 s, then back in
        // reverse, without end; ArgbEvaluator blends each colour channel instead of interpolating
        // the ints as plain numbers.
        anim = ObjectAnimator.ofInt(txtscore, "backgroundColor", Color.BLUE, Color.RED, Color.WHITE);
        anim.setDuration(1500);
        anim.setEvaluator(new ArgbEvaluator());
        anim.setRepeatMode(ValueAnimator.REVERSE);
        anim.setRepeatCount(ValueAnimator.INFINITE);
        anim.start();
    }

    // method to load a drawable into an image view with Glide
    void initializationimage(String text,ImageView imgtext){

        // Builds an android.resource URI that names a drawable by its resource name, e.g. "cry"
        // becomes the drawable named cry in this package.
        String imagestring="android.resource://" + getPackageName() + "/drawable/" + text;

        Glide.with(getApplicationContext())
                .load(imagestring)
                .thumbnail(.8f)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model,
                                                Target<Drawable> target, boolean isFirstResource) {

                        // Both callbacks return false, so Glide still does its own handling and
                        // puts the image or error into the view.
                        return false;
                    }
                    @Override
                    public boolean onResourceReady(Drawable resource,
                                                   Object model, Target<Drawable> target,
                                                   DataSource dataSource, boolean isFirstResource) {

                        return false;
                    }
                })
                .into(imgtext);
    }

    // method to show score
    public void ShowPopup() {
        myDialog = new Dialog(this);
        myDialog.setContentView(R.layout.custompopup);
        txtresult =  myDialog.findViewById(R.id.txtresult);
        imgstatus = myDialog.findViewById(R.id.imgstatus);
        btnresult = myDialog.findViewById(R.id.btnresult);
        // Bands: below 40 shows cry, 40 to 60 inclusive shows middle, above 60 shows laugh; e.g. a
        // score of 65 shows laugh, while 40 and 60 both show middle.
        if(result<40)
            initializationimage("cry",imgstatus);
        else if(result>=40 && result<=60)
            initializationimage("middle",imgstatus);
        else
            initializationimage("laugh",imgstatus);
        String resulttext="Hi !! "+name.toUpperCase()+", your Love Compatibility with "+ partnername.toUpperCase() + " is "+String.valueOf(result)+"%";
        txtresult.setText(resulttext);

        // btn show ad
        btnresult.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.dismiss();
                StartAppAd.showAd(CalculateActivity.this);
            }
        });

        // A transparent window background leaves only the custom layout visible, without the
        // default dialog frame colour.
        myDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        myDialog.show();
        // Not cancelable, so back presses and outside taps leave it open; only btnresult closes
        // it.
        myDialog.setCancelable(false);

    }

    //method to set button height and width
    void setbuttonheightwidth(ImageView button){
        // Width comes from display height and height from display width: on a 1080x1920 portrait
        // screen this gives 480 wide by 180 high.
        int width=divDisplay.getHeight()/4;
        int length= divDisplay.getWidth()/6;
        button.getLayoutParams().height=length;
        button.getLayoutParams().width=width;
        // The existing layout params are changed in place, so requestLayout is needed for the new
        // size to take effect.
        button.requestLayout();
    }

    // method to set main button
    void setmainbutton(ImageView button){
        // Same rule with half the display height: 960 wide by 180 high on a 1080x1920 screen.
        int width=divDisplay.getHeight()/2;
        int length= divDisplay.getWidth()/6;
        button.getLayoutParams().height=length;
        button.getLayoutParams().width=width;
        button.requestLayout();
    }

    // method to load json file
    public String loadJSONFromAsset() {
        String json = null;
        try {
            InputStream is = getAssets().open("message.json");
            // The buffer is sized by available() and filled by a single read call; on an I/O error
            // the method returns null instead of text.
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;
    }

    // method to set json file
    void initializejson(){
        try {
            // Parse and lookup errors surface as JSONException, are only logged below, and the
            // dialog still opens without a quote.
            JSONObject  obj = new JSONObject(loadJSONFromAsset());

            // Each band covers its upper bound, e.g. 40 maps to "thirty", 41 to "forty" and 0 to
            // "zero".
            if(result >=0 && result<=10){
                loveratio= "zero";
            }
            else if(result >10 && result<=20){
                loveratio= "ten";
            }
            else if(result >20 && result<=30){
                loveratio= "twenty";
            }
            else if(result >30 && result<=40){
                loveratio= "thirty";
            }
            else if(result >40 && result<=50){
                loveratio= "forty";
            }
            else if(result >50 && result<=60){
                loveratio= "fifty";
            }
            else if(result >60 && result<=70){
                loveratio= "sixty";
            }
            else if(result >70 && result<=80){
                loveratio= "seventy";
            }
            else if(result >80 && result<=90){
                loveratio= "eighty";
            }
            else if(result >90 && result<=100){
                loveratio= "ninety";
            }

            JSONArray m_jArry = obj.getJSONArray(loveratio);
            ArrayList<String> formList = new ArrayList<String>();
            ArrayList<String> formList1 = new ArrayList<String>();
            // Each array element is an object whose "name" field holds one quote.
            for (int i = 0; i < m_jArry.length(); i++) {
                JSONObject jo_inside = m_jArry.getJSONObject(i);
                String key = jo_inside.getString("name");
                formList.add(key);
            }
            // After shuffling, the loop writes every quote in turn and each write replaces the
            // previous one, so the dialog ends up showing the last element of the shuffled list, a
            // random pick, wrapped in quote marks; the message field keeps that same text.
            Collections.shuffle(formList);
            for(String message:formList){
                Typeface custom_font = Typeface.createFromAsset(getAssets(),  "Jester.ttf");
                txtmessagequotes.setTypeface(custom_font);
                String msg="\" " + message + " \"";
                txtmessagequotes.setText(msg);
                this.message=message;
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void ShowQuotes() {
        // Builds a fresh dialog each time and must bind txtmessagequotes before initializejson
        // writes to it.
        myDialog = new Dialog(this);
        myDialog.setContentView(R.layout.customquotes);
        txtmessagequotes =  myDialog.findViewById(R.id.txtmessagequotes);
        btnresult = myDialog.findViewById(R.id.btnresult);
        initializejson();
        btnresult.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.dismiss();
            }
        });
        myDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        myDialog.show();
        myDialog.setCancelable(false);
    }

    void buttonshare(){

        // Uses the names as typed, without the upper-casing done in the dialog, and adds the app
        // name from resources followed by a store link.
        String share= "Hii !!"+ name+", \n your Love Compatibility with "+partnername+ " is "+result+"%\n"+ " via "  +getResources().getString(R.string.app_name);
        share = share+" \n Download now from Play store to find yours\n https://play.google.com/store/apps/details?id=example.publisher.app&hl=en";
        Intent intent=new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT,share);
        // createChooser lets the user pick the receiving app each time, under the given title.
        startActivity(Intent.createChooser(intent,"choose one"));

    }

    // method to reset the animation
    void clearanim(){
        btn_view.clearAnimation();
        btn_try.clearAnimation();
        btn_share.clearAnimation();
    }

    // method invoke when back button pressed
    @Override
    public void onBackPressed() {
        // Closes this screen, then passes the back press to the ad library before the default
        // handling.
        finish();
        StartAppAd.onBackPressed(this);
        super.onBackPressed();
    }

}
