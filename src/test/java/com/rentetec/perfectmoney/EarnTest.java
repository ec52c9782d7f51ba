/*
 * Robolectric tests of the earning screens: invite-code verification, invite sharing, the
 * today's-offer video, fallbacks between ad sources and the more-apps page. Each test signs in
 * through the host, taps through the screens and checks both the screen and SharedPrefs. Ad
 * fallbacks are forced by blanking unit ids in the server map and restarting the server.
 */
package com.rentetec.perfectmoney;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;

import com.adcolony.sdk.AdColony;
import com.adcolony.sdk.AdColonyAppOptions;
import com.rentetec.perfectmoney.utils.SharedPrefs;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class EarnTest extends AppCase {

    @Test
    public void verifyAndEarnTakesOnlyAFriendsCodeThenShowsAnInterstitial() throws Exception {
        // A second account signs in first, only to obtain a code that belongs to someone else.
        host.email = "friend@example.com";
        signIn();
        String friendCode = SharedPrefs.getString("UserCode");
        // Clearing prefs signs that account out locally, so after the restart the sign-in button
        // is there for the main account.
        SharedPrefs.getSharedPref().edit().clear().apply();
        host.email = "ann@example.com";
        host.step("restart");
        host.step("tap:@btnSignIn");

        host.step("tap:Verify & Earn");
        host.step("tap:Verify");
        assertEquals("Please enter the code.", ShadowToast.getTextOfLatestToast());
        // The user's own code and an unknown code must both be refused.
        for (String code : new String[]{SharedPrefs.getString("UserCode"), "ZZZZZZ"}) {
            host.step("type:@edtCode=" + code);
            host.step("tap:Verify");
            assertShows("Invalid code.");
            host.step("tap:OK");
        }
        host.step("type:@edtCode=" + friendCode);
        host.step("tap:Verify");
        assertShows("100 credits added.");
        assertEquals(100, SharedPrefs.getPoints());
        host.step("tap:OK");
        // The interstitial comes only after the success dialog is dismissed.
        assertShows("AdMob interstitial ad");
    }

    @Test
    public void inviteShowsSharesAndCopiesTheCode() throws Exception {
        signIn();
        String code = SharedPrefs.getString("UserCode");
        host.step("tap:Invite & Earn");
        assertShows(code, "AdMob ad: banner-unit-1");
        host.step("tap:Invite");
        assertShows("CHOOSER", "verify with the code " + code);
        // Tapping the shown code copies it to the clipboard, as the two checks below confirm.
        host.step("tap:" + code);
        assertEquals("Copied", ShadowToast.getTextOfLatestToast());
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(code, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void todaysOfferAddsPointsAfterTheVideoOnce() throws Exception {
        signIn();
        host.step("tap:Today's Offer");
        host.step("tap:@btnClickHere");
        assertEquals(20, SharedPrefs.getPoints());
        // The flag records that today's offer has been taken.
        assertEquals(1, SharedPrefs.getInteger("is_today_offer_earn"));
        host.step("back");
        host.step("tap:Settings");
        host.step("tap:Credit history");
        assertShows("Today's offer");
    }

    @Test
    public void todaysOfferFallsBackToTheSecondRewardedUnit() throws Exception {
        // A blank first rewarded unit; the 20 credits prove the second unit served the video.
        server.put("rewarded1", "");
        startServer();
        signIn();
        host.step("tap:Today's Offer");
        host.step("tap:@btnClickHere");
        assertEquals(20, SharedPrefs.getPoints());
    }

    @Test
    public void adsFallBackToStartAppAndAdColony() throws Exception {
        // Every ad unit is blanked, so each ad must come from a fallback source.
        for (String unit : new String[]{"banner1", "rewarded1", "rewarded2", "interstital1", "interstital2", "interstital3"}) {
            server.put(unit, "");
        }
        startServer();
        signIn();
        host.step("tap:Invite & Earn");
        assertShows("StartApp ad");
        assertTrue(host.find("AdMob ad: banner-unit-1") == null);
        host.step("back");
        host.step("tap:Today's Offer");
        host.step("tap:@btnClickHere");
        assertShows("AdColony interstitial ad");
        // The fallback interstitial pays nothing, unlike the rewarded video.
        assertEquals(0, SharedPrefs.getPoints());
        host.step("tap:Close");
        // with no AdColony fill the StartApp interstitial shows
        AdColony.configure(host.top(), new AdColonyAppOptions(), "");
        host.step("tap:@btnClickHere");
        assertShows("StartApp interstitial ad");
    }

    @Test
    public void moreAppsInstallOpensTheStorePage() throws Exception {
        signIn();
        host.step("tap:@ivMoreApps");
        assertShows("Money Target", "AdMob interstitial ad");
        host.step("tap:Close");
        host.step("tap:Install");
        // Install leaves the app for the store page of the listed app.
        assertShows("market://details?id=com.rentetec.moneytarget");
    }
}
