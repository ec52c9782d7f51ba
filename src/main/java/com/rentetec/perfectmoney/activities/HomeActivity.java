/*
 * Serves as the home screen: it shows the locally stored point total at once, asks the server for
 * the latest points, earning flags and ad keys, and links a three-column grid and three image
 * buttons to the other screens. Grid taps arrive through click(position), which either opens a
 * screen or, for the daily check-in, jackpot and spinner, first checks an integer flag in
 * SharedPrefs. Those flags and the point total are written by requestForPoints and
 * requestForDailyEarn, so what the buttons allow depends on the last answer stored from the
 * server. The update and app-stop dialogs call back into dialogUpdate and appStop, which close the
 * activity.
 */
package com.rentetec.perfectmoney.activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.View;

import com.rentetec.perfectmoney.PerfectMoney;
import com.rentetec.perfectmoney.R;
import com.rentetec.perfectmoney.adapters.HomeAdapter;
import com.rentetec.perfectmoney.databinding.ActivityHomeBinding;
import com.rentetec.perfectmoney.interfaces.AppStop;
import com.rentetec.perfectmoney.interfaces.DialogUpdate;
import com.rentetec.perfectmoney.interfaces.ItemClickListner;
import com.rentetec.perfectmoney.models.GetPointsModel;
import com.rentetec.perfectmoney.models.UserModel;
import com.rentetec.perfectmoney.utils.CustomProgressDialog;
import com.rentetec.perfectmoney.utils.DialogUtils;
import com.rentetec.perfectmoney.utils.MakeToast;
import com.rentetec.perfectmoney.utils.SharedPrefs;
import com.rentetec.perfectmoney.wsutils.ApiInterface;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomeActivity extends BaseActivity implements View.OnClickListener, DialogUpdate,
        ItemClickListner, AppStop {
    private ActivityHomeBinding binding;
    /**
     * Holds the last body of the points request; it is set only inside that request's callback and
     * stays null until the first answer.
     */
    private GetPointsModel model;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this,
                R.layout.activity_home);

        // request points and app config from the server
        requestForPoints();
        // show the stored points until the server answers
        binding.tvPoint.setText(SharedPrefs.getPoints() + "");

        // The grid's own vertical scrolling is turned off; if the adapter supplies the nine
        // positions that click handles, they fill three rows of three.
        binding.rvHome.setLayoutManager(new GridLayoutManager(this, 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });

        // The adapter is handed this activity, which implements ItemClickListner; click below is
        // that listener's entry point.
        binding.rvHome.setAdapter(new HomeAdapter(HomeActivity.this, this));

        allClickListner();
    }

    private void allClickListner() {
        // The jackpot flag is the value last saved by requestForPoints; 0 opens the jackpot, any
        // other value shows the already-earned dialog.
        binding.ivJackpot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // open the jackpot only if it has not been earned yet
                if (SharedPrefs.getInteger("is_jackpot_earn") == 0) {
                    startActivity(new Intent(HomeActivity.this, JackpotActivity.class));
                } else {
                    // jackpot has already been earned
                    DialogUtils.showAlertDialog(HomeActivity.this,
                            getString(R.string.app_name),
                            getString(R.string.label_you_have_already_jackpot),
                            HomeActivity.this);
                }
            }
        });

        binding.ivGiftVoucher.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                moveNextActivity(HomeActivity.this, GiftVoucherActivity.class);
            }
        });
        binding.ivMoreApps.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                moveNextActivity(HomeActivity.this, MoreAppsActivity.class);
            }
        });
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void click(int position) {
        // Positions outside 0 to 8 match no case and do nothing. Position 0 checks is_daily_earn
        // for exactly 0 and position 7 checks is_spin_available for exactly 1; any other stored
        // value shows the matching dialog instead.
        switch (position) {
            case 0:
                // daily check-in only if it has not been earned yet
                if (SharedPrefs.getInteger("is_daily_earn") == 0) {
                    // A 0 flag only allows the request; the server still decides, and a status
                    // other than 1 is shown as already checked in.
                    requestForDailyEarn();
                } else {
                    // daily check-in has already been earned
                    DialogUtils.showAlertDialog(HomeActivity.this,
                            getString(R.string.app_name),
                            getString(R.string.label_you_have_already_checkIn),
                            HomeActivity.this);
                }
                break;
            case 1:
                moveNextActivity(this, VerifyAndEarnActivity.class);
                break;
            case 2:
                moveNextActivity(this, InviteFriendActivity.class);
                break;
            case 3:
                moveNextActivity(this, TodayOfferActivity.class);
                break;
            case 4:
                openPlayStoreApplication();
                break;
            case 5:
                shareInWhatsApp(SharedPrefs.getString("UserCode"));
                break;
            case 6:
                startActivity(new Intent(HomeActivity.this, EmojiActivity.class));
                break;
            case 7:
                // open the spinner only while spins are available
                if (SharedPrefs.getInteger("is_spin_available") == 1) {
                    startActivity(new Intent(HomeActivity.this, SpinnerActivity.class));
                } else {
                    // spins are used up
                    DialogUtils.showAlertDialog(HomeActivity.this,
                            getString(R.string.app_name),
                            getString(R.string.label_spin_limits),
                            HomeActivity.this);
                }
                break;
            case 8:
                moveNextActivity(this, SettingsActivity.class);
                break;
        }
    }

    /**
     * setPackage pins the share intent to WhatsApp, so no chooser appears; the text carries the
     * user code and a store link built from this app's package name. If WhatsApp is not installed,
     * startActivity throws ActivityNotFoundException, which is caught and shown as a toast.
     */
    private void shareInWhatsApp(String userCode) {
        // share the invite code through WhatsApp
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.setPackage("com.whatsapp");
        sendIntent.putExtra(Intent.EXTRA_TEXT, "Download " + getString(R.string.app_name)
                + " and Verify with " + userCode + " this code to get 100 Credits." + "\n" +
                "Download from below link" + " https://play.google.com/store/apps/details?id="
                + getPackageName());

        try {
            startActivity(sendIntent);
        } catch (ActivityNotFoundException ex) {
            new MakeToast("Whatsapp have not been installed.");
        }
    }


    @Override
    protected void onRestart() {
        // Runs when the activity returns from being stopped, for example after another screen
        // closes; it re-reads the stored total so a value saved while away is shown, without
        // asking the server again.
        super.onRestart();
        // refresh the points shown when coming back to this activity
        binding.tvPoint.setText(SharedPrefs.getPoints() + "");
    }

    // request the on-demand daily earning
    private void requestForDailyEarn() {
        // check the internet connection
        if (PerfectMoney.isNetConnectionAvailable()) {
            // The dialog instance is final so both callbacks can cancel it; it is closed on
            // success and on failure.
            final CustomProgressDialog progressDialog = new CustomProgressDialog();
            progressDialog.show(getSupportFragmentManager(), "tag");
            // enqueue runs the call asynchronously, so this method returns at once and points
            // change only when the callback runs.
            PerfectMoney.getClient()
                    .create(ApiInterface.class)
                    .dailyEarn("earning", "daily_earn",
                            SharedPrefs.getInteger("UserId"),
                            UserModel.DAILY_POINTS).enqueue(new Callback<UserModel>() {
                @Override
                public void onResponse(@NonNull Call<UserModel> call, @NonNull Response<UserModel> response) {
                    progressDialog.cancel();
                    UserModel model = response.body();

                    // Retrofit gives a null body for a non-2xx response; that case gets the retry
                    // toast and nothing is stored.
                    if (model != null) {
                        // Status 1 is the only success; any other status, such as 0, shows the
                        // already-checked-in text rather than the server message.
                        if (model.status == 1) {
                            // store the updated points in shared preferences
                            if (!TextUtils.isEmpty(model.totalEarnPoints)) {
                                // totalEarnPoints must be a decimal integer string such as "250";
                                // an empty or null value skips the update, so the label below
                                // shows the old stored total.
                                SharedPrefs.setPoints(Integer.parseInt(model.totalEarnPoints));
                            }
                            binding.tvPoint.setText(SharedPrefs.getPoints() + "");

                            // mark the daily earning as earned
                            SharedPrefs.putInteger("is_daily_earn", 1);

                            // On success the dialog shows the server's own message.
                            DialogUtils.showAlertDialog(HomeActivity.this,
                                    getString(R.string.app_name),
                                    model.message,
                                    HomeActivity.this);
                        } else {
                            DialogUtils.showAlertDialog(HomeActivity.this,
                                    getString(R.string.app_name),
                                    getString(R.string.label_you_have_already_checkIn),
                                    HomeActivity.this);
                        }
                    } else {
                        // something went wrong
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

    // fetch points, earning flags and ad keys from the server
    private void requestForPoints() {
        // With no connection nothing is requested and the stored values from earlier stay in use.
        if (PerfectMoney.isNetConnectionAvailable()) {
            final CustomProgressDialog progressDialog = new CustomProgressDialog();
            progressDialog.show(getSupportFragmentManager(), "tag");
            PerfectMoney.getClient().create(ApiInterface.class)
                    .getPoints("daily_earning_check",
                            SharedPrefs.getInteger("UserId"))
                    .enqueue(new Callback<GetPointsModel>() {
                        @Override
                        public void onResponse(@NonNull Call<GetPointsModel> call, @NonNull Response<GetPointsModel> response) {
                            progressDialog.cancel();

                            model = response.body();

                            if (model != null) {
                                // The checks run in order: a non-zero isAppStop shows the stop
                                // dialog with the server's appMessage; otherwise currentAppVersion
                                // must equal "1.3", ignoring case, or the update dialog appears.
                                // Only when both pass is anything saved, so on a stop or a version
                                // mismatch no flag, point or ad key is written.
                                if (model.isAppStop == 0) {
                                    if ("1.3".equalsIgnoreCase(model.currentAppVersion)) {

                                        if (!TextUtils.isEmpty(model.totalEarnPoints)) {
                                            // store the user's total earned points
                                            SharedPrefs.setPoints(Integer.parseInt(model.totalEarnPoints));
                                        }

                                        // store the user's earning details
                                        SharedPrefs.putInteger("is_daily_earn", model.isDailyEarn);
                                        // Together with is_daily_earn just above, these are the
                                        // flags the jackpot and grid click handlers test.
                                        SharedPrefs.putInteger("is_spin_available", model.isSpinAvailable);
                                        SharedPrefs.putInteger("is_jackpot_earn", model.isJackpotEarn);
                                        SharedPrefs.putInteger("is_today_offer_earn", model.isTodayOfferEarn);
                                        // store the jackpot click count
                                        SharedPrefs.putString("user_jackpot_click_count", model.userJackpotClickCount + "");

                                        // store the app stop value
                                        SharedPrefs.putInteger("isAppStop", model.isAppStop);
                                        // store the ad keys

                                        SharedPrefs.putString("banner1", model.banner1 + "");
                                        // This branch runs only when isAppStop is 0, so the
                                        // isAppStop value saved above is always 0. Each ad key is
                                        // saved as a string by concatenating it with an empty
                                        // string; InviteFriendActivity reads banner1 as its banner
                                        // unit id.
                                        SharedPrefs.putString("banner2", model.banner2 + "");
                                        SharedPrefs.putString("interstitial1", model.interstital1 + "");
                                        SharedPrefs.putString("interstitial2", model.interstital2 + "");
                                        SharedPrefs.putString("interstitial3", model.interstital3 + "");
                                        SharedPrefs.putString("rewarded1", model.rewarded1 + "");
                                        SharedPrefs.putString("rewarded2", model.rewarded2 + "");
                                        SharedPrefs.putString("appId", model.appId + "");
                                        // The label is filled from prefs, not from the response,
                                        // so with an empty totalEarnPoints it still shows the
                                        // previous total.
                                        binding.tvPoint.setText(SharedPrefs.getPoints() + "");
                                    } else {
                                        // show update dialog
                                        DialogUtils.showUpdateDialog(HomeActivity.this,
                                                getString(R.string.app_name),
                                                getString(R.string.label_download_app),
                                                HomeActivity.this);
                                    }
                                } else {
                                    // show app stop dialog
                                    DialogUtils.showAppStopDialog(HomeActivity.this,
                                            getString(R.string.app_name),
                                            model.appMessage,
                                            HomeActivity.this);
                                }
                            } else {
                                new MakeToast(getString(R.string.label_please_try_again_later));
                            }
                        }

                        @Override
                        public void onFailure(@NonNull Call<GetPointsModel> call, @NonNull Throwable t) {
                            // Network errors and a response body that cannot be converted end
                            // here; no prefs are changed.
                            progressDialog.cancel();
                            new MakeToast(getString(R.string.label_please_try_again_later));
                        }
                    });
        } else {
            new MakeToast(getString(R.string.label_check_internet));
        }
    }

    // DialogUpdate callback
    @Override
    public void dialogUpdate(View v) {
        // Closes this screen, then calls openPlayStoreApplication, the same action as grid
        // position 4.
        finish();
        openPlayStoreApplication();
    }

    // AppStop callback
    @Override
    public void appStop(View v) {
        // The app-stop dialog's callback only closes this activity, with nothing saved.
        finish();
    }
}
