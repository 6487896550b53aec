package photo.cube.live.wallpaper.collage.frame;

public final class BuildConfig {
  public final static boolean DEBUG = true;
}
