/*
 * On confirmation, adds a condition to the task built from the stored value's text and the owning
 * screen's itemCode.
 */
package app.ui;

final class ValueAction implements DokumentTask.DialogListener {
    private ConfirmClickListener11 parent;
    private final Object value;

    ValueAction(ConfirmClickListener11 parent, Object value) {
        this.parent = parent;
        this.value = value;
    }

    @Override
    public final void onConfirm(FormActivity3 activity, DokumentTask task) {
        // value must be non-null, because toString is called on it.
        task.addCondition(this.value.toString(), this.parent.owner.screen.itemCode, false, false, null, false, "", -1.0D, null, null);
    }
}
