/*
 * Defines a TextView that, in each constructor, sets the typeface Typefaces.get returns for the
 * key GOTHIC after the superclass has applied any XML attributes.
 */
package com.soldanor.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.soldanor.classes.Typefaces;

public class GothicTextView extends TextView {

    public GothicTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Calling setTypeface after super means this font replaces any typeface chosen through
        // attributes or style.
        setTypeface(Typefaces.get(context, "GOTHIC"));
    }

    public GothicTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(Typefaces.get(context, "GOTHIC"));
    }

    public GothicTextView(Context context) {
        super(context);
        setTypeface(Typefaces.get(context, "GOTHIC"));
    }

}
