/*
 * On confirm, puts the owner's current lookupKey, the value ResultCallback stores from a
 * selection, into its referenceBox.
 */
package app.ui;

final class ValueCallback2 implements DokumentTask.DialogListener
{
    private ClickHost owner;

    ValueCallback2(ClickHost activity) {
        this.owner = activity;
    }

    @Override
    public final void onConfirm(FormActivity3 form, DokumentTask task) {
        this.owner.referenceBox.setValue(this.owner.lookupKey);
    }
}
