/*
 * Printer dialog callback that toggles a one-character setting inside a status string read from an
 * S25-model printer and records the result in the owning PrintActivity's finished flag. It reads
 * the string with command 101, finds a marker, flips the character after it between two decoded
 * values, and writes the edited string back with command 69. When the new value is the onKey value
 * it also sends command 108 with tv.count() and calls step four times. For any other model nothing
 * is sent and finished becomes false.
 */
package app.ui;

final class StatusCallback implements DokumentTask.DialogListener {

    private PrintActivity owner;


    StatusCallback(PrintActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void onConfirm(FormActivity3 sender, DokumentTask tv) {
        PrintActivity v = owner;
        boolean finish = false;

        if (tv.kind.equals(PrintConfig.PrinterModel.S25)) {

            String response = new String(tv.sendCommand((byte) 101,
                    tv.position, true).content);
            short markerKey = (short) DokumentTask.encodedChars[1887];
            short salt = (short) DokumentTask.encodedChars[127];
            // once is the single character right after the first marker; if the marker is absent
            // indexOf gives -1, so once becomes the first character.
            String once = response.substring(
                    response.indexOf(
                            DokumentTask.decode(markerKey, salt, (short) (salt | 0x2cc4)))
                            + 1,
                    response.indexOf(
                            DokumentTask.decode(markerKey, salt, (short) (salt | 0x2cc4))) + 2);
            short offKey = (short) DokumentTask.encodedChars[1105];
            short onKey = (short) DokumentTask.encodedChars[750];
            String wording = "";

            if (once.equals(DokumentTask.decode(offKey, salt, (short) (salt | 0x2cea)))) {
                wording = DokumentTask.decode(onKey, salt, (short) (salt | 0x2ce5));
            } else {
                wording = DokumentTask.decode(offKey, salt, (short) (salt | 0x2cea));
            }

            // The rewritten string keeps everything up to and including the marker, puts wording
            // in place of that one character, then keeps the rest.
            tv.sendCommand((byte) 69,
                    tv.transform(String.valueOf(response.substring(0,
                            response.indexOf(DokumentTask.decode(markerKey, salt, (short) (salt | 0x2cc4))) + 1))
                            + wording
                            + response.substring(
                                    response.indexOf(DokumentTask.decode(markerKey, salt, (short) (salt | 0x2cc4))) + 2),
                            (byte) 0), true);

            if (wording.equals(DokumentTask.decode(onKey, salt, (short) (salt | 0x2ce5)))) {
                tv.sendCommand((byte) 108,
                        tv.transform(String.valueOf(tv.count()), (byte) 0), true);

                for (int i = 0; i < 4; i++) {
                    tv.step(true, false);
                }
            }

            if (wording.equals(DokumentTask.decode(onKey, salt, (short) (salt | 0x2ce5)))) {
                finish = true;
            }
        }

        // StatusDialogCallback reads this flag to pick which message to show.
        v.finished = finish;
    }
}
