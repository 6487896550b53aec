package logging;

import android.util.Log;

/** The image loader set-up's log. */
public final class Logger {
    public static void log(int priority, Throwable error, String message) {
        String text = message == null ? "" : message;
        if (error != null) {
            text = text + "\n" + Log.getStackTraceString(error);
        }
        Log.println(priority, "ImageLoader", text);
    }
}
