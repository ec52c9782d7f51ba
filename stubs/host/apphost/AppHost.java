/*
 * Stand-in for the phone: the start command's host (README). It starts the API stand-in on this
 * machine, runs the app under Robolectric from its launcher activity, plays the Google account
 * picker with -Dname, -Demail (and -Did), opens the activities that the app starts, and prints
 * what each screen shows after each of the -Dsteps (separated by ';'):
 *   tap:TEXT  tap:@id  tap:@id#N (N-th view of that id)  type:@id=TEXT  back  wait:SECONDS  restart
 * Tests drive the app through it too.
 */
package apphost;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.auth.api.signin.GoogleSignInApi;
import com.rentetec.perfectmoney.PerfectMoney;
import com.rentetec.perfectmoney.activities.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import apiserver.ApiServer;
import okhttp3.OkHttpClient;

@RunWith(RobolectricTestRunner.class)
public class AppHost {
    private static ApiServer server;
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    private final List<String> outside = new ArrayList<>();
    private int toastsSeen;
    private boolean print;
    public String name = System.getProperty("name", "");
    public String email = System.getProperty("email", "");

    // the start command
    @Test
    public void run() throws Exception {
        print = true;
        startServer(new HashMap<String, String>());
        launch();
        show("start");
        if (top() instanceof LoginActivity && !email.isEmpty()) {
            step("tap:@btnSignIn");
        }
        for (String step : System.getProperty("steps", "").split(";")) {
            if (!step.trim().isEmpty()) {
                step(step.trim());
            }
        }
    }

    // (re)starts the API stand-in with these settings over the defaults
    public static void startServer(Map<String, String> settings) throws IOException {
        if (server != null) {
            server.stop();
        }
        server = new ApiServer(settings).start();
    }

    public void launch() {
        stack.add(Robolectric.buildActivity(LoginActivity.class).setup());
        settle(2500);
    }

    public Activity top() {
        return stack.isEmpty() ? null : stack.peekLast().get();
    }

    public void step(String step) throws Exception {
        String arg = step.substring(step.indexOf(':') + 1);
        if (step.startsWith("tap:")) {
            View view = find(arg);
            while (view != null && !view.hasOnClickListeners()) {
                view = view.getParent() instanceof View ? (View) view.getParent() : null;
            }
            if (view == null) {
                throw new IllegalArgumentException("nothing to tap for " + arg);
            }
            view.performClick();
        } else if (step.startsWith("type:")) {
            ((EditText) find(arg.substring(0, arg.indexOf('=')))).setText(arg.substring(arg.indexOf('=') + 1));
        } else if (step.equals("back")) {
            top().onBackPressed();
        } else if (step.equals("restart")) {
            closeAll();
            launch();
        } else if (!step.startsWith("wait:")) {
            throw new IllegalArgumentException("unknown step " + step);
        }
        settle(step.startsWith("wait:") ? (long) (Double.parseDouble(arg) * 1000) : 2500);
        show(step);
    }

