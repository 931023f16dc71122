/*
 * Recomputes derived amounts on the document session's current row whenever a watched text control
 * changes, then redraws that row and the totals. The three setValue steps run in a fixed order
 * because the last one reads dokkolosnmea, which the first one writes.
 */
package app.ui;

import net.cyneno.global2mobile.Controls.GLTextControlBase;

final class BalanceRecalcListener implements GLTextControlBase.ChangeListener
{
	@Override
	public final void onChanged(GLTextControlBase control)
	{
		// A missing dokkolsto gives dokkolosnmea 0.0; otherwise SettingsLoader.applyRate combines
		// dokkolsto with the row's bibformula text to produce the value.
		if (DataTable.getRowValue (DocumentEditActivity2.session.table.navigator.currentRow (), "dokkolsto") == null)
			DocumentEditActivity2.session.table.setValue (DocumentEditActivity2.session.table.navigator.currentRow (), "dokkolosnmea", 0.0d, false);
		else
			DocumentEditActivity2.session.table.setValue (DocumentEditActivity2.session.table.navigator.currentRow (), "dokkolosnmea", SettingsLoader.applyRate (
			(double) (Double) DataTable.getRowValue(DocumentEditActivity2.session.table.navigator.currentRow (), "dokkolsto"),
			DataTable.getRowValue (DocumentEditActivity2.session.table.navigator.currentRow (), "bibformula").toString()), false);

        // dokkolstorazlika is dokkolsto minus dokkolstonal, with a missing dokkolsto counted as
        // zero: dokkolsto 10 and dokkolstonal 4 give 6, while a missing dokkolsto gives -4.
        if (DataTable.getRowValue (DocumentEditActivity2.session.table.navigator.currentRow (), "dokkolsto") == null)
            DocumentEditActivity2.session.table.setValue (DocumentEditActivity2.session.table.navigator.currentRow (), "dokkolstorazlika",
            0.0d - (Double) DataTable.getRowValue(DocumentEditActivity2.session.table.navigator.currentRow (), "dokkolstonal"), false);
        else
            DocumentEditActivity2.session.table.setValue (DocumentEditActivity2.session.table.navigator.currentRow (), "dokkolstorazlika",
            (Double) DataTable.getRowValue (DocumentEditActivity2.session.table.navigator.currentRow (), "dokkolsto") -
            (Double) DataTable.getRowValue (DocumentEditActivity2.session.table.navigator.currentRow (), "dokkolstonal"), false);

        // dokkolosnmearazlika is dokkolosnmea minus dokkolosnmeanal, taken after the first step
        // has set dokkolosnmea.
        DocumentEditActivity2.session.table.setValue (DocumentEditActivity2.session.table.navigator.currentRow (), "dokkolosnmearazlika",
                (Double) DataTable.getRowValue(DocumentEditActivity2.session.table.navigator.currentRow (), "dokkolosnmea") -
                (Double) DataTable.getRowValue (DocumentEditActivity2.session.table.navigator.currentRow (), "dokkolosnmeanal"), false);

        // The row is redrawn first and the totals after it, once all three values are in place.
        DocumentEditActivity2.session.refreshRow (DocumentEditActivity2.session.table.navigator.currentRow (), null, true);

		DocumentEditActivity2.session.refreshTotals();
	}

	private DocumentEditActivity2 screen;

    BalanceRecalcListener (DocumentEditActivity2 screen)
    {
        this.screen = screen;
    }
}
