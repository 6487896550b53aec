/* Stand-in for the Google Mobile Ads SDK banner API (obfuscated names; not served here): no network, and no ad ever fills. */
package l1;

import android.os.Bundle;

/** Builds a banner ad request; network extras gathered here travel with the request. */
public class f_2 {
    final Bundle extras = new Bundle();

    /** @param type the SDK's builder selector, kept as given */
    public f_2(int type) {
    }

    /** Adds network extras (e.g. {@code collapsible}) and returns this builder. */
    public f_2 a(Bundle networkExtras) {
        extras.putAll(networkExtras);
        return this;
    }
}
