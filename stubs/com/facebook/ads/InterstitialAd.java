// Stand-in for the Facebook Audience Network SDK, which cannot be had here: only the members the app calls; it never delivers an ad.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {

    public InterstitialAd(Context context, String placementId) {
    }

    /**
     * The SDK requests an ad here; this stub loads nothing, so isAdLoaded stays false.
     */
    public void loadAd() {
    }

    public boolean isAdLoaded() {
        return false;
    }

    public boolean show() {
        return false;
    }
}