    // runs the main looper for this long on its clock, waiting for the server's answers
    public void settle(long millis) {
        long end = SystemClock.uptimeMillis() + millis;
        for (int i = 0; i < 5000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            follow();
            if (((OkHttpClient) PerfectMoney.getClient().callFactory()).dispatcher().runningCallsCount() > 0) {
                try {
                    Thread.sleep(5);
                } catch (InterruptedException e) {
                    throw new IllegalStateException(e);
                }
            } else if (SystemClock.uptimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(100, end - SystemClock.uptimeMillis())));
            } else {
                return;
            }
        }
    }

    private void closeAll() {
        while (!stack.isEmpty()) {
            stack.removeLast().pause().stop().destroy();
        }
    }

    // opens what the app started and closes what it finished
    private void follow() {
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (GoogleSignInApi.ACTION_SIGN_IN.equals(next.getAction())) {
                Intent account = email.isEmpty() ? null : new Intent()
                        .putExtra(GoogleSignInApi.EXTRA_NAME, name).putExtra(GoogleSignInApi.EXTRA_EMAIL, email)
                        .putExtra(GoogleSignInApi.EXTRA_ID, System.getProperty("id", "g-" + email));
                shadowOf(top()).receiveResult(next, account == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK, account);
            } else if (next.getComponent() == null) {
                // Implicit intents are only recorded for the printout here. Nothing opens for them
                // and they never fail, whereas Android's startActivity throws
                // ActivityNotFoundException when no app can handle the intent.
                outside.add(next.getAction() + " " + (next.getPackage() == null ? "" : next.getPackage() + " ")
                        + (next.getData() == null ? "" : next.getData() + " ")
                        + (next.hasExtra(Intent.EXTRA_INTENT) ? next.<Intent>getParcelableExtra(Intent.EXTRA_INTENT) : next)
                        .getStringExtra(Intent.EXTRA_TEXT));
            } else {
                // FLAG_ACTIVITY_CLEAR_TASK is the only intent flag this host acts on. Android also
                // honours flags such as FLAG_ACTIVITY_CLEAR_TOP and FLAG_ACTIVITY_SINGLE_TOP, but
                // here they are ignored and a new instance is always pushed on top.
                if ((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
                    closeAll();
                } else if (!stack.isEmpty()) {
                    // The previous activity is paused and stopped before the new one is created.
                    // On Android it is paused, the new activity is created and resumed, and only
                    // then is the old one stopped, so code that depends on that order runs
                    // differently here.
                    stack.peekLast().pause().stop();
                }
                try {
                    stack.add(Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                            .asSubclass(Activity.class), next).setup());
                } catch (ClassNotFoundException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        while (!stack.isEmpty() && stack.peekLast().get().isFinishing()) {
            stack.removeLast().pause().stop().destroy();
            if (!stack.isEmpty()) {
                stack.peekLast().restart().resume();
            }
        }
    }

    // the dialogs showing over the top activity
    public List<Dialog> dialogs() {
        List<Dialog> showing = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            Context owner = dialog.getContext();
            while (owner instanceof ContextWrapper && !(owner instanceof Activity)) {
                owner = ((ContextWrapper) owner).getBaseContext();
            }
            if (dialog.isShowing() && owner == top()) {
                showing.add(0, dialog);
            }
        }
        return showing;
    }

    // the view with this text or @id, in the dialogs first
    public View find(String what) {
        List<View> roots = new ArrayList<>();
        for (Dialog dialog : dialogs()) {
            roots.add(dialog.getWindow().getDecorView());
        }
        roots.add(top().getWindow().getDecorView());
        int n = what.contains("#") ? Integer.parseInt(what.substring(what.indexOf('#') + 1)) : 0;
        String key = what.contains("#") ? what.substring(0, what.indexOf('#')) : what;
        List<View> found = new ArrayList<>();
        for (View root : roots) {
            collect(root, key, found);
        }
        return found.size() > n ? found.get(n) : null;
    }

    private void collect(View view, String key, List<View> found) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        boolean byId = key.startsWith("@") && view.getId() > 0
                && key.substring(1).equals(view.getResources().getResourceEntryName(view.getId()));
        if (byId || (view instanceof TextView && key.contentEquals(((TextView) view).getText()))) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), key, found);
            }
        }
    }

    // what the screen shows: texts and labelled images, then dialogs, toasts and outside intents
    public String screen() {
        if (top() == null) {
            return "the app has closed\nopens outside the app: " + outside + "\n";
        }
        StringBuilder out = new StringBuilder("screen: " + top().getClass().getSimpleName() + "\n");
        describe(top().getWindow().getDecorView(), out);
        for (Dialog dialog : dialogs()) {
            out.append("dialog:\n");
            describe(dialog.getWindow().getDecorView(), out);
        }
        if (toastsSeen < ShadowToast.shownToastCount()) {
            toastsSeen = ShadowToast.shownToastCount();
            out.append("toast: ").append(ShadowToast.getTextOfLatestToast()).append('\n');
        }
        for (String intent : outside) {
            out.append("opens outside the app: ").append(intent).append('\n');
        }
        outside.clear();
        return out.toString();
    }

    private void describe(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        CharSequence text = view instanceof EditText ? "edit: " + ((EditText) view).getText() + " (" + ((EditText) view).getHint() + ")"
                : view instanceof TextView ? ((TextView) view).getText()
                : view instanceof ImageView ? view.getContentDescription() : null;
        if (text != null && text.length() > 0) {
            out.append("  ").append(text).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                describe(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    private void show(String step) {
        if (print) {
            System.out.println("== " + step + "\n" + screen());
        }
    }
}
