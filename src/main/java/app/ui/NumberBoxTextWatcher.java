/*
 * Text watcher for a number box, doing all its work in onTextChanged. It rewrites a leading marker
 * character into a digit form, and writes the parsed value into the bound table row while that row
 * is in edit or insert state. It then validates and notifies listeners. Every step is skipped when
 * the box is disabled or read-only.
 */
package app.ui;

import android.text.Editable;
import android.text.TextWatcher;

import net.cyneno.global2mobile.Controls.GLNumberBox;

public final class NumberBoxTextWatcher implements TextWatcher {

    private GLNumberBox box;

    public NumberBoxTextWatcher(GLNumberBox box) {
        this.box = box;
    }

    @Override
    public final void onTextChanged(CharSequence cs, int start, int before, int count) {
        if (this.box.enabled && !this.box.readOnly) {
            // When the first character matches the box's zero text (ignoring case), a 0 is put in
            // front. The cursor then goes after the first two characters, which always exist
            // because one was prepended to a non-empty string.
            if (cs != null && cs.length() != 0 && String.valueOf(cs.charAt(0)).equalsIgnoreCase(GLNumberBox.getZeroText(this.box))) {
                this.box.editText.setText("0" + cs);

                this.box.editText.setSelection(2);
            }
            String currentText = this.box.editText.getText().toString();

            // When the text starts with the blank text followed by the zero text, a 0 is inserted
            // after the first character, the rest from index 1 is kept, and the cursor goes to 3.
            if (currentText.length() > 1 && currentText.substring(0, 2).equalsIgnoreCase(String.valueOf(GLNumberBox.getBlankText(this.box)) + GLNumberBox.getZeroText(this.box))) {
                this.box.editText.setText(String.valueOf(GLNumberBox.getBlankText(this.box)) + "0" + currentText.substring(1));

                this.box.editText.setSelection(3);
            }

            // The table is written only while the sign flag is set and the field has focus, and
            // only for a bound column in Edit or Insert state; otherwise the value stays in the
            // text alone.
            if (GLNumberBox.getSignFlag(this.box) && this.box.editText.isFocused()) {
                if (this.box.table != null && this.box.columnName != null && !this.box.columnName.isEmpty() && (this.box.table.state.equals(DataTable.DatasetState.Edit) || this.box.table.state.equals(DataTable.DatasetState.Insert))) {
                    this.box.table.setValue(this.box.table.navigator.currentRow(), this.box.columnName, this.box.parseValue(), true);
                }
            }

            // Validation runs on every enabled change, whether or not the value was stored.
            this.box.validate(false, false);

            // Listeners are told of the change under the same sign-and-focus condition that guards
            // the table write.
            if (GLNumberBox.getSignFlag(this.box) && this.box.editText.isFocused())
                this.box.notifyChanged();
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence cs, int start, int count, int after) { }

    @Override
    public final void afterTextChanged(Editable cs) { }
}
