/*
 * On a tap, appends the item tagged on the view to the gallery's selection list, bumps that item's
 * own count, shows the list size and refreshes both adapters. The tag must be an ImageItem;
 * tapping the same image twice adds it twice and counts two.
 */
package picker;

import android.view.View;

import gallery.ImageItem;

import photo.cube.live.wallpaper.collage.frame.AllActivityScreen.RJDActivityCustomPhotoGallery;

/** The gallery's image click: picks the tapped image. */
public class ImageClickHandler implements View.OnClickListener {
    private final RJDActivityCustomPhotoGallery gallery;

    public ImageClickHandler(RJDActivityCustomPhotoGallery gallery) {
        this.gallery = gallery;
    }

    @Override
    public void onClick(View view) {
        ImageItem item = (ImageItem) view.getTag();
        gallery.appData.items.add(item);
        item.selectedCount++;
        gallery.countText.setText(String.valueOf(gallery.appData.items.size()));
        gallery.imageAdapter.notifyDataSetChanged();
        gallery.selectedAdapter.notifyDataSetChanged();
    }
}
