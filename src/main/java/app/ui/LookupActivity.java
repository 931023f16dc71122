/*
 * Runs a lookup screen where the user picks rows from a grid and hands them back to the code that
 * opened it. Callers stage a view, pre-selected rows and an optional callback in static fields
 * before the activity starts; onCreate moves them into instance fields and clears them, so each
 * staged set serves one screen. The intent extras choose the table, filter, caption, multi-select
 * mode and hidden columns. The user can narrow the grid with the text filter or a barcode, or
 * browse groups through a picker. A confirmed selection goes to the callback when one is set,
 * otherwise to a static method found by reflection, and then the activity finishes.
 */
package app.ui;

import android.database.Cursor;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Map;

import net.cyneno.global2mobile.R;
import net.cyneno.global2mobile.Controls.GLButton;
import net.cyneno.global2mobile.Controls.GLGrid;
import net.cyneno.global2mobile.Controls.GLLabel;

public class LookupActivity extends FormActivity3 {
	/**
	 * Pre-selected rows from pendingRows or selectedRows, applied to the grid by
	 * applyInitialSelection.
	 */
	private DataRow[] initialRows = null;
	/**
	 * Staged view that returnItems passes as the first argument to the reflectively invoked result
	 * method.
	 */
	private View activityView = null;

	protected GLButton selectButton;
	public GLButton okButton;
	public GLLabel captionLabel;
	public GLLabel infoLabel = null;
	private GLButton cancelButton;
	public EditText filterEdit;
	public EditText barcodeEdit;
	private ImageButton filterToggle;
	private ImageButton barcodeToggle;
	public GLButton groupButton = null;
	public GLGrid grid;
	public ProgressBar progressBar;
	boolean closing = false;

	// If set, called with the selected rows instead of returnItems
	public interface ResultCallback {
		void onResult(LookupActivity dlg, DataRow[] items, DataRow tagRow);
	}

	// Static staging, consumed in onCreate
	public static View pendingView = null;
	public static DataRow[] pendingRows = null;
	public ResultCallback callback;
	/**
	 * Both setPendingCallback and setSelectionListener write this field, so the later call wins;
	 * onCreate moves it into callback and then clears it.
	 */
	private static ResultCallback pendingCallback = null;

	public static void setPendingCallback(ResultCallback cb) {
		pendingCallback = cb;
	}

	// The names GLExtendedTextBox stages the same values under.
	public static View anchorView = null;
	/**
	 * When these two are non-null, onCreate uses them in place of pendingView and pendingRows.
	 */
	public static DataRow[] selectedRows = null;

	public static void setSelectionListener(ResultCallback cb) {
		pendingCallback = cb;
	}

	public PodarukValueListener valueListener;

	static void markClosing(LookupActivity activity) {
		activity.closing = true;
	}

	public final void reloadGrid() {
		grid.clearRows();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Consume staged static data first, before anything else
		activityView = pendingView;
		// Each staged value is read before super.onCreate, so the base class setup already runs
		// with this screen's callback and rows in place.
		initialRows = pendingRows;
		callback = pendingCallback;
		// Clearing the statics right after reading them keeps one lookup's staged values from
		// reaching the next lookup that opens.
		pendingCallback = null;
		pendingView = null;
		pendingRows = null;
		// If both name sets are staged, the second wins: with pendingRows and selectedRows both
		// set, initialRows ends up as selectedRows.
		if (anchorView != null) activityView = anchorView;
		if (selectedRows != null) initialRows = selectedRows;
		anchorView = null;
		selectedRows = null;
		super.onCreate(savedInstanceState);
		// Android requires requestWindowFeature before setContentView, so these two calls must
		// stay in this order.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.lookup);
		captionLabel = (GLLabel) findViewById(R.id.captionLabel);
		grid = (GLGrid) findViewById(R.id.grid);
		infoLabel = (GLLabel) findViewById(R.id.infoLabel);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);

		okButton = (GLButton) findViewById(R.id.okButton);
		okButton.setGLClick(new ButtonClickListener3(this));

		cancelButton = (GLButton) findViewById(R.id.cancelButton);
		cancelButton.setGLClick(new CancelClickListener5(this));
		activeButton = cancelButton;

		selectButton = (GLButton) findViewById(R.id.selectButton);
		selectButton.setGLClick(new FilterClickListener(this));

