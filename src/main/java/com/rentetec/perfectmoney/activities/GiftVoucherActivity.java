/*
 * Lists the vouchers the user can buy with credits and redeems one when it is tapped. onCreate
 * shows the stored credit, binds an adapter to the arrayList field, then fetches the list. The
 * answer is appended into that same list before the adapter is notified, so the list must never be
 * replaced. A tap first compares the stored points with the voucher's cost locally and only then
 * asks the server to redeem. On success the server's total overwrites the stored points and the
 * header is redrawn.
 */
package com.rentetec.perfectmoney.activities;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.rentetec.perfectmoney.PerfectMoney;
import com.rentetec.perfectmoney.R;
import com.rentetec.perfectmoney.adapters.GiftVoucherAdapter;
import com.rentetec.perfectmoney.databinding.ActivityGiftVoucherBinding;
import com.rentetec.perfectmoney.interfaces.ItemClickListner;
import com.rentetec.perfectmoney.models.GiftVoucherModel;
import com.rentetec.perfectmoney.models.UserModel;
import com.rentetec.perfectmoney.utils.DialogUtils;
import com.rentetec.perfectmoney.utils.MakeToast;
import com.rentetec.perfectmoney.utils.SharedPrefs;
import com.rentetec.perfectmoney.wsutils.ApiInterface;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GiftVoucherActivity extends BaseActivity implements ItemClickListner, View.OnClickListener {

    private ActivityGiftVoucherBinding binding;
    /**
     * Shared with the adapter by reference; the voucher answer fills it in place.
     */
    private ArrayList<GiftVoucherModel.DataItem> arrayList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_gift_voucher);

        binding.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        showPoints();
        binding.rvGiftVoucher.setLayoutManager(new LinearLayoutManager(this));
        binding.rvGiftVoucher.setAdapter(new GiftVoucherAdapter(this, arrayList, this));
        requestForVouchers();
    }

    private void showPoints() {
        // label_credit is a format string that receives the point count as text.
        binding.tvPoint.setText(String.format(getString(R.string.label_credit), "" + SharedPrefs.getPoints()));
    }

    private void requestForVouchers() {
        // When offline, no request is sent and only a toast is shown.
        if (PerfectMoney.isNetConnectionAvailable()) {
            showProgressDialog();
            PerfectMoney.getClient().create(ApiInterface.class).giftVoucherList("gift_voucher_list")
                    .enqueue(new Callback<GiftVoucherModel>() {
                        @Override
                        public void onResponse(@NonNull Call<GiftVoucherModel> call, @NonNull Response<GiftVoucherModel> response) {
                            hideProgeressDialog();
                            GiftVoucherModel model = response.body();
                            // A body whose status is not 1, or that has no data list, is treated
                            // the same as a missing body.
                            if (model != null && model.status == 1 && model.data != null) {
                                // Appends; the list starts empty and this runs once per onCreate,
                                // so items are not doubled.
                                arrayList.addAll(model.data);
                                binding.rvGiftVoucher.getAdapter().notifyDataSetChanged();
                            } else {
                                new MakeToast(R.string.label_please_try_again_later);
                            }
                        }

                        @Override
                        public void onFailure(@NonNull Call<GiftVoucherModel> call, @NonNull Throwable t) {
                            hideProgeressDialog();
                            new MakeToast(R.string.label_please_try_again_later);
                        }
                    });
        } else {
            new MakeToast(R.string.label_check_internet);
        }
    }

    @Override
    public void click(int position) {
        GiftVoucherModel.DataItem voucher = arrayList.get(position);
        // Checked against the stored points only: 120 points against a 150-point voucher shows the
        // insufficient-credit alert and sends nothing.
        if (SharedPrefs.getPoints() < voucher.voucherRedeemPoint) {
            DialogUtils.showAlertDialog(this, getString(R.string.app_name),
                    getString(R.string.label_insufficient_credit), this);
        } else if (PerfectMoney.isNetConnectionAvailable()) {
            showProgressDialog();
            PerfectMoney.getClient().create(ApiInterface.class)
                    .redeemVoucher("voucher_redeem", SharedPrefs.getInteger("UserId"), voucher.id)
                    .enqueue(new Callback<UserModel>() {
                        @Override
                        public void onResponse(@NonNull Call<UserModel> call, @NonNull Response<UserModel> response) {
                            hideProgeressDialog();
                            UserModel model = response.body();
                            if (model != null) {
                                // Only status 1 updates the points, but the server's message is
                                // shown either way.
                                if (model.status == 1) {
                                    // totalEarnPoints arrives as a string; parseInt throws
                                    // NumberFormatException if it is null or not a whole number.
                                    SharedPrefs.setPoints(Integer.parseInt(model.totalEarnPoints));
                                    showPoints();
                                }
                                DialogUtils.showAlertDialog(GiftVoucherActivity.this,
                                        getString(R.string.app_name), model.message, GiftVoucherActivity.this);
                            } else {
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

    /**
     * Listener for the alert's OK button; the alert closes itself, so nothing more is done here.
     */
    @Override
    public void onClick(View v) {
    }
}
