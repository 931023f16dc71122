/*
 * On confirmation, moves an S25 printer task to the next marker position after its current index,
 * wrapping to the first marker when none follows. It reads a command result, records the offset of
 * every one-character token match, then sends two positioning commands for the chosen offset
 * followed by four key presses. The outcome goes into the finished flag of the stored printer
 * task, which ends false for a negative index, for other printer kinds, or for fewer than two
 * matches.
 */
package app.ui;

final class RowSelectionHandler implements DokumentTask.DialogListener {
    private PrinterTask state;

    RowSelectionHandler(PrinterTask task) {
        this.state = task;
    }

    @Override
    public final void onConfirm(FormActivity3 baseActivity, DokumentTask task) {
        PrinterTask task2 = this.state;
        int value = task.getIndex();
        boolean finished = false;
        if (value >= 0) {
            int[] numArr = null;
            if (task.kind.equals(PrintConfig.PrinterModel.S25)) {
                int[] positions;
                int count = 0;
                // Collect every position in the command result that matches the decoded token
                String str = new String(task.applyCommand((byte) 35, task.buildCommand(DokumentTask.decodeString((short) DokumentTask.codes[684], (short) DokumentTask.codes[127], (short) (DokumentTask.codes[127] | 11456)), (byte) 0), true).payload).substring(2);
                for (int i = 0; i < str.length(); i++) {
                    if (str.substring(i, i + 1).equals(DokumentTask.decodeString((short) DokumentTask.codes[750], (short) DokumentTask.codes[127], (short) (DokumentTask.codes[127] | 11493)))) {
                        count++;
                    }
                }
                // The first pass only sizes the array, and the second fills it with the offsets in
                // increasing order.
                positions = new int[count];
                int i2 = 0;
                for (int j = 0; j < str.length(); j++) {
                    if (str.substring(j, j + 1).equals(DokumentTask.decodeString((short) DokumentTask.codes[750], (short) DokumentTask.codes[127], (short) (DokumentTask.codes[127] | 11493)))) {
                        positions[i2] = j;
                        i2++;
                    }
                }
                numArr = positions;
            }
            // With a single match there is no other position to move to, so the flag stays false.
            if (numArr != null && numArr.length > 1) {
                // Move to the first position after the current index
                for (int i3 = 0; i3 < numArr.length; i3++) {
                    // Example: with offsets 3, 9 and 15 and an index of 9, the first larger offset
                    // is 15. With an index of 15 none is larger, so it wraps to 3.
                    if (numArr[i3] > value && task.kind.equals(PrintConfig.PrinterModel.S25)) {
                        task.applyCommand((byte) 35, task.buildCommand(String.valueOf(numArr[i3]), (byte) 0), true);
                        task.applyCommand((byte) 108, task.buildCommand(String.valueOf(numArr[i3]), (byte) 0), true);
                        for (int i4 = 0; i4 < 4; i4++) {
                            task.sendKey(true, false);
                        }
                        // Returning here skips the final assignment at the end, which would
                        // otherwise overwrite the flag.
                        task2.finished = true;
                        return;
                    }
                }
                // None follows the current index: wrap around to the first position
                if (task.kind.equals(PrintConfig.PrinterModel.S25)) {
                    task.applyCommand((byte) 35, task.buildCommand(String.valueOf(numArr[0]), (byte) 0), true);
                    task.applyCommand((byte) 108, task.buildCommand(String.valueOf(numArr[0]), (byte) 0), true);
                    for (int i5 = 0; i5 < 4; i5++) {
                        task.sendKey(true, false);
                    }
                    finished = true;
                }
            }
        }
        task2.finished = finished;
    }
}
