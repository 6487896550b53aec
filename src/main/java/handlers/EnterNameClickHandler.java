package handlers;

import android.app.Activity;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import photo.cube.live.wallpaper.collage.frame.R;

/** Buttons of the name screen: 0 saves the typed name as "userText", 1 goes back. */
public class EnterNameClickHandler implements View.OnClickListener {
    private final Activity activity;
    private final int mode;

    public EnterNameClickHandler(Activity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        if (mode == 0) {
            EditText nameText = activity.findViewById(R.id.enter_name_text);
            // The same default prefs key the wallpaper draws and the settings dialog shows.
            PreferenceManager.getDefaultSharedPreferences(activity).edit()
                    .putString("userText", nameText.getText().toString()).apply();
            Toast.makeText(activity, "Name saved", Toast.LENGTH_SHORT).show();
        }
        // The screen's back returns to the main screen.
        activity.onBackPressed();
    }
}
