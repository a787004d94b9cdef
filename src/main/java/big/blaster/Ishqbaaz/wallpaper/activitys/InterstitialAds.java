/*
 * Wraps one interstitial ad so callers can load it, show it only once it has loaded, or show it
 * after a random number of calls.
 */
package big.blaster.Ishqbaaz.wallpaper.activitys;

import android.content.Context;

import com.facebook.ads.InterstitialAd;

import java.util.Random;

public class InterstitialAds {
    private final InterstitialAd interstitialAd;
    private int count = 0;
    private int target = -1;

    public InterstitialAds(Context context) {
        interstitialAd = new InterstitialAd(context, constant_value.int_fb);
    }

    public void load() {
        interstitialAd.loadAd();
    }

    public void show() {
        if (interstitialAd.isAdLoaded()) {
            interstitialAd.show();
        }
    }

    public void showEvery(int min, int max) {
        // A negative target means no cycle is running, so a new one draws its target in min..max
        // inclusive; for example, 3..5 gives 3, 4 or 5 calls. If max is below min, nextInt throws.
        if (target < 0) {
            target = min + new Random().nextInt(max - min + 1);
        }
        count++;
        if (count >= target) {
            count = 0;
            target = -1;
            show();
        }
    }
}
