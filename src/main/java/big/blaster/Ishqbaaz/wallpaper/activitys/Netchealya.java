package big.blaster.Ishqbaaz.wallpaper.activitys;

import com.android.bigblaster.adsservices.Networkmanager;

public class Netchealya extends Networkmanager {
}
