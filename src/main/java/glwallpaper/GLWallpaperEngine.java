package glwallpaper;

import engine.CubeWallpaperEngine;

/**
 * The engine of a {@link GLWallpaperService}: the same turning photo cube.
 */
public class GLWallpaperEngine extends CubeWallpaperEngine {
    public GLWallpaperEngine(GLWallpaperService service) {
        super(service, service);
    }
}
