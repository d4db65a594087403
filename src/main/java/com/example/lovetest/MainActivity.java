/*
 * Runs the quiz. onCreate reads the name, partner name and gender extras, parses lovequiz.json
 * into Image entries, draws random distinct questions, shows an intro dialog and binds the first
 * question to three radio buttons. Each checked button adds that option's score to finalscore,
 * moves finalindex on and binds the next question. After questioncount answers the total becomes a
 * percentage sent to CalculateActivity. bindquest fills the answers array that the change listener
 * reads, so the two must stay in step.
 */
package com.example.lovetest;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.startapp.android.publish.adsCommon.StartAppAd;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity {

    /**
     * Every entry parsed from the file, in file order; finallist holds the drawn subset in draw
     * order.
     */
    private ArrayList<Image> images;
    private ArrayList<Image> finallist;

    private TextView txtquestion,txtresult;

    ImageView imgstatus;
    String gender;
    Button btnresult;
    String name,partnername;
    Animation animZoomIn;

    int finalindex=0;


    String[] answers;

    /**
     * Indices into images already drawn, used to reject repeated draws.
     */
    ArrayList<Integer> dup=new ArrayList<>();


    private RadioGroup radioGroup;

    RadioButton radio_id1;
    RadioButton radio_id2;
    RadioButton radio_id3;
    /**
     * Running sum of chosen answer scores; tempscore is only the most recent one added.
     */
    int finalscore=0;
    int tempscore=0,finalpercentage=0;

    Dialog myDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        animZoomIn = AnimationUtils.loadAnimation(this, R.anim.zoom_in);
        name        = getIntent().getExtras().getString("name");
        partnername = getIntent().getExtras().getString("partnername");
        gender      = getIntent().getExtras().getString("gender");
        // findViews


        radioGroup  = findViewById(R.id.groupradio);
        radio_id1   = findViewById(R.id.radio_id1);
        radio_id2   = findViewById(R.id.radio_id2);
        radio_id3   = findViewById(R.id.radio_id3);
        txtquestion = findViewById(R.id.txtquestion);

        images      = new ArrayList<>();
        finallist   = new ArrayList<>();
        // method to initialize
        initializejson();

        Typeface custom_font = Typeface.createFromAsset(getAssets(),  "Jester.ttf");

        // apply custom font
        txtquestion.setTypeface(custom_font);
        radio_id1.setTypeface(custom_font);
        radio_id2.setTypeface(custom_font);
        radio_id3.setTypeface(custom_font);

        // method to bind
        ShowPopup();
        // The first question is bound before the listener exists, so its clearCheck triggers no
        // scoring.
        bindquest(finalindex);

        // method to radio button
        radiobuttonclick();
    }

    public String loadJSONFromAsset() {
        String json = null;
        try {
            InputStream is = getAssets().open("lovequiz.json");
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

    // method to initailize the question and options
    void initializejson(){
        try {
            JSONObject obj = new JSONObject(loadJSONFromAsset());
            // Each "quiz" entry needs "quest", "options" and "answers" strings; a missing one
            // throws JSONException, which is logged and stops further entries being added.
            JSONArray m_jArry = obj.getJSONArray("quiz");
            int leng=m_jArry.length();

            for (int i = 0; i < leng; i++) {
                JSONObject jo_inside = m_jArry.getJSONObject(i);

                Image image = new Image();
                image.setquest(jo_inside.getString("quest"));
                image.setoptions(jo_inside.getString("options"));
                image.setanswers(jo_inside.getString("answers"));
                images.add(image);
            }
            finallistquestion();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    // method to pick distinct random questions
    void finallistquestion(){ Random rand = new Random();
            // Makes 30 draws and keeps a draw only if its index is new and fewer than
            // questioncount are kept, so finallist gets at most questioncount distinct questions,
            // and fewer when too many draws repeat.
            for(int  i=0;i<30;i++){
                // nextInt gives 0 to totalquestioncount - 1, so images must hold at least that
                // many entries.
                int num = rand.nextInt(Constants.totalquestioncount);
                if(dup.contains(num)==false){
                    if(dup.size()<Constants.questioncount){
                        Image image=images.get(num);
                        finallist.add(image);
                        dup.add(num);
                    }
                }
            }
    }
    // method to bind the question and answer
    void bindquest(int index){
        // Upper-cases only the first character, e.g. "do you trust me" becomes "Do you trust me";
        // the question text must not be empty.
        txtquestion.setText(Character.toString(finallist.get(index).getquest().charAt(0)).toUpperCase() + finallist.get(index).getquest().substring(1));
        // options and answers are '#'-separated with at least three parts each, in radio-button
        // order; e.g. answers "2#1#0" makes the second button worth 1.
        String[] valueArrayoptions = finallist.get(index).getoptions().split("#");
        answers = finallist.get(index).getanswers().split("#");
        radio_id1.setText(Character.toString(valueArrayoptions[0].charAt(0)).toUpperCase() + valueArrayoptions[0].substring(1));
        radio_id2.setText(Character.toString(valueArrayoptions[1].charAt(0)).toUpperCase() + valueArrayoptions[1].substring(1));
        radio_id3.setText(Character.toString(valueArrayoptions[2].charAt(0)).toUpperCase() + valueArrayoptions[2].substring(1));
        // clearCheck fires the change listener with -1, which matches no case, so the reset adds
        // no score and lets the same button be picked again for the next question.
        radioGroup.clearCheck();
    }

    // method to find the click event
    protected void radiobuttonclick() {
        radioGroup.clearCheck();
        // set checked change listener
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // find which radio button is selected
                switch (checkedId){
                    case R.id.radio_id1:
                        // Each case adds its own option's score; with questioncount 10, the tenth
                        // answer makes finalindex 10 and calls calculatepercentage instead of
                        // binding.
                        tempscore=Integer.parseInt(answers[0]);
                        finalscore+=tempscore;
                        finalindex++;
                        if(finalindex<Constants.questioncount){
                            bindquest(finalindex);
                        }else {
                            calculatepercentage();
                        }
                        break;
                    case R.id.radio_id2:
                        tempscore=Integer.parseInt(answers[1]);
                        finalscore+=tempscore;
                        finalindex++;
                        if(finalindex<Constants.questioncount){
                            bindquest(finalindex);
                        }else {
                            calculatepercentage();
                        }
                        break;
                    case R.id.radio_id3:
                        tempscore=Integer.parseInt(answers[2]);
                        finalscore+=tempscore;
                        finalindex++;
                        if(finalindex<Constants.questioncount){
                            bindquest(finalindex);
                        }else {
                            calculatepercentage();
                        }
                        break;
                }
            }
        });
    }

    // method to display the details
    public void ShowPopup() {
        myDialog = new Dialog(this);
        myDialog.setContentView(R.layout.customgender);
        txtresult = myDialog.findViewById(R.id.txtresult);
        imgstatus = myDialog.findViewById(R.id.imgstatus);
        btnresult = myDialog.findViewById(R.id.btnresult);
        // equals is called on gender, so that extra must be present; "male" shows the girl image
        // and any other value shows the boy image.
        if (gender.equals("male"))
            initializationimage("girl", imgstatus);
        else
            initializationimage("boy", imgstatus);
        btnresult.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btnresult.startAnimation(animZoomIn);
                myDialog.dismiss();
                // The dialog is dismissed first, then the ad library shows its ad over this
                // activity.
                StartAppAd.showAd(MainActivity.this);
            }
        });
        String resulttext = "Hii!! " + name.toUpperCase() + ",\n\r I am your Crush " + partnername.toUpperCase() + "\n\rDo you Love me ?? \n\rLets Check ";
        txtresult.setText(resulttext);
        myDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        myDialog.show();
        myDialog.setCancelable(false);
    }

    // method to intialize the image
    void initializationimage(String text,ImageView imgtext){
        String imagestring="android.resource://" + getPackageName() + "/drawable/" + text;
        Glide.with(getApplicationContext())
                .load(imagestring)
                .thumbnail(.8f)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model,
                                                Target<Drawable> target, boolean isFirstResource) {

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

    // method to calculate percentage
    void calculatepercentage(){
        // Integer percentage of totalscore, truncated: a finalscore of 13 gives 13*100/20 = 65.
        finalpercentage=finalscore*100/Constants.totalscore;
        Intent intent=new Intent(MainActivity.this,CalculateActivity.class);
        intent.putExtra("score",finalpercentage);
        intent.putExtra("name",name);
        intent.putExtra("partnername",partnername);
        // This activity is not finished, so going back from the result screen returns here.
        startActivity(intent);
    }
    // method invoke when back button pressed
    @Override
    public void onBackPressed() {
        StartAppAd.onBackPressed(this);
        super.onBackPressed();
    }

}
