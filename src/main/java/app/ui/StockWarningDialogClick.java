package app.ui;

import android.content.DialogInterface;

import net.cyneno.global2mobile.Controls.GLNumberBox;
import net.cyneno.global2mobile.Controls.GLTextControlBase;

/** StockValidator's second warning keeps the same OK as FormulaFieldDialogClick. */
final class StockWarningDialogClick implements DialogInterface.OnClickListener {
    private StockValidator owner;
    private final GLTextControlBase textControl;

    StockWarningDialogClick(StockValidator owner, GLTextControlBase textControl) {
        this.owner = owner;
        this.textControl = textControl;
    }

    /**
     * Sets the number box from the owner's input value and the "bibformula" field of the selected
     * document row. The text control must be a GLNumberBox. The text is then selected for
     * replacement.
     */
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        ((GLNumberBox) textControl).setTextFromValue(Double.valueOf(SettingsLoader.applyInverseRate(owner.owner.newQty,
                DataTable.getRowValue(DokStrEditActivity.docState.lineTable.navigator.getSelectedRecord(), "bibformula").toString())));
        ((GLNumberBox) textControl).editText.selectAll();
    }
}
