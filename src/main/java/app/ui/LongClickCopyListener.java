package app.ui;

import android.view.View;

/**
 * Long-press handler for the order edit form that looks up the saved note label as a barcode in
 * debug mode.
 */
final class LongClickCopyListener implements View.OnLongClickListener {
    private OrderEditActivity owner;

    LongClickCopyListener(OrderEditActivity orderEdit) {
        owner = orderEdit;
    }

    @Override
    public final boolean onLongClick(View view) {
        // All four conditions must hold: debug mode, a value in the box, Back active and read mode.
        if (PrintConfig.debugMode && owner.noteBox.value != null && owner.buttonState.equals(BaseFormActivity.Back.Active) && owner.recordMode.equals(BaseFormActivity.RecordMode.readMode)) {
            BarcodeLookup.lookupBarcode((FormActivity3) owner.noteBox.getContext(), owner.noteBox.value.toString());
        }
        // Returning false leaves the long click unconsumed.
        return false;
    }
}
