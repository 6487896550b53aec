/*
 * Handles a tap on a folder tile: records its bucket id as the selection, swaps in that bucket's
 * images as the grid's shared list, refreshes both adapters and scrolls the grid back to the top.
 */
package gallery;

import android.view.View;

import java.util.ArrayList;

import photo.cube.live.wallpaper.collage.frame.AllActivityScreen.RJDActivityCustomPhotoGallery;

/** The gallery's folder click: shows the tapped bucket's images in the grid. */
public class BucketClickListener implements View.OnClickListener {
    private final RJDActivityCustomPhotoGallery gallery;

    public BucketClickListener(RJDActivityCustomPhotoGallery gallery) {
        this.gallery = gallery;
    }

    @Override
    public void onClick(View view) {
        String bucketId = (String) view.getTag();
        gallery.appData.selectedBucketId = bucketId;
        ArrayList images = (ArrayList) gallery.appData.imagesByBucket.get(bucketId);
        // An unknown id gives an empty list, so the grid's item count becomes zero rather than
        // failing.
        RJDActivityCustomPhotoGallery.currentImages = images != null ? images : new ArrayList();
        gallery.bucketAdapter.notifyDataSetChanged();
        gallery.imageAdapter.notifyDataSetChanged();
        gallery.imageRecycler.scrollToPosition(0);
    }
}
