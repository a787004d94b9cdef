package big.blaster.Ishqbaaz.wallpaper.activitys;

import android.content.Context;

import com.facebook.ads.InterstitialAd;

import java.util.Random;

public class Lodopikobhosado {
    private final InterstitialAd interstitialAd;
    private int count = 0;
    private int target = -1;

    public Lodopikobhosado(Context context) {
        interstitialAd = new InterstitialAd(context, constant_value.int_fb);
    }

    public void loadinter() {
        interstitialAd.loadAd();
    }

    public void ifanyproblemfornextacivity() {
        if (interstitialAd.isAdLoaded()) {
            interstitialAd.show();
        }
    }

    public void mychoiceads(int min, int max) {
        if (target < 0) {
            target = min + new Random().nextInt(max - min + 1);
        }
        count++;
        if (count >= target) {
            count = 0;
            target = -1;
            ifanyproblemfornextacivity();
        }
    }
}
