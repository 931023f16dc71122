/*
 * Dialog button handler that opens DeviceSettingsActivity from the context of the menu returned by
 * GLMenu.getSelf, first clearing FormActivity3.instance. That context must be a FormActivity3, or
 * the cast throws ClassCastException.
 */
package app.ui;

import android.content.DialogInterface;
import android.content.Intent;

import net.cyneno.global2mobile.Controls.GLMenu;

public final class OpenSettingsClickListener implements DialogInterface.OnClickListener {
    private GLMenu menu;

    public OpenSettingsClickListener(GLMenu menu) {
        this.menu = menu;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        Intent intent = new Intent(GLMenu.getSelf(this.menu).getContext(), DeviceSettingsActivity.class);
        FormActivity3 context = (FormActivity3) GLMenu.getSelf(this.menu).getContext();
        FormActivity3.instance = null;
        context.startActivity(intent);
    }
}
