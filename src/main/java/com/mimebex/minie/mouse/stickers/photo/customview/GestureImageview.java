/*
 * Shows a bitmap whose placement lives entirely in one image matrix. fitToView sets that matrix
 * once, scaling to cover the view and centring. The scale detector then post-scales around the
 * pinch focus, and single-finger moves post-translate by the distance moved since the previous
 * event. onTouchEvent stores the tracked pointer's position after every accepted event, which is
 * the reference point for the next move. The listener is called on double taps and on each
 * touch-down that lands on the drawn bitmap.
 */
package com.mimebex.minie.mouse.stickers.photo.customview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * Shows a bitmap through its image matrix: one finger drags it, two fingers pinch-zoom it. A
 * touch that starts outside the drawn bitmap is not taken, so views below it get it.
 */
public class GestureImageview extends ImageView {

    /**
     * getDoubleTapEvent comes from the gesture detector's double tap; gettouchEvent comes on each
     * ACTION_DOWN that lands inside the drawn bitmap.
     */
    public interface onDoubleTap {
        void getDoubleTapEvent();

        void gettouchEvent();
    }

    private final Matrix matrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;
    private onDoubleTap doubleTapListener;
    /**
     * Set by setImageBitmap(bitmap, fit). It stays true until fitToView runs with both a drawable
     * and a non-zero size, and onSizeChanged retries it once layout provides that size.
     */
    private boolean fitPending;
    private float lastX, lastY;

    public GestureImageview(Context context) {
        super(context);
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // postScale builds on the current fit and drag, and scaling about the focus keeps
                // the point between the fingers in place.
                matrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(),
                        detector.getFocusX(), detector.getFocusY());
                setImageMatrix(matrix);
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (doubleTapListener != null) {
                    doubleTapListener.getDoubleTapEvent();
                }
                return true;
            }
        });
    }

    public void onDoubleTapListner(onDoubleTap listener) {
        doubleTapListener = listener;
    }

    /**
     * With fit, the bitmap is scaled to fill the view and centred; before layout that waits for
     * the view's size.
     */
    public void setImageBitmap(Bitmap bitmap, boolean fit) {
        setImageBitmap(bitmap);
        fitPending = fit;
        fitToView();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitToView();
    }

    private void fitToView() {
        Drawable drawable = getDrawable();
        if (!fitPending || drawable == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        // Math.max scales to cover the view, not to fit inside it. For a 300x300 view and a
        // 600x300 bitmap, scale = max(0.5, 1.0) = 1.0, and the translation is ((300-600)/2, 0) =
        // (-150, 0), so the bitmap fills the height and its sides are cropped equally.
        float scale = Math.max(getWidth() / (float) drawable.getIntrinsicWidth(),
                getHeight() / (float) drawable.getIntrinsicHeight());
        matrix.setScale(scale, scale);
        matrix.postTranslate((getWidth() - drawable.getIntrinsicWidth() * scale) / 2,
                (getHeight() - drawable.getIntrinsicHeight() * scale) / 2);
        setImageMatrix(matrix);
        fitPending = false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                Drawable drawable = getDrawable();
                if (drawable == null) {
                    return false;
                }
                // The drawable's bounds mapped through the matrix give the drawn rectangle in view
                // coordinates. Returning false on ACTION_DOWN gives up the whole gesture.
                RectF shown = new RectF(drawable.getBounds());
                matrix.mapRect(shown);
                if (!shown.contains(event.getX(), event.getY())) {
                    return false;
                }
                if (doubleTapListener != null) {
                    doubleTapListener.gettouchEvent();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Moves are applied only with one finger down and no pinch running, so a pinch
                // only scales.
                if (event.getPointerCount() == 1 && !scaleDetector.isInProgress()) {
                    matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    setImageMatrix(matrix);
                }
                break;
        }
        // When the first finger lifts, the one left on the screen drags on from where it is.
        int tracked = event.getActionMasked() == MotionEvent.ACTION_POINTER_UP && event.getActionIndex() == 0 ? 1 : 0;
        // lastX and lastY are refreshed on every accepted event, so each move's delta is measured
        // from the event just before it.
        lastX = event.getX(tracked);
        lastY = event.getY(tracked);
        gestureDetector.onTouchEvent(event);
        scaleDetector.onTouchEvent(event);
        // After a touch-down has been accepted, every later event of that gesture is consumed.
        return true;
    }
}
