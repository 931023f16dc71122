/*
 * On confirmation, shows an OK message dialog on the given context, titled "Готово!", reporting
 * that the texts were set successfully.
 */
package app.ui;

final class CompletionDialogListener implements DokumentTask.DialogListener {
    private MultiLineEntryActivity state;

    CompletionDialogListener(MultiLineEntryActivity state) {
        this.state = state;
    }

    @Override
    public final void onConfirm(FormActivity3 context, DokumentTask task) {
        new MessageDialog(context, "Готово!", "Текстовете са зададени успешно!", "OK", null, null);
    }
}
