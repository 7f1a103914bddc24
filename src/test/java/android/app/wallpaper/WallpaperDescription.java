// Test support for Robolectric 4.18.1 on SDK 35: its ShadowWallpaperManager names this class of
// SDK 36 in its methods, so WallpaperManager can't load without it. Nothing uses it.
package android.app.wallpaper;

public final class WallpaperDescription {
}
