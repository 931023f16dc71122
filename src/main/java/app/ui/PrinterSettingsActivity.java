/*
 * Runs the print options screen for the order open in the parent OrderEditActivity. onCreate finds
 * five checkboxes and two buttons and attaches change listeners to the first, third and fifth
 * boxes. It then hides and unchecks options according to PrintConfig flags and the order's payment
 * and comment, and stores a BarcodeLookup count under the order's draftKey. handleButtonClick
 * either closes the order without printing or copies the checkbox states into the option flags,
 * captures the order data, resets the document and starts a DokumentTask.
 */
package app.ui;

import android.os.Bundle;
import android.view.View;

import java.util.ArrayList;

import net.cyneno.global2mobile.Controls.GLButton;
import net.cyneno.global2mobile.Controls.GLCheckBox;
import net.cyneno.global2mobile.R;

public class PrinterSettingsActivity extends FormActivity3 {

	/**
	 * The option flags hold the checkbox states as read by handleButtonClick, and each static
	 * helper below clears exactly one of them.
	 */
	boolean fifthOptionSet;
	boolean firstOptionSet;
	GLCheckBox firstCheckBox;
	boolean secondOptionSet;
	GLCheckBox secondCheckBox;
	boolean thirdOptionSet;
	GLCheckBox thirdCheckBox;
	boolean fourthOptionSet;
	GLCheckBox fourthCheckBox;
	GLCheckBox fifthCheckBox;
	GLButton saveButton;
	private GLButton printButton;
	int delayMillis = 3 * 1000;
	/**
	 * decodeText reads these signed offsets, and index 7 supplies all three arguments for the
	 * close caption.
	 */
	static final byte[] labelBytes = new byte[]{
			(byte) 0x0E, (byte) 0xFF, (byte) 0xD3, (byte) 0x79,
			(byte) 0x10, (byte) 0x06, (byte) 0xF0, (byte) 0x00};

