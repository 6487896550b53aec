package com.google.android.gms.internal.ads;

import com.nostra13.universalimageloader.core.DefaultConfigurationFactory;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.util.concurrent.Executor;

/** Image loader executors. */
public final class gw {
    public static Executor d(int poolSize, int priority) {
        return DefaultConfigurationFactory.createExecutor(poolSize, priority, QueueProcessingType.FIFO);
    }
}
