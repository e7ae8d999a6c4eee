// Stand-in for the ad request of the old Google AdMob SDK (com.google.ads), which no package
// registry serves. The ad service is not rebuilt: a request keeps nothing and sends nothing.
package com.google.ads;

import java.util.Set;

public class AdRequest {

    public static final String TEST_EMULATOR = "TEST_EMULATOR";

    public void addTestDevice(String device) {
    }

    public void setKeywords(Set<String> keywords) {
    }
}
