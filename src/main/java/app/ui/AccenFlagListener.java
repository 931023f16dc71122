package app.ui;

import net.cyneno.global2mobile.Controls.GLTextControlBase;

/**
 * Any edit in the bound control sets the DOKNACCEN flag on the current docState row.
 */
final class AccenFlagListener implements GLTextControlBase.ChangeListener {

    private DismissDialog form;

    AccenFlagListener(final DismissDialog form) {
        super();
        this.form = form;
    }

    @Override
    public final void onChanged(final GLTextControlBase textControlBase) {
        DismissDialog.docState.setRowFlag(DismissDialog.docState.table.navigator.getCurrentRow(), "DOKNACCEN", true);
    }
}
