package app.ui;

import net.cyneno.global2mobile.Controls.GLButton;

final class ButtonRefreshDataListener implements GLButton.GLClickListener {

    private InvoiceFormActivity host;

    ButtonRefreshDataListener(InvoiceFormActivity host) {
        this.host = host;
    }

    @Override
    public void onClick() {
        // Passes the host's own actionButton together with the host.
        InvoiceFormActivity.access$1400(this.host, this.host.actionButton);
    }
}
