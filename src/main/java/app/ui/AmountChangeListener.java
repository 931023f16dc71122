package app.ui;

import net.cyneno.global2mobile.Controls.GLNumberBox;
import net.cyneno.global2mobile.Controls.GLTextControlBase;

/**
 * The stock check of the order line's quantity in the line's own unit, the twin of QuantityValidator
 * (which checks the stock quantity through the formula): a quantity above quantityDelta, what is
 * available, is refused with a warning, unless skipWarning lets it through on a line being edited.
 */
final class AmountChangeListener implements GLTextControlBase.Validator
{
    private final boolean skipWarning;
    final DocumentEditActivity owner;

    AmountChangeListener(DocumentEditActivity activity, boolean flag) {
        this.owner = activity;
        this.skipWarning = flag;
    }

    @Override
    public final boolean check(GLTextControlBase gl) {
        if (DocumentEditActivity.order.mode.equals(BaseFormActivity.RecordMode.View)) {
            return true;
        }
        if (this.owner.quantityDelta < ((GLNumberBox) gl).getDoubleValue()) {
            if (this.skipWarning && !DocumentEditActivity.order.lineTable.state.equals(DataTable.DatasetState.Insert)) {
                return true;
            }
            Object unit = DataTable.getRowValue(DocumentEditActivity.order.lineTable.navigator.currentRow(), "dokosnmea_n");
            new MessageDialog(gl.getContext(),
                    "\u041d\u0435\u043a\u043e\u0440\u0435\u043a\u0442\u043d\u043e \u043a\u043e\u043b\u0438\u0447\u0435\u0441\u0442\u0432\u043e!",
                    new StringBuilder("\u041d\u044f\u043c\u0430 \u0434\u043e\u0441\u0442\u0430\u0442\u044a\u0447\u043d\u043e \u043d\u0430\u043b\u0438\u0447\u043d\u043e\u0441\u0442 \u043e\u0442 \u0442\u0430\u0437\u0438 \u0441\u0442\u043e\u043a\u0430! \u041d\u0430\u043b\u0438\u0447\u043d\u043e \u043a\u043e\u043b\u0438\u0447\u0435\u0441\u0442\u0432\u043e ")
                    .append(SettingsLoader.roundTo(this.owner.quantityDelta, DocumentEditActivity.order.quantityScale)).append(" ")
                    .append(unit != null ? unit.toString() : "").toString(), "OK", null, null);
            return false;
        }
        return true;
    }
}
