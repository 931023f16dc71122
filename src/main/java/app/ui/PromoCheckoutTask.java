/*
 * Runs as a callback that finishes a promotion step and then opens DocumentEditActivity2 from the
 * calling activity. For a record that is not new, one header field of state.records.get(0) chooses
 * the path. When that field is null, a promotion is looked up in promoRegistry by another header
 * field; it must be of type PromoPaket and is then applied, or a RuntimeException stops
 * everything. When the field is set, a new row is inserted into activity.table and filled from the
 * header, the current sourceTable row and values derived from them. New records skip both paths
 * and go straight to applyRows and the launch.
 */
package app.ui;

import android.content.Intent;

final class PromoCheckoutTask
    implements BaseFormActivity.Callback
{
    @Override
    public final void onResult(FormActivity3 paramBaseActivity)
        throws Throwable
    {
        // dialog is only ever assigned activity, so each dialog.x below reads the same activity
        // fields.
        DocumentEditActivity3 dialog;
        // With newRecord true, no branch here runs, and control falls through to applyRows and the
        // launch.
        if (!activity.state.newRecord)
            if (activity.state.records.get(0).get(DocumentEditActivity3.decodeString(289, 114, (short)(DocumentEditActivity3.keySeed | 0x380))) == null)
            {
                //proverka promoprofilog
                DocPromotions registry = activity.promoRegistry;
                // The promotion key comes from the same header record. A null key yields no item,
                // and the check below turns that into an exception.
                Object promoKey = activity.state.records.get(0).get(DocumentEditActivity3.decodeString(1585, 116, 944));
                DocPromotions.PromoItem promoitem;
                if (promoKey == null)
                    promoitem = null;
                else
                    promoitem = registry.promos.get(promoKey);
                // A missing promotion, or one of any type other than PromoPaket, throws here, so
                // neither applyRows nor the launch of the next activity happens.
                if (promoitem == null || !promoitem.promoType.equals(PrintConfig.PriceRuleType.PromoPaket))
                    throw new RuntimeException(DocumentEditActivity3.decodeString(386, (byte)DocumentEditActivity3.keyTable[638], 985));
                promoitem.apply();
            }
            else
            {
                // The line number is fetched before insert() runs and is stored in the new row
                // further down.
                Integer integer = BarcodeLookup.nextLineNumber(activity);
                // Every setValue that follows writes to table.navigator.currentRow(), so the
                // values go to whichever row is current after insert().
                activity.table.insert();
                dialog = activity;
                dialog.table.setValue(dialog.table.navigator.currentRow(), DocumentEditActivity3.decodeString(1491, 117, 956), dialog.docSys, false);
                dialog = activity;
                dialog.table.setValue(dialog.table.navigator.currentRow(), DocumentEditActivity3.decodeString((short)(DocumentEditActivity3.keySeed & 0xef), 114, 956), integer, false);
                dialog = activity;
                // This column is copied from the row currently selected in sourceTable, not from
                // the header record.
                dialog.table.setValue(dialog.table.navigator.currentRow(), DocumentEditActivity3.decodeString(890, 115, 947), DataTable.getRowValue(dialog.sourceTable.navigator.currentRow(), DocumentEditActivity3.decodeString(754, 112, 956)), false);
                dialog = activity;
                // This column always starts at a fixed 1.0.
                dialog.table.setValue(dialog.table.navigator.currentRow(), DocumentEditActivity3.decodeString(999, 113, 947), Double.valueOf(1D), false);
                dialog = activity;
                dialog.table.setValue(dialog.table.navigator.currentRow(), DocumentEditActivity3.decodeString(1624, 114, 955), DataTable.getRowValue(dialog.sourceTable.navigator.currentRow(), DocumentEditActivity3.decodeString(1624, 114, 955)), false);
                // Two columns depend on this test. With promoEnabled set and the header field
                // present, both come from header fields. Otherwise one copies the header value
                // under its own key and the other becomes 0.0.
                if (PrintConfig.promoEnabled && activity.state.records.get(0).get(DocumentEditActivity3.decodeString(1107, 108, 990)) != null)
                {
                    dialog = activity;
                    dialog.table.setValue(dialog.table.navigator.currentRow(), DocumentEditActivity3.decodeString(111, 115, (short)(DocumentEditActivity3.keySeed | 0x380)), activity.state.records.get(0).get(DocumentEditActivity3.decodeString(160, 109, 990)), false);
                    dialog = activity;
                    dialog.table.setValue(dialog.table.navigator.currentRow(), DocumentEditActivity3.decodeString(1593, 114, 956), activity.state.records.get(0).get(DocumentEditActivity3.decodeString(1505, 108, 990)), false);
                } else
                {
                    dialog = activity;
                    dialog.table.setValue(dialog.table.navigator.currentRow(), DocumentEditActivity3.decodeString(111, 115, (short)(DocumentEditActivity3.keySeed | 0x380)), activity.state.records.get(0).get(DocumentEditActivity3.decodeString(111, 115, (short)(DocumentEditActivity3.keySeed | 0x380))), false);
                    dialog = activity;
                    dialog.table.setValue(dialog.table.navigator.currentRow(), DocumentEditActivity3.decodeString(1593, 114, 956), Double.valueOf(0.0D), false);
                }
                dialog = activity;
                Object obj = dialog.state.records.get(0).get(DocumentEditActivity3.decodeString(118, 115, (short)(DocumentEditActivity3.keySeed | 0x380)));
                // d is read back from the row just filled, so it holds the header amount or the
                // 0.0 chosen above. The cast needs that value to be a non-null Double.
                double d = ((Double)DataTable.getRowValue(activity.table.navigator.currentRow(), DocumentEditActivity3.decodeString(1593, 114, 956))).doubleValue();
                // s keeps this default unless the mismatch branch below replaces it. Either way it
                // is written to the row later.
                String s = DocumentEditActivity3.decodeString(1624, 122, (short)(DocumentEditActivity3.keyTable[372] - 1));
                // d1 needs the header value to be a non-null Double, or the cast or the unboxing
                // throws.
                double d1 = ((Double)activity.state.records.get(0).get(DocumentEditActivity3.decodeString(661, 111, 956))).doubleValue();
                // The branch runs when the row's value for this key differs from the header's, for
                // example when the promoEnabled path copied it from a different header field.
                if (!DataTable.getRowValue(activity.table.navigator.currentRow(), DocumentEditActivity3.decodeString(111, 115, (short)(DocumentEditActivity3.keySeed | 0x380))).equals(activity.state.records.get(0).get(DocumentEditActivity3.decodeString(111, 115, (short)(DocumentEditActivity3.keySeed | 0x380)))))
                {
                    dialog = activity;
                    // The first query string joins a fixed prefix, a header value, a separator,
                    // the row's value and a fixed suffix. The result of the call replaces s.
                    StringBuilder stringbuilder = new StringBuilder(DocumentEditActivity3.decodeString(1570, (byte)-DocumentEditActivity3.keyTable[278], 941))
                        .append(dialog.state.records.get(0).get(DocumentEditActivity3.decodeString(289, 114, (short)(DocumentEditActivity3.keySeed | 0x380))).toString())
                        .append(DocumentEditActivity3.decodeString(619, 107, 1017));
                    String s1 = stringbuilder.append(DataTable.getRowValue(dialog.table.navigator.currentRow(), DocumentEditActivity3.decodeString(111, 115, (short)(DocumentEditActivity3.keySeed | 0x380))).toString())
                        .append(DocumentEditActivity3.decodeString(1624, 122, 1017)).toString();
                    String s2 = DocumentEditActivity3.decodeString(1616, 122, 973);
                    Object obj1;
                    try
                    {
                        // The static two-String method is looked up by name through
                        // ReflectionLoader on each call and invoked with a null receiver. Its
                        // return value is turned into a String with toString().
                        obj1 = ReflectionLoader.forName("prn.\u025f").getMethod("\u02ca", new Class[] {
                            String.class, String.class
                        }).invoke(null, new Object[] {
                            s1, s2
                        });
                    }
                    catch (Throwable throwable)
                    {
                        // Rethrowing the cause lets a failure inside the invoked method surface as
                        // that method's own exception rather than the reflection wrapper; the
                        // throws Throwable clause allows this.
                        throw throwable.getCause();
                    }
                    s = obj1.toString();
                    StringBuilder stringbuilder1 = new StringBuilder(DocumentEditActivity3.decodeString(551, (byte)DocumentEditActivity3.keyTable[281], 941));
                    // The second query string is built only from the row's value. Its result
                    // replaces obj, the value written to the row later.
                    String s3 = stringbuilder1.append(DataTable.getRowValue(dialog.table.navigator.currentRow(), DocumentEditActivity3.decodeString(111, 115, (short)(DocumentEditActivity3.keySeed | 0x380))).toString())
                        .append(DocumentEditActivity3.decodeString(1624, 122, 1017)).toString();
                    String s4 = DocumentEditActivity3.decodeString(1616, 122, 973);
                    Object obj2;
                    try
                    {
                        obj2 = ReflectionLoader.forName("prn.\u025f").getMethod("\u02ca", new Class[] {
                            String.class, String.class
                        }).invoke(null, new Object[] {
                            s3, s4
                        });
                    }
                    catch (Throwable throwable1)
                    {
                        throw throwable1.getCause();
                    }
                    obj = obj2.toString();
                    // Only on this path do both amounts go through applyRate with the new s.
                    // Otherwise d and d1 are written as read.
                    d = SettingsLoader.applyRate(d, s);
                    d1 = SettingsLoader.applyRate(d1, s);
                }
                dialog = activity;
                dialog.table.setValue(dialog.table.navigator.currentRow(), DocumentEditActivity3.decodeString(118, 115, (short)(DocumentEditActivity3.keySeed | 0x380)), obj, false);
                dialog = activity;
                dialog.table.setValue(dialog.table.navigator.currentRow(), DocumentEditActivity3.decodeString(937, 113, (short)(DocumentEditActivity3.keySeed | 0x380)), s, false);
                dialog = activity;
                // The row now receives d, the raw header amount and d1. Take no conversion, an
                // amount of 10 chosen earlier and a header amount of 4: d is 10 and d1 is 4, so
                // both differences below are 10 - 4 = 6. On the 0.0 path both are -4.
                dialog.table.setValue(dialog.table.navigator.currentRow(), DocumentEditActivity3.decodeString(661, 111, 956), Double.valueOf(d), false);
                dialog = activity;
                // This copy takes the header amount as it is, even when d1 was converted from it.
                dialog.table.setValue(dialog.table.navigator.currentRow(), DocumentEditActivity3.decodeString(604, 108, 956), activity.state.records.get(0).get(DocumentEditActivity3.decodeString(661, 111, 956)), false);
                dialog = activity;
                dialog.table.setValue(dialog.table.navigator.currentRow(), DocumentEditActivity3.decodeString(1322, 111, 956), Double.valueOf(d1), false);
                dialog = activity;
                // The difference uses values read back from the row. It is d after any conversion
                // minus the unconverted header amount.
                dialog.table.setValue(dialog.table.navigator.currentRow(), DocumentEditActivity3.decodeString(210, 104, 956), Double.valueOf(((Double)DataTable.getRowValue(dialog.table.navigator.currentRow(), DocumentEditActivity3.decodeString(661, 111, 956))).doubleValue() - ((Double)DataTable.getRowValue(dialog.table.navigator.currentRow(), DocumentEditActivity3.decodeString(604, 108, 956))).doubleValue()), false);
                dialog = activity;
                // This difference subtracts d1 from the unconverted amount chosen earlier, so
                // after a conversion it can differ from the previous one.
                dialog.table.setValue(dialog.table.navigator.currentRow(), DocumentEditActivity3.decodeString(133, 107, 956), Double.valueOf(((Double)DataTable.getRowValue(dialog.table.navigator.currentRow(), DocumentEditActivity3.decodeString(1593, 114, 956))).doubleValue() - ((Double)DataTable.getRowValue(dialog.table.navigator.currentRow(), DocumentEditActivity3.decodeString(1322, 111, 956))).doubleValue()), false);
                dialog = activity;
                // The remaining columns are copied straight from the header record. Some take a
                // header value stored under a different key, and one reads the header's original
                // obj value rather than the replaced one.
                dialog.table.setValue(dialog.table.navigator.currentRow(), DocumentEditActivity3.decodeString(289, 114, (short)(DocumentEditActivity3.keySeed | 0x380)), activity.state.records.get(0).get(DocumentEditActivity3.decodeString(289, 114, (short)(DocumentEditActivity3.keySeed | 0x380))), false);
                dialog = activity;
                dialog.table.setValue(dialog.table.navigator.currentRow(), DocumentEditActivity3.decodeString(281, 114, (short)(DocumentEditActivity3.keySeed | 0x380)), activity.state.records.get(0).get(DocumentEditActivity3.decodeString(281, 114, (short)(DocumentEditActivity3.keySeed | 0x380))), false);
                dialog = activity;
                dialog.table.setValue(dialog.table.navigator.currentRow(), DocumentEditActivity3.decodeString((short)(DocumentEditActivity3.keySeed | 0x480), 112, 956), activity.state.records.get(0).get(DocumentEditActivity3.decodeString(111, 115, (short)(DocumentEditActivity3.keySeed | 0x380))), false);
                dialog = activity;
                dialog.table.setValue(dialog.table.navigator.currentRow(), DocumentEditActivity3.decodeString(1224, 112, 956), activity.state.records.get(0).get(DocumentEditActivity3.decodeString(118, 115, (short)(DocumentEditActivity3.keySeed | 0x380))), false);
                dialog = activity;
                dialog.table.setValue(dialog.table.navigator.currentRow(), DocumentEditActivity3.decodeString(928, 114, 947), activity.state.records.get(0).get(DocumentEditActivity3.decodeString(970, 108, 956)), false);
                dialog = activity;
                dialog.table.setValue(dialog.table.navigator.currentRow(), DocumentEditActivity3.decodeString(1093, 114, 956), activity.state.records.get(0).get(DocumentEditActivity3.decodeString(1093, 114, 956)), false);
            }
        dialog = activity;
        // applyRows runs on every path that does not throw, including new records, and always for
        // the current table row.
        dialog.applyRows(dialog.table.navigator.currentRow(), null, true);
        Intent intent = new Intent(paramBaseActivity, DocumentEditActivity2.class);
        // The caller is stored in the static FormActivity3.instance before startActivity is
        // called, so the field is already set when DocumentEditActivity2 is launched.
        FormActivity3.instance = paramBaseActivity;
        paramBaseActivity.startActivity(intent);
    }

    PromoCheckoutTask(DocumentEditActivity3 documenteditactivity3)
    {
        activity = documenteditactivity3;
    }

    private DocumentEditActivity3 activity;
}
