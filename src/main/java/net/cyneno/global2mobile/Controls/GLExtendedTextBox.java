/*
 * A compound text control binds a value to a column of a form's DataTable and lets the user pick
 * it from a help table, either in a separate lookup activity or, in combo mode, in an in-place
 * ChoiceDialog. The constructor reads layout attributes, then setHelpKod resolves helpTable and a
 * filtered FilterableRowList (helpLink), and setComboVal can replace both with a small two-field
 * table. Picks arrive through setHelpResult or setValue, which run updateValue, then
 * setHelpResultInternal to show the row's text, then saveToTable and checkAndSetPass. Filter
 * templates are expanded from current rows of the form's tables, and most literal strings are
 * built at run time by decodeString.
 */
package net.cyneno.global2mobile.Controls;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.util.AttributeSet;
import android.view.View;

import java.lang.reflect.InvocationTargetException;
import java.util.Date;
import java.util.Iterator;

import app.ui.GridFormActivity;
import app.ui.ChoiceDialog;
import app.ui.ReflectionLoader;
import app.ui.DataRow;
import app.ui.DataTable;
import app.ui.DoubleTapListener;
import app.ui.ExtendedTextBoxButtonHandler;
import app.ui.FilterableRowList;
import app.ui.FormActivity3;
import app.ui.GridActivity;
import app.ui.HelpClearClickListener;
import app.ui.LookupActivity;
import app.ui.SettingsLoader;
import app.ui.PrintConfig;
import app.ui.StyleableIds;
import app.ui.TextBoxChangeListener;
import app.ui.TextBoxClickListener;

public class GLExtendedTextBox extends GLTextControlBase {

	// Notification interface
	public interface ResultListener {
		public void onResult();
	}

	// Fields
	private GLExtendedTextBox.ResultListener resultHelpListener;
	/**
	 * Only stored here and returned by getHelpFormListener; openHelpForm registers a
	 * TextBoxChangeListener with LookupActivity only when this is non-null.
	 */
	private GLButton.GLClickListener helpFormListener;

	/**
	 * Set only by setComboVal with a non-null argument. When set, updateValue falls back to the
	 * first help row, checkAndSetPass treats an empty value as failing, openHelpForm uses a
	 * ChoiceDialog, and setHelpResult skips the result listener.
	 */
	private boolean comboMode = false;
	/**
	 * When true, setHelpKod also fetches displayText for the code, and openHelpForm skips the
	 * lookup activity and goes to the dialog branch.
	 */
	private boolean useHelpKod = false;

	public String displayText = null; // Display text obtained from a query
	private String comboValue = null;
	public DataTable helpTable = null;
	/**
	 * Filtered view of helpTable, used by setValue to find a row by key, by autoFillFromHelp, and
	 * by checkAndSetPass to count available rows.
	 */
	public FilterableRowList helpLink = null;
	public String valueField = null;
	public String keyField = null;
	public String helpKod = null;
	public String template = null; // Template for filtering
	public String columnName2 = null; // Column receiving the displayed text
	private boolean numericFlag = false;
	/**
	 * Rows last given to setHelpResultInternal; checkAndSetPass passes a non-empty value only if
	 * exactly one row is held here and its keyField equals value.
	 */
	public DataRow[] helpResults = null; // Selected results from the help form
	public String columnName2Unused = null;
	public long lastClickTime = 0L;

	// Current textbox value
	public Object value = null;

	// Constructor
	public GLExtendedTextBox(Context context) {
		super(context);
		// Bind listeners
		bindListeners();
	}

