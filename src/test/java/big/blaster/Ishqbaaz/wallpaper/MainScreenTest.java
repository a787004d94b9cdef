/*
 * Drives NavigationActivity against the stub server, covering the category strip and tabs,
 * restoring after recreation, a failed feed, opening the viewer and the downloads list. Each test
 * clears the static category list and starts the server first, so every screen fetches the feed
 * afresh. The helpers read whichever fragment the container holds and the grid inside it. The
 * counts checked here, three categories with three and two wallpapers, come from the files the
 * server returns.
 */
package big.blaster.Ishqbaaz.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import big.blaster.Ishqbaaz.wallpaper.activitys.CropFinalActivity;
import big.blaster.Ishqbaaz.wallpaper.activitys.FavouriteActivity;
import big.blaster.Ishqbaaz.wallpaper.activitys.ImageDetailsActivity;
import big.blaster.Ishqbaaz.wallpaper.entitys.ImagesList;
import big.blaster.Ishqbaaz.wallpaper.fragments.DownloadFrament;
import big.blaster.Ishqbaaz.wallpaper.fragments.TabFragment;
import big.blaster.Ishqbaaz.wallpaper.objects.CommonObject;
import big.blaster.Ishqbaaz.wallpaper.utils.NavigationActivity;
import big.blaster.Ishqbaaz.wallpaper.utils.Utils;

