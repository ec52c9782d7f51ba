/* Stand-in for the AdMob SDK (an ad service, not served here): only what the app calls. A load with
 * an ad unit id fills, one without fails; answers come on the main looper after the call returns. */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

// a banner: a strip that says it is an ad
public class AdView extends TextView {
    private String adUnitId = "";
    private AdListener adListener = new AdListener();
    private boolean destroyed;

    public AdView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.rgb(255, 236, 179));
        setTextColor(Color.BLACK);
    }

    public void setAdSize(AdSize adSize) {
        setMinHeight((int) (adSize.heightDp * getResources().getDisplayMetrics().density));
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (destroyed) {
                    return;
                }
                if (TextUtils.isEmpty(adUnitId)) {
                    adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
                } else {
                    setText("AdMob ad: " + adUnitId);
                    adListener.onAdLoaded();
                }
            }
        });
    }

    // a destroyed banner loads and shows nothing more
    public void destroy() {
        destroyed = true;
    }
}
