/*
 * A plain ImageView subclass with one single-context constructor; it adds no touch handling or
 * other behavior of its own.
 */
package big.blaster.Ishqbaaz.wallpaper.activitys;

import android.content.Context;
import android.widget.ImageView;

public class TouchImageView extends ImageView {

    public TouchImageView(Context context) {
        super(context);
    }
}
