/*
 * Runs a self-rescheduling frame loop on a main-looper handler. Each frame rereads the shared
 * preferences, reloads the face photos when they are flagged as changed, and reloads the
 * background only when its key changes. It then draws the centre-cropped background, a
 * perspective-projected cube with back faces culled, and the user's name. Visibility and surface
 * callbacks start the loop or stop it by removing the pending frame.
 */
package engine;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * The live wallpaper's engine: over the chosen background it draws a turning cube whose faces are
 * the six cube photos, and the user's name below it, frame after frame while visible.
 */
public class CubeWallpaperEngine extends WallpaperService.Engine {
    /** Delay between two frames, in milliseconds. */
    public static final long FRAME_DELAY = 40;
    /** Turn of the cube per frame, in degrees. */
    public static final float STEP = 2f;

    /**
     * Each row lists the four vertex indices of one face, in an order that winds the same way for
     * every face; row n also picks photos[n].
     */
    private static final int[][] FACES = {
            {0, 1, 2, 3}, {5, 4, 7, 6}, {4, 0, 3, 7}, {1, 5, 6, 2}, {4, 5, 1, 0}, {3, 2, 6, 7}};
    /**
     * One fallback colour per face, used as a 1x1 bitmap when that face's photo cannot be read.
     */
    private static final int[] FACE_COLORS = {
            0xFFE53935, 0xFF43A047, 0xFF1E88E5, 0xFFFDD835, 0xFF8E24AA, 0xFFFB8C00};
    /**
     * Seven typefaces, picked by fontIndex from the stored font number.
     */
    private static final Typeface[] FONTS = {
            Typeface.DEFAULT, Typeface.DEFAULT_BOLD, Typeface.SERIF, Typeface.MONOSPACE,
            Typeface.create(Typeface.SERIF, Typeface.BOLD_ITALIC), Typeface.create(Typeface.SANS_SERIF, Typeface.ITALIC),
            Typeface.create(Typeface.MONOSPACE, Typeface.BOLD)};

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable drawRunner = new Runnable() {
        @Override
        public void run() {
            drawFrame();
        }
    };
    /**
     * After loadPhotos every slot holds a bitmap, decoded or a plain colour, so drawCube never
     * meets a null.
     */
    private final Bitmap[] photos = new Bitmap[6];
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix matrix = new Matrix();
    private Bitmap background;
    /**
     * Key of the loaded background. For the custom picture it includes the file's time and length,
     * so a replaced file is reloaded.
     */
    private String backgroundKey;
    private boolean visible;
    /**
     * Kept in [0, 720) degrees.
     */
    private float angle;

    public CubeWallpaperEngine(Context context, WallpaperService service) {
        // Engine is an inner class of WallpaperService, so it needs the service as its enclosing
        // instance.
        service.super();
        this.context = context;
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setShadowLayer(4f, 2f, 2f, Color.BLACK);
    }

    @Override
    public void onCreate(SurfaceHolder surfaceHolder) {
        super.onCreate(surfaceHolder);
        // Loaded before any frame can be drawn.
        loadPhotos();
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        this.visible = visible;
        // Stops the pending frame when hidden; when visible, drawFrame restarts the loop.
        handler.removeCallbacks(drawRunner);
        if (visible) {
            drawFrame();
        }
    }

