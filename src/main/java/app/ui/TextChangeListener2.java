/*
 * Recalculates RecordEditActivity's totals by calling refreshTotals each time a watched text
 * control changes.
 */
package app.ui;

import net.cyneno.global2mobile.Controls.GLTextControlBase;

final class TextChangeListener2 implements GLTextControlBase.ChangeListener {
    private RecordEditActivity owner;

    TextChangeListener2(RecordEditActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void onChanged(GLTextControlBase control) {
        this.owner.refreshTotals();
    }
}
