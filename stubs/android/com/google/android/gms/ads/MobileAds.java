/* Stand-in for the AdMob SDK (an ad service, not served here): only what the app calls. A load with
 * an ad unit id fills, one without fails; answers come on the main looper after the call returns. */
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.reward.RewardedVideoAd;

public class MobileAds {
    private static final RewardedVideoAd REWARDED_VIDEO_AD = new RewardedVideoAd();

    // one rewarded video object for the whole app, as the SDK has it
    public static RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        return REWARDED_VIDEO_AD;
    }
}
