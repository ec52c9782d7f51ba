/*
 * Lists the apps to promote, built from parallel arrays, and opens each one's Play Store page when
 * its row is tapped. On entry it shows a progress dialog and runs an interstitial waterfall: an
 * AdMob interstitial is loaded and shown, a load failure falls back to AdColony, and an unfilled
 * AdColony zone falls back to StartApp. Separately, after a delay, an AdMob banner is pinned to
 * the bottom of the layout, and a StartApp banner is added if that banner fails. Ad unit IDs are
 * read from SharedPrefs, and AdColony receives the stored user id as its user ID.
 */
package com.rentetec.perfectmoney.activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.RelativeLayout;

import com.adcolony.sdk.AdColony;
import com.adcolony.sdk.AdColonyAdOptions;
import com.adcolony.sdk.AdColonyAppOptions;
import com.adcolony.sdk.AdColonyInterstitial;
import com.adcolony.sdk.AdColonyInterstitialListener;
import com.adcolony.sdk.AdColonyUserMetadata;
import com.adcolony.sdk.AdColonyZone;
import com.rentetec.perfectmoney.R;
import com.rentetec.perfectmoney.adapters.MoreAppsAdapters;
import com.rentetec.perfectmoney.databinding.ActivityMoreAppsBinding;
import com.rentetec.perfectmoney.interfaces.ItemClickListner;
import com.rentetec.perfectmoney.models.AppModel;
import com.rentetec.perfectmoney.utils.CommonUtils;
import com.rentetec.perfectmoney.utils.SharedPrefs;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.startapp.android.publish.ads.banner.Banner;
import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;

import java.util.ArrayList;

public class MoreAppsActivity extends BaseActivity implements ItemClickListner {

