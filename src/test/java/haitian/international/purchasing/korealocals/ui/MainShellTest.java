/*
 * Robolectric tests of MainActivity's tab shell after a sign-in through AppTestBase. The first
 * test seeds the signed-in user's yue, shouru and zhichu in the in-memory Backend before the
 * activity is built, so the fetch it starts can return them. It then polls until UserSession fills
 * in, and checks the tab tag, AppState.tabIndex and label colours after each click. The second
 * test clears UserSession.userStatus after setup, so only the later tab click sees the signed-out
 * state.
 */
package haitian.international.purchasing.korealocals.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.widget.TextView;

import backend.Backend;
import haitian.international.purchasing.korealocals.AppTestBase;
import haitian.international.purchasing.korealocals.R;
import haitian.international.purchasing.korealocals.model2.AppState;
import haitian.international.purchasing.korealocals.model2.UserSession;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Job 12: the main tab shell. */
public class MainShellTest extends AppTestBase {

    @Test
    public void tabsSwitchOnClickAndTheBalanceIsFetched() {
        int me = signIn("8613800000011", "pw");
        // The values must be in the backend before setup, because the balance request is sent
        // while the activity is being built.
        Backend.users.get(me).yue = 88.5;
        Backend.users.get(me).shouru = 20;
        Backend.users.get(me).zhichu = 6;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        // With no click yet, the shell starts on the tab tagged "3".
        assertEquals("3", main.tabHost.getCurrentTabTag());
        // The balance arrives asynchronously, so a poll is needed; asserting at once would race
        // the request.
        waitFor(() -> UserSession.balance == 88.5);
        assertEquals(20, UserSession.income, 0);
        assertEquals(6, UserSession.expense, 0);

        main.findViewById(R.id.main_tab1).performClick();
        // The tab1 view selects tag "0" but sets AppState.tabIndex to 1, so tag and index are
        // counted differently.
        assertEquals("0", main.tabHost.getCurrentTabTag());
        assertEquals(1, AppState.tabIndex);
        // Pink marks the selected label and grey marks the others.
        assertEquals(Color.rgb(224, 58, 133), ((TextView) main.findViewById(R.id.faxian)).getCurrentTextColor());
        assertEquals(Color.rgb(89, 89, 89), ((TextView) main.findViewById(R.id.pindao)).getCurrentTextColor());
        main.findViewById(R.id.main_tab5).performClick();
        assertEquals("4", main.tabHost.getCurrentTabTag());
    }

    @Test
    public void aTabClickWhileSignedOutOpensTheSignInChoice() {
        signIn("8613800000012", "pw");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // This runs after setup, so the activity loads as signed in and only the click handler
        // sees status 0.
        UserSession.userStatus = 0;
        main.findViewById(R.id.main_tab2).performClick();
        assertEquals(FirstLogOrRegActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // The shell finishes itself after it hands off to the sign-in choice.
        assertTrue(main.isFinishing());
    }
}
