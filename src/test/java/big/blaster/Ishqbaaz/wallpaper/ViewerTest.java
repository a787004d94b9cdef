/*
 * Covers the viewer, the crop screen and the final wallpaper screen, which hand images on through
 * the static Utils.tempbitmap and Utils.finalbit. Each test starts the stub server and grants
 * external storage writes before any screen opens. openViewer builds a two-image list and opens
 * the viewer at the second image, waiting until that page holds a decoded bitmap. The crop and
 * wallpaper tests instead set the static bitmaps directly before building their screens.
 */
package big.blaster.Ishqbaaz.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.widget.ImageView;

import big.blaster.Ishqbaaz.wallpaper.activitys.CropFinalActivity;
import big.blaster.Ishqbaaz.wallpaper.activitys.CropImageActivity;
import big.blaster.Ishqbaaz.wallpaper.activitys.ImageDetailsActivity;
import big.blaster.Ishqbaaz.wallpaper.entitys.ImagesList;
import big.blaster.Ishqbaaz.wallpaper.utils.SharedPreference;
import big.blaster.Ishqbaaz.wallpaper.utils.Utils;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ViewerTest {
    private HttpServer server;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void serve() throws Exception {
        server = StubFeeds.serve();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void stop() {
        server.stop(0);
    }

    private ImageDetailsActivity openViewer() throws Exception {
        ArrayList<ImagesList> images = new ArrayList<>();
        for (String name : new String[]{"wall1.png", "wall2.png"}) {
            ImagesList image = new ImagesList();
            // Turns store_url into an image address on the stub server by replacing store.json, so
            // store_url must end with that name.
            image.setImages(app.getString(R.string.store_url).replace("store.json", "images/" + name));
            images.add(image);
        }
        // currentPos 1 opens the second image, wall2.png.
        Intent intent = new Intent(app, ImageDetailsActivity.class).putExtra("imageData", images).putExtra("currentPos", 1);
        ImageDetailsActivity viewer = Robolectric.buildActivity(ImageDetailsActivity.class, intent).setup().get();
        StubFeeds.waitFor(() -> {
            // Pages are found by their position tag, and the wait ends once page 1 holds a
            // BitmapDrawable.
            ImageView page = viewer.findViewById(R.id.view_pager).findViewWithTag(1);
            return page != null && page.getDrawable() instanceof BitmapDrawable;
        });
        return viewer;
    }

    private static int shownIcon(ImageView view) {
        // Robolectric's shadow records the resource the drawable was built from, so the button's
        // icon can be compared by id.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void viewerFavouritesSavesAndCrops() throws Exception {
        ImageDetailsActivity viewer = openViewer();
        ImageView favourite = viewer.findViewById(R.id.btnAddtoFav);
        SharedPreference favourites = new SharedPreference();

        // Favourite toggles: the first tap saves the shown image's link and swaps the icon to
        // favoriteremove, and the second removes the link and restores favoriteadd.
        favourite.performClick();
        assertEquals(1, favourites.getFavorites(app, "WallPaper_Favorite").size());
        assertTrue(favourites.getFavorites(app, "WallPaper_Favorite").get(0).endsWith("wall2.png"));
        assertEquals(R.drawable.favoriteremove, shownIcon(favourite));
        favourite.performClick();
        // After removal the stored list is empty but not null, so size works here.
        assertEquals(0, favourites.getFavorites(app, "WallPaper_Favorite").size());
        assertEquals(R.drawable.favoriteadd, shownIcon(favourite));

        // Crop fills Utils.tempbitmap before starting CropImageActivity.
        viewer.findViewById(R.id.btnEditCrop).performClick();
        assertNotNull(Utils.tempbitmap);
        assertEquals(CropImageActivity.class.getName(), shadowOf(viewer).getNextStartedActivity().getComponent().getClassName());

        // Save writes one JPEG named wallpaper_ followed by digits into the app_name folder, fills
        // Utils.finalbit, opens CropFinalActivity and finishes the viewer.
        viewer.findViewById(R.id.btnEditSave).performClick();
        File folder = new File(Environment.getExternalStorageDirectory(), app.getString(R.string.app_name));
        String[] saved = folder.list();
        assertEquals(1, saved.length);
        assertTrue(saved[0].matches("wallpaper_\\d+\\.jpg"));
        assertNotNull(Utils.finalbit);
        assertEquals(CropFinalActivity.class.getName(), shadowOf(viewer).getNextStartedActivity().getComponent().getClassName());
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void cropFixesTheRatioAndHandsOnTheCroppedImage() {
        // The crop screen reads its input from this static bitmap.
        Utils.tempbitmap = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
        CropImageActivity crop = Robolectric.buildActivity(CropImageActivity.class).setup().get();
        crop.findViewById(R.id.btn_16_9_crop).performClick();
        // Advances the main looper 600 ms so the ratio change is applied before Done is tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));

        crop.findViewById(R.id.btnDone).performClick();
        // For example, a 400 by 225 crop gives 1.778, and the 0.05 margin allows for whole-pixel
        // rounding of the sizes.
        assertEquals(16 / 9f, Utils.finalbit.getWidth() / (float) Utils.finalbit.getHeight(), 0.05f);
        assertEquals(CropFinalActivity.class.getName(), shadowOf(crop).getNextStartedActivity().getComponent().getClassName());
        assertTrue(crop.isFinishing());
    }

    @Test
    public void finalImageIsSetAsTheWallpaper() {
        // CropFinalActivity takes the image it sets from Utils.finalbit.
        Utils.finalbit = Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888);
        CropFinalActivity finalImage = Robolectric.buildActivity(CropFinalActivity.class).setup().get();
        WallpaperManager wallpaper = WallpaperManager.getInstance(app);
        // Robolectric's WallpaperManager shadow records the bitmap set for each flag, and it
        // starts empty.
        assertNull(shadowOf(wallpaper).getBitmap(WallpaperManager.FLAG_SYSTEM));

        finalImage.findViewById(R.id.btnSetWallpaper).performClick();
        Bitmap set = shadowOf(wallpaper).getBitmap(WallpaperManager.FLAG_SYSTEM);
        // The unchanged 40 by 60 size shows the bitmap was set as given.
        assertEquals(40, set.getWidth());
        assertEquals(60, set.getHeight());
    }
}
