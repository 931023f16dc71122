/*
 * An action whose run does nothing when it is invoked.
 */
package app.ui;

final class EmptyCallback implements PrintConfig.Action {
	private ResetTransferListener listener;

	EmptyCallback(ResetTransferListener resetListener) {
		super();
		listener = resetListener;
	}

	public final void run() {
	}
}
