/*
 * Shows the bitmap from GlobalAppData.selectedBitmap on a GPUImageView and lets the user pick a
 * filter from a grid of effect buttons, then tune its strength with a seek bar. onCreate builds
 * each button's preview by running one shared FilterRenderer over a 100x100 center-cropped
 * thumbnail and framing the result with addBorder. It then attaches click, seek-bar, save and
 * compare handlers from helper classes. The static applyFilter takes the activity as its runner
 * and updates its filter, filterController, seek bar and GPUImageView together, so it relies on
 * onCreate having assigned those views first. saveBitmap writes a JPEG named Back.jpg under the
 * public Pictures directory.
 */
package photo.cube.live.wallpaper.collage.frame.AllActivityScreen;

import effects.FilterAdjuster;

import filters.ImageFilter;
import filters.FilterRenderer;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;

import filters.FilterCatalog;
import filters.FilterButtons;

import adjust.Adjuster;

import controls.SeekBarChangeHandler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import jp.co.cyberagent.android.gpuimage.GPUImageView;

import touch.TouchHandler;

import photo.cube.live.wallpaper.collage.frame.GlobalAppData;
import photo.cube.live.wallpaper.collage.frame.R;

public class RJDActivityBackgroundFilter extends Activity {
    /**
     * Filter currently set on gpuImageView. applyFilter compares its class with an incoming filter
     * to decide whether to switch, and it stays null until the first applyFilter call.
     */
    public ImageFilter filter;
    /**
     * Full-size image taken from GlobalAppData.selectedBitmap once in onCreate. It must be
     * non-null there, because its width and height set the view ratio before anything else is
     * drawn.
     */
    public Bitmap sourceBitmap;
    /**
     * Scratch holder reused for every preview thumbnail in onCreate. When onCreate ends it holds
     * the last one built, the bordered preview behind effectButton6.
     */
    public Bitmap filteredBitmap;
    public GPUImageView gpuImageView;
    public ImageView previewImageView;
    public SeekBar intensitySeekBar;
    /**
     * Rebuilt by applyFilter for each newly chosen filter. Its adjuster is null when the filter
     * has no adjustable strength, and that null is what hides the seek bar.
     */
    public FilterAdjuster filterController;
    public ImageButton saveButton, compareButton;
    /**
     * There is no effectButton7. Each button's number matches the index it later gets in
     * FilterButtons.applyOnClick.
     */
    public Button effectButton1, effectButton2, effectButton3, effectButton4, effectButton5, effectButton6, effectButton8,
            effectButton9, effectButton10, effectButton11, effectButton12,
            effectButton13, effectButton14, effectButton15, effectButton16, effectButton0, effectButton17, effectButton18, effectButton19, effectButton20, effectButton21, effectButton22,
            effectButton23, effectButton24, effectButton25;
    public SharedPreferences.Editor prefsEditor;

