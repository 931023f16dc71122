/*
 * Main menu screen. onCreate binds each button to its own listener, reads a boolean extra and
 * hides buttons according to the printer model and a value fetched through a reflective call. The
 * static handlers at the end forward to instance methods. Those methods either start a
 * DokumentTask with an action and optional listeners, or set FormActivity3.instance to this menu
 * and open another activity. Strings are built at run time from encodedTable by decodeString.
 */
package app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import net.cyneno.global2mobile.Controls.GLButton;
import net.cyneno.global2mobile.Controls.GLTextBox;
import net.cyneno.global2mobile.R;

public class MainMenuActivity extends FormActivity3 {

	/**
	 * Delta table read by decodeString; some entries also serve as call arguments in onCreate.
	 */
	private static final short[] encodedTable = {36, -94, -27, 97, 25, 21, -20, 21, -1055, 1053, 7, 2, 8, 1, 1, 0, 5, -10, -1037, 1054, -3, 11, 8, -15, -11, 10, -4, 1, 20, -81, 70, 15, -11, 14, -4, 17, -13, 5, -58, 77, -10, 5, 5, 13, 4, -12, 16, -10, 2, 19, -2, -13, 8, 0, 22, -16, 4, 2, 21, -11, 12, -10, 15, -5, -54, -2, 3, 5, -6, 73, 15, 0, 1, -74, 86, 9, -3, -17, 13, 8, -5, 12, -10, 8, -10, 20, -6, -7, 24, 1, -10, 23, -18, -2, -44, 3, 4, 38, 13, -5, -7, 14};
	/**
	 * ANDed with 0xF0 to form one decodeString argument in onCreate: 0xF0 & 0x3E gives 0x30.
	 */
	private static int maskBits = 0x3E;

	GLButton
		openButton,
        hiddenButton,
        backButton,
        printButton,
        secondButton,
        thirdButton,
        fourthButton,
        exitButton;
    GLButton
        reportButton;
    private GLButton
		deleteButton;
    
	String
        title;
	