    /**
     * nameArray, packageArray and imageArray are parallel: entry i of each builds one AppModel, so
     * all three need the same length, and the loop is bounded by nameArray alone.
     */
    private String[] nameArray = {"Money Target"};
    private String[] packageArray = {"com.rentetec.moneytarget"};
    private int[] imageArray = {R.drawable.moneytarget};
    private ActivityMoreAppsBinding binding;
    private ArrayList<AppModel> arrayList;
    private InterstitialAd mInterstitialAd;
    private int adCount;
    /**
     * Created at field initialization with the activity as its context, and used only as the last
     * interstitial fallback.
     */
    private StartAppAd startAppAd = new StartAppAd(this);
    /**
     * Holds the most recently filled AdColony interstitial; showAdcolonyAdvertise requests a new
     * one only while this is null or expired.
     */
    private AdColonyInterstitial ad;
    private AdColonyInterstitialListener listener;
    private AdColonyAdOptions ad_options;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_apps);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_more_apps);

        // The banner is built after CommonUtils.ADS_LOAD_TIMER through the handler inherited from
        // BaseActivity, rather than during onCreate, so the list is set up first.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadBanner();
            }
        }, CommonUtils.ADS_LOAD_TIMER);

        arrayList = new ArrayList<>();
        for (int i = 0; i < nameArray.length; i++) {
            AppModel model = new AppModel();
            model.name = nameArray[i];
            // Every entry gets the same fixed description.
            model.desc = "Easy to play and earn money";
            model.packgeName = packageArray[i];
            model.image = imageArray[i];
            arrayList.add(model);
        }

        binding.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        binding.rvMoreApps.setLayoutManager(new LinearLayoutManager(this));
        // The activity itself is the ItemClickListner, so a row tap comes back to click(position)
        // below, which indexes this same arrayList.
        binding.rvMoreApps.setAdapter(new MoreAppsAdapters(this, arrayList, this));

        // AdColony must be configured with the app and zone IDs before requestInterstitial is
        // called from the fallback chain; the user ID is the stored integer turned into a string.
        AdColonyAppOptions appOptions = new AdColonyAppOptions()
                .setUserID("" + SharedPrefs.getInteger("UserId"));

        AdColony.configure(this,appOptions,CommonUtils.ADCOLONY_APP_ID,CommonUtils.ZONE_ID);
        AdColonyUserMetadata metadata = new AdColonyUserMetadata()
                .setUserAge(generateAgeRandomNumber())
                .setUserEducation("bachelors_degree")
                .setUserGender("male");

        ad_options = new AdColonyAdOptions().setUserMetadata(metadata);
        // Second step of the waterfall: a filled request is kept in ad and shown at once, while an
        // unfilled zone falls through to StartApp.
        listener = new AdColonyInterstitialListener() {
            @Override
            public void onRequestFilled(AdColonyInterstitial ad) {
                MoreAppsActivity.this.ad = ad;
                hideProgeressDialog();
                if(ad != null)
                    ad.show();
            }

            @Override
            public void onRequestNotFilled(AdColonyZone zone) {
                showStartAppAdvertise();
            }

            @Override
            public void onClosed(AdColonyInterstitial ad) {
                super.onClosed(ad);
            }

            // On expiry a new request is made with this same listener, so the refill again passes
            // through onRequestFilled and is shown.
            @Override
            public void onExpiring(AdColonyInterstitial ad) {
                AdColony.requestInterstitial(CommonUtils.ZONE_ID,this,ad_options);
            }
        };

        // The dialog is hidden by whichever network reports back: an AdMob load or failure, an
        // AdColony fill, or StartApp displaying or failing to display; an unfilled AdColony
        // request leaves that to StartApp.
        showProgressDialog();
        showAdvertize();
    }

    /**
     * Starts the waterfall with a new AdMob interstitial. It is shown as soon as it loads, and a
     * load failure hands over to AdColony.
     */
    private void showAdvertize() {
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                hideProgeressDialog();
                if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                }
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                hideProgeressDialog();
                showAdcolonyAdvertise();
            }
        });

        if (!mInterstitialAd.isLoading() && !mInterstitialAd.isLoaded()) {
            // generateAdsRandomNumber comes from BaseActivity; 3 picks interstitial3, 2 picks
            // interstitial2, and any other value falls back to interstitial1.
            final int ad_number = generateAdsRandomNumber();
            if (ad_number == 3) {
                mInterstitialAd.setAdUnitId(SharedPrefs.getString("interstitial3"));
            } else if (ad_number == 2) {
                mInterstitialAd.setAdUnitId(SharedPrefs.getString("interstitial2"));
            } else {
                mInterstitialAd.setAdUnitId(SharedPrefs.getString("interstitial1"));
            }
            mInterstitialAd.loadAd(new AdRequest.Builder().build());
        }
    }

    /**
     * Skips the request while a live AdColony ad is still held, so no second request is made for
     * it.
     */
    private void showAdcolonyAdvertise() {
        if (ad == null || ad.isExpired())
            AdColony.requestInterstitial(CommonUtils.ZONE_ID, listener, ad_options);
    }


    /**
     * Last fallback: StartApp loads and shows by itself, and the dialog is hidden whether or not
     * the ad is displayed, so the screen is not left blocked.
     */
    private void showStartAppAdvertise() {
        startAppAd.showAd(new AdDisplayListener() {
            @Override
            public void adHidden(Ad ad) {

            }

            @Override
            public void adDisplayed(Ad ad) {
                hideProgeressDialog();
            }

            @Override
            public void adClicked(Ad ad) {

            }

            @Override
            public void adNotDisplayed(Ad ad) {
                hideProgeressDialog();
            }
        });
    }


    /**
     * Adds an AdMob banner pinned to the bottom of rlContainer; adView is a field inherited from
     * BaseActivity.
     */
    private void loadBanner() {

        AdRequest adRequest = new AdRequest.Builder().build();
        adView = new AdView(this);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(SharedPrefs.getString("banner2"));
        adView.loadAd(adRequest);
        // On failure the AdMob view is hidden and a StartApp banner is added in the same bottom
        // position.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                adView.setVisibility(View.GONE);
                insertBanner();
            }
        });
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        binding.rlContainer.addView(adView, params);

    }

    private void insertBanner() {
        Banner banner = new Banner(this);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        binding.rlContainer.addView(banner, params);
    }


    /**
     * Tries the Play Store app through the market scheme; if no activity handles it,
     * ActivityNotFoundException leads to the same listing opened as a web page.
     */
    private void openPlayStoreApplication(String packgeName) {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW
                    , Uri.parse("market://details?id=" + packgeName)));
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW
                    , Uri.parse("https://play.google.com/store/apps/details?id=" + packgeName)));
        }
    }

    /**
     * position comes from MoreAppsAdapters and must lie within arrayList; for example, 0 resolves
     * to the package of the only entry.
     */
    @Override
    public void click(int position) {
        openPlayStoreApplication(arrayList.get(position).packgeName);
    }
}
