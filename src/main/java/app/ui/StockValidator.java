/*
 * Checks a quantity typed into a number box against the stock available for the DokStrEditActivity
 * line being edited. Available stock comes from the owner's newQty, converted through the record's
 * bibformula and the shared docState rate. Any larger entry shows a warning with the available
 * amount and unit, and fails. Unlike QuantityValidator, it has no view-mode bypass and no warning
 * skip.
 */
package app.ui;

import net.cyneno.global2mobile.Controls.GLNumberBox;
import net.cyneno.global2mobile.Controls.GLTextControlBase;

final class StockValidator implements GLTextControlBase.Validator
{
    final DokStrEditActivity owner;

    StockValidator(DokStrEditActivity activity) {
        this.owner = activity;
    }

    @Override
    public final boolean check(GLTextControlBase gl) {
        // newQty goes through applyInverseRate with bibformula, then through applyRate with
        // docState.rate, giving the limit for the entry.
        double available = SettingsLoader.applyRate(SettingsLoader.applyInverseRate(this.owner.newQty, DataTable.createQuery(DokStrEditActivity.docState.table.navigator.browse(), "bibformula").toString()), DokStrEditActivity.docState.rate);
        // An entry equal to the available amount passes; only a strictly larger one fails.
        if(available < Double.valueOf(((GLNumberBox)gl).getDoubleValue()).doubleValue()) {
            // A new line of a stock-controlled article gets a different message and
            // FormulaFieldDialogClick, while other over-stock cases use SelectAllClickListener;
            // the bibmea_n unit is appended only when present, otherwise nothing follows the
            // space.
            if(DokStrEditActivity.docState.table.state.equals(DataTable.DatasetState.Insert) && DokStrEditActivity.docState.article != null && DokStrEditActivity.docState.article.stockControl) {
                new MessageDialog(gl.getContext(), "\u0412\u043d\u0438\u043c\u0430\u043d\u0438\u0435!", new StringBuilder("\u041d\u044f\u043c\u0430 \u0434\u043e\u0441\u0442\u0430\u0442\u044a\u0447\u043d\u043e \u043d\u0430\u043b\u0438\u0447\u043d\u043e\u0441\u0442 \u043e\u0442 \u0442\u0435\u0437\u0438 \u0441\u0442\u043e\u043a\u0438! \u041d\u0430\u043b\u0438\u0447\u043d\u043e \u043a\u043e\u043b\u0438\u0447\u0435\u0441\u0442\u0432\u043e ").append(available).append(" ").append(DataTable.createQuery(DokStrEditActivity.docState.table.navigator.browse(), "bibmea_n") != null?DataTable.createQuery(DokStrEditActivity.docState.table.navigator.browse(), "bibmea_n").toString():"").toString(), "OK", new FormulaFieldDialogClick(this, gl), null);
            } else {
                new MessageDialog(gl.getContext(), "\u0412\u043d\u0438\u043c\u0430\u043d\u0438\u0435!", new StringBuilder("\u041d\u044f\u043c\u0430 \u0434\u043e\u0441\u0442\u0430\u0442\u044a\u0447\u043d\u043e \u043d\u0430\u043b\u0438\u0447\u043d\u043e\u0441\u0442 \u043e\u0442 \u0442\u0430\u0437\u0438 \u0441\u0442\u043e\u043a\u0430! \u041d\u0430\u043b\u0438\u0447\u043d\u043e \u043a\u043e\u043b\u0438\u0447\u0435\u0441\u0442\u0432\u043e ").append(available).append(" ").append(DataTable.createQuery(DokStrEditActivity.docState.table.navigator.browse(), "bibmea_n") != null?DataTable.createQuery(DokStrEditActivity.docState.table.navigator.browse(), "bibmea_n").toString():"").toString(), "OK", new SelectAllClickListener(this, gl), null);
            }

            // Reached after either dialog, so any over-stock entry fails validation.
            return false;
        }

        return true;
    }
}
