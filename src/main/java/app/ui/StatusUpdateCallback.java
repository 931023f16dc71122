/*
 * Task dialog callback that, on confirmation, restores the printer screen's output box to that
 * screen's default text.
 */
package app.ui;

final class StatusUpdateCallback implements DokumentTask.DialogListener
{
	private PrinterStatusActivity	screen;

	StatusUpdateCallback( PrinterStatusActivity printJob )
	{
		this.screen = printJob;
	}

	@Override
	public final void onConfirm( FormActivity3 form, DokumentTask sender )
	{
		screen.outputBox.setValue( screen.defaultText );
	}
}
