/*
 * Walks the app's launch sequence screen by screen, starting from LoadingActivity. Each activity
 * is polled for the next activity it starts, and a PNG of the settled screen is saved. The next
 * activity is then built from the captured intent, and the walk stops at the first screen that
 * starts nothing.
 */
package haitian.international.purchasing.korealocals;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import backend.Backend;
import haitian.international.purchasing.korealocals.ui.LoadingActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start (README: mvn -B test -Dtest=StartApp): runs the launcher with the backend replacement, lets each
 * screen settle, goes on to the screen it opens and writes a PNG of each under target/screens/.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTestBase {

    @Test
    public void start() throws Exception {
        Backend.start();
        Activity screen = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        for (int n = 1; screen != null; n++) {
            Intent next = null;
            // Up to 100 polls spaced 50 ms apart give each screen about five seconds before it
            // counts as the last one.
            for (int i = 0; i < 100 && next == null; i++) {
                waitFor(() -> true);
                Thread.sleep(50);
                next = shadowOf(screen).getNextStartedActivity();
                // On the 21st poll, about one second in, a screen that still has started nothing
                // and has a skip view gets it clicked.
                if (next == null && i == 20 && screen.findViewById(R.id.skip) != null)
                    screen.findViewById(R.id.skip).performClick();
            }
            save(screen, n);
            // The next activity class is loaded by name from the intent's component, so only
            // explicit intents can be followed.
            screen = next == null ? null
                    : Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                            .setup().get();
        }
    }

    private static void save(Activity activity, int n) throws Exception {
        View root = activity.getWindow().getDecorView();
        // The bitmap uses the decor view's laid-out size. NATIVE graphics mode is what makes draw
        // produce real pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        // Files are named by sequence number and activity class, for example
        // 1-LoadingActivity.png.
        try (FileOutputStream out = new FileOutputStream(new File(dir, n + "-" + activity.getClass().getSimpleName() + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen " + n + ": " + activity.getClass().getSimpleName());
    }
}
