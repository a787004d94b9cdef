/*
 * Callback that reports only the position of the tapped category item.
 */
package big.blaster.Ishqbaaz.wallpaper.listener;

public interface CategoryItemClickListener {
    void onItemSelect(int position);
}
