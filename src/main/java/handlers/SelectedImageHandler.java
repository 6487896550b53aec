/*
 * Removes the tapped pick from appData.items by the position in the view's tag, lowers that
 * image's pick count, and refreshes the count text and both lists.
 */
package handlers;

import android.view.View;

import gallery.ImageItem;

import photo.cube.live.wallpaper.collage.frame.AllActivityScreen.RJDActivityCustomPhotoGallery;

/** The click on a picked image in the gallery's panel: removes that pick. */
public class SelectedImageHandler implements View.OnClickListener {
    private final RJDActivityCustomPhotoGallery gallery;

    public SelectedImageHandler(RJDActivityCustomPhotoGallery gallery) {
        this.gallery = gallery;
    }

    @Override
    public void onClick(View view) {
        ImageItem item = (ImageItem) gallery.appData.items.remove((int) (Integer) view.getTag());
        item.selectedCount--;
        gallery.countText.setText(String.valueOf(gallery.appData.items.size()));
        // The grid's badges show selectedCount and must be rebound; the panel is rebound too,
        // which renews the position tags the removal shifted.
        gallery.imageAdapter.notifyDataSetChanged();
        gallery.selectedAdapter.notifyDataSetChanged();
    }
}
