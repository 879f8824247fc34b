/*
 * Checks what the application sets up at start under Robolectric. The default uncaught-exception
 * handler must be CrashHandler's instance and the chat manager must be ChatListenerRegistry's.
 * When the handler runs, it shows a toast and exits with status 1.
 */
package haitian.international.purchasing.korealocals;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import haitian.international.purchasing.korealocals.chat.ChatListenerRegistry;

import java.security.Permission;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Jobs 68 and 69: the application's start-up and its crash handling. */
public class AppStartupTest extends AppTestBase {

    @Test
    public void applicationInstallsTheCrashHandlerAndTheChatRegistry() {
        assertSame(CrashHandler.getInstance(), Thread.getDefaultUncaughtExceptionHandler());
        assertSame(KLApplication.chatManager, ChatListenerRegistry.getInstance());
        // The application's username is the signed-in user's numeric id turned into a string.
        int id = signIn("8613800000009", "pw");
        assertEquals("" + id, KLApplication.getInstance().getUsername());
    }

    @Test
    @SuppressWarnings("removal")
    public void anUncaughtExceptionIsReportedAndEndsTheProcess() throws Exception {
        SecurityManager previous = System.getSecurityManager();
        int[] exitStatus = {-1};
        // This security manager allows everything except exit: System.exit is turned into a
        // SecurityException after recording the status, so the handler's exit can be observed
        // without ending the test JVM.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                exitStatus[0] = status;
                throw new SecurityException("exit");
            }
        });
        try {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new IllegalStateException());
            // Reached only if the handler returns without trying to exit.
            fail("the process should end");
        } catch (SecurityException expected) {
        } finally {
            // Restored in finally so that later tests run with the original security manager even
            // when the assertion fails.
            System.setSecurityManager(previous);
        }
        assertEquals(1, exitStatus[0]);
        waitFor(() -> "很抱歉，程序出现异常，即将退出".equals(ShadowToast.getTextOfLatestToast()));
    }
}
