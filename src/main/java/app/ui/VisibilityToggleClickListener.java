/*
 * Shows or hides the analysis panel of the line edit screen on each click.
 */
package app.ui;

import android.view.View;

import net.cyneno.global2mobile.Controls.GLButton;

final class VisibilityToggleClickListener implements GLButton.GLClickListener {
    private DokStrEditActivity owner;

    VisibilityToggleClickListener(DokStrEditActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick() {
        // Only GONE counts as hidden, so a panel that is VISIBLE or INVISIBLE becomes GONE.
        if (owner.analPanel.getVisibility() == View.GONE) {
            owner.analPanel.setVisibility(View.VISIBLE);
        } else {
            owner.analPanel.setVisibility(View.GONE);
        }
    }
}
