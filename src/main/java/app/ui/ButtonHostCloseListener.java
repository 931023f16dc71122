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
        // The pending action and active flag are reset before finish() runs.
        activity.pendingAction = null;
        activity.active = false;
        activity.finish();
    }
}
