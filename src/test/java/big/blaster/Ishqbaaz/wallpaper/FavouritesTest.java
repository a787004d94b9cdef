/*
 * Checks the favourites screen and the preference store behind it. The first test goes from an
 * empty screen to two saved links, opens one in the viewer and removes another. The second checks
 * the store alone: null before anything is saved, insertion order kept, removal by index, and keys
 * kept apart.
 */
package big.blaster.Ishqbaaz.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import big.blaster.Ishqbaaz.wallpaper.activitys.FavouriteActivity;
import big.blaster.Ishqbaaz.wallpaper.activitys.ImageDetailsActivity;
import big.blaster.Ishqbaaz.wallpaper.utils.SharedPreference;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FavouritesTest {
    /**
     * This is the preference key the app's favourites use; ViewerTest reads the same key after a
     * tap on the favourite button.
     */
    private static final String KEY = "WallPaper_Favorite";
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreference favourites = new SharedPreference();

    @Test
    public void favouritesShowTextWhenEmptyListSavedOnesOpenAndRemove() throws Exception {
        FavouriteActivity empty = Robolectric.buildActivity(FavouriteActivity.class).setup().get();
        assertEquals(View.VISIBLE, empty.findViewById(R.id.tvNoFavItems).getVisibility());
        assertEquals(View.GONE, empty.findViewById(R.id.card_recycler_view).getVisibility());

        favourites.addFavorite(app, "http://localhost/a.png", KEY);
        favourites.addFavorite(app, "http://localhost/b.png", KEY);
        // A fresh screen is built after saving, so it starts with both links.
        FavouriteActivity screen = Robolectric.buildActivity(FavouriteActivity.class).setup().get();
        RecyclerView grid = screen.findViewById(R.id.card_recycler_view);
        // Waits for both cells to be laid out before their view holders are looked up.
        StubFeeds.waitFor(() -> grid.getChildCount() == 2);
        assertEquals(View.GONE, screen.findViewById(R.id.tvNoFavItems).getVisibility());

        // Position 1 is b.png, the second link added.
        grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.img_android).performClick();
        Intent viewer = shadowOf(screen).getNextStartedActivity();
        assertEquals(ImageDetailsActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals(1, viewer.getIntExtra("currentPos", -1));

        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btnRemoveFav).performClick();
        // Removing position 0 deletes a.png from storage as well as from the adapter.
        assertEquals(Arrays.asList("http://localhost/b.png"), favourites.getFavorites(app, KEY));
        assertEquals(1, grid.getAdapter().getItemCount());
    }

    @Test
    public void favouritesListIsNullUntilSavedAndKeepsOrderPerKey() {
        // Robolectric gives each test fresh preferences, so nothing is saved yet and the store
        // returns null rather than an empty list.
        assertNull(favourites.getFavorites(app, KEY));
        favourites.addFavorite(app, "a", KEY);
        favourites.addFavorite(app, "b", KEY);
        favourites.addFavorite(app, "c", KEY);
        assertNull(favourites.getFavorites(app, "other"));

        // As a trace: [a, b, c] minus index 1 gives [a, c], and two removals at index 0 then leave
        // an empty list that is still stored, not null.
        favourites.removeFavorite(app, 1, KEY);
        assertEquals(Arrays.asList("a", "c"), favourites.getFavorites(app, KEY));
        favourites.removeFavorite(app, 0, KEY);
        favourites.removeFavorite(app, 0, KEY);
        assertEquals(Arrays.asList(), favourites.getFavorites(app, KEY));
    }
}
