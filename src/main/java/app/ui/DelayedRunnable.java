/*
 * Runnable that calls tick(0) on its Ticker when run.
 */
package app.ui;

final class DelayedRunnable implements Runnable {
	final Ticker ticker;

	DelayedRunnable(Ticker ticker) {
		this.ticker = ticker;
	}

	@Override
	public void run() {
		ticker.tick(0);
	}
}
