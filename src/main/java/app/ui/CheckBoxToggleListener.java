/*
 * Calls updateAdvancedPanels on its NetworkSettingsActivity whenever the checkbox changes, without
 * using the checkbox passed in.
 */
package app.ui;

import net.cyneno.global2mobile.Controls.GLCheckBox;

final class CheckBoxToggleListener implements GLCheckBox.GLCheckBoxListener {

    private NetworkSettingsActivity panel;

    CheckBoxToggleListener(NetworkSettingsActivity panel) {
        this.panel = panel;
    }

    @Override
    public final void onChanged(GLCheckBox checkBox) {
        this.panel.updateAdvancedPanels();
    }
}
