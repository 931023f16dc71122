/*
 * Handles the return from a form view by filling a data row from the shared form state and its
 * first stored record, then saving that row and opening the next screen. When ctrl.state.newRecord
 * is false and the record lacks one value, only a promo item check runs. If that value is present,
 * a new line is numbered, copied field by field from records.get(0) and the source table's current
 * row, and priced, possibly through two reflective text calls and SettingsLoader.applyRate. For a
 * new record, a zeroed row is seeded from the state's totals and flags instead. Every path that
 * does not throw ends with saveRow on the data table's current row and starts GLDokQryEdit, with
 * FormActivity3.instance set to the calling view first.
 */
package app.ui;

import android.content.Intent;

import java.util.Map;

import static app.ui.EntryFormActivity.decodeString;

/**
 * Callback that keeps the EntryFormActivity it was built with. On each result it reads and writes
 * that activity's state, dataTable, lineTable, sourceTable and promoRegistry, so it must be used
 * with a host whose state and tables are already set up.
 */
final class PromoResultHandler implements BaseFormActivity.Callback {
    /**
     * Set only by the constructor. onResult reads it once into a local and does all its work
     * through that local.
     */
    private EntryFormActivity host;

    PromoResultHandler(EntryFormActivity ctrl) {
        this.host = ctrl;
    }

