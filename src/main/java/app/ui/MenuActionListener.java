/*
 * Deferred menu action. run sends the name "workdoks", in any letter case, to handleCommand with
 * an empty command, and opens any other name as a lowercased menu item.
 */
package app.ui;

import net.cyneno.global2mobile.Controls.GLMenu;

public final class MenuActionListener implements PrintConfig.Action {

    private GLMenu menu;
    private final String menuName;

    public MenuActionListener(GLMenu menu, String menuName) {
        this.menu = menu;
        this.menuName = menuName;
    }

    @Override
    public final void run() {
        if (menuName.equalsIgnoreCase("workdoks")) {
            GLMenu.handleCommand(menu, "");
        } else {
            GLMenu.openItem(this.menu, this.menuName.toLowerCase(), null, true);
        }
    }
}
