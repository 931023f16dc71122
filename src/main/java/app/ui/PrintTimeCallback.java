/*
 * DokumentTask callback that puts the activity's defaultText into its output box and shows a
 * success dialog quoting the printTime string handed over by PrintConfirmListener.
 */
package app.ui;

final class PrintTimeCallback implements DokumentTask.DialogListener {
	private PrintConfirmListener parent;
	private final String printTime;

	PrintTimeCallback(PrintConfirmListener parent, String printTime) {
		this.parent = parent;
		this.printTime = printTime;
	}

	@Override
	public final void onConfirm(FormActivity3 form, DokumentTask nextTask) {
		parent.owner.outputBox.setValue(parent.owner.defaultText);

		new MessageDialog(
				form,
				"Датата и часът са сверени успешно!",
				"Текущо време на принтера: "
						+ this.printTime
						+ ". Може също да проверите новите данни като натиснете бутона \"Състояние\".",
				"OK", null, null);
	}
}
