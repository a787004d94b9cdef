/*
 * Runs the main wallpaper screen: a horizontal strip of categories above a container that holds
 * one category's tab or the downloads list. Categories live in the static
 * CommonObject.categoryArray, so they are fetched over Volley only while that list is empty, and
 * any later instance in the same process reuses them. The fetch reply and the cached path both go
 * through showCategories, which fills the strip and shows the first category. A category tap or
 * the downloads button then swaps the container's fragment through showFragment.
 */
package big.blaster.Ishqbaaz.wallpaper.utils;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import big.blaster.Ishqbaaz.wallpaper.R;
import big.blaster.Ishqbaaz.wallpaper.activitys.CustomRequest;
import big.blaster.Ishqbaaz.wallpaper.activitys.FavouriteActivity;
import big.blaster.Ishqbaaz.wallpaper.adapters.CategoryDataAdapter;
import big.blaster.Ishqbaaz.wallpaper.fragments.DownloadFrament;
import big.blaster.Ishqbaaz.wallpaper.fragments.TabFragment;
import big.blaster.Ishqbaaz.wallpaper.listener.CategoryItemClickListener;
import big.blaster.Ishqbaaz.wallpaper.objects.CategoryObject;
import big.blaster.Ishqbaaz.wallpaper.objects.CommonObject;

import com.android.bigblaster.adsservices.Exitactivity;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;

import java.util.Arrays;

import org.json.JSONObject;

public class NavigationActivity extends AppCompatActivity implements View.OnClickListener {
    CategoryDataAdapter categoryDataAdapter;
    /**
     * Kept so onDestroy can cancel a fetch still in flight; it stays null when the categories were
     * already cached.
     */
    Request<JSONObject> categoryRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_navigation);
        // A tap on a category shows a new TabFragment for that position in the shared list.
        categoryDataAdapter = new CategoryDataAdapter(this, new CategoryItemClickListener() {
            @Override
            public void onItemSelect(int position) {
                showFragment(new TabFragment(position));
            }
        });
        RecyclerView rvCategory = (RecyclerView) findViewById(R.id.rvCategory);
        rvCategory.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rvCategory.setAdapter(categoryDataAdapter);
        findViewById(R.id.btnFavourite).setOnClickListener(this);
        findViewById(R.id.btnDownloads).setOnClickListener(this);

        if (CommonObject.categoryArray.isEmpty()) {
            categoryRequest = Volley.newRequestQueue(this).add(new CustomRequest(Request.Method.GET, getString(R.string.wallpaper_url), null,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            // The reply must carry a "category" array; Gson maps each element to a
                            // CategoryObject, and these are appended to the shared list before the
                            // screen shows them.
                            CategoryObject[] categories = new Gson().fromJson(
                                    response.optJSONArray("category").toString(), CategoryObject[].class);
                            CommonObject.categoryArray.addAll(Arrays.asList(categories));
                            showCategories();
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // On failure the shared list stays empty and the container stays
                            // blank, but the screen stays open, and a later instance will fetch
                            // again.
                            Toast.makeText(getApplicationContext(), "Couldn't get wallpapers", Toast.LENGTH_SHORT).show();
                        }
                    }));
        } else {
            showCategories();
        }
    }

    void showCategories() {
        categoryDataAdapter.addCategoryItems(CommonObject.categoryArray);
        // Starts on position 0, the first category.
        showFragment(new TabFragment(0));
    }

    void showFragment(Fragment fragment) {
        // replace removes whatever fragment the container holds, so tabs and downloads take turns
        // in one place instead of stacking.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnFavourite:
                // Favourites open as a separate activity, while downloads replace the fragment in
                // place.
                startActivity(new Intent(this, FavouriteActivity.class));
                break;
            case R.id.btnDownloads:
                showFragment(DownloadFrament.newInstance());
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops Volley from delivering a late reply to this destroyed instance, so a
        // recreated screen that fetched on its own does not add the categories twice.
        if (categoryRequest != null) {
            categoryRequest.cancel();
        }
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back never closes this screen itself; Exitactivity is started
        // instead.
        startActivity(new Intent(this, Exitactivity.class));
    }
}
