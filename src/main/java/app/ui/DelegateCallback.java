/*
 * Forwards a form result to the owning record screen's openNextScreen, passing along the form that
 * produced it.
 */
package app.ui;

final class DelegateCallback implements BaseFormActivity.Callback {
    private RecordEditActivity owner;

    DelegateCallback(RecordEditActivity parent) {
        owner = parent;
    }

    @Override
    public final void onResult(FormActivity3 parent) {
        owner.openNextScreen(parent);
    }
}
