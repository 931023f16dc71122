/*
 * Deferred menu action. The name workdoks, in any letter case, goes to GLMenu.handleCommand with
 * an empty command, and any other name is lowercased and opened as a menu item.
 */
package app.ui;

import net.cyneno.global2mobile.Controls.GLMenu;

public final class MenuRunner
implements PrintConfig.Action {
    private GLMenu menu;
    private final String menuName;

    public MenuRunner(GLMenu gLMenu, String string) {
        this.menu = gLMenu;
        this.menuName = string;
    }

    @Override
    public final void run() {
        if (this.menuName.equalsIgnoreCase("workdoks")) {
            GLMenu.handleCommand(this.menu, "");
            return;
        }
        GLMenu.openItem(this.menu, this.menuName.toLowerCase(), null, true);
    }
}
