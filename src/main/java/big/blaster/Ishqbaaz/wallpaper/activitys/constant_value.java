/*
 * Static ad placement ids; ImageDetailsActivity.fb_baner reads bnr_fb, trimmed, to build its
 * banner.
 */
package big.blaster.Ishqbaaz.wallpaper.activitys;

public class constant_value {
    public static String bnr_fb="YOUR_FB_BANNER_PLACEMENT_ID";
    public static String int_fb="YOUR_FB_INTERSTITIAL_PLACEMENT_ID";
    public static String native_fb="";
    public static String bnr_admob="ca-app-pub-3940256099942544/6300978111";
    public static String int_admob="ca-app-pub-3940256099942544/1033173712";

}
