/*
 * Click listener that hands each button press to the static RecordListActivity.refresh, passing
 * the activity it was built with.
 */
package app.ui;

import net.cyneno.global2mobile.Controls.GLButton;

final class ButtonHostRefreshListener
        implements GLButton.GLClickListener
{
    private RecordListActivity host;

    ButtonHostRefreshListener(RecordListActivity param) {
        super();
        this.host = param;
    }

    @Override
    public final void onClick() {
        RecordListActivity.refresh(this.host);
    }
}
