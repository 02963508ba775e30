package android.app.wallpaper;

/**
 * Empty: Robolectric 4.18.1's wallpaper shadow names this API 36 class, which android-all 35 lacks.
 */
public class WallpaperDescription {
}
