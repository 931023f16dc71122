/*
 * Handles a dialog button press from a GLMenu: an empty message opens PrintActivity with the
 * "Fiskal" extra set to whether access starts with "f", otherwise the message is shown in a
 * MessageDialog. message must be non-null, and so must access when message is empty.
 */
package app.ui;

import android.content.DialogInterface;
import android.content.Intent;

import net.cyneno.global2mobile.Controls.GLMenu;

public final class AccessDeniedClickListener implements DialogInterface.OnClickListener {
    private GLMenu menu;

    private final String message;
    private final String access;

    public AccessDeniedClickListener(GLMenu menu, String message, String access) {
        this.menu = menu;

        this.message = message;
        this.access= access;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        if(message.isEmpty()) {
            Intent intent = new Intent(this.menu.getContext(), PrintActivity.class);
            intent.putExtra("Fiskal", access.startsWith("f"));
            FormActivity3 context = (FormActivity3)this.menu.getContext();
            // The cast above requires the menu's context to be a FormActivity3; the shared
            // instance is cleared before the next activity starts.
            FormActivity3.instance = null;
            context.startActivity(intent);
        } else{
            new MessageDialog(this.menu.getContext(), "Отказан достъп", message, "OK", null, null);
        }
    }
}
