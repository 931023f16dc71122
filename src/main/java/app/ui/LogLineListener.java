/*
 * Forwards each batch of PrintConfig messages to the owning activity's sync task as published
 * status.
 */
package app.ui;

final class LogLineListener implements PrintConfig.MessageListener {

	private DateRangeActivity3 owner;

	LogLineListener(DateRangeActivity3 owner) {
		this.owner = owner;
	}

	@Override
	public final void onMessage(String... messages) {
		this.owner.syncTask.publishStatus(messages);
	}
}
