/*
 * Action that resets the activity's savedFocus to null and focusNext to false, then finishes the
 * activity.
 */
package app.ui;

final class FinishCallback2 implements PrintConfig.Action {
    private RecordEditActivity activity;

    FinishCallback2(RecordEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run()
    {
        this.activity.savedFocus = null;
        this.activity.focusNext = false;
        this.activity.finish();
    }
}
