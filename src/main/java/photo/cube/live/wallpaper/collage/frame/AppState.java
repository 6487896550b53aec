package photo.cube.live.wallpaper.collage.frame;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/** State the older screens share: screen size, the face being changed, the cropped photo, and links. */
public class AppState {
    /** Base address of the page the start screen shows when online (followed by the package and ".html"). */
    public static final String start = "file:///android_asset/start/";
    /** Base address of the page the exit screen shows when online. */
    public static final String exit = "file:///android_asset/exit/";
    /** Store page of the developer's apps (the same link as @string/more_apps_link). */
    public static final String moreApps = "market://dev?id=developer_id";

    public static int width, height;
    public static float density;
    /** Face (1..6) whose photo is being changed. */
    public static int photonumber;
    /** 1 when croppedPhoto holds a finished crop for SetPhotoActivity to store. */
    public static int cropReady;
    /** True while a new face photo waits to be stored by SetPhotoActivity. */
    public static boolean photoPending;
    /** The photo being cropped, then the framed square. */
    public static Bitmap croppedPhoto;
    /** The value CropActivity hands its loader task. */
    public static String myids;

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