    /**
     * Declared to throw Throwable because the reflective calls rethrow whatever cause they unwrap.
     * The promo check also throws a RuntimeException, which skips the save and the screen change.
     */
    @Override public final void onResult(FormActivity3 prnView) throws Throwable {
        EntryFormActivity ctrl = this.host;
        // An existing record takes the upper branch, and a new record goes to the final else. Both
        // branches index records.get(0), so an empty records list fails with
        // IndexOutOfBoundsException on this path.
        if(!ctrl.state.newRecord) {
            // A null under this key means no line is built at all. Only a promo item already named
            // in the record can be applied.
            if(ctrl.state.records.get(0).get((decodeString(134, 959, (short)659))) == null) {
                // Without this record value only a promo package may be applied.
                Object promoKey = ctrl.state.records.get(0).get((decodeString((short)(EntryFormActivity.tableKey & 0x39a), 945, (short)2677)));
                // A null key short-circuits to a null item without a map lookup, and the check
                // below then rejects it.
                DocPromotions.PromoItem promoItem = promoKey == null ? null : ctrl.promoRegistry.promos.get(promoKey);
                // Both a missing item and an item of any kind other than PromoPaket end here. The
                // thrown exception stops the handler before saveRow, so nothing is saved and no
                // screen opens.
                if(promoItem == null || !promoItem.kind.equals(PrintConfig.PriceRuleType.PromoPaket)) {
                    throw new RuntimeException(decodeString((short)(EntryFormActivity.lookupTable[39] - 1), 986, (short)324));
                }
                // After apply, control falls through to saveRow and startActivity. No row was
                // inserted on this path, so the save acts on whatever row is current.
                promoItem.apply();
            }
            else {
                // The line number is taken from ctrl before dataTable.insert() runs. It is then
                // written into the new line under its own key a few steps below.
                int tempId = BarcodeLookup.nextLineNumber(ctrl);
                ctrl.dataTable.insert();
                ctrl.lineTable.setValue(ctrl.lineTable.navigator.current(), (decodeString((short)(EntryFormActivity.tableKey & 0x39b), (short)(0x334 | (EntryFormActivity.tableKey & 0x39b)), (short)2346)), ctrl.selectedCode, false);
                ctrl.lineTable.setValue(ctrl.lineTable.navigator.current(), (decodeString(134, 957, (short)EntryFormActivity.lookupTable[633])), tempId, false);
                ctrl.lineTable.setValue(ctrl.lineTable.navigator.current(), (decodeString(135, 957, (short)2778)), DataTable.getRowValue(ctrl.sourceTable.navigator.current(), (decodeString((short)(EntryFormActivity.tableKey & 0x396), (short)(0x339 | (EntryFormActivity.tableKey & 0x396)), (short)1212))), false);
                // Every line built here starts with the fixed value 1.0 in this field, whatever
                // the source row holds.
                ctrl.lineTable.setValue(ctrl.lineTable.navigator.current(), (decodeString((short)(EntryFormActivity.tableKey & 0x397), (short)(0x338 | (EntryFormActivity.tableKey & 0x397)), (short)2587)), 1.0, false);
                ctrl.lineTable.setValue(ctrl.lineTable.navigator.current(), (decodeString(134, 956, (short)(EntryFormActivity.tableKey | 0xa12))), DataTable.getRowValue(ctrl.sourceTable.navigator.current(), (decodeString(134, 956, (short)(EntryFormActivity.tableKey | 0xa12)))), false);
                // When the record holds a value under this key, two fields come straight from the
                // record. Otherwise the 213 field is chosen by the stored-price rule below, and
                // the 2726 field takes PrintConfig.defaultValue.
                if(ctrl.state.records.get(0).get((decodeString((short)(EntryFormActivity.tableKey & 0x380), (short)(0x35f | (EntryFormActivity.tableKey & 0x380)), (short)1918))) != null) {
                    ctrl.lineTable.setValue(ctrl.lineTable.navigator.current(), (decodeString(135, 959, (short)213)), ctrl.state.records.get(0).get((decodeString((short)(EntryFormActivity.tableKey & 0x383), (short)(0x35e | (EntryFormActivity.tableKey & 0x383)), (short)((0x35e | (EntryFormActivity.tableKey & 0x383)) & 0x5e8)))), false);
                    ctrl.lineTable.setValue(ctrl.lineTable.navigator.current(), (decodeString(134, 957, (short)2726)), ctrl.state.records.get(0).get((decodeString((short)(EntryFormActivity.tableKey & 0x380), (short)(0x35f | (EntryFormActivity.tableKey & 0x380)), (short)2360))), false);
                }
                else {
                    // True only when PrintConfig.useStoredValues is set and the record has a
                    // non-null value under this key. If so, that value goes into the line row's
                    // 213 field. If not, the data row's 213 field takes the record's own 213
                    // value.
                    boolean useStoredPrice = PrintConfig.useStoredValues && ctrl.state.records.get(0).get((decodeString((short)(EntryFormActivity.tableKey & 0x396), (short)(0x331 | (EntryFormActivity.tableKey & 0x396)), (short)2229))) != null;
                    if(useStoredPrice) {
                        ctrl.lineTable.setValue(ctrl.lineTable.navigator.current(), (decodeString(135, 959, (short)213)), ctrl.state.records.get(0).get((decodeString((short)(EntryFormActivity.tableKey & 0x396), (short)(0x331 | (EntryFormActivity.tableKey & 0x396)), (short)2229))), false);
                    }
                    else {
                        ctrl.dataTable.setValue(ctrl.dataTable.navigator.current(), (decodeString(135, 959, (short)213)), ctrl.state.records.get(0).get((decodeString(135, 959, (short)213))), false);
                    }
                    // Written in both sub-cases of this else branch. The 2726 field therefore
                    // always holds a value before the Double cast below reads it.
                    ctrl.dataTable.setValue(ctrl.dataTable.navigator.current(), (decodeString(134, 957, (short)2726)), PrintConfig.defaultValue, false);
                }
                // Copied even when null. The check that follows decides whether the promo-related
                // fields are filled as well.
                ctrl.lineTable.setValue(ctrl.lineTable.navigator.current(), (decodeString((short)(EntryFormActivity.tableKey & 0x39a), 945, (short)2677)), ctrl.state.records.get(0).get((decodeString((short)(EntryFormActivity.tableKey & 0x39a), 945, (short)2677))), false);
                if((ctrl.state.records.get(0).get((decodeString((short)(EntryFormActivity.tableKey & 0x39a), 945, (short)2677)))) != null) {
                    // The key is read back from the line row rather than from the record, so the
                    // lookup uses the value as it was stored.
                    Object promoKey = DataTable.getRowValue(ctrl.lineTable.navigator.current(), (decodeString((short)(EntryFormActivity.tableKey & 0x39a), 945, (short)2677)));
                    DocPromotions.PromoItem promoItem = promoKey == null ? null : ctrl.promoRegistry.promos.get(promoKey);
                    if(promoItem != null) {
                        ctrl.lineTable.setValue(ctrl.lineTable.navigator.current(), (decodeString((short)(EntryFormActivity.tableKey & 0x39a), 945, (short)2602)), promoItem.promoName, false);
                    }
                    // These four record values are copied only when a promo key is present.
                    // Without one, the data row keeps whatever these fields held after the insert.
                    ctrl.dataTable.setValue(ctrl.dataTable.navigator.current(), (decodeString(131, 945, (short)2105)), ctrl.state.records.get(0).get((decodeString(131, 945, (short)2105))), false);
                    ctrl.dataTable.setValue(ctrl.dataTable.navigator.current(), (decodeString(134, 945, (short)2932)), ctrl.state.records.get(0).get((decodeString(134, 945, (short)2932))), false);
                    ctrl.dataTable.setValue(ctrl.dataTable.navigator.current(), (decodeString(127, 945, (short)1369)), ctrl.state.records.get(0).get((decodeString(127, 945, (short)1369))), false);
                    ctrl.dataTable.setValue(ctrl.dataTable.navigator.current(), (decodeString(125, 945, (short)2122)), ctrl.state.records.get(0).get((decodeString(125, 945, (short)2122))), false);
                }
                // These two fields are copied on every existing-record line, whether or not a
                // promo key was present.
                ctrl.dataTable.setValue(ctrl.dataTable.navigator.current(), (decodeString(134, 959, (short)659)), ctrl.state.records.get(0).get((decodeString(134, 959, (short)659))), false);
                ctrl.dataTable.setValue(ctrl.dataTable.navigator.current(), (decodeString(134, 959, (short)651)), ctrl.state.records.get(0).get((decodeString(134, 959, (short)651))), false);
                // Saves copies of the record's 213 and 220 values under separate keys. The
                // comparison below checks whether the row's current 213 value still matches the
                // saved copy.
                ctrl.lineTable.setValue(ctrl.lineTable.navigator.current(), (decodeString((short)(EntryFormActivity.tableKey & 0x396), (short)(0x339 | (EntryFormActivity.tableKey & 0x396)), (short)2084)), ctrl.state.records.get(0).get((decodeString(135, 959, (short)213))), false);
                ctrl.lineTable.setValue(ctrl.lineTable.navigator.current(), (decodeString((short)(EntryFormActivity.tableKey & 0x396), (short)(0x339 | (EntryFormActivity.tableKey & 0x396)), (short)2094)), ctrl.state.records.get(0).get((decodeString(135, 959, (short)220))), false);
                // Unboxing cast: a null or non-Double value in this field throws here. The value
                // is the one set earlier on this path, either from the record or from
                // PrintConfig.defaultValue.
                double price = (Double) DataTable.getRowValue(ctrl.dataTable.navigator.current(), (decodeString(134, 957, (short)2726)));
                // The first value must be non-null, or equals throws. If the row's 213 value still
                // equals the saved copy, the 220 field is restored from its copy and the fixed
                // text is stored, and the price stays as read. Otherwise both texts are rebuilt
                // through the reflective method, and the price goes through applyRate.
                if(DataTable.getRowValue(ctrl.lineTable.navigator.current(), (decodeString((short)(EntryFormActivity.tableKey & 0x396), (short)(0x339 | (EntryFormActivity.tableKey & 0x396)), (short)2084))).equals(DataTable.getRowValue(ctrl.lineTable.navigator.current(), (decodeString(135, 959, (short)213))))) {
                    ctrl.lineTable.setValue(ctrl.lineTable.navigator.current(), (decodeString(135, 959, (short)220)), DataTable.getRowValue(ctrl.lineTable.navigator.current(), (decodeString((short)(EntryFormActivity.tableKey & 0x396), (short)(0x339 | (EntryFormActivity.tableKey & 0x396)), (short)2094))), false);
                    ctrl.lineTable.setValue(ctrl.lineTable.navigator.current(), (decodeString((short)(EntryFormActivity.tableKey & 0x397), (short)(0x33a | (EntryFormActivity.tableKey & 0x397)), (short)1422)), (decodeString(142, (short)EntryFormActivity.lookupTable[396], (short)2845)), false);
                }
                else {
                    // Places the data row's 213 value between two decoded pieces. A null there
                    // makes toString throw before any reflective call.
                    String firstText = new StringBuilder(decodeString(99, 942, (short)907)).append(DataTable.getRowValue(ctrl.dataTable.navigator.current(), (decodeString(135, 959, (short)213))).toString()).append(decodeString(142, 1018, (short)2845)).toString();
                    String firstExtra = decodeString(142, 974, (short)2807);
                    Object firstResult;
                    // Reflective call; its underlying exception is rethrown.
                    try {
                        // The class and method are looked up on each call and invoked as a static
                        // method with two String arguments. The call below repeats the same lookup
                        // and the same second argument.
                        firstResult = ReflectionLoader.forName("prn.\u025f").getMethod("\u02ca", new Class[]{ String.class, String.class }).invoke(null, new Object[]{ firstText, firstExtra });
                    } catch(Throwable thr) {
                        throw (thr.getCause());
                    }
                    // The first reflective result is stored on the data row. The second result, in
                    // contrast, goes to the line row's 1422 field.
                    ctrl.dataTable.setValue(ctrl.dataTable.navigator.current(), (decodeString(135, 959, (short)220)), firstResult, false);
                    // Combines the data row's 659 and 213 values with decoded separators. Either
                    // value being null throws at toString.
                    String secondText = new StringBuilder(decodeString(92, 942, (short)2471)).append(DataTable.getRowValue(ctrl.dataTable.navigator.current(), (decodeString(134, 959, (short)659))).toString()).append(decodeString(127, 1018, (short)922)).append(DataTable.getRowValue(ctrl.dataTable.navigator.current(), (decodeString(135, 959, (short)213))).toString()).append(decodeString(142, 1018, (short)2845)).toString();
                    String secondExtra = decodeString(142, 974, (short)2807);
                    Object secondResult;
                    try {
                        secondResult = ReflectionLoader.forName("prn.\u025f").getMethod("\u02ca", new Class[]{ String.class, String.class }).invoke(null, new Object[]{ secondText, secondExtra });
                    } catch(Throwable thr) {
                        throw (thr.getCause());
                    }
                    ctrl.lineTable.setValue(ctrl.lineTable.navigator.current(), (decodeString((short)(EntryFormActivity.tableKey & 0x397), (short)(0x33a | (EntryFormActivity.tableKey & 0x397)), (short)1422)), secondResult, false);
                    // Recomputes the price from the text just stored in the 1422 field. For
                    // example, if the read price was 10.0, the stored value is whatever applyRate
                    // returns for 10.0 and that text.
                    price = SettingsLoader.applyRate(price, (ctrl.lineTable.getStringValue((decodeString((short)(EntryFormActivity.tableKey & 0x397), (short)(0x33a | (EntryFormActivity.tableKey & 0x397)), (short)1422)))));
                }
                // Written on both sides of the comparison: the unchanged read value, or the
                // applyRate result.
                ctrl.dataTable.setValue(ctrl.dataTable.navigator.current(), (decodeString(131, 957, (short)964)), price, false);
                // These six fields use the same keys that the new-record branch fills from
                // ctrl.state. Here they are copied straight from the record instead.
                ctrl.lineTable.setValue(ctrl.lineTable.navigator.current(), (decodeString((short)(EntryFormActivity.tableKey & 0x380), (short)(0x33d | (EntryFormActivity.tableKey & 0x380)), (short)(EntryFormActivity.tableKey | (short)0x500))), ctrl.state.records.get(0).get((decodeString((short)(EntryFormActivity.tableKey & 0x380), (short)(0x33d | (EntryFormActivity.tableKey & 0x380)), (short)(EntryFormActivity.tableKey | (short)0x500)))), false);
                ctrl.lineTable.setValue(ctrl.lineTable.navigator.current(), (decodeString((short)(EntryFormActivity.tableKey & 0x39a), (short)(0x335 | (EntryFormActivity.tableKey & 0x39a)), (short)1241)), ctrl.state.records.get(0).get((decodeString((short)(EntryFormActivity.tableKey & 0x39a), (short)(0x335 | (EntryFormActivity.tableKey & 0x39a)), (short)1241))), false);
                ctrl.lineTable.setValue(ctrl.lineTable.navigator.current(), (decodeString((short)(EntryFormActivity.tableKey & 0x39a), (short)(0x335 | (EntryFormActivity.tableKey & 0x39a)), (short)1247)), ctrl.state.records.get(0).get((decodeString((short)(EntryFormActivity.tableKey & 0x39a), (short)(0x335 | (EntryFormActivity.tableKey & 0x39a)), (short)1247))), false);
                ctrl.lineTable.setValue(ctrl.lineTable.navigator.current(), (decodeString((short)(EntryFormActivity.tableKey & 0x39a), (short)(0x335 | (EntryFormActivity.tableKey & 0x39a)), (short)1229)), ctrl.state.records.get(0).get((decodeString((short)(EntryFormActivity.tableKey & 0x39a), (short)(0x335 | (EntryFormActivity.tableKey & 0x39a)), (short)1229))), false);
                ctrl.lineTable.setValue(ctrl.lineTable.navigator.current(), (decodeString((short)(EntryFormActivity.tableKey & 0x39a), (short)(0x335 | (EntryFormActivity.tableKey & 0x39a)), (short)1235)), ctrl.state.records.get(0).get((decodeString((short)(EntryFormActivity.tableKey & 0x39a), (short)(0x335 | (EntryFormActivity.tableKey & 0x39a)), (short)1235))), false);
                ctrl.lineTable.setValue(ctrl.lineTable.navigator.current(), (decodeString((short)(EntryFormActivity.tableKey & 0x39a), (short)(0x335 | (EntryFormActivity.tableKey & 0x39a)), (short)1218)), ctrl.state.records.get(0).get((decodeString((short)(EntryFormActivity.tableKey & 0x39a), (short)(0x335 | (EntryFormActivity.tableKey & 0x39a)), (short)1218))), false);
                ctrl.dataTable.setValue(ctrl.dataTable.navigator.current(), (decodeString(134, 957, (short)1862)), ctrl.state.records.get(0).get((decodeString(134, 957, (short)1862))), false);
                ctrl.dataTable.setValue(ctrl.dataTable.navigator.current(), (decodeString(134, 959, (short)1943)), ctrl.state.records.get(0).get((decodeString(134, 959, (short)1943))), false);
                // The record value under this key must be an AnalysisLoader, or the casts below
                // throw ClassCastException. Its type and method are stored as strings.
                if(ctrl.state.records.get(0).get((decodeString((short)(EntryFormActivity.tableKey & 0x396), (short)(0x33b | (EntryFormActivity.tableKey & 0x396)), (short)737))) != null) {
                    ctrl.lineTable.setValue(ctrl.lineTable.navigator.current(), (decodeString(131, 959, (short)1854)), ((AnalysisLoader)ctrl.state.records.get(0).get((decodeString((short)(EntryFormActivity.tableKey & 0x396), (short)(0x33b | (EntryFormActivity.tableKey & 0x396)), (short)737)))).type.toString(), false);
                    ctrl.lineTable.setValue(ctrl.lineTable.navigator.current(), (decodeString(130, 959, (short)575)), ((AnalysisLoader)ctrl.state.records.get(0).get((decodeString((short)(EntryFormActivity.tableKey & 0x396), (short)(0x33b | (EntryFormActivity.tableKey & 0x396)), (short)737)))).method.toString(), false);
                    // The map keys are not used. Each field's name serves both as the record key
                    // read and as the data row key written, so a name missing from the record
                    // writes null.
                    for (Map.Entry<String, AnalysisLoader.Field> entryAF : ((AnalysisLoader)ctrl.state.records.get(0).get((decodeString((short)(EntryFormActivity.tableKey & 0x396), (short)(0x33b | (EntryFormActivity.tableKey & 0x396)), (short)737)))).sklFields.entrySet()) {
                        ctrl.dataTable.setValue(ctrl.dataTable.navigator.current(), (entryAF.getValue().name), ctrl.state.records.get(0).get((entryAF.getValue().name)), false);
                    }
                }
            }
        }
        else {
            // New-record branch: a fresh row starts with both numeric fields at 0.0, and the total
            // comes from ctrl.state rather than the record.
            ctrl.dataTable.insert();
            ctrl.dataTable.setValue(ctrl.dataTable.navigator.current(), (decodeString(131, 957, (short)964)), 0.0, false);
            ctrl.dataTable.setValue(ctrl.dataTable.navigator.current(), (decodeString(134, 957, (short)2726)), 0.0, false);
            ctrl.lineTable.setValue(ctrl.lineTable.navigator.current(), (decodeString((short)(EntryFormActivity.tableKey & 0x380), (short)(0x33d | (EntryFormActivity.tableKey & 0x380)), (short)(EntryFormActivity.tableKey | (short)0x500))), ctrl.state.total, false);
            // Each optional amount is written only when its has-flag is set, and otherwise as
            // null. For example, with hasDiscount false and discount 5.0, this field still
            // receives null.
            ctrl.lineTable.setValue(ctrl.lineTable.navigator.current(), (decodeString((short)(EntryFormActivity.tableKey & 0x39a), (short)(0x335 | (EntryFormActivity.tableKey & 0x39a)), (short)1241)), (ctrl.state.hasDiscount ? Double.valueOf(ctrl.state.discount) : null), false);
            ctrl.lineTable.setValue(ctrl.lineTable.navigator.current(), (decodeString((short)(EntryFormActivity.tableKey & 0x39a), (short)(0x335 | (EntryFormActivity.tableKey & 0x39a)), (short)1247)), (ctrl.state.hasTax ? Double.valueOf(ctrl.state.tax) : null), false);
            ctrl.lineTable.setValue(ctrl.lineTable.navigator.current(), (decodeString((short)(EntryFormActivity.tableKey & 0x39a), (short)(0x335 | (EntryFormActivity.tableKey & 0x39a)), (short)1229)), (ctrl.state.hasFee ? Double.valueOf(ctrl.state.fee) : null), false);
            ctrl.lineTable.setValue(ctrl.lineTable.navigator.current(), (decodeString((short)(EntryFormActivity.tableKey & 0x39a), (short)(0x335 | (EntryFormActivity.tableKey & 0x39a)), (short)1235)), (ctrl.state.hasBonus ? Double.valueOf(ctrl.state.bonus) : null), false);
            ctrl.lineTable.setValue(ctrl.lineTable.navigator.current(), (decodeString((short)(EntryFormActivity.tableKey & 0x39a), (short)(0x335 | (EntryFormActivity.tableKey & 0x39a)), (short)1218)), (ctrl.state.hasExtra ? Double.valueOf(ctrl.state.extra) : null), false);
            // When editable, the record's 213 and 220 values are first saved under their copy keys
            // and then written back from those copies. After this the live fields and their copies
            // hold equal values.
            if(ctrl.state.editable) {
                ctrl.lineTable.setValue(ctrl.lineTable.navigator.current(), (decodeString((short)(EntryFormActivity.tableKey & 0x396), (short)(0x339 | (EntryFormActivity.tableKey & 0x396)), (short)2084)), ctrl.state.records.get(0).get((decodeString(135, 959, (short)213))), false);
                ctrl.lineTable.setValue(ctrl.lineTable.navigator.current(), (decodeString((short)(EntryFormActivity.tableKey & 0x396), (short)(0x339 | (EntryFormActivity.tableKey & 0x396)), (short)2094)), ctrl.state.records.get(0).get((decodeString(135, 959, (short)220))), false);
                ctrl.lineTable.setValue(ctrl.lineTable.navigator.current(), (decodeString(135, 959, (short)213)), DataTable.getRowValue(ctrl.lineTable.navigator.current(), (decodeString((short)(EntryFormActivity.tableKey & 0x396), (short)(0x339 | (EntryFormActivity.tableKey & 0x396)), (short)2084))), false);
                ctrl.lineTable.setValue(ctrl.lineTable.navigator.current(), (decodeString(135, 959, (short)220)), DataTable.getRowValue(ctrl.lineTable.navigator.current(), (decodeString((short)(EntryFormActivity.tableKey & 0x396), (short)(0x339 | (EntryFormActivity.tableKey & 0x396)), (short)2094))), false);
            }
            // This is the same fixed text that the existing-record path stores when the 213 value
            // is unchanged.
            ctrl.lineTable.setValue(ctrl.lineTable.navigator.current(), (decodeString((short)(EntryFormActivity.tableKey & 0x397), (short)(0x33a | (EntryFormActivity.tableKey & 0x397)), (short)1422)), (decodeString(142, (short)EntryFormActivity.lookupTable[396], (short)2845)), false);
            // A promo key and its name are set only when the state flag hasPromo is on and the
            // record holds a key. A key with no registry entry still gets stored, but without a
            // name.
            if(ctrl.state.hasPromo && ctrl.state.records.get(0).get((decodeString((short)(EntryFormActivity.tableKey & 0x39a), 945, (short)2677))) != null) {
                ctrl.lineTable.setValue(ctrl.lineTable.navigator.current(), (decodeString((short)(EntryFormActivity.tableKey & 0x39a), 945, (short)2677)), ctrl.state.records.get(0).get((decodeString((short)(EntryFormActivity.tableKey & 0x39a), 945, (short)2677))), false);
                Object promoKey = DataTable.getRowValue(ctrl.lineTable.navigator.current(), (decodeString((short)(EntryFormActivity.tableKey & 0x39a), 945, (short)2677)));
                DocPromotions.PromoItem promoItem = promoKey == null ? null : ctrl.promoRegistry.promos.get(promoKey);
                if(promoItem != null) {
                    ctrl.lineTable.setValue(ctrl.lineTable.navigator.current(), (decodeString((short)(EntryFormActivity.tableKey & 0x39a), 945, (short)2602)), promoItem.promoName, false);
                }
            }
        }
        // Reached by every path that does not throw, including the applied-promo path, which
        // inserts no row.
        ctrl.saveRow(ctrl.dataTable.navigator.current(), null, true);
        Intent intent = new Intent(prnView, GLDokQryEdit.class);
        // The static field is set before the activity starts, so any code reading
        // FormActivity3.instance afterwards sees this calling view.
        FormActivity3.instance = prnView;
        prnView.startActivity(intent);
    }

}
