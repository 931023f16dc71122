/*
 * Dialog button handler that applies its stored key through BarcodeLookup and then runs the stored
 * callback, in that order, whichever button is pressed.
 */
package app.ui;

import android.content.DialogInterface;

final class DialogActionListener implements DialogInterface.OnClickListener
{
	private final String			key;
	private final PrintConfig.Action				callback;
	private WarningDialogClickListener	owner;

	DialogActionListener( WarningDialogClickListener owner, final String key, final PrintConfig.Action callback )
	{
		this.owner = owner;
		this.key = key;
		this.callback = callback;
	}

	@Override
	public final void onClick( DialogInterface dialog, int which )
	{
		BarcodeLookup.apply( this.key );
		this.callback.execute();
	}
}
