package app.ui;

import android.content.DialogInterface;

final class ConfirmClickListener11 implements DialogInterface.OnClickListener
{
    DocMenuClickListener owner = null;
    private final OrderEditActivity source;
    private final Object value;

    ConfirmClickListener11(DocMenuClickListener activity, OrderEditActivity origin, Object selected) {
        owner = activity;
        source = origin;
        value = selected;
    }

    @Override
    public final void onClick(DialogInterface dialog, int arg) {
        // Every click builds a new DokumentTask from the stored source and value. The dialog and
        // button index are ignored.
        new DokumentTask(source, new ValueAction(this, value), null, null, true, (byte) 0);
    }

}
