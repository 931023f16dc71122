/*
 * Binds a DateRangeActivity3.SyncTask to the given activity and keeps it as owner.
 */
package app.ui;

final class ServiceBinderAdapter extends DateRangeActivity3.SyncTask {
	
	private DateRangeActivity3 owner;

	ServiceBinderAdapter(DateRangeActivity3 owner) {
		owner.super();

		this.owner = owner;
	}
}
