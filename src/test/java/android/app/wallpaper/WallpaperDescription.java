package android.app.wallpaper;

/**
 * Host fix: Robolectric 4.18.1's ShadowWallpaperManager names this Android 16 class, which the SDK 35 jar lacks, so
 * WallpaperManager could not load at all. An empty class lets it load.
 */
public final class WallpaperDescription {
}
