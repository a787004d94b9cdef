/*
 * Robolectric tests for the app's promotion screens: the five-row more-apps screen, the More grid,
 * and the exit screen, which reads a store feed or a list saved under "myJson" in the "sonalworld"
 * preferences. Before each test an HttpServer from StubFeeds is started and the store_url string
 * is saved under key_name in MyPref. After each test the server is stopped. StubFeeds.waitFor
 * holds a test until a background load shows up in the views. Taps are checked through the intents
 * that Robolectric records.
 */
package com.android.bigblaster.adsservices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.widget.GridView;
import android.widget.TextView;

import big.blaster.Ishqbaaz.wallpaper.StubFeeds;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpServer;

import java.security.Permission;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PromotionScreensTest {
    private HttpServer server;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void serveAndSaveTheStoreAddress() throws Exception {
        // Started before any activity is built, so feed requests made during setup() have a server
        // to reach.
        server = StubFeeds.serve();
        app.getSharedPreferences("MyPref", Context.MODE_PRIVATE).edit().putString("key_name", app.getString(R.string.store_url)).commit();
    }

    @After
    public void stop() {
        // A delay of 0 stops the server at once, so the port is free for the next test's serve().
        server.stop(0);
    }

    /**
     * getNextStartedActivity takes the intent off the application's queue, so each tap is read
     * once. A click that starts nothing gives null, and getDataString then throws.
     */
    private String marketLinkOfTapOn(android.view.View item) {
        item.performClick();
        return shadowOf(app).getNextStartedActivity().getDataString();
    }

    @Test
    public void moreAppsShowsFiveCategoryRowsEachMoreLinkWithItsOwnList() throws Exception {
        CoverFlowActivity screen = Robolectric.buildActivity(CoverFlowActivity.class).setup().get();
        int[] rows = {R.id.recycler_view, R.id.recentslauch, R.id.trendingapp, R.id.popapps, R.id.improve};
        // Links pair with rows by index, not by number. For example, index 0 pairs recycler_view
        // with more5 and "Photo Frames", and index 4 pairs improve with more1.
        int[] moreLinks = {R.id.more5, R.id.more2, R.id.more3, R.id.more4, R.id.more1};
        String[] names = {"Photo Frames", "Selfie Camera", "Music Player", "Status Saver", "Beauty Camera"};
        // Only the improve row is polled. The loop then expects all five rows to be filled by the
        // time that row has its one child.
        StubFeeds.waitFor(() -> ((RecyclerView) screen.findViewById(R.id.improve)).getChildCount() == 1);

        for (int i = 0; i < rows.length; i++) {
            RecyclerView row = screen.findViewById(rows[i]);
            assertEquals(1, row.getAdapter().getItemCount());
            assertEquals(names[i], ((TextView) row.getChildAt(0).findViewById(R.id.appname)).getText().toString());

            screen.findViewById(moreLinks[i]).performClick();
            Intent more = shadowOf(screen).getNextStartedActivity();
            assertEquals(More.class.getName(), more.getComponent().getClassName());
            // The More screen gets its list as JSON in the list_as_string extra, so it is decoded
            // back into maps to compare entries.
            ArrayList<HashMap<String, String>> list = new Gson().fromJson(more.getStringExtra("list_as_string"),
                    new TypeToken<ArrayList<HashMap<String, String>>>() {
                    }.getType());
            assertEquals(1, list.size());
            assertEquals(names[i], list.get(0).get("appname"));
        }
        RecyclerView first = screen.findViewById(R.id.recycler_view);
        assertEquals("market://details?id=com.example.photoframes", marketLinkOfTapOn(first.getChildAt(0)));
    }

    @Test
    public void moreShowsTheHandedListAndOpensMarket() {
        ArrayList<Map<String, String>> apps = new ArrayList<>();
        for (String id : new String[]{"one", "two"}) {
            Map<String, String> app = new HashMap<>();
            app.put("appname", "App " + id);
            // replace swaps the store.json part of store_url for images/icon1.png, so the icon URL
            // shares the feed's base path.
            app.put("appicon", this.app.getString(R.string.store_url).replace("store.json", "images/icon1.png"));
            app.put("applink", "com.example." + id);
            apps.add(app);
        }
        Intent intent = new Intent(app, More.class).putExtra("list_as_string", new Gson().toJson(apps));
        More more = Robolectric.buildActivity(More.class, intent).setup().get();
        GridView grid = more.findViewById(R.id.grid_view);
        // Two maps were handed in, so the grid shows two entries. Index 1 is "App two" and opens
        // com.example.two.
        assertEquals(2, grid.getAdapter().getCount());
        assertEquals("App two", ((TextView) grid.getChildAt(1).findViewById(R.id.appname)).getText().toString());
        assertEquals("market://details?id=com.example.two", marketLinkOfTapOn(grid.getChildAt(1)));
    }

    @Test
    public void exitListsLiveAppsRatesReturnsAndEndsAfterClearingTheSavedList() throws Exception {
        // A list is saved first so that the Yes tap can be shown to remove it.
        app.getSharedPreferences("sonalworld", Context.MODE_PRIVATE).edit().putString("myJson", "[]").commit();
        Exitactivity exit = Robolectric.buildActivity(Exitactivity.class).setup().get();
        GridView grid = exit.findViewById(R.id.grid_view);
        StubFeeds.waitFor(() -> grid.getAdapter() != null);
        assertEquals(5, grid.getAdapter().getCount());

        exit.findViewById(R.id.rateus).performClick();
        assertEquals("market://details?id=big.blaster.Ishqbaaz.wallpaper",
                shadowOf(exit).getNextStartedActivity().getDataString());
        exit.findViewById(R.id.no).performClick();
        assertEquals("big.blaster.Ishqbaaz.wallpaper.utils.NavigationActivity",
                shadowOf(exit).getNextStartedActivity().getComponent().getClassName());

        // Turns System.exit into a SecurityException that carries the status. The empty
        // checkPermission lets every other action through, including the reset to null in the
        // finally block.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            exit.findViewById(R.id.yes).performClick();
            fail("Yes should end the app");
        } catch (SecurityException ended) {
            // The exit status must be 1.
            assertEquals("exit 1", ended.getMessage());
        } finally {
            // Removed in finally so that later tests run without the exit trap.
            System.setSecurityManager(null);
        }
        assertFalse(app.getSharedPreferences("sonalworld", Context.MODE_PRIVATE).contains("myJson"));
    }

    @Test
    public void exitStaysUpWithAToastWhenTheStoreFeedFails() throws Exception {
        // Stopping the server before building makes the feed request fail, which should only show
        // a toast and leave the screen open.
        server.stop(0);
        Exitactivity exit = Robolectric.buildActivity(Exitactivity.class).setup().get();
        StubFeeds.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Couldn't get json from server"));
        assertFalse(exit.isFinishing());
    }

    @Test
    public void savedAppListLoadsEmptyWithoutOneAndWholeWithOneAndExitShowsItOffline() {
        // With no myJson key, both loaders give an empty list rather than null.
        assertTrue(CoverFlowActivity.loadSharedPreferencesLogList(app).isEmpty());
        assertTrue(Exitactivity.loadSharedPreferencesLogList(app).isEmpty());
        app.getSharedPreferences("sonalworld", Context.MODE_PRIVATE).edit()
                .putString("myJson", "[{\"appname\":\"A\",\"applink\":\"com.a\"},{\"appname\":\"B\"}]").commit();
        ArrayList<HashMap<String, String>> saved = Exitactivity.loadSharedPreferencesLogList(app);
        assertEquals(2, saved.size());
        assertEquals("com.a", saved.get(0).get("applink"));
        // Both classes decode the same saved JSON into equal lists.
        assertEquals(saved, CoverFlowActivity.loadSharedPreferencesLogList(app));

        // A null active network reads as offline, so the exit grid must fill from the two saved
        // entries.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Exitactivity offline = Robolectric.buildActivity(Exitactivity.class).setup().get();
        assertEquals(2, ((GridView) offline.findViewById(R.id.grid_view)).getAdapter().getCount());
    }
}
