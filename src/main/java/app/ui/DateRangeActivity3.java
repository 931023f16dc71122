/*
 * Form for choosing a date range and options before a background job runs. onCreate fills the
 * dates and check boxes from PrintConfig and attaches the button and exclusion listeners. Pressing
 * OK has StartTaskClickListener3 start a ServiceBinderAdapter task. The inner SyncTask then makes
 * reflective calls off the UI thread, builds two texts from the dates and check boxes, and returns
 * a code from 0 to 3. onPostExecute turns that code into a status label and a message dialog.
 */
package app.ui;

import net.cyneno.global2mobile.R;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;

import java.util.ArrayList;
import java.util.Calendar;

import net.cyneno.global2mobile.Controls.GLButton;
import net.cyneno.global2mobile.Controls.GLCheckBox;
import net.cyneno.global2mobile.Controls.GLDateBox;
import net.cyneno.global2mobile.Controls.GLLabel;

/**
 * Интерфейс на формата за избор на диапазон.
 */
public class DateRangeActivity3 extends FormActivity3 {
	
	/**
	 * Серия на компонентите на страницата.
	 */
	private GLDateBox startDate, endDate;
	private GLCheckBox includeCheckBox;
	/**
	 * Package-visible so the two exclusion listeners can read one box and clear the other.
	 */
	GLCheckBox optionACheckBox, optionBCheckBox;
	private GLLabel statusLabel;
	GLButton cancelButton;
	GLButton okButton;
	/**
	 * Stays null until OK is pressed; StartTaskClickListener3 sets a new task here and in
	 * syncTask.
	 */
	public ServiceBinderAdapter task;
	/** task, under the name the log listener reads it by. */
	public ServiceBinderAdapter syncTask;
	
	/**
	 * Конструктор.
	 */
	public DateRangeActivity3() {
		super();
		task = null;
	}
	
