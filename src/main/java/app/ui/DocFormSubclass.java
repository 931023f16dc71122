/*
 * Binds a GridFormActivity.RefreshTask to an outer activity instance and adds no behavior of its
 * own.
 */
package app.ui;

final class DocFormSubclass extends GridFormActivity.RefreshTask {

    private GridFormActivity owner;

    DocFormSubclass(GridFormActivity owner) {
        owner.super();
        this.owner = owner;
    }
}
