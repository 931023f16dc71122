/*
 * Opens ExportActivity on a GLButton click. The owning ButtonScreen's hiddenButton context both
 * builds the intent and starts the activity, and FormActivity3.instance is cleared first.
 */
package app.ui;

import android.content.Intent;

import net.cyneno.global2mobile.Controls.GLButton;

final class ExportButtonListener implements GLButton.GLClickListener {
    private ButtonScreen owner;

    ExportButtonListener(ButtonScreen syncActivity2) {
        this.owner = syncActivity2;
    }

    @Override
    public final void onClick() {
        Intent intent = new Intent(this.owner.hiddenButton.getContext(), ExportActivity.class);
        FormActivity3 context = (FormActivity3) this.owner.hiddenButton.getContext();
        FormActivity3.instance = null;
        context.startActivity(intent);
    }
}
