/*
 * Validator that shows the selected record's "doktotalcen" field in the stock box on each check
 * and always accepts the input.
 */
package app.ui;

import net.cyneno.global2mobile.Controls.GLTextControlBase;

final class TotalChangeListener implements GLTextControlBase.Validator
{
	private DocumentEditActivity	owner;

	TotalChangeListener( DocumentEditActivity documentEditActivity )
	{
		owner = documentEditActivity;
	}

	@Override
	public final boolean check( GLTextControlBase sender )
	{
		owner.stockBox.showValue( DataTable.getField( DocumentEditActivity.controller.dataSet.navigator.getSelectedRecord(), "doktotalcen" ) );
		return true;
	}
}
