/*
 * Click listener that dismisses the dialog held by its SaveDialog owner.
 */
package app.ui;

import net.cyneno.global2mobile.Controls.GLButton;

final class DismissAction
    implements GLButton.GLClickListener
{

    @Override
    public final void onClick()
    {
        owner.dialog.dismiss();
    }

    private SaveDialog owner;

    DismissAction(SaveDialog savedialog)
    {
        owner = savedialog;
    }
}
