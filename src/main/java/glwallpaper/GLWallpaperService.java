package glwallpaper;

import android.service.wallpaper.WallpaperService;

/**
 * Base of the second wallpaper service; its engines are {@link GLWallpaperEngine}s.
 */
public abstract class GLWallpaperService extends WallpaperService {
}
