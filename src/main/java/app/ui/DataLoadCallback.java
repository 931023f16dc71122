/*
 * On confirm, starts the supplied DokumentTask keyed by the owning PaymentActivity's itemsKey,
 * with fixed values for every other argument.
 */
package app.ui;

final class DataLoadCallback implements DokumentTask.DialogListener
{
    private PaymentActivity owner;

    DataLoadCallback(PaymentActivity activity) {
        this.owner = activity;
    }

    @Override
    public final void onConfirm(FormActivity3 form, DokumentTask task) {
        task.start(this.owner.itemsKey, false, true, false, null, false, "", -1.0D, null, null);
    }
}