	/**
	 * Builds a string from the offsets in {@link #labelBytes}.
	 */
	static String decodeText(short splitParam, short changeKeyParam, byte changeKeyParamBitMask) {
		byte[] table = labelBytes;
		int index = 0;
		// The first character code is 1047 minus twice the mask, and each later code adds the next
		// table byte plus 9 to the previous one, so negative bytes lower it.
		int code = 1047 - changeKeyParamBitMask * 2;
		// The result always has 4 * splitParam + 5 characters.
		int length = splitParam * 4 + 5;
		// The index is incremented before each read, so reading starts one past 3 - 3 *
		// changeKeyParam.
		int tableIndex = 3 - changeKeyParam * 3;
		char[] chars = new char[length];
		while (true) {
			tableIndex++;
			chars[index++] = (char) code;
			if (index == length) {
				return new String(chars);
			}
			code = table[tableIndex] + code + 9;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.printer_settings_layout_singleprint);

		this.firstCheckBox = (GLCheckBox) findViewById(R.id.firstCheckBox);
		this.secondCheckBox = (GLCheckBox) findViewById(R.id.secondCheckBox);
		this.thirdCheckBox = (GLCheckBox) findViewById(R.id.thirdCheckBox);
		this.fourthCheckBox = (GLCheckBox) findViewById(R.id.fourthCheckBox);
		this.fifthCheckBox = (GLCheckBox) findViewById(R.id.fifthCheckBox);
		this.saveButton = (GLButton) findViewById(R.id.exit);


		this.saveButton.setGLClick(new ClickHandler(this));
		this.printButton = (GLButton) findViewById(R.id.activity);
		// The print button starts disabled and is also made activeButton at the end of onCreate.
		this.printButton.setIsEnabled(false);
		this.printButton.setGLClick(new CloseClickListener4(this));
		GLCheckBox firstBox = this.firstCheckBox;
		PrintButtonStateUpdater firstListener = new PrintButtonStateUpdater(this);
		// changeListeners may still be null, so the list is created before the first add.
		if (firstBox.changeListeners == null) {
			firstBox.changeListeners = new ArrayList<>();
		}
		firstBox.changeListeners.add(firstListener);
		GLCheckBox thirdBox = this.thirdCheckBox;
		CaptionUpdateListener thirdListener = new CaptionUpdateListener(this);
		if (thirdBox.changeListeners == null) {
			thirdBox.changeListeners = new ArrayList<>();
		}
		thirdBox.changeListeners.add(thirdListener);
		GLCheckBox fifthBox = this.fifthCheckBox;
		SaveCaptionUpdater fifthListener = new SaveCaptionUpdater(this);
		if (fifthBox.changeListeners == null) {
			fifthBox.changeListeners = new ArrayList<>();
		}
		fifthBox.changeListeners.add(fifthListener);
		// With payment 0 the fifth option is hidden and unchecked, and a count of 0 is stored for
		// this draft.
		if(((OrderEditActivity) this.parentForm).payment == 0){
			fifthCheckBox.setChecked(false);
			fifthCheckBox.setVisibility(View.GONE);
			BarcodeLookup.setCount(((OrderEditActivity) this.parentForm).draftKey, false, 0);
		}else {
			boolean debug = PrintConfig.debugEnabled;
			// The DPP250 and FMP10EKL printer models get the same treatment as a zero payment.
			if(PrintConfig.printerModel.equals(PrintConfig.PrinterModel.DPP250) || PrintConfig.printerModel.equals(PrintConfig.PrinterModel.FMP10EKL)){
				fifthCheckBox.setChecked(false);
				fifthCheckBox.setVisibility(View.GONE);
				BarcodeLookup.setCount(((OrderEditActivity) this.parentForm).draftKey, false, 0);
			}else{
				boolean debugMode = PrintConfig.debugEnabled;
				// Offline with a comment, the fifth box stays visible but cannot be changed.
				if(PrintConfig.offline && ((OrderEditActivity) this.parentForm).comment != null){
					this.fifthCheckBox.setEnabled(false);
				}else{
					this.fifthCheckBox.setEnabled(true);
				}
				// A stored count of 0 is raised to 1, a count of 3 keeps the box shown but
				// unchecked, and any other value leaves it as it is.
				int barcodeLookupMode = BarcodeLookup.getCount(((OrderEditActivity) this.parentForm).draftKey, false);
				if(barcodeLookupMode == 0){
					BarcodeLookup.setCount(((OrderEditActivity) this.parentForm).draftKey, false, 1);
				}else if(barcodeLookupMode == 3){
					fifthCheckBox.setChecked(false);
				}
			}
		}

		// The third and fourth options need dual printing, a non-null comment and online mode, and
		// the fourth also needs fourthAllowed. Hidden boxes are unchecked as well because
		// handleButtonClick reads the third box's checked state without looking at visibility.
		if (!PrintConfig.dualPrint || ((OrderEditActivity) this.parentForm).comment == null || PrintConfig.offline) {
			this.thirdCheckBox.setChecked(false);
			this.thirdCheckBox.setVisibility(View.GONE);
			this.fourthCheckBox.setChecked(false);
			this.fourthCheckBox.setVisibility(View.GONE);
		}else{
			if(!PrintConfig.fourthAllowed) {
				this.fourthCheckBox.setVisibility(View.GONE);
				this.fourthCheckBox.setChecked(false);
			}
		}

		// The first and second options need dual printing and online mode, and the second also
		// needs secondAllowed.
		if(!PrintConfig.dualPrint || PrintConfig.offline){
			this.firstCheckBox.setChecked(false);
			this.firstCheckBox.setVisibility(View.GONE);
			this.secondCheckBox.setChecked(false);
			this.secondCheckBox.setVisibility(View.GONE);
		}else {
			if(!PrintConfig.secondAllowed) {
				this.secondCheckBox.setVisibility(View.GONE);
				this.secondCheckBox.setChecked(false);
			}
		}

		this.activeButton = this.printButton;
		// With the first, third and fifth all unchecked, the save caption becomes the label that
		// handleButtonClick treats as close without printing.
		if (!this.fifthCheckBox.isChecked() && !this.thirdCheckBox.isChecked() && !this.firstCheckBox.isChecked()) {
			this.saveButton.setCaption(decodeText((byte)labelBytes[7], (byte)labelBytes[7], (byte)labelBytes[7]).intern());
		}
	}

