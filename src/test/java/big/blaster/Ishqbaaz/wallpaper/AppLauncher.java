/*
 * Follows the app's chain of start-up screens inside Robolectric. Each activity is built from the
 * intent that started it, and the chain ends once six seconds pass with no new start. The last
 * screen's window is then rendered into a bitmap and written as a PNG under target.
 */
package big.blaster.Ishqbaaz.wallpaper;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The host's part of starting the app: opens the launcher activity of the manifest, then each activity the app
 * starts, prints each screen's name and saves a picture of the last one. Run by the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity screen = null;
        while (intent != null && intent.getComponent() != null) {
            // The named component must be an Activity; asSubclass throws otherwise.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            screen = Robolectric.buildActivity(type, intent).setup().get();
            System.out.println("Opened " + type.getSimpleName());
            // Cleared so the polling loop below looks only for an activity started after this one
            // opened.
            intent = null;
            for (long end = System.currentTimeMillis() + 6000; intent == null && System.currentTimeMillis() < end; ) {
                // Each round advances the main looper 50 ms and also sleeps 50 ms of real time, so
                // both posted delays and worker threads can finish.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                Thread.sleep(50);
                intent = shadowOf(app).getNextStartedActivity();
            }
        }
        View root = screen.getWindow().getDecorView();
        // createBitmap throws if the decor view's width or height is zero; NATIVE graphics mode
        // lets draw paint real pixels into it.
        Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(picture));
        try (FileOutputStream out = new FileOutputStream("target/" + screen.getClass().getSimpleName() + ".png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved target/" + screen.getClass().getSimpleName() + ".png");
    }
}
