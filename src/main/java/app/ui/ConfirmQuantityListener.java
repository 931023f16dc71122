package app.ui;

import android.content.DialogInterface;

final class ConfirmQuantityListener implements
        DialogInterface.OnClickListener {
    private DocumentLinesActivity2 activity;
    private final DataRow row;

    ConfirmQuantityListener(DocumentLinesActivity2 documentLinesActivity2,
            DataRow inputDataRow) {
        this.activity = documentLinesActivity2;
        this.row = inputDataRow;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int paramInt) {
        // The main table is put into Edit before the four writes, all of which target the current
        // row.
        DocumentLinesActivity2.state.mainTable
                .setState(DataTable.DatasetState.Edit);
        // Copies dokkolosnmeanal into dokkolosnmea and dokkolstonal into dokkolsto. The two
        // difference fields are then reset to 0.0.
        DocumentLinesActivity2.state.mainTable.setValue(
                DocumentLinesActivity2.state.mainTable.navigator.current(),
                "dokkolosnmea", this.row.get("dokkolosnmeanal"), false);
        DocumentLinesActivity2.state.mainTable.setValue(
                DocumentLinesActivity2.state.mainTable.navigator.current(),
                "dokkolsto", this.row.get("dokkolstonal"), false);
        DocumentLinesActivity2.state.mainTable.setValue(
                DocumentLinesActivity2.state.mainTable.navigator.current(),
                "dokkolosnmearazlika", new Double(0.0D), false);
        DocumentLinesActivity2.state.mainTable.setValue(
                DocumentLinesActivity2.state.mainTable.navigator.current(),
                "dokkolstorazlika", new Double(0.0D), false);
        // The row is moved to before changes are posted, and the grid is refreshed only after the
        // post.
        DocumentLinesActivity2.state.moveTo(
                DocumentLinesActivity2.state.mainTable.navigator.current(),
                null, true);
        DocumentLinesActivity2.state.mainTable.postChanges();
        DocumentLinesActivity2.state.refreshUi();
        ((GLDataAdapter) this.activity.itemGrid.listLeft.getAdapter())
                .notifyDataSetChanged();
        // The caption shows the total, then doknom (or "" when it is null), then " Сума ", the
        // line total with 2 decimals, and the currency.
        this.activity.captionLabel.setText(new StringBuilder(
                String.valueOf(DocumentLinesActivity2.state.total)).append(" ")
                .append(
                        DataTable.getRowValue(
                                DocumentLinesActivity2.state.headerTable.navigator
                                        .current(),
                                "doknom") != null ? DataTable
                                .getRowValue(
                                        DocumentLinesActivity2.state.headerTable.navigator
                                                .current(), "doknom")
                                .toString() : "").append(" Сума ")
                .append(SettingsLoader.formatNumber(
                        DocumentLinesActivity2.state.lines.current(), 2))
                .append(" ").append(PrintConfig.currency)
                .toString());
    }
}
