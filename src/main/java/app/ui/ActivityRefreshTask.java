package app.ui;

final class ActivityRefreshTask implements Runnable {
    private DateBoxDateSetListener listener;
    private final FormActivity3 activity;

    ActivityRefreshTask(DateBoxDateSetListener dateListener, FormActivity3 form) {
        listener = dateListener;
        activity = form;
    }

    @Override
    public final void run() {
        // Moves focus to the next control once the date is set.
        activity.moveFocusNext();
    }
}
