/*
 * Keeps the signature in an offscreen bitmap: touch events draw into it through its canvas, and
 * onDraw only copies it to the screen. The bitmap is created in onSizeChanged and carried over
 * into a new one on each resize, so touches before the first layout are refused. Strokes are drawn
 * as straight segments, or as quadratic curves through the midpoints of successive touch points,
 * and with responsive width the pen eases between 1.5 and 4 dp.
 */
package com.soldanor.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A signature pad: the finger draws black ink onto a bitmap the size of the view.
 * Flag 1 smooths strokes into curves; flag 2 thins the stroke as the finger moves faster.
 */
public class InkView extends View {

    public static final int FLAG_INTERPOLATION = 1;
    public static final int FLAG_RESPONSIVE_WIDTH = 2;

    private static final float MAX_WIDTH_DP = 4f;
    private static final float MIN_WIDTH_DP = 1.5f;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    /**
     * Bitmask of the FLAG_ constants, combined by addFlag; 0 gives straight segments at full
     * width.
     */
    private int flags;
    private Bitmap bitmap;
    private Canvas canvas;
    /**
     * The previous touch point, and the midpoint where the last curve ended; the next curve starts
     * from that midpoint, so the pieces join without gaps.
     */
    private float lastX, lastY, lastMidX, lastMidY;
    private long lastTime;

    public InkView(Context context) {
        this(context, null);
    }

    public InkView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeWidth(MAX_WIDTH_DP * density);
    }

    public void addFlag(int flag) {
        flags |= flag;
    }

    /** Erases the signature. */
    public void clear() {
        if (bitmap != null) {
            bitmap.eraseColor(Color.TRANSPARENT);
        }
        invalidate();
    }

    /** A copy of what has been drawn, the size of the view (transparent where there is no ink). */
    public Bitmap getBitmap() {
        if (bitmap == null) {
            // Before the first layout there is no bitmap, so an empty transparent one is returned,
            // at least 1x1 because createBitmap rejects zero sizes.
            return Bitmap.createBitmap(Math.max(1, getWidth()), Math.max(1, getHeight()), Bitmap.Config.ARGB_8888);
        }
        return bitmap.copy(Bitmap.Config.ARGB_8888, false);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A zero size keeps the old bitmap, because createBitmap would throw.
        if (w <= 0 || h <= 0) {
            return;
        }
        Bitmap resized = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas resizedCanvas = new Canvas(resized);
        if (bitmap != null) {
            // Old ink is drawn at the top-left of the new bitmap, so a smaller view crops it.
            resizedCanvas.drawBitmap(bitmap, 0, 0, null);
        }
        bitmap = resized;
        canvas = resizedCanvas;
    }

    @Override
    protected void onDraw(Canvas c) {
        super.onDraw(c);
        if (bitmap != null) {
            c.drawBitmap(bitmap, 0, 0, null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (canvas == null) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Keeps a scrolling parent from taking the move events in the middle of a stroke.
                getParent().requestDisallowInterceptTouchEvent(true);
                // Each stroke starts at full width, so the eased width of the previous stroke does
                // not carry over.
                paint.setStrokeWidth(MAX_WIDTH_DP * density);
                canvas.drawPoint(x, y, paint);
                // The first curve of a stroke starts at the touch-down point.
                lastMidX = x;
                lastMidY = y;
                break;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                drawSegment(x, y, event.getEventTime(), event.getActionMasked() == MotionEvent.ACTION_UP);
                break;
            default:
                // Other actions draw nothing and leave the last point unchanged, but they are
                // still consumed.
                return true;
        }
        lastX = x;
        lastY = y;
        lastTime = event.getEventTime();
        invalidate();
        return true;
    }

    private void drawSegment(float x, float y, long time, boolean end) {
        if ((flags & FLAG_RESPONSIVE_WIDTH) != 0) {
            // Speed in dp per ms; the Math.max guards against a zero time step. Example: 30 px in
            // 10 ms at density 2 is 1.5 dp/ms, which gives width max(1.5, 4 - 2.25) = 1.75 dp;
            // from a current 8 px the paint then moves to (8 + 3.5) / 2 = 5.75 px.
            float speed = (float) Math.hypot(x - lastX, y - lastY) / density / Math.max(1, time - lastTime);
            float width = Math.max(MIN_WIDTH_DP, MAX_WIDTH_DP - speed * 1.5f);
            // Ease towards the new width so the stroke does not jump.
            paint.setStrokeWidth((paint.getStrokeWidth() + width * density) / 2);
        }
        Path path = new Path();
        if ((flags & FLAG_INTERPOLATION) != 0) {
            // Example: last point (0,0) and new point (10,0) give a curve from the previous
            // midpoint, bending toward (0,0) and ending at (5,0); (5,0) then becomes the next
            // start.
            float midX = (lastX + x) / 2;
            float midY = (lastY + y) / 2;
            path.moveTo(lastMidX, lastMidY);
            path.quadTo(lastX, lastY, midX, midY);
            // A curve ends at a midpoint, so on lift a straight line covers the remaining half up
            // to the lift point.
            if (end) {
                path.lineTo(x, y);
            }
            lastMidX = midX;
            lastMidY = midY;
        } else {
            path.moveTo(lastX, lastY);
            path.lineTo(x, y);
        }
        canvas.drawPath(path, paint);
    }
}
