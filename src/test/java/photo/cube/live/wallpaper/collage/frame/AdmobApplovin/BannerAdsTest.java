/*
 * Builds the collapsible banner view in a plain Robolectric activity and checks it at once. The
 * loading view must be gone and the container must hold one AdView sized to the screen width in
 * dp. That AdView must carry the app's banner unit id and a request asking for a collapsible
 * banner anchored at the bottom. Running the main looper then lets the load finish without an ad,
 * which must hide the container.
 */
package photo.cube.live.wallpaper.collage.frame.AdmobApplovin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdView;
import photo.cube.live.wallpaper.collage.frame.R;

@RunWith(RobolectricTestRunner.class)
public class BannerAdsTest {
    @Test
    public void collapsibleBannerFillsContainerThenCollapsesWhenNoAdLoads() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BannerAdsViewCollapsible view = new BannerAdsViewCollapsible(activity,
                Robolectric.buildAttributeSet().build());
        activity.setContentView(view);

        LinearLayout container = view.findViewById(R.id.adContainer);
        assertEquals(View.GONE, view.findViewById(R.id.loading).getVisibility());
        assertEquals(View.VISIBLE, container.getVisibility());
        assertEquals(1, container.getChildCount());
        AdView banner = (AdView) container.getChildAt(0);
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        // Ad sizes are in dp; for example, 1080 pixels at density 3 give a width of 360.
        assertEquals((int) (dm.widthPixels / dm.density), banner.getAdSize().getWidth());
        assertEquals(activity.getString(R.string.banner_id), banner.getAdUnitId());
        assertEquals("bottom", banner.getRequest().getNetworkExtrasBundle(AdMobAdapter.class).getString("collapsible"));

        // Runs the posted load callbacks; with no ad served in the test environment, the view
        // hides its container.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, container.getVisibility());
    }
}
