/*
 * Print callback that starts the task for the menu owner's order number and type, with every other
 * option fixed.
 */
package app.ui;

final class PrintJobCallback implements DokumentTask.DialogListener {
    private DocMenuClickListener owner;

    PrintJobCallback(DocMenuClickListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onConfirm(FormActivity3 activity, DokumentTask task) {
        task.start(this.owner.owner.orderNumber, this.owner.owner.orderType, false, false, null, false, "", -1.0d, null, null);
    }
}
