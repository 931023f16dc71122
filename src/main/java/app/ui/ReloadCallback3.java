/*
 * Confirmation callback that starts the next DokumentTask with the stored query, passing fixed
 * defaults otherwise: false flags, an empty string, -1.0 and nulls.
 */
package app.ui;

final class ReloadCallback3 implements DokumentTask.DialogListener {
    private SaveAndRunClickListener owner;
    private final String query;

    ReloadCallback3(SaveAndRunClickListener owner, String query) {
        this.owner = owner;
        this.query = query;
    }

    @Override
    public final void onConfirm(FormActivity3 dialog, DokumentTask next) {
        next.start(this.query, false, false, false, null, false, "", -1.0, null, null);
    }
}
