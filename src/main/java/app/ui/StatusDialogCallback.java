/*
 * Dialog callback that shows a completion message saying the logo was turned on when the owning
 * PrintActivity's finished flag is true, or turned off otherwise.
 */
package app.ui;

final class StatusDialogCallback implements DokumentTask.DialogListener {

    private PrintActivity owner;


    StatusDialogCallback(PrintActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void onConfirm(FormActivity3 sender, DokumentTask tv) {
        PrintActivity v = owner;

        if (v.finished) {
            new MessageDialog(sender, "Готово!", "Логото е включено.", "OK", null,
                    null);
        } else {
            new MessageDialog(sender, "Готово!", "Логото е изключено.", "OK",
                    null, null);
        }
    }
}
