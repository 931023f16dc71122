/*
 * Checks a quantity entered for the current DocumentEditActivity line against the available stock.
 * Available stock is the owner's quantityDelta, converted through the record's bibformula and the
 * shared controller's rate. An entry above it shows a warning dialog and fails. View mode always
 * passes. When skipWarning is set, an overshoot passes silently unless the record is a new insert
 * of a stock-controlled article.
 */
package app.ui;

import net.cyneno.global2mobile.Controls.GLNumberBox;
import net.cyneno.global2mobile.Controls.GLTextControlBase;

final class QuantityValidator implements GLTextControlBase.Validator
{
    /**
     * When true, an over-stock entry passes without a dialog, except for a new line of a
     * stock-controlled article, which is still warned.
     */
    private final boolean skipWarning;
    final DocumentEditActivity owner;

    QuantityValidator(DocumentEditActivity activity, boolean flag) {
        this.owner = activity;
        this.skipWarning = flag;
    }

    @Override
    public final boolean check(GLTextControlBase gl) {
        // Records opened only for viewing are not checked at all.
        if(DocumentEditActivity.editController.recordMode.equals(BaseFormActivity.RecordMode.View)) {
            return true;
        }
        // quantityDelta goes through applyInverseRate with the record's bibformula, then through
        // applyRate with the controller's rate; the result is the limit the entry is compared
        // against.
        double available = SettingsLoader.applyRate(SettingsLoader.applyInverseRate(this.owner.quantityDelta, DataTable.createQuery(DocumentEditActivity.editController.table.navigator.browse(), "bibformula").toString()), DocumentEditActivity.editController.rate);
        // An entry equal to the available amount passes; only a strictly greater entry is
        // rejected.
        if(available < Double.valueOf(((GLNumberBox)gl).getDoubleValue()).doubleValue()) {
            // A new line of an article under stock control gets its own message and
            // NumberBoxFormulaDialogClick, and skipWarning cannot bypass it.
            if(DocumentEditActivity.editController.table.state.equals(DataTable.DatasetState.Insert) && DocumentEditActivity.editController.article != null && DocumentEditActivity.editController.article.stockControl) {
                // A missing bibmea_n leaves the unit empty.
                new MessageDialog(gl.getContext(),
                        "\u041d\u0435\u043a\u043e\u0440\u0435\u043a\u0442\u043d\u043e \u043a\u043e\u043b\u0438\u0447\u0435\u0441\u0442\u0432\u043e!",
                        new StringBuilder("\u041d\u044f\u043c\u0430 \u0434\u043e\u0441\u0442\u0430\u0442\u044a\u0447\u043d\u043e \u043d\u0430\u043b\u0438\u0447\u043d\u043e\u0441\u0442 \u043e\u0442 \u0442\u0435\u0437\u0438 \u0441\u0442\u043e\u043a\u0438! \u041d\u0430\u043b\u0438\u0447\u043d\u043e \u043a\u043e\u043b\u0438\u0447\u0435\u0441\u0442\u0432\u043e ")
                        .append(available).append(" ")
                        .append(DataTable.createQuery(DocumentEditActivity.editController.table.navigator.browse(), "bibmea_n") != null
                        ? DataTable.createQuery(DocumentEditActivity.editController.table.navigator.browse(), "bibmea_n").toString() : "").toString(), "OK",
                        new NumberBoxFormulaDialogClick(this, gl), null);
            } else {
                if(this.skipWarning) {
                    return true;
                }

                new MessageDialog(gl.getContext(),
                        "\u041d\u0435\u043a\u043e\u0440\u0435\u043a\u0442\u043d\u043e \u043a\u043e\u043b\u0438\u0447\u0435\u0441\u0442\u0432\u043e!",
                        new StringBuilder("\u041d\u044f\u043c\u0430 \u0434\u043e\u0441\u0442\u0430\u0442\u044a\u0447\u043d\u043e \u043d\u0430\u043b\u0438\u0447\u043d\u043e\u0441\u0442 \u043e\u0442 \u0442\u0430\u0437\u0438 \u0441\u0442\u043e\u043a\u0430! \u041d\u0430\u043b\u0438\u0447\u043d\u043e \u043a\u043e\u043b\u0438\u0447\u0435\u0441\u0442\u0432\u043e ")
                        .append(available).append(" ")
                        .append(DataTable.createQuery(DocumentEditActivity.editController.table.navigator.browse(), "bibmea_n") != null
                        ? DataTable.createQuery(DocumentEditActivity.editController.table.navigator.browse(), "bibmea_n").toString() : "").toString(), "OK",
                        new BibFormulaDialogClick(this, gl), null);
            }

            // Both dialog branches end here, so the check fails whenever a dialog was shown.
            return false;
        }

        return true;
    }
}
