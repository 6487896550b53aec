package com.google.android.gms.internal.ads;

import android.content.Context;

import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;

/** The image loader's cache folder. */
public final class YC {
    public static File d(Context context, boolean preferExternal) {
        return StorageUtils.getCacheDirectory(context, preferExternal);
    }
}
