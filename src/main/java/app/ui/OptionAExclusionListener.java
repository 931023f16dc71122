package app.ui;

import net.cyneno.global2mobile.Controls.GLCheckBox;

/**
 * Изключва опция B при избрана опция A. 
 */
final class OptionAExclusionListener implements GLCheckBox.GLCheckBoxListener {
	private DateRangeActivity3 owner;
	/**
	 * Присвоява владелец.
	 */
	OptionAExclusionListener(DateRangeActivity3 owner) {
		this.owner = owner;
	}
	/**
	 * Изключва опция B при избрана опция A. 
	 */
	@Override
	public final void onChanged(GLCheckBox checkBox) {
		// Only checking A clears B. Unchecking A leaves B as it is, so both can end up unchecked.
		if (owner.optionACheckBox.isChecked()) {
			owner.optionBCheckBox.setValue(false);
		}		
	}
}
