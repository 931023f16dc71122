package app.ui;

/**
 * Grid task bound to a bibpart search menu item.
 *
 */
final class HostedPanel extends GridActivity.GridTask {
    private BibpartSearchMenuItem host;

    HostedPanel(BibpartSearchMenuItem host, GridActivity owner) {
        // GridTask is an inner class, so the owner becomes its enclosing instance.
        owner.super();
        this.host = host;
    }
}
