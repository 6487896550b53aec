/*
 * Handles the gallery's close and done buttons; only action 0 closes, and any other action number
 * acts as done.
 */
package handlers;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import gallery.ImageItem;

import photo.cube.live.wallpaper.collage.frame.AllActivityScreen.RJDActivityCustomPhotoGallery;

/** The gallery's buttons: 0 close, 1 done (returns the last pick's path as "path"). */
public class GalleryClickHandler implements View.OnClickListener {
    private final RJDActivityCustomPhotoGallery gallery;
    private final int action;

    public GalleryClickHandler(RJDActivityCustomPhotoGallery gallery, int action) {
        this.gallery = gallery;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        if (action == 0) {
            gallery.onBackPressed();
        } else if (gallery.appData.items.isEmpty()) {
            Toast.makeText(gallery, "Please select a photo", Toast.LENGTH_SHORT).show();
        } else {
            // Only the newest pick is returned, even when several are picked; the caller reads it
            // from the result's "path" extra.
            ImageItem last = (ImageItem) gallery.appData.items.get(gallery.appData.items.size() - 1);
            gallery.setResult(Activity.RESULT_OK, new Intent().putExtra("path", last.path));
            gallery.finish();
        }
    }
}
