package multidex;

import android.content.Context;

import androidx.multidex.MultiDex;

/** Installs the secondary dex files before the application is created. */
public final class DexInstaller {
    public static void install(Context context) {
        MultiDex.install(context);
    }
}
