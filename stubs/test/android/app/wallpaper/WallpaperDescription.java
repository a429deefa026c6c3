// Test stand-in for android.app.wallpaper.WallpaperDescription, an Android 16 (API 36) class that
// android-all 35 lacks. Robolectric 4.18.1's ShadowWallpaperManager names it in its method
// signatures, so without it WallpaperManager cannot be loaded under SDK 35. It is never used.
package android.app.wallpaper;

public final class WallpaperDescription {
}
