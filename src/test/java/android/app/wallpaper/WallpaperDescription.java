package android.app.wallpaper;

/**
 * Robolectric 4.18.1's ShadowWallpaperManager names this Android 16 class in a method for SDK 36, and
 * its methods can't be looked up, so WallpaperManager can't start, on the SDK 35 that the tests run:
 * this empty class lets the shadow load. It is never made.
 */
public final class WallpaperDescription {
}
