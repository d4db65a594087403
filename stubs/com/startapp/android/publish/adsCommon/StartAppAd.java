/*
 * Stand-in for the StartApp ad SDK's StartAppAd, which no registry serves. It shows no ads: a
 * rewarded video shown after loadAd(AdMode.REWARDED_VIDEO) completes at once and reports
 * onVideoCompleted() to the listener set; the other calls do nothing.
 */
package com.startapp.android.publish.adsCommon;

import android.content.Context;

public class StartAppAd {

    public enum AdMode {
        REWARDED_VIDEO
    }

    private AdMode loadedMode;
    private VideoListener videoListener;

    public StartAppAd(Context context) {
    }

    public void loadAd(AdMode mode) {
        loadedMode = mode;
    }

    public void setVideoListener(VideoListener listener) {
        videoListener = listener;
    }

    public void showAd() {
        if (loadedMode == AdMode.REWARDED_VIDEO && videoListener != null) {
            // Fires at once; the real SDK waits for playback.
            videoListener.onVideoCompleted();
        }
    }

    public static void showAd(Context context) {
    }

    public static void disableSplash() {
    }

    public static void onBackPressed(Context context) {
    }
}