    /**
     * Compresses the bitmap as JPEG at quality 100 and replaces Back.jpg in the Pictures subfolder
     * on every call. Any exception, such as a failure to open the file, is printed and swallowed,
     * so the caller gets no result or error back.
     */
    public static void saveBitmap(Bitmap bitmap) {
        try {
            File photoDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                    + "/FlyCube/CubePhoto/");
            File outFile = new File(photoDir, "Back.jpg");
            OutputStream out = new FileOutputStream(outFile);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns a new bitmap 3 pixels larger on each side, with the source drawn over a white fill.
     * For example, a 100x100 thumbnail becomes 106x106 with a 3-pixel white frame. The input
     * bitmap is not changed, and the new one takes the input's pixel config.
     */
    public static Bitmap addBorder(Bitmap bmp) {
        int borderSize = 3;

        Bitmap bmpWithBorder = Bitmap.createBitmap(bmp.getWidth() + borderSize * 2, bmp.getHeight() + borderSize * 2, bmp.getConfig());

        Canvas canvas = new Canvas(bmpWithBorder);

        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(bmp, borderSize, borderSize, null);
        return bmpWithBorder;
    }

    /**
     * Sets new_filter on the runner's view only when it differs in class from the current one.
     * With no current filter, any new_filter is accepted; otherwise only a non-null filter of
     * another class is. Two instances of the same filter class count as equal, so picking a
     * differently configured one of that class changes nothing.
     */
    public static void applyFilter(RJDActivityBackgroundFilter runner, ImageFilter new_filter) {

        // check if it's already the same filter applied , then ignore .
        if (runner.filter == null ||
                (new_filter != null && !runner.filter.getClass().equals(new_filter.getClass()))) {
            //set the current filter
            runner.filter = new_filter;
            runner.gpuImageView.setFilter(new_filter);
            //create a new filter controller
            runner.filterController = new FilterAdjuster(runner.filter);
            //show/hide the seek bar based on whether this filter is adjustable
            runner.intensitySeekBar.setVisibility(runner.filterController.adjuster != null ? View.VISIBLE : View.GONE);
            // Every newly chosen filter starts at mid strength. Progress is set to 50, read back
            // from the bar, and passed to the adjuster, so the first render matches the bar's
            // position.
            runner.intensitySeekBar.setProgress(50);
            int progress = runner.intensitySeekBar.getProgress();
            // The adjuster wraps the same filter object the view now renders, so its adjust call
            // changes what gpuImageView draws.
            Adjuster adjuster = runner.filterController.adjuster;
            if (adjuster != null) {
                adjuster.adjust(progress);
            }
            // The redraw is requested only after both the filter and its strength are set, so the
            // first frame already uses the adjusted value.
            runner.gpuImageView.requestRender();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window feature requests must come before setContentView, which is why the no-title and
        // fullscreen settings are applied first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.rjd_activity_back_filter);
        SharedPreferences prefs = getSharedPreferences("SharePrefCube", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();

        // initialize the views
        gpuImageView = findViewById(R.id.rjd_gpuimageview);
        saveButton = findViewById(R.id.rjd_save_button);
        intensitySeekBar = findViewById(R.id.rjd_intensity_seek_bar);
        // Same starting value that applyFilter sets for each new filter, so the bar looks the same
        // before and after the first pick.
        intensitySeekBar.setProgress(50);
        compareButton = findViewById(R.id.rjd_compare_button);
        previewImageView = findViewById(R.id.rjd_compare_image_view);
        effectButton17 = findViewById(R.id.rjd_Effect17);
        effectButton18 = findViewById(R.id.rjd_Effect18);
        effectButton19 = findViewById(R.id.rjd_Effect19);
        effectButton20 = findViewById(R.id.rjd_Effect20);
        effectButton21 = findViewById(R.id.rjd_Effect21);
        effectButton22 = findViewById(R.id.rjd_Effect22);
        effectButton23 = findViewById(R.id.rjd_Effect23);
        effectButton24 = findViewById(R.id.rjd_Effect24);
        effectButton25 = findViewById(R.id.rjd_Effect25);
        effectButton8 = findViewById(R.id.rjd_Effect8);
        effectButton9 = findViewById(R.id.rjd_Effect9);
        effectButton10 = findViewById(R.id.rjd_Effect10);
        effectButton11 = findViewById(R.id.rjd_Effect11);
        effectButton12 = findViewById(R.id.rjd_Effect12);
        effectButton13 = findViewById(R.id.rjd_Effect13);
        effectButton14 = findViewById(R.id.rjd_Effect14);
        effectButton15 = findViewById(R.id.rjd_Effect15);
        effectButton16 = findViewById(R.id.rjd_Effect16);
        effectButton0 = findViewById(R.id.rjd_Effect0);
        effectButton1 = findViewById(R.id.rjd_Effect1);
        effectButton2 = findViewById(R.id.rjd_Effect2);
        effectButton3 = findViewById(R.id.rjd_Effect3);
        effectButton4 = findViewById(R.id.rjd_Effect4);
        effectButton5 = findViewById(R.id.rjd_Effect5);
        effectButton6 = findViewById(R.id.rjd_Effect6);

        // load source bitmap
        sourceBitmap = GlobalAppData.selectedBitmap;

        // display it in GPUImageView
        gpuImageView.setRatio((float) sourceBitmap.getWidth() / sourceBitmap.getHeight());
        // The ratio set just above uses a float cast, so a 1024x768 source gives about 1.333
        // rather than the integer 1. The image is set after the ratio so it is laid out at that
        // shape.
        gpuImageView.setImage(sourceBitmap);


        // we also use this source image as before/after preview comparison .
        previewImageView.setImageBitmap(sourceBitmap);
        // This view holds the unfiltered source for before/after comparison. It starts hidden, so
        // only the filtered GPU view shows at first.
        previewImageView.setVisibility(View.INVISIBLE);

        // setting up the filter effect drawables.
        // (we are going to extract a thumbnail out of our source bitmap and use it to apply
        // our filters on it in order to generate effect previews)

        // define the thumnail's size.
        int THUMBNAIL_W = 100;
        // extractThumbnail scales and center-crops to exactly these sizes, so every preview is
        // square whatever the source's shape; after addBorder each one is 106x106.
        int THUMBNAIL_H = 100;

        // get a centerCropped thumbnail so we could apply filters to it.
        Bitmap thumbImage = ThumbnailUtils.extractThumbnail(sourceBitmap, THUMBNAIL_W, THUMBNAIL_H);

        // One renderer serves every preview and is also passed to every FilterButtons.showPreview
        // call below. The filter it holds carries from one preview to the next, so keep the order
        // of these calls.
        final FilterRenderer thumbnailFilterBitmap =
                new FilterRenderer(getApplicationContext());

        // The renderer is primed with the filter at catalog index 4 only for the first preview of
        // this group. Later previews in the group use whatever filter the previous showPreview
        // call left in the renderer.
        ImageFilter previewFilter = FilterCatalog.filterFor(this, 4);
        thumbnailFilterBitmap.setFilter(previewFilter);
        // Each preview block repeats the same steps: render the thumbnail with the renderer's
        // current filter, add the white frame, then pass the drawable, an index and the renderer
        // to showPreview.
        filteredBitmap = thumbnailFilterBitmap.getFilteredBitmap(thumbImage);
        filteredBitmap = addBorder(filteredBitmap);
        FilterButtons.showPreview(effectButton17, new BitmapDrawable(getResources(), filteredBitmap), this, 13, thumbnailFilterBitmap);

        filteredBitmap = thumbnailFilterBitmap.getFilteredBitmap(thumbImage);
        filteredBitmap = addBorder(filteredBitmap);
        FilterButtons.showPreview(effectButton18, new BitmapDrawable(getResources(), filteredBitmap), this, 14, thumbnailFilterBitmap);

        filteredBitmap = thumbnailFilterBitmap.getFilteredBitmap(thumbImage);
        filteredBitmap = addBorder(filteredBitmap);
        FilterButtons.showPreview(effectButton19, new BitmapDrawable(getResources(), filteredBitmap), this, 2, thumbnailFilterBitmap);
        filteredBitmap = thumbnailFilterBitmap.getFilteredBitmap(thumbImage);
        filteredBitmap = addBorder(filteredBitmap);
        FilterButtons.showPreview(effectButton20, new BitmapDrawable(getResources(), filteredBitmap), this, 10, thumbnailFilterBitmap);

        filteredBitmap = thumbnailFilterBitmap.getFilteredBitmap(thumbImage);
        filteredBitmap = addBorder(filteredBitmap);
        FilterButtons.showPreview(effectButton21, new BitmapDrawable(getResources(), filteredBitmap), this, 9, thumbnailFilterBitmap);

        filteredBitmap = thumbnailFilterBitmap.getFilteredBitmap(thumbImage);
        filteredBitmap = addBorder(filteredBitmap);
        FilterButtons.showPreview(effectButton22, new BitmapDrawable(getResources(), filteredBitmap), this, 8, thumbnailFilterBitmap);

        filteredBitmap = thumbnailFilterBitmap.getFilteredBitmap(thumbImage);
        filteredBitmap = addBorder(filteredBitmap);
        FilterButtons.showPreview(effectButton23, new BitmapDrawable(getResources(), filteredBitmap), this, 17, thumbnailFilterBitmap);

        filteredBitmap = thumbnailFilterBitmap.getFilteredBitmap(thumbImage);
        filteredBitmap = addBorder(filteredBitmap);
        FilterButtons.showPreview(effectButton24, new BitmapDrawable(getResources(), filteredBitmap), this, 20, thumbnailFilterBitmap);

        filteredBitmap = thumbnailFilterBitmap.getFilteredBitmap(thumbImage);
        filteredBitmap = addBorder(filteredBitmap);
        // effectButton25 only gets the rendered drawable as its background. No showPreview call
        // follows, so nothing changes the renderer before the next group restarts it.
        effectButton25.setBackground(new BitmapDrawable(getResources(), filteredBitmap));

        // Resets the renderer to the filter at catalog index 18, so this group does not continue
        // from the state the earlier calls left behind.
        previewFilter = FilterCatalog.filterFor(this, 18);
        thumbnailFilterBitmap.setFilter(previewFilter);
        filteredBitmap = thumbnailFilterBitmap.getFilteredBitmap(thumbImage);
        filteredBitmap = addBorder(filteredBitmap);
        FilterButtons.showPreview(effectButton8, new BitmapDrawable(getResources(), filteredBitmap), this, 21, thumbnailFilterBitmap);

        filteredBitmap = thumbnailFilterBitmap.getFilteredBitmap(thumbImage);
        filteredBitmap = addBorder(filteredBitmap);
        FilterButtons.showPreview(effectButton9, new BitmapDrawable(getResources(), filteredBitmap), this, 22, thumbnailFilterBitmap);

        filteredBitmap = thumbnailFilterBitmap.getFilteredBitmap(thumbImage);
        filteredBitmap = addBorder(filteredBitmap);
        FilterButtons.showPreview(effectButton10, new BitmapDrawable(getResources(), filteredBitmap), this, 23, thumbnailFilterBitmap);

        filteredBitmap = thumbnailFilterBitmap.getFilteredBitmap(thumbImage);
        filteredBitmap = addBorder(filteredBitmap);
        FilterButtons.showPreview(effectButton11, new BitmapDrawable(getResources(), filteredBitmap), this, 48, thumbnailFilterBitmap);

        filteredBitmap = thumbnailFilterBitmap.getFilteredBitmap(thumbImage);
        filteredBitmap = addBorder(filteredBitmap);
        FilterButtons.showPreview(effectButton12, new BitmapDrawable(getResources(), filteredBitmap), this, 49, thumbnailFilterBitmap);

        filteredBitmap = thumbnailFilterBitmap.getFilteredBitmap(thumbImage);
        filteredBitmap = addBorder(filteredBitmap);
        FilterButtons.showPreview(effectButton13, new BitmapDrawable(getResources(), filteredBitmap), this, 53, thumbnailFilterBitmap);

        filteredBitmap = thumbnailFilterBitmap.getFilteredBitmap(thumbImage);
        filteredBitmap = addBorder(filteredBitmap);
        FilterButtons.showPreview(effectButton14, new BitmapDrawable(getResources(), filteredBitmap), this, 54, thumbnailFilterBitmap);

        filteredBitmap = thumbnailFilterBitmap.getFilteredBitmap(thumbImage);
        filteredBitmap = addBorder(filteredBitmap);
        // Like effectButton25, effectButton15 closes its group with a plain background and no
        // showPreview call.
        effectButton15.setBackground(new BitmapDrawable(getResources(), filteredBitmap));

        // The third and last group restarts the renderer from catalog index 55.
        previewFilter = FilterCatalog.filterFor(this, 55);
        thumbnailFilterBitmap.setFilter(previewFilter);
        filteredBitmap = thumbnailFilterBitmap.getFilteredBitmap(thumbImage);
        filteredBitmap = addBorder(filteredBitmap);
        FilterButtons.showPreview(effectButton16, new BitmapDrawable(getResources(), filteredBitmap), this, 57, thumbnailFilterBitmap);

        filteredBitmap = thumbnailFilterBitmap.getFilteredBitmap(thumbImage);
        filteredBitmap = addBorder(filteredBitmap);
        FilterButtons.showPreview(effectButton0, new BitmapDrawable(getResources(), filteredBitmap), this, 59, thumbnailFilterBitmap);

        filteredBitmap = thumbnailFilterBitmap.getFilteredBitmap(thumbImage);
        filteredBitmap = addBorder(filteredBitmap);
        FilterButtons.showPreview(effectButton1, new BitmapDrawable(getResources(), filteredBitmap), this, 16, thumbnailFilterBitmap);

        filteredBitmap = thumbnailFilterBitmap.getFilteredBitmap(thumbImage);
        filteredBitmap = addBorder(filteredBitmap);
        FilterButtons.showPreview(effectButton2, new BitmapDrawable(getResources(), filteredBitmap), this, 65, thumbnailFilterBitmap);

        filteredBitmap = thumbnailFilterBitmap.getFilteredBitmap(thumbImage);
        filteredBitmap = addBorder(filteredBitmap);
        FilterButtons.showPreview(effectButton3, new BitmapDrawable(getResources(), filteredBitmap), this, 67, thumbnailFilterBitmap);

        filteredBitmap = thumbnailFilterBitmap.getFilteredBitmap(thumbImage);
        filteredBitmap = addBorder(filteredBitmap);
        FilterButtons.showPreview(effectButton4, new BitmapDrawable(getResources(), filteredBitmap), this, 68, thumbnailFilterBitmap);

        filteredBitmap = thumbnailFilterBitmap.getFilteredBitmap(thumbImage);
        filteredBitmap = addBorder(filteredBitmap);
        FilterButtons.showPreview(effectButton5, new BitmapDrawable(getResources(), filteredBitmap), this, 69, thumbnailFilterBitmap);

        filteredBitmap = thumbnailFilterBitmap.getFilteredBitmap(thumbImage);
        filteredBitmap = addBorder(filteredBitmap);
        // effectButton6 closes the final group, and its bordered bitmap is the one that remains in
        // filteredBitmap.
        effectButton6.setBackground(new BitmapDrawable(getResources(), filteredBitmap));

        // setting up the OnClick listeners for the effect buttons.
        FilterButtons.applyOnClick(this, 23, effectButton23);
        FilterButtons.applyOnClick(this, 24, effectButton24);
        FilterButtons.applyOnClick(this, 25, effectButton25);
        FilterButtons.applyOnClick(this, 8, effectButton8);
        FilterButtons.applyOnClick(this, 9, effectButton9);
        FilterButtons.applyOnClick(this, 10, effectButton10);
        FilterButtons.applyOnClick(this, 11, effectButton11);
        FilterButtons.applyOnClick(this, 12, effectButton12);
        FilterButtons.applyOnClick(this, 13, effectButton13);
        FilterButtons.applyOnClick(this, 14, effectButton14);
        FilterButtons.applyOnClick(this, 15, effectButton15);
        FilterButtons.applyOnClick(this, 16, effectButton16);
        FilterButtons.applyOnClick(this, 17, effectButton17);
        FilterButtons.applyOnClick(this, 18, effectButton18);
        FilterButtons.applyOnClick(this, 19, effectButton19);
        FilterButtons.applyOnClick(this, 20, effectButton20);
        FilterButtons.applyOnClick(this, 21, effectButton21);
        FilterButtons.applyOnClick(this, 22, effectButton22);
        FilterButtons.applyOnClick(this, 0, effectButton0);
        FilterButtons.applyOnClick(this, 1, effectButton1);
        FilterButtons.applyOnClick(this, 2, effectButton2);
        FilterButtons.applyOnClick(this, 3, effectButton3);
        FilterButtons.applyOnClick(this, 4, effectButton4);
        FilterButtons.applyOnClick(this, 5, effectButton5);
        FilterButtons.applyOnClick(this, 6, effectButton6);
        // adjusting the filter's intensity depending on the seek bar progress.
        intensitySeekBar.setOnSeekBarChangeListener(new SeekBarChangeHandler(1, this));


        // setting up save button OnClick listener.
        saveButton.setOnClickListener(new helpers.ClickHandler(this, 7));


        // setting up compare button OnTouch listener.
        compareButton.setOnTouchListener(new TouchHandler(2, this));

    }

    /**
     * The three lifecycle overrides only forward to Activity and add no steps of their own.
     * Because they are final, subclasses cannot change them.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

}
