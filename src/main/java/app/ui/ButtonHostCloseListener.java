package app.ui;

import net.cyneno.global2mobile.Controls.GLButton;

final class ButtonHostCloseListener
        implements GLButton.GLClickListener
{
    private RecordListActivity host;

    ButtonHostCloseListener(RecordListActivity param) {
        super();
        this.host = param;
    }

    @Override
    public final void onClick() {
        FormActivity3 activity = this.host;
        // The focus to restore in the parent is dropped before finish() runs.
        activity.savedFocus = null;
        activity.focusNext = false;
        activity.finish();
    }
}
