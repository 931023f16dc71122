/*
 * Confirm handler for a DokumentTask that, when the owner's parent is a RecordListActivity, finds
 * the row for owner.itemsKey in one of that screen's tables, runs a reflectively loaded call built
 * around that id, and marks a field of the row true when the call returns true.
 */
package app.ui;

final class ReflectiveActionHandler implements DokumentTask.DialogListener {
    private PaymentActivity owner;

    ReflectiveActionHandler(PaymentActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void onConfirm(FormActivity3 activity, DokumentTask task) {
        try {
            // Any other parent, or none, makes confirming do nothing.
            if (owner.parentActivity instanceof RecordListActivity) {
                RecordListActivity listActivity = (RecordListActivity) owner.parentActivity;
                String documentId = owner.itemsKey;
                DataTable comboField = listActivity.getComboField(RecordListActivity.decodeString((short) 1010, 108, (short) 311));
                DataRow row = SettingsLoader.findRecord(comboField.rows,
                        RecordListActivity.decodeString((short) (RecordListActivity.stringKey | 0x328), 112, (short) 99), documentId);
                // Without a matching row no call is made.
                if (row != null) {
                    // The id is placed between decoded text pieces to form the first argument of
                    // the call.
                    String argument = new StringBuilder(RecordListActivity.decodeString((short) 943, (byte) RecordListActivity.stringTable[1], (short) 899))
                            .append(RecordListActivity.decodeString((short) 955, 106, (short) 88))
                            .append(RecordListActivity.decodeString((short) 1026, 103, (short) RecordListActivity.stringTable[447])).append(documentId)
                            .append(RecordListActivity.decodeString((short) 1019, 117, (short) RecordListActivity.stringTable[672])).toString();
                    String option = RecordListActivity.decodeString((short) 992, 117, (short) RecordListActivity.stringTable[175]);
                    Object result;
                    try {
                        result = ReflectionLoader.forName("prn.\u025f").getMethod("\u02ca", String.class, String.class)
                                .invoke(null, argument, option);
                    } catch (Throwable e) {
                        // Unwraps the reflection wrapper so the invoked method's own exception
                        // reaches the outer catch.
                        throw e.getCause();
                    }
                    // The result is unboxed as Boolean, so null or another type throws instead of
                    // being read as false.
                    if ((Boolean) result) {
                        // The field is written between edit and postChanges, with setValue's last
                        // flag false.
                        comboField.edit();
                        comboField.setValue(row, RecordListActivity.decodeString((short) 946, 105, (short) 956), Boolean.valueOf(true), false);
                        comboField.postChanges();
                    }
                }
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The erased cast rethrows the original throwable unchanged; the declared return only lets
        // callers write throw.
        throw (T) thrown;
    }
}
