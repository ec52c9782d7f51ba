/* Stand-in for the AdMob SDK (an ad service, not served here): only what the app calls. A load with
 * an ad unit id fills, one without fails; answers come on the main looper after the call returns. */
package com.google.android.gms.ads;

public class AdSize {
    public static final AdSize BANNER = new AdSize(50);

    final int heightDp;

    private AdSize(int heightDp) {
        this.heightDp = heightDp;
    }
}
