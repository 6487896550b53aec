/*
 * Saves the dialog's text under "userText" in the default shared preferences, the same key the
 * name screen writes, whichever dialog button fired.
 */
package helper;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import photo.cube.live.wallpaper.collage.frame.CubePreferences;

/**
 * Done button of the settings screen's name dialog: saves the typed name as "userText".
 */
public class NameDialogListener implements DialogInterface.OnClickListener {
    private final Context context;
    private final CubePreferences preferences;

    public NameDialogListener(Context context, CubePreferences preferences) {
        this.context = context;
        this.preferences = preferences;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putString("userText", preferences.nameEditor.getText().toString());
        // commit finishes the write before the click returns, unlike the name screen's apply.
        editor.commit();
    }
}
