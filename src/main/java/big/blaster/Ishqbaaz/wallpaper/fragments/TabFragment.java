/*
 * Shows the images of one category as a two-column staggered grid. The category is chosen by an
 * index into the static `CommonObject.categoryArray`. `prepareData` rebuilds `imagesList` from
 * that category's links, each marked not favourite. The adapter holds that same list, and a tap
 * sends the whole list plus the tapped index to `ImageDetailsActivity`.
 */
package big.blaster.Ishqbaaz.wallpaper.fragments;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import big.blaster.Ishqbaaz.wallpaper.R;
import big.blaster.Ishqbaaz.wallpaper.activitys.ImageDetailsActivity;
import big.blaster.Ishqbaaz.wallpaper.adapters.DataAdapter;
import big.blaster.Ishqbaaz.wallpaper.entitys.ImagesList;
import big.blaster.Ishqbaaz.wallpaper.listener.ItemClickListener;
import big.blaster.Ishqbaaz.wallpaper.objects.CategoryObject;
import big.blaster.Ishqbaaz.wallpaper.objects.CommonObject;

import java.util.ArrayList;

/**
 * The index lives only in a field, not in the arguments, so a fragment the system recreates
 * through the no-argument constructor gets position 0.
 */
@SuppressLint("ValidFragment")
public class TabFragment extends Fragment {

    View rootView;
    ArrayList<ImagesList> imagesList = new ArrayList<>();

    /**
     * Index into `CommonObject.categoryArray`; 0 unless set by the constructor.
     */
    int position;

    public TabFragment() {
    }

    public TabFragment(int position) {
        this.position = position;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_tab, container, false);
        prepareView();

        return rootView;
    }


    void prepareView() {
        // `prepareData` returns `imagesList` itself, so the adapter and this listener share one
        // list.
        DataAdapter adapter = new DataAdapter(getActivity(), prepareData(), new ItemClickListener() {
            @Override
            public void onItemSelect(String images, int currentPos) {
                Intent intent = new Intent(getActivity(), ImageDetailsActivity.class);
                // Sends the full list of entries together with the tapped index.
                intent.putExtra("imageData", imagesList);
                intent.putExtra("currentPos", currentPos);
                startActivity(intent);
            }

            @Override
            public void removeFavorite(int currentPos) {
            }
        });

        // Initialize recycler view
        RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.card_recycler_view);
        // Two vertical columns, with each item keeping its own height.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    private ArrayList<ImagesList> prepareData() {
        // Cleared first so that a repeated `onCreateView` does not append the same links twice.
        imagesList.clear();
        // a fragment restored after the process ended waits for the categories to load again
        if (position >= CommonObject.categoryArray.size()) {
            return imagesList;
        }

        // One entry per link, in the category's order.
        for (CategoryObject.ImageUrl imageUrl : CommonObject.categoryArray.get(position).imageUrl) {
            ImagesList images = new ImagesList();
            images.setImages(imageUrl.link);
            images.setFavorite(false);
            imagesList.add(images);
        }

        return imagesList;
    }
}
