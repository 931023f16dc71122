/*
 * SyncTask bound to the given SyncActivity through mainDialog.super(), keeping the confirming
 * listener.
 */
package app.ui;

final class SubmitTask extends SyncActivity.SyncTask {
    private ConfirmClickListener7 clickListener;

    SubmitTask(ConfirmClickListener7 cl, SyncActivity mainDialog) {
        mainDialog.super();
        this.clickListener = cl;
    }
}
