/*
 * Calls updateAddressMode on its NetworkSettingsActivity on every change, reading neither the
 * checkbox that fired nor its new state.
 */
package app.ui;

import net.cyneno.global2mobile.Controls.GLCheckBox;

final class CheckBoxRefreshListener implements GLCheckBox.GLCheckBoxListener {

    private NetworkSettingsActivity panel;

    CheckBoxRefreshListener(NetworkSettingsActivity panel) {
        this.panel = panel;
    }

    @Override
    public final void onChanged(GLCheckBox checkBox) {
        this.panel.updateAddressMode();
    }
}
