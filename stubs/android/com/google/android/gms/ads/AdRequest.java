/* Stand-in for the AdMob SDK (an ad service, not served here): only what the app calls. A load with
 * an ad unit id fills, one without fails; answers come on the main looper after the call returns. */
package com.google.android.gms.ads;

public class AdRequest {
    public static final int ERROR_CODE_NO_FILL = 3;

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