	/**
	 * These five helpers clear firstOptionSet, secondOptionSet, thirdOptionSet, fourthOptionSet
	 * and fifthOptionSet respectively, whatever their names suggest.
	 */
	static void resetOptions(PrinterSettingsActivity activity) {
		activity.firstOptionSet = false;
	}

	static void reloadOptions(PrinterSettingsActivity activity) {
		activity.secondOptionSet = false;
	}

	static void finishPrint(PrinterSettingsActivity activity) {
		activity.thirdOptionSet = false;
	}

	static void markPrinted(PrinterSettingsActivity activity) {
		activity.fourthOptionSet = false;
	}

	static void computeDelay(PrinterSettingsActivity activity) {
		activity.fifthOptionSet = false;
	}

	/**
	 * Either closes the order without printing or snapshots the options and starts printing,
	 * depending on the save button's caption.
	 */
	static void handleButtonClick(PrinterSettingsActivity activity) {
		OrderEditActivity order = (OrderEditActivity) activity.parentForm;
		String caption = activity.saveButton.caption;
		// This caption is the one onCreate sets when the first, third and fifth boxes are all
		// unchecked. The path resets the order, drops the saved focus, finishes this screen and
		// then closes the parent's document.
		if (caption.equals(decodeText((byte) labelBytes[7], (byte) labelBytes[7], (byte) labelBytes[7]).intern())) {
			order.resetDocument();
			activity.savedFocus = null;
			activity.focusNext = false;
			activity.finish();
			order.closeDocument();
			return;
		}
		activity.firstOptionSet = activity.firstCheckBox.isChecked();
		// The second and fourth options also count only while visible, and the second also only
		// while enabled, so a checked state left on a hidden box is ignored.
		activity.secondOptionSet = activity.secondCheckBox.isChecked() && activity.secondCheckBox.enabled && activity.secondCheckBox.getVisibility() == View.VISIBLE;
		activity.thirdOptionSet = activity.thirdCheckBox.isChecked();
		activity.fourthOptionSet = activity.fourthCheckBox.isChecked() && activity.fourthCheckBox.getVisibility() == View.VISIBLE;
		activity.fifthOptionSet = activity.fifthCheckBox.isChecked();
		// keep the order data before the document is reset
		String draftKey = order.draftKey;
		String comment = order.comment;
		String reference = order.reference;
		// After the reset the captured draftKey, comment and reference are the only source of the
		// order data passed to PrintAction.
		order.resetDocument();
		ArrayList<DokumentTask> tasks = new ArrayList<>();
		ArrayList<Boolean> passes = new ArrayList<>();
		boolean debug = PrintConfig.debugEnabled;
		passes.add(Boolean.valueOf(false));
		// passes holds one element, so exactly one DokumentTask is built, wired to print, reprint
		// prompt and checkbox sync callbacks.
		for (int i = 0; i < passes.size(); i++) {
			PrintAction taskListener = new PrintAction(activity, draftKey, reference, comment);
			ReprintPrompt resultListener = new ReprintPrompt(activity);
			CheckboxSyncCallback closeListener = new CheckboxSyncCallback(activity, order);
			passes.get(i);
			tasks.add(new DokumentTask(activity, taskListener, resultListener, closeListener));
		}
		// Tasks are walked from last to first, and only those still marked pending are started.
		for (int i = passes.size() - 1; i >= 0; i--) {
			if (tasks.get(i).pending) {
				tasks.get(i).start(false);
			}
		}
	}
}
