/*
 * Base for the app's Robolectric tests. Before each test it starts and resets Backend, clears the
 * in-memory session and app state, and points AppState at the application's shared preferences. It
 * also offers helpers that seed a signed-in user, pump the main looper until a condition holds,
 * and capture the next started intent.
 */
package haitian.international.purchasing.korealocals;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import backend.Backend;
import haitian.international.purchasing.korealocals.model2.AppState;
import haitian.international.purchasing.korealocals.model2.UserSession;

import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Every test runs the app under Robolectric against a fresh backend replacement and a signed-out session. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    @Before
    public void freshState() {
        Backend.start();
        // reset follows start so that users and data left by an earlier test in the same process
        // are gone.
        Backend.reset();
        UserSession.clear();
        AppState.clear();
        AppState.loggedIn = false;
        AppState.chatLoggedIn = false;
        AppState.tabIndex = 0;
        AppState.foundTab = 0;
        // Mode 0 opens the private preferences file. The editor is taken from these same prefs so
        // that writes made through AppState.editor read back through AppState.prefs.
        AppState.prefs = RuntimeEnvironment.getApplication().getSharedPreferences("Korealocalscfgs", 0);
        AppState.editor = AppState.prefs.edit();
    }

    /** Signs a backend user in the way LoginActivity leaves the session. */
    public static int signIn(String phone, String password) {
        int id = Backend.addUser(phone, password);
        UserSession.userId = id;
        // Status 1 is what a phone-and-password login stores; the QQ and Weibo sign-ins in
        // AccountTest store 4 and 2. Only the in-memory session is set here and the preferences
        // stay untouched.
        UserSession.userStatus = 1;
        UserSession.password = password;
        return id;
    }

    /** Runs the main looper until the condition holds: the app's threads post their results there. */
    public static void waitFor(BooleanSupplier condition) {
        // Ten-second limit. Each pass runs the queued main-looper tasks and then sleeps 20 ms so
        // that background threads can post their results. A condition already true returns at once
        // without idling.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end)
                fail("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Waits for the activity to start its next screen and returns that intent. */
    public static Intent nextStarted(Activity activity) {
        Intent[] next = new Intent[1];
        // The lambda stores each polled intent in the array, so the intent that ended the wait is
        // the one returned.
        waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }
}
