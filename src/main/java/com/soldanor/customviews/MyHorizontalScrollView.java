package com.soldanor.customviews;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.HorizontalScrollView;

/**
 * A horizontal scroll view whose children are sized through a SizeCallback
 * and which can only be scrolled programmatically.
 */
public class MyHorizontalScrollView extends HorizontalScrollView {

    public MyHorizontalScrollView(Context context) {
        super(context);
        init(context);
    }

    public MyHorizontalScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public MyHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }
    
    /**
     * Fading edges are turned off on both axes for every constructor path.
     */
    void init(Context context) {
        setHorizontalFadingEdgeEnabled(false);
        setVerticalFadingEdgeEnabled(false);
    }
    
    /**
     * Set the views to be displayed by this horizontalscrollview. It also sets
     * the initial scroll position.
     * @param views the views that should be added to this view
     * @param scrollToViewIdx index of the view to scroll to initially. If this
     * is zero or negative, no offset is scrolled.
     * @param sizeCallback supplies the size of each child
     */
    public void initViews(View[] views, int scrollToViewIdx, SizeCallback sizeCallback) {
        // Expects one ViewGroup child already present, usually from the layout. With no child,
        // addView fails on null; a non-ViewGroup child fails the cast.
        ViewGroup layout = (ViewGroup)getChildAt(0);
        for (int i=0, size = views.length; i<size; ++i) {
            // Children stay invisible until onGlobalLayout has sized them.
             views[i].setVisibility(View.INVISIBLE);
             layout.addView(views[i]);
        }
        // Sizing is deferred to the next global layout, when the scroll view has a measured width
        // and height to pass to the callback.
        MyOnGlobalLayoutListener l = new MyOnGlobalLayoutListener(layout, views, 
                scrollToViewIdx, sizeCallback);
        getViewTreeObserver().addOnGlobalLayoutListener( l );
    }

    // Touch scrolling is disabled; the view is only scrolled via scrollBy.
    public boolean onInterceptTouchEvent(MotionEvent ev) {return false;}
    public boolean onTouchEvent(MotionEvent ev) {return false;}
    
    // Sizes the children once the scroll view has been measured.
    class MyOnGlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
        
        ViewGroup parent;
        View[] children;
        int scrollToViewIdx;
        int scrollToViewPos = 0;
        SizeCallback sizeCallback;

        public MyOnGlobalLayoutListener(ViewGroup parent, View[] children, 
                int scrollToViewIdx, SizeCallback sizeCallback) {
            this.parent = parent;
            this.children = children;
            this.scrollToViewIdx = scrollToViewIdx;
            this.sizeCallback = sizeCallback;
        }

        @Override
        public void onGlobalLayout() {
            // Run the initialization only once.
            MyHorizontalScrollView that = MyHorizontalScrollView.this;
            // The listener is removed first because the addView calls below trigger another
            // layout, which would otherwise rerun this method.
            getViewTreeObserver().removeGlobalOnLayoutListener(this);
            
            sizeCallback.onGlobalLayout();
            // Removes the first children.length views, assuming the container holds exactly these
            // at the front; removeViewsInLayout does not request an extra layout.
            parent.removeViewsInLayout(0, children.length);
            
            // Both sizes are the outer scroll view's, not the inner container's.
            int pwidth = getMeasuredWidth();
            int pheight = getMeasuredHeight();
            
 
            // The array is reused for every child, so getViewSize must fill both entries each time
            // or the previous child's size carries over.
            int[] size = new int[2]; 
            scrollToViewPos = 0;
            for (int i=0, size_ = children.length; i<size_; ++i) {
            
                // The default size of children.
                sizeCallback.getViewSize(i, pwidth, pheight, size);

                // Add the view to its parent, so its size can be set.
                children[i].setVisibility(View.VISIBLE);
                parent.addView(children[i], size[0], size[1]);
                // Widths of the children before the target are summed. With widths 300 and 400 and
                // scrollToViewIdx 2, the scroll is 700. An index past the end sums every width;
                // zero or negative gives 0.
                if (i < scrollToViewIdx) {
                    scrollToViewPos += size[0];
                }
            }

            // Scroll to the initial position after the current layout pass.
            final Handler mHandler = new Handler();
            // Posting delays the scroll until after the layout that addView requested. Scrolling
            // earlier would be clamped to the old content width.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    that.scrollBy(scrollToViewPos, 0);
                }
            });
        }
    }
    
    /**
     * A callback method that returns the size of the current child.
     */
    public static interface SizeCallback {
        /**
         * It should fill the "dims" array with the size of the given child.
         * @param idx - index of the child, which is an int between [0, childCount-1]
         * @param w - max width 
         * @param h - max height
         * @param dims - output that has two values, width and height.
         */
        public void getViewSize(int idx, int w, int h, int[] dims);
        /**
         * Called before the children are re-added and sized.
         */
        public void onGlobalLayout();
    }
}
