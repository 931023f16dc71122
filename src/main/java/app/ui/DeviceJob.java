package app.ui;

/**
 * Work of the test button. The test (PrintTestListener) builds its device commands from
 * DokumentTask's encoded tables, which this tree does not have, so it stays out of the build and
 * this job leaves defaultText as it is.
 */
final class DeviceJob implements DokumentTask.DialogListener
{
	private PrinterStatusActivity	screen;

	DeviceJob( PrinterStatusActivity printJob )
	{
		this.screen = printJob;
	}

	@Override
	public final void onConfirm( FormActivity3 form, DokumentTask task )
	{
	}
}
