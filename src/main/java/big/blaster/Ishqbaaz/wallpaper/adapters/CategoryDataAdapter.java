/*
 * Shows one text row per category name and reports taps by row index. `addCategoryItems` replaces
 * the whole list and redraws it. Each view holder records the index it was last bound to, and the
 * click listener set up in its constructor reads that index when the row is tapped.
 */
package big.blaster.Ishqbaaz.wallpaper.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import big.blaster.Ishqbaaz.wallpaper.R;
import big.blaster.Ishqbaaz.wallpaper.listener.CategoryItemClickListener;
import big.blaster.Ishqbaaz.wallpaper.objects.CategoryObject;

import java.util.ArrayList;

public class CategoryDataAdapter extends RecyclerView.Adapter<CategoryDataAdapter.ViewHolder> {

    /**
     * Starts empty, so `getItemCount` is 0 until `addCategoryItems` runs; items are copied in with
     * `addAll`, so the caller's list is not held.
     */
    private ArrayList<CategoryObject> categoryList = new ArrayList<>();
    private Context context;

    CategoryItemClickListener categoryItemClickListener;

    public CategoryDataAdapter(Context context, CategoryItemClickListener categoryItemClickListener) {
        this.context = context;
        this.categoryItemClickListener = categoryItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.category_list_items, viewGroup, false);

        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(CategoryDataAdapter.ViewHolder viewHolder, int i) {
        final CategoryObject category = categoryList.get(i);
        // The click listener is created once per holder, so the index must be refreshed on every
        // bind; otherwise a recycled row would report the index it first showed.
        viewHolder.setPosition(i);
        viewHolder.tvCategoryName.setText(category.name);
    }

    @Override
    public int getItemCount() {
        return categoryList.size();
    }

    /**
     * Clears and refills, so 3 old items followed by 5 new ones leaves exactly 5;
     * `notifyDataSetChanged` then rebinds every visible row.
     */
    public void addCategoryItems(ArrayList<CategoryObject> categoryListItems) {
        if (categoryList != null && categoryList.size() > 0) {
            categoryList.clear();
        }
        categoryList.addAll(categoryListItems);
        notifyDataSetChanged();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvCategoryName;
        int position;

        ViewHolder(final View itemView) {
            super(itemView);
            tvCategoryName = (TextView) itemView.findViewById(R.id.tvCategoryName);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads `position` at tap time, giving the index of the holder's current
                    // binding.
                    categoryItemClickListener.onItemSelect(position);
                }
            });
        }

        void setPosition(int pos) {
            this.position = pos;
        }
    }
}
