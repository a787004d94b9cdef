/*
 * Plain data: one category's name and the image links in it, each link wrapped in ImageUrl.
 */
package big.blaster.Ishqbaaz.wallpaper.objects;

import java.util.ArrayList;

public class CategoryObject {
    public String name;
    public ArrayList<ImageUrl> imageUrl;

    public static class ImageUrl {
        public String link;
    }
}
