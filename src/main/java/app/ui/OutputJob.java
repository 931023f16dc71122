package app.ui;

/**
 * Work of the clear button: the Z report, which zeroes the printer's day; its answer is shown.
 */
final class OutputJob implements DokumentTask.DialogListener
{
	private PrinterStatusActivity	screen;

	OutputJob( PrinterStatusActivity printJob )
	{
		this.screen = printJob;
	}

	@Override
	public final void onConfirm( FormActivity3 form, DokumentTask task )
	{
		task.run( true, true );
		screen.defaultText = task.getResult();
	}
}
