/*
 * Robolectric tests of the home screen: what sign-in stores from the server, the update and stop
 * switches the server can raise, and the once-only earnings. Daily check-in and the jackpot are
 * refused first from a SharedPrefs flag, then, with the flag cleared, by the server. Server
 * settings are changed through the server map followed by a restart.
 */
package com.rentetec.perfectmoney;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;

import com.rentetec.perfectmoney.activities.HomeActivity;
import com.rentetec.perfectmoney.activities.JackpotActivity;
import com.rentetec.perfectmoney.utils.SharedPrefs;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class HomeTest extends AppCase {

    @Test
    public void homeStoresWhatTheServerGivesAndShowsNineTiles() throws Exception {
        signIn();
        assertEquals("0", text("@tvPoint"));
        // The server's spin and check-in flags are copied into SharedPrefs.
        assertEquals(1, SharedPrefs.getInteger("is_spin_available"));
        assertEquals(0, SharedPrefs.getInteger("is_daily_earn"));
        // Ad unit ids come from the server and are kept in SharedPrefs for the ad screens.
        assertEquals("banner-unit-1", SharedPrefs.getString("banner1"));
        assertEquals("rewarded-unit-2", SharedPrefs.getString("rewarded2"));
        assertEquals(9, ((RecyclerView) host.find("@rvHome")).getAdapter().getItemCount());
        assertShows("Daily Check-in", "Spin & Win", "Settings");
    }

    @Test
    public void anotherAppVersionAsksForTheUpdate() throws Exception {
        // The server reports a different app version, which the test expects to raise the update
        // prompt.
        server.put("current_app_version", "1.2");
        startServer();
        signIn();
        assertShows("A new version is available");
        host.step("tap:Update");
        // Update leaves no activity open and sends the user to the store page.
        assertNull(host.top());
        assertShows("market://details?id=com.rentetec.perfectmoney");
    }

    @Test
    public void theAppStopFlagShowsTheServersMessageAndCloses() throws Exception {
        server.put("is_app_stop", "1");
        server.put("app_message", "Closed for today.");
        startServer();
        signIn();
        assertShows("Closed for today.");
        host.step("tap:OK");
        // After OK no activity is left.
        assertNull(host.top());
    }

    @Test
    public void dailyCheckInEarnsOncePerDay() throws Exception {
        signIn();
        host.step("tap:Daily Check-in");
        assertShows("10 credits added.");
        assertEquals("10", text("@tvPoint"));
        host.step("tap:OK");
        host.step("tap:Daily Check-in");
        // The second tap is refused from the stored flag.
        assertShows("You have already checked in today.");
        host.step("tap:OK");
        // the server refuses too when the stored flag is lost
        SharedPrefs.putInteger("is_daily_earn", 0);
        host.step("tap:Daily Check-in");
        assertShows("You have already checked in today.");
        // Neither refusal changes the 10 credits.
        assertEquals(10, SharedPrefs.getPoints());
    }

    @Test
    public void rateAndWhatsAppLeaveTheApp() throws Exception {
        signIn();
        host.step("tap:Rate Us");
        assertShows("market://details?id=com.rentetec.perfectmoney");
        host.step("tap:WhatsApp Share");
        assertShows("SEND com.whatsapp Download Perfect Money and Verify with " + SharedPrefs.getString("UserCode"));

        // From here Robolectric resolves only intents that a registered activity handles, so the
        // share target is missing and the app must say so.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        host.step("tap:WhatsApp Share");
        assertEquals("Whatsapp have not been installed.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theJackpotIsEarnedOnce() throws Exception {
        signIn();
        host.step("tap:@ivJackpot");
        assertTrue(host.top() instanceof JackpotActivity);
        assertShows("100", "Congratulations");
        host.step("tap:OK");
        assertTrue(host.top() instanceof HomeActivity);
        // The home balance refreshes on return from the jackpot screen.
        assertEquals("100", text("@tvPoint"));

        host.step("tap:@ivJackpot");
        // A second tap stays on home and is refused from the stored flag.
        assertTrue(host.top() instanceof HomeActivity);
        assertShows("You have already earned the jackpot.");
        host.step("tap:OK");
        // the server refuses a second claim
        SharedPrefs.putInteger("is_jackpot_earn", 0);
        host.step("tap:@ivJackpot");
        assertShows("You have already earned the jackpot.");
        assertEquals(100, SharedPrefs.getPoints());
    }

    @Test
    public void spinAndWinOpensOnlyWhileSpinsAreLeft() throws Exception {
        signIn();
        // With the flag at 0 the tile shows a message instead of opening the wheel.
        SharedPrefs.putInteger("is_spin_available", 0);
        host.step("tap:Spin & Win");
        assertTrue(host.top() instanceof HomeActivity);
        assertShows("You have used all of today's spins.");
    }
}
