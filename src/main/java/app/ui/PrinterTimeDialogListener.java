/*
 * On confirmation, copies the owner's owner's sumText into its inputBox and shows a message dialog
 * that includes the printer time captured at construction.
 */
package app.ui;

final class PrinterTimeDialogListener implements DokumentTask.DialogListener {

	private DialogConfirmListener owner;
	private final String printerTime;

	PrinterTimeDialogListener(DialogConfirmListener owner, String printerTime) {
		this.owner = owner;
		this.printerTime = printerTime;
	}

	@Override
	public final void onConfirm(FormActivity3 activity, DokumentTask task) {
		this.owner.owner.inputBox.setValue(this.owner.owner.sumText);
        new MessageDialog(activity, "Датата и часът са сверени успешно!", "Текущо време на принтера: "+this.printerTime+". Може също да проверите новите данни като натиснете бутона \"Състояние\".", "OK", null, null);

	}
}
