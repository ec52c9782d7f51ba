/*
 * Robolectric tests of the emoji quiz, the spin wheel and two list adapters. The quiz is answered
 * by reading the activity's private itemNumber through reflection, and progress is steered by
 * writing emojiPoint into SharedPrefs. The wheel is spun directly with a chosen target, so each
 * test knows which slice wins and what the server should pay. A failing server is made by
 * restarting it with its port key set to 8099, and the error toast is checked.
 */
package com.rentetec.perfectmoney;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.rentetec.perfectmoney.activities.EmojiActivity;
import com.rentetec.perfectmoney.activities.HomeActivity;
import com.rentetec.perfectmoney.adapters.ColorAdapter;
import com.rentetec.perfectmoney.adapters.InboxAdapter;
import com.rentetec.perfectmoney.interfaces.ItemClickListner;
import com.rentetec.perfectmoney.models.ColorModel;
import com.rentetec.perfectmoney.utils.SharedPrefs;
import com.rentetec.perfectmoney.utils.spinner.LuckyWheelView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;

public class GamesTest extends AppCase {

    /**
     * getDeclaredField looks only at the runtime class itself, so the field must be declared
     * there, not inherited.
     */
    private static Object field(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    // taps the emoji that the question names, or the one after it
    private void answer(boolean right) throws Exception {
        // The taps treat itemNumber as 0-based over 16 emojis and the view ids as 1-based: item 3
        // taps #4 when right and #5 when wrong, and a wrong answer to item 15 wraps to #1.
        int item = (Integer) field(host.top(), "itemNumber");
        host.step("tap:@ivEmoji#" + (1 + (right ? item : (item + 1) % 16)));
        host.step("tap:Next");
    }

    @Test
    public void emojiQuizCountsRightAnswersAndPaysAtTwenty() throws Exception {
        signIn();
        host.step("tap:Emoji Quiz");
        host.step("tap:Next");
        assertEquals("Please select an emoji.", ShadowToast.getTextOfLatestToast());
        answer(false);
        assertShows("Your answer is wrong.", "Current progress: 0/20");
        host.step("wait:3");
        answer(true);
        assertShows("Your answer is correct.", "Current progress: 1/20");
        // Right answers are counted in SharedPrefs under emojiPoint.
        assertEquals(1, SharedPrefs.getInteger("emojiPoint"));

        host.step("back");
        // With 19 stored, the next right answer is the paying twentieth.
        SharedPrefs.putInteger("emojiPoint", 19);
        host.step("tap:Emoji Quiz");
        answer(true);
        assertShows("Current progress: 20/20", "50", "Congratulations");
        assertEquals(50, SharedPrefs.getPoints());
        host.step("tap:OK");
        // After the payout the count starts again from zero.
        assertShows("Current progress: 0/20");

        // a reward that cannot reach the server says so
        host.step("back");
        SharedPrefs.putInteger("emojiPoint", 19);
        host.step("tap:Emoji Quiz");
        // With the server restarted on this port, the payout call is expected to fail.
        server.put("port", "8099");
        startServer();
        answer(true);
        assertEquals("Something went wrong, please try again later.", ShadowToast.getTextOfLatestToast());
    }

    private LuckyWheelView spin(int index) throws Exception {
        LuckyWheelView wheel = (LuckyWheelView) host.find("@luckyWheel");
        // Spinning the view directly picks the winning slice; the wait lets the animation end so
        // the listener fires.
        wheel.startLuckyWheelWithTargetIndex(index);
        host.step("wait:5");
        return wheel;
    }

    @Test
    public void theWheelStopsOnItsTargetAndTheServerPaysItsValue() throws Exception {
        signIn();
        host.step("tap:Spin & Win");
        // With 12 slices each is 30 degrees, so index 5 ends at 10 * 360 - 150 = 3450, and angle +
        // 150 is a multiple of 360.
        float angle = (Float) field(spin(5), "angle");
        // slice 5 ("9") is turned to the cursor at the top
        assertEquals(0, (angle + 5 * 30) % 360, 0.01);
        assertShows("9", "Congratulations");
        assertEquals(9, SharedPrefs.getPoints());
        host.step("tap:OK");
        // Play is enabled again once the result dialog is closed.
        assertTrue(host.find("@play").isEnabled());

        spin(0);
        // Slice 0 pays nothing, so the balance stays at 9.
        assertShows("Better luck next time!");
        assertEquals(9, SharedPrefs.getPoints());
        host.step("tap:OK");

        // a win that cannot reach the server says so, and the user may play again
        server.put("port", "8099");
        startServer();
        spin(1);
        assertEquals("Something went wrong, please try again later.", ShadowToast.getTextOfLatestToast());
        // A failed payout still leaves play enabled.
        assertTrue(host.find("@play").isEnabled());
    }

    @Test
    public void spinsStopWhenTheServerRefuses() throws Exception {
        signIn();
        host.step("tap:Spin & Win");
        // Five spins on slice 1 pay one credit each, giving the 5 checked below; the server
        // refuses the sixth.
        for (int i = 0; i < 5; i++) {
            spin(1);
            host.step("tap:OK");
        }
        assertEquals(5, SharedPrefs.getPoints());
        spin(1);
        assertEquals("You have used all of today's spins.", ShadowToast.getTextOfLatestToast());
        // The refusal closes the wheel, returns home and clears the stored spin flag.
        assertTrue(host.top() instanceof HomeActivity);
        assertEquals(0, SharedPrefs.getInteger("is_spin_available"));
    }

    @Test
    public void colorAndInboxAdaptersBindTheirRows() throws Exception {
        signIn();
        host.step("tap:Emoji Quiz");
        EmojiActivity activity = (EmojiActivity) host.top();
        FrameLayout parent = new FrameLayout(activity);
        ColorModel plain = new ColorModel();
        plain.colorCode = R.drawable.emoji1;
        ColorModel selected = new ColorModel();
        selected.colorCode = R.drawable.emoji2;
        selected.isSelected = true;
        final int[] clicked = {-1};
        // The adapter is driven by hand with a plain and a selected row, and a listener that
        // records the clicked position.
        ColorAdapter colors = new ColorAdapter(activity, new ArrayList<>(Arrays.asList(plain, selected)),
                new ItemClickListner() {
                    @Override
                    public void click(int position) {
                        clicked[0] = position;
                    }
                });
        RecyclerView.ViewHolder holder = colors.onCreateViewHolder(parent, 0);
        colors.onBindViewHolder((ColorAdapter.Holder) holder, 1);
        // A selected row gets the bordered background; rebinding the same holder to row 0 switches
        // it to the transparent one.
        assertEquals(R.drawable.black_round_border,
                shadowOf(holder.itemView.findViewById(R.id.llColor).getBackground()).getCreatedFromResId());
        holder.itemView.findViewById(R.id.btnColor).performClick();
        assertEquals(1, clicked[0]);
        colors.onBindViewHolder((ColorAdapter.Holder) holder, 0);
        assertEquals(R.drawable.transparent,
                shadowOf(holder.itemView.findViewById(R.id.llColor).getBackground()).getCreatedFromResId());

        // Row 1 must bind the second string into tvName.
        InboxAdapter inbox = new InboxAdapter(activity, new ArrayList<>(Arrays.asList("first", "second")));
        InboxAdapter.Holder row = inbox.onCreateViewHolder(parent, 0);
        inbox.onBindViewHolder(row, 1);
        assertEquals("second", ((TextView) row.itemView.findViewById(R.id.tvName)).getText().toString());
    }
}
