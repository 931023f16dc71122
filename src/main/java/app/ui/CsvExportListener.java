/*
 * Turns the rows of a GridListActivity's grid into pipe-separated text with CRLF line ends when
 * its export button is clicked. It then opens a SaveDialog to store that text as a .csv file.
 */
package app.ui;

import net.cyneno.global2mobile.Controls.GLButton;
import net.cyneno.global2mobile.Controls.GLGrid;
import net.cyneno.global2mobile.Controls.GLLabel;

final class CsvExportListener implements GLButton.GLClickListener {
    final GridListActivity activity;

    CsvExportListener(GridListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick() {
        // An empty grid makes the click do nothing.
        if (activity.grid.table.navigator.rows.size() > 0) {
            StringBuilder header = new StringBuilder();
            DataTable table = activity.grid.table;
            for (GLGrid.GLGridColumn column : activity.grid.columns) {
                // The separator test looks at the text built so far, so no pipe is added while
                // that text is still empty.
                if (!header.toString().isEmpty()) {
                    header.append("|");
                }
                // Each caption comes from the column's second child view, which is cast to
                // GLLabel.
                header.append(((GLLabel) column.getChildAt(1)).getText().toString());
            }
            StringBuilder body = new StringBuilder();
            for (DataRow row : table.rows) {
                StringBuilder line = new StringBuilder();
                for (GLGrid.GLGridColumn column : activity.grid.columns) {
                    if (!line.toString().isEmpty()) {
                        line.append("|");
                    }
                    // A missing value is written as the text null, so it differs from an empty
                    // string.
                    if (row.get(column.name) != null) {
                        // String and Memo values are trimmed; Integer and Numeric values have
                        // every comma turned into a dot, so 12,5 becomes 12.5.
                        if (!column.dataType.equals(DataTable.FieldType.String) && !column.dataType.equals(DataTable.FieldType.Memo)) {
                            if (!column.dataType.equals(DataTable.FieldType.Integer) && !column.dataType.equals(DataTable.FieldType.Numeric)) {
                                // Types not listed in this chain add nothing, which leaves an
                                // empty field between the pipes.
                                if (column.dataType.equals(DataTable.FieldType.Date)) {
                                    line.append("" + SettingsLoader.formatShortDate((Object) row.get(column.name)));
                                } else if (column.dataType.equals(DataTable.FieldType.Time)) {
                                    line.append("" + SettingsLoader.formatTimestamp((Object) row.get(column.name)));
                                } else if (column.dataType.equals(DataTable.FieldType.DateTime)) {
                                    line.append("" + SettingsLoader.formatLongDate((Object) row.get(column.name)));
                                } else if (column.dataType.equals(DataTable.FieldType.Boolean)) {
                                    // Only text that parses as true, in any letter case, gives 1;
                                    // false, yes or 0 all give 0.
                                    line.append(String.valueOf(Boolean.valueOf(row.get(column.name).toString()).booleanValue() ? 1 : 0));
                                }
                            } else {
                                line.append(row.get(column.name).toString().replace(",", "."));
                            }
                        } else {
                            line.append("" + row.get(column.name).toString().trim());
                        }
                    } else {
                        line.append("null");
                    }
                }
                body.append(line.toString() + "\r\n");
            }
            // The header line always ends with CRLF, and the row lines follow it only when any
            // were built.
            String content = header.toString() + "\r\n";
            if (!body.toString().isEmpty()) {
                content += body.toString();
            }
            // The file name is the record id plus .csv, placed in PrintConfig.exportPath; the
            // dialog also gets the button's context, a fixed title and a HelpSavedListener built
            // on this listener.
            new SaveDialog(activity.exportButton.getContext(),
                    "\u0415\u043a\u0441\u043f\u043e\u0440\u0442 \u043d\u0430 \u0441\u043f\u0440\u0430\u0432\u043a\u0430",
                    activity.recordId + ".csv", PrintConfig.exportPath, "", content, new HelpSavedListener(this));
        }
    }
}