	/**
	 * Начално инициализиране.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_date_range);
		// Each cast requires that the view with that id in activity_date_range has the matching
		// control type.
		statusLabel = (GLLabel)this.findViewById(R.id.statusTextView);
		okButton = (GLButton)this.findViewById(R.id.OkButton);
		cancelButton = (GLButton)findViewById(R.id.cancelButton);
		endDate = (GLDateBox)this.findViewById(R.id.enteredDateEdit);
		startDate = (GLDateBox)this.findViewById(R.id.startDateEdit);
		includeCheckBox = (GLCheckBox)this.findViewById(R.id.includeCheckBox);
		optionACheckBox = (GLCheckBox)this.findViewById(R.id.checkBoxA);
		optionBCheckBox = (GLCheckBox)this.findViewById(R.id.checkBoxB);
		
		// Example with dayOffset 3 and today D: start is set to D and end to D+3, then the
		// positive-offset branch also moves start to D+3, so both dates match. With offset 0 both
		// are D; with a negative offset the end falls before the start.
		Calendar cal = Calendar.getInstance();
		startDate.setValue(cal.getTime());
		cal.add(Calendar.DATE, PrintConfig.dayOffset);
		endDate.setValue(cal.getTime());
		
		if (PrintConfig.dayOffset > 0) {
			startDate.setValue(cal.getTime());
		}

		// When ids are already selected, only option B is preset on and the other two boxes are
		// cleared.
		if (!PrintConfig.selectedIds.isEmpty()) {
			includeCheckBox.setChecked(false);
			optionACheckBox.setChecked(false);
			optionBCheckBox.setChecked(true);
		}
		
		okButton.setGLClick(new StartTaskClickListener3(this));
		cancelButton.setGLClick(new FinishClickListener2(this));
		// A new check box may have no listener list, so the list is created before adding.
		if (optionACheckBox.changeListeners == null) {
			optionACheckBox.changeListeners = new ArrayList<>();
		}
		optionACheckBox.changeListeners.add(new OptionAExclusionListener(this));
		if (optionBCheckBox.changeListeners == null) {
			optionBCheckBox.changeListeners = new ArrayList<>();
		}
		optionBCheckBox.changeListeners.add(new OptionBExclusionListener(this));
		
		// These checks run after the selectedIds preset, so a disabled option overrides it. A
		// disabled include box is forced on and hidden, so the background step still appends
		// PrintConfig.extraText.
		if (!PrintConfig.includeEnabled) {
			includeCheckBox.setChecked(true);
			includeCheckBox.setVisibility(View.GONE);
		}
		// A disabled option is cleared and hidden, so it adds nothing to the option text.
		if (!PrintConfig.optionAEnabled) {
			optionACheckBox.setChecked(false);
			optionACheckBox.setVisibility(View.GONE);
		}
		if (!PrintConfig.optionBEnabled) {
			optionBCheckBox.setChecked(false);
			optionBCheckBox.setVisibility(View.GONE);
		}
	}

	/**
	 * Асинхронна задача, стартирана от формата. 
	 */
	public abstract class SyncTask extends AsyncTask<PrintConfig.MessageListener, String, Object> {
		/**
		 * Кодирани данни на низовете.
		 */
		private static final short[] ENCODED = {125, -24, 119, -128, 65, 13, -10, -68, 69, 9, -10, 17, -2, -14, 13, -19, 4,
				-38, -22, 56, -19, 6, -5, 2, 3, -13, -1040, 1043, 13, -11, 19, -14, -10, -1040, 1055, 1, -8, -1048,
				1047, -7, 16, -11, 1, -2, -4, 13, -8, 13, -4, -1053, 36, -8, -10, 7, -7, 13, -1053, 1058, -2, -16, 13,
				4, 3, -15, 11, -1056, 1, 0, 0, 24, 14, -2, -2, -10, 19, -11, 1, -1054, 1057, -15, 24, -10, -9, -5, -2,
				13, -8, -1031, -4, -5, 29, 11, -4, 8, -8, 1, -3, 17, -10, -41, 34, -3, 20, -1059, -12, 1055, 1, -2, -12,
				3, 11, -11, 13, -13, -1045, 1042, -2, 24, -16, 10, -13, -1045, 1053, -13, 11, -3, 15, -10, -5, -1048,
				1052, 2, -13, 7, 3, 2, -5, -1048, 1042, 14, 10, -19, 3, -2, -1047, 43, 4, -4, -12, 12, -1053, -7, 65,
				18, -83, 36, -3, 19, -15, -28, 0, 29, 11, -4, 8, -8, 1, 5, 1, 7, -16, 17, -10, -41, 60, 11, -4, -7, -3,
				19, -15, -39, -1, 6, -2, 18, 1, -44, -1, 30, 24, -19, 13, -4, -1054, 1059, -2, 1, -2, -2, -5, 8, 1, -16,
				12, -1054, 1053, -8, -1045, 1045, -1045, 1056, -11, -2, 5, 9, 1, -2, -8, 8, -16, 13, 1, -1053, 29, 11,
				-4, 8, -8, 1, -3, 17, -10, -41, 21, -2, 5, 9, 1, -2, -8, 8, -16, 9, 9, -13, -1045, 1059, -2, 1, -2, -2,
				-5, 8, 1, -16, 12, 4, -4, -1042, -12, 1047, -7, -1040, 1044, -4, -1040, 1055, 1, -2, -10, 22, -15, -5,
				2, 10, -13, -1044, -7, 65, 18, -83, 36, -3, 19, -15, -28, -9, 65, 13, -10, -68, 68, 11, -4, -7, -3, 19,
				-15, -41, 1, 6, -2, 18, 1, -44, -1, 34, -3, 20, -1059, -12, 1054, 1, -7, 10, -18, 9, 9, -13, -1045,
				1054, 4, -5, 1, -12, 12, -1040, 28, 13, 0, -5, 10, -13, -1045, 1057, -17, -1040, 1055, 1, -8, -3, 13,
				-10, -1048, 1059, -2, -2, -10, 19, -11, 1, -1053, 50, -19, -12, -1040, 1042, 14, 10, -19, 3, -10, -1040,
				1057, 9, -9, -1057, 1057, 9, -10, -14, 24, -10, -16, -1039};
		/**
		 * Used only as an operand when decode arguments are computed; no shown code assigns it
		 * again.
		 */
		private static int base = 167;
		private DateRangeActivity3 owner;
		/**
		 * Конструктор. 
		 */
		public SyncTask() {
			super(); 
			// Captures the enclosing form so the background and UI callbacks reach its views.
			owner = DateRangeActivity3.this;
		}
		@Override
		protected Object doInBackground(final PrintConfig.MessageListener... params) {
			try {
				// The first argument is the listener passed to the reflective call; calling
				// execute with no argument fails here, and the outer catch rethrows the error.
				PrintConfig.MessageListener listener = params[0];
				boolean result;
				// Методите се зареждат по име чрез отражение.
				try {
					Object[] args = new Object[2];
					args[1] = listener;
					// Argument order must match the parameter types passed to getMethod: boolean
					// first, then the listener.
					args[0] = true;
					result = (Boolean) ReflectionLoader.forName("prn.\uff89")
							.getMethod("\u02cb", boolean.class, PrintConfig.MessageListener.class).invoke(null, args);
				} catch (Throwable e) {
					// Reflection wraps the target's exception in InvocationTargetException;
					// rethrowing the cause lets the target's own exception propagate.
					throw e.getCause();
				}
				// A false result skips the later steps and returns 3, which onPostExecute handles
				// in its last branch.
				if (result) {
					// The first text puts the end date before the start date, with decoded fixed
					// pieces around each date.
					String result2 = decode(179, (short) ENCODED[93], (byte) ENCODED[126]) + SettingsLoader.formatDate(endDate.value) +
						decode(75, (short) ENCODED[53], (byte) ENCODED[90]) + SettingsLoader.formatDate(startDate.value) +
						decode(202, (short) ENCODED[53], (byte) ENCODED[119]);
					if (includeCheckBox.isChecked()) {
						result2 += decode(349, (short) ENCODED[67], (byte) ENCODED[126]) + PrintConfig.extraText +
							decode((short) (base << 1), (short) ENCODED[53], (byte) ENCODED[67]);
					}
					String result3 = "";
					// The option text is empty, option A's piece, option B's piece alone, or
					// option B's extra piece appended to A's when both boxes are checked.
					if (optionACheckBox.isChecked()) {
						result3 = decode(192, (short) ENCODED[53], (byte) ENCODED[5]);
					}
					if (optionBCheckBox.isChecked()) {
						if (result3.isEmpty()) {
							result3 = decode((short) (base & 0x3c1), (short) ENCODED[53], (byte) ENCODED[119]);
						} else {
							result3 += decode(264, (short) ENCODED[149], (byte) ENCODED[64]);
						}
					}
					// Requires the OK button's context to be this form, or the cast throws
					// ClassCastException.
					final DateRangeActivity3 activity = (DateRangeActivity3)owner.okButton.getContext();
					int x;
					try {
						Object[] args = new Object[3];
						args[2] = result3;
						args[1] = result2;
						args[0] = activity;
						// The Integer this call returns is the code the task finally yields.
						x = (Integer) ReflectionLoader.forName("prn.z")
								.getMethod("\u02ca", Object.class, String.class, String.class).invoke(null, args);
					} catch (Throwable e) {
						throw e.getCause();
					}
					try {
						// Called with no arguments only after the code has been obtained, and
						// before that code is returned.
						ReflectionLoader.forName("prn.\uff89").getMethod("\u02cf", (Class<?>[]) null).invoke(null, (Object[]) null);
					} catch (Throwable e) {
						throw e.getCause();
					}
					return x;
				}
				return 3;
			} catch (Throwable thrown) {
				throw rethrow(thrown);
			}
		}
		@Override
		protected void onPostExecute(final Object result) {
			try {
				Integer res = (Integer)result;
				// The same reflective method is called with the content view, with the first flag
				// true before the task starts and false here once it finishes.
				View vue = owner.findViewById(android.R.id.content);
				try {
					Object[] args = new Object[3];
					args[2] = true;
					args[1] = false;
					args[0] = vue;
					ReflectionLoader.forName("prn.\ufeab").getMethod("\u02ca", View.class, boolean.class, boolean.class)
							.invoke(null, args);
				} catch (Throwable e) {
					throw e.getCause();
				}
				// Each code from 0 to 3 sets the label and opens a MessageDialog with a title, a
				// message and button text. Any other code leaves the label as it is and shows
				// nothing.
				if (res == 0) {
					statusLabel.setText(decode((short) (ENCODED[69] + 1), 1012, (byte) (ENCODED[69] + 1)));
					new MessageDialog(owner.okButton.getContext(), decode(208, 1011, (byte) ENCODED[21]),
						decode((short) (ENCODED[69] + 1), 1012, (byte) (ENCODED[69] + 1)), decode(265, 47, (byte) ENCODED[35]), null, null);
				} else if (res == 1) {
					statusLabel.setText(decode(303, 1022, (byte) ENCODED[30]));
					new MessageDialog(owner.okButton.getContext(), decode((short) (base - 3), 1010, (byte) (base & 0x7b)),
						decode((short) ENCODED[2], 1024, (byte) -ENCODED[187]), decode(265, 47, (byte) ENCODED[35]), null, null);
				} else if (res == 2) {
					statusLabel.setText(decode((short) (base << 1), 1010, (byte) (ENCODED[189] + 1)));
					new MessageDialog(owner.okButton.getContext(), decode((short) (base << 1), 1010, (byte) (ENCODED[189] + 1)),
						decode(46, 1020, (byte) ENCODED[234]), decode(265, 47, (byte) ENCODED[35]), null, null);
				} else if (res == 3) {
					statusLabel.setText(decode(284, 1021, (byte) ENCODED[30]));
					new MessageDialog(owner.okButton.getContext(), decode((short) ENCODED[67], (short) (ENCODED[67] | 0x3fd), (byte) (ENCODED[69] - 1)),
						decode(253, 1020, (byte) 45), decode(265, 47, (byte) ENCODED[35]), null, null);
				}
			} catch (Throwable thrown) {
				throw rethrow(thrown);
			}
		}
		
