/*
 * Serializable holder pairing one image string with a favorite flag, so it can be put into a
 * Bundle or Intent as an extra; favorite starts false.
 */
package big.blaster.Ishqbaaz.wallpaper.entitys;

import java.io.Serializable;

public class ImagesList implements Serializable {
    private String images;
    private boolean favorite;

    public String getImages() {
        return images;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }
}
