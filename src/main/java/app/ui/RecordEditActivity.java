/*
 * Runs an Android form that edits one document, identified by docId. The document is a header row
 * in headerTable with its line rows in lineTable, and onCreate obtains both through a reflective
 * static call and casts the result to DataTable. refreshControls and refreshData requery both
 * tables for docId and set up the buttons. refreshData also runs lookups that fill total, amount,
 * paymentType, pendingValue, secondaryValue and referenceId, then calls proceed. submit,
 * openDocumentLines, openNextScreen and saveDocument check the form through validateForm, store an
 * activity in FormActivity3.instance and start another screen, while proceed either opens the
 * print options or runs exportRecords and then promptForAction, which may finish the activity.
 * Table names, queries, extra keys and captions all come from decodeString over encodedData.
 */
package app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import net.cyneno.global2mobile.R;
import net.cyneno.global2mobile.Controls.GLButton;
import net.cyneno.global2mobile.Controls.GLDateBox;
import net.cyneno.global2mobile.Controls.GLExtendedTextBox;
import net.cyneno.global2mobile.Controls.GLNumberBox;
import net.cyneno.global2mobile.Controls.GLTextBox;
import net.cyneno.global2mobile.Controls.GLTextControlBase;

/**
 * The per-document state lives in instance fields, but the activity is also reached statically.
 * onCreate stores it in DokStrEditActivity.docState and DocumentLinesActivity.session, and each
 * navigation step stores it, or a parent, in FormActivity3.instance before calling startActivity.
 */
public class RecordEditActivity extends BaseFormActivity {	
	/**
	 * Instance initializers run after class initialization, so encodedData, declared at the end,
	 * is already filled when this default is decoded. onCreate replaces it only when the intent
	 * carries the matching extra. submit and openDocumentLines put it at the front of the extra
	 * value they send.
	 */
	public String recordKey = decodeString((short) encodedData[6], (short) encodedData[322], (short) encodedData[309]);

	/**
	 * total and amount are filled from the current headerTable row in applyEditMode and
	 * saveDocument; amount stays unchanged unless the payment type is Broi or the save succeeds.
	 */
	public double total;
	/**
	 * refreshData sets amount to total only for a Broi payment, and a successful save in
	 * saveDocument sets it to 0.0.
	 */
	public double amount;

	/**
	 * Parsed by PrintConfig.parsePaymentType from a header column: in refreshData only when the
	 * count lookup is above zero, and again in saveDocument after a successful save.
	 */
	public PrintConfig.PaymentType paymentType;	
	/**
	 * Copied from a header column only when that column is non-null, so a null column leaves the
	 * earlier value in place.
	 */
	public String referenceId;
	/**
	 * Looked up only for Broi payments, and an empty lookup result becomes null. proceed hands it
	 * on as documentId, and exportRecords passes it to BarcodeLookup.showText, where it may be
	 * null.
	 */
	public String pendingValue;
	/**
	 * Looked up only when the header flag read into isParte is true, and an empty result becomes
	 * null. A successful save clears it.
	 */
	public String secondaryValue;
	/** The grids of the document's lines (the line editor DokStrEditActivity updates them when it closes). */
	GridSetAdapter session;

	/**
	 * refreshControls hides it and refreshData shows it. It is disabled while submit runs and
	 * takes focus when a count check fails.
	 */
	GLButton confirmButton;
	/**
	 * Both refreshes set its caption; refreshControls hides it again when hideNext is set.
	 */
	public GLButton nextButton;

	/**
	 * Not registered with binder, so validateForm checks it on its own after binder.validate. Its
	 * change list gets a TextChangeListener2 in onCreate.
	 */
	public GLNumberBox countBox;
	/**
	 * Its double value goes through SettingsLoader.formatNumber with 2 and becomes part of the
	 * extra value built by submit and openDocumentLines.
	 */
	public GLNumberBox amountBox;
	public GLExtendedTextBox noteBox;
	
	/**
	 * Here it is only hidden together with its parent row; it is neither bound nor validated.
	 */
	GLNumberBox quantityBox;
	/**
	 * Takes focus after a refresh. saveDocument passes its helpResults[0] to
	 * BarcodeLookup.checkItem.
	 */
	GLExtendedTextBox descriptionBox;

	/**
	 * Bound to R.id.scanBtn. openDocumentLines disables it while it runs.
	 */
	GLButton submitButton;
	/**
	 * Bound to R.id.resetBtn and made the activeButton at the end of onCreate.
	 */
	private GLButton deleteButton;
	/**
	 * Bound to R.id.serialsBtn. refreshData makes it visible only in Edit mode with
	 * PrintConfig.allowEdit.
	 */
	private GLButton editButton;
	
