/*
 * Signs the user in with a Google account, registers them with the server, then opens the home
 * screen as the only activity. A stored nonzero user id skips all of this. Otherwise the button
 * starts the Google sign-in screen, its result comes back through onActivityResult, and a
 * successful account is sent to the server. Only a status-1 answer stores the user id, code, name,
 * email and points, which later screens read from SharedPrefs.
 */
package com.rentetec.perfectmoney.activities;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.rentetec.perfectmoney.PerfectMoney;
import com.rentetec.perfectmoney.R;
import com.rentetec.perfectmoney.databinding.ActivityLoginBinding;
import com.rentetec.perfectmoney.models.UserModel;
import com.rentetec.perfectmoney.utils.MakeToast;
import com.rentetec.perfectmoney.utils.SharedPrefs;
import com.rentetec.perfectmoney.wsutils.ApiInterface;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginActivity extends BaseActivity implements GoogleApiClient.OnConnectionFailedListener {

    /**
     * Request code matched in onActivityResult; results for other codes are ignored there.
     */
    private static final int RC_SIGN_IN = 101;
    private GoogleApiClient mGoogleApiClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // a signed-in user goes straight to home
        if (SharedPrefs.getInteger("UserId") != 0) {
            // getInteger returns 0 for a missing key, so any stored id counts; openActivity clears
            // the task and finishes this screen, and return skips the layout and client setup.
            openActivity(this, HomeActivity.class);
            return;
        }

        ActivityLoginBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_login);

        // requestEmail puts the email on the returned account, which the login call sends.
        GoogleSignInOptions gso = new GoogleSignInOptions
                .Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();

        // enableAutoManage ties the client's connect and disconnect to this activity's lifecycle
        // and reports failures to onConnectionFailed.
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .enableAutoManage(this, this)
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .build();

        binding.btnSignIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient), RC_SIGN_IN);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RC_SIGN_IN) {
            // A cancelled or failed sign-in gives a result whose isSuccess is false, shown as a
            // toast.
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            if (result.isSuccess()) {
                requestForLogin(result.getSignInAccount());
            } else {
                new MakeToast(R.string.label_sign_in_failed);
            }
        }
    }

    // register or find the user on the server
    private void requestForLogin(final GoogleSignInAccount account) {
        if (PerfectMoney.isNetConnectionAvailable()) {
            showProgressDialog();
            PerfectMoney.getClient().create(ApiInterface.class)
                    .login("user_login", account.getDisplayName(), account.getEmail(), account.getId())
                    .enqueue(new Callback<UserModel>() {
                        @Override
                        public void onResponse(@NonNull Call<UserModel> call, @NonNull Response<UserModel> response) {
                            hideProgeressDialog();
                            UserModel model = response.body();
                            if (model != null && model.status == 1) {
                                SharedPrefs.putInteger("UserId", model.userId);
                                SharedPrefs.putString("UserCode", model.userCode);
                                SharedPrefs.putString("UserName", account.getDisplayName());
                                SharedPrefs.putString("EmailAddress", account.getEmail());
                                // An empty or missing total leaves the stored points as they were.
                                if (!TextUtils.isEmpty(model.totalEarnPoints)) {
                                    SharedPrefs.setPoints(Integer.parseInt(model.totalEarnPoints));
                                }
                                // Clears the back stack, so pressing back from home does not
                                // return to login.
                                openActivity(LoginActivity.this, HomeActivity.class);
                            } else {
                                // A server refusal shows the server's own message; a missing body
                                // shows the generic retry text.
                                new MakeToast(model != null ? model.message : getString(R.string.label_please_try_again_later));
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
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        new MakeToast(R.string.label_sign_in_failed);
    }
}
