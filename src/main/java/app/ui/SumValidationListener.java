/*
 * Keeps the entered payment sum within the total owed and redistributes it over the documents
 * after each change.
 */
package app.ui;

import net.cyneno.global2mobile.Controls.GLTextControlBase;

final class SumValidationListener implements
		GLTextControlBase.ChangeListener {
	private PaymentActivity refPaymentActivity;

	SumValidationListener(PaymentActivity ref) {
		refPaymentActivity = ref;
	}

	@Override
	public void onChanged(GLTextControlBase control) {
		// Both header values must be non-null Doubles; when doksumcen exceeds doksumcenzad, for
		// example 100 against 80, a warning is shown.
		if ((Double)(DataTable
				.getRowValue(
						refPaymentActivity.headerTable.navigator.currentRow(),
						"doksumcenzad"
				)) < (Double)(
					DataTable
						.getRowValue(
								refPaymentActivity.headerTable.navigator.currentRow(),
								"doksumcen"
						)
				)
		) {
			new MessageDialog(
					control.getContext(),
					"Внимание!",
					"Сумата не може да надхвърля сумата на задълженията!",
					"OK",
					null,
					null
			);
			// The sum is clamped to the owed total, so 100 becomes 80.
			refPaymentActivity.headerTable.setValue(refPaymentActivity.headerTable.navigator.currentRow(), "doksumcen"
					, DataTable.getRowValue(
					refPaymentActivity.headerTable.navigator.currentRow(),
					"doksumcenzad"
			), false);
			}
		// Allocation runs on every change, after any clamp, so it always uses the final sum.
		refPaymentActivity.allocatePayment();

	}

}
