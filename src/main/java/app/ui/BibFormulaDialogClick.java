/*
 * Dialog button handler that refills a number box with the value SettingsLoader.applyInverseRate
 * returns for the owner's quantityDelta and the bibformula text of the order line currently
 * selected.
 */
package app.ui;

import android.content.DialogInterface;

import net.cyneno.global2mobile.Controls.GLNumberBox;
import net.cyneno.global2mobile.Controls.GLTextControlBase;

final class BibFormulaDialogClick implements DialogInterface.OnClickListener {
    private QuantityValidator owner;
    private final GLTextControlBase textControl;

    BibFormulaDialogClick(QuantityValidator owner, GLTextControlBase textControl) {
        this.owner = owner;
        this.textControl = textControl;
    }

    /**
     * The text control must be a GLNumberBox or the casts throw; selecting all its text lets the
     * next keystroke replace the filled value.
     */
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        ((GLNumberBox) textControl).setTextFromValue(Double.valueOf(SettingsLoader.applyInverseRate(owner.owner.quantityDelta,
                DataTable.getRowValue(DocumentEditActivity.order.lineTable.navigator.getSelectedRecord(), "bibformula").toString())));
        ((GLNumberBox) textControl).editText.selectAll();
    }
}
