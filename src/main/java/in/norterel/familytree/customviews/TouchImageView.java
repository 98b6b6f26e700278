/*
 * Shows the image with FIT_CENTER until a pinch starts. The first scale step copies the fitted
 * placement into imageMatrix and switches to MATRIX; later pinches and drags then edit that
 * matrix. zoom tracks the total scale against the fitted size, clamped to 1..MAX_ZOOM. Returning
 * to 1, or setting a new drawable or size, goes back to FIT_CENTER. onTouchEvent first feeds every
 * event to the ScaleGestureDetector. It pans with one-finger moves while zoomed, treats a short
 * unzoomed tap as a click, and asks the parent not to intercept while zoomed or pinching.
 */
package in.norterel.familytree.customviews;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An ImageView that zooms with two fingers (up to 4x) and pans while zoomed. Unzoomed it shows
 * the image fitted and leaves swipes to its parent, e.g. a ViewPager.
 */
public class TouchImageView extends ImageView {
    /**
     * Upper bound for zoom; onScale clamps every new value into 1..4.
     */
    private static final float MAX_ZOOM = 4f;
    private Matrix imageMatrix;
    private ScaleGestureDetector scaleDetector;
    /**
     * 1 means fitted FIT_CENTER display; any larger value means MATRIX display with imageMatrix in
     * use.
     */
    private float zoom = 1f;
    /**
     * Last pointer position, so each ACTION_MOVE pans by the distance moved since the previous
     * event.
     */
    private float lastX;
    private float lastY;

    public TouchImageView(Context context) {
        this(context, null);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TouchImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        imageMatrix = new Matrix();
        scaleDetector = new ScaleGestureDetector(context, new ScaleListener());
        // Starts fitted; the matrix is used only once a pinch begins.
        setScaleType(ScaleType.FIT_CENTER);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // A new image starts fitted, dropping any zoom left from the previous one.
        resetZoom();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The matrix was computed for the old size, so a resize falls back to fitted display.
        resetZoom();
    }

    private void resetZoom() {
        // Also reached from ImageView's constructor, before the fields are set.
        if (imageMatrix == null || zoom == 1f) {
            return;
        }
        // Setting FIT_CENTER is enough, because startZoom rebuilds imageMatrix from scratch on the
        // next pinch.
        zoom = 1f;
        setScaleType(ScaleType.FIT_CENTER);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector must see every event, including ACTION_DOWN, to track pinches; the
        // isInProgress checks below depend on it.
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                break;
            // getActionIndex is the finger that changed. Pointer 1 becomes the reference when that
            // finger is pointer 0, and pointer 0 otherwise; for example, a second finger landing
            // at index 1 keeps the first finger as reference.
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_POINTER_DOWN:
                // Another finger changes the reference point; restart panning from here.
                lastX = event.getX(event.getActionIndex() == 0 ? 1 : 0);
                lastY = event.getY(event.getActionIndex() == 0 ? 1 : 0);
                break;
            case MotionEvent.ACTION_MOVE:
                // Pans only when zoomed and not mid-pinch, since the scale gesture already moves
                // the image around its focus point.
                if (zoom > 1f && !scaleDetector.isInProgress()) {
                    imageMatrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    keepInView();
                }
                // Updated even when not panning, so the first pan after a pinch does not jump.
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                // Times are in milliseconds; a press from 1000 to 1250 lasts 250 and counts as a
                // click while unzoomed. A tap while zoomed never clicks.
                if (zoom == 1f && event.getEventTime() - event.getDownTime() < 300) {
                    performClick();
                }
                break;
            default:
                break;
        }
        // While zoomed or pinching, a parent such as a ViewPager may not take over the gesture;
        // when unzoomed it may take swipes.
        getParent().requestDisallowInterceptTouchEvent(zoom > 1f || scaleDetector.isInProgress());
        // Consumes every event so the view keeps receiving the rest of the gesture.
        return true;
    }

    /** Switches from fitted display to matrix display, starting from the fitted position. */
    private boolean startZoom() {
        Drawable drawable = getDrawable();
        // Without a drawable of real size, or before layout, there is nothing to map, so zoom
        // stays off.
        if (drawable == null || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0
                || getWidth() == 0 || getHeight() == 0) {
            return false;
        }
        // Maps the drawable's rectangle into the view the same way FIT_CENTER does, so switching
        // to MATRIX causes no visible jump.
        imageMatrix.setRectToRect(
                new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
                new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        setScaleType(ScaleType.MATRIX);
        return true;
    }

    /** Centres the image where it is smaller than the view and closes gaps at the edges elsewhere. */
    private void keepInView() {
        Drawable drawable = getDrawable();
        RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        // mapRect gives the image's current bounds on screen.
        imageMatrix.mapRect(rect);
        imageMatrix.postTranslate(shift(rect.left, rect.right, getWidth()), shift(rect.top, rect.bottom, getHeight()));
        setImageMatrix(imageMatrix);
    }

    /**
     * Returns the offset that moves the span start..end into 0..size. With size 100: span 20..80
     * is 60 wide and is centred by (100-60)/2-20 = 0. Span 10..210 leaves a gap at the start and
     * moves by -10. Span -150..50 leaves a gap at the end and moves by 100-50 = 50.
     */
    private static float shift(float start, float end, int size) {
        if (end - start <= size) {
            return (size - (end - start)) / 2f - start;
        }
        if (start > 0) {
            return -start;
        }
        if (end < size) {
            return size - end;
        }
        return 0;
    }

    private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            // The first scale step switches to matrix display; when that is impossible, the scale
            // is refused.
            if (zoom == 1f && !startZoom()) {
                return false;
            }
            float factor = detector.getScaleFactor();
            float newZoom = Math.max(1f, Math.min(MAX_ZOOM, zoom * factor));
            // The factor actually applied comes from the clamped zoom. For example, zoom 3.5 with
            // detector factor 1.5 gives 5.25, which clamps to 4, so the matrix scales by 4/3.5,
            // about 1.14.
            factor = newZoom / zoom;
            zoom = newZoom;
            imageMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
            // Back at 1, fitted display takes over again and any leftover matrix offset is
            // dropped.
            if (zoom == 1f) {
                setScaleType(ScaleType.FIT_CENTER);
            } else {
                // keepInView also calls setImageMatrix, which is what makes the new scale visible.
                keepInView();
            }
            return true;
        }
    }
}