    @Override
    public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        super.onSurfaceChanged(holder, format, width, height);
        drawFrame();
    }

    @Override
    public void onSurfaceDestroyed(SurfaceHolder holder) {
        super.onSurfaceDestroyed(holder);
        visible = false;
        handler.removeCallbacks(drawRunner);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        visible = false;
        handler.removeCallbacks(drawRunner);
    }

    /** Draws one frame on the surface and, while visible, schedules the next one. */
    private void drawFrame() {
        // Removing the pending frame before posting the next one keeps a single loop running even
        // when drawFrame is also called directly.
        handler.removeCallbacks(drawRunner);
        if (!visible) {
            return;
        }
        SharedPreferences cubePrefs = context.getSharedPreferences("SharePrefCube", Context.MODE_PRIVATE);
        // A saved-photo flag: the photos are reloaded once and the flag is reset with a
        // synchronous commit.
        if ("true".equals(cubePrefs.getString("changeinsidephoto", "false"))) {
            loadPhotos();
            cubePrefs.edit().putString("changeinsidephoto", "false").commit();
        }
        loadBackground(cubePrefs.getString("wallpaper_bgs", "1"));
        SurfaceHolder holder = getSurfaceHolder();
        Canvas canvas = null;
        try {
            // lockCanvas can give null when the surface is not ready; the frame is then skipped,
            // but the next one is still scheduled.
            canvas = holder.lockCanvas();
            if (canvas != null) {
                draw(canvas);
            }
        } finally {
            if (canvas != null) {
                holder.unlockCanvasAndPost(canvas);
            }
        }
        // The tilt turns at half the speed of the spin: both complete their cycle at 720 degrees.
        angle = (angle + STEP) % 720f;
        handler.postDelayed(drawRunner, FRAME_DELAY);
    }

    private void draw(Canvas canvas) {
        int w = canvas.getWidth();
        int h = canvas.getHeight();
        canvas.drawColor(Color.BLACK);
        if (background != null) {
            // Centre-crop the background onto the whole canvas.
            float scale = Math.max(w / (float) background.getWidth(), h / (float) background.getHeight());
            int cw = Math.round(w / scale);
            int ch = Math.round(h / scale);
            int left = (background.getWidth() - cw) / 2;
            int top = (background.getHeight() - ch) / 2;
            canvas.drawBitmap(background, new Rect(left, top, left + cw, top + ch), new Rect(0, 0, w, h), paint);
        }
        // The cube is centred, sized from 70% of the shorter side.
        drawCube(canvas, w / 2f, h / 2f, Math.min(w, h) * 0.7f);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        String name = prefs.getString("userText", "");
        if (name.length() > 0) {
            textPaint.setTypeface(FONTS[fontIndex(prefs.getString("changeFont", "1"))]);
            textPaint.setTextSize(Math.min(w, h) / 10f);
            canvas.drawText(name, w / 2f, h * 0.85f, textPaint);
        }
    }

    /** Projects the turned unit cube and maps each face's photo onto each face turned to the viewer. */
    private void drawCube(Canvas canvas, float cx, float cy, float size) {
        double ay = Math.toRadians(angle);
        // The tilt starts at -25 degrees and moves on at half the spin rate.
        double ax = Math.toRadians(-25 - angle / 2);
        float[] px = new float[8];
        float[] py = new float[8];
        for (int i = 0; i < 8; i++) {
            // Vertex i sits at ±1 on each axis, read off the index: x is +1 for 1, 2, 5 and 6, y
            // is +1 for 2, 3, 6 and 7, and z is +1 for 0 to 3.
            double x = (i == 1 || i == 2 || i == 5 || i == 6) ? 1 : -1;
            double y = (i == 2 || i == 3 || i == 6 || i == 7) ? 1 : -1;
            double z = i < 4 ? 1 : -1;
            double x1 = x * Math.cos(ay) + z * Math.sin(ay);
            double z1 = -x * Math.sin(ay) + z * Math.cos(ay);
            double y1 = y * Math.cos(ax) - z1 * Math.sin(ax);
            double z2 = y * Math.sin(ax) + z1 * Math.cos(ax);
            // Perspective with the eye at z = 5: z2 stays within ±√3, so the divisor stays
            // positive. For z2 = 0, a unit offset lands 0.32 × size from the centre.
            double f = size / (5 - z2);
            px[i] = (float) (cx + x1 * f * 1.6);
            py[i] = (float) (cy + y1 * f * 1.6);
        }
        for (int n = 0; n < 6; n++) {
            int[] face = FACES[n];
            float[] dst = new float[8];
            for (int k = 0; k < 4; k++) {
                dst[2 * k] = px[face[k]];
                dst[2 * k + 1] = py[face[k]];
            }
            // A face turned away from the viewer winds the other way round on screen.
            float cross = (dst[2] - dst[0]) * (dst[5] - dst[1]) - (dst[3] - dst[1]) * (dst[4] - dst[0]);
            // Zero area (a face seen edge-on) is skipped too.
            if (cross <= 0) {
                continue;
            }
            Bitmap photo = photos[n];
            float bw = photo.getWidth();
            float bh = photo.getHeight();
            // Maps the photo's corners, clockwise from the top left, onto the face's four
            // projected corners as a perspective warp.
            matrix.setPolyToPoly(new float[]{0, 0, bw, 0, bw, bh, 0, bh}, 0, dst, 0, 4);
            canvas.drawBitmap(photo, matrix, paint);
        }
    }

    /** Font index from the stored "changeFont" number, counted from 1 and wrapping round. */
    private static int fontIndex(String value) {
        int n;
        try {
            n = Integer.parseInt(value.trim()) - 1;
        } catch (NumberFormatException e) {
            n = 0;
        }
        // Examples: "1" gives 0, "8" wraps to 0, "0" gives -1, which becomes 6, and a non-number
        // gives 0.
        return ((n % FONTS.length) + FONTS.length) % FONTS.length;
    }

    /** Reads the six face photos: the current png or the older jpg, whichever was saved last, else a plain colour. */
    private void loadPhotos() {
        File current = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "FlyCube/CubePhoto");
        File older = new File(Environment.getExternalStorageDirectory(), "FlyCube/CubePhoto");
        for (int i = 0; i < 6; i++) {
            File png = new File(current, "mypic" + (i + 1) + ".png");
            File jpg = new File(older, "mypic" + (i + 1) + ".jpg");
            // lastModified is 0 for a missing file, so an existing png beats a missing jpg. With
            // neither file present the png is tried, fails, and the colour is used.
            Bitmap photo = decode(jpg.lastModified() > png.lastModified() ? jpg : png, 512);
            if (photo == null) {
                photo = Bitmap.createBitmap(new int[]{FACE_COLORS[i]}, 1, 1, Bitmap.Config.ARGB_8888);
            }
            photos[i] = photo;
        }
    }

    /** Loads the background when the choice (or the custom picture) has changed since the last frame. */
    private void loadBackground(String choice) {
        File custom = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "FlyCube/CubePhoto/Back.jpg");
        // With the custom file missing, the key is "0:0:0" and decode yields no background.
        String key = "0".equals(choice) ? "0:" + custom.lastModified() + ":" + custom.length() : choice;
        if (key.equals(backgroundKey)) {
            return;
        }
        backgroundKey = key;
        if ("0".equals(choice)) {
            background = decode(custom, 1280);
        } else {
            int id = context.getResources().getIdentifier("bg" + choice, "drawable", context.getPackageName());
            // With no drawable named bg plus the choice, the background stays null and the frame
            // shows black.
            background = id == 0 ? null : BitmapFactory.decodeResource(context.getResources(), id);
        }
    }

    /** Decodes a picture file with the largest power-of-two sample that keeps it above maxSize. */
    private static Bitmap decode(File file, int maxSize) {
        if (!file.isFile()) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        try {
            options.inJustDecodeBounds = true;
            try (InputStream in = new FileInputStream(file)) {
                BitmapFactory.decodeStream(in, null, options);
            }
            int sample = 1;
            // Example: a 4000x3000 picture with maxSize 512 doubles the sample to 2, then 4
            // (1000x750), and stops before 8 because 500 < 512. Unreadable bounds leave the sample
            // at 1.
            while (options.outWidth / (sample * 2) >= maxSize && options.outHeight / (sample * 2) >= maxSize) {
                sample *= 2;
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = sample;
            try (InputStream in = new FileInputStream(file)) {
                return BitmapFactory.decodeStream(in, null, options);
            }
        } catch (IOException e) {
            // A read failure gives null, which the callers turn into a plain colour or no
            // background.
            return null;
        }
    }
}
