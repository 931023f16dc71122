/*
 * Adds a row to the host OrderEditActivity's comboField table when the callback fires, then opens
 * DocumentEditActivity on it. The host's state.newRecord flag picks the source of the row. When
 * the flag is false, values are copied and derived from the first map in state.records, together
 * with sourceTable's current row, the promo registry and PrintConfig settings. When it is true,
 * the row is seeded from scalar totals and has-flags on state. In one case nothing is inserted: a
 * promo package item is applied instead, or an exception is thrown if the line is not a package.
 * Many values are written and then read back from the same row, so the order of the writes
 * matters, and each path that does not throw ends by preparing the row and passing the calling
 * activity through the static FormActivity3.instance.
 */
package app.ui;

import android.content.Intent;

import java.util.Map;

import app.ui.DocPromotions.PromoItem;

/**
 * Callback bound to one OrderEditActivity; onResult reads that host's state, tables and registry
 * and writes the new row into its comboField.
 */
final class PromoSyncListener implements BaseFormActivity.Callback {
    /**
     * Host whose state, comboField, sourceTable, promoRegistry and docSys drive onResult; in this
     * class it is assigned only in the constructor.
     */
    private OrderEditActivity state;

    /**
     * Stores the reference, not a snapshot, so onResult sees the host's state as it is at call
     * time rather than as it was at construction.
     */
    PromoSyncListener(OrderEditActivity host) {
        this.state = host;
    }

