/*
 * Shows a result dialog after a logo change task. The text depends on the host's finished flag:
 * "Готово!" when it is set, "Грешка!" otherwise.
 */
package app.ui;

final class LogChangeResultListener implements
		DokumentTask.DialogListener {
	private PrintActivity host;

	LogChangeResultListener(PrintActivity activity) {
		this.host = activity;
	}

	@Override
	public final void onConfirm(FormActivity3 activity,
			DokumentTask task) {
		if (this.host.finished) {

			// The MessageDialog constructor shows the dialog itself, so the reference is not
			// needed.
			@SuppressWarnings("unused")
			MessageDialog pDialog = new MessageDialog(activity, "Готово!",
					"Логото е сменено.", "OK", null, null);
		} else {

			@SuppressWarnings("unused")
			MessageDialog pDialog = new MessageDialog(activity, "Грешка!",
					"Логото не е сменено.", "OK", null, null);
		}
	}
}
