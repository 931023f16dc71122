package app.ui;

import android.content.DialogInterface;

final class DialogCancelListener
    implements android.content.DialogInterface.OnClickListener
{

    /**
     * Saves the line regardless of which button or index was clicked.
     */
    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        owner.saveDocument();
    }

    private DocumentEditActivity owner;

    DialogCancelListener(DocumentEditActivity documenteditactivity)
    {
        owner = documenteditactivity;
    }
}