	/**
	 * Everything runs inside one try, so any Throwable, including checked ones from the reflective
	 * calls, leaves through rethrow unchanged. The tables are registered before super.onCreate,
	 * and the controls are looked up only after setContentView.
	 */
	@Override
    public void onCreate(Bundle savedInstanceState) {
		try {
			// The decoded name is the first argument of the reflective call; the other three
			// arguments are false, null and null.
			String mainName = decodeString((short) 1009, 869, (short) encodedData[19]);
			DataTable table;
			try {
				table = (DataTable) ReflectionLoader.forName("prn.\u4e28")
						.getMethod("\u02ca", String.class, boolean.class, String.class, List.class)
						.invoke(null, new Object[] { mainName, false, null, null });
			} catch (Throwable e) {
				// Method.invoke wraps whatever the target throws in InvocationTargetException, and
				// getCause rethrows the target's own exception instead.
				throw e.getCause();
			}
			// dataTables is created lazily; headerTable is appended first and lineTable second, so
			// that order is preserved in the list.
			if (dataTables == null)
				dataTables = new ArrayList<DataTable>();
			dataTables.add(table);
			headerTable = table;

			String secondName = decodeString((short) 1009, 860, (short) encodedData[19]);
			DataTable table2;
			try {
				table2 = (DataTable) ReflectionLoader.forName("prn.\u4e28")
						.getMethod("\u02ca", String.class, boolean.class, String.class, List.class)
						.invoke(null, new Object[] { secondName, false, null, null });
			} catch (Throwable e) {
				throw e.getCause();
			}
			if (dataTables == null)
				dataTables = new ArrayList<DataTable>();
			dataTables.add(table2);
			lineTable = table2;
			// session keeps lineTable's navigator.
			session = table2.navigator;

			setFormName(decodeString((short) 989, 1658, (short) encodedData[8]));
			super.onCreate(savedInstanceState);

			// Both static fields refer to this instance from now until other code replaces them.
			DokStrEditActivity.docState = this;
			DocumentLinesActivity.session = this;

			// Window features must be requested before content is set; requestWindowFeature called
			// after setContentView throws AndroidRuntimeException.
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.itemdetail);

			confirmButton = (GLButton) findViewById(R.id.confirmBtn);
			nextButton = (GLButton) findViewById(R.id.nexBtn);
			submitButton = (GLButton) findViewById(R.id.scanBtn);
			deleteButton = (GLButton) findViewById(R.id.resetBtn);
			editButton = (GLButton) findViewById(R.id.serialsBtn);

			descriptionBox = (GLExtendedTextBox) findViewById(R.id.itemNo);
			noteBox = (GLExtendedTextBox) findViewById(R.id.note);

			quantityBox = (GLNumberBox) findViewById(R.id.quantity);
			countBox = (GLNumberBox) findViewById(R.id.batchQty);
			amountBox = (GLNumberBox) findViewById(R.id.totalQty);

			// If either extra is absent, getSerializableExtra returns null; both values reach
			// initForm as they are.
			RecordMode recordMode = (RecordMode) getIntent()
					.getSerializableExtra(decodeString((short) 989, 1285, (short) encodedData[79]));
			Back backState = (Back) getIntent()
					.getSerializableExtra(decodeString((short) 989, 1027, (short) encodedData[267]));
			// hasExtra guards the read, so a missing extra gives null, not a default.
			String documentId = getIntent().hasExtra(decodeString((short) 989, 1670, (short) encodedData[309]))
					? getIntent().getStringExtra(decodeString((short) 989, 1670, (short) encodedData[309]))
							: null;

			// Only these four controls go through binder, so binder.validate and binder.refresh
			// cover them but not the number boxes. init runs after every bind.
			binder.bind((GLDateBox) findViewById(R.id.expireDate));
			binder.bind((GLTextBox) findViewById(R.id.serialLot));
			binder.bind(descriptionBox);
			binder.bind(noteBox);
			binder.init();

			this.initForm(recordMode, backState, documentId);

			// The listener classes are not paired by name: deleteButton gets BackClickListener and
			// editButton gets DeleteClickListener.
			confirmButton.setGLClick(new ConditionalActionListener(this));
			nextButton.setGLClick(new OkClickListener2(this));
			submitButton.setGLClick(new NextClickListener(this));
			deleteButton.setGLClick(new BackClickListener(this));
			editButton.setGLClick(new DeleteClickListener(this));

			// The listener list is created on first use; if the control already has a list, its
			// listeners stay and this one is added.
			GLTextControlBase countControl = countBox;
			TextChangeListener2 countListener = new TextChangeListener2(this);
			if (countControl.changeListeners == null)
				countControl.changeListeners = new ArrayList<>();
			countControl.changeListeners.add(countListener);

			documentCallback = new DelegateCallback(this);
			orientationListener = new RecordEditOrientationListener(this);

			// Without this extra, recordKey keeps the default decoded in its initializer.
			if (getIntent().hasExtra(decodeString((short) 987, 1648, (short) encodedData[366])))
				recordKey = getIntent().getStringExtra(decodeString((short) 987, 1648, (short) encodedData[366]));

			activeButton = deleteButton;
		} catch (Throwable e) {
			throw rethrow(e);
		}
    }

	/**
	 * Sets the screen up for viewing: confirmButton stays hidden, countBox's label is marked
	 * temporary and both tables are requeried. Unlike refreshData, it runs no count lookup and
	 * never calls proceed.
	 */
	@Override
	public final void refreshControls() throws Throwable {
		confirmButton.setVisibility(View.INVISIBLE);
		boolean demo = PrintConfig.isDemo;
		nextButton.setCaption(decodeString((short) encodedData[23], 750, (short) encodedData[30]));
		nextButton.setVisibility(View.VISIBLE);
		if (hideNext)
			nextButton.setVisibility(View.INVISIBLE);

		refreshTotals();
		
		// если строки не показываются, скрываем поля количества
		if (!PrintConfig.showLines || docKind == 5) {
			((LinearLayout) quantityBox.getParent()).setVisibility(View.GONE);
			((LinearLayout) countBox.getParent()).setVisibility(View.GONE);
		}

		// headerTable is requeried for docId and put into editing; lineTable is only requeried,
		// not edited.
		headerTable.requery(new StringBuilder(decodeString((short) 957, 1194, (short) encodedData[1300])).append(docId)
				.append(decodeString((short) (keySeed | 0x340), (short) encodedData[6], (short) encodedData[6])).toString());
		// headerTable enters editing right after its requery and before lineTable is requeried.
		headerTable.edit();
		
		lineTable.requery(new StringBuilder(decodeString((short) 957, 1601, (short) encodedData[92])).append(docId)
				.append(decodeString((short) (keySeed | 0x340), (short) encodedData[6], (short) encodedData[6])).toString());
		
		binder.refresh();
		// Set to true here; refreshData sets it to false.
		countBox.setIsDBLabelTemporary(true);
		descriptionBox.requestFocus();
	}
	
	/**
	 * Sets the screen up for entry. When the count lookup for docId is above zero, it loads the
	 * payment fields from the current header row and ends by calling proceed, which may open the
	 * print options or finish the activity.
	 */
	@Override
	public final void refreshData() throws Throwable {
		confirmButton.setCaption(decodeString((short) encodedData[267], 878, (short) encodedData[33]));
		short captionSeed = (short) encodedData[366];
		nextButton.setCaption(decodeString(captionSeed, (short) (captionSeed | 0x5c5), (short) encodedData[30]));
		
		confirmButton.setVisibility(View.VISIBLE);
		nextButton.setVisibility(View.VISIBLE);
		
		// Nothing in this method hides editButton, so outside Edit mode with allowEdit it keeps
		// whatever visibility it already had.
		if (mode.equals(RecordMode.Edit) && PrintConfig.allowEdit)
			editButton.setVisibility(View.VISIBLE);
		
		refreshTotals();

		// если строки не показываются, скрываем поля количества
		if (!PrintConfig.showLines || docKind == 5) {
			((LinearLayout) quantityBox.getParent()).setVisibility(View.GONE);
			((LinearLayout) countBox.getParent()).setVisibility(View.GONE);
		}
		
		headerTable.requery(new StringBuilder(decodeString((short) 957, 1194, (short) encodedData[1300])).append(docId)
				.append(decodeString((short) (keySeed | 0x340), (short) encodedData[6], (short) encodedData[6])).toString());
		headerTable.edit();
		
		lineTable.requery(new StringBuilder(decodeString((short) 957, 1601, (short) encodedData[92])).append(docId)
				.append(decodeString((short) (keySeed | 0x340), (short) encodedData[6], (short) encodedData[6])).toString());
		
		binder.refresh();
		countBox.setIsDBLabelTemporary(false);
		// resetFields clears the entered values first, and focus moves to descriptionBox only when
		// isPendingSet is false.
		resetFields();
		if (!isPendingSet())
			descriptionBox.requestFocus();
		
		// Despite its name, this is true when lineTable has no rows, and in that case no lines
		// check dialog is opened.
		boolean dataSetInactive = lineTable.rows.size() == 0;
		// The ProgressDialog gets a ResultSaveListener tied to this activity; no reference to the
		// dialog is kept.
		if (!dataSetInactive)
			new ProgressDialog(this, new ResultSaveListener(RecordEditActivity.this, RecordEditActivity.this));

		// The lookup returns an Object that is read through toString, so a non-numeric result
		// throws NumberFormatException out of this method.
		String filter = new StringBuilder(decodeString((short) 942, (short) (encodedData[807] + 1), (short) encodedData[528]))
				.append(docId)
				.append(decodeString((short) (keySeed | 0x340), 1428, (short) -encodedData[1321])).toString();
		String field = decodeString((short) 984, (short) encodedData[516], (short) encodedData[6]);
		Object result;
		try {
			result = ReflectionLoader.forName("prn.\u025f").getMethod("\u02ca", String.class, String.class)
					.invoke(null, new Object[] { filter, field });
		} catch (Throwable e) {
			throw e.getCause();
		}
		int count = Integer.valueOf(result.toString()).intValue();
		// With a count of 0, none of the payment fields change and proceed is not called.
		if (count > 0) {
			// total is a primitive double, so a null column throws NullPointerException when the
			// Double is unboxed.
			total = (Double) DataTable.getValue(headerTable.navigator.currentRow(),
					decodeString((short) 957, (short) encodedData[753], (short) encodedData[8]));
			String value = DataTable.getValue(headerTable.navigator.currentRow(),
					decodeString((short) (keySeed | 0x305), 1464, (short) encodedData[33])).toString();
			paymentType = PrintConfig.parsePaymentType(value);
			// Worked case: total 120.0 with payment type Broi sets amount to 120.0 and then looks
			// up pendingValue. Any other type leaves amount and pendingValue as they were.
			if (paymentType.equals(PrintConfig.PaymentType.Broi)) {
				amount = total;
				filter = new StringBuilder(decodeString((short) 942, 1105, (short) -encodedData[85])).append(docId)
						.append(decodeString((short) (keySeed | 0x340), 1621, (short) encodedData[8])).toString();
				field = decodeString((short) 974, (short) encodedData[516], (short) encodedData[6]);
				try {
					result = ReflectionLoader.forName("prn.\u025f").getMethod("\u02ca", String.class, String.class)
							.invoke(null, new Object[] { filter, field });
				} catch (Throwable e) {
					throw e.getCause();
				}
				pendingValue = result.toString();
				// Only the empty string becomes null; any other text, blanks included, is kept.
				if (pendingValue.isEmpty())
					pendingValue = null;
			}
			// Unboxing the Boolean throws NullPointerException if the column is null.
			boolean isParte = (Boolean) DataTable.getValue(headerTable.navigator.currentRow(),
					decodeString((short) (keySeed | 0x301), 1300, (short) encodedData[37]));
			if (isParte) {
				filter = new StringBuilder(decodeString((short) 942, 898, (short) (keySeed & 0x7c))).append(docId)
						.append(decodeString((short) (keySeed | 0x340), 1562, (short) encodedData[570])).toString();
				field = decodeString((short) 974, (short) encodedData[516], (short) encodedData[6]);
				try {
					result = ReflectionLoader.forName("prn.\u025f").getMethod("\u02ca", String.class, String.class)
							.invoke(null, new Object[] { filter, field });
				} catch (Throwable e) {
					throw e.getCause();
				}
				secondaryValue = result.toString();
				if (secondaryValue.isEmpty())
					secondaryValue = null;
			}
			
			// The same column is read twice, and it is copied only when non-null.
			if (DataTable.getValue(headerTable.navigator.currentRow(),
					decodeString((short) 957, 1643, (short) encodedData[309])) != null) {
				referenceId = DataTable.getValue(headerTable.navigator.currentRow(),
						decodeString((short) 957, 1643, (short) encodedData[309])).toString();
			}

			proceed();
		}
	}
	
	/**
	 * Checks run in order: bound controls, then countBox, then (when checkCount is set) a count
	 * lookup for docId that must equal headerTable.rows.size(). On a mismatch the check reports both
	 * numbers with docId, shows a message and focuses confirmButton.
	 */
	private boolean validateForm(boolean checkCount) {
		// Returns false at the first failing check, so later checks do not run. Exceptions from
		// the lookup leave through rethrow unchanged. submit and openDocumentLines pass false, and
		// saveDocument passes true.
		try {
			if (!binder.validate())
				return false;
			
			if (!countBox.validate(true, false))
				return false;

			if (checkCount) {
				String filter = new StringBuilder(decodeString((short) 942, 964, (short) encodedData[528])).append(docId)
						.append(decodeString((short) (keySeed | 0x340), (short) encodedData[6], (short) encodedData[6]))
						.toString();
				String field = decodeString((short) 984, (short) encodedData[516], (short) encodedData[6]);
				Object result;
				try {
					result = ReflectionLoader.forName("prn.\u025f").getMethod("\u02ca", String.class, String.class)
							.invoke(null, new Object[] { filter, field });
				} catch (Throwable e) {
					throw e.getCause();
				}
				// Integer.parseInt throws NumberFormatException if the lookup result is not a
				// whole number.
				int count = Integer.parseInt(result.toString());
				// Worked case: with one row in headerTable, a lookup of 1 passes, while 0 or 2
				// fails.
				if (count != headerTable.rows.size()) {
					confirmButton.requestFocus();
					SettingsLoader.reportError((Exception) null, decodeString((short) 935, 1502, (short) encodedData[79]),
							new StringBuilder(decodeString((short) 989, (short) encodedData[516], (short) encodedData[366]))
									.append(headerTable.rows.size())
									.append(decodeString((short) 989, 1629, (short) encodedData[156])).append(count)
									.append(decodeString((short) 1013, 1451, (short) encodedData[33])).append(docId)
									.toString());
					// The message dialog has no listeners, so closing it does nothing more.
					new MessageDialog(RecordEditActivity.this, decodeString((short) encodedData[50], 304, (short) encodedData[79]),
							decodeString((short) encodedData[309], 1307, (short) encodedData[89]),
							decodeString((short) 978, 536, (short) encodedData[11]), null, null);
					return false;
				}
			}
			return true;
		} catch (Throwable e) {
			throw rethrow(e);
		}
	}

	/**
	 * After validateForm(false) passes, headerTable's rows are reset, the table is put into Edit
	 * state and ResultListener is registered before GridFormActivity starts. startActivity does
	 * not wait for the new screen, so confirmButton is enabled again right after the launch.
	 */
	public final void submit() {
		confirmButton.setIsEnabled(false);
		if (validateForm(false)) {
			headerTable.resetRows();
			headerTable.setState(DataTable.DatasetState.Edit);
			GridFormActivity.setPendingCallback(new ResultListener(this));
			Intent intent = new Intent(this, GridFormActivity.class);
			// The extra holds 1 when PrintConfig.useSeparator is set and 0 otherwise, always under
			// the same decoded key.
			if (PrintConfig.useSeparator)
				intent.putExtra(decodeString((short) 980, (short) (keySeed | 0x300), (short) encodedData[366]), 1);
			else
				intent.putExtra(decodeString((short) 980, (short) (keySeed | 0x300), (short) encodedData[366]), 0);
			String key = decodeString((short) 990, 1458, (short) encodedData[37]);
			// openDocumentLines builds the same key and value layout, so a change to one belongs
			// in both.
			String value = recordKey + decodeString((short) 1025, 1355, (short) encodedData[309])
			+ SettingsLoader.formatNumber(amountBox.getDoubleValue(), 2)
			+ decodeString((short) 1025, (short) encodedData[6], (short) encodedData[6]) + PrintConfig.separator;
			intent.putExtra(key, value);
			FormActivity3.instance = this;
			startActivity(intent);
		}
		confirmButton.setIsEnabled(true);
	}

	/**
	 * Only Back.Next validates the form and puts headerTable into editing before the lines screen
	 * opens. Any other back state opens it directly. submitButton is disabled only while this
	 * runs.
	 */
	static void openDocumentLines(RecordEditActivity activity) {
		// Static, so it acts on the given activity's fields only. When Back.Next validation fails,
		// no screen opens and the button is enabled again.
		activity.submitButton.setIsEnabled(false);
		if (activity.backState.equals(Back.Next)) {
			if (activity.validateForm(false)) {
				activity.headerTable.resetRows();
				activity.headerTable.setState(DataTable.DatasetState.Edit);
				Intent intent = new Intent(activity, DocumentLinesActivity.class);
				String key = decodeString((short) 990, 1458, (short) encodedData[37]);
				String value = activity.recordKey + decodeString((short) 1025, 1355, (short) encodedData[309])
						+ SettingsLoader.formatNumber(activity.amountBox.getDoubleValue(), 2)
						+ decodeString((short) 1025, (short) encodedData[6], (short) encodedData[6]) + PrintConfig.separator;
				intent.putExtra(key, value);
				FormActivity3.instance = activity;
				activity.startActivity(intent);
			}
		} else {
			// Other back states skip both validation and the change to headerTable's state.
			Intent intent = new Intent(activity, DocumentLinesActivity.class);
			String key = decodeString((short) 990, 1458, (short) encodedData[37]);
			String value = activity.recordKey + decodeString((short) 1025, 1355, (short) encodedData[309])
					+ SettingsLoader.formatNumber(activity.amountBox.getDoubleValue(), 2)
					+ decodeString((short) 1025, (short) encodedData[6], (short) encodedData[6]) + PrintConfig.separator;
			intent.putExtra(key, value);
			FormActivity3.instance = activity;
			activity.startActivity(intent);
		}
		activity.submitButton.setIsEnabled(true);
	}

	/**
	 * When lineTable has rows but no current row, nothing happens. When it has no rows, submit()
	 * runs only for Back.Next.
	 */
	public final void openNextScreen(FormActivity3 parent) {
		// Worked cases: 3 rows with a current row opens DokStrEditActivity; 3 rows with no current
		// row does nothing; 0 rows under Back.Next calls submit, and under any other state does
		// nothing.
		if (lineTable.rows.size() != 0) {
			if (lineTable.navigator.currentRow() != null) {
				if (backState.equals(Back.Next)) {
					DocPromotions.PromoItem state = null;
					if (promoRegistry != null) {
						// A null promo key skips the lookup, so state stays null and the row goes
						// into Edit.
						Object key = lineTable.navigator.currentRow().get(decodeString((short) 945, 99, (short) encodedData[37]));
						if (key != null)
							state = promoRegistry.promos.get(key);
					}
					// A PromoPaket item carries on through its own state; every other item, or one
					// with no registered state, puts lineTable into editing.
					if (state != null && state.promoType.equals(PrintConfig.PriceRuleType.PromoPaket))
						state.applyToRow(null);								
					else
						lineTable.setState(DataTable.DatasetState.Edit);								
				}
				// The Intent and FormActivity3.instance use parent, while startActivity is called
				// on this activity.
				Intent intent = new Intent(parent, DokStrEditActivity.class);
				FormActivity3.instance = parent;
				startActivity(intent);
				return;
			}
		} else {
			if (backState.equals(Back.Next))
				submit();
		}
	}

	/**
	 * Runs the full save in order: Edit mode, form and line-count checks, item and promotion
	 * checks, the note choice, and finally a total check that picks the success dialog or an error
	 * dialog. A failing check returns early after its own message, so later steps never run.
	 */
	static void saveDocument(RecordEditActivity activity) {
		try {
			// Any mode other than Edit throws a RuntimeException with a decoded message, which
			// leaves through rethrow.
			if (!activity.mode.equals(RecordMode.Edit)) {
				short messageSeed = (short) encodedData[6];
				throw new RuntimeException(decodeString((short) encodedData[19], messageSeed, (short) (messageSeed | 0x2e)));
			}
			if (!activity.validateForm(true))
				return;

			boolean linesValid;
			// With no lines the count lookup is skipped and the save stops with a message.
			if (activity.lineTable.rows.size() == 0) {
				activity.confirmButton.requestFocus();
				new MessageDialog(activity, decodeString((short) encodedData[30], 1008, (short) encodedData[1300]),
						decodeString((short) encodedData[309], 800, (short) (encodedData[138] - 1)),
						decodeString((short) 978, 536, (short) encodedData[11]), null, null);
				linesValid = false;
			} else {
				String filter = new StringBuilder(decodeString((short) 942, 1517, (short) -encodedData[1677]))
						.append(activity.docId)
						.append(decodeString((short) (keySeed | 0x340), (short) encodedData[6], (short) encodedData[6]))
						.toString();
				String field = decodeString((short) 984, (short) encodedData[516], (short) encodedData[6]);
				Object result;
				try {
					result = ReflectionLoader.forName("prn.\u025f").getMethod("\u02ca", String.class, String.class)
							.invoke(null, new Object[] { filter, field });
				} catch (Throwable e) {
					throw e.getCause();
				}
				int count = Integer.parseInt(result.toString());
				// Worked case: 4 rows in lineTable against a lookup of 3 reports both numbers with
				// docId and stops the save.
				if (count != activity.lineTable.rows.size()) {
					activity.confirmButton.requestFocus();
					SettingsLoader.reportError((Exception) null, decodeString((short) 935, 1502, (short) encodedData[79]),
							new StringBuilder(decodeString((short) 989, 105, (short) encodedData[19]))
									.append(activity.lineTable.rows.size())
									.append(decodeString((short) 989, 86, (short) encodedData[267])).append(count)
									.append(decodeString((short) 1013, 1451, (short) encodedData[33])).append(activity.docId)
									.toString());
					new MessageDialog(activity, decodeString((short) encodedData[50], 304, (short) encodedData[79]),
							decodeString((short) encodedData[309], 1307, (short) encodedData[89]),
							decodeString((short) 978, 536, (short) encodedData[11]), null, null);
					linesValid = false;
				} else {
					linesValid = true;
				}
			}

			// The checks short-circuit in order: checkItem runs only when the lines are valid, and
			// recalculatePromos only when a promoRegistry exists and checkItem passed.
			if (!linesValid || !BarcodeLookup.checkItem(activity, activity.descriptionBox.helpResults[0])
					|| (activity.promoRegistry != null && !activity.promoRegistry.recalculatePromos()))
				return;

			// Without a selected note, the selection dialog opens and the save stops here;
			// BibPayChoiceListener receives the choice.
			if (activity.noteBox.value == null) {
				new ChoiceDialog(activity.noteBox, new BibPayChoiceListener(activity), false);
				return;
			}
			// headerTable is reset and put back into editing before the existence and total
			// lookups.
			activity.headerTable.resetRows();
			activity.headerTable.edit();

			// existsSql combines tablePrefix and docId, and its lookup result is cast to Boolean,
			// so any other type throws ClassCastException.
			String existsSql = new StringBuilder(decodeString((short) 942, 1675, (short) encodedData[1446]))
					.append(activity.tablePrefix)
					.append(decodeString((short) (keySeed | 0x340), 885, (short) encodedData[267])).append(activity.docId)
					.append(decodeString((short) (keySeed | 0x340), 1306, (short) encodedData[11])).toString();
			String existsField = decodeString((short) 991, (short) encodedData[516], (short) encodedData[6]);
			Object exists;
			try {
				exists = ReflectionLoader.forName("prn.\u025f").getMethod("\u02ca", String.class, String.class)
						.invoke(null, new Object[] { existsSql, existsField });
			} catch (Throwable e) {
				throw e.getCause();
			}
			// The break skips the error report and resetFields only when the document exists and
			// the difference is zero. Any other outcome reports and clears, and the code after the
			// block still runs.
			checkTotal: {
				if ((Boolean) exists) {
					String totalSql = new StringBuilder(decodeString((short) 942, 1213, (short) encodedData[128]))
							.append(String.valueOf(PrintConfig.precision))
							.append(decodeString((short) 1016, 483, (short) encodedData[1228]))
							.append(String.valueOf(PrintConfig.precision))
							.append(decodeString((short) 1016, (short) (keySeed >>> 2), (short) encodedData[1296]))
							.append(activity.docId)
							.append(decodeString((short) (keySeed | 0x340), (short) encodedData[6], (short) encodedData[6]))
							.toString();
					String totalField = decodeString((short) 979, (short) encodedData[516], (short) encodedData[6]);
					Object difference;
					try {
						difference = ReflectionLoader.forName("prn.\u025f").getMethod("\u02ca", String.class, String.class)
								.invoke(null, new Object[] { totalSql, totalField });
					} catch (Throwable e) {
						throw e.getCause();
					}
					// Double.equals compares bit patterns, so only +0.0 passes, while -0.0 or any
					// nonzero difference counts as a mismatch.
					if (((Double) difference).equals(0.0))
						break checkTotal;
				}
				short titleSeed = (short) encodedData[30];
				SettingsLoader.reportError((Exception) null,
						decodeString(titleSeed, (short) (titleSeed | 0x56b), (short) -encodedData[1462]),
						decodeString((short) encodedData[19], 467, (short) encodedData[8]));
				activity.resetFields();
			}

			// Both lookups run again after the labeled block, and this second result decides
			// between the success dialog and the error dialog below.
			try {
				exists = ReflectionLoader.forName("prn.\u025f").getMethod("\u02ca", String.class, String.class)
						.invoke(null, new Object[] { existsSql, existsField });
			} catch (Throwable e) {
				throw e.getCause();
			}
			if ((Boolean) exists) {
				String totalSql = new StringBuilder(decodeString((short) 942, 1213, (short) encodedData[128]))
						.append(String.valueOf(PrintConfig.precision))
						.append(decodeString((short) 1016, 483, (short) encodedData[1228]))
						.append(String.valueOf(PrintConfig.precision))
						.append(decodeString((short) 1016, (short) (keySeed >>> 2), (short) encodedData[1296]))
						.append(activity.docId)
						.append(decodeString((short) (keySeed | 0x340), (short) encodedData[6], (short) encodedData[6]))
						.toString();
				String totalField = decodeString((short) 979, (short) encodedData[516], (short) encodedData[6]);
				Object difference;
				try {
					difference = ReflectionLoader.forName("prn.\u025f").getMethod("\u02ca", String.class, String.class)
							.invoke(null, new Object[] { totalSql, totalField });
				} catch (Throwable e) {
					throw e.getCause();
				}
				if (((Double) difference).equals(0.0)) {
					// On success, pendingValue, secondaryValue and amount are cleared, and
					// paymentType, total and referenceId are reloaded from the current headerTable
					// row. Only this dialog has a listener, SaveDocClickListener.
					activity.pendingValue = null;
					activity.paymentType = PrintConfig.parsePaymentType(DataTable.getValue(
							activity.headerTable.navigator.currentRow(),
							decodeString((short) (keySeed | 0x305), 1464, (short) encodedData[33])).toString());
					activity.total = (Double) DataTable.getValue(activity.headerTable.navigator.currentRow(),
							decodeString((short) 957, (short) encodedData[753], (short) encodedData[8]));
					activity.amount = 0.0;
					activity.secondaryValue = null;
					if (DataTable.getValue(activity.headerTable.navigator.currentRow(),
							decodeString((short) 957, 1643, (short) encodedData[309])) != null) {
						activity.referenceId = DataTable.getValue(activity.headerTable.navigator.currentRow(),
								decodeString((short) 957, 1643, (short) encodedData[309])).toString();
					}
					new MessageDialog(activity, decodeString((short) encodedData[79], 1097, (short) encodedData[8]),
							decodeString((short) encodedData[19], 1360, (short) encodedData[1593]),
							decodeString((short) 968, 1666, (short) encodedData[30]),
							new SaveDocClickListener(activity), null);
					return;
				}
			}
			// Reached when the document is not found or the difference is not zero; this dialog
			// has no listener.
			short titleSeed = (short) encodedData[30];
			short textSeed = (short) encodedData[267];
			new MessageDialog(activity, decodeString(titleSeed, (short) (titleSeed | 0x56b), (short) -encodedData[1462]),
					decodeString(textSeed, (short) (textSeed | 0x2c0), (short) encodedData[1158]),
					decodeString((short) 978, 536, (short) encodedData[11]), null, null);
		} catch (Throwable e) {
			throw rethrow(e);
		}
	}

	// The names the payment choice (BibPayChoiceListener), the goods picker (ResultListener) and
	// the print options screen (PrintSettingsActivity) call these by: the save goes on once a
	// payment is chosen; resetForm and onFormClosed are the two steps proceed runs without that
	// screen.
	/** The serials button in the BACK state (DeleteClickListener): the entered fields are cleared. */
	public final void onDeleteClick() {
		// Only the entered fields are cleared; the tables are not requeried.
		resetFields();
	}

	static void applyPaymentType(RecordEditActivity activity) {
		// Starts saveDocument from the top, so every check runs again, and while noteBox.value is
		// null the choice dialog opens again.
		saveDocument(activity);
	}

	final void onLookupResult(LookupActivity picker, DataRow[] goods, DataRow record) {
		// Delegates to the inherited handleLookupResult with the same three arguments.
		handleLookupResult(picker, goods, record);
	}

	public final void resetForm() {
		// Runs exportRecords only and leaves promptForAction to onFormClosed.
		exportRecords();
	}

	// The storno's (StornoCallback) name of resetForm, as the order form's print options name it.
	public final void resetDocument() {
		resetForm();
	}

	public final void onFormClosed() {
		promptForAction();
	}

	/**
	 * With PrintConfig.showPrintSettings, the print options screen opens and this method returns
	 * without exporting. Otherwise exportRecords and promptForAction run at once, in that order,
	 * which matches resetForm followed by onFormClosed.
	 */
	public final void proceed() {
		boolean demo = PrintConfig.isDemo;
		if (PrintConfig.showPrintSettings) {
			// The print options read the two looked-up values of the save under these names: the
			// cash document the fiscal job prints and the reference it prints with.
			documentId = pendingValue;
			documentCode = referenceId;
			Intent intent = new Intent(this, PrintSettingsActivity.class);
			FormActivity3.instance = this;
			startActivity(intent);
			return;
		}
		exportRecords();
		promptForAction();
	}

	/**
	 * Acts only when the count lookup for docId is above zero. It then resets headerTable's rows,
	 * commits a number through BarcodeLookup, runs two reflective single-string calls built around
	 * docId, and sets BarcodeLookup's flag, shown text and text. A count of 0 changes nothing.
	 */
	public final void exportRecords() {
		try {
			String filter = new StringBuilder(decodeString((short) 942, 754, (short) (keySeed >>> 2))).append(docId)
					.append(decodeString((short) (keySeed | 0x340), (short) (keySeed | 0x505), (short) -encodedData[7]))
					.toString();
			String field = decodeString((short) 984, (short) encodedData[516], (short) encodedData[6]);
			Object result;
			try {
				result = ReflectionLoader.forName("prn.\u025f").getMethod("\u02ca", String.class, String.class)
						.invoke(null, new Object[] { filter, field });
			} catch (Throwable e) {
				throw e.getCause();
			}
			int count = Integer.valueOf(result.toString()).intValue();
			if (count > 0) {
				headerTable.resetRows();

				BarcodeLookup.commitNumber(decodeString((short) 957, 1491, (short) encodedData[728]), 10);

				String name = new StringBuilder(decodeString((short) 952, 319, 148)).append(docId)
						.append(decodeString((short) (keySeed | 0x340), (short) encodedData[6], (short) encodedData[6]))
						.toString();
				try {
					ReflectionLoader.forName("prn.\u025f").getMethod("\u02ca", String.class).invoke(null, new Object[] { name });
				} catch (Throwable e) {
					throw e.getCause();
				}

				name = new StringBuilder(decodeString((short) 940, 627, (short) -encodedData[236])).append(docId)
						.append(decodeString((short) (keySeed | 0x340), (short) encodedData[6], (short) encodedData[6]))
						.toString();
				try {
					ReflectionLoader.forName("prn.\u025f").getMethod("\u02ca", String.class).invoke(null, new Object[] { name });
				} catch (Throwable e) {
					throw e.getCause();
				}

				BarcodeLookup.setFlag(docId, true);
				BarcodeLookup.showText(pendingValue);
				// toString on the header column throws NullPointerException if that column is
				// null.
				BarcodeLookup.setText(DataTable.getValue(headerTable.navigator.currentRow(),
						decodeString((short) (keySeed | 0x305), 475, (short) encodedData[8])).toString());
			}
		} catch (Throwable e) {
			throw rethrow(e);
		}
	}

	/**
	 * A reflective call built around docId always runs first; then the sync mode decides whether a
	 * dialog follows or the activity finishes at once.
	 */
	public final void promptForAction() {
		try {
			String name = new StringBuilder(decodeString((short) 940, 537, (short) -encodedData[236])).append(docId)
					.append(decodeString((short) (keySeed | 0x340), (short) encodedData[6], (short) encodedData[6]))
					.toString();
			try {
				ReflectionLoader.forName("prn.\u025f").getMethod("\u02ca", String.class).invoke(null, new Object[] { name });
			} catch (Throwable e) {
				throw e.getCause();
			}

			// Auto and Choice open SyncDialog2 with two finish callbacks and leave finishing to
			// them. Any other mode clears savedFocus and focusNext and finishes immediately.
			if (PrintConfig.syncMode.equals(PrintConfig.AutoMode.Auto) || PrintConfig.syncMode.equals(PrintConfig.AutoMode.Choice))
				new SyncDialog2(this, PrintConfig.syncMode, new FinishCallback(this), new FinishCallback2(this)); 
			else {
				savedFocus = null;
				focusNext = false;
				RecordEditActivity.this.finish();
			}
		} catch (Throwable e) {
			throw rethrow(e);
		}
	}

	// Decodes a string stored as successive deltas in encodedData.
	static String decodeString(short seed, int offset, int lastIndex) {
		// The first char is 1057 minus seed, and each later char is the previous one minus
		// data[position] minus 7, reading from index offset + 4 onward. lastIndex + 1 chars are
		// produced from lastIndex array entries; for example, lastIndex 2 reads data[offset + 4]
		// and data[offset + 5]. lastIndex must be at least 0, or the first write to ret throws.
		int value = 1057 - seed;
		int position = offset + 4;
		int length = lastIndex + 1;
		int index = -1;
		short[] data = encodedData;
		char[] ret = new char[length];
		int last = length - 1;
		while (true) {
			index++;
			ret[index] = (char) value;
			if (index == last) {
				// intern makes equal decoded results share one String instance.
				return (new String(ret)).intern();
			}
			int delta = -data[position];
			position++;
			// Each result is narrowed to char when stored, so values outside 0 to 65535 wrap
			// around.
			value = delta + value - 7;
		}
	}

	/**
	 * Throws its argument unchanged: the cast to T is erased, so a checked Throwable passes
	 * through without wrapping. It never returns; the RuntimeException return type lets callers
	 * write throw rethrow(e) so the compiler treats that path as ending.
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

	/**
	 * decodeString reads this array both for deltas and, through fixed indices at each call site,
	 * for seed, offset and length values. Inserting, removing or changing any element alters every
	 * string whose range or arguments touch it.
	 */
	static final short[] encodedData = {125, -24, 119, -128, -38, -15, 0, -16, 8, -5, -20, 1, -20, -3, 1047, -1060, 1, 1038,
            -1063, 9, -8, -20, -11, 3, 1041, -1064, 1050, -1057, -11, -9, 4, -12, -19, 7, -30, 1064, -1060, 6, 1033,
            -1051, -17, -3, -16, 0, 0, -15, -12, 1050, -7, -7, 2, -77, -19, -4, -5, 70, -75, -18, -3, -15, 4, 0, -22,
            -2, 3, 58, -94, 8, -4, -20, 6, 62, -75, -18, -3, -15, -13, -1, 47, 15, -50, -3, 17, 4, -2, -51, -13, 0, -13,
            48, -50, -3, 20, 7, -38, -25, 7, 27, -51, -13, 0, -13, 48, -9, -4, -5, -9, 9, -11, -50, -3, 20, 6, -51, -13,
            0, -13, 48, -12, -12, 7, -20, -9, 77, -80, -12, -13, -2, 72, -75, -18, -3, -12, 8, -24, -15, 18, -10, 61,
            -15, -67, -18, -3, -16, -12, 2, 4, 50, -63, -18, -3, -15, -13, -1, -10, -11, 14, 50, -63, -18, -3, -18, -11,
            14, -24, 14, -18, 6, -11, 48, -61, -14, 0, -21, 8, -24, -9, 14, -11, 48, -61, -14, 0, -21, 8, -24, -9, -2,
            6, -15, 4, -11, 48, -63, -18, -3, -10, -8, -5, 58, -63, -18, -3, 0, -4, -26, 8, 50, -63, -18, -3, -18, -11,
            14, -5, -9, -16, 59, -63, -18, -3, -22, 18, -10, -6, -9, -16, 59, -63, -18, -3, -17, 0, -9, 64, 2, -90, 7,
            -14, 0, -5, -24, 77, -75, -18, -3, -16, -12, 2, 4, 50, -63, -18, -3, -15, -13, -1, 64, -63, -18, -3, -18,
            14, -18, 3, -6, -25, 13, -11, 48, -61, -14, 0, -21, 8, -24, -9, 14, -11, 48, -61, -14, 0, -21, 8, -24, -9,
            -2, 6, -15, 4, -11, 48, -63, -18, -3, -10, -8, -5, 58, -63, -18, -3, 0, -4, -26, 8, 50, -38, 5, -21, 4, -6,
            -8, -15, -2, 1041, -1051, -3, -20, -7, -2, 1040, -12, -12, 7, -20, -9, 77, -80, -12, -13, -2, 72, -73, -14,
            0, -26, -5, 7, -20, 12, -20, -10, 1, 64, -15, -82, -13, -1, 13, -29, -5, 7, -20, -8, 13, -11, 48, -61, -14,
            0, -26, -5, 7, -20, 10, -9, -24, 4, -13, -6, -12, 13, -11, 48, -63, -4, -26, 8, -5, -22, 6, -3, -26, 8, 50,
            -63, -18, -3, -17, 0, -9, 64, 2, -90, 7, -14, 0, -5, -24, 77, -76, -16, 3, -2, -29, -5, 7, -20, 63, -2, -36,
            -50, -3, 17, -40, -2, -10, -3, -8, 65, -12, -64, -16, 3, -7, -4, -26, 8, -22, 4, -11, 1, 50, -63, -18, -3,
            -17, 0, -9, 73, -77, -19, -4, -5, 70, -75, -18, -3, -15, 4, 0, -22, -2, 3, 58, -94, 8, -4, -20, 6, 62, -75,
            -18, -3, -15, -13, -1, 47, 15, -38, -15, 0, -16, 8, -5, -20, 1, -14, 0, -21, 8, -24, -9, 14, -11, 2, -77,
            -19, -4, -5, 70, -75, -18, -3, -15, 1, -8, -14, -8, -5, -5, 73, -94, 8, -4, -20, 6, 62, -75, -18, -3, -15,
            -13, -1, 76, -36, 22, -75, -18, -3, -15, 4, 0, -22, -2, 3, 44, -61, -18, -3, -15, -13, -1, 67, -10, -11, 0,
            -10, -3, -2, 5, -4, -26, 8, 62, -75, -18, -3, -15, 4, 0, -22, -2, 3, 58, -90, 7, -22, 77, -75, -18, -3, -5,
            -17, -11, 1, -10, 0, 39, 5, -2, -64, -16, 3, -7, -4, -26, 8, -22, 4, -11, 1, 62, -36, 22, -75, -4, -26, 8,
            -22, 4, -11, 1, 54, -6, -78, -8, -15, 73, -12, -2, -76, -10, 5, -5, -18, -15, 4, -11, 1, 55, -9, 2, -94, 8,
            -4, -20, 6, 62, -75, -18, -3, -15, -13, -1, 76, -36, 22, -14, -2, 5, -4, -26, 8, 62, -75, -18, -3, -15, 4,
            0, -22, -2, 3, 58, -90, 7, -22, 77, -75, -18, -3, -5, -17, -11, 1, -10, 0, 39, 2, 1, -64, -16, 3, -7, -4,
            -26, 8, -22, 4, -11, 1, 62, -36, 22, -75, -4, -26, 8, -22, 4, -11, 1, 54, -6, -78, -8, -15, 73, -12, -2,
            -76, -10, 5, -5, -18, -15, 4, -11, 1, 55, -9, 2, -94, 8, -4, -20, 6, 62, -75, -18, -3, -15, -13, -1, 76,
            -36, 22, -14, -49, -3, -16, 0, 0, -15, -12, 11, 1033, -1060, 1, 1038, -1059, -9, 1, -6, 1038, -1051, -3,
            1033, -1048, -32, 15, -8, 1038, -1054, 0, -22, 0, -16, 10, -20, 1045, -40, -14, 7, -7, 7, -14, 0, -5, -24,
            77, -74, -19, -13, 0, -13, 69, -16, 1, 2, -77, -19, -4, -5, 70, -75, -18, -3, -15, 4, 0, -22, -2, 3, 58,
            -94, 8, -4, -20, 6, 62, -75, -18, -3, -15, -13, -1, 76, -36, 22, -14, -41, -4, -27, 1052, 5, -1051, -17, 6,
            -6, -9, -10, -20, 6, 1038, -1064, -8, -3, -3, -5, 1041, -1049, 1035, -1051, -17, -3, -16, 0, 0, -15, -12,
            11, 1021, 5, -1054, 0, 1033, -1051, -3, 1033, -1059, -9, 1, -6, 1038, -1051, -3, 1033, -1048, -32, 15, -8,
            1038, -1054, 0, -22, 0, -16, 10, -20, 1032, -7, -7, -7, -7, -7, -7, -7, -8, -12, -7, -7, -7, -7, -7, -7, -7,
            -8, -11, -49, 6, -6, -9, -36, 11, 1, 0, -72, -20, 3, 61, -75, -18, -3, -15, -13, -1, 47, 15, 7, -14, 0, -5,
            -24, 77, -75, -18, -3, -15, -13, -1, 76, -77, -19, -4, -5, 70, -78, -12, -10, 4, -18, -3, 1, -19, -6, -7, 2,
            -5, -24, 4, -13, -6, -12, 76, -94, 8, -4, -20, 6, 62, -75, -18, -3, -15, -13, -1, -4, 8, -24, 6, -16, -13,
            48, 15, -47, 2, -15, 4, -17, 7, -14, 0, -5, -24, 7, -14, 0, -5, -24, 77, -74, -19, -13, 0, -13, 69, -9, -6,
            2, -77, -19, -4, -5, 70, -75, -18, -3, -15, 4, 0, -22, -2, 3, 58, -94, 8, -4, -20, 6, 62, -75, -18, -3, -15,
            -13, -1, 47, 15, -57, 12, 5, 1033, -1049, -31, 17, -10, -6, -8, -15, -2, 1041, -1064, -8, -3, -3, -5, 1040,
            -50, -3, -17, 1, 1, -16, -13, 26, -40, 12, -26, -8, -5, -40, -3, -9, -4, -8, -18, -3, -15, -9, 1, 3, -9,
            -16, 7, -14, 0, -5, -24, 77, -74, -19, -13, 0, -13, 69, -16, 1, 2, -77, -19, -4, -5, 70, -75, -18, -3, -15,
            4, 0, -22, -2, 3, 58, -94, 8, -4, -20, 6, 62, -75, -18, -3, -15, -13, -1, 47, 15, -50, -2, -11, 5, -20, -2,
            -4, 1037, 7, -14, 0, -5, -24, 77, -75, -18, -3, -15, -13, -1, 76, -77, -19, -4, -5, 70, -75, -18, -3, -12,
            8, -24, -15, 18, -28, -1, 10, -12, -18, -3, -15, 76, -94, 8, -4, -20, 6, 62, -75, -18, -3, -15, -13, -1,
            -10, -11, 14, 33, 15, -11, -3, -63, -18, -3, -17, 0, -9, 73, -77, -19, -4, -5, 70, -75, -18, -3, -15, 4, 0,
            -22, -2, 3, 58, -94, 8, -4, -20, 6, 62, -75, -18, -3, -15, -13, -1, 47, 15, -18, -3, -15, 4, 0, -22, -2, 3,
            44, -61, -18, -3, -15, -13, -1, 76, -36, 22, -14, 7, -14, 0, -5, -24, 77, -89, -4, -13, 0, 3, 53, -67, -18,
            -3, -15, -9, 1, 3, -9, -16, 58, -61, -19, 7, -18, 0, -21, 9, -9, 54, -7, -82, 7, -14, 0, -5, -24, 77, -89,
            -4, -13, 0, 3, 53, -82, -9, 1, 62, -67, -18, -3, -16, -2, -12, 12, -18, 2, -9, -16, 62, -9, -12, -5, -9, -7,
            -7, -7, -7, -7, -8, -2, -50, -3, -17, 1, 1, -16, -13, 30, -40, 4, -16, 19, -44, 2, 4, -2, -17, -16, -8, -4,
            10, -9, -41, -4, -27, 1052, 5, -1063, 4, -19, -8, 11, -23, -9, 3, -15, 9, -16, -16, 6, 1038, -1062, -8, -5,
            4, -20, 9, -19, 5, -25, 11, 1033, -1055, 1041, -1061, -8, 0, -17, 11, -16, -16, 6, 1038, -1061, -11, -2, -8,
            5, -19, 1033, -1032, -41, 0, 5, 1033, -48, 0, 3, -25, 6, 1038, -1058, -4, 1041, -1051, -3, 1033, -1054, 0,
            -22, 0, -23, 12, -20, 6, 1038, -1051, -17, -3, -16, 0, 0, -15, -12, 11, 1002, -31, -19, -16, 5, -11, 9, -10,
            -20, -6, -8, 9, -13, -4, 1038, -1049, 1035, -1051, -3, -20, -7, -2, -17, 6, 1038, -1060, 6, 1033, -1051,
            -17, -3, -16, 0, 0, -15, -12, 11, 1032, 0, -72, -20, 3, 61, -75, -18, -3, -5, -17, -11, 1, -10, 0, 68, -80,
            -12, 71, -15, -18, 0, -15, 4, -31, -50, -3, -15, -13, -1, 47, -37, -22, -11, 4, -13, -6, -14, 0, -21, 8,
            -31, 19, -11, 0, -72, -20, 3, 61, -75, -18, -3, -5, -17, -11, 1, -10, 0, 39, 3, -32, -22, 0, -16, -18, -3,
            -10, -8, -5, -13, 1, -8, -14, -8, -5, 18, -22, 0, -17, 13, 17, -12, 2, -48, -4, -1, -15, 17, -40, -5, 7,
            -14, 0, -5, -24, 77, -74, -19, -13, 0, -13, 69, -9, -6, 2, -77, -19, -4, -5, 70, -75, -18, -3, -15, 1, -8,
            -14, -8, -5, -5, 73, -94, 8, -4, -20, 6, 62, -75, -18, -3, -15, -13, -1, 47, 15, 0, -72, -20, 3, 61, -75,
            -18, -3, 1, -19, -6, -7, 2, -5, -24, 4, -13, -6, -13, -12, 2, 4, 33, 15, -51, -31, -8, 31, -34, -17, 61, 0,
            -83, -4, -11, -3, -18, 77, -24, -18, -3, -15, 1, -8, -14, -8, -5, -5, 59, -61, -18, -3, -15, -13, -1, 76,
            -36, 22, -14, 0, -83, -4, -11, -3, -18, 77, -24, -50, -3, 17, 4, -1, -38, -25, 7, 27, -51, -13, 0, -13, 48,
            -18, -3, -17, 0, -9, -48, -10, -2, 35, -37, -22, -11, 4, -13, -6, -18, -3, -15, 1, -8, -14, -8, -5, 13, -21,
            -2, -8, -50, -3, 17, -45, -1, 7, -14, 0, -5, -24, 77, -76, -26, 8, -17, -8, -6, 68, -82, 7, -14, 0, -5, -24,
            77, -24, 10, -77, -19, -4, -5, 70, -75, -18, -3, -15, 4, 0, -22, -2, 3, 58, -94, 8, -4, -20, 6, 62, -75,
            -18, -3, -5, -17, -11, 1, -10, 0, 39, 4, 11, -72, -20, 3, 61, -75, -18, -3, -16, -12, 2, 4, 33, 15};
	/**
	 * Not final, and call sites derive seeds from it each time, for example keySeed | 0x340 =
	 * 1018, keySeed | 0x305 = 959, keySeed | 0x301 = 955, keySeed >>> 2 = 46 and keySeed & 0x7c =
	 * 56. Changing it changes all of those strings, while encodedOffset keeps the 186 it copied
	 * during class initialization.
	 */
	static int keySeed = 186;
	/** The save listener's (SaveDocClickListener) name of keySeed. */
	static int encodedOffset = keySeed;
}
