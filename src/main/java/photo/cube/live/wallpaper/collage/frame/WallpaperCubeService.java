/*
 * Live wallpaper service that returns a new CubeWallpaperEngine, given this service twice,
 * whenever the system requests an engine.
 */
package photo.cube.live.wallpaper.collage.frame;

import android.service.wallpaper.WallpaperService;

import engine.CubeWallpaperEngine;

public class WallpaperCubeService extends WallpaperService {
    public static boolean enabled = true;

    @Override
    public final WallpaperService.Engine onCreateEngine() {
        return new CubeWallpaperEngine(this, this);
    }
}
