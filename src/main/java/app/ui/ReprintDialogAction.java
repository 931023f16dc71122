/*
 * On confirmation, shows a yes/no message dialog on the given activity. Yes runs
 * RetryPrintYesListener and the other choice runs ExecuteQueryDialogListener; both receive this
 * action and the task.
 */
package app.ui;

final class ReprintDialogAction
    implements DokumentTask.DialogListener
{

    @Override
    public final void onConfirm(FormActivity3 formactivity3, DokumentTask dokumenttask)
    {
        new MessageDialog(formactivity3, "\u0412\u043D\u0438\u043C\u0430\u043D\u0438\u0435!", "\u041F\u043E\u0432\u0442\u043E\u0440\u0435\u043D \u043E\u043F\u0438\u0442 \u0437\u0430 \u043F\u0435\u0447\u0430\u0442?", "YESNO", new RetryPrintYesListener(this, dokumenttask), new ExecuteQueryDialogListener(this, dokumenttask));
    }

    private PaymentActivity owner;

    ReprintDialogAction(PaymentActivity paymentactivity)
    {
        owner = paymentactivity;
    }
}
