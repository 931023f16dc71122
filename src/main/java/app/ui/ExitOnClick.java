/*
 * Closes the owning query-edit screen on each click.
 */
package app.ui;

import net.cyneno.global2mobile.Controls.GLButton;

final class ExitOnClick
implements GLButton.GLClickListener {
    private GLDokQryEdit owner;

    ExitOnClick(GLDokQryEdit gLDokQryEdit) {
        this.owner = gLDokQryEdit;
    }

    @Override
    public final void onClick() {
        // The saved focus and the focus-next flag are cleared through the FormActivity3 type
        // before finish is called.
        FormActivity3 activity = this.owner;
        activity.savedFocus = null;
        activity.focusNext = false;
        activity.finish();
    }
}
