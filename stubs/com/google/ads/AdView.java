// Stand-in for the banner view of the old Google AdMob SDK (com.google.ads), which no package
// registry serves. The ad service is not rebuilt: this view shows an empty banner and loads nothing.
package com.google.ads;

import android.app.Activity;
import android.view.View;

public class AdView extends View {

    public AdView(Activity activity, AdSize adSize, String adUnitId) {
        super(activity);
    }

    public void loadAd(AdRequest adRequest) {
    }
}
