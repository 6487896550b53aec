package prefs;

import android.content.Context;
import android.content.SharedPreferences;

/** The app's own preferences file (first launch, install referrer). */
public final class AppPreferences {
    public static SharedPreferences get(Context context) {
        return context.getSharedPreferences("AppPreferences", Context.MODE_PRIVATE);
    }
}
