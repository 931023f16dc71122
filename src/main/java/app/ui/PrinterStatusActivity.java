package app.ui;

import android.os.Bundle;

import java.util.HashMap;

import net.cyneno.global2mobile.R;
import net.cyneno.global2mobile.Controls.GLButton;
import net.cyneno.global2mobile.Controls.GLTextBox;
import net.cyneno.global2mobile.Controls.GLTextControlBase;

/**
 * Printer screen with one output box and six buttons. Each job below empties the box and then
 * starts a DokumentTask.
 */
public class PrinterStatusActivity extends FormActivity3
{
	GLTextBox						outputBox;

	GLButton						dateTimeButton,
									reportButton,
									statusButton,
									testButton,
									clearButton,
									closeButton;

	boolean							fiscal;
	String							defaultText;

	@Override
	public void onCreate( Bundle savedInstanceState )
	{
		super.onCreate( savedInstanceState );

		setContentView( R.layout.form_fiscal_function );

		outputBox = (GLTextBox) findViewById( R.id.OutputBox );

		// Replace the placeholder text and hand the previous one to the listener
		GLTextControlBase textControl = outputBox;
		// The old placeholder is saved before it is overwritten, so the listener receives the
		// previous value and not the new one.
		String previousValue = textControl.defaultValue;
		textControl.defaultValue = "Натиснете \"Състояние\", за да заредите \n\rтекущото състояние на принтера...";
		if ( textControl.nullValueListener != null )
		{
			textControl.nullValueListener.onValueChanged( previousValue );
		}
		// Restyles the box after the placeholder change.
		outputBox.updateTextStyle();

		dateTimeButton = (GLButton) findViewById( R.id.DatetimeButton );
		dateTimeButton.setGLClick( new DateTimeClickListener( this ) );

		reportButton = (GLButton) findViewById( R.id.ReportButton );
		reportButton.setGLClick( new FirstButtonClickListener( this ) );

		statusButton = (GLButton) findViewById( R.id.StatusButton );
		statusButton.setGLClick( new SecondButtonClickListener( this ) );

		testButton = (GLButton) findViewById( R.id.TestButton );
		testButton.setGLClick( new ActionClickListener2( this ) );

		clearButton = (GLButton) findViewById( R.id.ClearButton );
		clearButton.setGLClick( new ToggleClickListener( this ) );

		closeButton = (GLButton) findViewById( R.id.CloseButton );
		closeButton.setGLClick( new ToggleClickListener2( this ) );

		fiscal = getIntent().getBooleanExtra( "Fiskal", false );

		// Every printer model except DPP250 counts as fiscal; this assignment sets the value used
		// from here on.
		fiscal = !PrintConfig.printerModel.equals( PrintConfig.PrinterModel.DPP250 );

		// Only non-fiscal printers get a different caption on the test button.
		if ( !fiscal )
		{
			testButton.setCaption( "Тест на функции" );
		}
	}

	/**
	 * Clears savedFocus and focusNext before finishing, so the form closes without passing back
	 * data or a change flag.
	 */
	void closeForm()
	{
		savedFocus = null;
		focusNext = false;
		finish();
	}

	void queryStatus()
	{
		outputBox.setValue( "" );
		new DokumentTask( this, new StatusQueryJob( this ), null, new StatusQueryCallback( this ), false );
	}

	/**
	 * Sections are appended in a fixed order: control tape, informative, warnings, last document,
	 * errors. The map must hold all three keys, because each value is read with toString.
	 */
	String buildStatusText( DokumentTask task )
	{
		HashMap map = new HashMap();
		map = task.getStatusMap();
		String status = map.get( "StatusText" ).toString();
		String warnings = map.get( "WarningText" ).toString();
		String errors = map.get( "ErrorText" ).toString();
		String text = "";

		if ( fiscal )
		{
			String lastReportDate = task.getLastReportDate();
			String controlTape = task.getControlTapeInfo( false );

			if ( controlTape != null && !controlTape.isEmpty() )
			{
				text = "ИНФОРМАЦИЯ ЗА КОНТРОЛНАТА ЛЕНТА:\n" + controlTape + "\n";
			}
			if ( status != null && !status.isEmpty() )
			{
				text = text + "ИНФОРМАТИВНИ:\n - Дата на последен фискален отчет " + lastReportDate + ".\n" + status + "\n";
			}
			if ( warnings != null && !warnings.isEmpty() )
			{
				text = text + "ПРЕДУПРЕЖДЕНИЯ:\n" + warnings + "\n";
			}
			// In fiscal mode the last-document section is always added, even when the other
			// sections are empty.
			text = text + "ДАННИ ЗА ПОСЛЕДЕН ДОКУМЕНТ:\n" + task.getLastDocumentInfo() + "\n";
		}
		else if ( status != null && !status.isEmpty() )
		{
			text = "ИНФОРМАТИВНИ:\n" + status + "\n";
		}

		// Errors are appended in both fiscal and non-fiscal mode.
		if ( errors != null && !errors.isEmpty() )
		{
			return text + "ГРЕШКИ:\n" + errors + "\n";
		}
		return text;
	}

	void runOutputJob()
	{
		outputBox.setValue( "" );
		// Uses the four-argument task with StatusUpdateCallback, which puts defaultText back when
		// the job completes.
		new DokumentTask( this, new OutputJob( this ), new StatusUpdateCallback( this ), false );
	}

	void runDeviceJob()
	{
		outputBox.setValue( "" );
		new DokumentTask( this, new DeviceJob( this ), null, new DeviceJobCallback( this ), false );
	}

	void runBackgroundJob()
	{
		// Leaves the output box unchanged and passes no callbacks.
		new DokumentTask( this, new BackgroundJob( this ), null, null, false );
	}

	void sendReport()
	{
		runBackgroundJob();
	}

	void requestStatus()
	{
		queryStatus();
	}

	static void handleTestClick( PrinterStatusActivity activity )
	{
		activity.runDeviceJob();
	}

	static void closeScreen( PrinterStatusActivity activity )
	{
		activity.closeForm();
	}

	static void printZReport( PrinterStatusActivity activity )
	{
		activity.runOutputJob();
	}

	// The clock dialog's name of buildStatusText.
	String computeDefaultText( DokumentTask task )
	{
		return buildStatusText( task );
	}

	static String computeStatus( PrinterStatusActivity activity, DokumentTask task )
	{
		return activity.buildStatusText( task );
	}
}
