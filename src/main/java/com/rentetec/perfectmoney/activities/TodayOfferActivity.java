/*
 * Runs a screen where the user taps a button, watches a rewarded video and is credited points,
 * with a chain of ad networks tried in turn when one has nothing to show. onCreate configures
 * AdColony and builds every ad listener up front. The button shows the progress dialog and starts
 * the chain: rewarded unit one, rewarded unit two, a Google interstitial, an AdColony
 * interstitial, then a StartApp full-screen ad, each listener stepping to the next on failure. A
 * completed video credits points locally and then reports to the server, whose total replaces the
 * local figure. A banner, with a StartApp fallback, is added after a delay.
 */
package com.rentetec.perfectmoney.activities;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.adcolony.sdk.AdColony;
import com.adcolony.sdk.AdColonyAdOptions;
import com.adcolony.sdk.AdColonyAppOptions;
import com.adcolony.sdk.AdColonyInterstitial;
import com.adcolony.sdk.AdColonyInterstitialListener;
import com.adcolony.sdk.AdColonyUserMetadata;
import com.adcolony.sdk.AdColonyZone;
import com.rentetec.perfectmoney.PerfectMoney;
import com.rentetec.perfectmoney.R;
import com.rentetec.perfectmoney.databinding.ActivityTodayOfferBinding;
import com.rentetec.perfectmoney.models.UserModel;
import com.rentetec.perfectmoney.utils.CommonUtils;
import com.rentetec.perfectmoney.utils.MakeToast;
import com.rentetec.perfectmoney.utils.SharedPrefs;
import com.rentetec.perfectmoney.wsutils.ApiInterface;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.startapp.android.publish.ads.banner.Banner;
import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TodayOfferActivity extends BaseActivity implements View.OnClickListener {

    private ActivityTodayOfferBinding binding;
    private InterstitialAd mInterstitialAd;
    private int inCount;
    /**
     * Built during construction with the activity as its context, before onCreate runs; it is used
     * only by showStartAppAdvertise as the last step of the chain.
     */
    private StartAppAd startAppAd = new StartAppAd(this);
    /**
     * The first rewarded handle is loaded on the button tap; the second is loaded only from the
     * first listener's load failure.
     */
    private RewardedVideoAd mRewardedVideoAd;
    private RewardedVideoAd mRewardedVideoAd2;
    private RewardedVideoAdListener rewardedVideoListener;
    private RewardedVideoAdListener rewardedVideoListener2;
    /**
     * AdColony request options, the last filled interstitial, and the one listener reused for
     * every AdColony request, including the re-request on expiry.
     */
    private AdColonyAdOptions ad_options;
    private AdColonyInterstitial ad;
    private AdColonyInterstitialListener listener;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_today_offer);

        // The banner waits CommonUtils.ADS_LOAD_TIMER after creation, posted on the handler, so it
        // runs after the layout has been set above.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadBanner();
            }
        }, CommonUtils.ADS_LOAD_TIMER);

        // AdColony has to be configured before any requestInterstitial call; the stored int user
        // id is passed as its decimal string, so 42 becomes "42".
        AdColony.configure(this, new AdColonyAppOptions().setUserID(SharedPrefs.getInteger("UserId") + ""), CommonUtils.ADCOLONY_APP_ID, CommonUtils.ZONE_ID);

        // Targeting metadata: the age comes from generateAgeRandomNumber, while education and
        // gender are fixed literals.
        AdColonyUserMetadata metadata = new AdColonyUserMetadata()
                .setUserAge(generateAgeRandomNumber())
                .setUserEducation("bachelors_degree")
                .setUserGender("male");

        ad_options = new AdColonyAdOptions()
                .setUserMetadata(metadata);

        listener = new AdColonyInterstitialListener() {
            @Override
            public void onRequestFilled(AdColonyInterstitial ad) {
                // Stored in the field so that showAdcolonyAdvertise can skip a new request while
                // an unexpired ad is still held.
                TodayOfferActivity.this.ad = ad;
                hideProgeressDialog();
                if (ad != null) {
                    ad.show();
                }
            }

            @Override
            public void onRequestNotFilled(AdColonyZone zone) {
                // No AdColony fill: the StartApp ad is the last fallback, and its display listener
                // hides the progress dialog whether it shows or not.
                showStartAppAdvertise();
            }

            @Override
            public void onClosed(AdColonyInterstitial ad) {
                super.onClosed(ad);
            }

            @Override
            public void onExpiring(AdColonyInterstitial ad) {
                // Requests a replacement with this same listener, so a refill is stored and shown
                // at once by onRequestFilled.
                AdColony.requestInterstitial(CommonUtils.ZONE_ID, this, ad_options);
            }

        };

        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        mRewardedVideoAd2 = MobileAds.getRewardedVideoAdInstance(this);

        rewardedVideoListener = new RewardedVideoAdListener() {
            @Override
            public void onRewardedVideoAdLoaded() {
                hideProgeressDialog();
                // The dialog is hidden before this check, so it goes away even if the ad is not
                // ready to show.
                if (mRewardedVideoAd.isLoaded()) {
                    mRewardedVideoAd.show();
                }
            }

            @Override
            public void onRewardedVideoAdOpened() {

            }

            @Override
            public void onRewardedVideoStarted() {

            }

            @Override
            public void onRewardedVideoAdClosed() {
            }

            @Override
            public void onRewarded(RewardItem rewardItem) {


            }

            @Override
            public void onRewardedVideoAdLeftApplication() {

            }

            @Override
            public void onRewardedVideoAdFailedToLoad(int i) {
                // Fall back to the second rewarded unit, with its listener on the one shared instance
                mRewardedVideoAd2.setRewardedVideoAdListener(rewardedVideoListener2);
                mRewardedVideoAd2.loadAd(SharedPrefs.getString("rewarded2"), new AdRequest.Builder().build());
            }

            @Override
            public void onRewardedVideoCompleted() {
                // Credits the offer locally first by parsing UserModel.TODAY_OFFER as an int on
                // each completion; requestForTodayOffers then overwrites the local total with the
                // server's if the server accepts.
                SharedPrefs.addPoints(Integer.parseInt(UserModel.TODAY_OFFER));
                requestForTodayOffers();
            }
        };

        rewardedVideoListener2 = new RewardedVideoAdListener() {
            @Override
            public void onRewardedVideoAdLoaded() {
                hideProgeressDialog();
                if (mRewardedVideoAd2.isLoaded()) {
                    mRewardedVideoAd2.show();
                }
            }

            @Override
            public void onRewardedVideoAdOpened() {

            }

            @Override
            public void onRewardedVideoStarted() {

            }

            @Override
            public void onRewardedVideoAdClosed() {

            }

            @Override
            public void onRewarded(RewardItem rewardItem) {

            }

            @Override
            public void onRewardedVideoAdLeftApplication() {
            }

            @Override
            public void onRewardedVideoAdFailedToLoad(int i) {
                // Fall back to an interstitial ad
                showAdvertize();
            }

            @Override
            public void onRewardedVideoCompleted() {
                // Same crediting as the first unit, so a completed video from either unit follows
                // the same local-then-server path.
                SharedPrefs.addPoints(Integer.parseInt(UserModel.TODAY_OFFER));
                requestForTodayOffers();
            }
        };

        binding.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        binding.btnClickHere.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is shown before loading; listeners further down the chain are the
                // ones that hide it.
                showProgressDialog();
                loadRewardedVideoAd();
            }
        });
    }

    private void loadRewardedVideoAd() {
        // The listener is attached before loadAd so the load callbacks reach it.
        mRewardedVideoAd.setRewardedVideoAdListener(rewardedVideoListener);
        mRewardedVideoAd.loadAd(SharedPrefs.getString("rewarded1"), new AdRequest.Builder().build());
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Closes the screen when the user returns to it after it was stopped, so a later visit
        // starts again from onCreate.
        finish();
    }

    private void loadBanner() {
        AdRequest adRequest = new AdRequest.Builder()
                .build();

        // A new AdView is made on each call and added to llContain, using the unit id stored under
        // the prefs key banner2.
        adView = new AdView(TodayOfferActivity.this);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(SharedPrefs.getString("banner2"));
        adView.loadAd(adRequest);

        // On a load failure the Google banner is hidden and a StartApp banner is added to the same
        // container in its place.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                adView.setVisibility(View.GONE);
                insertBanner();
            }
        });

        binding.llContain.addView(adView);
    }

    private void insertBanner() {
        Banner startAppBanner = new Banner(this);
        binding.llContain.addView(startAppBanner);
    }

    private void showAdvertize() {
        // Each call builds a new InterstitialAd and listener, replacing whatever the field held.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                hideProgeressDialog();
                if (mInterstitialAd != null) {
                    if (mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                    }
                }
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                // Hide the dialog, then hand over to AdColony as the next step of the chain.
                hideProgeressDialog();
                showAdcolonyAdvertise();
            }
        });
        if (!mInterstitialAd.isLoading()) {
            if (!mInterstitialAd.isLoaded()) {
                // Choose one of three interstitial units: 3 selects interstitial3, 2 selects
                // interstitial2, and any other value selects interstitial1; for example, a return
                // of 1 loads the unit stored under interstitial1.
                int i = generateAdsRandomNumber();
                if (i == 3) {
                    mInterstitialAd.setAdUnitId(SharedPrefs.getString("interstitial3"));
                } else if (i == 2) {
                    mInterstitialAd.setAdUnitId(SharedPrefs.getString("interstitial2"));
                } else {
                    mInterstitialAd.setAdUnitId(SharedPrefs.getString("interstitial1"));
                }
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }
        }
    }

    private void showAdcolonyAdvertise() {
        // Requests only when no ad is held or the held one has expired; while an unexpired ad is
        // held, nothing is requested or shown.
        if (ad == null || ad.isExpired()) {
            AdColony.requestInterstitial(CommonUtils.ZONE_ID, listener, ad_options);
        }
    }

    private void showStartAppAdvertise() {
        // Both the displayed and the not-displayed callbacks hide the dialog, so the chain ends
        // with it hidden either way.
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

    private void requestForTodayOffers() {
        // Without a connection only a toast is shown, and the points already added locally in
        // onRewardedVideoCompleted stay as they are.
        if (PerfectMoney.isNetConnectionAvailable()) {
            // Reports the offer as earning/today_offer for the stored user id; the callback runs
            // asynchronously.
            PerfectMoney.getClient().create(ApiInterface.class).gameQuiz("earning", "today_offer", SharedPrefs.getInteger("UserId")).enqueue(new Callback<UserModel>() {
                @Override
                public void onResponse(@NonNull Call<UserModel> call, @NonNull Response<UserModel> response) {
                    UserModel model = response.body();
                    if (model != null) {
                        // Status 1 means accepted: the server's totalEarnPoints, which must parse
                        // as an int, replaces the local points, and is_today_offer_earn is set to
                        // 1. Any other status changes nothing and shows nothing.
                        if (model.status == 1) {
                            SharedPrefs.setPoints(Integer.parseInt(model.totalEarnPoints));
                            SharedPrefs.putInteger("is_today_offer_earn", 1);
                        }
                    } else {
                        new MakeToast(getString(R.string.label_please_try_again_later));
                    }
                }

                @Override
                public void onFailure(@NonNull Call<UserModel> call, @NonNull Throwable t) {
                    new MakeToast(getString(R.string.label_please_try_again_later));
                }
            });
        } else {
            new MakeToast(getString(R.string.label_check_internet));
        }
    }

    @Override
    public void onResume() {
        // Only the first rewarded handle is given the resume, pause and destroy calls.
        mRewardedVideoAd.resume(this);
        super.onResume();
    }

    @Override
    public void onPause() {
        mRewardedVideoAd.pause(this);
        super.onPause();
    }

    @Override
    public void onDestroy() {
        mRewardedVideoAd.destroy(this);
        super.onDestroy();
    }
}
