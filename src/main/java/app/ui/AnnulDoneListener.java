package app.ui;

import android.content.DialogInterface;

/**
 * Dialog button that finishes the annulled document's activity with a null result.
 */
final class AnnulDoneListener implements DialogInterface.OnClickListener  {
    private AnnulDocumentTask task;


    AnnulDoneListener(AnnulDocumentTask task) {
        this.task = task;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        task.host.finishWithResult((String) null);
    }
}
