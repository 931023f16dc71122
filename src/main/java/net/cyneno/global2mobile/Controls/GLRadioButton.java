/*
 * Radio button whose text size comes from the shared print configuration, applied only by the
 * constructor that takes layout attributes.
 */
package net.cyneno.global2mobile.Controls;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioButton;

import app.ui.PrintConfig;

@SuppressLint("AppCompatCustomView")
public class GLRadioButton extends RadioButton
{
	public GLRadioButton(Context context)
	{
		super(context);
	}

	@SuppressLint("NewApi")
	public GLRadioButton(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		// Skipped in the layout editor preview; the one-argument constructor keeps the platform's
		// default text size.
		if(!isInEditMode())
			setTextSize(PrintConfig.textSize);
	}
}
