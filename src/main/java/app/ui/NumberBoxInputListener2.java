/*
 * Click handler bound to one number box that switches that box's edit field input type on each
 * click.
 */
package app.ui;

import net.cyneno.global2mobile.Controls.GLButton;
import net.cyneno.global2mobile.Controls.GLNumberBox;

public final class NumberBoxInputListener2 implements GLButton.GLClickListener
{
	private GLNumberBox	numberBox;

	public NumberBoxInputListener2( GLNumberBox numberBox )
	{
		this.numberBox = numberBox;
	}

	@Override
	public final void onClick()
	{
		numberBox.setEditBoxInputType();
	}
}
