/*
 * Answers a DokumentTask dialog request by showing a fixed YESNO MessageDialog on the given form.
 */
package app.ui;

final class ReprintPromptAction implements DokumentTask.DialogListener {
    private PrintSettingsActivity owner;

    ReprintPromptAction(PrintSettingsActivity activity) {
        this.owner = activity;
    }

    @Override
    public final void onConfirm(FormActivity3 formActivity, DokumentTask dokumentTask) {
        // The first listener, ReprintChoiceListener, and the second, ConfirmPrintListener, both
        // get this action and the same task.
        new MessageDialog(formActivity, "\u0412\u043d\u0438\u043c\u0430\u043d\u0438\u0435!",
                "\u041f\u043e\u0432\u0442\u043e\u0440\u0435\u043d \u043e\u043f\u0438\u0442 \u0437\u0430 \u043f\u0435\u0447\u0430\u0442?",
                "YESNO", new ReprintChoiceListener(this, dokumentTask), new ConfirmPrintListener(this, dokumentTask));
    }
}
