/* Stand-in for the StartApp SDK (an ad service, not served here): only what the app calls. */
package com.startapp.android.publish.adsCommon;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;

// a full-screen ad: shown as a dialog that says it is one
public class StartAppAd extends Ad {
    private final Context context;

    public StartAppAd(Context context) {
        this.context = context;
    }

    public boolean showAd(final AdDisplayListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                new AlertDialog.Builder(context).setTitle("StartApp interstitial ad")
                        .setPositiveButton("Close", null)
                        .setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                listener.adHidden(StartAppAd.this);
                            }
                        }).show();
                listener.adDisplayed(StartAppAd.this);
            }
        });
        return true;
    }
}
