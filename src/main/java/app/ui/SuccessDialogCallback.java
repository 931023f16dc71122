/*
 * Action that sendReport passes to SyncDialog2 as the first callback; running it shows an OK
 * message dialog with fixed title and body on the send button's context.
 */
package app.ui;

final class SuccessDialogCallback
    implements PrintConfig.Action
{

    @Override
    public final void run()
    {
        new MessageDialog(owner.sendButton.getContext(), "\u0413\u043E\u0442\u043E\u0432\u043E!", "\u0414\u0430\u043D\u043D\u0438\u0442\u0435 \u0441\u0430 \u0438\u0437\u043F\u0440\u0430\u0442\u0435\u043D\u0438 \u0443\u0441\u043F\u0435\u0448\u043D\u043E!", "OK", null, null);
    }

    private ReportActivity owner;

    SuccessDialogCallback(ReportActivity reportactivity)
    {
        owner = reportactivity;
    }
}
