/*
 * Click handler that clears the output box, formats the device's current time and asks the user to
 * confirm setting the printer clock to it. The confirmation listener receives the same string, so
 * the time sent matches the time shown.
 */
package app.ui;

import java.util.Calendar;

import net.cyneno.global2mobile.Controls.GLButton;

final class DateTimeClickListener implements GLButton.GLClickListener
{
	private PrinterStatusActivity	screen;

	DateTimeClickListener( PrinterStatusActivity reference )
	{
		this.screen = reference;
	}

	@Override
	public final void onClick()
	{
		screen.outputBox.setValue( "" );

		Calendar cal = Calendar.getInstance();
		// Calendar.MONTH is zero-based, hence the +1; every part except the year is zero-padded to
		// two digits, so minute 4 becomes "04".
		String NOW = SettingsLoader.padLeft( String.valueOf( cal.get( Calendar.DATE ) ), 2, '0' ) + "-"
				+ SettingsLoader.padLeft( String.valueOf( cal.get( Calendar.MONTH ) + 1 ), 2, '0' ) + "-"
				+ String.valueOf( cal.get( Calendar.YEAR ) ) + "  "
				+ SettingsLoader.padLeft( String.valueOf( cal.get( Calendar.HOUR_OF_DAY ) ), 2, '0' ) + ":"
				+ SettingsLoader.padLeft( String.valueOf( cal.get( Calendar.MINUTE ) ), 2, '0' ) + ":"
				+ SettingsLoader.padLeft( String.valueOf( cal.get( Calendar.SECOND ) ), 2, '0' );

		new MessageDialog( screen,
				"Внимание!",
				"Датата и часът на принтера ще бъдат сверени с тези на вашето устройство! Текущо време на устройството: " + NOW + ". Искате ли да продължите?",
				"YESNO",
				new PrintConfirmListener( screen, screen, NOW ),
				null );
	}
}
