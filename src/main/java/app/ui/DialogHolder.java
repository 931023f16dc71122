package app.ui;

final class DialogHolder extends SyncActivity2.UploadDbTask {

    private SyncActivity2 activity;

    DialogHolder(SyncActivity2 activity) {
        // UploadDbTask is inner, so the activity is also its enclosing instance.
        activity.super();
        this.activity = activity;
    }
}
