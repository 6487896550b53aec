/* Stand-in for the Google Mobile Ads SDK (not served here): no network, and no ad ever fills. */
package com.google.android.gms.ads;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/** What an ad is asked for with. */
public class AdRequest {
    public static final String DEVICE_ID_EMULATOR = "B3EEABB8EE11C2BE770B684D95219ECB";
    public static final int ERROR_CODE_NO_FILL = 3;

    public final List<String> testDevices;
    public final boolean childDirected;
    private final Bundle networkExtras;

    AdRequest(Builder builder) {
        testDevices = new ArrayList<>(builder.testDevices);
        childDirected = builder.childDirected;
        networkExtras = new Bundle(builder.networkExtras);
    }

    /** The network extras the request carries (one bundle, whichever adapter is asked). */
    public Bundle getNetworkExtrasBundle(Class<?> adapterClass) {
        return networkExtras;
    }

    public static class Builder {
        final List<String> testDevices = new ArrayList<>();
        boolean childDirected;
        final Bundle networkExtras = new Bundle();

        public Builder addTestDevice(String deviceId) {
            testDevices.add(deviceId);
            return this;
        }

        public Builder tagForChildDirectedTreatment(boolean childDirected) {
            this.childDirected = childDirected;
            return this;
        }

        /** Adds extras for an ad network (e.g. {@code collapsible}). */
        public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle extras) {
            networkExtras.putAll(extras);
            return this;
        }

        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
