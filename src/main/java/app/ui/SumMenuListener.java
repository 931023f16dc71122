package app.ui;

import android.view.MenuItem;

/** The lines' context menu item "Преглед суми": the document's sums (openDatasetView). */
final class SumMenuListener implements MenuItem.OnMenuItemClickListener {
    private DocumentLinesActivity2 host;

    SumMenuListener(DocumentLinesActivity2 owner) {
        this.host = owner;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        this.host.openDatasetView();
        return false;
    }
}
