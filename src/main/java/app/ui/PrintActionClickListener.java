/*
 * Handles a click on ItemEditActivity's save button according to its caption. One caption starts a
 * chain of checks that ends in a confirmation MessageDialog. The other calls startReversal, and
 * any other caption does nothing. In the chain, the code box is validated first, then the
 * read-only state and itemName choose the dialog and its listener. One itemName case first runs
 * three lookups keyed by itemCode through a class loaded by name to build the dialog text. Titles,
 * texts and query strings come from ItemEditActivity.decode.
 */
package app.ui;

import android.database.Cursor;

import net.cyneno.global2mobile.Controls.GLButton;

final class PrintActionClickListener implements GLButton.GLClickListener {
    private ItemEditActivity owner;

    PrintActionClickListener(ItemEditActivity activity) {
        this.owner = activity;
    }

    @Override
    public final void onClick() {
        try {
            // Only the first fixed caption enters this branch. The comparison is exact and
            // case-sensitive.
            if (this.owner.saveButton.caption.equals("\u0410\u043d\u0443\u043b\u0438\u0440\u0430\u0439")) {
                ItemEditActivity activity = this.owner;
                // If validate(false) fails, a dialog with no listeners appears, focus returns to
                // the code box, and nothing below runs.
                if (!activity.codeBox.validate(false)) {
                    new MessageDialog(activity.getWindow().getContext(), ItemEditActivity.decode(451, (short) 110, 1003),
                            ItemEditActivity.decode((short) (ItemEditActivity.codeSeed | 0x228), (short) 84, 1014),
                            ItemEditActivity.decode(365, (short) 117, (short) ItemEditActivity.codeTable[153]), null, null);
                    activity.codeBox.requestFocus();
                    return;
                }
                // Editable items go through the itemName checks below. A read-only item skips to
                // the last dialog, whose listener is StartTaskClickListener2.
                if (!activity.readOnly) {
                    // Only the first nine characters of itemName are compared, ignoring case, so
                    // itemName must have at least nine characters or substring throws. A match
                    // shows a dialog wired to AnnulDocumentTask.
                    if (activity.itemName.substring(0, 9).equalsIgnoreCase(
                            ItemEditActivity.decode(1108, (short) 110, (short) ItemEditActivity.codeTable[473]))) {
                        new MessageDialog(activity, ItemEditActivity.decode(451, (short) 110, 1003),
                                ItemEditActivity.decode((short) (ItemEditActivity.codeSeed | 0x129),
                                        (byte) ItemEditActivity.codeTable[811], (short) (ItemEditActivity.codeSeed | 0x368)),
                                ItemEditActivity.decode(373, (short) 114, 50), new AnnulDocumentTask(activity, activity), null);
                        return;
                    }
                    // Matches the whole itemName, ignoring case. This branch gathers three lookup
                    // results before choosing the dialog text.
                    if (activity.itemName.equalsIgnoreCase(ItemEditActivity.decode((short) (ItemEditActivity.codeSeed | 8),
                            (short) 110, (short) ItemEditActivity.codeTable[473]))) {
                        // The query places itemCode, as is, between two decoded parts.
                        String countQuery = new StringBuilder(ItemEditActivity.decode(307, (byte) ItemEditActivity.codeTable[9],
                                (short) ItemEditActivity.codeTable[859])).append(activity.itemCode)
                                .append(ItemEditActivity.decode(308, (short) 117, (short) ItemEditActivity.codeTable[14]))
                                .toString();
                        String countParam = ItemEditActivity.decode(828, (short) 118, (short) ItemEditActivity.codeTable[727]);
                        Object count;
                        try {
                            Object[] args = new Object[2];
                            args[1] = countParam;
                            args[0] = countQuery;
                            // Calls a static method taking two Strings on a class loaded by name.
                            // invoke wraps anything the method throws, so the catch rethrows the
                            // wrapped cause.
                            count = ReflectionLoader.forName("prn.\u025f").getMethod("\u02ca", String.class, String.class)
                                    .invoke(null, args);
                        } catch (Throwable e) {
                            throw e.getCause();
                        }
                        // The result must be an Integer. A value above 1 shows a dialog with no
                        // listeners and stops, so 0 or 1 continues.
                        if (((Integer) count).intValue() > 1) {
                            new MessageDialog(activity, ItemEditActivity.decode(451, (short) 110, 1003),
                                    ItemEditActivity.decode((short) (ItemEditActivity.codeSeed | 0x26d),
                                            (byte) -ItemEditActivity.codeTable[71], (short) ItemEditActivity.codeTable[780]),
                                    ItemEditActivity.decode(365, (short) 117, (short) ItemEditActivity.codeTable[153]), null, null);
                            return;
                        }
                        // The second lookup uses the same method with another query and parameter.
                        // Its result becomes resultText through toString.
                        String valueQuery = new StringBuilder(ItemEditActivity.decode((short) ItemEditActivity.codeSeed,
                                (byte) -ItemEditActivity.codeTable[117], (short) ItemEditActivity.codeTable[859]))
                                .append(activity.itemCode)
                                .append(ItemEditActivity.decode(1092, (short) 87, (short) ItemEditActivity.codeTable[14]))
                                .toString();
                        short seed = (short) (ItemEditActivity.codeSeed | 0x26d);
                        String valueParam = ItemEditActivity.decode(seed, (byte) (seed & 0x176),
                                (short) ItemEditActivity.codeTable[781]);
                        Object value;
                        try {
                            Object[] args = new Object[2];
                            args[1] = valueParam;
                            args[0] = valueQuery;
                            value = ReflectionLoader.forName("prn.\u025f").getMethod("\u02ca", String.class, String.class)
                                    .invoke(null, args);
                        } catch (Throwable e) {
                            throw e.getCause();
                        }
                        String resultText = value.toString();
                        // Defaults kept when the cursor has no rows: columnText is empty and
                        // flagged is 0.
                        String columnText = "";
                        int flagged = 0;
                        String cursorQuery = new StringBuilder(ItemEditActivity.decode((short) ItemEditActivity.codeTable[358],
                                (byte) ItemEditActivity.codeTable[14], (short) ItemEditActivity.codeTable[859]))
                                .append(activity.itemCode)
                                .append(ItemEditActivity.decode(1100, (short) 110, (short) ItemEditActivity.codeTable[14]))
                                .toString();
                        Cursor cursor;
                        try {
                            Object[] args = {cursorQuery};
                            // This method takes one String and returns a Cursor. Only its first
                            // row is read.
                            cursor = (Cursor) ReflectionLoader.forName("prn.\u025f").getMethod("\u02ce", String.class)
                                    .invoke(null, args);
                        } catch (Throwable e) {
                            throw e.getCause();
                        }
                        // moveToFirst is false for an empty result, which leaves the defaults.
                        // Otherwise, one named column gives columnText, and a second integer
                        // column sets flagged to 1 when it is above 0.
                        if (cursor.moveToFirst()) {
                            columnText = cursor.getString(cursor.getColumnIndex(ItemEditActivity.decode(612,
                                    (byte) -ItemEditActivity.codeTable[1], (short) (ItemEditActivity.codeTable[144] + 1))));
                            if (cursor.getInt(cursor.getColumnIndex(ItemEditActivity.decode(828, (short) 106,
                                    (short) ItemEditActivity.codeTable[95]))) > 0) {
                                flagged = 1;
                            } else {
                                flagged = 0;
                            }
                        }
                        // The cursor is closed before the message is built. Only the values
                        // already copied out are used afterwards.
                        cursor.close();
                        String message;
                        // There are four cases, depending on which of resultText and columnText
                        // are non-empty: both, only resultText, only columnText, or neither. The
                        // first and third cases insert an extra decoded part when flagged is 1.
                        // For example, a columnText with flagged 1 gives prefix, flag part, then
                        // ending.
                        if (!resultText.isEmpty() && !columnText.isEmpty()) {
                            StringBuilder builder = new StringBuilder(ItemEditActivity.decode(816,
                                    (byte) ItemEditActivity.codeTable[70], (short) ItemEditActivity.codeTable[575]));
                            String suffix;
                            if (flagged != 0) {
                                short tableValue = (short) ItemEditActivity.codeTable[14];
                                byte key = (byte) ItemEditActivity.codeTable[95];
                                suffix = ItemEditActivity.decode(tableValue, key, (short) (key | 0x3b0));
                            } else {
                                suffix = "";
                            }
                            message = builder.append(suffix).append(ItemEditActivity.decode(607,
                                    (byte) ItemEditActivity.codeTable[21], (short) (ItemEditActivity.codeSeed | 0x368)))
                                    .toString();
                        } else if (!resultText.isEmpty()) {
                            message = ItemEditActivity.decode((short) ItemEditActivity.codeTable[163],
                                    (byte) ItemEditActivity.codeTable[339], (short) ItemEditActivity.codeTable[575]);
                        } else if (!columnText.isEmpty()) {
                            StringBuilder builder = new StringBuilder(ItemEditActivity.decode(193,
                                    (byte) ItemEditActivity.codeTable[13], (short) ItemEditActivity.codeTable[575]));
                            String suffix;
                            if (flagged != 0) {
                                short tableValue = (short) ItemEditActivity.codeTable[14];
                                byte key = (byte) ItemEditActivity.codeTable[95];
                                suffix = ItemEditActivity.decode(tableValue, key, (short) (key | 0x3b0));
                            } else {
                                suffix = "";
                            }
                            message = builder.append(suffix).append(ItemEditActivity.decode(607,
                                    (byte) ItemEditActivity.codeTable[21], (short) (ItemEditActivity.codeSeed | 0x368)))
                                    .toString();
                        } else {
                            message = ItemEditActivity.decode((short) (ItemEditActivity.codeSeed | 0x129),
                                    (byte) ItemEditActivity.codeTable[811], (short) (ItemEditActivity.codeSeed | 0x368));
                        }
                        // ConfirmDialogOwner is given the activity along with both looked-up
                        // values, resultText and columnText.
                        new MessageDialog(activity, ItemEditActivity.decode(451, (short) 110, 1003), message,
                                ItemEditActivity.decode(373, (short) 114, 50),
                                new ConfirmDialogOwner(activity, resultText, columnText, activity), null);
                        return;
                    }
                    // An itemName that matches none of the three recognised names throws a
                    // RuntimeException whose message ends with itemName.
                    if (!activity.itemName.equalsIgnoreCase(ItemEditActivity.decode(395, (short) 108,
                            (short) ItemEditActivity.codeTable[473]))) {
                        throw new RuntimeException(new StringBuilder(ItemEditActivity.decode(664,
                                (byte) ItemEditActivity.codeTable[70], (short) (ItemEditActivity.codeTable[345] + 1)))
                                .append(activity.itemName).toString());
                    }
                    // The third recognised itemName shows a confirmation whose listener is
                    // CancelDocumentListener.
                    new MessageDialog(activity, ItemEditActivity.decode(451, (short) 110, 1003),
                            ItemEditActivity.decode((short) (ItemEditActivity.codeSeed | 0x129),
                                    (byte) ItemEditActivity.codeTable[811], (short) (ItemEditActivity.codeSeed | 0x368)),
                            ItemEditActivity.decode(373, (short) 114, 50), new CancelDocumentListener(activity, activity), null);
                    return;
                }
                new MessageDialog(activity, ItemEditActivity.decode(451, (short) 110, 1003),
                        ItemEditActivity.decode(557, (byte) ItemEditActivity.codeTable[19], 1005),
                        ItemEditActivity.decode(373, (short) 114, 50), new StartTaskClickListener2(activity), null);
                return;
            }
            // Reached only when the caption is not the first one. The second fixed caption starts
            // the reversal, and any other caption is ignored.
            if (this.owner.saveButton.caption.equals("\u0421\u0442\u043e\u0440\u043d\u0438\u0440\u0430\u0439")) {
                this.owner.startReversal();
            }
        } catch (Throwable t) {
            // Checked throwables, including causes unwrapped from the reflective calls, pass out
            // unwrapped even though onClick declares none.
            throw sneakyThrow(t);
        }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
