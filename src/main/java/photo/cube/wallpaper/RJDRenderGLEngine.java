/*
 * Live wallpaper service that answers each engine request from the system with a new
 * GLWallpaperEngine bound to this service.
 */
package photo.cube.wallpaper;

import android.service.wallpaper.WallpaperService;

import glwallpaper.GLWallpaperEngine;
import glwallpaper.GLWallpaperService;

public class RJDRenderGLEngine  extends GLWallpaperService {


    public RJDRenderGLEngine() {
        super();
    }

    @Override
    public final WallpaperService.Engine onCreateEngine() {
        return new GLWallpaperEngine(this);
    }
}
