// Stands in for uCrop's crop screen (com.yalantis.ucrop, not served): crops the centred region at once, no crop UI.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** Reads the source, crops the centred region of the asked ratio, fits it to the max size and writes it out. */
public class UCropActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent request = getIntent();
        Uri output = request.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        try {
            Bitmap cropped = crop(request);
            String format = request.getStringExtra(UCrop.EXTRA_COMPRESSION_FORMAT);
            OutputStream out = "file".equals(output.getScheme()) ? new FileOutputStream(output.getPath())
                    : getContentResolver().openOutputStream(output);
            try {
                cropped.compress(format == null ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.valueOf(format), 90, out);
            } finally {
                out.close();
            }
            // The result carries only the output Uri, unlike uCrop, which also adds the crop's
            // aspect ratio and the output image's width and height.
            setResult(RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, output));
        } catch (Exception e) {
            Log.e("UCropActivity", "crop failed", e);
            // On failure this stub sets RESULT_CANCELED with no data, unlike uCrop, which sets
            // UCrop.RESULT_ERROR and puts the exception in the result Intent.
            setResult(RESULT_CANCELED);
        }
        finish();
    }

    private Bitmap crop(Intent request) throws IOException {
        Uri source = request.getParcelableExtra(UCrop.EXTRA_INPUT_URI);
        float ratioX = request.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_X, 0);
        float ratioY = request.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_Y, 0);
        int maxW = request.getIntExtra(UCrop.EXTRA_MAX_SIZE_X, 0);
        int maxH = request.getIntExtra(UCrop.EXTRA_MAX_SIZE_Y, 0);

        // Sample down by powers of two while the image stays at least the max size.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        decode(source, options);
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        while (maxW > 0 && maxH > 0 && options.outWidth / (options.inSampleSize * 2) >= maxW
                && options.outHeight / (options.inSampleSize * 2) >= maxH) {
            options.inSampleSize *= 2;
        }
        Bitmap image = decode(source, options);
        if (image == null) throw new IOException("cannot decode " + source);

        int w = image.getWidth(), h = image.getHeight();
        int cropW = w, cropH = h;
        if (ratioX > 0 && ratioY > 0) {
            if (w * ratioY > h * ratioX) cropW = Math.max(1, Math.round(h * ratioX / ratioY));
            else cropH = Math.max(1, Math.round(w * ratioY / ratioX));
        }
        float scale = 1f;
        if (maxW > 0 && maxH > 0) scale = Math.min(1f, Math.min((float) maxW / cropW, (float) maxH / cropH));
        Bitmap result = Bitmap.createBitmap(Math.max(1, Math.round(cropW * scale)),
                Math.max(1, Math.round(cropH * scale)), Bitmap.Config.ARGB_8888);
        int left = (w - cropW) / 2, top = (h - cropH) / 2;
        new Canvas(result).drawBitmap(image, new Rect(left, top, left + cropW, top + cropH),
                new Rect(0, 0, result.getWidth(), result.getHeight()), new Paint(Paint.FILTER_BITMAP_FLAG));
        image.recycle();
        return result;
    }

    /** A file Uri, or one without scheme (a plain path), is read as a file. */
    private Bitmap decode(Uri source, BitmapFactory.Options options) throws IOException {
        InputStream in = source.getScheme() == null || "file".equals(source.getScheme())
                ? new FileInputStream(source.getPath())
                : getContentResolver().openInputStream(source);
        try {
            return BitmapFactory.decodeStream(in, null, options);
        } finally {
            in.close();
        }
    }
}
