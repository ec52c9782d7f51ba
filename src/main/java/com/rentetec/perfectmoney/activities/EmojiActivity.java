/*
 * Runs an emoji quiz: one of sixteen emoji is chosen at random, its image and name are shown, and
 * Next checks whether the tile picked in a four-column grid has the same name. Each correct answer
 * raises a counter saved under "emojiPoint". Every second correct answer shows a ready
 * interstitial, and reaching 20 reports the win to the server and opens a reward dialog.
 * Interstitials are tried from AdMob first, then AdColony, then StartApp, with a progress dialog
 * shown while they load. A banner is added after a delay.
 */
package com.rentetec.perfectmoney.activities;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.util.Log;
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
import com.rentetec.perfectmoney.adapters.EmojiAdapter;
import com.rentetec.perfectmoney.databinding.ActivityEmojiBinding;
import com.rentetec.perfectmoney.interfaces.ItemClickListner;
import com.rentetec.perfectmoney.models.ColorModel;
import com.rentetec.perfectmoney.models.UserModel;
import com.rentetec.perfectmoney.utils.CommonUtils;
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

import java.util.ArrayList;
import java.util.Random;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EmojiActivity extends BaseActivity implements ItemClickListner, View.OnClickListener {

    private ActivityEmojiBinding binding;
    private EmojiAdapter adapter;
    private ArrayList<ColorModel> arrayList;

    /**
     * Index of the emoji being asked about; setAdapter draws it again for each question.
     */
    private int itemNumber;
    /**
     * Name of the emoji being asked about, compared case-insensitively with the picked tile's
     * name.
     */
    private String colorName = "Black";
    /**
     * Index of the last tapped tile, starting at 0. setAdapter does not reset it, but the fresh
     * models it builds all have isSelected false, so Next needs a new tap after each question.
     */
    private int selectedPosition;
    /**
     * Number of correct answers, restored from and written back to the "emojiPoint" preference.
     */
    private int count = 0;
    private static Random rand;

    private InterstitialAd mInterstitialAd;

    // start app var
    private StartAppAd startAppAd = new StartAppAd(this);

    /**
     * AdColony interstitial stored by onRequestFilled; null until a request is filled.
     */
    private AdColonyInterstitial ad;
    private AdColonyInterstitialListener listener;
    private AdColonyAdOptions ad_options;
    private int adCount, inCount;

    /**
     * Drawables paired by index with nameArray. setAdapter reads nameArray[i] for every i here, so
     * the two arrays must keep the same length (16 each).
     */
    private int[] emojiArray = {R.drawable.emoji1, R.drawable.emoji2, R.drawable.emoji3, R.drawable.emoji4, R.drawable.emoji5, R.drawable.emoji6
            , R.drawable.emoji7, R.drawable.emoji8, R.drawable.emoji9, R.drawable.emoji10, R.drawable.emoji11, R.drawable.emoji12, R.drawable.emoji13
            , R.drawable.emoji14, R.drawable.emoji15, R.drawable.emoji16};

    private String[] nameArray = {
        "sad but relieved face",  "face blowing a kiss", "face savoring food",
      "winking face with tongue", "face with tears of joy",
        "flushed face", "beaming face with smiling eyes", "grinning face", "hugging face"
    , "money-mouth face","neutral face" , "pensive face"
    , "smiling face with heart-eyes", "smiling face","smirking face", " upside-down face"
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_emoji);

        // show advertize
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadBanner();
            }
        }, CommonUtils.ADS_LOAD_TIMER);

        // initialize array
        arrayList = new ArrayList<>();

        allClickListner();

        // set adapter
        setAdapter();

        // get all data
        count = SharedPrefs.getInteger("emojiPoint");
        // Restores the saved progress, then shows it and saves it again.
        setData();

        // colony
        AdColonyAppOptions appOptions = new AdColonyAppOptions().setUserID(SharedPrefs.getInteger("UserId") + "");
        AdColony.configure(this, appOptions, CommonUtils.ADCOLONY_APP_ID, CommonUtils.ZONE_ID);

        AdColonyUserMetadata metadata = new AdColonyUserMetadata()
                .setUserAge(generateAgeRandomNumber())
                .setUserEducation("bachelors_degree")
                .setUserGender("male");

        ad_options = new AdColonyAdOptions().setUserMetadata(metadata);

        // Shared by showAdcolonyAdvertise and onExpiring. A filled request stores the ad for
        // loadAdvertise, an unfilled one falls back to StartApp, and closing an AdColony ad starts
        // a new AdMob load.
        listener = new AdColonyInterstitialListener() {
            @Override
            public void onRequestFilled(AdColonyInterstitial ad1) {
                // Ad passed back in request filled callback, ad can now be shown
                ad = ad1;
                hideProgeressDialog();
            }
            @Override
            public void onRequestNotFilled(AdColonyZone zone) {
                // Ad request was not filled
                showStartAppAdvertise();
            }
            @Override
            public void onClosed(AdColonyInterstitial ad) {
                super.onClosed(ad);
                showAdvertize();
            }
            @Override
            public void onExpiring(AdColonyInterstitial ad) {
                // Request a new ad if ad is expiring
                AdColony.requestInterstitial(CommonUtils.ZONE_ID, this, ad_options);
            }
        };

        // The dialog stays up until the first AdMob load succeeds or fails; both outcomes hide it.
        showProgressDialog();
        showAdvertize();

    }

    /**
     * Shows whichever interstitial is ready, the loaded AdMob one first and otherwise a stored
     * AdColony one. It does nothing if neither is ready.
     */
    private void loadAdvertise() {
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {
            if (ad != null) {
                ad.show();
            }
        }
    }

    // load app Advertize
    private void showAdvertize() {
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                hideProgeressDialog();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);

                // A failed AdMob load hides the dialog and moves on to AdColony.
                hideProgeressDialog();
                showAdcolonyAdvertise();
            }
        });

        // The ad unit is picked from three stored ids using generateAdsRandomNumber: 3 selects
        // interstitial3, 2 selects interstitial2, and any other value selects interstitial1.
        if (!mInterstitialAd.isLoading() && !mInterstitialAd.isLoaded()) {
            int random_number = generateAdsRandomNumber();
            if (random_number == 3) {
                mInterstitialAd.setAdUnitId(SharedPrefs.getString("interstitial3"));
            } else if (random_number == 2) {
                mInterstitialAd.setAdUnitId(SharedPrefs.getString("interstitial2"));
            } else {
                mInterstitialAd.setAdUnitId(SharedPrefs.getString("interstitial1"));
            }
            AdRequest adRequest = new AdRequest.Builder().build();
            mInterstitialAd.loadAd(adRequest);
        }
    }

    // AdColony
    private void showAdcolonyAdvertise() {

        // A request is made only when no usable AdColony ad is held; an unexpired one is kept for
        // loadAdvertise.
        if (ad == null || ad.isExpired()) {
            Log.e("=====", " AdColony request");
            AdColony.requestInterstitial(CommonUtils.ZONE_ID, listener, ad_options);
        }
    }

    // start app
    private void showStartAppAdvertise() {

        // StartApp is shown at once rather than preloaded; the progress dialog is hidden whether
        // the ad displays or not.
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

    private void allClickListner() {

        binding.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        binding.btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Next needs the tile at selectedPosition to be selected; otherwise a toast asks
                // the user to pick one.
                if (arrayList.get(selectedPosition).isSelected) {
                    binding.tvAnswer.setVisibility(View.VISIBLE);
                    // The button is disabled for 3000 ms while the verdict is shown. The delayed
                    // task enables it again and deals a new question through setAdapter, so a
                    // double tap cannot score the same question twice.
                    binding.btnNext.setBackgroundResource(R.drawable.gray_rectangle);
                    binding.btnNext.setEnabled(false);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            binding.tvAnswer.setVisibility(View.GONE);
                            binding.btnNext.setBackgroundResource(R.drawable.button_rectangle);
                            binding.btnNext.setEnabled(true);
                            setAdapter();
                        }
                    }, 3000);
                    if (colorName.equalsIgnoreCase(arrayList.get(selectedPosition).colorName)) {
                        binding.tvAnswer.setText(R.string.label_your_answer_correct);
                        count++;

                        // Runs only on even counts: after answers 2, 4 and 6 an ad is shown, after
                        // 1, 3 and 5 it is not.
                        if (count % 2 == 0) {
                            // show loaded interstitial and preload the next one
                            loadAdvertise();
                            showAdvertize();
                        }

                        setData();
                        // An equality test, so the server call and dialog happen once, on the step
                        // from 19 to 20. The counter keeps rising past 20 until onClick resets it.
                        if (count == 20) {
                            requestForEmoji();
                            DialogUtils.showRewardPointDialog(EmojiActivity.this, UserModel.GAME_POINTS, getString(R.string.congratulation_you_ve_won), EmojiActivity.this);
                        }
                    } else {
                        binding.tvAnswer.setText(R.string.label_your_answer_wrong);
                    }
                } else {
                    new MakeToast(getString(R.string.label_select_any_emoji));
                }
            }
        });
    }

    private void setAdapter() {
        // Rebuilds all sixteen models with isSelected false, which clears any earlier pick, then
        // chooses and displays the emoji to ask about.
        if (arrayList.size() > 0) {
            arrayList.clear();
        }
        for (int i = 0; i < emojiArray.length; i++) {
            ColorModel colorModel = new ColorModel();
            colorModel.colorCode = emojiArray[i];
            colorModel.colorName = nameArray[i];
            colorModel.isSelected = false;
            arrayList.add(colorModel);
        }
        itemNumber = randomItem(arrayList);
        colorName = arrayList.get(itemNumber).colorName;
        binding.ivEmoji.setImageResource(arrayList.get(itemNumber).colorCode);
        binding.tvQuestion.setText(String.format(getString(R.string.label_emoji_name), arrayList.get(itemNumber).colorName));
        // Vertical scrolling is turned off so all sixteen tiles stay fixed in four columns. Each
        // question installs a new adapter over a new list.
        binding.rvQuestion.setLayoutManager(new GridLayoutManager(this, 4) {
            public boolean canScrollVertically() {
                return false;
            }
        });
        adapter = new EmojiAdapter(this, arrayList, this);
        binding.rvQuestion.setAdapter(adapter);
    }

    private void setData() {
        // set data
        binding.tvProgress.setText(String.format(getString(R.string.label_current_progress), count + ""));
        binding.tvStartProgress.setText(count + "");
        binding.progress.setProgress(count);

        // Progress is saved on every display update, so it survives leaving the activity.
        SharedPrefs.putInteger("emojiPoint", count);
    }

    /**
     * Called by the adapter with the tapped index. Only that tile is marked selected, and all
     * tiles are redrawn.
     */
    @Override
    public void click(int position) {
        selectedPosition = position;

        for (int i = 0; i < arrayList.size(); i++) {
            if (i == selectedPosition) {
                arrayList.get(i).isSelected = true;
            } else {
                arrayList.get(i).isSelected = false;
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Creates a new Random and returns an index from 0 to size-1. nextInt throws
     * IllegalArgumentException on an empty list, which setAdapter avoids by adding sixteen items
     * first.
     */
    public static int randomItem(ArrayList<ColorModel> items) {
        rand = new Random();
        return rand.nextInt(items.size());
    }

    /**
     * This activity is passed to showRewardPointDialog. Here the saved progress is removed and
     * count is read back, so it takes whatever getInteger returns for a missing key.
     */
    @Override
    public void onClick(View v) {
        SharedPrefs.removeKey("emojiPoint");
        count = SharedPrefs.getInteger("emojiPoint");
        setData();
    }

    // load admob banner, falling back to a StartApp banner on failure
    private void loadBanner() {


                // load admob banner
                AdRequest adRequest = new AdRequest.Builder().build();
                adView = new AdView(this);
                adView.setAdSize(AdSize.BANNER);
                adView.setAdUnitId(SharedPrefs.getString("banner1"));
                adView.loadAd(adRequest);
                adView.setAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        super.onAdFailedToLoad(errorCode);

                        // On failure the AdMob view is hidden and a StartApp banner is added after
                        // it in the same container.
                        adView.setVisibility(View.GONE);
                        insertBanner();

                    }
                });

                binding.llContain.addView(adView);


    }

    // load StartApp banner
    private void insertBanner() {
        Banner banner = new Banner(this);
        binding.llContain.addView(banner);
    }

    // Request for emoji quiz reward
    private void requestForEmoji() {

        if (PerfectMoney.isNetConnectionAvailable()) {
            ApiInterface apiInterface = PerfectMoney.getClient().create(ApiInterface.class);
            apiInterface.gameQuiz("earning", "emozi_quiz",
                    SharedPrefs.getInteger("UserId")).enqueue(new Callback<UserModel>() {

                @Override
                public void onResponse(@NonNull Call<UserModel> call, @NonNull Response<UserModel> response) {

                    UserModel userModel = response.body();
                    if (userModel != null) {
                        if (userModel.status == 1) {
                            SharedPrefs.setPoints(Integer.parseInt(userModel.totalEarnPoints));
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
}
