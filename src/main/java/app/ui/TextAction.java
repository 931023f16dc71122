/*
 * On confirmation, passes the selected value's text and the host's settings.emptyText to the
 * task's confirm call, with all remaining arguments fixed.
 */
package app.ui;

final class TextAction implements DokumentTask.DialogListener {
    private ConfirmActionListener host = null;
    private final Object value;

    TextAction(ConfirmActionListener listener, Object selected) {
        host = listener;
        value = selected;
    }

    @Override
    public final void onConfirm(FormActivity3 activity, DokumentTask task) {
        String empty = host.host.settings.emptyText;
        task.confirm(value.toString(), empty, false, true, null, false, "", -1.0, null, null);
    }
}
