/*
 * Covers the app's start: the loading screen, the three-page guide and the sign-in choice, all
 * driven through Robolectric. Loading restores the session saved through AppState.editor, logs
 * into chat and preloads products and banners. It then starts the guide with the products under
 * "kfclist", or the main tabs when there is no network. The guide's skip passes that list along
 * and routes by login state, and the choice screen forwards an already signed-in user on its own.
 */
package haitian.international.purchasing.korealocals.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;

import backend.Backend;
import com.easemob.chat.EMChatManager;
import haitian.international.purchasing.korealocals.AppTestBase;
import haitian.international.purchasing.korealocals.R;
import haitian.international.purchasing.korealocals.model.Banner;
import haitian.international.purchasing.korealocals.model.ProductItem;
import haitian.international.purchasing.korealocals.model2.AppState;
import haitian.international.purchasing.korealocals.model2.UserSession;
import haitian.international.purchasing.korealocals.util.ServerConfig;

import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Jobs 1, 3 and 4: the cold start, the first-run guide and the sign-in choice. */
public class StartupTest extends AppTestBase {

    @Test
    public void coldStartRestoresTheSessionPreloadsFeedAndBannersThenOpensTheGuide() throws Exception {
        // A seller with one product gives the preload something to send, which the test reads back
        // as the first item of "kfclist".
        int seller = Backend.addUser("8613800000001", "pw1");
        Backend.addProduct(seller, "景福宫一日游", "私人导游", 100, "首尔", true);
        int me = Backend.addUser("8613800000002", "pw2");
        Backend.users.get(me).nickname = "小金";
        // The saved status, id and password are what loading restores; commit writes them before
        // the activity starts.
        AppState.editor.putInt("userstatus", 1).putInt("userId", me).putString("pwd", "pw2").commit();
        EMChatManager.resetForTest();
        // A chat account named after the user id must exist for the chat login that loading
        // starts.
        EMChatManager.getInstance().createAccountOnServer("" + me, "" + me);

        LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        Intent next = nextStarted(loading);

        assertEquals(FirstGuideActivity.class.getName(), next.getComponent().getClassName());
        ArrayList products = (ArrayList) next.getSerializableExtra("kfclist");
        assertEquals("景福宫一日游", ((ProductItem) products.get(0)).content);
        assertEquals(me, UserSession.userId);
        assertEquals("小金", UserSession.nickname);
        // The chat login finishes in the background, so it is polled before the current user is
        // checked.
        waitFor(() -> AppState.chatLoggedIn);
        assertEquals("" + me, EMChatManager.getInstance().getCurrentUser());
        assertEquals(Backend.banners.size(), AppState.banners.size());
        // Banner urls are built as ServerConfig.baseUrl followed by the backend's pic path.
        assertEquals(ServerConfig.baseUrl + Backend.banners.get(0).pic, ((Banner) AppState.banners.get(0)).picUrl);
    }

    @Test
    public void coldStartWithoutNetworkSaysSoAndOpensTheMainTabs() {
        ActivityController<LoadingActivity> controller = Robolectric.buildActivity(LoadingActivity.class);
        // Network is removed after the controller is built but before setup runs onCreate, since
        // the loading screen checks connectivity while it is being created.
        shadowOf((ConnectivityManager) controller.get().getSystemService("connectivity")).setActiveNetworkInfo(null);
        LoadingActivity loading = controller.setup().get();

        assertEquals("网络连接异常，无法获取数据，请检查您的网络", ShadowToast.getTextOfLatestToast());
        assertEquals(MainActivity.class.getName(),
                shadowOf(loading).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void guideShowsThreePagesWithDotsAndSkipFollowsTheLoginState() {
        ArrayList products = new ArrayList();
        FirstGuideActivity guide = guide(products);
        LinearLayout dots = guide.findViewById(R.id.point_layout);
        // One dot per page; only the dot of the current page is enabled, so after moving to page 2
        // dot 2 is on and dot 0 is off.
        assertEquals(3, dots.getChildCount());
        ((ViewPager) guide.findViewById(R.id.first_banner)).setCurrentItem(2);
        assertTrue(dots.getChildAt(2).isEnabled());
        assertFalse(dots.getChildAt(0).isEnabled());

        // With nobody signed in, skip opens the choice screen and passes on the same product list.
        guide.findViewById(R.id.skip).performClick();
        Intent next = shadowOf(guide).getNextStartedActivity();
        assertEquals(FirstLogOrRegActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(products, next.getSerializableExtra("kfclist"));

        // After signIn the same skip opens the main tabs instead.
        signIn("8613800000003", "pw3");
        guide = guide(products);
        guide.findViewById(R.id.skip).performClick();
        assertEquals(MainActivity.class.getName(),
                shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void signInChoiceOpensRegisterOrLoginAndLetsASignedInUserThrough() {
        FirstLogOrRegActivity choice = Robolectric.buildActivity(FirstLogOrRegActivity.class).setup().get();
        choice.findViewById(R.id.reg).performClick();
        assertEquals(RegistActivity.class.getName(),
                shadowOf(choice).getNextStartedActivity().getComponent().getClassName());
        choice.findViewById(R.id.mplog).performClick();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(choice).getNextStartedActivity().getComponent().getClassName());

        // With loggedIn already set, the choice screen starts the main tabs and finishes during
        // setup, without any click.
        AppState.loggedIn = true;
        choice = Robolectric.buildActivity(FirstLogOrRegActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(),
                shadowOf(choice).getNextStartedActivity().getComponent().getClassName());
        assertTrue(choice.isFinishing());
    }

    private static FirstGuideActivity guide(ArrayList products) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FirstGuideActivity.class)
                .putExtra("kfclist", products);
        return Robolectric.buildActivity(FirstGuideActivity.class, intent).setup().get();
    }
}
