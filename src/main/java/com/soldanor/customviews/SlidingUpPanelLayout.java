/*
 * Places both children at full layout size and positions the panel from mSlideOffset through
 * panelTop. dispatchTouchEvent can route a whole gesture straight to the main content. Otherwise
 * onInterceptTouchEvent decides when a vertical drag is taken from the panel's children, and
 * onTouchEvent turns the finger's movement since ACTION_DOWN into a new offset through
 * setSlideOffset. On release, smoothSlideTo animates the offset to 0 or 1 and then reports
 * collapsed or expanded. mDownY, mDownOffset and mDragging are shared by the three touch methods
 * and are reset on each ACTION_DOWN.
 */
package com.soldanor.customviews;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * Holds two children: the first fills the layout, the second is a panel that slides over it.
 * Collapsed, only panelHeight pixels of the panel show at the bottom; expanded, the panel covers
 * the layout. A vertical drag moves the panel, and on release it settles in the drag direction.
 */
public class SlidingUpPanelLayout extends ViewGroup {

    /**
     * onPanelSlide fires on every offset change, including each animation frame; onPanelExpanded
     * and onPanelCollapsed fire only after a settle animation ends without being cancelled.
     */
    public interface PanelSlideListener {
        void onPanelSlide(View panel, float slideOffset);

        void onPanelCollapsed(View panel);

        void onPanelExpanded(View panel);

        void onPanelAnchored(View panel);
    }

    /**
     * Every settle takes this long, however far the panel has to travel.
     */
    private static final long SETTLE_MS = 250;

    /**
     * Defaults to 0, which puts the collapsed panel fully below the layout until setPanelHeight is
     * called.
     */
    private int mPanelHeight;
    private boolean mDragViewTouchEvents;
    private View mScrollableView;
    private int mScrollableViewOffset;
    private PanelSlideListener mPanelSlideListener;
    /** 0 = collapsed, 1 = expanded. */
    private float mSlideOffset = 0f;
    private final int mTouchSlop;
    /**
     * mDownY and mDownOffset are recorded on ACTION_DOWN, so a drag moves the panel relative to
     * where the gesture began.
     */
    private float mDownY;
    private float mDownOffset;
    private boolean mOnPanel;
    private boolean mDragging;
    /**
     * Decided only on ACTION_DOWN and kept for the rest of the gesture.
     */
    private boolean mPassThrough;
    /**
     * Only one settle runs at a time; smoothSlideTo cancels the previous one.
     */
    private ValueAnimator mAnimator;

    public SlidingUpPanelLayout(Context context) {
        this(context, null);
    }

    public SlidingUpPanelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** true: touches on the panel also reach its children; false: the layout takes them all. */
    public void setEnableDragViewTouchEvents(boolean enabled) {
        mDragViewTouchEvents = enabled;
    }

    public void setPanelHeight(int panelHeight) {
        mPanelHeight = panelHeight;
        // A relayout is needed because panelTop depends on mPanelHeight.
        requestLayout();
    }

    /**
     * The panel's scrolling view. Expanded, a drag down moves the panel only once this view is
     * scrolled to its top, and touches on its first offset pixels then go to the main content.
     */
    public void setScrollableView(View scrollableView, int offset) {
        mScrollableView = scrollableView;
        mScrollableViewOffset = offset;
    }

    public void setPanelSlideListener(PanelSlideListener listener) {
        mPanelSlideListener = listener;
    }

