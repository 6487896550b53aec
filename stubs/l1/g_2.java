/* Stand-in for the Google Mobile Ads SDK banner API (obfuscated names; not served here): no network, and no ad ever fills. */
package l1;

import android.os.Bundle;

/** A banner ad request, built from an {@link f_2}. */
public class g_2 {
    public final Bundle extras;

    public g_2(f_2 builder) {
        extras = new Bundle(builder.extras);
    }
}
