/*
 * Checks the first step of start-up: the launcher intent names SplashActivity, which starts
 * nothing right away and has started Frontpage by the time it finishes.
 */
package big.blaster.Ishqbaaz.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import big.blaster.Ishqbaaz.wallpaper.activitys.SplashActivity;

import com.android.bigblaster.adsservices.Frontpage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherOpensSplashWhichOpensFrontpage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertNotNull(launch);
        // The manifest's launcher entry must resolve to the splash screen.
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        // Nothing may start while setup runs; the splash hands over only after the looper
        // advances.
        assertNull(shadowOf(app).peekNextStartedActivity());
        // waitFor keeps moving the main looper on until the splash finishes itself.
        StubFeeds.waitFor(splash::isFinishing);
        assertEquals(Frontpage.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
