package com.google.android.gms.internal.ads;

/** Small helpers of the current screens. */
public final class ir {
    public static String j(String first, String second) {
        return first + second;
    }
}
