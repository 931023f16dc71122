/*
 * Flips analPanel between shown and hidden on each click. Any state other than GONE, including
 * INVISIBLE, counts as shown and becomes GONE.
 */
package app.ui;

import android.view.View;

import net.cyneno.global2mobile.Controls.GLButton;

final class ToggleVisibilityListener implements GLButton.GLClickListener {
    private GLDokQryEdit screen;

    ToggleVisibilityListener(GLDokQryEdit parent) {
        screen = parent;
    }

    @Override
    public final void onClick() {
        if (screen.analPanel.getVisibility() == View.GONE) {
            screen.analPanel.setVisibility(View.VISIBLE);
        } else {
            screen.analPanel.setVisibility(View.GONE);
        }
    }
}
