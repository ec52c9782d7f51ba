/*
 * Sends one jackpot earning request as soon as the screen opens and shows the outcome in a dialog
 * whose button finishes the activity. The server does not send the amount won. It is worked out as
 * the server's new total minus the locally stored points, read before they are overwritten. Every
 * answer with a body marks the jackpot as taken in SharedPrefs.
 */
package com.rentetec.perfectmoney.activities;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;

import com.rentetec.perfectmoney.PerfectMoney;
import com.rentetec.perfectmoney.R;
import com.rentetec.perfectmoney.databinding.ActivityJackpotBinding;
import com.rentetec.perfectmoney.models.UserModel;
import com.rentetec.perfectmoney.utils.DialogUtils;
import com.rentetec.perfectmoney.utils.MakeToast;
import com.rentetec.perfectmoney.utils.SharedPrefs;
import com.rentetec.perfectmoney.wsutils.ApiInterface;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Claims the jackpot from the server when it opens; the dialog's button closes the screen.
 */
public class JackpotActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityJackpotBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_jackpot);
        binding.ivBack.setOnClickListener(this);
        requestForJackpot();
    }

    private void requestForJackpot() {
        if (PerfectMoney.isNetConnectionAvailable()) {
            showProgressDialog();
            PerfectMoney.getClient().create(ApiInterface.class)
                    .gameQuiz("earning", "jackpot", SharedPrefs.getInteger("UserId"))
                    .enqueue(new Callback<UserModel>() {
                        @Override
                        public void onResponse(@NonNull Call<UserModel> call, @NonNull Response<UserModel> response) {
                            hideProgeressDialog();
                            UserModel model = response.body();
                            if (model != null && model.status == 1) {
                                int total = Integer.parseInt(model.totalEarnPoints);
                                // Read before setPoints: stored 200 and a new total of 700 give a
                                // win of 500.
                                String won = "" + (total - SharedPrefs.getPoints());
                                SharedPrefs.setPoints(total);
                                // Stored under is_jackpot_earn, so the flag survives restarts.
                                SharedPrefs.putInteger("is_jackpot_earn", 1);
                                DialogUtils.showRewardPointDialog(JackpotActivity.this, won,
                                        getString(R.string.congratulation_you_ve_won), JackpotActivity.this);
                            } else if (model != null) {
                                // Any answer other than status 1 is treated as already claimed and
                                // sets the same flag.
                                SharedPrefs.putInteger("is_jackpot_earn", 1);
                                DialogUtils.showAlertDialog(JackpotActivity.this, getString(R.string.app_name),
                                        getString(R.string.label_you_have_already_jackpot), JackpotActivity.this);
                            } else {
                                // Only a missing body or a failed call leaves the flag unset, so a
                                // later visit can try again.
                                new MakeToast(R.string.label_please_try_again_later);
                            }
                        }

                        @Override
                        public void onFailure(@NonNull Call<UserModel> call, @NonNull Throwable t) {
                            hideProgeressDialog();
                            new MakeToast(R.string.label_please_try_again_later);
                        }
                    });
        } else {
            new MakeToast(R.string.label_check_internet);
        }
    }

    @Override
    public void onClick(View v) {
        // Shared by the back arrow and the dialog buttons, so closing the result dialog also
        // closes the screen.
        finish();
    }
}
