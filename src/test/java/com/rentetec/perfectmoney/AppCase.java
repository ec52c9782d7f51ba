/*
 * Base for the Robolectric tests. Before each test it starts the host's server from the server map
 * and gives the host the account to sign in with; the helpers then drive and read the app through
 * the host. A test that changes server must call startServer() again, since the @Before call has
 * already used the map.
 */
package com.rentetec.perfectmoney;

import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.rentetec.perfectmoney.utils.SharedPrefs;
import com.rentetec.perfectmoney.wsutils.ApiInterface;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import apphost.AppHost;

// each test: a fresh API stand-in, the app run as its user runs it through the start command's host
@RunWith(RobolectricTestRunner.class)
public abstract class AppCase {
    protected final AppHost host = new AppHost();
    protected final Map<String, String> server = new HashMap<>();

    @Before
    public void startServer() throws Exception {
        AppHost.startServer(server);
        host.name = "Ann Lee";
        host.email = "ann@example.com";
    }

    protected void signIn() throws Exception {
        host.launch();
        host.step("tap:@btnSignIn");
    }

    /**
     * Each text is a substring check on the whole screen dump, which the failure message prints.
     */
    protected void assertShows(String... texts) {
        String screen = host.screen();
        for (String text : texts) {
            assertTrue(text + " not in\n" + screen, screen.contains(text));
        }
    }

    protected String text(String id) {
        return ((TextView) host.find(id)).getText().toString();
    }

    // earns through the app's API client, as the screens would
    protected void earnQuiz(int times) throws Exception {
        for (int i = 0; i < times; i++) {
            // execute() is synchronous, so each earning reaches the server before the next; this
            // needs a signed-in UserId.
            PerfectMoney.getClient().create(ApiInterface.class)
                    .gameQuiz("earning", "emozi_quiz", SharedPrefs.getInteger("UserId")).execute();
        }
    }
}
