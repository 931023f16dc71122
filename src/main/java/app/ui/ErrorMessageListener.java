/*
 * Forwards every message batch it receives, unchanged, to the owning grid form's load task through
 * publish.
 */
package app.ui;

final class ErrorMessageListener implements PrintConfig.MessageListener {
    private GridFormActivity.LoadRecordsTask owner;

    ErrorMessageListener(GridFormActivity.LoadRecordsTask task) {
        owner = task;
    }

    @Override
    public final void onMessage(String... stringArray) {
        owner.owner.loadTask.publish(stringArray);
    }
}
