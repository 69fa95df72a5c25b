// Stand-in for the AdMob SDK, an ad service that is not rebuilt here: a banner size and its height in dp.
package com.google.android.gms.ads;

public class AdSize {
    /**
     * Fixed at 50 dp here; the SDK's smart banner height follows the screen.
     */
    public static final AdSize SMART_BANNER = new AdSize(50);
    final int heightDp;

    AdSize(int heightDp) {
        this.heightDp = heightDp;
    }
}
