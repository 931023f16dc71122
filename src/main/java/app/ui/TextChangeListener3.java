/*
 * Forwards each change of a text control, together with the changed control, to the static
 * markModified of the control binder it was built with.
 */
package app.ui;

import net.cyneno.global2mobile.Controls.GLTextControlBase;

final class TextChangeListener3 implements GLTextControlBase.ChangeListener {
    private BaseFormActivity.ControlBinder owner;

    TextChangeListener3(BaseFormActivity.ControlBinder owner) {
        this.owner = owner;
    }

    @Override
    public final void onChanged(GLTextControlBase target) {
        BaseFormActivity.ControlBinder.markModified(owner, target);
    }
}
