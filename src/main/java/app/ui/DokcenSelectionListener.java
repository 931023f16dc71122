/*
 * Change handler that opens the "DOKCEN" form for the controller's currently selected record each
 * time the watched control changes, passing true as the third argument.
 */
package app.ui;

import net.cyneno.global2mobile.Controls.GLTextControlBase;

final class DokcenSelectionListener implements GLTextControlBase.ChangeListener
{
	private DocumentEditActivity	owner;

	DokcenSelectionListener( DocumentEditActivity documentEditActivity )
	{
		owner = documentEditActivity;
	}

	@Override
	public final void onChanged( GLTextControlBase sender )
	{
		DocumentEditActivity.controller.openForm( DocumentEditActivity.controller.dataSet.navigator.getSelectedRecord(), "DOKCEN", true );
	}
}
