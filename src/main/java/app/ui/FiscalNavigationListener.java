/*
 * Click handler that does nothing unless the payment activity allows proceeding. If its table has
 * rows, it opens the item-marking screen; otherwise it tells the user the selected partner has no
 * obligation.
 */
package app.ui;

import android.content.Intent;

import net.cyneno.global2mobile.Controls.GLButton;

final class FiscalNavigationListener implements GLButton.GLClickListener
{
	private PaymentActivity	parent;

	FiscalNavigationListener( PaymentActivity parent )
	{
		this.parent = parent;
	}

	@Override
	public final void onClick()
	{
		if ( parent.canProceed() )
		{
			if ( (parent.table.rows.size() != 0) )
			{
				Intent intent = new Intent( parent.summaryButton.getContext(), MarkItemsActivity.class );
				// The button's context is stored as the static current form before the activity is
				// started.
				FormActivity3.instance = (FormActivity3) parent.summaryButton.getContext();
				parent.startActivity( intent );
			}
			else
			{
				new MessageDialog( parent.summaryButton.getContext(),
						null,
						"Избраният партньор няма задължение!",
						"OK",
						null,
						null );
			}
		}
	}
}
