/*
 * Callback for image rows: one for selecting with the image string and position, one for removing
 * a favorite by position.
 */
package big.blaster.Ishqbaaz.wallpaper.listener;

public interface ItemClickListener {
    void onItemSelect(String images, int currentPos);

    void removeFavorite(int currentPos);
}
