/*
 * Action that shows BarcodeLookup's confirmation on the owning dialog's context. It passes one
 * callback that reruns the sync and one that dismisses the dialog.
 */
package app.ui;

final class UpdateRequestCallback implements PrintConfig.Action {
    final AutoUpdateClickListener parent;

    UpdateRequestCallback(AutoUpdateClickListener parent) {
        this.parent = parent;
    }

    @Override
    public final void run() {
        BarcodeLookup.showConfirm(this.parent.owner.getContext(), new RefreshCallback(this), new ReloadCallback(this),
                true, "DOKSKLIZP");
    }
}
