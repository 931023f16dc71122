/*
 * Reacts to a dialog click by finishing the owner RecordEditActivity's document. Database access
 * goes through one static method looked up by reflection: the one-string form runs a statement,
 * and the two-string form returns a value. Owner fields are written in order: secondaryValue and
 * total from the database, then amount and pendingValue from total and paymentType. proceed reads
 * them last. Any failure leaves unchecked through sneakyThrow.
 */
package app.ui;

import android.content.DialogInterface;

/**
 * Dialog click handler that finalizes the owner's document. One record key hands control to a
 * DokumentTask. Any other key marks the document, runs the save steps and then calls proceed.
 */
final class SaveDocClickListener implements android.content.DialogInterface.OnClickListener {

    RecordEditActivity owner;

    SaveDocClickListener(RecordEditActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
        try {
            // For this record key the update, total and save steps below are all skipped, and
            // DokumentTask takes over with the three callbacks.
            if (this.owner.recordKey.equals("\u0421\u0442\u043e\u0440\u043d\u043e")) {
                new DokumentTask((FormActivity3) this.owner.nextButton.getContext(), new EmptyDialogCallback(this),
                        new RetryPrintCallback(this),
                        new StornoCallback(this), true, (byte) 0);
                return;
            }

            // Sets dokiswork to 3 on the document header row whose doksys matches the owner's
            // docSys.
            String updateSql = "update dokshapka set dokiswork=3 where doksys = '"
                    + this.owner.docSys + "'";
            // The database helper class and its method are resolved by name at runtime
            try {
                Object[] args = {updateSql};
                ReflectionLoader.forName("prn.\u025f").getMethod("\u02ca", String.class).invoke(null, args);
            } catch (Throwable e) {
                // Rethrows the cause of the reflective failure, such as an exception raised by the
                // invoked method.
                throw e.getCause();
            }
            BarcodeLookup.commitNumber("doknomsklstr", 10);

            // Runs only when invoicing is enabled and the selected record's faktura flag is true.
            // It replaces secondaryValue and reloads total from that document's doksumcen.
            if (PrintConfig.fakturaEnabled
                    && (Boolean) DataTable.createQuery(this.owner.dataTable.navigator.getSelectedRecord(), "faktura")) {
                this.owner.secondaryValue = BarcodeLookup.fetchSumKey(this.owner.docSys, false);
                String selectSql = "select doksumcen from dokshapka where doksys='"
                        + this.owner.secondaryValue + "'";
                Object result;
                try {
                    Object[] args = new Object[2];
                    // The second argument passes "N" to the two-string form, whose result is cast
                    // to Double.
                    args[1] = "N";
                    args[0] = selectSql;
                    result = ReflectionLoader.forName("prn.\u025f")
                            .getMethod("\u02ca", String.class, String.class).invoke(null, args);
                } catch (Throwable e) {
                    throw e.getCause();
                }
                this.owner.total = (Double) result;
            }

            RecordEditActivity localRecordEditActivity1 = this.owner;
            // The built statement runs only for a positive total. A zero or negative total skips
            // it.
            if (localRecordEditActivity1.total > 0.0) {
                StringBuilder localStringBuilder = new StringBuilder(RecordEditActivity.decodeString((short) 952, 114,
                        (short) (RecordEditActivity.encodedOffset + 4)))
                        .append(SettingsLoader.formatNumber(Double.valueOf(localRecordEditActivity1.total), 2))
                        .append(RecordEditActivity.decodeString((short) 1013, 1156,
                                (short) -RecordEditActivity.encodedData[4]))
                        .append(localRecordEditActivity1.docSys);
                short k = (short) (RecordEditActivity.encodedOffset | 0x340);
                short m = (short) RecordEditActivity.encodedData[6];
                String str = localStringBuilder.append(RecordEditActivity.decodeString(k, m, (short) m)).toString();
                try {
                    Object[] args = {str};
                    ReflectionLoader.forName("prn.\u025f").getMethod("\u02ca", String.class).invoke(null, args);
                } catch (Throwable e) {
                    throw e.getCause();
                }
            }
            DataTable localDataTable = localRecordEditActivity1.dataTable;
            String str2 = RecordEditActivity.decodeString((short) (RecordEditActivity.encodedOffset | 0x305), 475,
                    (short) RecordEditActivity.encodedData[8]);
            // Buffers the text of the selected record's field named by the decoded key.
            BarcodeLookup.saveToBuffer(DataTable.createQuery(localDataTable.navigator.getSelectedRecord(), str2).toString());
            // Applies only with autoCorrection and a positive total. Payment types other than Broi
            // and BroiSKarta get an amount of 0. Those two get the full total plus a pending
            // value; for example, a total of 12.50 gives amount 12.50 and pendingValue computed
            // from docSys and 12.50.
            if (localRecordEditActivity1.total > 0.0 && PrintConfig.autoCorrection) {
                if (!localRecordEditActivity1.paymentType.equals(PrintConfig.PaymentType.Broi)
                        && !localRecordEditActivity1.paymentType.equals(PrintConfig.PaymentType.BroiSKarta)) {
                    localRecordEditActivity1.amount = 0.0D;
                } else {
                    localRecordEditActivity1.amount = localRecordEditActivity1.total;
                    if (PrintConfig.autoCorrection && localRecordEditActivity1.amount > 0.0D) {
                        localRecordEditActivity1.pendingValue = BarcodeLookup.computePendingValue(
                                localRecordEditActivity1.docSys, localRecordEditActivity1.amount);
                    }
                }
            }
            // Runs last, after every save step. The DokumentTask branch returns before reaching
            // it.
            localRecordEditActivity1.proceed();
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
