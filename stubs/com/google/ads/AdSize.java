// Stand-in for the banner sizes of the old Google AdMob SDK (com.google.ads), which no package
// registry serves. The ad service is not rebuilt.
package com.google.ads;

public class AdSize {

    public static final AdSize BANNER = new AdSize();

    private AdSize() {
    }
}