		groupButton = (GLButton) findViewById(R.id.groupButton);
		// The group button's caption depends on the global search-mode flag. Its click handler is
		// the same in both modes.
		if (PrintConfig.searchMode)
			this.groupButton.setCaption("Търси");
		else
			this.groupButton.setCaption("Група");
		groupButton.setGLClick(new ContinueClickListener(this));

		filterEdit = (EditText) findViewById(R.id.filterEdit);
		// The input type is the bitwise OR of two configured flags. The barcode field below uses
		// the same combination.
		filterEdit.setInputType(PrintConfig.inputTypeBase | PrintConfig.inputTypeExtra);
		filterEdit.addTextChangedListener(new FilterTextWatcher(this));
		filterEdit.setImeOptions(EditorInfo.IME_ACTION_GO);
		// The Go action gets a custom label under the Enter key code, and the editor action
		// listener set next handles it.
		filterEdit.setImeActionLabel("Избор", KeyEvent.KEYCODE_ENTER);
		filterEdit.setOnEditorActionListener(new SoftInputHideListener(this));

		barcodeEdit = (EditText) findViewById(R.id.barcodeEdit);
		barcodeEdit.setInputType(PrintConfig.inputTypeBase | PrintConfig.inputTypeExtra);
		barcodeEdit.addTextChangedListener(new GridSearchTextWatcher(this));
		barcodeEdit.setImeOptions(EditorInfo.IME_ACTION_GO);
		barcodeEdit.setImeActionLabel("Избор", KeyEvent.KEYCODE_ENTER);
		barcodeEdit.setOnEditorActionListener(new EditorSoftInputListener(this));

		filterToggle = (ImageButton) findViewById(R.id.filterToggle);
		filterToggle.setOnClickListener(new ClearTextClickListener(this));
		barcodeToggle = (ImageButton) findViewById(R.id.barcodeToggle);
		barcodeToggle.setOnClickListener(new ClearTextListener(this));

