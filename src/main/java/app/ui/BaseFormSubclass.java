/*
 * A concrete load-records task, built with the GridFormActivity as its enclosing instance.
 */
package app.ui;

public final class BaseFormSubclass
extends GridFormActivity.LoadRecordsTask {
    private GridFormActivity owner3;

    BaseFormSubclass(GridFormActivity gridFormActivity) {
        gridFormActivity.super();
        this.owner3 = gridFormActivity;
    }
}
