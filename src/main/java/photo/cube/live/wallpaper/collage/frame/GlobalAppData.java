/*
 * Application subclass that holds static state read and written by other screens and services,
 * such as the last seen minute, sample size, cached bitmaps and photo-mode flags. On creation it
 * records the time of the first launch, assembles an image-loader configuration and initialises
 * the ImageLoaderCore singleton with it. The configuration is built in two blocks: the first sets
 * ConfigBuilder fields, and the second fills the executor, cache, downloader, decoder and
 * display-option fields still null with defaults. loadImages separately scans the device's
 * MediaStore images into bucket ids and per-bucket lists. isOnline is a static connectivity check
 * that any Context can call.
 */
package photo.cube.live.wallpaper.collage.frame;

import config.LoaderConfiguration;

import loader.ConfigBuilder;
import loader.ImageLoaderCore;

import prefs.AppPreferences;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.MediaStore;

import androidx.multidex.MultiDex;

import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.impl.ext.LruDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.FileNameGenerator;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.FuzzyKeyMemoryCache;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DefaultConfigurationFactory;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.decode.BaseImageDecoder;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.utils.L;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.nostra13.universalimageloader.utils.StorageUtils;

import gallery.ImageItem;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class GlobalAppData extends Application {

    /**
     * Sentinel meaning no minute has been recorded; valid minutes are 0–59, so -1 cannot clash
     * with one.
     */
    public static final int NO_MINUTE_SAVED = -1;
    /**
     * Assigned in onCreate and null before that.
     */
    public static GlobalAppData instance;
    public static int lastMinute = NO_MINUTE_SAVED;
    public static int selectedIndex = 1;
    public static int sampleSize = 2;
    public static Bitmap cachedBitmap;
    public static boolean isAdLoaded;
    public static boolean isLoading;
    public static Bitmap selectedBitmap;
    public static boolean backgroundMode, photoChanged;
    public static int photoMode, photoIndex;


    public final ArrayList items = new ArrayList();
    public String selectedBucketId = "";
    public int cacheLimit = Integer.MAX_VALUE;
    public ArrayList bucketIds;
    /**
     * Maps a bucket id string to an ArrayList of ImageItem. bucketIds keeps the same ids in
     * first-seen order, which follows the newest-first sort used by loadImages.
     */
    public HashMap imagesByBucket;


    /**
     * On API 23 and up, the device counts as online only when the active network has
     * NET_CAPABILITY_VALIDATED; null capabilities, as with no active network, give false. Older
     * versions accept an active network that is connected or still connecting.
     */
    public static boolean isOnline(Context context) {
        boolean isConnected = false;
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (Build.VERSION.SDK_INT >= 23) {
            Network network = connectivityManager.getActiveNetwork();
            NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(network);

            if (networkCapabilities != null && networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)) {
                isConnected = true;
            }
        } else {
            NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
            if (activeNetwork != null && activeNetwork.isConnectedOrConnecting())
                isConnected = true;
        }
        return isConnected;
    }

    /**
     * Rebuilds bucketIds and imagesByBucket from scratch on each call, so earlier results are
     * replaced; rows are ordered by datetaken descending, so each bucket's list runs newest first.
     */
    public final void loadImages() {
        bucketIds = new ArrayList();


        imagesByBucket = new HashMap();

        String[] projection = {
                MediaStore.Images.Media.DATA,
                MediaStore.Images.Media._ID,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                MediaStore.Images.Media.BUCKET_ID,
                MediaStore.Images.Media.ORIENTATION,
        };
        Cursor cursor = getContentResolver()
                .query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
                        null, null, "datetaken DESC");

        if (cursor.moveToFirst()) {
            int bId = cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
            int butk = cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_ID);
            int id = cursor.getColumnIndex(MediaStore.Images.Media._ID);
            int orientation = cursor.getColumnIndex(MediaStore.Images.Media.ORIENTATION);

            // Taken from the first row, the newest image's bucket, even when that image is a GIF
            // skipped below.
            selectedBucketId = cursor.getString(butk);

            do {
                ImageItem imageItem = new ImageItem();
                imageItem.path = cursor.getString(
                        cursor.getColumnIndex(MediaStore.Images.Media.DATA));

                // Only lowercase ".gif" endings are skipped. Inside a do-while, continue still
                // evaluates moveToNext, so the cursor advances.
                if (imageItem.path.endsWith(".gif")) {
                    continue;
                }


                String buk_id = cursor.getString(butk);
                String buk_tn = cursor.getString(bId);
                if (!bucketIds.contains(buk_id))
                    bucketIds.add(buk_id);

                ArrayList images = (ArrayList) imagesByBucket.get(buk_id);
                if (images == null) images = new ArrayList();

                imageItem.bucketName = buk_tn;

                long imageId = cursor.getLong(id);
                int imageOrientation = cursor.getInt(orientation);

                images.add(imageItem);

                // The put matters for a newly created list; for an existing one it stores the same
                // reference again.
                imagesByBucket.put(buk_id, images);

            } while (cursor.moveToNext());
        }
        cursor.close();
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        // FIRST_LAUNCH holds the epoch-millisecond time of the first run and is written only when
        // absent.
        SharedPreferences settingsFirst = AppPreferences.get(getApplicationContext());
        if (!settingsFirst.contains("FIRST_LAUNCH")) {
            settingsFirst.edit().putLong("FIRST_LAUNCH", new Date().getTime()).apply();
        }

        SharedPreferences app_preferences = getApplicationContext().getSharedPreferences("Data", 0);

        GlobalAppData.instance = this;


        Context context = getApplicationContext();

        // The first block sets fields as chained setters would; later assignments win. The result
        // is a pool size of 3, denyMultipleSizes true, priority 2, logging on, a 50 MB disk cache,
        // and names cached files by their hash code.
        ConfigBuilder builder = new ConfigBuilder();

        {
            Context applicationContext = context.getApplicationContext();
            builder.taskExecutor = null;
            builder.cachedTaskExecutor = null;
            builder.threadPoolSize = 3;
            builder.denyMultipleSizes = false;
            builder.threadPriority = 1;

            builder.diskCacheSize = 0;
            builder.memoryCache = null;
            builder.diskCache = null;
            builder.fileNameGenerator = null;
            builder.downloader = null;
            builder.displayOptions = null;

            builder.loggingEnabled = false;
            builder.context = applicationContext;
            if (builder.taskExecutor != null || builder.cachedTaskExecutor != null) {
                L.w("threadPoolSize(), threadPriority() and tasksProcessingOrder() calls can overlap taskExecutor() and taskExecutorForCachedImages() calls.");
            }
            builder.threadPoolSize = 3;
            builder.denyMultipleSizes = true;
            FileNameGenerator fileNameGenerator = new HashCodeFileNameGenerator();

            if (builder.diskCache != null) {
                L.w("diskCache() and diskCacheFileNameGenerator() calls overlap each other");
            }
            builder.fileNameGenerator = fileNameGenerator;


            if (builder.diskCache != null) {
                L.w("diskCache(), diskCacheSize() and diskCacheFileCount calls overlap each other");
            }

            builder.diskCacheSize = 52428800; // 50 MB
            if (builder.taskExecutor != null || builder.cachedTaskExecutor != null) {
                L.w("threadPoolSize(), threadPriority() and tasksProcessingOrder() calls can overlap taskExecutor() and taskExecutorForCachedImages() calls.");
            }
            builder.threadPriority = 2;
            builder.loggingEnabled = true;


        }

        {
            if (builder.taskExecutor == null) {
                // Both executors use threadPoolSize 3 with FIFO queues. The first has a fixed
                // priority of 2, and the second uses builder.threadPriority, which is also 2 after
                // the first block.
                builder.taskExecutor = DefaultConfigurationFactory.createExecutor(builder.threadPoolSize, 2, QueueProcessingType.FIFO);
            }
            if (builder.cachedTaskExecutor == null) {
                builder.cachedTaskExecutor = DefaultConfigurationFactory.createExecutor(builder.threadPoolSize, builder.threadPriority, QueueProcessingType.FIFO);
            }

            // With no disk cache given, the internal cache directory, or its "uil-images"
            // subfolder when that can be created, becomes the reserve directory. The
            // external-preferred cache directory becomes the primary one.
            if (builder.diskCache == null) {
                if (builder.fileNameGenerator == null) {
                    builder.fileNameGenerator = new HashCodeFileNameGenerator();
                }
                FileNameGenerator nameGenerator = builder.fileNameGenerator;
                Context loaderContext = builder.context;
                long cacheSize = builder.diskCacheSize;
                File internalCacheDir = StorageUtils.getCacheDirectory(loaderContext, false);
                File finalCacheDir = new File(internalCacheDir, "uil-images");
                if (!finalCacheDir.exists()) {
                    // If mkdir fails, the parent cache directory itself is used.
                    if (!finalCacheDir.mkdir()) {
                        finalCacheDir = internalCacheDir;
                    }
                }
                DiskCache diskCache = null;
                // The size-limited cache is built only for a positive size. If it throws
                // IOException, the error is logged and an UnlimitedDiskCache is used instead.
                if (cacheSize > 0) {
                    File externalCacheDir = StorageUtils.getCacheDirectory(loaderContext, true);
                    File externalAppCacheDir = new File(externalCacheDir, "uil-images");
                    if (!externalAppCacheDir.exists()) {
                        if (!externalAppCacheDir.mkdir()) {
                            externalAppCacheDir = externalCacheDir;
                        }
                    }
                    try {
                        // A maximum file count of 0 sets no limit on the number of files, so only
                        // the 50 MB byte limit applies.
                        diskCache = new LruDiskCache(externalAppCacheDir, finalCacheDir, nameGenerator, cacheSize, 0);
                    } catch (IOException e) {
                        L.e(e);
                    }
                }
                if (diskCache == null) {
                    File cacheDir = StorageUtils.getCacheDirectory(loaderContext, true);
                    diskCache = new UnlimitedDiskCache(cacheDir, null, nameGenerator);
                    if (nameGenerator == null) {
                        throw new IllegalArgumentException("fileNameGenerator argument must be not null");
                    }

                }
                builder.diskCache = diskCache;
            }
            if (builder.memoryCache == null) {
                Context context2 = builder.context;


                ActivityManager activityManager = (ActivityManager) context2.getSystemService(Context.ACTIVITY_SERVICE);
// Получаем максимальную память, доступную приложению
                int memoryClass = activityManager.getMemoryClass();


// Если флаг FLAG_LARGE_HEAP установлен, получаем больше памяти
                int heapSize = 0;
                if ((context2.getApplicationInfo().flags & ApplicationInfo.FLAG_LARGE_HEAP) != 0) {
                    heapSize = activityManager.getLargeMemoryClass();
                } else {
                    heapSize = memoryClass;
                }
                // getMemoryClass reports megabytes, so this is one eighth of the heap in bytes; a
                // memory class of 192 gives 192 × 1024 × 1024 / 8 = 25165824 bytes (24 MB).
                int memoryCacheSize = heapSize * 1024 * 1024 / 8;

                builder.memoryCache = new LruMemoryCache(memoryCacheSize);
            }
            if (builder.denyMultipleSizes) {
                // With denyMultipleSizes true, the LRU cache is wrapped so that putting a key for
                // the same image at another size removes the earlier entry, which keeps one
                // decoded size per image in memory.
                builder.memoryCache = new FuzzyKeyMemoryCache(builder.memoryCache, MemoryCacheUtils.createFuzzyKeyComparator());
            }
            if (builder.downloader == null) {
                builder.downloader = new BaseImageDownloader(builder.context);
            }
            if (builder.decoder == null) {
                // The decoder logs because loggingEnabled was set to true in the first block.
                builder.decoder = new BaseImageDecoder(builder.loggingEnabled);
            }
            if (builder.displayOptions == null) {
                builder.displayOptions = DisplayImageOptions.createSimple();
            }
        }
        LoaderConfiguration config = new LoaderConfiguration(builder);




        // Double-checked creation: the second null test inside the lock stops two threads from
        // both creating an instance.
        if (ImageLoaderCore.instance == null) {
            synchronized (ImageLoaderCore.class) {
                if (ImageLoaderCore.instance == null) {
                    ImageLoaderCore.instance = new ImageLoaderCore();
                }
            }
        }

        // init receives the configuration assembled above; the singleton must exist before this
        // call.
        ImageLoaderCore.instance.init(config);

    }

    @Override
    public final void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex.install has to run here, before onCreate and before any class from a secondary
        // dex is loaded.
        MultiDex.install(this);

    }

}
