/*
 * Runs a spin-the-wheel reward game. Twelve values with colors fill a LuckyWheelView, the play
 * button spins it to a random target, and the landed index either shows a no-reward dialog or asks
 * the server to credit the shown value. Interstitials are chained AdMob, then AdColony, then
 * StartApp; a spin only starts loading the AdMob ad, which is shown later from onClick after the
 * reward dialog. The play button is disabled during a spin and re-enabled by onClick or by a
 * failed reward request, and a banner is added after a delay.
 */
package com.rentetec.perfectmoney.activities;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.adcolony.sdk.AdColony;
import com.adcolony.sdk.AdColonyAdOptions;
import com.adcolony.sdk.AdColonyAppOptions;
import com.adcolony.sdk.AdColonyInterstitial;
import com.adcolony.sdk.AdColonyInterstitialListener;
import com.adcolony.sdk.AdColonyUserMetadata;
import com.adcolony.sdk.AdColonyZone;
import com.rentetec.perfectmoney.PerfectMoney;
import com.rentetec.perfectmoney.R;
import com.rentetec.perfectmoney.models.UserModel;
import com.rentetec.perfectmoney.utils.ButtonExtended;
import com.rentetec.perfectmoney.utils.CommonUtils;
import com.rentetec.perfectmoney.utils.DialogUtils;
import com.rentetec.perfectmoney.utils.MakeToast;
import com.rentetec.perfectmoney.utils.SharedPrefs;
import com.rentetec.perfectmoney.utils.spinner.LuckyWheelView;
import com.rentetec.perfectmoney.utils.spinner.model.LuckyItem;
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

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SpinnerActivity extends BaseActivity implements View.OnClickListener {
    private List<LuckyItem> data = new ArrayList<>();
    /**
     * Wheel slots in order; valueArray and colorArray are paired by index, so both must keep the
     * same length, twelve here.
     */
    private String[] valueArray = {"0","1","3","7","5","9","12","6","8","4","50","10"};
    private int[] colorArray = {R.color.colorGray, R.color.colorAmber, R.color.colorGreen,
            R.color.colorRed, R.color.colorBrown, R.color.colorOrange, R.color.colorLime,
            R.color.colorCyan, R.color.colorPink, R.color.colorTeel, R.color.colorYellow,
            R.color.colorBlue};
    private ButtonExtended btnPlay;
    private LinearLayout llContain;
    private InterstitialAd mInterstitialAd;
    private int adCount;
    private int adCount2;
    private int inCount;
    private ImageView ivBack;
    private StartAppAd startAppAd = new StartAppAd(this);
    /**
     * Last filled AdColony interstitial, kept so loadAdvertise can show it later instead of
     * showing it on fill.
     */
    private AdColonyInterstitial ad;
    private AdColonyInterstitialListener listener;
    private AdColonyAdOptions ad_options;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spinner);
        llContain = findViewById(R.id.llContain);
        btnPlay = findViewById(R.id.play);

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadBanner();
            }
        }, CommonUtils.ADS_LOAD_TIMER);

        AdColonyAppOptions appOptions = new AdColonyAppOptions()
                .setUserID("" + SharedPrefs.getInteger("UserId"));


        AdColony.configure(this, appOptions,CommonUtils.ADCOLONY_APP_ID,CommonUtils.ZONE_ID);
        AdColonyUserMetadata metadata = new AdColonyUserMetadata()
                .setUserAge(generateAgeRandomNumber())
                .setUserEducation("bachelors_degree")
                .setUserGender("male");
        ad_options = new AdColonyAdOptions().setUserMetadata(metadata);

        // A fill here is only stored, not shown; closing the AdColony ad starts loading a new
        // AdMob interstitial for the next spin.
        listener = new AdColonyInterstitialListener() {
            @Override
            public void onRequestFilled(AdColonyInterstitial ad) {
                SpinnerActivity.this.ad = ad;
                hideProgeressDialog();
             }

            @Override
            public void onRequestNotFilled(AdColonyZone zone) {
                showStartAppAdvertise();
            }

            @Override
            public void onClosed(AdColonyInterstitial ad) {
                super.onClosed(ad);
                showAdvertize();
            }

            @Override
            public void onExpiring(AdColonyInterstitial ad) {
                AdColony.requestInterstitial(CommonUtils.ZONE_ID,this,ad_options);
            }
        };



        final LuckyWheelView luckyWheel = findViewById(R.id.luckyWheel);
        ivBack = findViewById(R.id.ivBack);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Builds one LuckyItem per value, resolving each color resource ID to a color int.
        for (int i = 0; i < valueArray.length; i++) {
            LuckyItem luckyItem = new LuckyItem();
            luckyItem.text = valueArray[i];
            luckyItem.color = ContextCompat.getColor(this,colorArray[i]);
            data.add(luckyItem);
        }

        luckyWheel.setData(data);
        // The number of rounds is random, between 15 and 24.
        luckyWheel.setRound(getRandomRound());
        luckyWheel.setLuckyWheelBackgrouldColor(ContextCompat.getColor(this,R.color.colorWhite));
        luckyWheel.setLuckyWheelTextColor(ContextCompat.getColor(this, R.color.colorWhite));
        luckyWheel.setLuckyWheelCenterImage(getResources().getDrawable(R.drawable.spiner_center));
        luckyWheel.setLuckyWheelCursorImage(R.drawable.ic_cursor);

        btnPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no connection nothing spins and the button stays enabled.
                if (PerfectMoney.isNetConnectionAvailable()) {
                    btnPlay.setEnabled(false);
                    btnPlay.setBackgroundResource(R.drawable.gray_rectangle);
                    // The interstitial only starts loading here; it is shown later from onClick.
                    showAdvertize();
                    // The target is chosen before spinning; see getRandomIndex for its range.
                    int index = getRandomIndex();
                    luckyWheel.startLuckyWheelWithTargetIndex(index);
                } else {
                    new MakeToast(getString(R.string.label_check_internet));
                }
            }
        });

        luckyWheel.setLuckyRoundItemSelectedListener(new LuckyWheelView.LuckyRoundItemSelectedListener() {
            @Override
            public void LuckyRoundItemSelected(int index) {
                // An index of -1 is ignored.
                if (index != -1) {
                    btnPlay.setEnabled(false);
                    // Both index 0 and index 1 show data.get(0).text, the "0" slot, with the
                    // better-luck message and no server call. Other indexes send data.get(index -
                    // 1).text as the reward: index 4 sends data.get(3).text, which is "7".
                    switch (index) {
                        case 0:
                            DialogUtils.showRewardPointDialog(SpinnerActivity.this, data.get(index).text, getString(R.string.label_better_luck), SpinnerActivity.this);
                            break;

                        case 1:
                            DialogUtils.showRewardPointDialog(SpinnerActivity.this, data.get(index - 1).text, getString(R.string.label_better_luck), SpinnerActivity.this);
                            break;
                        default:
                            requestForSpinAndWin(data.get(index - 1).text);
                            break;
                    }
                }
            }
        });
    }

    /**
     * Shows the AdMob interstitial if it has loaded, otherwise the stored AdColony ad if one is
     * held; with neither, nothing is shown.
     */
    private void loadAdvertise() {
        if(mInterstitialAd != null && mInterstitialAd.isLoaded()){
            mInterstitialAd.show();
        } else{
            if(ad != null)
                ad.show();
        }
    }

    /**
     * Loads a fresh AdMob interstitial without showing it; a load failure requests from AdColony,
     * whose fill is stored for loadAdvertise.
     */
    private void showAdvertize() {
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                hideProgeressDialog();

            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                hideProgeressDialog();
                showAdcolonyAdvertise();
            }
        });
        if (!mInterstitialAd.isLoading() && !mInterstitialAd.isLoaded()) {
            // The unit is chosen as in the other screens: 3 and 2 pick their own IDs, and any
            // other value picks interstitial1.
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
     * Requests only while no AdColony ad is held or the held one has expired.
     */
    private void showAdcolonyAdvertise() {
        if (ad == null || ad.isExpired())
            AdColony.requestInterstitial(CommonUtils.ZONE_ID, listener, ad_options);
    }

    /**
     * StartApp shows at once when AdColony has nothing to offer, and either outcome hides the
     * progress dialog.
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
     * The banner goes into llContain after the delay set in onCreate; if AdMob fails it is hidden
     * and a StartApp banner is appended to the same container.
     */
    private void loadBanner() {

        AdRequest adRequest = new AdRequest.Builder().build();
        adView = new AdView(this);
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
        llContain.addView(adView);

    }

    private void insertBanner() {
        Banner banner = new Banner(this);
        llContain.addView(banner);
    }

    /**
     * nextInt(data.size() - 1) returns 0 to size - 2, so with twelve items the target is 0 to 10
     * and the last slot is never chosen. It throws if data holds one item or none.
     */
    private int getRandomIndex() {
        Random r = new Random();
        return r.nextInt(data.size() - 1) ;
    }

    private int getRandomRound() {
        Random r = new Random();
        // nextInt(10) gives 0 to 9, so the result runs from 15 to 24.
        return r.nextInt(10) + 15;
    }

    /**
     * The activity is passed to DialogUtils.showRewardPointDialog as this listener; a click
     * restores the play button's look, enables it, then shows any interstitial that is ready.
     */
    @Override
    public void onClick(View v) {
        btnPlay.setBackgroundResource(R.drawable.button_rectangle);
        btnPlay.setEnabled(true);
        loadAdvertise();
    }

    /**
     * Asks the server to credit the reward to the stored user id; only a response with status 1
     * shows the win dialog.
     */
    private void requestForSpinAndWin(final String reward) {
        if (PerfectMoney.isNetConnectionAvailable()) {
            ApiInterface apiInterface = PerfectMoney.getClient().create(ApiInterface.class);
            Call<UserModel> call = apiInterface.spinWinQuiz("earning", "spin_win_quiz", SharedPrefs.getInteger("UserId"), reward);
            call.enqueue(new Callback<UserModel>() {
                @Override
                public void onResponse(@NonNull Call<UserModel> call, @NonNull Response<UserModel> response) {
                    UserModel userModel = response.body();
                    if (userModel != null){
                        // totalEarnPoints is a string parsed with Integer.parseInt, so a
                        // non-numeric value throws inside this callback.
                        if (userModel.status == 1){
                            DialogUtils.showRewardPointDialog(SpinnerActivity.this, reward, getString(R.string.congratulation_you_ve_won), SpinnerActivity.this);
                            SharedPrefs.setPoints(Integer.parseInt(userModel.totalEarnPoints));
                        }else{
                            SharedPrefs.putInteger("is_spin_available", 0);
                            new MakeToast(userModel.message);
                            finish();
                        }
                    } else {
                        // A null body, such as Retrofit returns for a non-2xx response, only shows
                        // a retry toast.
                        new MakeToast(getString(R.string.label_please_try_again_later));
                    }
                }

                // A network or conversion failure re-enables the play button so the user can spin
                // again.
                @Override
                public void onFailure(@NonNull Call<UserModel> call, @NonNull Throwable t) {
                    new MakeToast(getString(R.string.label_please_try_again_later));
                    btnPlay.setBackgroundResource(R.drawable.button_rectangle);
                    btnPlay.setEnabled(true);
                }
            });
        } else {
            new MakeToast(getString(R.string.label_check_internet));
        }
    }
}
