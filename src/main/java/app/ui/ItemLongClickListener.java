/*
 * Long-press handler that looks up the notes text as a barcode only in dev mode, with a non-null
 * notes value, Back.BACK state and Edit mode; returning false leaves the event unconsumed.
 */
package app.ui;

import android.view.View;

final class ItemLongClickListener implements View.OnLongClickListener{
    private EntryFormActivity owner;

    ItemLongClickListener(EntryFormActivity owner) {
        this.owner = owner;
    }


    @Override
    public final boolean onLongClick(View view) {
        if(PrintConfig.devMode && owner.notesBox.value != null && owner.backState.equals(BaseFormActivity.Back.BACK) && owner.mode.equals(BaseFormActivity.RecordMode.Edit))
            BarcodeLookup.lookup((FormActivity3) owner.notesBox.getContext(), owner.notesBox.value.toString());
        return false;
    }
}
