package app.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Callback that creates a view wrapped in a {@link FrameLayout}.
 */
public interface ViewCreator
{
	/**
	 * Implementations receive the form, the cell name, the context and the layout attributes.
	 */
	FrameLayout createView( View form, String cellName, Context context, AttributeSet attributes );
}
