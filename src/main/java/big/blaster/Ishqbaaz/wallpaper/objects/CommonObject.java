/*
 * Process-wide static category list, shared by any code that fills or reads it.
 */
package big.blaster.Ishqbaaz.wallpaper.objects;

import java.util.ArrayList;

public class CommonObject {
    public static ArrayList<CategoryObject> categoryArray = new ArrayList<>();
}
