/*
 * Runs Frontpage against the stub store feed and checks the whole screen: the filtered grid, both
 * preference writes, the market link a cell opens and the Start button's target.
 */
package com.android.bigblaster.adsservices;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import big.blaster.Ishqbaaz.wallpaper.StubFeeds;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FrontpageTest {
    private HttpServer server;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void serve() throws Exception {
        server = StubFeeds.serve();
    }

    @After
    public void stop() {
        server.stop(0);
    }

    @Test
    public void listsLiveAppsSavesThemAndOpensMarketAndMainScreen() throws Exception {
        Frontpage page = Robolectric.buildActivity(Frontpage.class).setup().get();
        GridView grid = page.findViewById(R.id.grid_view);
        // Waits for GetStore's result to reach the grid and for the grid to lay out its cells.
        StubFeeds.waitFor(() -> grid.getAdapter() != null && grid.getChildCount() > 0);

        // Five is what remains of the served feed once entries for this app, or with an applive
        // other than "0", are dropped.
        assertEquals(5, grid.getAdapter().getCount());
        assertEquals("Photo Frames", ((TextView) grid.getChildAt(0).findViewById(R.id.appname)).getText().toString());
        assertEquals(app.getString(R.string.store_url),
                app.getSharedPreferences("MyPref", Context.MODE_PRIVATE).getString("key_name", null));
        // Reads back the JSON list that onPostExecute cached, so its count matches the grid.
        assertEquals(5, Exitactivity.loadSharedPreferencesLogList(app).size());

        grid.getChildAt(0).performClick();
        Intent market = shadowOf(app).getNextStartedActivity();
        // A cell opens the market details page for the package stored as that app's applink.
        assertEquals("market://details?id=com.example.photoframes", market.getDataString());

        page.findViewById(R.id.btnStart).performClick();
        // Compared as a string, the same name Frontpage looks up at run time.
        assertEquals("big.blaster.Ishqbaaz.wallpaper.utils.NavigationActivity",
                shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }
}
