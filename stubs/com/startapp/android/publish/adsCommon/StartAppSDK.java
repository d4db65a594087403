/*
 * Stand-in for the StartApp ad SDK's StartAppSDK, which no registry serves: set-up and consent
 * calls that do nothing.
 */
package com.startapp.android.publish.adsCommon;

import android.content.Context;

public class StartAppSDK {

    public static void init(Context context, String appId, boolean returnAds) {
    }

    public static void setUserConsent(Context context, String consentType, long timestamp, boolean enabled) {
    }
}
