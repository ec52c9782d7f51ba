/*
 * Shows the signed-in user's daily earning history as a list that loads from the server one page
 * at a time. onCreate requests page 1. The Paginate helper is built after the first non-empty
 * page; it calls onLoadMore to fetch the next page and reads isLoading and hasLoadedAllItems to
 * decide whether to ask again. requestForCreditHistory manages the shared state: it sets loading
 * while a call is pending, builds the list and adapter on page 1, appends later pages, and sets
 * loadedAll when a later page comes back empty. A banner ad is added to the bottom of the layout
 * after a delay.
 */
package com.rentetec.perfectmoney.activities;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.RelativeLayout;

import com.rentetec.perfectmoney.PerfectMoney;
import com.rentetec.perfectmoney.R;
import com.rentetec.perfectmoney.adapters.CreditHistoryAdapter;
import com.rentetec.perfectmoney.databinding.ActivityCreditHistoryBinding;
import com.rentetec.perfectmoney.interfaces.ItemClickListner;
import com.rentetec.perfectmoney.models.CreditHistoryModel;
import com.rentetec.perfectmoney.utils.CommonUtils;
import com.rentetec.perfectmoney.utils.MakeToast;
import com.rentetec.perfectmoney.utils.SharedPrefs;
import com.rentetec.perfectmoney.utils.paginate.Paginate;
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

public class CreditHistoryActivity extends BaseActivity implements ItemClickListner, Paginate.Callbacks {

    private ActivityCreditHistoryBinding binding;
    private CreditHistoryAdapter adapter;
    /**
     * Backing list for the adapter. It is replaced on page 1 and appended to on later pages, so it
     * stays null until the first non-empty page arrives.
     */
    private ArrayList<CreditHistoryModel.DataItem> arrayList;
    private int count = 0;
    /**
     * Last page requested, starting at 1. onLoadMore increments it, and onFailure rolls it back to
     * one less than the failed page.
     */
    private int page = 1;
    /**
     * Built once, after the first non-empty page. If page 1 is empty or fails it stays null, so no
     * later page is ever triggered.
     */
    private Paginate paginate;
    /**
     * True from enqueue until onResponse or onFailure runs; it is reported through isLoading while
     * a request is pending.
     */
    private boolean loading = false;
    /**
     * Set only when a page after the first comes back empty; reported through hasLoadedAllItems.
     */
    private boolean loadedAll = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_credit_history);

        // show advertize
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

        requestForCreditHistory(page);
    }

    @Override
    public void onLoadMore() {
        // page is advanced before the request is sent. For example, if page 3 fails, onFailure
        // sets page to 2, so the next trigger asks for page 3 again.
        page++;
        requestForCreditHistory(page);
    }

    @Override
    public boolean isLoading() {
        return loading;
    }

    @Override
    public boolean hasLoadedAllItems() {
        return loadedAll;
    }

    @Override
    public void click(int position) {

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

                        // On failure the AdMob view is hidden and a StartApp banner is added to
                        // the same container, also aligned to the bottom.
                        adView.setVisibility(View.GONE);
                        insertBanner();

                    }
                });
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                binding.rlContainer.addView(adView, params);


    }

    // load StartApp banner
    private void insertBanner() {
        Banner banner = new Banner(this);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        binding.rlContainer.addView(banner, params);
    }

    /**
     * Fetches page p of the daily earning list for the stored UserId. With no connection it only
     * shows a toast and sends nothing.
     */
    private void requestForCreditHistory(int p) {

        if (PerfectMoney.isNetConnectionAvailable()) {

            loading = true;
            ApiInterface apiInterface = PerfectMoney.getClient().create(ApiInterface.class);
            apiInterface.creditHistory("daily_earning_list", SharedPrefs.getInteger("UserId"), p).enqueue(new Callback<CreditHistoryModel>() {

                @Override
                public void onResponse(@NonNull Call<CreditHistoryModel> call, @NonNull Response<CreditHistoryModel> response) {

                    CreditHistoryModel model = response.body();
                    // loading is cleared before any branch, so even a null body or a failed status
                    // lets another page load be triggered.
                    loading = false;

                    if (model != null && model.status == 1) {

                        if (model.data != null && model.data.size() > 0) {

                            // Page 1 creates the list, layout manager and adapter from scratch;
                            // later pages append to the existing list and refresh the adapter.
                            if (p == 1) {
                                binding.tvNoCredit.setVisibility(View.GONE);
                                binding.rvCredit.setVisibility(View.VISIBLE);

                                arrayList = new ArrayList<>();
                                arrayList.addAll(model.data);

                                binding.rvCredit.setLayoutManager(new LinearLayoutManager(
                                        CreditHistoryActivity.this));
                                adapter = new CreditHistoryAdapter(CreditHistoryActivity.this, arrayList,
                                        CreditHistoryActivity.this);
                                binding.rvCredit.setAdapter(adapter);

                                // The null check keeps a repeated page-1 response from attaching a
                                // second Paginate to the RecyclerView.
                                if (paginate == null) {
                                    paginate = Paginate.with(binding.rvCredit, CreditHistoryActivity.this)
                                            .setLoadingTriggerThreshold(10)
                                            .addLoadingListItem(true)
                                            .build();
                                }

                            } else {
                                arrayList.addAll(model.data);
                                adapter.notifyDataSetChanged();
                            }

                        } else {

                            // An empty page 1 means there is no history, so the empty-state text
                            // replaces the list. An empty later page marks the end and stops
                            // further loads.
                            if (p == 1) {
                                binding.rvCredit.setVisibility(View.GONE);
                                binding.tvNoCredit.setVisibility(View.VISIBLE);
                            } else {
                                loadedAll = true;
                                paginate.setHasMoreDataToLoad(false);
                            }
                        }

                    } else if (p == 1) {
                        binding.rvCredit.setVisibility(View.GONE);
                        binding.tvNoCredit.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onFailure(@NonNull Call<CreditHistoryModel> call, @NonNull Throwable t) {
                    loading = false;
                    page = p - 1;
                    new MakeToast(getString(R.string.label_please_try_again_later));
                }
            });

        } else {
            new MakeToast(getString(R.string.label_check_internet));
        }
    }
}
