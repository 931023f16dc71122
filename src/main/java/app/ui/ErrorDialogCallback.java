/*
 * Action that ReportActivity.sendReport passes to SyncDialog2 as the second callback; running it
 * shows an OK message dialog with fixed title and body on the send button's context.
 */
package app.ui;

final class ErrorDialogCallback
    implements PrintConfig.Action
{

    @Override
    public final void run()
    {
        new MessageDialog(owner.sendButton.getContext(), "\u0412\u044A\u0437\u043D\u0438\u043A\u043D\u0430 \u0433\u0440\u0435\u0448\u043A\u0430 \u043F\u0440\u0438 \u0438\u0437\u043F\u0440\u0430\u0449\u0430\u043D\u0435\u0442\u043E!", "\u041C\u043E\u043B\u044F, \u043E\u043F\u0438\u0442\u0430\u0439\u0442\u0435 \u043E\u0442\u043D\u043E\u0432\u043E.", "OK", null, null);
    }

    private ReportActivity owner;

    ErrorDialogCallback(ReportActivity reportactivity)
    {
        owner = reportactivity;
    }
}
