/*
 * Robolectric tests of sign-in, settings and logout. They check what sign-in stores in SharedPrefs
 * and that a stored user skips the sign-in screen after a restart. They also check that logging
 * out and signing in again gets the same account back from the server.
 */
package com.rentetec.perfectmoney;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.rentetec.perfectmoney.activities.CreditHistoryActivity;
import com.rentetec.perfectmoney.activities.HomeActivity;
import com.rentetec.perfectmoney.activities.LoginActivity;
import com.rentetec.perfectmoney.activities.SettingsActivity;
import com.rentetec.perfectmoney.activities.VoucherHistoryActivity;
import com.rentetec.perfectmoney.utils.SharedPrefs;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class SignInTest extends AppCase {

    @Test
    public void signInStoresTheUserAndASecondStartGoesHome() throws Exception {
        signIn();
        assertTrue(host.top() instanceof HomeActivity);
        // The server gives a positive id and a six-character invite code.
        assertTrue(SharedPrefs.getInteger("UserId") > 0);
        assertEquals(6, SharedPrefs.getString("UserCode").length());
        assertEquals("Ann Lee", SharedPrefs.getString("UserName"));
        assertEquals("ann@example.com", SharedPrefs.getString("EmailAddress"));

        // With the stored user, a restart goes straight to home.
        host.step("restart");
        assertTrue(host.top() instanceof HomeActivity);
    }

    @Test
    public void cancelledSignInStaysOnSignIn() throws Exception {
        // The host's email is cleared, and the test expects sign-in to fail.
        host.email = "";
        signIn();
        assertTrue(host.top() instanceof LoginActivity);
        assertEquals("Sign in failed.", ShadowToast.getTextOfLatestToast());
        // A failed sign-in stores no user id.
        assertEquals(0, SharedPrefs.getInteger("UserId"));
    }

    @Test
    public void settingsShowsTheUserAndItsRowsOpenTheirScreens() throws Exception {
        signIn();
        host.step("tap:Settings");
        assertTrue(host.top() instanceof SettingsActivity);
        assertShows("Ann Lee", "ann@example.com", "Credits: 0");
        host.step("tap:Credit history");
        assertTrue(host.top() instanceof CreditHistoryActivity);
        host.step("back");
        host.step("tap:Voucher history");
        assertTrue(host.top() instanceof VoucherHistoryActivity);
        host.step("back");
        host.step("tap:Share app");
        // Share app sends the invite code through the system chooser.
        assertShows("CHOOSER", SharedPrefs.getString("UserCode"));
    }

    @Test
    public void logoutClearsTheUserAndASecondSignInFindsIt() throws Exception {
        signIn();
        int id = SharedPrefs.getInteger("UserId");
        String code = SharedPrefs.getString("UserCode");
        host.step("tap:Settings");
        host.step("tap:Logout");
        assertTrue(host.top() instanceof LoginActivity);
        // Logout clears the stored code.
        assertEquals("", SharedPrefs.getString("UserCode"));

        host.step("tap:@btnSignIn");
        assertTrue(host.top() instanceof HomeActivity);
        // Signing in again brings back the same id and code, so the server keeps the account
        // across logout.
        assertEquals(id, SharedPrefs.getInteger("UserId"));
        assertEquals(code, SharedPrefs.getString("UserCode"));
    }
}
