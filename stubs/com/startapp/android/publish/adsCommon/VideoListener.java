/*
 * Stand-in for the StartApp ad SDK's VideoListener, which no registry serves: told when a
 * rewarded video has been watched to the end.
 */
package com.startapp.android.publish.adsCommon;

public interface VideoListener {
    void onVideoCompleted();
}
