/*
 * Action whose run does nothing; it only keeps its owner.
 */
package app.ui;

final class NoOpListener implements PrintConfig.Action {
    private ResetTransferListener owner;

    NoOpListener(ResetTransferListener owner) {
        this.owner = owner;
    }

	@Override
	public final void run() {}
}
