/* Stand-in for the StartApp SDK (an ad service, not served here): only what the app calls. */
package com.startapp.android.publish.ads.banner;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

// a banner: a strip that says it is an ad
public class Banner extends TextView {
    public Banner(Activity activity) {
        super(activity);
        setGravity(Gravity.CENTER);
        setMinHeight((int) (50 * getResources().getDisplayMetrics().density));
        setBackgroundColor(Color.rgb(200, 230, 201));
        setTextColor(Color.BLACK);
        setText("StartApp ad");
    }
}
