/*
 * Defines an EditText whose three constructors each set, once the superclass has finished, the
 * typeface Typefaces.get returns for the key trebuc.
 */
package com.soldanor.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

import com.soldanor.classes.Typefaces;

public class TrebuchetEditText extends EditText
{

    public TrebuchetEditText(Context context)
    {
        super(context);
        // The key is lowercase, unlike the uppercase keys the TextView subclasses use, and is
        // passed exactly as written.
        setTypeface(Typefaces.get(context, "trebuc"));
    }

    public TrebuchetEditText(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        setTypeface(Typefaces.get(context, "trebuc"));
    }

    public TrebuchetEditText(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        setTypeface(Typefaces.get(context, "trebuc"));
    }

}
