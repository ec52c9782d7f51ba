/* Stand-in for the AdColony SDK (an ad service, not served here): only what the app calls.
 * A zone that configure() named, with an app id, fills; answers come on the main looper. */
package com.adcolony.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.Arrays;
import java.util.List;

public class AdColony {
    private static Activity activity;
    private static List<String> zones;

    public static boolean configure(Activity activity, AdColonyAppOptions options, String appId, String... zoneIds) {
        AdColony.activity = activity;
        AdColony.zones = TextUtils.isEmpty(appId) ? null : Arrays.asList(zoneIds);
        return zones != null;
    }

    public static boolean requestInterstitial(final String zoneId, final AdColonyInterstitialListener listener,
                                              AdColonyAdOptions options) {
        final boolean fills = zones != null && zones.contains(zoneId);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (fills) {
                    listener.onRequestFilled(new AdColonyInterstitial(activity, listener));
                } else {
                    listener.onRequestNotFilled(new AdColonyZone());
                }
            }
        });
        return fills;
    }
}
