// Stand-in for the Facebook Audience Network SDK, which cannot be had here: only the members the app calls; it never delivers an ad.
package com.facebook.ads;

public class AdSize {
    public static final AdSize BANNER_HEIGHT_50 = new AdSize();
}
