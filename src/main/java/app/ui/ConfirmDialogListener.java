/*
 * Dialog button handler that commits the payment activity's pending work, whichever button is
 * pressed.
 */
package app.ui;

import android.content.DialogInterface;

final class ConfirmDialogListener implements DialogInterface.OnClickListener
{
	private PaymentActivity	parent;

	ConfirmDialogListener( PaymentActivity parent )
	{
		this.parent = parent;
	}

	@Override
	public final void onClick( DialogInterface dialog, int which )
	{
		parent.commit();
	}
}
