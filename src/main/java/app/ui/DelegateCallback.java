package app.ui;

final class DelegateCallback implements DocumentSession.ActivityListener {
    private RecordEditActivity owner;

    DelegateCallback(RecordEditActivity parent) {
        owner = parent;
    }

    /**
     * When the session is ready, hands that activity to openNextScreen.
     */
    @Override
    public final void onReady(FormActivity3 parent) {
        owner.openNextScreen(parent);
    }
}
