/* Stand-in for the Google Mobile Ads SDK (not served here): no network, and no ad ever fills. */
package com.google.ads.mediation.admob;

/** The AdMob network's adapter: names whose extras a request's bundle is. */
public class AdMobAdapter {
}
