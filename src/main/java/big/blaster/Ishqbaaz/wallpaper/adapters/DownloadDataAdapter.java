/*
 * Binds a list of file paths to a RecyclerView, loading each file into its cell with Picasso and
 * wiring two actions for each cell. Tapping the image passes the path and its position to the
 * ItemClickListener. Tapping delete removes the file from storage and the entry from the list. The
 * list given to the constructor is the one changed on delete, so the caller's list shrinks too.
 */
package big.blaster.Ishqbaaz.wallpaper.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import big.blaster.Ishqbaaz.wallpaper.R;
import big.blaster.Ishqbaaz.wallpaper.listener.ItemClickListener;

import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;

public class DownloadDataAdapter extends RecyclerView.Adapter<DownloadDataAdapter.ViewHolder> {

    /**
     * Each entry is opened with new File, so it must be a filesystem path rather than a URL.
     */
    private ArrayList<String> imagesList;
    private Context context;

    ItemClickListener itemClickListener;

    public DownloadDataAdapter(Context context, ArrayList<String> imagesList, ItemClickListener itemClickListener) {
        this.imagesList = imagesList;
        this.context = context;
        this.itemClickListener = itemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.row_layout, viewGroup, false);

        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(DownloadDataAdapter.ViewHolder viewHolder, final int i) {
        final String image = imagesList.get(i);

        // All three visibilities are set on every bind because holders are recycled, so a reused
        // row cannot keep the state of another position.
        viewHolder.progressBar.setVisibility(View.GONE);
        viewHolder.btnRemoveFav.setVisibility(View.GONE);
        viewHolder.btnDelete.setVisibility(View.VISIBLE);

        // fit() decodes to the ImageView's measured size and centerCrop fills it by cropping the
        // overflow; progress_animation shows while loading, and nophotos shows if the file cannot
        // be read.
        Picasso.with(context)
                .load(new File(image))
                .fit()
                .centerCrop()
                .placeholder(R.drawable.progress_animation)
                .error(R.drawable.nophotos)
                .into(viewHolder.img_android);

        viewHolder.img_android.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // i is the position captured when this row was bound, not a position read later.
                itemClickListener.onItemSelect(image, i);
            }
        });

        viewHolder.btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new File(image).delete();
                // The entry is removed whatever delete() returned, since its boolean result is not
                // checked.
                imagesList.remove(i);
                // A full refresh rebinds every row so each captured position matches the shorter
                // list; deleting item 1 of 3 moves the old item 2 to position 1, and its listeners
                // are rebuilt with i = 1.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return imagesList.size();
    }

    /**
     * Caches the view lookups once for each inflated row, so binding does no findViewById calls.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView img_android;
        private ImageView btnRemoveFav, btnDelete;
        private ProgressBar progressBar;

        ViewHolder(View view) {
            super(view);

            img_android = (ImageView) view.findViewById(R.id.img_android);
            progressBar = (ProgressBar) view.findViewById(R.id.pb_profile_activity);
            btnRemoveFav = (ImageView) view.findViewById(R.id.btnRemoveFav);
            btnDelete = (ImageView) view.findViewById(R.id.btnDelete);
        }
    }
}
