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

    AdColonyInterstitial(Activity activity, AdColonyInterstitialListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public boolean isExpired() {
        return false;
    }

    public boolean show() {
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
