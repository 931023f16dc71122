package app.ui;

import net.cyneno.global2mobile.Controls.GLCheckBox;

/**
 * Изключва опция A при избрана опция B. 
 */
final class OptionBExclusionListener implements GLCheckBox.GLCheckBoxListener {
	private DateRangeActivity3 owner;
	/**
	 * Присвоява владелец.
	 */
	OptionBExclusionListener(DateRangeActivity3 owner) {
		this.owner = owner;
	}
	/**
	 * Изключва опция A при избрана опция B. 
	 */
	@Override
	public final void onChanged(GLCheckBox checkBox) {
		// Only checking B clears A. Unchecking B leaves A as it is, so both can end up unchecked.
		if (owner.optionBCheckBox.isChecked()) {
			owner.optionACheckBox.setValue(false);
		}		
	}
}
