/*
 * Shows the user's name, email and credit from SharedPrefs above a fixed menu whose taps open the
 * history screens, share the user's code or log out. A GoogleApiClient with the sign-in API is
 * built in onCreate so that logout can also sign the user out of Google before returning to the
 * login screen.
 */
package com.rentetec.perfectmoney.activities;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.rentetec.perfectmoney.R;
import com.rentetec.perfectmoney.adapters.SettingAdapter;
import com.rentetec.perfectmoney.databinding.ActivitySettingBinding;
import com.rentetec.perfectmoney.interfaces.ItemClickListner;
import com.rentetec.perfectmoney.utils.SharedPrefs;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;

public class SettingsActivity extends BaseActivity implements ItemClickListner,
        GoogleApiClient.OnConnectionFailedListener {

    private ActivitySettingBinding binding;
    private GoogleApiClient mGoogleApiClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_setting);

        GoogleSignInOptions gso = new GoogleSignInOptions
                .Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();

        // enableAutoManage ties connect and disconnect to this activity's lifecycle and reports
        // connection errors to onConnectionFailed.
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .enableAutoManage(this, this)
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .build();

        binding.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        binding.tvName.setText(SharedPrefs.getString("UserName"));
        binding.tvEmail.setText(SharedPrefs.getString("EmailAddress"));
        // Points are turned into text and placed into the label_credit format string.
        binding.tvCredit.setText(String.format(getString(R.string.label_credit),
                ""+ SharedPrefs.getPoints()));

        // The layout manager refuses vertical scrolling, so the menu rows never scroll inside the
        // RecyclerView itself.
        binding.rvSetting.setLayoutManager(new LinearLayoutManager(this){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        binding.rvSetting.setAdapter(new SettingAdapter(this, this));
    }

    @Override
    public void click(int position) {
        // Positions follow the row order SettingAdapter produces; any position outside 0 to 3 does
        // nothing.
        switch (position) {
            case 0:
                moveNextActivity(this, CreditHistoryActivity.class);
                break;

            case 1:
                moveNextActivity(this, VoucherHistoryActivity.class);
                break;

            case 2:
                shareApp(SharedPrefs.getString("UserCode"));
                break;

            case 3:
                // Logout clears every stored preference, including user id and points, before the
                // Google sign-out and the switch to LoginActivity.
                SharedPrefs.getSharedPref().edit().clear().apply();
                signOut();
                openActivity(this, LoginActivity.class);
                break;
        }
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    /**
     * Sign-out runs asynchronously on the managed client, and its result status is not inspected.
     */
    private void signOut() {
        Auth.GoogleSignInApi.signOut(mGoogleApiClient).setResultCallback(
                new ResultCallback<Status>() {
                    @Override
                    public void onResult(@NonNull Status status) {
                    }
                });
    }
}
