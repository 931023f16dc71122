package net.cyneno.global2mobile.Controls;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import app.ui.PrintConfig;

/**
 * Bold label at PrintConfig.labelTextSize, set in both constructors so labels from XML and from
 * code match.
 */
public class GLLabel extends TextView {

  public GLLabel(Context context, AttributeSet attrs) {
      super(context, attrs);
      setTextSize( PrintConfig.labelTextSize );
      setTypeface( null, Typeface.BOLD );
  }
  
  public GLLabel( Context context ) {
    super( context );
    setTextSize( PrintConfig.labelTextSize );
    setTypeface( null, Typeface.BOLD );
  }
}
