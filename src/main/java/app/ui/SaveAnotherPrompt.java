package app.ui;

import net.cyneno.global2mobile.Controls.GLButton;

/**
 * The completion of the device task that ContextDialogClick starts: the loaded record is cleared
 * and the new key goes into referenceBox, as ValueCallback2 does for a first search.
 */
final class SaveAnotherPrompt implements DokumentTask.DialogListener
{
    private ContextDialogClick owner;
    private final GLButton button;

    SaveAnotherPrompt(ContextDialogClick owner, GLButton button) {
        this.owner = owner;
        this.button = button;
    }

    @Override
    public final void onConfirm(FormActivity3 form, DokumentTask task) {
        this.owner.outer.clearFields();
        this.owner.outer.referenceBox.setValue(this.owner.outer.lookupKey);
    }
}
