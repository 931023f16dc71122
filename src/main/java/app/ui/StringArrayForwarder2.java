/*
 * Forwards each batch of progress messages to the publish method of the task held by the
 * SaveTask's owner.
 */
package app.ui;

final class StringArrayForwarder2 implements PrintConfig.MessageListener {

    private PaymentActivity.SaveTask listener;

    StringArrayForwarder2(final PaymentActivity.SaveTask task) {
        super();
        this.listener = task;
    }

    @Override
    public final void onMessage(final String... progress) {
        listener.owner.task.publish(progress);
    }
}
