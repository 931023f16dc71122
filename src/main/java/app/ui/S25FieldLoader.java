/*
 * On confirmation, adds the activity's two arrays of text lines to the task as numbered items,
 * laid out by printer model. For FMP10EKL, FMP10KL, A1KL and SX01 it writes six first lines
 * numbered 0 to 5 and two second lines numbered 6 and 7, each with flag 43. For S25 it numbers all
 * lines from 1 onward with flag 73. Other models get no items.
 */
package app.ui;

final class S25FieldLoader implements DokumentTask.DialogListener {
    private MultiLineEntryActivity state;

    S25FieldLoader(MultiLineEntryActivity state) {
        this.state = state;
    }

    @Override
    public final void onConfirm(FormActivity3 context, DokumentTask task) {
        byte flags;
        String[] lines = this.state.firstLines;
        String[] payload = this.state.secondLines;

        if (task.type.equals(PrintConfig.PrinterModel.FMP10EKL) || task.type.equals(PrintConfig.PrinterModel.FMP10KL) || task.type.equals(PrintConfig.PrinterModel.A1KL) || task.type.equals(PrintConfig.PrinterModel.SX01)) {
            flags = (byte) 43;
            // Indexes 0 to 5 and 0 to 1 are read regardless of array length, so firstLines needs
            // at least six entries and secondLines at least two.
            for (int i = 0; i <= 5; i++) {
                task.addItem(flags, task.encodeField(String.valueOf(i) + lines[i], (byte) 0), true);
            }

            flags = (byte) 43;
            for (int i = 0; i <= 1; i++) {
                task.addItem(flags, task.encodeField(String.valueOf(i + 6) + payload[i], (byte) 0), true);
            }
        } else if (task.type.equals(PrintConfig.PrinterModel.S25)) {
            for (int i2 = 1; i2 <= lines.length; i2++) {
                short offset = (short) DokumentTask.cipherData[1887];
                short key = (short) DokumentTask.cipherData[127];
                // Each item's text is the line number, then the string from
                // DokumentTask.decryptString built from fixed cipherData entries, then the line.
                task.addItem((byte) 73, task.encodeField(String.valueOf(i2) + DokumentTask.decryptString(offset, key, (short) (key | 0x2cc4)) + lines[i2 - 1], (byte) 0), true);
            }

            for (int i2 = 1; i2 <= payload.length; i2++) {
                short offset = (short) DokumentTask.cipherData[1887];
                short key = (short) DokumentTask.cipherData[127];
                // Numbering continues after the first array: with 4 first lines, the second lines
                // get numbers 5, 6 and so on.
                task.addItem((byte) 73, task.encodeField(String.valueOf(String.valueOf(lines.length + i2)) + DokumentTask.decryptString(offset, key, (short) (key | 0x2cc4)) + payload[i2 - 1], (byte) 0), true);
            }
        }
    }
}