		@Override
		protected void onProgressUpdate(final String... progress) {
			// An empty progress array is ignored, and a null first element clears the label.
			if (progress.length > 0) {
				if (progress[0] != null) {
					owner.statusLabel.setText(progress[0]);
				} else {
					owner.statusLabel.setText("");
				}
			}
		}
		/**
		 * Exposes the protected publishProgress to code outside this AsyncTask subclass; the text
		 * then reaches onProgressUpdate on the UI thread.
		 */
		public final void publishStatus(final String... progress) {
			publishProgress(progress);
		}
		
		/**
		 * Декодира низ от кодирания масив.
		 */
		private static String decode(int offset, int start, byte length) {
			// Produces length+1 characters. The first is start+32, and each next one adds the next
			// ENCODED entry, starting at index 353-offset. Example: offset 352 and length 1 read
			// only ENCODED[1]; offset must keep every index inside the array. The result is
			// interned.
			int current = start + 32;
			int count = length + 1;
			short[] data = ENCODED;
			int index = 0;
			int position = 352 - offset;
			char[] chars = new char[count];
			int last = count - 1;
			while (true) {
				position++;
				chars[index] = (char) current;
				if (index++ == last) {
					return new String(chars).intern();
				}
				current += data[position];
			}
		}
		
		/**
		 * Хвърля изключението без да го декларира.
		 */
		private <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
			// The unchecked generic cast lets a checked Throwable leave the caller without a
			// throws clause; the same object is thrown unchanged.
			throw (T) thrown;
		}
	}
}
