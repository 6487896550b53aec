/*
 * Robolectric tests for the custom photo gallery: its folder list, image grid, strip of picked
 * photos, sliding panel, and its done and close buttons. setUp writes three PNGs and installs them
 * through CubePhotoTest's DeviceMedia, so every test sees bucket "beach" (id "2", two images) and
 * "Zoo" (id "1", one image). The pick list lives in the shared GlobalAppData singleton, which is
 * why setUp clears it and reloads images, and why picks survive recreating the screen.
 */
package photo.cube.live.wallpaper.collage.frame;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static photo.cube.live.wallpaper.collage.frame.CubePhotoTest.*;

import android.app.Activity;
import android.graphics.Color;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import gallery.*;

import java.io.File;
import java.util.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

import photo.cube.live.wallpaper.collage.frame.AllActivityScreen.RJDActivityCustomPhotoGallery;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {
    /**
     * Paths of the three images, set in setUp.
     */
    String beach1, beach2, zoo;

    @Before
    public void setUp() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        beach1 = png(new File(dir(), "b1.png"), 20, 20, Color.YELLOW);
        beach2 = png(new File(dir(), "b2.png"), 20, 20, Color.CYAN);
        zoo = png(new File(dir(), "z.png"), 20, 20, Color.GRAY);
        // Unsorted or case-sensitive, "Zoo" comes first.
        DeviceMedia.install(new Object[]{zoo, 1L, "Zoo", "1", 0},
                new Object[]{beach1, 2L, "beach", "2", 0}, new Object[]{beach2, 3L, "beach", "2", 0});
        // Picks from earlier tests would otherwise stay in the shared list.
        GlobalAppData.instance.items.clear();
        GlobalAppData.instance.loadImages();
    }

    /**
     * Idles first so the RecyclerView lays out pending changes, then returns the view at position
     * i; it throws if that position is not laid out.
     */
    static View tile(RJDActivityCustomPhotoGallery g, int id, int i) {
        idle();
        return ((RecyclerView) g.findViewById(id)).findViewHolderForAdapterPosition(i).itemView;
    }

    @Test
    public void foldersPicksPanelAndDone() {
        RJDActivityCustomPhotoGallery g = start(RJDActivityCustomPhotoGallery.class);
        // "beach" (id 2) is listed before "Zoo" (id 1), and the grid starts on the first bucket's
        // two images.
        assertEquals(Arrays.asList("2", "1"), g.bucketAdapter.bucketIds);
        assertEquals(2, g.imageAdapter.getItemCount());
        // Tapping the second folder switches currentImages and the grid to Zoo's single image.
        tile(g, R.id.bucket_list, 1).performClick();
        assertEquals(zoo, ((ImageItem) RJDActivityCustomPhotoGallery.currentImages.get(0)).path);
        assertEquals(1, g.imageAdapter.getItemCount());
        tile(g, R.id.bucket_list, 0).performClick();

        // Picks beach1 once and beach2 twice, giving a count of 3 and a badge of 2 on beach2's
        // tile.
        tile(g, R.id.all_images, 0).performClick();
        tile(g, R.id.all_images, 1).performClick();
        tile(g, R.id.all_images, 1).performClick();
        assertEquals("3", g.countText.getText().toString());
        TextView badge = tile(g, R.id.all_images, 1).findViewById(R.id.image_badge);
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("2", badge.getText().toString());
        assertEquals(View.GONE, g.findViewById(R.id.empty).getVisibility());

        // Picks are beach1, beach2, beach2: tapping the strip's second removes a beach2.
        tile(g, R.id.selected_images, 1).performClick();
        assertEquals("2", g.countText.getText().toString());
        assertEquals(Arrays.asList(beach1, beach2), Arrays.asList(((ImageItem) g.appData.items.get(0)).path, ((ImageItem) g.appData.items.get(1)).path));
        assertEquals("1", ((TextView) tile(g, R.id.all_images, 1).findViewById(R.id.image_badge)).getText().toString());

        // The drag handle expands the panel and hides the collapsed view; back then collapses it
        // instead of finishing.
        g.findViewById(R.id.drag_view).performClick();
        assertEquals(PanelState.EXPANDED, g.slidingPanel.slideState);
        assertEquals(View.GONE, g.collapsedView.getVisibility());
        g.onBackPressed();
        assertEquals(PanelState.COLLAPSED, g.slidingPanel.slideState);
        assertFalse(g.isFinishing());

        // Done returns the path of beach2, which here is the last of the remaining picks.
        g.findViewById(R.id.done).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(g).getResultCode());
        assertEquals(beach2, shadowOf(g).getResultIntent().getStringExtra("path"));
        assertTrue(g.isFinishing());
    }

    @Test
    public void doneWithoutPickAsksRotationKeepsPicksAndCloseClearsThem() {
        // The controller is kept so the screen can be recreated as on rotation.
        ActivityController<RJDActivityCustomPhotoGallery> screen = Robolectric.buildActivity(RJDActivityCustomPhotoGallery.class).setup();
        RJDActivityCustomPhotoGallery g = screen.get();
        // With no pick, done only shows a toast and the screen stays open.
        g.findViewById(R.id.done).performClick();
        assertEquals("Please select a photo", ShadowToast.getTextOfLatestToast());
        assertFalse(g.isFinishing());

        ImageItem picked = (ImageItem) RJDActivityCustomPhotoGallery.currentImages.get(0);
        tile(g, R.id.all_images, 0).performClick();
        // The pick count survives recreation because the picks live in appData.
        g = screen.recreate().get();
        assertEquals("1", g.countText.getText().toString());
        HashMap before = g.appData.imagesByBucket;
        // Close clears the picks, resets selectedCount, and replaces imagesByBucket with a fresh
        // map still holding both beach images.
        g.findViewById(R.id.close).performClick();
        assertTrue(g.isFinishing());
        assertTrue(g.appData.items.isEmpty());
        assertEquals(0, picked.selectedCount);
        assertNotSame(before, g.appData.imagesByBucket);
        assertEquals(2, ((List) g.appData.imagesByBucket.get("2")).size());
    }
}
