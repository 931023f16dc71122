/*
 * On dialog confirmation, sends a command to the task chosen by its printer model and then
 * completes the task. The command byte and payload differ per model group, and completion happens
 * after whichever send runs.
 */
package app.ui;

final class SelectorAction implements DokumentTask.DialogListener {
    private MainMenuActivity owner;

    SelectorAction(MainMenuActivity activity) {
        owner = activity;
    }

    @Override
    public final void onConfirm(FormActivity3 activity, DokumentTask task) {
        // S25, BC50 and FMP350 send the task's own payload. Every other model sends a payload
        // built here from DokumentTask.codes.
        if (task.model.equals(PrintConfig.PrinterModel.S25)) {
            task.send((byte)0x3a, task.payload, true);
        } else

        if (task.model.equals(PrintConfig.PrinterModel.BC50) || task.model.equals(PrintConfig.PrinterModel.FMP350)) {
            task.send((byte)0x6d, task.payload, true);
        }
        else {
            // Both shorts come from the shared DokumentTask.codes table, and the third build
            // argument is b with additional bits set by OR.
            short a = (short) DokumentTask.codes[0x2EE];
            short b = (short) DokumentTask.codes[0x7F];
            byte[] xx = task.encode(DokumentTask.build(a, b, (short) (b | 0x2ce5)), (byte)0x00);
            task.send((byte)0x6d, xx, true);
        }
        task.complete();
    }
}