    /**
     * Builds or resolves the order line, then launches the editor. Columns are referred to in
     * these comments by the first argument of the decodeString call that names them. Throwable is
     * declared because the reflective formatting calls rethrow the cause of whatever the invoked
     * helper raised. RuntimeExceptions are thrown when a line with no column 1323 is not a promo
     * package, and when a line with a promo key finds no registry.
     */
    @Override
    public final void onResult(FormActivity3 activity) throws Throwable {
        // Assigned inside the first condition, so both branches and the closing launch use the one
        // host reference read from the field.
        OrderEditActivity hostActivity;
        // readOnly chooses the source of the new row: the first order line when editable, fields
        // of model when read-only. The editable path always reads state.records.get(0), so at least
        // one line must be present there.
        if (!(hostActivity = this.state).state.newRecord) {
            // A null column 1323 on the first record skips insertion entirely and sends the line
            // to its promo item instead.
            if (hostActivity.state.records.get(0).get(OrderEditActivity.decodeString((short) 1323, (short) OrderEditActivity.codeTable[10], (short) -OrderEditActivity.codeTable[1891])) == null) {
                PromoItem item;
                // Three cases leave item null and all end in the exception below: no registry, a
                // null promo key on the record, or a key that registry.promos does not resolve.
                if (hostActivity.promoRegistry == null) {
                    item = null;
                } else {
                    DocPromotions registry = hostActivity.promoRegistry;
                    Object key = hostActivity.state.records.get(0)
                            .get(OrderEditActivity.decodeString((short) 4960, (short) OrderEditActivity.codeTable[4], (short) OrderEditActivity.codeTable[3087]));
                    if (key == null) {
                        item = null;
                    } else {
                        item = registry.promos.get(key);
                    }
                }
                // Only a promo package may be opened without a line selected
                if (item == null || !item.kind.equals(PrintConfig.PriceRuleType.PromoPaket)) {
                    // The message text is decoded like the column keys; the exception is
                    // unchecked, so it leaves onResult at once and neither prepareFields nor the
                    // launch runs.
                    throw new RuntimeException(OrderEditActivity.decodeString((short) 109, (short) OrderEditActivity.codeTable[2441],
                            (short) (OrderEditActivity.codeTable[126] - 1)));
                }
                // The package applies itself without a new comboField row. Control then falls
                // through to prepareFields and the editor launch at the end, which act on whatever
                // row navigator.browse() returns at that point.
                item.apply();
            } else {
                // The line number is fetched once, before insert(), and is later boxed to Integer
                // and written to the column keyed by codeTable[83].
                int lineNum = BarcodeLookup.nextLineNumber(hostActivity);
                // Every write below targets navigator.browse() rather than a saved row, so the
                // values reach the inserted row only while the navigator stays on it.
                hostActivity.comboField.insert();
                {
                    // Ties the new row to the host's document key docSys.
                    DataTable table = hostActivity.comboField;
                    String column = OrderEditActivity.decodeString((short) 4499, (short) OrderEditActivity.codeTable[27], (short) OrderEditActivity.codeTable[1661]);
                    String docKey = hostActivity.docSys;
                    table.setValue(table.navigator.browse(), column, docKey, false);
                }
                {
                    DataTable table = hostActivity.comboField;
                    String column = OrderEditActivity.decodeString((short) OrderEditActivity.codeTable[83], (short) OrderEditActivity.codeTable[10], (short) OrderEditActivity.codeTable[1661]);
                    Integer lineNumber = lineNum;
                    table.setValue(table.navigator.browse(), column, lineNumber, false);
                }
                {
                    DataTable table = hostActivity.comboField;
                    String column = OrderEditActivity.decodeString((short) 5060, (short) OrderEditActivity.codeTable[108], (short) OrderEditActivity.codeTable[1661]);
                    // Column 5060 takes column 1870 from whichever row sourceTable's navigator is
                    // on at this moment.
                    DataTable source = hostActivity.sourceTable;
                    String sourceColumn = OrderEditActivity.decodeString((short) 1870, (short) OrderEditActivity.codeTable[102], (short) OrderEditActivity.codeTable[1661]);
                    Object value = DataTable.getRowValue(source.navigator.browse(), sourceColumn);
                    table.setValue(table.navigator.browse(), column, value, false);
                }
                {
                    DataTable table = hostActivity.comboField;
                    String column = OrderEditActivity.decodeString((short) 4939, (short) OrderEditActivity.codeTable[57], (short) OrderEditActivity.codeTable[1661]);
                    // On this path a new line always starts at quantity 1.0 in column 4939,
                    // whatever the record holds.
                    Double quantity = 1.0;
                    table.setValue(table.navigator.browse(), column, quantity, false);
                }
                {
                    DataTable table = hostActivity.comboField;
                    String column = OrderEditActivity.decodeString((short) 5212, (short) OrderEditActivity.codeTable[10], (short) OrderEditActivity.codeTable[319]);
                    // Column 5212 is copied under the same key from sourceTable's current row.
                    DataTable source = hostActivity.sourceTable;
                    String sourceColumn = OrderEditActivity.decodeString((short) 5212, (short) OrderEditActivity.codeTable[10], (short) OrderEditActivity.codeTable[319]);
                    Object value = DataTable.getRowValue(source.navigator.browse(), sourceColumn);
                    table.setValue(table.navigator.browse(), column, value, false);
                }
                // Column 3275 on the record decides how columns 228 and 5053 are seeded. When it
                // is present, both come from record columns 349 and 4521. When it is absent, 228
                // comes from column 4430 or from the record's own 228, and 5053 comes from
                // PrintConfig.defaultDiscount.
                if (hostActivity.state.records.get(0).get(OrderEditActivity.decodeString((short) 3275, (short) OrderEditActivity.codeTable[25], (short) OrderEditActivity.codeTable[4022]))
                        != null) {
                    {
                        DataTable table = hostActivity.comboField;
                        String column = OrderEditActivity.decodeString((short) 228, (short) OrderEditActivity.codeTable[108], (short) -OrderEditActivity.codeTable[1891]);
                        Object value = hostActivity.state.records.get(0)
                                .get(OrderEditActivity.decodeString((short) 349, (short) OrderEditActivity.codeTable[33], (short) OrderEditActivity.codeTable[4022]));
                        table.setValue(table.navigator.browse(), column, value, false);
                    }
                    {
                        DataTable table = hostActivity.comboField;
                        String column = OrderEditActivity.decodeString((short) 5053, (short) OrderEditActivity.codeTable[10], (short) OrderEditActivity.codeTable[1661]);
                        Object value = hostActivity.state.records.get(0)
                                .get(OrderEditActivity.decodeString((short) 4521, (short) OrderEditActivity.codeTable[25], (short) OrderEditActivity.codeTable[4022]));
                        table.setValue(table.navigator.browse(), column, value, false);
                    }
                } else {
                    // Column 4430 is used only when PrintConfig.promoEnabled is set; with the flag
                    // off, the record is not read for it at all. Example: with the flag on and
                    // 4430 = 9.0, column 228 gets 9.0; with the flag off, it gets the record's own
                    // 228.
                    if (PrintConfig.promoEnabled && hostActivity.state.records.get(0)
                            .get(OrderEditActivity.decodeString((short) 4430, (short) OrderEditActivity.codeTable[102], (short) OrderEditActivity.codeTable[660])) != null) {
                        DataTable table = hostActivity.comboField;
                        String column = OrderEditActivity.decodeString((short) 228, (short) OrderEditActivity.codeTable[108], (short) -OrderEditActivity.codeTable[1891]);
                        Object value = hostActivity.state.records.get(0)
                                .get(OrderEditActivity.decodeString((short) 4430, (short) OrderEditActivity.codeTable[102], (short) OrderEditActivity.codeTable[660]));
                        table.setValue(table.navigator.browse(), column, value, false);
                    } else {
                        DataTable table = hostActivity.comboField;
                        String column = OrderEditActivity.decodeString((short) 228, (short) OrderEditActivity.codeTable[108], (short) -OrderEditActivity.codeTable[1891]);
                        Object value = hostActivity.state.records.get(0)
                                .get(OrderEditActivity.decodeString((short) 228, (short) OrderEditActivity.codeTable[108], (short) -OrderEditActivity.codeTable[1891]));
                        table.setValue(table.navigator.browse(), column, value, false);
                    }
                    // Written after the inner if/else, so whenever column 3275 is absent, 5053
                    // takes PrintConfig.defaultDiscount on both inner paths.
                    DataTable table = hostActivity.comboField;
                    String column = OrderEditActivity.decodeString((short) 5053, (short) OrderEditActivity.codeTable[10], (short) OrderEditActivity.codeTable[1661]);
                    Double ppu = PrintConfig.defaultDiscount;
                    table.setValue(table.navigator.browse(), column, ppu, false);
                }
                {
                    // The promo key is copied before the check below so that the registry lookup
                    // can read it back from comboField's row rather than from the record.
                    DataTable table = hostActivity.comboField;
                    String column = OrderEditActivity.decodeString((short) 4960, (short) OrderEditActivity.codeTable[4], (short) OrderEditActivity.codeTable[3087]);
                    Object value = hostActivity.state.records.get(0)
                            .get(OrderEditActivity.decodeString((short) 4960, (short) OrderEditActivity.codeTable[4], (short) OrderEditActivity.codeTable[3087]));
                    table.setValue(table.navigator.browse(), column, value, false);
                }
                // Only lines that carry a promo key get the promo name and the four promo columns.
                // A keyed line with no registry is rejected, after insert() and the earlier writes
                // have already run.
                if (hostActivity.state.records.get(0).get(OrderEditActivity.decodeString((short) 4960, (short) OrderEditActivity.codeTable[4], (short) OrderEditActivity.codeTable[3087]))
                        != null) {
                    if (hostActivity.promoRegistry == null) {
                        throw new RuntimeException(OrderEditActivity.decodeString((short) 795, (short) OrderEditActivity.codeTable[3207],
                                (short) (OrderEditActivity.codeTable[126] - 1)));
                    }
                    DocPromotions promotions = hostActivity.promoRegistry;
                    {
                        DataTable field = hostActivity.comboField;
                        String key = OrderEditActivity.decodeString((short) 4960, (short) OrderEditActivity.codeTable[4], (short) OrderEditActivity.codeTable[3087]);
                        // Reads the key back from the new row; a null key or an unresolved promo
                        // leaves the name column 4954 unwritten rather than failing.
                        Object value = DataTable.getRowValue(field.navigator.browse(), key);
                        PromoItem pi;
                        if (value == null) {
                            pi = null;
                        } else {
                            pi = promotions.promos.get(value);
                        }
                        if (pi != null) {
                            DataTable session = hostActivity.comboField;
                            String column = OrderEditActivity.decodeString((short) 4954, (short) OrderEditActivity.codeTable[4], (short) OrderEditActivity.codeTable[3087]);
                            // promoName is written as it is, so a null name is stored as null.
                            String nameValue = pi.promoName;
                            session.setValue(session.navigator.browse(), column, nameValue, false);
                        }
                    }
                    {
                        DataTable table = hostActivity.comboField;
                        String column = OrderEditActivity.decodeString((short) 3891, (short) OrderEditActivity.codeTable[115], (short) OrderEditActivity.codeTable[3087]);
                        Object value = hostActivity.state.records.get(0)
                                .get(OrderEditActivity.decodeString((short) 3891, (short) OrderEditActivity.codeTable[115], (short) OrderEditActivity.codeTable[3087]));
                        table.setValue(table.navigator.browse(), column, value, false);
                    }
                    {
                        DataTable table = hostActivity.comboField;
                        String column = OrderEditActivity.decodeString((short) 5325, (short) OrderEditActivity.codeTable[10], (short) OrderEditActivity.codeTable[3087]);
                        Object value = hostActivity.state.records.get(0)
                                .get(OrderEditActivity.decodeString((short) 5325, (short) OrderEditActivity.codeTable[10], (short) OrderEditActivity.codeTable[3087]));
                        table.setValue(table.navigator.browse(), column, value, false);
                    }
                    {
                        DataTable table = hostActivity.comboField;
                        String column = OrderEditActivity.decodeString((short) (OrderEditActivity.codeSeed | 0x908), (short) OrderEditActivity.codeTable[83], (short) OrderEditActivity.codeTable[3087]);
                        Object value = hostActivity.state.records.get(0)
                                .get(OrderEditActivity.decodeString((short) (OrderEditActivity.codeSeed | 0x908), (short) OrderEditActivity.codeTable[83], (short) OrderEditActivity.codeTable[3087]));
                        table.setValue(table.navigator.browse(), column, value, false);
                    }
                    {
                        DataTable table = hostActivity.comboField;
                        String column = OrderEditActivity.decodeString((short) 4076, (short) OrderEditActivity.codeTable[17], (short) OrderEditActivity.codeTable[3087]);
                        Object value = hostActivity.state.records.get(0)
                                .get(OrderEditActivity.decodeString((short) 4076, (short) OrderEditActivity.codeTable[17], (short) OrderEditActivity.codeTable[3087]));
                        table.setValue(table.navigator.browse(), column, value, false);
                    }
                }
                {
                    // Column 1323, the value that let this branch run, is copied in. The text
                    // built later for column 2592 calls toString() on it, which depends on the
                    // non-null check made on the record at the top.
                    DataTable table = hostActivity.comboField;
                    String column = OrderEditActivity.decodeString((short) 1323, (short) OrderEditActivity.codeTable[10], (short) -OrderEditActivity.codeTable[1891]);
                    Object value = hostActivity.state.records.get(0)
                            .get(OrderEditActivity.decodeString((short) 1323, (short) OrderEditActivity.codeTable[10], (short) -OrderEditActivity.codeTable[1891]));
                    table.setValue(table.navigator.browse(), column, value, false);
                }
                {
                    DataTable table = hostActivity.comboField;
                    String column = OrderEditActivity.decodeString((short) 1315, (short) OrderEditActivity.codeTable[10], (short) -OrderEditActivity.codeTable[1891]);
                    Object value = hostActivity.state.records.get(0)
                            .get(OrderEditActivity.decodeString((short) 1315, (short) OrderEditActivity.codeTable[10], (short) -OrderEditActivity.codeTable[1891]));
                    table.setValue(table.navigator.browse(), column, value, false);
                }
                {
                    // Columns 3614 and 3665 keep the record's own 228 and 235, taken after
                    // comboField's 228 may have been replaced from 349 or 4430; the comparison
                    // below tests exactly that difference.
                    DataTable table = hostActivity.comboField;
                    String column = OrderEditActivity.decodeString((short) 3614, (short) OrderEditActivity.codeTable[102], (short) OrderEditActivity.codeTable[1661]);
                    Object value = hostActivity.state.records.get(0)
                            .get(OrderEditActivity.decodeString((short) 228, (short) OrderEditActivity.codeTable[108], (short) -OrderEditActivity.codeTable[1891]));
                    table.setValue(table.navigator.browse(), column, value, false);
                }
                {
                    DataTable table = hostActivity.comboField;
                    String column = OrderEditActivity.decodeString((short) 3665, (short) OrderEditActivity.codeTable[102], (short) OrderEditActivity.codeTable[1661]);
                    Object value = hostActivity.state.records.get(0)
                            .get(OrderEditActivity.decodeString((short) 235, (short) OrderEditActivity.codeTable[108], (short) -OrderEditActivity.codeTable[1891]));
                    table.setValue(table.navigator.browse(), column, value, false);
                }
                // docPpu starts from column 5053 as written above. The cast and unboxing need a
                // non-null Double there, which holds for PrintConfig.defaultDiscount only if it is
                // set, and for the record's 4521 only if it is stored as a Double.
                double docPpu;
                {
                    DataTable table = hostActivity.comboField;
                    String column = OrderEditActivity.decodeString((short) 5053, (short) OrderEditActivity.codeTable[10], (short) OrderEditActivity.codeTable[1661]);
                    docPpu = (Double) DataTable.getRowValue(table.navigator.browse(), column);
                }
                // pricing is the record's 228, copied through column 3614; it must be non-null
                // because equals is called on it.
                Object pricing;
                {
                    DataTable table = hostActivity.comboField;
                    String column = OrderEditActivity.decodeString((short) 3614, (short) OrderEditActivity.codeTable[102], (short) OrderEditActivity.codeTable[1661]);
                    pricing = DataTable.getRowValue(table.navigator.browse(), column);
                }
                DataTable compareTable = hostActivity.comboField;
                String compareColumn = OrderEditActivity.decodeString((short) 228, (short) OrderEditActivity.codeTable[108], (short) -OrderEditActivity.codeTable[1891]);
                // Object.equals is type-sensitive, so a Double 4.0 and an Integer 4 count as
                // different. Trace: with column 3275 absent and promoEnabled off, both sides hold
                // the record's 228 and this branch runs. With 3275 present, record 228 = 4.0 and
                // 349 = 3.5, the values differ and the else branch runs.
                if (pricing.equals(DataTable.getRowValue(compareTable.navigator.browse(), compareColumn))) {
                    {
                        // Values unchanged: column 235 takes the record's 235 through 3665, and
                        // column 2592 gets a fixed decoded text, the same one the new-record path
                        // writes.
                        DataTable table = hostActivity.comboField;
                        String column = OrderEditActivity.decodeString((short) 235, (short) OrderEditActivity.codeTable[108], (short) -OrderEditActivity.codeTable[1891]);
                        DataTable source = hostActivity.comboField;
                        String sourceColumn = OrderEditActivity.decodeString((short) 3665, (short) OrderEditActivity.codeTable[102], (short) OrderEditActivity.codeTable[1661]);
                        Object value = DataTable.getRowValue(source.navigator.browse(), sourceColumn);
                        table.setValue(table.navigator.browse(), column, value, false);
                    }
                    {
                        DataTable table = hostActivity.comboField;
                        String column = OrderEditActivity.decodeString((short) 2592, (short) OrderEditActivity.codeTable[57], (short) -OrderEditActivity.codeTable[1891]);
                        String value = OrderEditActivity.decodeString((short) 5299, (short) OrderEditActivity.codeTable[14], (short) OrderEditActivity.codeTable[17]);
                        table.setValue(table.navigator.browse(), column, value, false);
                    }
                } else {
                    {
                        DataTable table = hostActivity.comboField;
                        String column = OrderEditActivity.decodeString((short) 235, (short) OrderEditActivity.codeTable[108], (short) -OrderEditActivity.codeTable[1891]);
                        // Column 235 becomes a formatted string: a decoded prefix, the current 228
                        // value and a decoded suffix, passed with a decoded format to the helper;
                        // toString() needs 228 to be non-null.
                        StringBuilder builder = new StringBuilder(OrderEditActivity.decodeString((short) 1531, (short) OrderEditActivity.codeTable[2470],
                                (short) OrderEditActivity.codeTable[1650]));
                        DataTable source = hostActivity.comboField;
                        String sourceColumn = OrderEditActivity.decodeString((short) 228, (short) OrderEditActivity.codeTable[108], (short) -OrderEditActivity.codeTable[1891]);
                        String text = builder.append(DataTable.getRowValue(source.navigator.browse(), sourceColumn).toString())
                                .append(OrderEditActivity.decodeString((short) 5299, (short) OrderEditActivity.codeTable[14], (short) OrderEditActivity.codeTable[108])).toString();
                        String format = OrderEditActivity.decodeString((short) 5204, (short) OrderEditActivity.codeTable[14], (short) OrderEditActivity.codeTable[894]);
                        Object value;
                        // The formatting helper is resolved by name at run time
                        try {
                            // args[0] is the text and args[1] the format, matching the (String,
                            // String) parameter order; the target passed to invoke is null because
                            // the method is called as a static method.
                            Object[] args = new Object[2];
                            args[1] = format;
                            args[0] = text;
                            value = ReflectionLoader.forName("prn.\u025f").getMethod("\u02ca", String.class, String.class).invoke(null, args);
                        } catch (Throwable e) {
                            // Unwraps the reflection wrapper so that callers see the exception the
                            // helper itself threw; this rethrow is why onResult declares
                            // Throwable.
                            throw e.getCause();
                        }
                        table.setValue(table.navigator.browse(), column, value, false);
                    }
                    {
                        DataTable table = hostActivity.comboField;
                        String column = OrderEditActivity.decodeString((short) 2592, (short) OrderEditActivity.codeTable[57], (short) -OrderEditActivity.codeTable[1891]);
                        // Column 2592 gets a second formatted string, built from a prefix, column
                        // 1323, a separator, column 228 and the same suffix, through the same
                        // helper.
                        StringBuilder builder = new StringBuilder(OrderEditActivity.decodeString((short) 4593, (short) OrderEditActivity.codeTable[2714],
                                (short) OrderEditActivity.codeTable[1650]));
                        DataTable codeSource = hostActivity.comboField;
                        String codeColumn = OrderEditActivity.decodeString((short) 1323, (short) OrderEditActivity.codeTable[10], (short) -OrderEditActivity.codeTable[1891]);
                        StringBuilder partial = builder.append(DataTable.getRowValue(codeSource.navigator.browse(), codeColumn).toString())
                                .append(OrderEditActivity.decodeString((short) 1566, (short) OrderEditActivity.codeTable[83], (short) OrderEditActivity.codeTable[108]));
                        DataTable priceSource = hostActivity.comboField;
                        String priceColumn = OrderEditActivity.decodeString((short) 228, (short) OrderEditActivity.codeTable[108], (short) -OrderEditActivity.codeTable[1891]);
                        String text = partial.append(DataTable.getRowValue(priceSource.navigator.browse(), priceColumn).toString())
                                .append(OrderEditActivity.decodeString((short) 5299, (short) OrderEditActivity.codeTable[14], (short) OrderEditActivity.codeTable[108])).toString();
                        // Same format string as the one used for column 235.
                        String format = OrderEditActivity.decodeString((short) 5204, (short) OrderEditActivity.codeTable[14], (short) OrderEditActivity.codeTable[894]);
                        Object value;
                        try {
                            Object[] args = new Object[2];
                            args[1] = format;
                            args[0] = text;
                            value = ReflectionLoader.forName("prn.\u025f").getMethod("\u02ca", String.class, String.class).invoke(null, args);
                        } catch (Throwable e) {
                            throw e.getCause();
                        }
                        table.setValue(table.navigator.browse(), column, value, false);
                    }
                    // The document price is adjusted only in this branch, using the 2592 text just
                    // written and read back through getStringValue. Example: with 5053 = 12.5 the
                    // result is applyRate(12.5, that text); in the equal branch 12.5 goes to 1640
                    // unchanged.
                    docPpu = SettingsLoader.applyRate(docPpu,
                            hostActivity.comboField.getStringValue(OrderEditActivity.decodeString((short) 2592, (short) OrderEditActivity.codeTable[57], (short) -OrderEditActivity.codeTable[1891])));
                }
                {
                    // docPpu is boxed back to Double and written after both branches, so column
                    // 1640 reflects any applyRate adjustment.
                    DataTable table = hostActivity.comboField;
                    String column = OrderEditActivity.decodeString((short) 1640, (short) OrderEditActivity.codeTable[115], (short) OrderEditActivity.codeTable[1661]);
                    Double value = docPpu;
                    table.setValue(table.navigator.browse(), column, value, false);
                }
                {
                    // These eight columns are copied unchanged from the line under identical keys.
                    // The read-only path fills 2681 from state.total and the next five from
                    // state.discount to value5.
                    DataTable table = hostActivity.comboField;
                    String column = OrderEditActivity.decodeString((short) 2681, (short) OrderEditActivity.codeTable[25], (short) OrderEditActivity.codeTable[1661]);
                    Object value = hostActivity.state.records.get(0)
                            .get(OrderEditActivity.decodeString((short) 2681, (short) OrderEditActivity.codeTable[25], (short) OrderEditActivity.codeTable[1661]));
                    table.setValue(table.navigator.browse(), column, value, false);
                }
                {
                    DataTable table = hostActivity.comboField;
                    String column = OrderEditActivity.decodeString((short) 1894, (short) OrderEditActivity.codeTable[4], (short) OrderEditActivity.codeTable[1661]);
                    Object value = hostActivity.state.records.get(0)
                            .get(OrderEditActivity.decodeString((short) 1894, (short) OrderEditActivity.codeTable[4], (short) OrderEditActivity.codeTable[1661]));
                    table.setValue(table.navigator.browse(), column, value, false);
                }
                {
                    DataTable table = hostActivity.comboField;
                    String column = OrderEditActivity.decodeString((short) 1900, (short) OrderEditActivity.codeTable[4], (short) OrderEditActivity.codeTable[1661]);
                    Object value = hostActivity.state.records.get(0)
                            .get(OrderEditActivity.decodeString((short) 1900, (short) OrderEditActivity.codeTable[4], (short) OrderEditActivity.codeTable[1661]));
                    table.setValue(table.navigator.browse(), column, value, false);
                }
                {
                    DataTable table = hostActivity.comboField;
                    String column = OrderEditActivity.decodeString((short) 1882, (short) OrderEditActivity.codeTable[4], (short) OrderEditActivity.codeTable[1661]);
                    Object value = hostActivity.state.records.get(0)
                            .get(OrderEditActivity.decodeString((short) 1882, (short) OrderEditActivity.codeTable[4], (short) OrderEditActivity.codeTable[1661]));
                    table.setValue(table.navigator.browse(), column, value, false);
                }
                {
                    DataTable table = hostActivity.comboField;
                    String column = OrderEditActivity.decodeString((short) 1888, (short) OrderEditActivity.codeTable[4], (short) OrderEditActivity.codeTable[1661]);
                    Object value = hostActivity.state.records.get(0)
                            .get(OrderEditActivity.decodeString((short) 1888, (short) OrderEditActivity.codeTable[4], (short) OrderEditActivity.codeTable[1661]));
                    table.setValue(table.navigator.browse(), column, value, false);
                }
                {
                    DataTable table = hostActivity.comboField;
                    String column = OrderEditActivity.decodeString((short) 1876, (short) OrderEditActivity.codeTable[4], (short) OrderEditActivity.codeTable[1661]);
                    Object value = hostActivity.state.records.get(0)
                            .get(OrderEditActivity.decodeString((short) 1876, (short) OrderEditActivity.codeTable[4], (short) OrderEditActivity.codeTable[1661]));
                    table.setValue(table.navigator.browse(), column, value, false);
                }
                {
                    // 3252 and 3349 are copied on this path only; the new-record path does not
                    // write them.
                    DataTable table = hostActivity.comboField;
                    String column = OrderEditActivity.decodeString((short) 3252, (short) OrderEditActivity.codeTable[10], (short) OrderEditActivity.codeTable[1661]);
                    Object value = hostActivity.state.records.get(0)
                            .get(OrderEditActivity.decodeString((short) 3252, (short) OrderEditActivity.codeTable[10], (short) OrderEditActivity.codeTable[1661]));
                    table.setValue(table.navigator.browse(), column, value, false);
                }
                {
                    DataTable table = hostActivity.comboField;
                    String column = OrderEditActivity.decodeString((short) 3349, (short) OrderEditActivity.codeTable[10], (short) -OrderEditActivity.codeTable[1891]);
                    Object value = hostActivity.state.records.get(0)
                            .get(OrderEditActivity.decodeString((short) 3349, (short) OrderEditActivity.codeTable[10], (short) -OrderEditActivity.codeTable[1891]));
                    table.setValue(table.navigator.browse(), column, value, false);
                }
                // When column 1447 is present it must hold an AnalysisLoader. Its type and method
                // are stored as strings in 3236 and 869. Each value in its sklFields names a
                // column that is copied from the record under that same name; entry keys are
                // ignored, and an empty sklFields copies nothing.
                if (hostActivity.state.records.get(0).get(OrderEditActivity.decodeString((short) 1447, (short) OrderEditActivity.codeTable[102], (short) -OrderEditActivity.codeTable[1891]))
                        != null) {
                    {
                        DataTable table = hostActivity.comboField;
                        String column = OrderEditActivity.decodeString((short) 3236, (short) OrderEditActivity.codeTable[115], (short) -OrderEditActivity.codeTable[1891]);
                        String aType = ((AnalysisLoader) hostActivity.state.records.get(0)
                                .get(OrderEditActivity.decodeString((short) 1447, (short) OrderEditActivity.codeTable[102], (short) -OrderEditActivity.codeTable[1891]))).type.toString();
                        table.setValue(table.navigator.browse(), column, aType, false);
                    }
                    {
                        DataTable table = hostActivity.comboField;
                        String column = OrderEditActivity.decodeString((short) 869, (short) OrderEditActivity.codeTable[26], (short) -OrderEditActivity.codeTable[1891]);
                        String method = ((AnalysisLoader) hostActivity.state.records.get(0)
                                .get(OrderEditActivity.decodeString((short) 1447, (short) OrderEditActivity.codeTable[102], (short) -OrderEditActivity.codeTable[1891]))).method.toString();
                        table.setValue(table.navigator.browse(), column, method, false);
                    }
                    for (Map.Entry<String, AnalysisLoader.Field> entry : ((AnalysisLoader) hostActivity.state.records.get(0)
                            .get(OrderEditActivity.decodeString((short) 1447, (short) OrderEditActivity.codeTable[102], (short) -OrderEditActivity.codeTable[1891]))).sklFields.entrySet()) {
                        DataTable table = hostActivity.comboField;
                        String col = entry.getValue().name;
                        Object val = hostActivity.state.records.get(0).get(entry.getValue().name);
                        table.setValue(table.navigator.browse(), col, val, false);
                    }
                }
            }
        } else {
            // New-record path: amounts 1640 and 5053 start at 0.0, and the first record is read
            // only when editable or hasPromo is set.
            hostActivity.comboField.insert();
            {
                DataTable table = hostActivity.comboField;
                String column = OrderEditActivity.decodeString((short) 1640, (short) OrderEditActivity.codeTable[115], (short) OrderEditActivity.codeTable[1661]);
                Double amount = 0.0;
                table.setValue(table.navigator.browse(), column, amount, false);
            }
            {
                DataTable table = hostActivity.comboField;
                String column = OrderEditActivity.decodeString((short) 5053, (short) OrderEditActivity.codeTable[10], (short) OrderEditActivity.codeTable[1661]);
                Double amount = 0.0;
                table.setValue(table.navigator.browse(), column, amount, false);
            }
            {
                DataTable table = hostActivity.comboField;
                String column = OrderEditActivity.decodeString((short) 2681, (short) OrderEditActivity.codeTable[25], (short) OrderEditActivity.codeTable[1661]);
                // Column 2681 takes state.total. Columns 1894 through 1876 each take their value
                // only when the matching has-flag is set, and null otherwise. Example: hasDiscount
                // false with discount 5.0 writes null; hasDiscount true writes 5.0.
                Double price0 = hostActivity.state.total;
                table.setValue(table.navigator.browse(), column, price0, false);
            }
            {
                DataTable table = hostActivity.comboField;
                String column = OrderEditActivity.decodeString((short) 1894, (short) OrderEditActivity.codeTable[4], (short) OrderEditActivity.codeTable[1661]);
                Double d = hostActivity.state.hasDiscount ? Double.valueOf(hostActivity.state.discount) : null;
                table.setValue(table.navigator.browse(), column, d, false);
            }
            {
                DataTable table = hostActivity.comboField;
                String column = OrderEditActivity.decodeString((short) 1900, (short) OrderEditActivity.codeTable[4], (short) OrderEditActivity.codeTable[1661]);
                Double d = hostActivity.state.hasTax ? Double.valueOf(hostActivity.state.tax) : null;
                table.setValue(table.navigator.browse(), column, d, false);
            }
            {
                DataTable table = hostActivity.comboField;
                String column = OrderEditActivity.decodeString((short) 1882, (short) OrderEditActivity.codeTable[4], (short) OrderEditActivity.codeTable[1661]);
                Double d = hostActivity.state.hasFee ? Double.valueOf(hostActivity.state.fee) : null;
                table.setValue(table.navigator.browse(), column, d, false);
            }
            {
                DataTable table = hostActivity.comboField;
                String column = OrderEditActivity.decodeString((short) 1888, (short) OrderEditActivity.codeTable[4], (short) OrderEditActivity.codeTable[1661]);
                Double d = hostActivity.state.hasBonus ? Double.valueOf(hostActivity.state.bonus) : null;
                table.setValue(table.navigator.browse(), column, d, false);
            }
            {
                DataTable table = hostActivity.comboField;
                String column = OrderEditActivity.decodeString((short) 1876, (short) OrderEditActivity.codeTable[4], (short) OrderEditActivity.codeTable[1661]);
                Double d = hostActivity.state.hasExtra ? Double.valueOf(hostActivity.state.extra) : null;
                table.setValue(table.navigator.browse(), column, d, false);
            }
            // Copies the record's 228 and 235 into 3614 and 3665, then copies those back into 228
            // and 235 on the same row, so each pair ends equal, as in the equal-price case of the
            // other path. The back-copy reads what was just written, so the order matters. When
            // editable is false, these four columns are not written here.
            if (hostActivity.state.editable) {
                {
                    DataTable table = hostActivity.comboField;
                    String column = OrderEditActivity.decodeString((short) 3614, (short) OrderEditActivity.codeTable[102], (short) OrderEditActivity.codeTable[1661]);
                    Object value = hostActivity.state.records.get(0)
                            .get(OrderEditActivity.decodeString((short) 228, (short) OrderEditActivity.codeTable[108], (short) -OrderEditActivity.codeTable[1891]));
                    table.setValue(table.navigator.browse(), column, value, false);
                }
                {
                    DataTable table = hostActivity.comboField;
                    String column = OrderEditActivity.decodeString((short) 3665, (short) OrderEditActivity.codeTable[102], (short) OrderEditActivity.codeTable[1661]);
                    Object value = hostActivity.state.records.get(0)
                            .get(OrderEditActivity.decodeString((short) 235, (short) OrderEditActivity.codeTable[108], (short) -OrderEditActivity.codeTable[1891]));
                    table.setValue(table.navigator.browse(), column, value, false);
                }
                {
                    DataTable table = hostActivity.comboField;
                    String column = OrderEditActivity.decodeString((short) 228, (short) OrderEditActivity.codeTable[108], (short) -OrderEditActivity.codeTable[1891]);
                    DataTable source = hostActivity.comboField;
                    String sourceColumn = OrderEditActivity.decodeString((short) 3614, (short) OrderEditActivity.codeTable[102], (short) OrderEditActivity.codeTable[1661]);
                    Object src = DataTable.getRowValue(source.navigator.browse(), sourceColumn);
                    table.setValue(table.navigator.browse(), column, src, false);
                }
                {
                    DataTable table = hostActivity.comboField;
                    String column = OrderEditActivity.decodeString((short) 235, (short) OrderEditActivity.codeTable[108], (short) -OrderEditActivity.codeTable[1891]);
                    DataTable source = hostActivity.comboField;
                    String sourceColumn = OrderEditActivity.decodeString((short) 3665, (short) OrderEditActivity.codeTable[102], (short) OrderEditActivity.codeTable[1661]);
                    Object src = DataTable.getRowValue(source.navigator.browse(), sourceColumn);
                    table.setValue(table.navigator.browse(), column, src, false);
                }
            }
            {
                // This path never builds the formatted 2592 text, so it always gets the fixed one.
                DataTable table = hostActivity.comboField;
                String column = OrderEditActivity.decodeString((short) 2592, (short) OrderEditActivity.codeTable[57], (short) -OrderEditActivity.codeTable[1891]);
                String value = OrderEditActivity.decodeString((short) 5299, (short) OrderEditActivity.codeTable[14], (short) OrderEditActivity.codeTable[17]);
                table.setValue(table.navigator.browse(), column, value, false);
            }
            // Needs both hasPromo and a non-null key on the record; the short-circuit skips the
            // record read when hasPromo is false.
            if (hostActivity.state.hasPromo && hostActivity.state.records.get(0)
                    .get(OrderEditActivity.decodeString((short) 4960, (short) OrderEditActivity.codeTable[4], (short) OrderEditActivity.codeTable[3087])) != null) {
                {
                    // Copied first so the lookup below reads the key from comboField's row.
                    DataTable table = hostActivity.comboField;
                    String column = OrderEditActivity.decodeString((short) 4960, (short) OrderEditActivity.codeTable[4], (short) OrderEditActivity.codeTable[3087]);
                    Object value = hostActivity.state.records.get(0).get(OrderEditActivity.decodeString((short) 4960, (short) OrderEditActivity.codeTable[4], (short) OrderEditActivity.codeTable[3087]));
                    table.setValue(table.navigator.browse(), column, value, false);
                }
                DocPromotions registry = hostActivity.promoRegistry;
                DataTable field = hostActivity.comboField;
                String key = OrderEditActivity.decodeString((short) 4960, (short) OrderEditActivity.codeTable[4], (short) OrderEditActivity.codeTable[3087]);
                Object value = DataTable.getRowValue(field.navigator.browse(), key);
                PromoItem pi;
                if (value == null) {
                    pi = null;
                } else {
                    pi = registry.promos.get(value);
                }
                if (pi != null) {
                    DataTable session = hostActivity.comboField;
                    String column = OrderEditActivity.decodeString((short) 4954, (short) OrderEditActivity.codeTable[4], (short) OrderEditActivity.codeTable[3087]);
                    String nameValue = pi.promoName;
                    session.setValue(session.navigator.browse(), column, nameValue, false);
                }
            }
        }
        // Runs on every path that reaches it, including after item.apply(), and is given the row
        // that navigator.browse() returns at that moment.
        hostActivity.prepareFields(hostActivity.comboField.navigator.browse(), null, true);
        // The intent carries no extras; the only thing handed over here is the static
        // FormActivity3.instance, which is assigned before startActivity so it is in place when
        // the launch is requested.
        Intent intent = new Intent(activity, DocumentEditActivity.class);
        FormActivity3.instance = activity;
        activity.startActivity(intent);
    }
}
