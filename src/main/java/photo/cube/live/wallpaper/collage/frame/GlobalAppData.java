package photo.cube.live.wallpaper.collage.frame;

import keys.KeyComparator;

import config.IndexedNameGenerator;
import config.LoaderConfiguration;

import disk.SizeLimitedDiskCache;

import loader.ConfigBuilder;
import loader.DisplayOptions;
import loader.ImageLoaderCore;

import decode.ImageDecoder;

import prefs.AppPreferences;

import logging.Logger;

import download.ImageDownloader;

import naming.NameGenerator;

import storage.DiskCache;

import basic.SimpleDiskCache;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.MediaStore;

import com.google.android.gms.internal.ads.YC;
import com.google.android.gms.internal.ads.gw;
import com.google.android.gms.internal.ads.yu;

import multidex.BaseApplication;
import multidex.DexInstaller;

import gallery.ImageItem;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import helper.ConsentHelper;

/**
 * Application class that holds process-wide static state shared with the settings screen and the
 * receiver, and configures the shared ImageLoaderCore once at startup.
 */
public class GlobalAppData extends BaseApplication {

    /**
     * Marks lastMinute as not yet recorded; real minutes are 0..59, so -1 never collides with one.
     */
    public static final int NO_MINUTE_SAVED = -1;
    /**
     * Assigned in onCreate and null before the application has been created.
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
    public HashMap imagesByBucket;


    /**
     * Returns true only for a validated network on API 23+, or a connected or connecting one on
     * older releases. With no active network, the capabilities or info are null and the result is
     * false.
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
     * Each call discards the previous bucket list and map and rebuilds them from MediaStore,
     * newest first by "datetaken".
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

            // Taken from the newest row before the GIF check, so it can name a bucket whose images
            // are all skipped below.
            selectedBucketId = cursor.getString(butk);

            do {
                ImageItem imageItem = new ImageItem();
                imageItem.path = cursor.getString(
                        cursor.getColumnIndex(MediaStore.Images.Media.DATA));

                // A continue inside do-while still reaches moveToNext, so the loop advances. The
                // match is case-sensitive, so ".GIF" is kept.
                if (imageItem.path.endsWith(".gif")) {
                    continue;
                }


                String buk_id = cursor.getString(butk);
                String buk_tn = cursor.getString(bId);
                // bucketIds keeps first-seen order, which thanks to the sort is the order of each
                // bucket's newest image.
                if (!bucketIds.contains(buk_id))
                    bucketIds.add(buk_id);

                ArrayList images = (ArrayList) imagesByBucket.get(buk_id);
                if (images == null) images = new ArrayList();

                imageItem.bucketName = buk_tn;

                long imageId = cursor.getLong(id);
                int imageOrientation = cursor.getInt(orientation);

                images.add(imageItem);

                // Putting the list back on every row keeps a newly created list in the map;
                // existing ones are re-put unchanged.
                imagesByBucket.put(buk_id, images);

            } while (cursor.moveToNext());
        }
        cursor.close();
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        SharedPreferences settingsFirst = AppPreferences.get(getApplicationContext());
        // Written only if absent, so it keeps the epoch milliseconds of the very first launch.
        if (!settingsFirst.contains("FIRST_LAUNCH")) {
            settingsFirst.edit().putLong("FIRST_LAUNCH", new Date().getTime()).apply();
        }

        SharedPreferences app_preferences = getApplicationContext().getSharedPreferences("Data", 0);

        GlobalAppData.instance = this;


        Context context = getApplicationContext();

        // The first block sets fields as chained setters would; later assignments win. The result
        // is a pool size of 3, denyMultipleSizes true, priority 2, logging on, a 50 MB disk cache,
        // and the name generator built with 16.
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
                Logger.log(5, null, "threadPoolSize(), threadPriority() and tasksProcessingOrder() calls can overlap taskExecutor() and taskExecutorForCachedImages() calls.");
            }
            builder.threadPoolSize = 3;
            builder.denyMultipleSizes = true;
            IndexedNameGenerator imageCachingCache = new IndexedNameGenerator(16);

            if (builder.diskCache != null) {
                Logger.log(5, null, "diskCache() and diskCacheFileNameGenerator() calls overlap each other");
            }
            builder.fileNameGenerator = imageCachingCache;


            if (builder.diskCache != null) {
                Logger.log(5, null, "diskCache(), diskCacheSize() and diskCacheFileCount calls overlap each other");
            }

            // 50 × 1024 × 1024 = 52428800 bytes.
            builder.diskCacheSize = 52428800; // 50 MB
            if (builder.taskExecutor != null || builder.cachedTaskExecutor != null) {
                Logger.log(5, null, "threadPoolSize(), threadPriority() and tasksProcessingOrder() calls can overlap taskExecutor() and taskExecutorForCachedImages() calls.");
            }
            builder.threadPriority = 2;
            builder.loggingEnabled = true;


        }

        {
            // Both executors get a pool size of 3. The task executor is passed a fixed 2, and the
            // cached-image executor the configured threadPriority, which is also 2 here.
            if (builder.taskExecutor == null) {
                builder.taskExecutor = gw.d(builder.threadPoolSize, 2);
            }
            if (builder.cachedTaskExecutor == null) {
                builder.cachedTaskExecutor = gw.d(builder.threadPoolSize, builder.threadPriority);
            }

            if (builder.diskCache == null) {
                if (builder.fileNameGenerator == null) {
                    builder.fileNameGenerator = new IndexedNameGenerator(15);
                }
                NameGenerator diskCache_c = builder.fileNameGenerator;
                Context context_c = builder.context;
                long size_c = builder.diskCacheSize;
                File cacheDir_c = YC.d(context_c, false);
                // Uses a "uil-images" subfolder; if it cannot be created, the parent directory is
                // used instead.
                File finalCacheDir = new File(cacheDir_c, "uil-images");
                if (!finalCacheDir.exists()) {
                    if (!finalCacheDir.mkdir()) {
                        finalCacheDir = cacheDir_c;
                    }
                }
                DiskCache diskCache = null;
                // The size-limited cache is built only for a positive size. If it throws
                // IOException, the error is logged and a SimpleDiskCache is used instead.
                if (size_c > 0) {
                    File externalCacheDir = YC.d(context_c, true);
                    File externalAppCacheDir = new File(externalCacheDir, "uil-images");
                    if (!externalAppCacheDir.exists()) {
                        if (!externalAppCacheDir.mkdir()) {
                            externalAppCacheDir = externalCacheDir;
                        }
                    }
                    try {
                        diskCache = new SizeLimitedDiskCache(externalAppCacheDir, finalCacheDir, diskCache_c, size_c);
                    } catch (IOException e) {
                        Logger.log(6, e, null);
                    }
                }
                if (diskCache == null) {
                    File cacheDir = YC.d(context_c, true);
                    diskCache = new SimpleDiskCache(cacheDir, diskCache_c);
                    if (diskCache_c == null) {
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
                // One eighth of the heap, computed in int: a 128 MB class gives 128·1024·1024/8 =
                // 16777216 bytes. The product stays in range only for heaps below 2048 MB.
                int f2 = heapSize * 1024 * 1024 / 8;

                builder.memoryCache = new yu(f2, 17);
            }
            // denyMultipleSizes is true here, so the memory cache is always wrapped.
            if (builder.denyMultipleSizes) {
                builder.memoryCache = new ConsentHelper(builder.memoryCache, new KeyComparator(3), 14);
            }
            if (builder.downloader == null) {
                builder.downloader = new ImageDownloader(builder.context);
            }
            if (builder.decoder == null) {
                boolean btmp1 = builder.loggingEnabled;
                // Receives loggingEnabled, which is true after the first block.
                builder.decoder = new ImageDecoder(5, btmp1);
            }
            if (builder.displayOptions == null) {
                new BitmapFactory.Options();
                builder.displayOptions = new DisplayOptions();
            }
        }
        LoaderConfiguration config = new LoaderConfiguration(builder);




        // Creates the shared instance at most once under the class lock; init then receives this
        // configuration.
        if (ImageLoaderCore.instance == null) {
            synchronized (ImageLoaderCore.class) {
                if (ImageLoaderCore.instance == null) {
                    ImageLoaderCore.instance = new ImageLoaderCore();
                }
            }
        }

        ImageLoaderCore.instance.init(config);

    }

    @Override
    public final void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs inside attachBaseContext, which the Application lifecycle calls before onCreate.
        DexInstaller.install(this);

    }

}
