/*
 * Shows the user's invite code and lets the user share it or copy it to the clipboard by tapping
 * it, and adds a banner ad after a delay. The banner first tries AdMob with the unit id saved
 * under banner1; if that load fails, the AdMob view is hidden and a StartApp banner is added to
 * the same container.
 */
package com.rentetec.perfectmoney.activities;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;

import com.rentetec.perfectmoney.R;
import com.rentetec.perfectmoney.databinding.ActivityInviteFriendBinding;
import com.rentetec.perfectmoney.utils.CommonUtils;
import com.rentetec.perfectmoney.utils.MakeToast;
import com.rentetec.perfectmoney.utils.SharedPrefs;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.startapp.android.publish.ads.banner.Banner;

public class InviteFriendActivity extends BaseActivity {
    private ActivityInviteFriendBinding binding;
    private int adCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_invite_friend);

        // load the banner after a delay
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadBanner();
            }
        }, CommonUtils.ADS_LOAD_TIMER);

        // Set OnClick Listeners
        // 1.Back Press 2.Invite Friend Share 3.Copy Code

        // show the invite code
        binding.tvInvite.setText(SharedPrefs.getString("UserCode"));
        binding.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        binding.btnInvite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //Share Code
                shareApp(SharedPrefs.getString("UserCode"));
            }
        });

        binding.tvInvite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //Copy Code to Clip Board
                copyToClipBoard();
            }
        });
    }


    private void loadBanner() {

        AdRequest request = new AdRequest.Builder().build();

        adView = new AdView(this);

        // set ad size and unit id, load the ad and listen for load failure

        adView.setAdSize(AdSize.BANNER);
        // The unit id is the string HomeActivity saved under banner1 from the points response.
        adView.setAdUnitId(SharedPrefs.getString("banner1"));

        adView.loadAd(request);

        // On a failed load the AdMob view is hidden, not removed, so the container then holds the
        // hidden AdMob view followed by the StartApp banner.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                // if the AdMob banner fails to load, show a StartApp banner
                adView.setVisibility(View.GONE);
                insertBanner();
            }
        });
        // The AdMob view is added to llContain right away, whether or not its ad loads.
        binding.llContain.addView(adView);
    }

    private void insertBanner() {
        Banner startAppBanner = new Banner(this);
        binding.llContain.addView(startAppBanner);
    }


    // copy the invite code to the clipboard
    private void copyToClipBoard() {
        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        // getSystemService may return null; then a retry toast is shown and nothing is copied.
        if (clipboard != null) {
            // Copies the text currently shown, which onCreate set to the stored user code.
            ClipData clip = ClipData.newPlainText("text label", binding.tvInvite.getText());
            clipboard.setPrimaryClip(clip);
            new MakeToast("Copied");
        } else {
            new MakeToast(R.string.label_please_try_again_later);
        }

    }

}
