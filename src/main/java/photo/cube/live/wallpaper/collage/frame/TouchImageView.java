/*
 * Keeps one Matrix that both gestures and fill() edit. fill() resets it to a cover-and-centre
 * transform, while drags post translations and pinches post scales around the fingers' focus onto
 * whatever is already there. Every change is pushed with setImageMatrix, which only takes effect
 * because the scale type is MATRIX.
 */
package photo.cube.live.wallpaper.collage.frame;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/** An image the user drags with one finger and pinch-zooms with two; a new image first fills the view. */
public class TouchImageView extends ImageView {
    private final Matrix matrix = new Matrix();
    private final ScaleGestureDetector scaler;
    /**
     * NaN means no previous point: a move seen while it is NaN only records the position, so the
     * image doesn't jump by the distance from a stale point.
     */
    private float lastX = Float.NaN, lastY;

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        scaler = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                matrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(),
                        detector.getFocusX(), detector.getFocusY());
                setImageMatrix(matrix);
                return true;
            }
        });
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        // Runs here and on every size change because either can come first; before layout the
        // width is 0, so fill() returns and the later onSizeChanged does the work.
        fill();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fill();
    }

    /** Scales the image to cover the view and centres it. */
    private void fill() {
        Drawable d = getDrawable();
        if (d == null || getWidth() == 0 || d.getIntrinsicWidth() <= 0) {
            return;
        }
        // Taking the larger ratio covers the view and crops the rest. For example, a 400×300 view
        // and a 200×100 image give max(2, 3) = 3, so the image becomes 600×300 and is shifted by
        // (-100, 0), cutting 100 pixels off each side.
        float scale = Math.max(getWidth() / (float) d.getIntrinsicWidth(),
                getHeight() / (float) d.getIntrinsicHeight());
        matrix.setScale(scale, scale);
        matrix.postTranslate((getWidth() - scale * d.getIntrinsicWidth()) / 2,
                (getHeight() - scale * d.getIntrinsicHeight()) / 2);
        setImageMatrix(matrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector gets every event first, so pinches are tracked even though the switch below
        // does nothing with them.
        scaler.onTouchEvent(event);
        switch (event.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            lastX = event.getX();
            lastY = event.getY();
            break;
        case MotionEvent.ACTION_MOVE:
            if (event.getPointerCount() == 1) {
                if (!Float.isNaN(lastX)) {
                    matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    setImageMatrix(matrix);
                }
                lastX = event.getX();
                lastY = event.getY();
            }
            break;
        default:
            // A second finger went down or one went up: the next one-finger move starts afresh.
            lastX = Float.NaN;
        }
        // Returning true claims the gesture, so the moves and the up after a down keep arriving
        // here.
        return true;
    }
}
