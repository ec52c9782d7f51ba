/*
 * Robolectric tests of the credit and voucher history screens and of gift-voucher redemption.
 * Earnings go straight through the API, so a screen must be reopened to show them. The local
 * balance is set through SharedPrefs so the app's own credit check and the server's can be made to
 * disagree.
 */
package com.rentetec.perfectmoney;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.rentetec.perfectmoney.utils.SharedPrefs;
import com.rentetec.perfectmoney.utils.paginate.Paginate;

import org.junit.Test;

public class HistoryTest extends AppCase {

    private RecyclerView list(String id) {
        return (RecyclerView) host.find(id);
    }

    @Test
    public void creditHistorySaysWhenEmptyAndPagesPastTen() throws Exception {
        signIn();
        host.step("tap:Settings");
        host.step("tap:Credit history");
        assertShows("No credit history yet.");
        // An empty history hides the list entirely.
        assertTrue(host.find("@rvCredit") == null);
        host.step("back");

        earnQuiz(12);
        // Reopening the screen from Settings loads the twelve new entries.
        host.step("tap:Credit history");
        assertShows("Emoji quiz", "50");
        // pages 1 and 2 and the loading row; scrolled to the end, the empty page 3 ends it
        assertEquals(13, list("@rvCredit").getAdapter().getItemCount());
        list("@rvCredit").scrollBy(0, 10000);
        // Settling lets the scroll fire onLoadMore and the empty third page come back.
        host.settle(100);
        assertEquals(12, list("@rvCredit").getAdapter().getItemCount());
        // and the paginator is told so, to ask for no more pages
        assertTrue(((Paginate.Callbacks) host.top()).hasLoadedAllItems());
    }

    @Test
    public void giftVouchersRedeemWithinTheCreditsAndShowInVoucherHistory() throws Exception {
        signIn();
        host.step("tap:Settings");
        host.step("tap:Voucher history");
        assertShows("No voucher redeemed yet.");
        host.step("back");
        host.step("back");

        earnQuiz(2);
        // Two quiz earnings credit the server account, and the local balance is set to 100, the
        // price of the cheapest voucher.
        SharedPrefs.setPoints(100);
        host.step("tap:@ivGiftVoucher");
        assertEquals(5, list("@rvGiftVoucher").getAdapter().getItemCount());
        assertShows("Credits: 100", "Rs. 10", "100 Credit", "$. 2", "1500 Credit");
        host.step("tap:Rs. 20");
        // Rs. 20 costs more than the 100 local credits, so the app refuses it.
        assertShows("You do not have enough credits for this voucher.");
        host.step("tap:OK");
        host.step("tap:Rs. 10");
        // Rs. 10 costs 100, leaving 0 both shown and stored.
        assertShows("Your paytm voucher is on its way.", "Credits: 0");
        assertEquals(0, SharedPrefs.getPoints());
        host.step("tap:OK");

        // the server checks the credits too
        SharedPrefs.setPoints(1000);
        host.step("tap:Rs. 20");
        assertShows("You do not have enough credits for this voucher.");
        assertEquals(1000, SharedPrefs.getPoints());
        host.step("tap:OK");
        host.step("back");
        host.step("tap:Settings");
        host.step("tap:Voucher history");
        // Voucher history reuses the rvCredit list id.
        assertEquals(View.VISIBLE, host.find("@rvCredit").getVisibility());
        assertShows("paytm 10", "-100");
    }
}
