/*
 * Loads the signed-in user's redeemed voucher history into a list and adds a bottom banner ad.
 * onCreate binds the layout, posts loadBanner on the shared handler after
 * CommonUtils.ADS_LOAD_TIMER, wires the back button and starts requestForVoucherHistory. The
 * request result decides whether rvCredit or tvNoCredit is visible. onDestroy clears the handler
 * and destroys the AdMob view, so the delayed banner load cannot run after the screen is gone.
 */
package com.rentetec.perfectmoney.activities;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.RelativeLayout;

import com.rentetec.perfectmoney.PerfectMoney;
import com.rentetec.perfectmoney.R;
import com.rentetec.perfectmoney.adapters.VoucherHistoryAdapter;
import com.rentetec.perfectmoney.databinding.ActivityVoucherHistoryBinding;
import com.rentetec.perfectmoney.interfaces.ItemClickListner;
import com.rentetec.perfectmoney.models.VoucherHistoryModel;
import com.rentetec.perfectmoney.utils.CommonUtils;
import com.rentetec.perfectmoney.utils.CustomProgressDialog;
import com.rentetec.perfectmoney.utils.MakeToast;
import com.rentetec.perfectmoney.utils.SharedPrefs;
import com.rentetec.perfectmoney.wsutils.ApiInterface;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.startapp.android.publish.ads.banner.Banner;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VoucherHistoryActivity extends AppCompatActivity implements ItemClickListner {
    /**
     * Carries the delayed banner load posted in onCreate; onDestroy clears every pending message
     * on this same instance.
     */
    private final Handler handler = new Handler();
    /**
     * Stays null until loadBanner runs, which is why onDestroy checks it before destroying.
     */
    private AdView adView;

    private ActivityVoucherHistoryBinding binding;
    private ArrayList<VoucherHistoryModel.DataItem> arrayList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_voucher_history);
        // The banner is loaded only after the delay, while the data request below starts at once
        // without waiting for it.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadBanner();
            }
        }, CommonUtils.ADS_LOAD_TIMER);
        binding.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        requestForVoucherHistory();

    }

    /**
     * Builds an AdMob banner with the unit id stored under the key banner2 and pins it to the
     * bottom of rlContainer; if loading fails, the listener hides it and puts a StartApp banner in
     * the same spot.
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
                // Fall back to a StartApp banner when the AdMob banner fails
                insertBanner();
            }
        });
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

        binding.rlContainer.addView(adView, layoutParams);
    }

    /**
     * Uses the same full-width, bottom-aligned layout as the AdMob banner and is called only from
     * its failure callback.
     */
    private void insertBanner() {
        Banner banner=new Banner(this);
         RelativeLayout.LayoutParams params= new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        binding.rlContainer.addView(banner,params);
    }

    @Override
    public void click(int position) {


    }

    /**
     * Fetches the voucher redeem list for the stored user id; with no connection it only shows a
     * toast and changes neither rvCredit nor tvNoCredit.
     */
    private void requestForVoucherHistory() {

        if (PerfectMoney.isNetConnectionAvailable()) {

            final CustomProgressDialog progressDialog = new CustomProgressDialog();
            // The dialog stays up until onResponse or onFailure cancels it, so every path of the
            // callback must close it.
            progressDialog.show(getSupportFragmentManager(), "tag");

            ApiInterface apiInterface = PerfectMoney.getClient().create(ApiInterface.class);

            // The first argument names the server action; the user id is read from SharedPrefs
            // under UserId.
            Call<VoucherHistoryModel> call = apiInterface.giftVoucherHistory("user_voucher_redeem_list", SharedPrefs.getInteger("UserId"));
            call.enqueue(new Callback<VoucherHistoryModel>() {
                @Override
                public void onResponse(@NonNull Call<VoucherHistoryModel> call, @NonNull Response<VoucherHistoryModel> response) {

                    // Retrofit gives a null body for a non-2xx reply, and that case falls into the
                    // empty-state branch below.
                    VoucherHistoryModel model = response.body();
                    progressDialog.cancel();
                    // Only status 1 counts as success; for example a body with status 0, or a null
                    // body, shows tvNoCredit.
                    if (model != null && model.status == 1) {

                        // A null or empty data list is treated the same as a failed status.
                        if (model.data != null && model.data.size() > 0) {
                            binding.tvNoCredit.setVisibility(View.GONE);
                            binding.rvCredit.setVisibility(View.VISIBLE);
                            arrayList = new ArrayList<>();
                            arrayList.addAll(model.data);
                            // A new layout manager and adapter are set on each successful load, so
                            // a repeated request replaces the list instead of appending to it.
                            binding.rvCredit.setLayoutManager(new LinearLayoutManager(VoucherHistoryActivity.this));
                            VoucherHistoryAdapter adapter = new VoucherHistoryAdapter(VoucherHistoryActivity.this, arrayList, VoucherHistoryActivity.this);
                            binding.rvCredit.setAdapter(adapter);

                        } else {
                            binding.rvCredit.setVisibility(View.GONE);
                            binding.tvNoCredit.setVisibility(View.VISIBLE);
                        }

                    } else {
                        binding.rvCredit.setVisibility(View.GONE);
                        binding.tvNoCredit.setVisibility(View.VISIBLE);
                    }

                }

                @Override
                public void onFailure(@NonNull Call<VoucherHistoryModel> call, @NonNull Throwable t) {
                    // On a network failure the dialog is closed, the empty text shown and the
                    // user told to try again.
                    progressDialog.cancel();
                    binding.rvCredit.setVisibility(View.GONE);
                    binding.tvNoCredit.setVisibility(View.VISIBLE);
                    new MakeToast(getString(R.string.label_please_try_again_later));
                }
            });

        } else {
            new MakeToast(getString(R.string.label_check_internet));
        }


    }

    @Override
    protected void onDestroy() {
        // Passing null removes every pending callback, including the delayed loadBanner if it has
        // not run yet.
        handler.removeCallbacksAndMessages(null);
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
