package app.ui;

import android.content.DialogInterface;

final class DialogCancelListener
    implements android.content.DialogInterface.OnClickListener
{

    /**
     * Cancels the edit regardless of which button or index was clicked.
     */
    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        DocumentEditActivity.cancelEdit(owner);
    }

    private DocumentEditActivity owner;

    DialogCancelListener(DocumentEditActivity documenteditactivity)
    {
        owner = documenteditactivity;
    }
}
