/*
 * Shows a form for choosing a month, a year and a data type, then starts a DokumentTask report for
 * the chosen period. onCreate binds the views and hands each of three buttons a handler holding
 * this activity. It then fills the helpTables of the month, year and type boxes with fixed rows
 * and sets each default through setValue. printMonthReport and printYearReport validate the boxes,
 * build the period from their values and pass it with the type to SaveWithCheckCallback or
 * SaveWithCheckCallbackAlt; closeForm clears focus state and finishes.
 */
package app.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import java.util.Calendar;

import net.cyneno.global2mobile.R;
import net.cyneno.global2mobile.Controls.GLButton;
import net.cyneno.global2mobile.Controls.GLCheckBox;
import net.cyneno.global2mobile.Controls.GLExtendedTextBox;

public class YearPickerActivity extends FormActivity3 {	

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		
		this.setContentView(R.layout.yearpicker);
	    this.monthBox = (GLExtendedTextBox) this.findViewById(R.id.monthBox);
	    this.yearBox = (GLExtendedTextBox) this.findViewById(R.id.yearBox);
	    this.typeBox = (GLExtendedTextBox) this.findViewById(R.id.dataBox);
	    this.checkBox = (GLCheckBox) this.findViewById(R.id.checkBox1);
	    this.confirmButton = (GLButton) this.findViewById(R.id.buttonConfirm);
	    this.confirmButton.setGLClick(new PrintButtonClickHandler(this));
	    this.cancelButton = (GLButton) this.findViewById(R.id.buttonCancel);
	    this.cancelButton.setGLClick(new ButtonActionListener(this));
	    this.helpButton = (GLButton) this.findViewById(R.id.buttonHelp);
		this.helpButton.setGLClick(new ButtonActionListenerAlt(this));		
		
		// A single Calendar reading supplies both the default month and the three year rows, so
		// both reflect the same moment.
		Calendar cal = Calendar.getInstance();
		
		// The months "01" to "12", as the year box's rows below; setValue looks the month up in them.
		this.monthBox.helpTable = new DataTable();
		// Every helpTable here gets the same two fields; the defaults passed to setValue below are
		// combokey strings, and combocaption holds the text paired with each key.
		this.monthBox.helpTable.defineField("combokey", "combokey", "combokey", false, DataTable.FieldType.String, 100, null, null, 
	    		null, DataTable.FieldKind.Data, null, null, null, null, null, null, null, null, null);
		this.monthBox.helpTable.defineField("combocaption", "combocaption", "combocaption", false, DataTable.FieldType.Memo, -1, null, null, 
	    		null, DataTable.FieldKind.Data, null, null, null, null, null, null, null, null, null);
		// For each table the code calls beginFastChange and sets loading = true before adding
		// rows, and calls browse() only after all rows are in.
		this.monthBox.helpTable.beginFastChange();
		this.monthBox.helpTable.loading = true;
		for (int month = 1; month <= 12; month++) {
			DataRow monthRow = this.monthBox.helpTable.createRow();
			monthRow.put("combokey", SettingsLoader.padLeft(String.valueOf(month), 2, '0'));
			monthRow.put("combocaption", monthRow.get("combokey"));
			this.monthBox.helpTable.rows.add(monthRow);
		}
		this.monthBox.helpTable.browse();
		this.monthBox.helpLink = this.monthBox.helpTable.addSubQuery(this.monthBox.keyField);
		
		// Calendar.MONTH is zero-based, so +1 turns January's 0 into 1, which is padded to the key
		// "01".
		this.monthBox.setValue(SettingsLoader.padLeft(String.valueOf(cal.get(Calendar.MONTH) + 1), 2, '0'));
		int currentYear = cal.get(Calendar.YEAR);
		this.yearBox.helpTable = new DataTable();
		this.yearBox.helpTable.defineField("combokey", "combokey", "combokey", false, DataTable.FieldType.String, 100, null, null, 
	    		null, DataTable.FieldKind.Data, null, null, null, null, null, null, null, null, null);
		this.yearBox.helpTable.defineField("combocaption", "combocaption", "combocaption", false, DataTable.FieldType.Memo, -1, null, null, 
	    		null, DataTable.FieldKind.Data, null, null, null, null, null, null, null, null, null);
	    this.yearBox.helpTable.beginFastChange();
	    this.yearBox.helpTable.loading = true;
	    
	    DataRow row;
	    // Three rows run from two years back to the current year, oldest first, so the default
	    // chosen below is the last row.
	    for (int yearShift = 2; yearShift >= 0; yearShift--) {
	    	row = this.yearBox.helpTable.createRow();
	    	// substring(2) drops the first two digits, so a four-digit year is keyed by its last
	    	// two, while the caption keeps all four plus a fixed suffix.
	    	row.put("combokey", String.valueOf(currentYear - yearShift).substring(2));
	    	row.put("combocaption", String.valueOf(currentYear - yearShift) + " \u0433.");
	    	this.yearBox.helpTable.rows.add(row);
	    }
	    