		// HelpKod names the table to load. Only for table code "0000000011" does the left list
		// register for the context menu built in onCreateContextMenu.
		if (getIntent().hasExtra("HelpKod")) {
			grid.tableName = getIntent().getStringExtra("HelpKod");
			grid.loadTable();
			if (grid.tableName.equals("0000000011")) {
				registerForContextMenu(grid.listLeft);
			}
		}
		// The filter is set through the table's navigator, so it has to come after loadTable.
		if (getIntent().hasExtra("HelpFilter")) {
			grid.table.navigator.setFilterText(getIntent().getStringExtra("HelpFilter"));
		}
		if (getIntent().hasExtra("Caption")) {
			captionLabel.setVisibility(View.VISIBLE);
			captionLabel.setText(getIntent().getStringExtra("Caption"));
		}
		grid.setGLDoubleClick(new ConfirmButtonListener(this));
		bindings = new Bindings(this);
		// Multiselect is an ordinal into MultiSelectMode.values(). For example, 0 picks the first
		// constant, and an index past the end throws ArrayIndexOutOfBoundsException.
		if (getIntent().hasExtra("Multiselect")) {
			net.cyneno.global2mobile.Controls.GLGrid.MultiSelectMode ms = net.cyneno.global2mobile.Controls.GLGrid.MultiSelectMode
					.values()[getIntent().getIntExtra("Multiselect", 0)];
			grid.setMultiSelect(ms);
		}
		if (getIntent().hasExtra("HidenColumns")) {
			// Column names that findColumn doesn't match are skipped. A matched column is marked
			// invisible and also removed from layout with GONE.
			for (String cn : getIntent().getStringArrayExtra("HidenColumns")) {
				GLGrid.GLGridColumn field = grid.findColumn(cn);
				if (field != null) {
					field.visible = false;
					field.setVisibility(View.GONE);
				}
			}
		}
		// If the caller passed a pre-selection, apply it after the list is wired up
		applyInitialSelection();
	}

	/** Apply {@link #initialRows} to the grid as pre-selected rows. */
	public final void applyInitialSelection() {
		// Needs a loaded table. In Allways mode, or in Optional mode with more than one row, every
		// row is added as selected; otherwise the navigator moves to the first row. For example,
		// Optional with one row calls find(initialRows[0]), while Optional with three rows calls
		// addRows. An empty array changes nothing.
		if (initialRows == null || grid.tableName == null) return;
		if (initialRows == null) return;
		if (grid.multiSelect.equals(GLGrid.MultiSelectMode.Allways)
				|| (grid.multiSelect.equals(GLGrid.MultiSelectMode.Optional) && initialRows.length > 1)) {
			grid.addRows(initialRows);
		} else if (initialRows.length > 0) {
			grid.table.navigator.find(initialRows[0]);
		}
	}

	// The names the buttons' and the group picker's listeners call.
	static void onConfirm(LookupActivity activity) {
		// Both entry points ignore confirmSelection's boolean result.
		confirmSelection(activity);
	}

	static void handleButtonClick(LookupActivity activity) {
		confirmSelection(activity);
	}

	// A chosen group opens the picker of its own child groups.
	static void applySelection(LookupActivity activity, String setupCode, String parent) {
		// Picking a group opens the picker again at the next tree level, with that group as the
		// parent.
		showGroupPicker(activity, setupCode, parent);
	}

	// True while the soft keyboard is taking this screen's text input.
	public final boolean isKeyboardShown() {
		return ((android.view.inputmethod.InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).isAcceptingText();
	}

	/** Collects the selected rows and delivers them; false when nothing can be delivered. */
	static boolean confirmSelection(LookupActivity activity) {
		// Rows the user explicitly selected come first. Without any, the navigator's current row
		// is used, except in Allways mode. So in Allways mode with nothing selected, rows stays
		// null and null is still delivered.
		DataRow[] rows = null;
		GLGrid grid = activity.grid;
		int count = grid.selectedRows != null ? grid.selectedRows.size() : 0;
		if (count > 0) {
			rows = (DataRow[]) grid.selectedRows.toArray(new DataRow[count]);
		} else if (!grid.multiSelect.equals(GLGrid.MultiSelectMode.Allways) && grid.table.navigator.current() != null) {
			rows = new DataRow[] { grid.table.navigator.current() };
		}
		// Outside Allways mode an empty result returns false before anything is delivered, and the
		// screen stays open.
		if (rows == null && !grid.multiSelect.equals(GLGrid.MultiSelectMode.Allways)) {
			return false;
		}
		SettingsLoader.hideKeyboard(activity.filterEdit);
		// On the callback path the activity is not finished here. The callback receives the
		// activity and a null tag row.
		if (activity.callback != null) {
			activity.callback.onResult(activity, rows, null);
			return true;
		}
		activity.returnItems(rows);
		return true;
	}

	/** Delivers the result through the reflective handler and closes the activity. */
	public final void returnItems(DataRow[] result) {
		try {
			// The result method is static, so invoke gets a null target. The inner catch rethrows
			// the exception raised inside it instead of the reflection wrapper.
			Object obj = activityView;
			try {
				Class<?> pCls = ReflectionLoader.forName("prn.\ufeab");
				Method mth = pCls.getMethod("\u02ca", Object.class, DataRow[].class);
				mth.invoke(null, obj, result);
			} catch (Throwable e) {
				throw e.getCause();
			}
			// These resets and finish run only when the invoked method returned normally.
			barcodeEdit.setText("");
			savedFocus = null;
			focusNext = true;
			finish();
		} catch (Throwable t) {
			// rethrow lets checked throwables escape a method that declares none.
			throw rethrow(t);
		}
	}

	static void selectMatch(LookupActivity activity, BarcodeLookup.BarcodeMatch selItem) {
		activity.selectItem(selItem);
	}

	/**
	 * When the filter panel holds text, the first call only clears and hides it, and selects
	 * nothing. Otherwise the row with the matched good code is selected. The result is delivered
	 * only if the navigator really landed on that code; if not, nothing happens.
	 */
	private void selectItem(BarcodeLookup.BarcodeMatch selItem) {
		SettingsLoader.hideKeyboard(filterEdit);
		if (filterEdit.getText().length() > 0) {
			filterEdit.setText("");
			if (((LinearLayout)filterEdit.getParent()).getVisibility() != View.GONE)
				((LinearLayout)filterEdit.getParent()).setVisibility(View.GONE);
		} else {
			grid.selectRow("bibgood_c", selItem.goodCode);
			DataRow[] rsa = {grid.table.navigator.current()};
			if (rsa[0].get("bibgood_c").equals(selItem.goodCode)) { // Matching row found in current grid view
				if (callback != null) {
					// Compose a tag row from the barcode match
					DataTable tagTable = new DataTable();
					tagTable.requery(null);
					DataRow tr = tagTable.createRow();
					tr.addColumn("bibgood_c"); tr.addColumn("bibmea_c"); tr.addColumn("dokkolsto"); tr.addColumn("anal");
					tr.put("bibgood_c", selItem.goodCode);
					tr.put("bibmea_c", selItem.measureCode);
					tr.put("dokkolsto", selItem.quantity);
					tr.put("anal", selItem.analCode);
					tagTable.rows.add(tr);
					callback.onResult(this, rsa, tr);
				} else {
					returnItems(rsa);
				}
			}
		}
	}

	public final void lookupBarcode(String scanText) throws Throwable {
		// With several matches the user picks one by good name. With exactly one match, it is
		// selected directly. With none, an add-barcode prompt may appear, and then a toast shows
		// the code and its length; for example, "12345" reports length 5.
		ArrayList<BarcodeLookup.BarcodeMatch> barcodeMatches = BarcodeLookup.lookup(scanText);
		if (barcodeMatches.size() > 1) { // Multiple matches — show picker
			ArrayList<Object> items = new ArrayList<Object>();
			ArrayList<Object> names = new ArrayList<Object>();
			for (int i = 0; i < barcodeMatches.size(); i++) {
				items.add(barcodeMatches.get(i).goodCode);
				Class<?> podocls = ReflectionLoader.forName("prn.\u4e28");
				Field navField = podocls.getField("\u141d");
				FilterableRowList navObj = (FilterableRowList) navField.get(null);
				// The display name is read from the bibgood_n column of the row found by good code
				// in a static row list obtained by reflection.
				names.add(navObj.find((Object) barcodeMatches.get(i).goodCode).get("bibgood_n").toString());
			}
			new ChoiceDialog(this, "Изберете стока", names, new ItemChoiceListener(this, barcodeMatches), true);
		} else { // Single match or none
			if (barcodeMatches.size() == 1) {
				selectItem(barcodeMatches.get(0));
			} else {
				if (PrintConfig.askAddMissing) {
					int rc = grid.selectedRows != null ? grid.selectedRows.size() : 0;
					// The prompt offers to attach the barcode to the current row's good, so it is
					// skipped when rows are selected, in Allways mode, or when there is no current
					// row. This return also skips the toast.
					if (rc > 0 || grid.multiSelect.equals(GLGrid.MultiSelectMode.Allways) || grid.table.navigator.current() == null)
						return;
					new MessageDialog(this, "Внимание!", "Няма данни за баркод '" + scanText + "'! Да се добави ли към стока '" + grid.table.navigator.current().get("bibgood_n").toString() + "' ?", "YESNO", new InsertBarcodeClickListener(this, scanText), null);
				}
				Toast.makeText(this, "Няма данни за баркод '" + scanText + "'\r\nДължина на баркода " +  scanText.length(), Toast.LENGTH_LONG).show();
			}
		}
	}

	/**
	 * Shows or hides the barcode panel, focusing it and opening the keyboard when it is shown. The
	 * filter panel is always hidden afterwards, so after this call only the barcode panel can be
	 * visible.
	 */
	static void toggleBarcode(LookupActivity activity) {
		if (((LinearLayout) activity.barcodeEdit.getParent()).getVisibility() == View.GONE) {
			((LinearLayout) activity.barcodeEdit.getParent()).setVisibility(View.VISIBLE);
			activity.barcodeEdit.requestFocus();
			activity.barcodeEdit.setSelection(activity.barcodeEdit.getText().toString().length());
			activity.barcodeEdit.selectAll();
			SettingsLoader.showKeyboard(activity.barcodeEdit);
		} else {
			((LinearLayout) activity.barcodeEdit.getParent()).setVisibility(View.GONE);
			SettingsLoader.hideKeyboard(activity.barcodeEdit);
		}
		if (((LinearLayout) activity.filterEdit.getParent()).getVisibility() != View.GONE)
			((LinearLayout) activity.filterEdit.getParent()).setVisibility(View.GONE);
	}

	/** Shows the child groups of the given tree node in a picker. */
	static void showGroupPicker(LookupActivity activity, String setupCode, String parent) {
		try {
			ArrayList children = new ArrayList();
			ArrayList<Object> captions = new ArrayList<Object>();
			if (parent.isEmpty()) {
				children.add(parent);
				captions.add("Всички");
			}
			// Both values pass through sqlQuote before being placed inside quoted literals.
			String sql = "select child,caption from sys_treeview_elements where sys_bibsetup_c='" + sqlQuote(setupCode)
					+ "' and trim(parent)='" + sqlQuote(parent) + "' order by nom";
			Cursor cursor;
			try {
				cursor = (Cursor) ReflectionLoader.forName("prn.\u025f").getMethod("\u02ce", String.class).invoke(null, sql);
			} catch (Throwable e) {
				throw e.getCause();
			}
			while (cursor.moveToNext()) {
				children.add(cursor.getString(cursor.getColumnIndex("child")));
				captions.add(cursor.getString(cursor.getColumnIndex("caption")));
			}
			cursor.close();
			if (!children.isEmpty()) {
				String title = "Изберете група";
				if (!parent.isEmpty()) {
					String captionSql = "select caption from sys_treeview_elements where sys_bibsetup_c='" + sqlQuote(setupCode)
							+ "' and child='" + sqlQuote(parent) + "'";
					Object caption;
					try {
						caption = ReflectionLoader.forName("prn.\u025f").getMethod("\u02ca", String.class, String.class)
								.invoke(null, captionSql, "S");
					} catch (Throwable e) {
						throw e.getCause();
					}
					title = caption.toString();
				}
				new ChoiceDialog(activity, title, captions, new GroupChoiceListener(activity, parent, setupCode, children), true);
			}
		} catch (Throwable t) {
			throw rethrow(t);
		}
	}

	// Doubles single quotes so the value stays inside its SQL string literal
	private static String sqlQuote(String value) {
		// For example "a'b" becomes "a''b"; a null value becomes the text "null".
		return String.valueOf(value).replace("'", "''");
	}

	/**
	 * Toggles the filter panel. When it opens, it is filled with the grid's current filter text,
	 * fully selected, and the keyboard is shown. The barcode panel is always hidden afterwards.
	 */
	public void Filter(View view) {
		if (((LinearLayout) filterEdit.getParent()).getVisibility() == View.GONE) {
			((LinearLayout) filterEdit.getParent()).setVisibility(View.VISIBLE);
			filterEdit.setText(grid.gridFilter);
			filterEdit.requestFocus();
			filterEdit.setSelection(filterEdit.getText().toString().length());
			filterEdit.selectAll();
			SettingsLoader.showKeyboard(filterEdit);
		} else {
			((LinearLayout) filterEdit.getParent()).setVisibility(View.GONE);
			SettingsLoader.hideKeyboard(filterEdit);
		}
		if (((LinearLayout) barcodeEdit.getParent()).getVisibility() != View.GONE)
			((LinearLayout) barcodeEdit.getParent()).setVisibility(View.GONE);
	}

	/**
	 * Unlike Filter, this never hides an open panel and leaves the barcode panel as it is. It only
	 * opens the filter or reselects its text, and shows the keyboard only when keepKeyboard is
	 * off.
	 */
	public final void focusFilter() {
		grid.requestFocus();
		if (((LinearLayout) filterEdit.getParent()).getVisibility() == View.GONE) {
			((LinearLayout) filterEdit.getParent()).setVisibility(View.VISIBLE);
			filterEdit.setText(grid.gridFilter);
			filterEdit.selectAll();
			if (!PrintConfig.keepKeyboard)
				SettingsLoader.showKeyboard(filterEdit);
		} else {
			filterEdit.selectAll();
		}
	}

	@Override
	public void onDestroy() {
		// Both navigator filters are reset on teardown. This is skipped when no table was loaded.
		if (grid.table != null) {
			grid.table.navigator.setFilterSecondary(null);
			grid.table.navigator.setFilterText((String) null);
		}
		super.onDestroy();
	}

	String lastCode = null;
	String lastFilter = null;

	@Override
	public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
		// The map item appears only when some table field name contains "address", and the first
		// such field is used. The coordinates item depends only on the GPS setting.
		if (view == grid.listLeft) {
			String adrKey = "";
			for (Map.Entry<String, DataTable.FieldDef> field : grid.table.fields.entrySet())
				if (field.getKey().contains("address")) {
					adrKey = field.getKey();
					break;
				}
			if (!adrKey.isEmpty()) {
				menu.add("Покажи на карта");
				menu.getItem(menu.size()-1).setOnMenuItemClickListener(new ShowOnMapMenuListener(this, adrKey, this));
			}
			if (PrintConfig.gpsEnabled) {
				menu.add("Задай координати");
				menu.getItem(menu.size()-1).setOnMenuItemClickListener(new GpsMenuItemListener(this, this));
			}
		}
	}

	// Rethrows any throwable without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// At each call site T is inferred as an unchecked type, so the compiler accepts the throw.
		// Callers write "throw rethrow(t)" so the compiler treats the call as never returning
		// normally.
		throw (T) thrown;
	}
}