	GLTextBox
	    inputBox;
	
	
    private boolean
		fromSelection;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.main_menu);

			inputBox = (GLTextBox)findViewById(R.id.menu_letters);
			((LinearLayout)inputBox.getChildAt(0)).setGravity(Gravity.TOP);
			openButton = (GLButton)findViewById(R.id.menu_openbutton);
			openButton.setGLClick(new ButtonCloseListener(this));
			hiddenButton = (GLButton)findViewById(R.id.menu_1button);
			hiddenButton.setGLClick(new ResetClickListener2(this));
			backButton = (GLButton)findViewById(R.id.menu_2button);
			backButton.setGLClick(new SaveClickListener2(this));
			deleteButton = (GLButton)findViewById(R.id.menu_3button);
			deleteButton.setGLClick(new PrimaryActionListener(this));
			printButton = (GLButton)findViewById(R.id.menu_4button);
			printButton.setGLClick(new SecondaryActionListener(this));
			secondButton = (GLButton)findViewById(R.id.menu_5button);
			secondButton.setGLClick(new ButtonActionListener2(this));
			thirdButton = (GLButton)findViewById(R.id.menu_6button);
			thirdButton.setGLClick(new CancelButtonListener2(this));
			fourthButton = (GLButton)findViewById(R.id.menu_7button);
			fourthButton.setGLClick(new SprUnlockListener(this));
			exitButton = (GLButton)findViewById(R.id.exitbutton);
			exitButton.setGLClick(new ReportClickListener(this));
			// reportButton refers to the same view as exitButton, not to a separate button.
			reportButton = exitButton;
			// Defaults to false when the launching intent has no such extra.
			fromSelection = getIntent().getBooleanExtra(decodeString((short)encodedTable[15], (byte)encodedTable[16], (byte)(encodedTable[16] | 0x58)), false);
			// This button is hidden on every start, whatever the intent holds.
			hiddenButton.setVisibility(View.GONE);
			
	        // The FMP10EKL model gets a different print caption here, and openPrinter runs a
	        // report task for it instead of opening PrinterActivity.
	        if (PrintConfig.printerModel.equals(PrintConfig.PrinterModel.FMP10EKL)) {
	                printButton.setCaption(decodeString((short)985, (byte)encodedTable[28], (byte)encodedTable[15]));
	        }
	        String firstArg = decodeString((short)45, (byte)(0 - encodedTable[38]), (byte)encodedTable[28]);
	        String secondArg = decodeString((short)encodedTable[43], (byte)encodedTable[15], (byte)encodedTable[15]);
	        Object result;
	        try {
	        	Object[] args = new Object[2];
	        	args[1] = secondArg;
	        	args[0] = firstArg;
	        	// Calls the static method ˊ of prn.ɟ with two strings. Method.invoke wraps
	        	// exceptions thrown inside it in InvocationTargetException, so getCause rethrows
	        	// the original one.
	        	result = ReflectionLoader.forName("prn.\u025f").getMethod("\u02ca", String.class, String.class).invoke(null, args);
	        } catch (Throwable e) {
	        	throw e.getCause();
	        }
	        // The delete button is hidden when the reflective result matches a decoded string or
	        // when the printer is FMP10EKL.
	        if (result.toString().equals(decodeString((short)(0xf0 & maskBits), (byte)encodedTable[31], (byte)(encodedTable[39] + 1))) || PrintConfig.printerModel.equals(PrintConfig.PrinterModel.FMP10EKL)) {
	                deleteButton.setVisibility(View.GONE);
	        }
		} catch (Throwable t) {
			// sneakyThrow lets checked throwables leave onCreate, which cannot declare them,
			// without wrapping them.
			throw sneakyThrow(t);
		}
	}

	/**
	 * Clears focus state before finishing; it is a different method from the static closeMenu
	 * overload, which starts sync.
	 */
	void closeMenu() {
		savedFocus = null;
		focusNext = false;
		finish();
	}

	void startDownload() {
		// The letters box is emptied before the task starts; startUpload and startSync do the
		// same, startCleanup does not.
		inputBox.setValue("");
		new DokumentTask(this, new DownloadAction(this), new DownloadDoneListener(this), true);
	}

	void startUpload() {
		inputBox.setValue("");
		new DokumentTask(this, new UploadAction(this), new UploadDoneListener(this), true);
	}

	void openDocumentList() {
		Intent intent = new Intent(this, DocumentListActivity.class);
		// Records this menu as the current FormActivity3 instance before the new screen starts.
		FormActivity3.instance = this;
		startActivity(intent);
	}

	void openPrinter() {
		if (PrintConfig.printerModel.equals(PrintConfig.PrinterModel.FMP10EKL)) {
			new DokumentTask(this, new PrinterReportAction(this), null, null, true, (byte)0);
			return;
		}
		Intent intent = new Intent(this, PrinterActivity.class);
		FormActivity3.instance = this;
		startActivity(intent);
	}

	void startSync() {
		inputBox.setValue("");
		// Unlike download and upload, sync uses the six-argument constructor with a cancel
		// listener and false.
		new DokumentTask(this, new SyncAction(this), null, new SyncCancelListener(this), false, (byte)0);
	}

	void startCleanup() {
		new DokumentTask(this, new CleanupAction(this), null, null, false, (byte)0);
	}

	// Intentionally empty.
	static void emptyAction() {}

	void openSettings() {
		Intent intent = new Intent(this, SettingsActivity.class);
		FormActivity3.instance = this;
		startActivity(intent);
	}

	/**
	 * Builds a string of encodedTableAddend + 1 chars. The first char is encodedTableIndex + 70,
	 * and each following char adds encodedTable[numMasks + 4 + i] - 3 to the one before it. With
	 * numMasks 0, for example, the deltas start at encodedTable[4]. The result is interned, so
	 * equal results share one instance.
	 */
	private static String decodeString(short encodedTableIndex, byte encodedTableAddend, short numMasks) {
		short[] xorTable = encodedTable;
		int charCode = encodedTableIndex + 70;
		int length = encodedTableAddend + 1;
		int deltaIndex = numMasks + 4;
		int charIndex = 0;
		char[] charArray = new char[length];
		int lastIndex = length - 1;
		while(true) {
			charArray[charIndex] = (char)charCode;
			if (charIndex == lastIndex) break;
			charCode += xorTable[deltaIndex++] - 3;
			charIndex++;
		}
		return new String(charArray).intern();
	}

	/**
	 * The cast to T erases to Throwable, so the original throwable is thrown unchanged; the
	 * RuntimeException return type only lets callers write throw.
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

	/*
	 * The buttons' handlers, in the order of the buttons: X report, cleanup, printer, Z report
	 * and sync.
	 */
	static void onHiddenButton() {
		emptyAction();
	}

	static void handleSave(MainMenuActivity activity) {
		activity.startDownload();
	}

	static void handlePrimaryAction(MainMenuActivity activity) {
		activity.startCleanup();
	}

	static void handleSecondaryAction(MainMenuActivity activity) {
		activity.openPrinter();
	}

	/**
	 * This handler starts the upload task.
	 */
	static void openMenu(MainMenuActivity activity) {
		activity.startUpload();
	}

	/**
	 * Despite its name, this static overload starts sync rather than finishing the menu.
	 */
	static void closeMenu(MainMenuActivity activity) {
		activity.startSync();
	}
}