	    this.yearBox.helpTable.browse();
	    this.yearBox.helpLink = this.yearBox.helpTable.addSubQuery(this.yearBox.keyField);
	    this.yearBox.displayText = "\u0418\u0437\u0431\u0435\u0440\u0435\u0442\u0435 \u0433\u043e\u0434\u0438\u043d\u0430";
	    this.yearBox.setValue(String.valueOf(currentYear).substring(2));
	    
	    this.typeBox.helpTable = new DataTable();
	    this.typeBox.helpTable.defineField("combokey", "combokey", "combokey", false, DataTable.FieldType.String, 100, null, null, 
	    		null, DataTable.FieldKind.Data, null, null, null, null, null, null, null, null, null);
	    this.typeBox.helpTable.defineField("combocaption", "combocaption", "combocaption", false, DataTable.FieldType.Memo, -1, null, null, 
	    		null, DataTable.FieldKind.Data, null, null, null, null, null, null, null, null, null);
	    this.typeBox.helpTable.beginFastChange();
	    this.typeBox.helpTable.loading = true;
	   
	    // Keys "1" to "3" are the values typeBox passes on as dataType.
	    row = this.typeBox.helpTable.createRow();
	    row.put("combokey", "1");
	    row.put("combocaption", "\u041f\u043b\u0430\u0449\u0430\u043d\u0438\u044f");
	    this.typeBox.helpTable.rows.add(row);
	    
	    row = this.typeBox.helpTable.createRow();
	    row.put("combokey", "2");
	    row.put("combocaption", "\u0414\u0435\u043f\u0430\u0440\u0442\u0430\u043c\u0435\u043d\u0442\u0438");
	    this.typeBox.helpTable.rows.add(row);
	    
	    row = this.typeBox.helpTable.createRow();
	    row.put("combokey", "3");
	    row.put("combocaption", "\u0421\u0442\u043e\u043a\u0438");
	    this.typeBox.helpTable.rows.add(row);	    
	    
	    this.typeBox.helpTable.browse();
	    this.typeBox.helpLink = this.typeBox.helpTable.addSubQuery(this.typeBox.keyField);
	    this.typeBox.displayText = "\u0418\u0437\u0431\u0435\u0440\u0435\u0442\u0435 \u0442\u0438\u043f \u043d\u0430 \u0434\u0430\u043d\u043d\u0438";
	    
	    // Presetting "1" gives dataType a value even for printer models where the code below never
	    // makes the type box visible.
	    this.typeBox.setValue("1");
	    
	    // The data type selection is shown only for BC50, FMP350 and S25
		if (PrintConfig.printerModel.equals(PrintConfig.PrinterModel.BC50) || PrintConfig.printerModel.equals(PrintConfig.PrinterModel.FMP350) ||
				PrintConfig.printerModel.equals(PrintConfig.PrinterModel.S25))
			((LinearLayout) this.typeBox.getParent()).setVisibility(View.VISIBLE);
	    
	    // The check box is shown only for S25
	    if (PrintConfig.printerModel.equals(PrintConfig.PrinterModel.S25)) this.checkBox.setVisibility(View.VISIBLE);
	
	}

	/**
	 * Clears the inherited savedFocus and focusNext fields before finish(); cancel reaches the
	 * close only through here.
	 */
	static void closeForm(YearPickerActivity activity) {
		activity.savedFocus = null;
		activity.focusNext = false;
		activity.finish();
	}

	static void printMonthReport(YearPickerActivity activity) {
		// Both boxes must pass validate(true) or nothing starts; the period is the month key
		// followed by the year key, so "03" and "24" give "0324".
		if (activity.monthBox.validate(true) && activity.yearBox.validate(true)) {
			String period = activity.monthBox.value.toString() + activity.yearBox.value.toString();
			String dataType = activity.typeBox.value.toString();
			// The task is not kept in a field; the callback carries period and dataType.
			new DokumentTask(activity, new SaveWithCheckCallback(activity, period, dataType), null, true);
		}
	}

	static void printYearReport(YearPickerActivity activity) {
		// Only the year box is validated, and the period is the two-digit year key alone, so the
		// month choice plays no part.
		if (activity.yearBox.validate(true)) {
			String period = activity.yearBox.value.toString();
			String dataType = activity.typeBox.value.toString();
			new DokumentTask(activity, new SaveWithCheckCallbackAlt(activity, period, dataType), null, true);
		}
	}

	/*
	 * The buttons' handlers: confirm prints the month report, the help button the year report.
	 */
	void onConfirmClicked() {
		printMonthReport(this);
	}

	static void cancel(YearPickerActivity activity) {
		closeForm(activity);
	}

	static void showHelp(YearPickerActivity activity) {
		printYearReport(activity);
	}

    GLButton cancelButton;
    GLButton helpButton;
    GLExtendedTextBox monthBox;
    GLExtendedTextBox yearBox;
    GLExtendedTextBox typeBox;
    GLCheckBox checkBox;
    GLButton confirmButton;
}
