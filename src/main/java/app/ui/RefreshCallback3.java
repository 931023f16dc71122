/*
 * Action whose run only asks the order edit screen it was given to closeOrConfirm.
 */
package app.ui;

final class RefreshCallback3 implements PrintConfig.Action {
	private OrderEditActivity target;
	
	RefreshCallback3(OrderEditActivity target) {
		this.target = target;
	}
	
	@Override
	public final void run() {
		target.closeOrConfirm();
	}
}
