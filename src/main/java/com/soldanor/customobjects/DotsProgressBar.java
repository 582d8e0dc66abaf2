/*
 * Draws DOT_COUNT evenly spaced dots, one blue and the rest grey. Each onDraw schedules step, and
 * step moves the highlight and invalidates the view, which calls onDraw again, so the loop keeps
 * itself going. Detaching from the window removes the step that is still pending.
 */
package com.soldanor.customobjects;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of dots in which the highlighted dot moves one step every 300 ms while the view is shown.
 */
public class DotsProgressBar extends View {

    private static final int DOT_COUNT = 4;
    private static final long STEP_MS = 300;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Index of the highlighted dot, which stays within 0 to DOT_COUNT-1 because step wraps it with
     * a modulo.
     */
    private int activeDot = 0;

    private final Runnable step = new Runnable() {
        @Override
        public void run() {
            // With 4 dots the index runs 0, 1, 2, 3, then back to 0.
            activeDot = (activeDot + 1) % DOT_COUNT;
            invalidate();
        }
    };

    public DotsProgressBar(Context context) {
        super(context);
    }

    public DotsProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DotsProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // Requests 12 dp per dot in width and 12 dp in height, so at density 2.0 it asks for 96 by
        // 24 pixels; resolveSize lets the parent's measure spec override that.
        setMeasuredDimension(resolveSize((int) (DOT_COUNT * 12 * density), widthMeasureSpec),
                resolveSize((int) (12 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float slot = (float) getWidth() / DOT_COUNT;
        // A quarter of the smaller of slot width and view height, so each dot spans half its slot:
        // a 96 by 24 view gives 24-pixel slots and a 6-pixel radius.
        float radius = Math.min(slot, getHeight()) / 4f;
        for (int i = 0; i < DOT_COUNT; i++) {
            paint.setColor(i == activeDot ? 0xFF1E88E5 : 0xFFBDBDBD);
            canvas.drawCircle(slot * i + slot / 2f, getHeight() / 2f, radius, paint);
        }
        // Drawing happens only while the view is shown, so the animation stops by itself when
        // it is hidden.
        removeCallbacks(step);
        // Since the previous step was removed just before, only one step is ever pending, even
        // when other causes redraw the view.
        postDelayed(step, STEP_MS);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(step);
        super.onDetachedFromWindow();
    }
}
