/*
 * Fires a view intent for the address held in AppState.moreApps and finishes right away, so the
 * activity never shows a screen of its own.
 */
package photo.cube.live.wallpaper.collage.frame;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

/** Opens the store page of the developer's apps and closes. */
public class MoreAppsActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AppState.moreApps)));
        } catch (ActivityNotFoundException e) {
            // No installed app can open the address, so a long toast tells the user instead.
            Toast.makeText(getApplicationContext(), "You don't have Google Play installed",
                    Toast.LENGTH_LONG).show();
        }
        finish();
    }
}
