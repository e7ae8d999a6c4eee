/*
 * When AppSettings reports that ads are enabled, adds a full-width banner ad view into a container
 * in the given activity and sends one ad request tagged with the shared keyword set.
 */
package com.callalia.trainer.lib;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

public class AdUtil {

    private static final String LOG_TAG = "AdUtil";

    /**
     * aResId must name a ViewGroup in the activity's current layout; otherwise the cast fails or
     * addView is called on null.
     */
    public static void setupAds(int aResId, Activity aActivity) {
    	
        if (AppSettings.hasAds()) {
            Log.i(LOG_TAG,"===== Enabling Ads =====");
            
            AdView myAd = new AdView(aActivity, AdSize.BANNER, "YOUR_ADMOB_PUBLISHER_ID");
            myAd.setVisibility(View.VISIBLE);
            myAd.setFocusable(false);
            // FrameLayout parameters are used whatever the container's real type is, with fill
            // width and wrap height.
            ViewGroup group = (ViewGroup) aActivity.findViewById(aResId);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.FILL_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
            group.addView(myAd, params);
            AdRequest adRequest = new AdRequest();
            // Registering the emulator as a test device makes runs on the emulator receive test
            // ads.
            adRequest.addTestDevice(AdRequest.TEST_EMULATOR);
            adRequest.setKeywords(AppSettings.ADMOB_KEYWORDS);
            myAd.loadAd(adRequest);
        }
    }
}
