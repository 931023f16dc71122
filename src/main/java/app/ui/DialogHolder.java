package app.ui;

final class DialogHolder extends ButtonScreen.DatabaseUploadTask {

    private ButtonScreen activity;

    DialogHolder(ButtonScreen activity) {
        // DatabaseUploadTask is inner, so the activity is also its enclosing instance.
        activity.super();
        this.activity = activity;
    }
}
