package app.ui;

/**
 * Told by a FilterableRowList when its rows were sorted again.
 */
interface ListBinder2 {
    void refresh();
}