import com.android.bigblaster.adsservices.Exitactivity;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    private HttpServer server;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void serve() throws Exception {
        // The list is static and outlives a test; if it were left filled, NavigationActivity would
        // skip the fetch.
        CommonObject.categoryArray.clear();
        server = StubFeeds.serve();
    }

    @After
    public void stop() {
        // Frees the port so the next test's server can bind it; stop(0) does not wait for open
        // exchanges.
        server.stop(0);
    }

    private NavigationActivity openMainScreen() throws Exception {
        NavigationActivity main = Robolectric.buildActivity(NavigationActivity.class).setup().get();
        // The screen is ready once a TabFragment is in the container and its grid has laid out at
        // least one cell.
        StubFeeds.waitFor(() -> shown(main) instanceof TabFragment && grid(main).getChildCount() > 0);
        return main;
    }

    private static Fragment shown(NavigationActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private static RecyclerView grid(NavigationActivity main) {
        // TabFragment and DownloadFrament both hold a card_recycler_view, so this works for
        // either, but it throws if the container is empty.
        return shown(main).getView().findViewById(R.id.card_recycler_view);
    }

    @Test
    public void mainScreenListsCategoriesSwitchesAndOpensItsScreens() throws Exception {
        NavigationActivity main = openMainScreen();
        RecyclerView categories = main.findViewById(R.id.rvCategory);
        assertEquals(3, categories.getAdapter().getItemCount());
        assertEquals("Shivaay", ((TextView) categories.getChildAt(0).findViewById(R.id.tvCategoryName)).getText());
        assertEquals(3, grid(main).getAdapter().getItemCount());

        // The second category holds two wallpapers in the served feed, so the new tab's grid
        // settles at two.
        categories.getChildAt(1).performClick();
        StubFeeds.waitFor(() -> grid(main).getAdapter().getItemCount() == 2);

        main.findViewById(R.id.btnFavourite).performClick();
        assertEquals(FavouriteActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.btnDownloads).performClick();
        StubFeeds.waitFor(() -> shown(main) instanceof DownloadFrament);
        // Called directly, since back is overridden to start Exitactivity instead of closing.
        main.onBackPressed();
        assertEquals(Exitactivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void mainScreenComesBackOnceWhenRecreatedLoadingOrShowingAndAfterTheProcessEnds() throws Exception {
        // Recreated before the looper runs, so the first request is still pending and gets
        // cancelled in onDestroy; the new instance sees an empty list and fetches again.
        ActivityController<NavigationActivity> screen = Robolectric.buildActivity(NavigationActivity.class).create().recreate();
        StubFeeds.waitFor(() -> shown(screen.get()) instanceof TabFragment && grid(screen.get()).getChildCount() > 0);
        // Three, not six, shows that only one reply was added to the shared list.
        assertEquals(3, CommonObject.categoryArray.size());

        Bundle saved = new Bundle();
        // This recreation finds the list filled, so it shows the categories without a request; its
        // state is then saved.
        screen.recreate().saveInstanceState(saved);
        // Clearing the static list matches what the process ending does: the list is gone while
        // the saved Bundle remains.
        CommonObject.categoryArray.clear();
        NavigationActivity restored = Robolectric.buildActivity(NavigationActivity.class).setup(saved).get();
        // With the list empty, the restored screen fetches again and ends with three categories
        // and three wallpapers in the first tab.
        StubFeeds.waitFor(() -> grid(restored).getAdapter().getItemCount() == 3);
        assertEquals(3, ((RecyclerView) restored.findViewById(R.id.rvCategory)).getAdapter().getItemCount());
    }

    @Test
    public void mainScreenStaysUpWithAToastWhenTheFeedFails() throws Exception {
        // Stopping the server first makes the connection fail, so Volley calls the error listener.
        server.stop(0);
        NavigationActivity main = Robolectric.buildActivity(NavigationActivity.class).setup().get();
        StubFeeds.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Couldn't get wallpapers", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        assertTrue(CommonObject.categoryArray.isEmpty());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void tappingAWallpaperOpensTheViewerWithTheListAndPosition() throws Exception {
        NavigationActivity main = openMainScreen();
        // Position 1 in the first category is wall2.png in the served feed.
        grid(main).findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.img_android).performClick();

        Intent viewer = shadowOf(main).getNextStartedActivity();
        assertEquals(ImageDetailsActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals(1, viewer.getIntExtra("currentPos", -1));
        // The whole category list travels as a Serializable extra, not just the tapped item.
        ArrayList<ImagesList> images = (ArrayList<ImagesList>) viewer.getSerializableExtra("imageData");
        assertEquals(3, images.size());
        assertTrue(images.get(1).getImages().endsWith("/images/wall2.png"));
    }

    @Test
    public void downloadsListNewestFirstOpenAndDelete() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The folder is named after app_name, the same place the viewer saves wallpapers in
        // ViewerTest.
        File folder = new File(Environment.getExternalStorageDirectory(), app.getString(R.string.app_name));
        folder.mkdirs();
        File older = new File(folder, "wallpaper_1000.jpg");
        File newer = new File(folder, "wallpaper_2000.jpg");
        for (File file : new File[]{older, newer}) {
            try (FileOutputStream out = new FileOutputStream(file)) {
                // Heights of 10 and 20 tell the two files apart once decoded: the newer one is 30
                // by 20.
                Bitmap.createBitmap(30, file == newer ? 20 : 10, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
        }
        NavigationActivity main = openMainScreen();
        main.findViewById(R.id.btnDownloads).performClick();
        StubFeeds.waitFor(() -> shown(main) instanceof DownloadFrament && grid(main) != null
                && grid(main).getAdapter() != null && grid(main).getChildCount() == 2);

        // Position 0 is the newer file, named wallpaper_2000 and written second.
        RecyclerView.ViewHolder first = grid(main).findViewHolderForAdapterPosition(0);
        first.itemView.findViewById(R.id.img_android).performClick();
        assertEquals(CropFinalActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // Tapping a download puts that file's bitmap in Utils.finalbit before CropFinalActivity
        // opens; a height of 20 proves it came from the newer file.
        assertNotNull(Utils.finalbit);
        assertEquals(20, Utils.finalbit.getHeight());

        first.itemView.findViewById(R.id.btnDelete).performClick();
        // Delete removes both the file on disk and its row, while the older file is untouched.
        assertFalse(newer.exists());
        assertTrue(older.exists());
        assertEquals(1, grid(main).getAdapter().getItemCount());
    }
}
