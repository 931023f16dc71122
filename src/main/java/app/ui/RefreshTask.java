package app.ui;

final class RefreshTask implements Runnable {
    private DateSetCallback listener;
    private final FormActivity3 activity;

    RefreshTask(DateSetCallback dateListener, FormActivity3 form) {
        listener = dateListener;
        activity = form;
    }

    @Override
    public final void run() {
        // Moves focus to the next control once the date is set.
        activity.moveFocusNext();
    }
}
