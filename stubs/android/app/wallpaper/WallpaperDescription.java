package android.app.wallpaper;

/**
 * Host gap, not app code: Robolectric 4.18.1's wallpaper shadow names this SDK 36 class, which
 * the SDK 35 android-all lacks. Empty, it lets WallpaperManager run under Robolectric.
 */
public final class WallpaperDescription {
}