	// Constructor
	public GLExtendedTextBox(Context context, AttributeSet attrs) throws Throwable {
		// Declares Throwable because setHelpKod and setComboVal pass on the cause of any failed
		// reflective call.
		super(context, attrs);

		// Bind listeners
		bindListeners();

		// Load layout attributes
		if (!this.isInEditMode()) {
			// Indices are positions in StyleableIds.GLExtendedTextBox. keyField and template are
			// read before setHelpKod runs, because the link it builds is indexed by keyField and
			// filtered by the expanded template; setComboVal runs last and overwrites keyField,
			// valueField, columnName2 and helpTable when a combo value is given.
			TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.GLExtendedTextBox);

			this.useHelpKod = a.getBoolean(12, false);
			this.columnName2 = a.getString(3);
			this.template = a.getString(14); // Help filter template
			this.keyField = a.getString(5);
			this.valueField = a.getString(6);
			this.setHelpKod(a.getString(4));
			this.numericFlag = a.getBoolean(15, false);
			this.setComboVal(a.getString(13));

			// The TypedArray is returned to the pool only after every attribute has been read.
			a.recycle();

			// Runs after setComboVal, so a preselected combo row is saved only if the table was
			// already bound.
			loadTableFromContext();
		}
	}

	/**
	 * A null argument changes nothing. Otherwise the key and value field names become fixed
	 * strings, and columnName2 is the bound columnName plus a fixed suffix. helpTable is rebuilt
	 * in memory with one String(100) key and one String(100) data field, and its filter template
	 * embeds comboVal.
	 */
	public void setComboVal(String comboVal) throws Throwable {
		if (comboVal != null) {
			this.comboMode = true;
			this.comboValue = comboVal;
			this.keyField = decodeString((short) GLExtendedTextBox.lookupTable[33], (short) 953, 133);
			this.valueField = decodeString((short) GLExtendedTextBox.lookupTable[13], (short) 953, 563);
			this.columnName2 = new StringBuilder(String.valueOf(this.columnName)).append(decodeString((short) GLExtendedTextBox.lookupTable[10],
					(short) (GLExtendedTextBox.lookupTable[10] | 949), (short) ((GLExtendedTextBox.lookupTable[10] | 949) & 206))).toString();

			this.helpTable = new DataTable();
			this.helpTable.tableName = decodeString((short) lookupTable[508], (short) 937, 449);
			this.helpTable.defineField(decodeString((short) GLExtendedTextBox.lookupTable[33], (short) 953, 133), null, null, true, DataTable.FieldType.String, 100, null, null, null, DataTable.FieldKind.DataPKey,
					null, null, null, null, null, null, null, null, null);
			this.helpTable.defineField(decodeString((short) GLExtendedTextBox.lookupTable[13], (short) 953, 563), null, null, true, DataTable.FieldType.String, 100, null, null, null, DataTable.FieldKind.Data, null,
					null, null, null, null, null, null, null, null);

			this.helpTable.filterTemplate = new StringBuilder(decodeString((short) GLExtendedTextBox.lookupTable[34], (short) 937, 484)).append(comboValue)
					.append(decodeString((short) GLExtendedTextBox.lookupTable[6], (short) 1013, 148)).toString();
			String query = new StringBuilder(decodeString((short) GLExtendedTextBox.lookupTable[320], (short) 937, (short) GLExtendedTextBox.lookupTable[170])).append(comboValue)
					.append(decodeString((short) GLExtendedTextBox.lookupTable[188], (short) (GLExtendedTextBox.lookupTable[188] | 1013), (short) (GLExtendedTextBox.xorkey | 160)))
					.toString();
			String defaultText = decodeString((short) GLExtendedTextBox.lookupTable[188], (short) (GLExtendedTextBox.lookupTable[188] | 969), 140);
			Object result;
			try {
				// The static method is located by name through ReflectionLoader; Method.invoke
				// wraps any exception thrown by the target in InvocationTargetException, so
				// getCause rethrows the real failure.
				result = ReflectionLoader.forName("prn.\u025f").getMethod("\u02ca", String.class, String.class).invoke(null, new Object[] { query, defaultText });
			} catch (Throwable e) {
				throw e.getCause();
			}
			// A null result makes toString throw, so the reflective call must return an object.
			this.displayText = result.toString();

			this.helpTable.requery(null);
			// helpLink is taken from the table's own sub-query keyed by keyField, not built with
			// FilterableRowList as in setHelpKod.
			this.helpLink = this.helpTable.addSubQuery(this.keyField);

			// Preselects the first row only when nothing is chosen yet, so a value already set is
			// never replaced by the combo default.
			if (this.value == null && this.helpTable.rows.size() > 0) {
				this.setHelpResult(new DataRow[] { this.helpTable.rows.get(0) });
			}
		}
	}

	// Helper - expand help filter template
	private String expandTemplate() {
		// Without a template there is no filter, and callers treat null as "no filter".
		if (this.template == null)
			return null;
		String retval = this.template;

		// Each pass takes one tag from the text between the opening marker (two characters long,
		// given the +2) and the first closing marker after it. It then replaces every copy of that
		// whole token, so the loop ends once no opening marker remains; a missing closing marker
		// makes indexOf return -1 and substring throw.
		while (retval.contains(decodeString((short) GLExtendedTextBox.lookupTable[57], (short) 1012, 161))) {
			String tag = retval.substring(retval.indexOf(decodeString((short) GLExtendedTextBox.lookupTable[57], (short) 1012, 161)) + 2);
			tag = tag.substring(0, tag.indexOf(decodeString((short) GLExtendedTextBox.lookupTable[188], (short) (GLExtendedTextBox.lookupTable[188] | 1011), 268)));
			// Fallback text used when no current row or field value exists for the tag.
			String value = decodeString((short) GLExtendedTextBox.lookupTable[69], (short) 974, 193);

			// A tag containing the separator names another table and a field; for example
			// "Orders", separator, "Qty" gives srcTable "Orders" and srcField "Qty".
			if (tag.contains(decodeString((short) GLExtendedTextBox.lookupTable[188], (short) (GLExtendedTextBox.lookupTable[188] | 1006),
					(short) ((GLExtendedTextBox.lookupTable[188] | 1006) & 1309)))) {
				// Source is not current table / field - try from the form's tables
				String srcTable = tag.substring(0, tag.indexOf(decodeString((short) GLExtendedTextBox.lookupTable[188], (short) (GLExtendedTextBox.lookupTable[188] | 1006),
						(short) ((GLExtendedTextBox.lookupTable[188] | 1006) & 1309))));
				String srcField = tag.substring(tag.indexOf(decodeString((short) GLExtendedTextBox.lookupTable[188], (short) (GLExtendedTextBox.lookupTable[188] | 1006),
						(short) ((GLExtendedTextBox.lookupTable[188] | 1006) & 1309))) + 1);

				// Requires the hosting context to be a FormActivity3, otherwise the cast throws.
				FormActivity3 parentForm = (FormActivity3) this.getContext();
				while (parentForm != null && parentForm instanceof FormActivity3) {
					DataTable dtFormula;
					Iterator<DataTable> iterator = ((FormActivity3) parentForm).dataTables.iterator();
					// Scans the form's dataTables for the first table whose tableName equals
					// srcTable and throws a RuntimeException naming srcTable if none matches.
					do {
						if (!iterator.hasNext())
							throw new RuntimeException("GLForm : DataTableGetByCalculTable : \u041d\u0435 \u0435 \u043d\u0430\u043c\u0435\u0440\u0435\u043d DataTable "
									+ srcTable.toString());
						dtFormula = iterator.next();
					} while (!dtFormula.tableName.equals(srcTable));

					if (dtFormula == null) {
						parentForm = ((FormActivity3) parentForm).parentForm;
						continue;
					}

					// The text inserted depends on the field type: String and Memo values are
					// wrapped in the same fixed string on both sides, Numeric, Integer and Time
					// use formatNumber with the field's scale, Boolean picks one of two fixed
					// strings, and Date uses formatDate. Any other type throws.
					DataTable.FieldDef fieldDef = dtFormula.fields.get(srcField);
					if (fieldDef.type.equals(DataTable.FieldType.String) || fieldDef.type.equals(DataTable.FieldType.Memo)) {
						if (dtFormula.navigator.getCurrentRow() == null || dtFormula.navigator.getCurrentRow().get(srcField) == null)
							value = decodeString((short) GLExtendedTextBox.lookupTable[69], (short) 974, 193);
						else
							value = new StringBuilder(decodeString((short) GLExtendedTextBox.lookupTable[188], (short) (GLExtendedTextBox.lookupTable[188] | 1013),
									(short) (GLExtendedTextBox.xorkey | 160))).append(dtFormula.navigator.getCurrentRow().get(srcField).toString())
									.append(decodeString((short) GLExtendedTextBox.lookupTable[188], (short) (GLExtendedTextBox.lookupTable[188] | 1013),
											(short) (GLExtendedTextBox.xorkey | 160)))
									.toString();
					} else if (fieldDef.type.equals(DataTable.FieldType.Numeric) || fieldDef.type.equals(DataTable.FieldType.Integer) || fieldDef.type.equals(DataTable.FieldType.Time)) {
						if (dtFormula.navigator.getCurrentRow() == null || dtFormula.navigator.getCurrentRow().get(srcField) == null)
							value = decodeString((short) GLExtendedTextBox.lookupTable[69], (short) 974, 193);
						else
							value = SettingsLoader.formatNumber(dtFormula.navigator.getCurrentRow().get(srcField), fieldDef.scale).toString();
					} else if (fieldDef.type.equals(DataTable.FieldType.Boolean)) {
						if (dtFormula.navigator.getCurrentRow() == null || dtFormula.navigator.getCurrentRow().get(srcField) == null)
							value = decodeString((short) GLExtendedTextBox.lookupTable[69], (short) 974, 193);
						else {
							if ((boolean) dtFormula.navigator.getCurrentRow().get(srcField))
								value = decodeString((short) GLExtendedTextBox.lookupTable[69], (short) 936, 470);
							else
								value = decodeString((short) GLExtendedTextBox.lookupTable[8], (short) (GLExtendedTextBox.lookupTable[8] | 946), (short) (GLExtendedTextBox.xorkey | 160));
						}
					} else if (fieldDef.type.equals(DataTable.FieldType.Date)) {
						if (dtFormula.navigator.getCurrentRow() == null || dtFormula.navigator.getCurrentRow().get(srcField) == null)
							value = decodeString((short) GLExtendedTextBox.lookupTable[69], (short) 974, 193);
						else
							value = SettingsLoader.formatDate((Date) dtFormula.navigator.getCurrentRow().get(srcField));
					} else
						throw new RuntimeException(new StringBuilder(decodeString(48, (short) 981, (short) GLExtendedTextBox.lookupTable[81])).append(fieldDef.type.toString()).toString());

					// The body runs once: the first matching table ends the search, and parentForm
					// is followed only in the null branch.
					break;
				}

				retval = retval.replace(
						new StringBuilder(decodeString((short) GLExtendedTextBox.lookupTable[57], (short) 1012, 161)).append(tag)
								.append(decodeString((short) GLExtendedTextBox.lookupTable[188], (short) (GLExtendedTextBox.lookupTable[188] | 1011), 268)).toString(),
						value);
			} else {
				// A tag for this control's own table is filled only when the field exists and the
				// current row holds a non-null value; otherwise the fallback text is inserted.
				if (this.table.fields.get(tag) != null && DataTable.getRowValue(this.table.navigator.getCurrentRow(), tag) != null)
					value = this.table.formatValue(this.table.navigator.getCurrentRow(), tag);

				retval = retval.replace(new StringBuilder(decodeString((short) GLExtendedTextBox.lookupTable[57], (short) 1012, 161)).append(tag)
						.append(decodeString((short) GLExtendedTextBox.lookupTable[188], (short) (GLExtendedTextBox.lookupTable[188] | 1011), 268)).toString(), value);
			}
		}

		return retval;
	}

	// Method - set help kod
	public void setHelpKod(String kod) throws Throwable {
		// The code is stored even when null, but helpTable and helpLink are resolved only for a
		// non-null code.
		this.helpKod = kod;
		if (this.useHelpKod && this.helpKod != null) {
			String query = new StringBuilder(decodeString((short) GLExtendedTextBox.lookupTable[468], (short) 937, 205)).append(this.helpKod)
					.append(decodeString((short) GLExtendedTextBox.lookupTable[188], (short) (GLExtendedTextBox.lookupTable[188] | 1013), (short) (GLExtendedTextBox.xorkey | 160)))
					.toString();
			Object result;
			try {
				result = ReflectionLoader.forName("prn.\u025f").getMethod("\u02ca", String.class, String.class).invoke(null, new Object[] { query, null });
			} catch (Throwable e) {
				throw e.getCause();
			}
			this.displayText = result.toString();
		}
		if (this.helpKod != null) {
			try {
				// The help table comes from one static method of the class named above, with a
				// second method tried when the first returns null; helpTable must be non-null
				// after that, since equals is called on it.
				this.helpTable = (DataTable) ReflectionLoader.forName("prn.\u4e28").getMethod("\u02cb", String.class).invoke(null, new Object[] { this.helpKod });
			} catch (Throwable e) {
				throw e.getCause();
			}
			if (this.helpTable == null) {
				try {
					this.helpTable = (DataTable) ReflectionLoader.forName("prn.\u4e28").getMethod("\u02ca", String.class).invoke(null, new Object[] { this.helpKod });
				} catch (Throwable e) {
					throw e.getCause();
				}
			}
			// When helpTable is one of two shared static tables and there is no filter, the
			// matching shared link field is reused instead of building a new list.
			if (this.helpTable.equals(ReflectionLoader.forName("prn.\u4e28").getField("\u02ca").get(null)) && this.expandTemplate() == null) {
				this.helpLink = (FilterableRowList) ReflectionLoader.forName("prn.\u4e28").getField("\u02cb").get(null);
				return;
			}
			if (this.helpTable.equals(ReflectionLoader.forName("prn.\u4e28").getField("\u02cf").get(null)) && this.expandTemplate() == null) {
				this.helpLink = (FilterableRowList) ReflectionLoader.forName("prn.\u4e28").getField("\u141d").get(null);
				return;
			}
			// Every other case gets its own list over helpTable, filtered by the expanded template
			// and indexed by keyField.
			String expandedFilter = this.expandTemplate();
			FilterableRowList link = new FilterableRowList(this.helpTable);
			link.setFilterText(expandedFilter);
			link.setIndexKey(this.keyField);
			this.helpLink = link;
		}
	}

	// Helper method - set underlying textbox text according to helpResults when help form returns
	public void setHelpResultInternal(DataRow[] rows) {
		// One row shows its valueField, trimmed, which must be non-null because toString is called
		// on it. Several rows show a fixed prefix, the row count and a suffix, so 3 rows put "3"
		// between them. Null or no rows clear the text.
		this.helpResults = rows;

		if (this.helpResults != null) {
			if (this.helpResults.length == 1)
				// Single selection
				this.editText.setText(this.helpResults[0].get(this.valueField).toString().trim());
			else if (this.helpResults.length > 1)
				// Multiple selection
				this.editText.setText(new StringBuilder(decodeString((short) lookupTable[408], (short) lookupTable[188], (short) (lookupTable[188] | 251)))
						.append(String.valueOf(this.helpResults.length))
						.append(decodeString((short) lookupTable[188], (short) (lookupTable[188] | 1011), 268)).toString());
			else
				// No selection
				this.editText.setText("");
		} else
			// No selection
			this.editText.setText("");
	}

	// Method - set textbox text according to an array of help result rows
	public void setHelpResult(DataRow[] rows) {
		// Null, empty and single-row results go through updateValue and are saved to the table.
		if (rows == null || rows.length == 0) {
			// setHelpResultInternal must run before saveToTable, because saveToTable copies
			// editText's text into columnName2; in the reverse order that column would get the old
			// text.
			this.updateValue(null);
			this.setHelpResultInternal(rows);
			this.saveToTable();
		} else if (rows.length == 1) {
			// The stored value is the chosen row's keyField, while the visible text is its
			// valueField.
			this.updateValue(rows[0].get(this.keyField));
			this.setHelpResultInternal(rows);
			this.saveToTable();
		} else {
			// Several rows set value to a fixed marker string and skip saveToTable; saveToTable
			// and checkAndSetPass also both ignore that marker, so a multi-row choice never
			// reaches the table from here.
			this.value = decodeString((short) GLExtendedTextBox.lookupTable[188], (short) (GLExtendedTextBox.lookupTable[188] | 1010), 268);
			this.setHelpResultInternal(rows);
		}

		// Re-validates without moving focus.
		this.checkAndSetPass(false, false);

		if (!this.comboMode && this.resultHelpListener != null)
			this.resultHelpListener.onResult();
	}

	// Method - set result receiver
	public void setResultHelpForm(GLExtendedTextBox.ResultListener aListener) {
		this.resultHelpListener = aListener;
	}

	// Method - Get GLHelpIzbor receiver
	public static GLButton.GLClickListener getHelpFormListener(GLExtendedTextBox aEditGLHelpExt) {
		return aEditGLHelpExt.helpFormListener;
	}

	// Method - Set GLHelpIzbor receiver
	public void setGLHelpIzbor(GLButton.GLClickListener aListener) {
		this.helpFormListener = aListener;
	}

	// Method - Set textbox value manually
	public void setValue(Object aVal) {
		// Nothing happens unless updateValue reports a change. A non-empty value needs helpLink to
		// be non-null for the row lookup, and a key not found in helpLink leaves helpResults null,
		// so checkAndSetPass then fails. Unlike setHelpResult, the listener is notified here even
		// in combo mode.
		boolean bchanged = updateValue(aVal);
		if (bchanged) {
			DataRow[] rows = null;
			if (this.value != null && !this.value.toString().isEmpty()) {
				DataRow row = this.helpLink.find(this.value);
				if (row != null)
					rows = new DataRow[] { row };
			}
			this.setHelpResultInternal(rows);
			this.saveToTable();
			this.checkAndSetPass(false, false);
			if (this.resultHelpListener != null)
				this.resultHelpListener.onResult();

		}
	}

	// Method - get displayed text
	public final String refreshBackground() {
		// Returns the visible text, with null for empty text.
		return this.editText.getText().toString().isEmpty() ? null : this.editText.getText().toString();
	}

	// Method - propagate aVal to this.value (return true if changed)
	public final boolean updateValue(Object aVal) {
		// An empty string counts as null. For example, with value "A" and aVal "", aVal becomes
		// null, value is cleared and true is returned; in combo mode the null is first replaced by
		// the first help row's key.
		if (aVal != null && aVal.toString().isEmpty())
			aVal = null;

		// If in ComboMode: Replace value with the value of the 1st item
		if (aVal == null && this.comboMode && this.helpTable.rows.size() > 0)
			aVal = this.helpTable.rows.get(0).get(this.keyField);

		// The comparison uses equals, so an Integer 5 and a Long 5 count as different and the
		// value is replaced.
		if ((this.value == null && aVal != null) || (this.value != null && !this.value.equals(aVal))) {
			this.value = aVal;
			return true;
		} else
			return false;
	}

	// Method - Auto fill values from linked help table matching template condition (return true if
	// only 1 match found).
	public final boolean autoFillFromHelp() throws IllegalAccessException, NoSuchFieldException, NoSuchMethodException, InvocationTargetException {
		// Runs only for a non-combo control with no value and an existing link. The filter is
		// reapplied when exactly one side is null or when the texts differ ignoring case; "A=1"
		// and "a=1" need no refresh.
		if (!this.comboMode && this.value == null && this.helpLink != null) {
			FilterableRowList helpTableLink = null;

			String expandedFilter = this.expandTemplate();
			boolean refreshNeeded = (this.helpLink.filterText == null && expandedFilter != null) || (this.helpLink.filterText != null && expandedFilter == null)
					|| (this.helpLink.filterText != null && expandedFilter != null && !this.helpLink.filterText.toLowerCase().equals(expandedFilter.toLowerCase()));

			if (refreshNeeded) {
				// For the shared link, a new list is built over the shared table instead of
				// changing the filter on the shared object.
				if (this.helpLink.equals(ReflectionLoader.forName("prn.\u4e28").getField("\u02cb").get(null))) {
					// Shared empty link - build a new link over the shared help table
					helpTableLink = new FilterableRowList((DataTable) ReflectionLoader.forName("prn.\u4e28").getField("\u02ca").get(null));
					helpTableLink.setFilterText(expandedFilter);
					helpTableLink.setIndexKey(this.keyField);
					this.helpLink = helpTableLink;
				} else
					this.helpLink.setFilterText(expandedFilter);
			}
			// Exactly one matching row is taken as the value; zero or several rows leave the value
			// empty and return false.
			if (this.helpLink.rows.size() == 1) {
				this.setValue(DataTable.getRowValue(this.helpLink.rows.get(0), this.keyField));
				return true;
			}
		}

		return false;
	}

	// Method - Load table from invoking context
	public final void loadTableFromContext() {
		// Both tableName and columnName are needed; otherwise no table is bound.
		if (this.tableName == null || this.columnName == null)
			return;
		// The form must be a FormActivity3; a table name it does not know leaves the control
		// unbound.
		DataTable tempDT = ((FormActivity3) this.getContext()).findDataTable(this.tableName);

		if (tempDT != null)
			this.setTable(tempDT);
	}

	// Method - Save value to datatable
	@Override
	public final void saveToTable() {
		if (this.table != null) {
			// A write happens only when a table is bound, the value is not the multi-selection
			// marker, and the table is in Edit or Insert state. The display text goes to
			// columnName2 only when that field exists in the table.
			if (this.value == null || !this.value.equals(decodeString((short) GLExtendedTextBox.lookupTable[188], (short) (GLExtendedTextBox.lookupTable[188] | 1010), 268))) {
				if (this.table.state.equals(DataTable.DatasetState.Edit) || this.table.state.equals(DataTable.DatasetState.Insert)) {
					this.table.setValue(this.table.navigator.getCurrentRow(), this.columnName, this.value, false);

					if (columnName2 != null && !columnName2.isEmpty() && this.table.fields.get(columnName2) != null)
						this.table.setValue(this.table.navigator.getCurrentRow(), this.columnName2, this.editText.getText().toString(), false);
				}
			}
		}
	}

	// Method - validate current value
	@Override
	public final boolean validate() {
		return checkAndSetPass(false, false);
	}

	// Method - validate current value, moving the focus here when it fails and anyLeave is set
	public final boolean validate(boolean anyLeave) {
		return checkAndSetPass(anyLeave, false);
	}

	// Helper method - set check pass according to the current value and checkType
	public final boolean checkAndSetPass(boolean anyLeave, boolean innerCall) {
		// Disabled or read-only controls always pass and never take focus, unless innerCall forces
		// a full check.
		if (innerCall || (this.enabled && !this.readOnly)) {
			boolean iffBoxEdited = true;
			// With checkEmpty or combo mode, an empty value fails. A non-empty value other than
			// the marker passes only if it equals the key of the single held help row; value "7"
			// against a key of Integer 7 fails, because equals compares types.
			if (this.checkEmpty || this.comboMode) {
				if (this.value == null || (this.value != null && this.value.toString().isEmpty()))
					iffBoxEdited = false;
			}
			if (iffBoxEdited && this.value != null && !this.value.equals(decodeString((short) GLExtendedTextBox.lookupTable[188], (short) (GLExtendedTextBox.lookupTable[188] | 1010), 268)))
				if (!value.toString().isEmpty()) {
					// Value must match the single selected help result
					if (this.helpResults != null) {
						if (this.helpResults.length == 1) {
							if (!this.value.equals(this.helpResults[0].get(this.keyField)))
								iffBoxEdited = false;
						} else
							iffBoxEdited = false;
					} else
						iffBoxEdited = false;
				}

			// With the NotEmptyIfValues check, an empty value fails while the help list has rows;
			// this reads helpLink whenever helpTable is set, so helpLink must then be non-null.
			setCheckPass(this.checkType.equals(PrintConfig.FieldValidation.NotEmptyIfValues) && (this.value == null || (this.value != null && this.value.toString().isEmpty())) && this.helpTable != null
					&& this.helpLink.rows.size() > 0 ? false : iffBoxEdited);
		} else {
			setCheckPass(true);
			return validateFocus(false);
		}
		return validateFocus(anyLeave);
	}

	// Method - Record original value
	@Override
	public void setOriginalValue() {
		// The original is stored as a string, so isChanged compares string forms.
		this.originalValue = this.value == null ? null : this.value.toString();
	}

	// Method - Return true if the value differs from the recorded original value
	@Override
	public final boolean isChanged() {
		// With no recorded original, any non-null value counts as changed, even an empty one.
		// Otherwise a null or empty value is unchanged only when the original is empty too, so
		// original "" with value null gives false, and original "5" with Integer 5 gives false.
		if (this.originalValue == null)
			return (this.value == null) ? false : true;
		return (this.value == null || this.value.toString().isEmpty()) ? (this.originalValue == null || this.originalValue.isEmpty()) ? false : true
				: !this.originalValue.equals(this.value.toString());
	}

	/**
	 * Both constructors call this right after super, which must already have created editText,
	 * getButton and deleteButton.
	 */
	private void bindListeners() {
		// Listener - click on the text
		this.editText.setOnClickListener(new DoubleTapListener(this));

		// Listener - focus gained
		this.setGotFocus(new ExtendedTextBoxButtonHandler(this));

		// Listener - "get" button
		this.getButton.setOnClickListener(new TextBoxClickListener(this));

		// Listener - "delete" button
		this.deleteButton.setOnClickListener(new HelpClearClickListener(this));
	}

	// Method - open the help form or the choice dialog
	public final void openHelpForm() {
		try {
			// Nothing opens for a disabled or read-only control.
			if (this.enabled && !this.readOnly) {
				if (!this.comboMode && !this.useHelpKod) {
					// The anchor view and the preselected rows are passed through static fields of
					// LookupActivity rather than intent extras.
					LookupActivity.anchorView = (View) this.editText.getParent().getParent();
					LookupActivity.selectedRows = this.helpResults;
					if (this.helpFormListener != null)
						LookupActivity.setSelectionListener(new TextBoxChangeListener(this));

					Intent intent;
					// Two fixed help codes, matched ignoring case, open a grid activity; any other
					// code, including null, opens LookupActivity with the code as an extra.
					if (this.helpKod != null && this.helpKod.equalsIgnoreCase(decodeString((short) GLExtendedTextBox.lookupTable[48], (short) 1004, 184)))
						intent = new Intent(this.getContext(), GridFormActivity.class);
					else if (this.helpKod != null && this.helpKod.equalsIgnoreCase(decodeString((short) GLExtendedTextBox.lookupTable[48], (short) 1004, 196)))
						intent = new Intent(this.getContext(), GridActivity.class);
					else {
						intent = new Intent(this.getContext(), LookupActivity.class);
						intent.putExtra(decodeString((short) GLExtendedTextBox.lookupTable[5], (short) 980, 178), this.helpKod);
					}

					String query = new StringBuilder(decodeString(181, (short) 937, 268)).append(this.helpKod)
							.append(decodeString((short) GLExtendedTextBox.lookupTable[44], (short) (GLExtendedTextBox.lookupTable[44] | 997), 162)).toString();
					Cursor cursor;
					try {
						// The reflective call returns a Cursor; when it has a first row, two of
						// its named columns are sent as a String array extra.
						cursor = (Cursor) ReflectionLoader.forName("prn.\u025f").getMethod("\u02ce", String.class).invoke(null, new Object[] { query });
					} catch (Throwable e) {
						throw e.getCause();
					}
					if (cursor.moveToFirst())
						intent.putExtra(decodeString((short) GLExtendedTextBox.lookupTable[13], (short) 980, 473),
								new String[] {
										cursor.getString(cursor.getColumnIndex(decodeString((short) GLExtendedTextBox.lookupTable[64], (short) 937, (short) GLExtendedTextBox.lookupTable[188]))),
										cursor.getString(cursor.getColumnIndex(decodeString((short) GLExtendedTextBox.lookupTable[64], (short) 937, (short) GLExtendedTextBox.lookupTable[64]))) });
					cursor.close();

					String expandedFilter = this.expandTemplate();
					if (expandedFilter != null && !expandedFilter.isEmpty())
						intent.putExtra(decodeString((short) GLExtendedTextBox.lookupTable[48], (short) 980, 461), expandedFilter);
					// numericFlag is sent as an int, 1 or 0.
					intent.putExtra(decodeString((short) GLExtendedTextBox.lookupTable[64], (short) (GLExtendedTextBox.lookupTable[64] | 965), 553), this.numericFlag ? 1 : 0);

					FormActivity3 form = (FormActivity3) this.getContext();
					// The starting form is stored in a static field before the activity starts.
					FormActivity3.instance = (FormActivity3) this.getContext();
					form.startActivity(intent);
				} else if (this.helpTable != null && this.helpTable.rows.size() > 0 && !PrintConfig.dialogOpen && !PrintConfig.helpOpen) {
					new ChoiceDialog(this, null, true);
					return;
				}
			}
		} catch (Throwable e) {
			// Every throwable is rethrown unchanged, checked ones included, so openHelpForm needs
			// no throws clause.
			throw rethrowUnchecked(e);
		}
	}

	// Rethrows any throwable without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
		// T is inferred as RuntimeException at the call site, and the cast is erased at run time,
		// so the original throwable is thrown without wrapping; the return type only lets callers
		// write "throw".
		throw (T) thrown;
	}

	/**
	 * One shared table of signed steps; every decodeString call reads its own run of it, starting
	 * at offset + 4.
	 */
	private static final short[] lookupTable = new short[] { 97, -4, 102, 56, -6, 6, 13, -3, 4, -7, 8, -7, -4, 11, -6, 6, 13, -3, 4, -7, 8,
			-5, -4, 8, -5, 8, -29, -19, 19, 13, -13, -1, -10, 7, 69, -26, 26, -39, -30, -15, 30, -11, -11, -9, 16, 18,
			-33, 2, 9, -5, 7, 71, -13, 13, -1021, -24, -10, 1, 7, -6, 13, -18, 1058, -1058, 10, -7, 1055, -1055, 1, 3,
			6, 1045, 14, -7, 7, 2, -17, 84, -83, -6, 6, 20, -4, -12, 2, 11, -13, -7, 21, -11, 13, -21, 11, -11, 8, 7,
			69, -70, -12, 3, 2, 77, -83, -6, 6, 20, -4, -12, 2, 11, -13, -7, 21, -11, 76, -87, 15, 3, -13, 13, 69, -83,
			-6, 6, 20, -4, -12, 2, 11, -13, -7, 21, -11, 13, -4, 38, 22, -12, 2, 11, -13, 4, 6, -20, -4, -12, 2, 11,
			-13, -7, 21, -11, 7, -79, -3, 14, -1, -13, 82, -66, -23, 89, -78, -1, 2, -24, 7, -65, -13, 10, 68, -65, 51,
			-59, -10, 15, -1, -1, 5, -20, 9, -8, -29, -7, -4, 37, -36, 11, 0, 0, 0, 0, 0, 0, 0, 0, -1, -7, 9, 0, 0, 0,
			0, 0, 0, 0, 0, 0, -2, 14, -7, 7, 2, -17, 84, -72, 3, -7, -4, 7, -4, 8, 69, -70, -12, 3, 2, 77, -83, -6, 6,
			11, 3, -7, -4, 80, -87, 15, 3, -13, 13, 69, -72, 3, -7, -4, 5, -4, 11, 39, 22, 5, -11, -7, 14, -33, -1, 8,
			1, -12, -1, 16, -3, -8, 1053, -1048, 1, 6, -13, -2, 1056, -8, 14, -7, 7, 2, -17, 84, -67, 53, -69, -6, 6,
			13, -3, 4, -7, 8, -7, -4, 11, 56, -55, 53, -69, -6, 6, 13, -3, 4, -7, 8, -5, -4, 8, 69, -70, -12, 3, 2, 77,
			-83, -6, 6, 11, 3, -7, -4, 80, -65, 65, -74, -5, 6, -5, 78, -83, -6, 6, 20, -3, -7, 7, -17, 14, -15, -1, 5,
			80, -66, 66, -79, 1, 78, -8, -57, 51, -64, 13, -12, 8, -15, 19, -1, -10, 7, 40, -37, 52, -64, 13, -12, 8,
			-15, 19, -1, -10, 7, 60, 9, -74, -5, 6, -5, 78, -83, -6, 6, 20, -3, -7, 7, -17, 14, -15, -1, 5, 80, -67, 67,
			-79, 1, 78, -8, -58, 52, -69, -6, 6, 20, -3, -7, 7, -17, 14, -15, -1, 5, 17, -4, 4, -17, 15, -17, 13, -9,
			-6, 55, -38, 53, -69, -6, 6, 20, -3, -7, 7, -17, 14, -15, -1, 5, 17, -4, 58, 9, -87, 15, 3, -13, 13, 69,
			-65, 51, -58, 3, -7, -4, 5, -4, 11, 39, 22, -6, 6, 20, -4, -12, 2, 11, -13, -7, 21, -11, -4, -29, -7, -4,
			42, -35, -3, -8, 15, -13, 2, -3, 16, -33, 5, -1, -9, 43, -44, 3, -9, 8, -1, -5, 14, -7, 7, 2, -17, 84, -67,
			-12, 2, 11, -13, 4, 6, -20, 77, -55, -12, 2, 11, -13, 12, 2, -15, -4, 11, -6, 1, 78, -70, -12, 3, 2, 77,
			-83, -6, 6, 20, -4, -12, 2, 11, -13, -7, 21, -11, -4, 80, -87, 15, 3, -13, 13, 69, -83, -6, 6, 20, -4, -12,
			2, 11, -13, -7, 21, -11, 13, -4, 38, 22, -40, 9, -8, 11, -10, 14, -7, 7, 2, -17, -12, 2, 11, -13, 12, 2,
			-15, -4, 11, -6, 1 };
	/**
	 * Mutable static that is OR-ed with constants to form some decodeString offsets, so changing
	 * it changes which entries those strings are read from.
	 */
	private static int xorkey = 87;

	// Decodes a string of (lastIndex + 1) characters from lookupTable
	private static final String decodeString(int lastIndex, short base, int offset) {
		// The first character code is 1052 - base, and each next code subtracts the next table
		// entry. For example, base 1000 with entries 3 and -2 gives codes 52, 49, 51. A lastIndex
		// of 0 yields one character and reads no entry, while a negative lastIndex throws.
		int index = 0;
		int length = lastIndex + 1;
		short[] table = GLExtendedTextBox.lookupTable;
		int current = 1052 - base;
		int position = offset + 4;
		char[] chars = new char[length];

		do {
			int i = index++;
			chars[i] = (char) current;
			// The result is interned, so equal decoded strings share one instance.
			if (index == length)
				return new String(chars).intern();

			// Reads entries offset + 4 through offset + 4 + lastIndex - 1, which must all lie
			// inside lookupTable.
			current += -table[position];
			++position;
		} while (true);
	}
}
