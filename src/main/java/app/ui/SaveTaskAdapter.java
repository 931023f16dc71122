/*
 * Binds an ItemEditActivity.SaveTask to the given activity and keeps the StartTaskClickListener2
 * owner.
 */
package app.ui;

final class SaveTaskAdapter extends ItemEditActivity.SaveTask {

	private StartTaskClickListener2 owner;

	SaveTaskAdapter(StartTaskClickListener2 owner, ItemEditActivity activity) {
		activity.super();
		this.owner = owner;
	}
}
