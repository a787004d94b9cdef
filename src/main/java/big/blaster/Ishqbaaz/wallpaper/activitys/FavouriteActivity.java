/*
 * Shows saved favourite wallpaper URLs in a two-column grid, reading them from SharedPreference
 * under the key WallPaper_Favorite. onResume rebuilds the list each time the screen returns, so
 * changes made elsewhere appear on return. The adapter is created once and then refreshed in
 * place, because prepareData clears and refills the same list object the adapter holds. Tapping an
 * item opens ImageDetailsActivity with the whole list and the tapped position. The remove callback
 * deletes that index from preferences and switches between the grid and the empty-state text.
 */
package big.blaster.Ishqbaaz.wallpaper.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import big.blaster.Ishqbaaz.wallpaper.R;
import big.blaster.Ishqbaaz.wallpaper.adapters.DataAdapter;
import big.blaster.Ishqbaaz.wallpaper.entitys.ImagesList;
import big.blaster.Ishqbaaz.wallpaper.listener.ItemClickListener;
import big.blaster.Ishqbaaz.wallpaper.utils.SharedPreference;

import java.util.ArrayList;

public class FavouriteActivity extends AppCompatActivity {
    RecyclerView recyclerView;
    SharedPreference sharedPreference;
    TextView tvNoFavItems;

    DataAdapter adapter;
    ArrayList<String> favoriteliList;
    /**
     * A single list instance is shared with DataAdapter; it must be cleared and refilled, not
     * reassigned, or notifyDataSetChanged would refresh a list the adapter no longer holds.
     */
    ArrayList<ImagesList> imageFavoriterray = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favourite);
        setToolbar();
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        prepareFavoriteView();
    }

    void prepareFavoriteView() {
        // A null result and an empty result both show the empty-state text instead of the grid.
        if (sharedPreference.getFavorites(getApplicationContext(), "WallPaper_Favorite") != null &&
                sharedPreference.getFavorites(getApplicationContext(), "WallPaper_Favorite").size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            tvNoFavItems.setVisibility(View.GONE);
            favoriteliList = sharedPreference.getFavorites(getApplicationContext(), "WallPaper_Favorite");

            prepareData();
            // On later resumes only the data is refreshed; the layout manager and the click
            // callbacks set on first creation stay in place.
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            } else {
                adapter = new DataAdapter(FavouriteActivity.this, imageFavoriterray, new ItemClickListener() {
                    @Override
                    public void onItemSelect(String imagePath, int currentPos) {
                        Intent intent = new Intent(FavouriteActivity.this, ImageDetailsActivity.class);
                        // Sends the whole list and the position, so the detail screen receives
                        // every favourite, not just the tapped one.
                        intent.putExtra("imageData", imageFavoriterray);
                        intent.putExtra("currentPos", currentPos);

                        startActivity(intent);
                    }

                    @Override
                    public void removeFavorite(int currentPos) {
                          // currentPos is the adapter position, used as the index into the stored
                          // favourites.
                          sharedPreference.removeFavorite(getApplicationContext(), currentPos, "WallPaper_Favorite");


                        // Re-reads storage after the removal; when the last item goes, for example
                        // one favourite that is then removed, the grid hides and the empty message
                        // shows.
                        if (sharedPreference.getFavorites(getApplicationContext(), "WallPaper_Favorite") != null &&
                                sharedPreference.getFavorites(getApplicationContext(), "WallPaper_Favorite").size() > 0)
                        {
                            recyclerView.setVisibility(View.VISIBLE);
                            tvNoFavItems.setVisibility(View.GONE);
                        }
                        else {
                            recyclerView.setVisibility(View.GONE);
                            tvNoFavItems.setVisibility(View.VISIBLE);
                        }
                        Toast.makeText(getApplicationContext(),"Remove from Favorite",Toast.LENGTH_SHORT).show();
                    }
                });

                // Two columns per row.
                RecyclerView.LayoutManager layoutManager = new GridLayoutManager(this, 2);
                recyclerView.setHasFixedSize(true);
                recyclerView.setAdapter(adapter);
                recyclerView.setLayoutManager(layoutManager);
            }
        } else {
            recyclerView.setVisibility(View.GONE);
            tvNoFavItems.setVisibility(View.VISIBLE);

        }
    }

    private void prepareData() {

        // Clearing first stops entries from being added twice when onResume runs again.
        imageFavoriterray.clear();
        for (String android_image_url : favoriteliList)
        {
            ImagesList androidVersion = new ImagesList();
            androidVersion.setImages(android_image_url);
            // Every entry here comes from the favourites store, so each one is marked as a
            // favourite.
            androidVersion.setFavorite(true);
            imageFavoriterray.add(androidVersion);

        }
    }
    void init()
    {
        // Must exist before onResume calls prepareFavoriteView, which reads from it.
        sharedPreference =  new SharedPreference();
        tvNoFavItems = (TextView)findViewById(R.id.tvNoFavItems);
        recyclerView = (RecyclerView) findViewById(R.id.card_recycler_view);

    }
    private void setToolbar(){
        Toolbar mToolbar = (Toolbar)findViewById(R.id.toolbar_favourite);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Favourite");
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar up arrow behaves like the Back button.
            case android.R.id.home:
                onBackPressed();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

}