    public void collapsePane() {
        smoothSlideTo(0f);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Takes the spec sizes whatever their mode, so every child, the panel included, is as tall
        // as the layout.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        for (int i = 0; i < getChildCount(); i++) {
            // Only the child at index 1 moves; every other child is laid out at the top.
            int top = i == 1 ? panelTop(height) : 0;
            getChildAt(i).layout(0, top, width, top + height);
        }
    }

    private int panelTop(int height) {
        // Example: with height 1000 and mPanelHeight 100, offset 0 gives top 900, offset 0.5 gives
        // 450, and offset 1 gives 0.
        return (int) ((height - mPanelHeight) * (1f - mSlideOffset));
    }

    private void setSlideOffset(float offset) {
        mSlideOffset = Math.max(0f, Math.min(1f, offset));
        View panel = getChildAt(1);
        if (panel == null) {
            return;
        }
        // Shifts the panel by the difference instead of requesting a layout, so each frame skips a
        // layout pass; onLayout uses the same formula, so a later layout keeps the panel in place.
        panel.offsetTopAndBottom(panelTop(getHeight()) - panel.getTop());
        invalidate();
        if (mPanelSlideListener != null) {
            mPanelSlideListener.onPanelSlide(panel, mSlideOffset);
        }
    }

    private void smoothSlideTo(final float target) {
        // Cancelling first stops an older settle from overwriting the offset, and its end listener
        // then skips the expanded and collapsed callbacks.
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        // Already at the target, so no animation runs and no expanded or collapsed callback fires.
        if (mSlideOffset == target || getChildAt(1) == null) {
            return;
        }
        mAnimator = ValueAnimator.ofFloat(mSlideOffset, target);
        mAnimator.setDuration(SETTLE_MS);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setSlideOffset((Float) animation.getAnimatedValue());
            }
        });
        mAnimator.addListener(new AnimatorListenerAdapter() {
            // Each animator has its own flag, because onAnimationEnd also runs after a cancel.
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (cancelled || mPanelSlideListener == null) {
                    return;
                }
                // Callers pass only 0 or 1, so the else branch means collapsed.
                if (target == 1f) {
                    mPanelSlideListener.onPanelExpanded(getChildAt(1));
                } else {
                    mPanelSlideListener.onPanelCollapsed(getChildAt(1));
                }
            }
        });
        mAnimator.start();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        View main = getChildAt(0);
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mPassThrough = false;
            if (main != null && mSlideOffset == 1f && mScrollableView != null
                    && !mScrollableView.canScrollVertically(-1)) {
                int[] layout = new int[2];
                int[] scrollable = new int[2];
                getLocationInWindow(layout);
                mScrollableView.getLocationInWindow(scrollable);
                // Example: with the layout at window y 100, the scrollable view at 300 and an
                // offset of 50, a down whose y is below 250 passes through.
                mPassThrough = ev.getY() < scrollable[1] - layout[1] + mScrollableViewOffset;
            }
        }
        if (mPassThrough) {
            MotionEvent event = MotionEvent.obtain(ev);
            // Converts the touch to main's coordinates; the copy leaves the original event
            // unchanged, and recycle returns it.
            event.offsetLocation(-main.getLeft(), -main.getTop());
            boolean handled = main.dispatchTouchEvent(event);
            event.recycle();
            return handled;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        View panel = getChildAt(1);
        if (panel == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDownOffset = mSlideOffset;
                mDragging = false;
                // The touch counts as on the panel when it is at or below the panel's current top.
                mOnPanel = ev.getY() >= panel.getTop();
                // When drag view touch events are enabled, the children receive the down and the
                // layout only takes the gesture after a move past the slop.
                return mOnPanel && !mDragViewTouchEvents;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mDownY;
                if (!mOnPanel || Math.abs(dy) <= mTouchSlop) {
                    return false;
                }
                boolean up = dy < 0;
                // Dragging toward an end the panel has already reached is left to the children.
                if ((up && mSlideOffset >= 1f) || (!up && mSlideOffset <= 0f)) {
                    return false;
                }
                // A downward drag first scrolls the panel's view back to its top before it moves
                // the panel.
                if (!up && mScrollableView != null && mScrollableView.canScrollVertically(-1)) {
                    return false;
                }
                mDragging = true;
                return true;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View panel = getChildAt(1);
        if (panel == null) {
            return false;
        }
        // Computed before the switch; ACTION_DOWN ignores it, because mDownY is still the value
        // from the previous gesture.
        float dy = ev.getY() - mDownY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDownOffset = mSlideOffset;
                mOnPanel = ev.getY() >= panel.getTop();
                // Returning false for a down above the panel means the rest of that gesture is not
                // delivered here.
                return mOnPanel;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging && Math.abs(dy) > mTouchSlop) {
                    mDragging = true;
                }
                if (mDragging) {
                    // Example: height 1000 and mPanelHeight 100 give a range of 900, so starting
                    // at 0 and dragging up 450 px (dy -450) gives 0.5; Math.max avoids dividing by
                    // zero when the panel is as tall as the layout.
                    setSlideOffset(mDownOffset - dy / Math.max(1, getHeight() - mPanelHeight));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    // The settle follows the sign of the total movement since the down, not the
                    // velocity; dy 0 collapses, and ACTION_CANCEL settles the same way.
                    smoothSlideTo(dy < 0 ? 1f : 0f);
                }
                return true;
            default:
                return true;
        }
    }
}
