/* Stand-in for the ad-consent service (not served here): there is no consent form to show. */
package consent;

import android.app.Activity;

/** Asks for ad consent; the stand-in has no form, so it runs the callback at once. */
public class ConsentHelper {
    private final Activity activity;

    public ConsentHelper(Activity activity) {
        this.activity = activity;
    }

    public void requestConsent(Runnable onDone) {
        onDone.run();
    }
}
