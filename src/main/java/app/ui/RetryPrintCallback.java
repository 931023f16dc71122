package app.ui;

final class RetryPrintCallback implements DokumentTask.DialogListener {

    private SaveDocClickListener parent;

    RetryPrintCallback(SaveDocClickListener parent) {
        this.parent = parent;
    }

    @Override
    public final void onConfirm(FormActivity3 paramFormActivity3, final DokumentTask paramConfirmTask) {
        // This is a yes/no prompt. Each button gets its own listener on the same DokumentTask, so
        // the user's choice decides how the task continues.
        new MessageDialog(paramFormActivity3, "\u0412\u043d\u0438\u043c\u0430\u043d\u0438\u0435!",
                "\u041f\u043e\u0432\u0442\u043e\u0440\u0435\u043d \u043e\u043f\u0438\u0442 \u0437\u0430 \u043f\u0435\u0447\u0430\u0442?",
                "YESNO",
                new ConfirmAsyncClickListener(this, paramConfirmTask),
                new ConfirmRunClickListener(this, paramConfirmTask));
    }
}
