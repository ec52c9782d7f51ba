/*
 * Lets the user redeem a friend's code for points, and shows interstitial ads through a chain of
 * fallback networks. The verify button checks the entered code locally, then posts it to the
 * server, which answers with the new point total and a message shown in an alert. The activity's
 * onClick starts the ad chain: a Google interstitial with one retry, then AdColony, then a
 * StartApp full-screen ad, with the progress dialog hidden once one shows or all fail. onCreate
 * configures AdColony and schedules a banner that falls back to StartApp.
 */
package com.rentetec.perfectmoney.activities;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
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
import com.rentetec.perfectmoney.databinding.ActivityVerifyAndEarnBinding;
import com.rentetec.perfectmoney.models.UserModel;
import com.rentetec.perfectmoney.utils.CommonUtils;
import com.rentetec.perfectmoney.utils.CustomProgressDialog;
import com.rentetec.perfectmoney.utils.DialogUtils;
import com.rentetec.perfectmoney.utils.MakeToast;
import com.rentetec.perfectmoney.utils.SharedPrefs;
import com.rentetec.perfectmoney.wsutils.ApiInterface;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.startapp.android.publish.ads.banner.Banner;
import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VerifyAndEarnActivity extends BaseActivity implements View.OnClickListener {

    private ActivityVerifyAndEarnBinding binding;
    private InterstitialAd mInterstitialAd;
    /**
     * Built during construction with the activity as its context; it is used only by
     * showStartAppAdvertise as the last fallback.
     */
    private StartAppAd startAppAd = new StartAppAd(this);
    /**
     * Counts failed interstitial loads over the activity's life and is never reset here, so only
     * the first failure gets a retry; later failures go straight to AdColony.
     */
    private int adCount;
    private AdColonyAdOptions ad_options;
    /**
     * The last filled AdColony interstitial, kept so that showAdcolonyAdvertise can skip a request
     * while it is unexpired.
     */
    private AdColonyInterstitial ad;
    private AdColonyInterstitialListener listener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_verify_and_earn);

        binding.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The banner waits CommonUtils.ADS_LOAD_TIMER after creation, posted on the handler.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadBanner();
            }
        }, CommonUtils.ADS_LOAD_TIMER);

        // AdColony has to be configured before any requestInterstitial call; the int user id is
        // passed as its decimal string.
        AdColony.configure(this, new AdColonyAppOptions().setUserID(SharedPrefs.getInteger("UserId") + ""), CommonUtils.ADCOLONY_APP_ID, CommonUtils.ZONE_ID);

        AdColonyUserMetadata metadata = new AdColonyUserMetadata()
                .setUserAge(generateAgeRandomNumber())
                .setUserEducation("bachelors_degree")
                .setUserGender("male");

        ad_options = new AdColonyAdOptions()
                .setUserMetadata(metadata);

        listener = new AdColonyInterstitialListener() {
            @Override
            public void onRequestFilled(AdColonyInterstitial ad) {
                // Stored for showAdcolonyAdvertise, then shown at once if present.
                VerifyAndEarnActivity.this.ad = ad;
                hideProgeressDialog();
                if (ad != null) {
                    ad.show();
                }
            }

            @Override
            public void onRequestNotFilled(AdColonyZone zone) {
                // The dialog is hidden before the StartApp fallback, whose listener hides it again
                // on display or failure.
                hideProgeressDialog();
                showStartAppAdvertise();
            }

            @Override
            public void onClosed(AdColonyInterstitial ad) {
                super.onClosed(ad);
            }

            @Override
            public void onExpiring(AdColonyInterstitial ad) {
                // Re-requests with this same listener, so a refill is stored and shown by
                // onRequestFilled.
                AdColony.requestInterstitial(CommonUtils.ZONE_ID, this, ad_options);
            }

        };

        binding.btnVerify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty field gets a toast and no request is sent.
                if (TextUtils.isEmpty(binding.edtCode.getText())) {
                    new MakeToast("Please enter the code.");
                } else if (SharedPrefs.getString("UserCode").equalsIgnoreCase(binding.edtCode.getText().toString())) {
                    // The user's own code cannot be redeemed
                    DialogUtils.showAlertDialog(VerifyAndEarnActivity.this, getString(R.string.app_name), getString(R.string.label_invalid_code), VerifyAndEarnActivity.this);
                } else {
                    // Any other non-empty code goes to the server untrimmed, exactly as typed.
                    requestForVerifyAndEarn(binding.edtCode.getText().toString());
                }
            }
        });


    }

    private void requestForVerifyAndEarn(String code) {
        if (PerfectMoney.isNetConnectionAvailable()) {
            final CustomProgressDialog progressDialog = new CustomProgressDialog();
            // A separate blocking dialog from the ad progress dialog, cancelled in both callbacks.
            progressDialog.show(getSupportFragmentManager(), "tag");
            // Posts earning/friend_code with the stored user id and the code; the callback runs
            // asynchronously.
            PerfectMoney.getClient().create(ApiInterface.class).verifyEarn("earning", "friend_code", SharedPrefs.getInteger("UserId"), code).enqueue(new Callback<UserModel>() {
                @Override
                public void onResponse(@NonNull Call<UserModel> call, @NonNull Response<UserModel> response) {
                    // The field is cleared on any server answer, but it is kept on a network
                    // failure so the same code can be retried.
                    binding.edtCode.setText("");
                    progressDialog.cancel();
                    UserModel model = response.body();
                    if (model != null) {
                        // Status 1: the server's totalEarnPoints, parsed as an int, replaces the
                        // local points, and the server's message is shown. Any other status shows
                        // the generic invalid-code alert.
                        if (model.status == 1) {
                            SharedPrefs.setPoints(Integer.parseInt(model.totalEarnPoints));
                            // The activity itself is passed to each alert as the listener
                            // argument; its onClick below is what starts the ad chain.
                            DialogUtils.showAlertDialog(VerifyAndEarnActivity.this, getString(R.string.app_name), model.message, VerifyAndEarnActivity.this);
                        } else {
                            DialogUtils.showAlertDialog(VerifyAndEarnActivity.this, getString(R.string.app_name), getString(R.string.label_invalid_code), VerifyAndEarnActivity.this);
                        }
                    } else {
                        new MakeToast(getString(R.string.label_please_try_again_later));
                    }
                }

                @Override
                public void onFailure(@NonNull Call<UserModel> call, @NonNull Throwable t) {
                    progressDialog.cancel();
                    new MakeToast(getString(R.string.label_please_try_again_later));
                }
            });
        } else {
            new MakeToast(getString(R.string.label_check_internet));
        }
    }

    @Override
    public void onClick(View v) {
        // Show the dialog first, then start the interstitial chain, whose listeners hide the
        // dialog.
        showProgressDialog();
        showAdvertize();
    }

    private void loadBanner() {
        AdRequest adRequest = new AdRequest.Builder()
                .build();

        // A new AdView is made on each call with the unit stored under banner2; if it fails to
        // load, it is hidden and a StartApp banner is added to llContain instead.
        adView = new AdView(VerifyAndEarnActivity.this);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(SharedPrefs.getString("banner2"));
        adView.loadAd(adRequest);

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
        // Each call, the retry included, builds a new InterstitialAd and listener, replacing the
        // field.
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
                // Retry once, then fall back to AdColony
                adCount++;
                // For example, the first failure makes adCount 1 and builds a fresh request,
                // possibly for another unit; the second makes it 2, so the dialog is hidden and
                // AdColony is tried.
                if (adCount > 1) {
                    hideProgeressDialog();
                    showAdcolonyAdvertise();
                } else {
                    showAdvertize();
                }
            }
        });
        if (!mInterstitialAd.isLoading()) {
            if (!mInterstitialAd.isLoaded()) {
                // Choose one of three interstitial units: 3 selects interstitial3, 2 selects
                // interstitial2, and any other value selects interstitial1.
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
        // This is the last fallback; both the displayed and the not-displayed callbacks hide the
        // dialog, ending the chain.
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
}
