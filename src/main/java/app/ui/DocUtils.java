package app.ui;

import java.util.List;

/**
 * SettingsLoader under the name the promotions code uses.
 */
final class DocUtils extends SettingsLoader {

    public static DataRow findRowByField(List<DataRow> rows, String fieldName, Object value) {
        return findRecord(rows, fieldName, value);
    }
}
