/*
 * Shared base for the app's screens. It provides navigation helpers, the Play Store page, the
 * share sheet, a single tracked progress dialog and random numbers for ad units and ages, and it
 * tears down the handler and banner when the screen is destroyed. Subclasses wrap each server call
 * between showProgressDialog and hideProgeressDialog. Showing first hides any dialog still open,
 * so at most one is tracked.
 */
package com.rentetec.perfectmoney.activities;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;

import com.rentetec.perfectmoney.R;
import com.rentetec.perfectmoney.utils.CustomProgressDialog;
import com.google.android.gms.ads.AdView;

import java.util.Random;

public class BaseActivity extends AppCompatActivity {

    /**
     * The dialog now showing, or null; only the show and hide pair sets it.
     */
    private CustomProgressDialog progressDialog;
    // the screen's delayed banner load and its banner, both ended with the screen
    protected final Handler handler = new Handler();
    protected AdView adView;

    public void moveNextActivity(Context context, Class<?> activity) {
        startActivity(new Intent(context, activity));
    }

    // opens the activity as the only one on the back stack
    public void openActivity(Context context, Class<?> activity) {
        startActivity(new Intent(context, activity)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        finish();
    }

    public void openPlayStoreApplication() {
        try {
            // Tries the store app's market scheme first; if no activity handles it, the web page
            // for the same package opens instead.
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + getPackageName())));
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
        }
    }

    public void shareApp(String code) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // The share text format gets the app name, the caller's code and the store link as its
        // three arguments.
        intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.label_share_text,
                getString(R.string.app_name), code,
                "https://play.google.com/store/apps/details?id=" + getPackageName()));
        startActivity(Intent.createChooser(intent, getString(R.string.app_name)));
    }

    public void showProgressDialog() {
        hideProgeressDialog();
        progressDialog = new CustomProgressDialog();
        progressDialog.show(getSupportFragmentManager(), "progress");
    }

    public void hideProgeressDialog() {
        if (progressDialog != null) {
            progressDialog.cancel();
            // Nulling after cancel turns a second hide call into a no-op.
            progressDialog = null;
        }
    }

    // which of the three interstitial units to load: 1 to 3
    public int generateAdsRandomNumber() {
        // nextInt(3) gives 0 to 2, so the result is 1, 2 or 3.
        return new Random().nextInt(3) + 1;
    }

    public int generateAgeRandomNumber() {
        // nextInt(43) gives 0 to 42, so the age is 18 to 60.
        return new Random().nextInt(43) + 18;
    }

    @Override
    protected void onDestroy() {
        // Drops every pending post, such as a delayed banner load, so nothing runs against a
        // destroyed screen.
        handler.removeCallbacksAndMessages(null);
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
