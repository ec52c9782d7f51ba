/* Stand-in for the AdColony SDK (an ad service, not served here): only what the app calls.
 * A zone that configure() named, with an app id, fills; answers come on the main looper. */
package com.adcolony.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

// a full-screen ad: shown as a dialog that says it is one; closing it reports onClosed
public class AdColonyInterstitial {
    private final Activity activity;
    private final AdColonyInterstitialListener listener;
    private boolean expired;

    AdColonyInterstitial(Activity activity, AdColonyInterstitialListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    // a shown ad is used up
    public boolean isExpired() {
        return expired;
    }

    public boolean show() {
        expired = true;
        new AlertDialog.Builder(activity).setTitle("AdColony interstitial ad")
                .setPositiveButton("Close", null)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        listener.onClosed(AdColonyInterstitial.this);
                    }
                }).show();
        return true;
    }
}
