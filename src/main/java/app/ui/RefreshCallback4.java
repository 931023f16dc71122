package app.ui;

final class RefreshCallback4 implements ConfirmTask.DialogListener {
    private ActivityController owner;

    RefreshCallback4(ActivityController owner) {
        this.owner = owner;
    }

    @Override
    public final void onConfirmed(FormActivity3 dialog, ConfirmTask next) {
        // Reloads the owning controller. The dialog and the next task are ignored.
        ActivityController.reload(this.owner);
    }
}
