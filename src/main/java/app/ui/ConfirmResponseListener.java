/*
 * Confirmation callback for a DokumentTask dialog that copies the owner's sumText into its input
 * box and then shows a message dialog with fixed text followed by the owner's textValue.
 */
package app.ui;

final class ConfirmResponseListener
implements DokumentTask.DialogListener {
    private PrintActivity owner;

    ConfirmResponseListener(PrintActivity printActivity) {
        this.owner = printActivity;
    }

    @Override
    public final void onConfirm(FormActivity3 formActivity3, DokumentTask dokumentTask) {
        this.owner.inputBox.setValue(this.owner.sumText);
        // The dialog has a single OK button. PriceResponseListener is one place in this package
        // that sets textValue and sumText.
        new MessageDialog(formActivity3, "\u0414\u0430\u043d\u044a\u0447\u043d\u0438\u0442\u0435 \u0441\u0442\u0430\u0432\u043a\u0438 \u0441\u0430 \u0441\u0432\u0435\u0440\u0435\u043d\u0438 \u0443\u0441\u043f\u0435\u0448\u043d\u043e!", "\u0422\u0435\u043a\u0443\u0449\u0438 \u0434\u0430\u043d\u044a\u0447\u043d\u0438 \u0441\u0442\u0430\u0432\u043a\u0438: " + this.owner.textValue, "OK", null, null);
    }
}
