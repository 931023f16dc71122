package app.ui;

import android.content.DialogInterface;

import java.util.ArrayList;

import net.cyneno.global2mobile.Controls.GLMenu;

/**
 * Choice in the menu's document chooser: opens the chosen row's document, or a new one for the
 * entry with an empty path.
 */
public final class ItemSelectListener implements DialogInterface.OnClickListener {
    private GLMenu menu;
    private final String argument;
    private final ArrayList<String> paths;

    public ItemSelectListener(GLMenu menu, String argument, ArrayList<String> paths) {
        this.menu = menu;
        this.argument = argument;
        this.paths = paths;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        GLMenu.openItem(this.menu, this.argument, this.paths.get(which), false);
    }
}
