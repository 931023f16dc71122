/*
 * Opens a date box's picker only on a double click, judged by the time between two clicks on its
 * text.
 */
package app.ui;

import android.view.View;

import net.cyneno.global2mobile.Controls.GLDateBox;

public final class DateBoxTextClickListener implements
		View.OnClickListener {
	private GLDateBox box;

	public DateBoxTextClickListener(GLDateBox db) {
		box = db;
	}

	@Override
	public void onClick(View v) {
		long now;
		// With an interval of 500 ms, clicks at 1000 and 1300 differ by 300, so the picker opens;
		// resetting lastClick to 0 makes the next click start a new pair.
		if (((now = System.currentTimeMillis()) - this.box.lastClick) < PrintConfig.clickIntervalMs) {
			this.box.lastClick = 0;
			GLDateBox.showDatePicker(this.box);
		} else {
			this.box.lastClick = now;
		}
	}
}
