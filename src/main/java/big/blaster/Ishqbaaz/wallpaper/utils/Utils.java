/*
 * Process-wide static slots for bitmaps and an image Uri handed between screens, plus a factory
 * for a "Please wait..." ProgressDialog.
 */
package big.blaster.Ishqbaaz.wallpaper.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

public class Utils {
    public static Bitmap tempbitmap;
    /**
     * CropFinalActivity reads this for both the preview and the wallpaper.
     */
    public static Bitmap finalbit;
    public static Uri mImageUri;

    /**
     * Returns the dialog unshown; the caller must call show() and later dismiss().
     */
    public static ProgressDialog generateProgressDialog(Context context, boolean cancelable) {
        ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(cancelable);
        return progressDialog;
    }
}
