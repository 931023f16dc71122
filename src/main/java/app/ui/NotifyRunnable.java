package app.ui;

/**
 * Repeats GLDataAdapter.notifyDataSetChanged on the UI thread.
 */
final class NotifyRunnable implements Runnable {
    private GLDataAdapter adapter;

    NotifyRunnable(GLDataAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void run() {
        this.adapter.notifyDataSetChanged();
    }
}
