/*
 * List-dialog handler that copies the "bibpay_c" value of the chosen help row into the description
 * box and then calls save(false).
 */
package app.ui;

import android.content.DialogInterface;

final class PaymentSelectListener implements DialogInterface.OnClickListener
{
	private PaymentActivity	owner;

	PaymentSelectListener( PaymentActivity paymentActivity )
	{
		owner = paymentActivity;
	}

	@Override
	public final void onClick( DialogInterface dialog, int which )
	{
		owner.descriptionBox.setValue( owner.descriptionBox.helpLink.rows.get( which ).get( "bibpay_c" ) );
		owner.save( false );
	}
}
