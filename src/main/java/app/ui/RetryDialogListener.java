/*
 * Dialog button handler that makes the payment activity retry its operation, whichever button is
 * pressed.
 */
package app.ui;

import android.content.DialogInterface;

final class RetryDialogListener implements DialogInterface.OnClickListener
{
	private PaymentActivity	parent;

	RetryDialogListener( PaymentActivity parent )
	{
		this.parent = parent;
	}

	@Override
	public final void onClick( DialogInterface dialog, int which )
	{
		parent.retry();
	}
}
