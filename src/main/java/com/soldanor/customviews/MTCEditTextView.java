/*
 * Defines an EditText that passes its current text to an optional listener when the back key is
 * released, before the input method handles it. The listener is set through
 * setOnEditTextImeBackListener and may be left null.
 */
package com.soldanor.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

public class MTCEditTextView extends EditText{

	public MTCEditTextView(Context context)
	{
		super(context);
	}	
	public MTCEditTextView(Context context, AttributeSet attrs) 
	{
		super(context, attrs);
	}	
	public MTCEditTextView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}	
	
	@Override
	public boolean onKeyPreIme(int keyCode, KeyEvent event)
	{
		// Report the back key release to the listener before the IME handles it.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP)
		{
			if (mOnImeBack != null)
				mOnImeBack.onImeBack(this, this.getText().toString());
		}
		// After notifying, the event still goes through dispatchKeyEvent, and its result is
		// returned, so the back key keeps its normal handling.
		return super.dispatchKeyEvent(event);
	}	
	/**
	 * Holds at most one listener. Setting another replaces it, and setting null turns the
	 * notification off.
	 */
	private EditTextImeBackListener mOnImeBack;	
	public void setOnEditTextImeBackListener(EditTextImeBackListener listener) 
	{
		mOnImeBack = listener;
	}	
	public interface EditTextImeBackListener
	{
		public abstract void onImeBack(MTCEditTextView ctrl, String text);
	}
}
