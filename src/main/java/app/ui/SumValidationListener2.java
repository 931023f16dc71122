package app.ui;

import net.cyneno.global2mobile.Controls.GLTextControlBase;

/**
 * Sum change listener for MarkItemsActivity. When the entered sum is greater than
 * the due sum, a warning is shown and the entered sum is reset to the due sum.
 *
 */
final class SumValidationListener2 implements GLTextControlBase.ChangeListener {
    private MarkItemsActivity owner;

    SumValidationListener2(MarkItemsActivity owner) {
        this.owner = owner;
    }

    /**
     * Runs on every sum edit. recalculate always runs, whether or not the sum was capped.
     */
    @Override
    public void onChanged(GLTextControlBase source) {
        // Check doksumcenzad and doksumcen for errors
        double zad = (Double) DataTable.getRowValue(MarkItemsActivity.session.documentTable.navigator.currentRow(), "doksumcenzad");
        double saved = (Double) DataTable.getRowValue(MarkItemsActivity.session.documentTable.navigator.currentRow(), "doksumcen");

        // If the entered sum is greater than the due sum, reset it to the due sum
        if (zad < saved) {
            // Equal sums pass, and only a sum strictly above the due sum is replaced. Example: due
            // 50.00 and entered 60.00 leave 50.00.
            new MessageDialog(
                    source.getContext(),
                    "Внимание!",
                    "Сумата не може да надхвърля сумата на задълженията!",
                    "OK",
                    null,
                    null
            );
            // The due value comes from the same current row, so both values always belong to one
            // document.
            MarkItemsActivity.session.documentTable.setValue(
                    MarkItemsActivity.session.documentTable.navigator.currentRow(),
                    "doksumcen",
                    DataTable.getRowValue(MarkItemsActivity.session.documentTable.navigator.currentRow(), "doksumcenzad"),
                    false
            );
        }
        MarkItemsActivity.session.recalculate();
    }
}
