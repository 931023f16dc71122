/*
 * Passes its ClickHost and that host's actionButton to the static ClickHost.onActionClick on each
 * click.
 */
package app.ui;

import net.cyneno.global2mobile.Controls.GLButton;

final class ButtonRefreshDataListener implements GLButton.GLClickListener {

    private ClickHost host;

    ButtonRefreshDataListener(ClickHost host) {
        this.host = host;
    }

    @Override
    public void onClick() {
        ClickHost.onActionClick(this.host, this.host.actionButton);
    }
}
