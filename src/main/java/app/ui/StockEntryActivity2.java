/*
 * Runs a stock-entry form bound to one DataTable. onCreate loads the record and puts it into edit
 * mode, wires the checkbox listeners, prefills the quantity and price boxes through a reflective
 * static call, and syncs the dependent boxes. The listener classes call back into the static
 * handlers, which enable detail boxes from their master checkbox and keep the two block boxes
 * exclusive. saveAndConfirm posts the table, passes both entered values to another reflective call
 * and shows a dialog whose finishing handler closes the form. Every string argument comes from
 * decodeString over decodeTable.
 */
package app.ui;

import net.cyneno.global2mobile.R;

import android.os.Bundle;
import android.view.View;

import java.util.ArrayList;

import net.cyneno.global2mobile.Controls.GLButton;
import net.cyneno.global2mobile.Controls.GLCheckBox;
import net.cyneno.global2mobile.Controls.GLExtendedTextBox;
import net.cyneno.global2mobile.Controls.GLTextBox;

public class StockEntryActivity2 extends FormActivity3
{
	/**
	 * Master checkbox whose checked state enables mainDetailBox and detailCheckBox, both at load
	 * and through CheckBoxStateListener.
	 */
	GLCheckBox mainCheckBox;
	GLCheckBox mainDetailBox;
	GLCheckBox detailCheckBox;
	GLCheckBox limitCheckBox;
	GLCheckBox limitDetailBox;
	GLExtendedTextBox noteTextBox;
	GLTextBox quantityBox;
	GLTextBox priceBox;
	/**
	 * Looked up only so that onCreate can hide it.
	 */
	private GLCheckBox hiddenCheckBox;
	GLCheckBox alertCheckBox;
	GLCheckBox alertDetailBox;
	GLCheckBox alertOptionBox;
	/**
	 * Held mutually exclusive with blockOptionBox by onBlockChanged, onBlockOptionChanged and the
	 * end of onCreate.
	 */
	GLCheckBox blockCheckBox;
	GLCheckBox blockOptionBox;
	GLButton firstButton;
	GLButton secondButton;
	GLButton button;
	private GLButton thirdButton;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		try
		{
			// saveAndConfirm finds the table again with the same decodeString arguments, so both
			// call sites must change together.
			DataTable table = createDataTable(decodeString((short) (decodeKey + 4), (short) decodeTable[294], (byte) decodeTable[0]));
			super.onCreate(savedInstanceState);
			setContentView(R.layout.activity_stock_entry);
			mainCheckBox = (GLCheckBox) findViewById(R.id.chkKeepn);
			CheckBoxStateListener mainListener = new CheckBoxStateListener(this);
			// A GLCheckBox's listeners list can be null, so it is created before adding; the same
			// pattern repeats for each watched box.
			if (mainCheckBox.listeners == null)
				mainCheckBox.listeners = new ArrayList<>();
			mainCheckBox.listeners.add(mainListener);
			mainDetailBox = (GLCheckBox) findViewById(R.id.chkMainDetail);
			detailCheckBox = (GLCheckBox) findViewById(R.id.chkMiscellaneous);
			limitCheckBox = (GLCheckBox) findViewById(R.id.chkReplenish);
			ReplenishCheckListener limitListener = new ReplenishCheckListener(this);
			if (limitCheckBox.listeners == null)
				limitCheckBox.listeners = new ArrayList<>();
			limitCheckBox.listeners.add(limitListener);
			limitDetailBox = (GLCheckBox) findViewById(R.id.chkReplenishDetail);
			alertCheckBox = (GLCheckBox) findViewById(R.id.chkAlert);
			CheckBoxChangeListener alertListener = new CheckBoxChangeListener(this);
			if (alertCheckBox.listeners == null)
				alertCheckBox.listeners = new ArrayList<>();
			alertCheckBox.listeners.add(alertListener);
			alertDetailBox = (GLCheckBox) findViewById(R.id.chkAlertDetail);
			alertOptionBox = (GLCheckBox) findViewById(R.id.chkAlertOption);
			blockCheckBox = (GLCheckBox) findViewById(R.id.chkLock);
			CheckBoxToggleListener2 blockListener = new CheckBoxToggleListener2(this);
			if (blockCheckBox.listeners == null)
				blockCheckBox.listeners = new ArrayList<>();
			blockCheckBox.listeners.add(blockListener);
			blockOptionBox = (GLCheckBox) findViewById(R.id.chkLockOption);
			CheckBoxRefreshListener2 blockOptionListener = new CheckBoxRefreshListener2(this);
			if (blockOptionBox.listeners == null)
				blockOptionBox.listeners = new ArrayList<>();
			blockOptionBox.listeners.add(blockOptionListener);
			hiddenCheckBox = (GLCheckBox) findViewById(R.id.chkLimitDisplay);
			hiddenCheckBox.setVisibility(View.GONE);
			noteTextBox = (GLExtendedTextBox) findViewById(R.id.tbNote);
			quantityBox = (GLTextBox) findViewById(R.id.tbQuantity);
			priceBox = (GLTextBox) findViewById(R.id.tbOutPrice);
			// The prefill comes from a reflectively looked-up static method that takes two decoded
			// Strings; the price prefill uses the same second argument.
			String quantityFirstArg = decodeString(92, 76, (byte) (decodeKey & 0x38));
			String quantitySecondArg = decodeString(305, 44, (byte) decodeTable[190]);
			Object quantityValue;
			try
			{
				quantityValue = ReflectionLoader.forName("prn.\u025f").getMethod("\u02ca", String.class, String.class)
						.invoke(null, new Object[] {quantityFirstArg, quantitySecondArg});
			}
			catch (Throwable e)
			{
				// Unwraps the reflective wrapper so the invoked method's own exception propagates;
				// the outer catch passes it on.
				throw e.getCause();
			}
			quantityBox.setValue(quantityValue);
			String priceFirstArg = decodeString(137, (short) (decodeTable[190] - 1), (byte) (decodeKey & 0x38));
			String priceSecondArg = decodeString(305, 44, (byte) decodeTable[190]);
			Object priceValue;
			try
			{
				priceValue = ReflectionLoader.forName("prn.\u025f").getMethod("\u02ca", String.class, String.class)
						.invoke(null, new Object[] {priceFirstArg, priceSecondArg});
			}
			catch (Throwable e)
			{
				throw e.getCause();
			}
			priceBox.setValue(priceValue);
			thirdButton = (GLButton) findViewById(R.id.btnB);
			thirdButton.setGLClick(new DatePickerButtonListener(this));
			firstButton = (GLButton) findViewById(R.id.btnOk);
			secondButton = (GLButton) findViewById(R.id.btnCancel);
			button = secondButton;
			firstButton.setGLClick(new ButtonCommitClick(this));
			secondButton.setGLClick(new FormButtonClickListener(this));
			// The record is reloaded and put into edit mode first, so the enabled states set below
			// reflect the loaded values.
			table.reload();
			table.edit();
			// Each dependent box takes its enabled state from its master here, matching what the
			// update handlers do on change.
			limitDetailBox.setEnabled(limitCheckBox.isChecked());
			mainDetailBox.setIsEnabled(mainCheckBox.isChecked());
			detailCheckBox.setIsEnabled(mainCheckBox.isChecked());
			alertDetailBox.setEnabled(alertCheckBox.isChecked());
			alertOptionBox.setEnabled(alertCheckBox.isChecked());
			short firstFlagBase = (short) decodeTable[95];
			// If this record flag is true, the block box wins: a checked blockCheckBox clears
			// blockOptionBox, and the method returns either way.
			if (((Boolean) DataTable.createQuery(table.navigator.browse(), decodeString(191, firstFlagBase, (byte) (firstFlagBase - 5)))).booleanValue())
			{
				if (!blockCheckBox.isChecked())
					return;
				blockOptionBox.setValue(false);
				return;
			}
			// Otherwise, if the second flag is true and the option box is checked, the option box
			// wins and blockCheckBox is cleared.
			if (((Boolean) DataTable.createQuery(table.navigator.browse(), decodeString((short) decodeTable[106], (short) decodeTable[95], (byte) 63))).booleanValue() && blockOptionBox.isChecked())
			{
				blockCheckBox.setValue(false);
			}
		}
		catch (Throwable undeclared)
		{
			// rethrow passes any Throwable on unwrapped; the throw only tells the compiler that
			// the block ends here.
			throw rethrow(undeclared);
		}
	}

	static void closeForm(StockEntryActivity2 activity)
	{
		activity.savedFocus = null;
		activity.focusNext = false;
		activity.finish();
	}

	// The listeners call the handlers below under these names.
	final void onButtonClick()
	{
		closeForm(this);
	}

	static void saveAndConfirm(StockEntryActivity2 activity)
	{
		try
		{
			// Posts to the table onCreate created before the entered values are handed on.
			activity.findDataTable(decodeString((short) (decodeKey + 4), (short) decodeTable[294], (byte) decodeTable[0])).postChanges();
			// Built as a decoded prefix, the quantity box's value as text and a decoded suffix;
			// the price text differs only in its suffix offset.
			StringBuilder quantityBuilder = new StringBuilder(decodeString((short) (decodeKey - 5), (short) decodeTable[185], (byte) decodeTable[116]))
					.append(activity.quantityBox.getValue().toString());
			short quantitySuffixBase = (short) decodeTable[81];
			String quantityText = quantityBuilder.append(decodeString(47, quantitySuffixBase, (byte) (quantitySuffixBase | 0x2c))).toString();
			try
			{
				ReflectionLoader.forName("prn.\u025f").getMethod("\u02ca", String.class).invoke(null, new Object[] {quantityText});
			}
			catch (Throwable e)
			{
				throw e.getCause();
			}
			StringBuilder priceBuilder = new StringBuilder(decodeString((short) (decodeKey - 5), (short) decodeTable[185], (byte) decodeTable[116]))
					.append(activity.priceBox.getValue().toString());
			short priceSuffixBase = (short) decodeTable[81];
			String priceText = priceBuilder.append(decodeString(170, priceSuffixBase, (byte) (priceSuffixBase | 0x2c))).toString();
			try
			{
				ReflectionLoader.forName("prn.\u025f").getMethod("\u02ca", String.class).invoke(null, new Object[] {priceText});
			}
			catch (Throwable e)
			{
				throw e.getCause();
			}
			short buttonBase = (short) decodeTable[81];
			// Gets CommitConfirmClickListener and FinishClickListener3; the latter closes the
			// form.
			new MessageDialog(activity, decodeString(178, (short) (decodeKey | 0x30b), (byte) decodeTable[95]), decodeString(305, 1009, (byte) decodeTable[81]),
					decodeString(buttonBase, (short) (buttonBase | 0x32), (byte) 73), new CommitConfirmClickListener(activity), new FinishClickListener3(activity));
		}
		catch (Throwable undeclared)
		{
			throw rethrow(undeclared);
		}
	}

	static void updateMainOptions(StockEntryActivity2 activity)
	{
		activity.mainDetailBox.setIsEnabled(activity.mainCheckBox.isChecked());
		activity.detailCheckBox.setIsEnabled(activity.mainCheckBox.isChecked());
	}

	static void updateReplenishOption(StockEntryActivity2 activity)
	{
		activity.limitDetailBox.setEnabled(activity.limitCheckBox.isChecked());
	}

	static void updateAlertOptions(StockEntryActivity2 activity)
	{
		activity.alertDetailBox.setEnabled(activity.alertCheckBox.isChecked());
		activity.alertOptionBox.setEnabled(activity.alertCheckBox.isChecked());
	}

	// The two block options exclude each other
	static void onBlockChanged(StockEntryActivity2 activity)
	{
		// Only a checked box clears the other; unchecking leaves the other as it is.
		if (activity.blockCheckBox.isChecked())
		{
			activity.blockOptionBox.setValue(false);
		}
	}

	static void onBlockOptionChanged(StockEntryActivity2 activity)
	{
		if (activity.blockOptionBox.isChecked())
		{
			activity.blockCheckBox.setValue(false);
		}
	}

	// Rebuilds a string from the running deltas stored in decodeTable
	static String decodeString(int offset, int mask, byte keyArg)
	{
		// Reading starts at index 309 - offset, so an offset of 300 starts at index 9.
		int idx = 309 - offset;
		int pos = 0;
		// The result has 78 - keyArg characters, so keyArg 70 gives 8; a keyArg of 78 or more
		// throws, because dst[0] is written before any check.
		int length = 78 - keyArg;
		short[] table = decodeTable;
		// The first char code is mask + 39, so mask 26 gives 65; each later char subtracts the
		// next delta, so a delta of -1 turns 65 into 66.
		int value = mask + 39;
		char[] dst = new char[length];
		int last = length - 1;
		while (true)
		{
			dst[pos] = (char) value;
			// The post-increment compares the old position, so the method returns right after the
			// last char and reads length - 1 deltas.
			if (pos++ == last)
			{
				return new String(dst).intern();
			}
			short delta = table[idx];
			idx++;
			value += -delta;
		}
	}
	/**
	 * decodeString reads slices of this array, so editing an entry changes every string whose
	 * slice covers it.
	 */
	static final short[] decodeTable = {68, 23, -95, 118, -41, 7, 10, -18, 13, 1045, -1051, 3, 1048, -1044, 4, 1040, -1057, 12,
			1045, -1056, 11, -12, -1, 18, -16, -2, 10, -8, 16, 1040, -1055, -1, 2, 11, -13, 16, -12, 12, -18, 18, 1028,
			12, -1047, 7, 1040, -1044, 4, 1040, -1057, 12, 1045, -1040, -10, -8, -1, 19, -11, 3, 1, -1, -8, 16, -18,
			1058, -1053, -1, 12, -6, -10, 13, 1045, -1053, 13, -17, -1, 2, 2, 5, -1, 2, 1017, 0, 0, 0, 0, 0, 0, 0, 0,
			-9, 5, 12, 3, -19, 15, 69, -83, -6, 6, 20, -14, 8, -9, -7, 85, -83, 14, -15, 84, -67, 2, -15, -4, 11, -6, 1,
			49, 22, -3, 12, -8, -4, 1, -2, 1, -3, -2, 2, 17, -8, -11, -43, 5, -4, 12, -13, 5, 3, 1044, 7, -87, 15, 3,
			-13, 13, 69, -67, -5, -1, -3, 8, 39, 22, -9, 0, -1, 10, 7, -79, -3, 82, -67, -5, -1, -3, 8, 39, 22, -9, -1,
			-8, 18, 14, -7, 7, 2, -17, 84, -67, 2, -15, -4, 11, -6, 1, 78, -70, -12, 3, 2, 77, -83, -6, 6, 20, -14, 8,
			-9, -7, 85, -87, 15, 3, -13, 13, 69, -67, -5, -1, -3, 8, 39, 22, -9, 0, -1, 10, 14, -7, 7, 2, -17, 84, -67,
			2, -15, -4, 11, -6, 1, 78, -70, -12, 3, 2, 77, -83, -6, 6, 20, -14, 8, -9, -7, 85, -87, 15, 3, -13, 13, 69,
			-67, -5, -1, -3, 8, 39, 22, -9, 0, -2, 11, 7, -87, 15, 3, -13, 13, 69, -67, -5, -1, -3, 8, 39, 22, -9, 0,
			-2, 11, 7, -79, -3, 82, -67, -5, -1, -3, 8, 39, 22, -9, -2, 2, 9, -3, 12, -8, -4, 1, 2, 11, -13, 10, -15,
			16, 2, -15, 11, 20, -14, 5, -1};
	/**
	 * Not final; several call sites derive decodeString arguments from it by adding, subtracting
	 * or masking.
	 */
	static int decodeKey = 192 + 32;

    /**
     * The unchecked cast to T lets checked exceptions escape undeclared, and the RuntimeException
     * return type lets callers write throw rethrow(x).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable x) throws T {
        throw (T)x;
    }
}
