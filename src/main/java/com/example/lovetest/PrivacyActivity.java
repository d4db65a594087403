/*
 * Shows the app's privacy policy as fixed text. onCreate inflates activity_privacy, looks up
 * eleven TextViews by id and fills each with a hard-coded paragraph, so the policy wording lives
 * in this code rather than in the layout. The back key first marks the screen as finishing, then
 * passes the press to the StartApp SDK and finally to the default handling.
 */
package com.example.lovetest;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.startapp.android.publish.adsCommon.StartAppAd;

public class PrivacyActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy);
        // The ids used are the even numbers 2 to 24 except 12, so any other text view in the
        // layout keeps whatever text the layout itself gives it.
        TextView privacy2 =findViewById(R.id.privacy2);
        TextView privacy4 =findViewById(R.id.privacy4);
        TextView privacy6 =findViewById(R.id.privacy6);
        TextView privacy8 =findViewById(R.id.privacy8);
        TextView privacy10 =findViewById(R.id.privacy10);
        TextView privacy14 =findViewById(R.id.privacy14);
        TextView privacy16 =findViewById(R.id.privacy16);
        TextView privacy18 =findViewById(R.id.privacy18);
        TextView privacy20 =findViewById(R.id.privacy20);
        TextView privacy22 =findViewById(R.id.privacy22);
        TextView privacy24 =findViewById(R.id.privacy24);

        // The "\n" pairs put a blank line between paragraphs inside this single TextView, because
        // the policy text is assigned here rather than spread across separate views.
        privacy2.setText("We are the sole owners of the information collected on this site. We only have access to/collect information that you voluntarily give us via direct contact from you. We will not sell this information to anyone.Unless you ask us not to, we may contact you via email in the future to tell you about specials, new products or services, or changes to this privacy policy. The app is for daily and normal use by individuals, any commercial use of the app is strictly prohibited.\n" +
                "\n" +
                "Developer is not responsible for any kind of problems/loss faced to user. The app does not contain any viruses.\n" +
                "\n" +
                "There is No any code or script has been written that can harm your phone,or device your are using. The app does not make any call.\n" +
                "\n" +
                "Developer is not responsible at all for any kind of damage or anything loss.\n" +
                "\n" +
                "The app is for fun only, there is no intention to harm anyone any kindof physically and mentally.");
        // The same support address literal appears again in the texts below and in StartActivity's
        // feedback mail, so changing it means editing every copy.
        privacy4.setText("You may opt out of any future contacts from us at any time, contacting us on by email at support@lovetest.example By contacting us via support@lovetest.example you can also: see what data we have about you if any, change/correct any data we have about you, have us delete any data we have about you, express any concern you have about our use of your data.");
        privacy6.setText("We take every possible precaution to protect personal information from misuse, loss or unauthorized access, however, we cannot pledge that personal information will not be vulnerable to unauthorized access. Therefore, we have put various safeguards to secure customer\u2019s personal information.");
        privacy8.setText("We may collect non-personal information, such as data that does not allow direct association with any specific individual. Non-personal data is collected, used, transferred, and disclosed for a number of purposes. These purposes include the use of cookies and other technologies that give us a better understanding of our users' needs. We use information collected from cookies to improve users' experience and the overall quality of our services.");
        privacy10.setText("No personal information will be collected when you are using this app. When you use our email support services, we collect your correspondence in order to build up a public knowledge base, which will be available to all users of the site. Your correspondence will most likely not be used verbatim, but paraphrased in an FAQ format. We use the information collected through this app product: (I) to communicate with you; (II) to process your requests and transactions; (III) to improve the app; (IV) to customize the services and/or products we provide to you; (V) to assist with our product and service development; (VI) to perform marketing analysis; and (VII) for other purposes related to our business");
        privacy14.setText("Our App Service does not store any other third part service passwords. Your account information is not disclosed to this app and you are free to cancel any of your social networking website connections with this app at any time.");
        privacy16.setText("We regularly review our own compliance with our Privacy Policy. If you submit a formal written complaint, we will contact you and try our best to resolve the issue.");
        privacy18.setText("Our Privacy Policy may change occasionally. We will not reduce your rights under this Privacy Policy without providing explicit, advance notice. We will post any privacy policy changes on this page and, in the event of significant changes, we will provide a more prominent notice (such as an email notification).");
        // Text only: this screen requests no permissions itself; it only displays the sentences
        // naming them.
        privacy20.setText("Camera for Android asks for permissions to use READ_PHONE_STATE and READ_EXTERNAL_STORAGE feature provided by mobile device is used to is to share picture with friends, picture are safe by bringing social account to send to friends. Camera for Android asks for CAMERA permissions is for using the camera to take photoes and record videos. Camera for Android use the RECORD_AUDIO permissions is to record audio when recording videos.");
        privacy22.setText("If you have any questions regarding privacy while using the Apps, please contact us via email at support@lovetest.example");
        privacy24.setText("Our Privacy, Policy may change from time to time and all updates will be posted on this page.If you feel that we are not abiding by this privacy policy, you should contact us immediately via email : support@lovetest.example.");

    }
    @Override
    public void onBackPressed() {

        // finish() runs first so the activity is already marked as finishing when the StartApp
        // handler gets the back press, and super.onBackPressed() then runs the default handling.
        finish();
        StartAppAd.onBackPressed(this);
        super.onBackPressed();

    }
}
