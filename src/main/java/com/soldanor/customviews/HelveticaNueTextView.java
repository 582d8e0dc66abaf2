/*
 * Defines a TextView that applies the typeface Typefaces.get returns for HELVETICANEUE in all
 * three constructors. Views created in code and views inflated from XML therefore get the same
 * font.
 */
package com.soldanor.customviews;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.soldanor.classes.Typefaces;

/**
 * The lint suppression allows extending the platform TextView directly instead of an AppCompat
 * variant.
 */
@SuppressLint("AppCompatCustomView")
public class HelveticaNueTextView extends TextView {

    public HelveticaNueTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setTypeface(Typefaces.get(context, "HELVETICANEUE"));
    }

    public HelveticaNueTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(Typefaces.get(context, "HELVETICANEUE"));
    }

    public HelveticaNueTextView(Context context) {
        super(context);
        setTypeface(Typefaces.get(context, "HELVETICANEUE"));
    }

}
