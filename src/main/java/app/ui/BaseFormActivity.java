package app.ui;

import android.content.Intent;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.HashMap;

import net.cyneno.global2mobile.Controls.GLTextControlBase;

/**
 * The base of the document editors (RecordEditActivity, EntryFormActivity, PaymentActivity,
 * DocumentEditActivity3, OrderEditActivity): the record mode and document state they are opened
 * with, their header and line tables, their two callbacks, and the flags that a sync clears so
 * that the open form reloads what it shows.
 */
public class BaseFormActivity extends FormActivity3 {

	/** How the form was opened for its record. */
	public enum RecordMode {
		New, Insert, Add, createMode, Edit, Existing, Copy, View, readMode, Select, Browse, Normal, value
	}

	/** The state of the document the form shows, passed along when a form opens or closes. */
	public enum Back {
		Normal, Active, Edit, Browse, Open, Closed, PREVIEW, STORNO, CANCEL, BACK, EXIT, Idle, LIST, Next, REFRESH, value
	}

	/** Status of a printed document. */
	public enum DocumentState {
		OPEN
	}

	/** Sale or purchase document. */
	public enum FormKind {
		Sale, Purchase
	}

	/** What a value under its minimum does: nothing, a warning, or a refusal. */
	public enum MinimumPolicy {
		None, Warn, Enforce
	}

	/** Called back with the form; documentCallback and promoCallback hold the form's two. */
	public interface Callback {
		void onResult(FormActivity3 form) throws Throwable;
	}

	public RecordMode mode;
	public Back backState;
	public DataTable headerTable;
	public DataTable lineTable;
	public boolean modified;
	public Callback documentCallback;
	public Callback promoCallback;
	/**
	 * The form's own orientation handling, which the screens' layout listeners forward to after
	 * theirs (orientationHandler in RecordEditOrientationListener); the base form has no layout
	 * of its own to turn.
	 */
	public OrientationListener orientationHelper = new OrientationListener() {
		public void onOrientationChanged(int newOrientation) {
		}
	}, orientationHandler = orientationHelper;
	public ControlBinder validator = new ControlBinder(this);
	/** Hides the next button of the form when set (RecordEditActivity says hideNext, OrderEditActivity nextHidden). */
	public boolean hideNext;
	public boolean nextHidden;
	/** The form's name, given before onCreate; it is also the activity's title. */
	public String formName;

	public void setFormName(String name) {
		formName = name;
		setTitle(name);
	}

	public void setFormTitle(String name) {
		setFormName(name);
	}

	public void setFormCaption(String name) {
		setFormName(name);
	}

	// Other names of the objects above, set with them (initForm, setTables).
	public ControlBinder binder = validator;
	public Back buttonState;
	public String tableSuffix;
	public String docId;
	public String itemsKey;
	public String docSysKey;
	public String docSystem;
	public String dataKey;
	public DataTable mainTable;
	public DataTable combo;
	public DataTable orderHeader;
	public DataTable parentDocument;
	public DataTable headerCombo;
	public DataTable lookupTable;

	/**
	 * The header controls of the form: bound once in onCreate, then watched for changes, reread
	 * after each requery and validated before a save.
	 */
	public static final class ControlBinder {
		final BaseFormActivity form;
		final ArrayList<GLTextControlBase> controls = new ArrayList<GLTextControlBase>();

		ControlBinder(BaseFormActivity form) {
			this.form = form;
		}

		public void bind(GLTextControlBase control) {
			controls.add(control);
		}

		boolean attached;

		/** Watches every bound control once; a change marks the form modified. */
		public void init() {
			if (attached)
				return;
			attached = true;
			for (GLTextControlBase control : controls) {
				if (control.changeListeners == null)
					control.changeListeners = new ArrayList<GLTextControlBase.ChangeListener>();
				control.changeListeners.add(new TextChangeListener3(this));
			}
		}

		/** Takes the values just read as the unchanged ones. */
		public void refresh() {
			for (GLTextControlBase control : controls)
				control.setOriginalValue();
			form.modified = false;
		}

		/** The first control that fails gets the focus. */
		public boolean validate() {
			for (GLTextControlBase control : controls)
				if (!control.validateFocus(true))
					return false;
			return true;
		}

		/** Other names of bind, init and validate. */
		public void register(GLTextControlBase control) {
			bind(control);
		}

		public void reset() {
			init();
			refresh();
		}

		public void addControl(GLTextControlBase control) {
			bind(control);
		}

		public void initialize() {
			init();
		}

		public void attach() {
			init();
		}

		public boolean isValid() {
			return validate();
		}

		static void markModified(ControlBinder binder, GLTextControlBase control) {
			if (control.isChanged())
				binder.form.modified = true;
		}
	}

	// Cleared by a sync (SyncDialog, SyncDialog2): what the form read before it is stale.
	public boolean headerLoaded;
	public boolean linesLoaded;
	public boolean detailsLoaded;
	public boolean lookupsLoaded;
	public boolean filterLoaded;
	public Object cachedData;

	// The open document: its doksys key and its type (DOKSKLQRYIZP...), and how the form shows it.
	public String docSys;
	public String documentId;
	/** The type under the name the invoice listener (SaveAndRunClickListener) reads it by. */
	public String documentType;
	// More names the payment form's listeners use: documentTable is the header, detailTable the
	// lines, documentCode the type, headerKey the key and backMode the back state.
	public DataTable documentTable;
	public DataTable detailTable;
	public String documentCode;
	public String headerKey;
	public Back backMode;

	/** Whether a control of the form still holds the focus after a refresh (it keeps it); else the caller focuses its first box. */
	final boolean tryRestoreFocus() {
		android.view.View focused = getCurrentFocus();
		return focused != null && focused.requestFocus();
	}

	final boolean restoreFocus() {
		return tryRestoreFocus();
	}

	// The record form's name of tryRestoreFocus: something pending keeps the focus.
	final boolean isPendingSet() {
		return tryRestoreFocus();
	}

	/** After a refresh or a failed check: nothing pending, nothing modified. */
	final void clearState() {
		pendingAction = null;
		modified = false;
	}

	// The record form's name of clearState.
	final void resetFields() {
		clearState();
	}

	/** Prefix of the document tables the save checks read (RecordEditActivity's name, and the order form's). */
	public String tablePrefix = "", schemaPrefix = tablePrefix;
	public int docKind;
	public boolean isLocked;
	public boolean isReadOnly;
	public FormKind formKind = FormKind.Sale;
	public DocPromotions promoRegistry;
	// promoRegistry, under the names the screens read it by (set with it in loadPromotions).
	public DocPromotions promos;
	public DocPromotions docPromotions;
	public DocPromotions promoCatalog;
	/** The promotion chosen in the goods picker (GridFormActivity); null for none. */
	public DocPromotions.PromoItem selectedItem;
	/** selectedItem, under the name the picker's listeners read it by. */
	public DocPromotions.PromoItem selectedKey;
	// Other names the code reads the same values by: table and comboField are lineTable (set with
	// it), docType is documentId and sysCode is docSys.
	public DataTable table;
	public DataTable comboField;
	public String docType;
	public String sysCode;
	// More names of the same values (EntryFormActivity and the screens it opens): the lines are
	// also itemTable, dataTable, dataSet, gradeFiveBox and document, the header also docTable,
	// refTable, summary, parentTable and form (all set by setTables); docNumber is docSys, docPrefix
	// and docCode are documentId, recordMode is mode, formState is backState and promotions is
	// promoRegistry.
	public DataTable itemTable;
	public DataTable dataTable;
	public DataTable dataSet;
	public DataTable gradeFiveBox;
	public DataTable document;
	public DataTable docTable;
	public DataTable refTable;
	public DataTable summary;
	public DataTable parentTable;
	public DataTable form;
	public String docNumber;
	public String orderNumber;
	public String docPrefix;
	public String docCode;
	public RecordMode recordMode;
	public Back formState;
	/** Another name of quantityScale (FormActivity2 rounds the chosen quantities with it). */
	public int activityId = PrintConfig.quantityDecimals;
	public SelectionState rowHolder;
	/** The line form's (DocumentEditActivity2) names of selection and of the lines table. */
	public SelectionState editRow;
	public DataTable documentList;
	public DocPromotions promotions;

	/** Sets the form's header and line tables under all their names. */
	final void setTables(DataTable header, DataTable lines) {
		headerTable = docTable = refTable = summary = parentTable = form = orderHeader = parentDocument = headerCombo = lookupTable = documentTable = header;
		lineTable = table = comboField = itemTable = dataTable = dataSet = gradeFiveBox = document = mainTable = combo = detailTable = documentList = lines;
	}

	/** Other names: prepareFields rereads the header controls, isFieldsValid checks them, updateVisibility shows the totals. */
	final void prepareFields() {
		validator.refresh();
	}

	final boolean isFieldsValid() {
		return validator.validate();
	}

	final void updateVisibility() {
		refreshTotals();
	}

	/** Other names of updateRow. */
	public void applyRows(DataRow row, String column, boolean notify) {
		updateRow(row, column, notify);
	}

	public void prepareFields(DataRow row, String column, boolean notify) {
		updateRow(row, column, notify);
	}

	public void saveRow(DataRow row, String column, boolean notify) {
		updateRow(row, column, notify);
	}

	public void loadRow(DataRow row, String column, boolean notify) {
		updateRow(row, column, notify);
	}

	public void refreshRow(DataRow row, String column, boolean notify) {
		updateRow(row, column, notify);
	}

	public void setRowValue(DataRow row, String column, boolean notify) {
		updateRow(row, column, notify);
	}

	public void openDocument(DataRow row, String column, boolean notify) {
		updateRow(row, column, notify);
	}

	public void openForm(DataRow row, String column, boolean notify) {
		updateRow(row, column, notify);
	}

	/** While active, the promotion works on these rows (plain maps) instead of lineTable's. */
	public PromoContext promoDoc;
	// What the promotions read of the document: prices with VAT (the *dds columns), the partner's
	// object (its price list), and the scales prices, sums and quantities are rounded to.
	public boolean useDds;
	public String bibObjCode;
	public int priceScale = PrintConfig.priceDecimals;
	public int sumScale = PrintConfig.decimalPlaces;
	public int quantityScale = PrintConfig.quantityDecimals;
	/**
	 * quantityScale under the names the stock checks of the line screen read it by
	 * (StockCheckListener, StockLimitValidator).
	 */
	public int precision = quantityScale, unitName = quantityScale;
	/**
	 * The stock checks' (QuantityValidator, StockValidator) last step on the available quantity,
	 * which is already in the line's unit: a formula for SettingsLoader.applyRate, "1" keeping it.
	 */
	public String rate = "1";
	/**
	 * The good of the line being entered as the stock checks read it (QuantityValidator and
	 * StockValidator say article and stockControl, StockCheckListener pendingRow and modified,
	 * StockLimitValidator stockInfo and allowInsert): whether its stock is controlled, so that an
	 * insert above the stock is refused. Nothing sets it yet; null lets the checks treat the good
	 * as not stock-controlled.
	 */
	public StockItem article, pendingRow, stockInfo;

	public static final class StockItem {
		public boolean stockControl, modified, allowInsert;
	}
	public int percentScale = PrintConfig.percentDecimals;
	/** How many of the five corrections (dokpro1..5) the document's prices use. */
	public int correctionLevels = 5;
	/** Minimum sell quantity of a good (bibgood.minsellkol) and what a smaller one does. */
	public MinimumPolicy minQuantityMode = MinimumPolicy.None;
	/** How many of the five corrections (dokpro1..dokpro5) the line editor checks. */
	public int gradeCount = 5;
	/** Minimum amount of the document and what a smaller one does. */
	public double minAmount;
	public MinimumPolicy minAmountMode = MinimumPolicy.None;
	// Set once the form has read them; the preload reads what is still missing.
	public boolean pricesLoaded;
	public boolean discountsLoaded;
	public boolean stockLoaded;
	public boolean limitsLoaded;
	// The partner's price list, and the preload steps a form already has (ExtendedDokcenpolshLoader).
	public String currentCode;
	public boolean skipLoadGoods;
	public boolean skipLoadPrices;
	public boolean skipLoadStocks;
	public boolean skipLoadUnits;
	public boolean skipLoadCodes;
	// The goods picker's promotion panel (GridFormActivity): whether a gift is still to be chosen,
	// and how the panel works for this form (selectedItem is the promotion chosen in it).
	public boolean pendingGift;
	public boolean giftMode;
	public boolean singleMode;
	public boolean showSubmit = true;
	/** The goods chosen together in the picker, edited as one line; null for a single line. */
	public SelectionState selection;

	/** The goods of a multiple choice and what their common line may change. */
	public static final class SelectionState {
		public boolean multiChoice;
		/** A choice only shown: the line form saves nothing for it. */
		public boolean readOnly;
		public ArrayList<HashMap> rows = new ArrayList<HashMap>();
		public ArrayList<String> selectedKeys = new ArrayList<String>();
		public DataTable sourceTable;
		public double maxDiscount = Double.MIN_VALUE;
		public boolean unlocked;
		public boolean grade1Fixed;
		public boolean grade2Fixed;
		public boolean grade3Fixed;
		public boolean grade4Fixed;
		public boolean grade5Fixed;
		/** Another name of rows: the chosen goods' values, one map per line to make. */
		public ArrayList<HashMap> rowValues = rows;

		/** A second line for the good of row index (e.g. another lot), right after it. */
		public void insertRow(int index) {
			rows.add(index + 1, new HashMap(rows.get(index)));
		}

		/** Goes on from form, which chose the lots of a good, to the line editor for the choice. */
		public void showActivity(FormActivity3 form) {
			FormActivity3.instance = form;
			form.startActivity(new Intent(form, GLDokQryEdit.class));
		}

		/** What the chosen goods have together: the sum of their dokkolosnmea. */
		public double getTotalQty() {
			double total = 0.0;
			for (HashMap row : rows) {
				if (row.get("dokkolosnmea") != null)
					total += ((Double) row.get("dokkolosnmea")).doubleValue();
			}
			return total;
		}
	}

	/**
	 * What the goods picker hands the form for a new line (PromoResultHandler): the chosen goods
	 * rows, or none for an empty line (newRecord), and the amounts an empty line starts with.
	 */
	public ActivityState state;
	/** The goods code chosen in the picker and the goods table it was chosen from. */
	public String selectedCode;
	public DataTable sourceTable;

	public static final class ActivityState {
		public ArrayList<HashMap> records = new ArrayList<HashMap>();
		public boolean newRecord;
		public boolean editable;
		public boolean hasPromo;
		public boolean hasDiscount;
		public boolean hasTax;
		public boolean hasFee;
		public boolean hasBonus;
		public boolean hasExtra;
		public double discount;
		public double tax;
		public double fee;
		public double bonus;
		public double extra;
		public double total;
	}

	/** Rows of one promotion edited as plain maps; active while they stand in for the lines. */
	public static final class PromoContext {
		public boolean active;
		public ArrayList<HashMap> rows = new ArrayList<HashMap>();
	}

	/**
	 * Recomputes a line after its quantity, price or corrections changed. With "DOKPRO" or no
	 * change named (null) the price (dokcenosnmea) is first made again from the net price and the
	 * five corrections, e.g. 10.00 with -10 gives 9.00; then the line total is quantity x price,
	 * rounded to sumScale.
	 * notify shows the new values in the controls bound to the line.
	 */
	public void updateRow(DataRow row, String changed, boolean notify) {
		DataTable table = row.table;
		if ((changed == null || "DOKPRO".equals(changed)) && row.get("doknaccenosnmea") != null) {
			double price = ((Double) row.get("doknaccenosnmea")).doubleValue();
			for (int i = 1; i <= 5; i++) {
				Object pro = row.get("dokpro" + i);
				price *= (pro == null ? 0.0 : ((Double) pro).doubleValue()) / 100.0 + 1.0;
			}
			table.setValue(row, "dokcenosnmea", Double.valueOf(SettingsLoader.round(price, priceScale)), !notify);
		}
		if (table.fields.containsKey("doktotalcen") && row.get("dokkolosnmea") != null && row.get("dokcenosnmea") != null) {
			table.setValue(row, "doktotalcen", Double.valueOf(SettingsLoader.round(((Double) row.get("dokkolosnmea")).doubleValue()
					* ((Double) row.get("dokcenosnmea")).doubleValue(), sumScale)), !notify);
		}
	}

	/**
	 * Takes the gift chosen for a promotion (ItemChoiceClick, GiftSelectListener): a new line of
	 * lineTable holds the gift good at the gift's prices, marked as the promotion's gift, with the
	 * quantity the promotion still allows, and the line editor (GLDokQryEdit) opens on it.
	 */
	public void applyPromotion(FormActivity3 context, DocPromotions.PromoItem item, DocPromotions.PromoItem.PromoGood gift) {
		int lineNumber = BarcodeLookup.nextLineNumber(this);
		lineTable.setState(DataTable.DatasetState.Insert);
		DataRow line = lineTable.navigator.current();
		if (gift.catalogRow != null) {
			for (Object column : gift.catalogRow.keySet()) {
				if (line.containsKey(column)) {
					lineTable.setValue(line, column.toString(), gift.catalogRow.get(column), false);
				}
			}
		}
		lineTable.setValue(line, "dokpornom", Integer.valueOf(lineNumber), false);
		lineTable.setValue(line, "bibgood_c", gift.goodCode, false);
		lineTable.setValue(line, "promo_c", item.promoCode, false);
		lineTable.setValue(line, "promo_n", item.promoName, false);
		lineTable.setValue(line, "promo_status", "Gift", false);
		lineTable.setValue(line, "doknaccenosnmea", Double.valueOf(gift.netPrice), false);
		lineTable.setValue(line, "dokpro1", Double.valueOf(gift.pro1), false);
		lineTable.setValue(line, "dokpro2", Double.valueOf(gift.pro2), false);
		lineTable.setValue(line, "dokpro3", Double.valueOf(gift.pro3), false);
		lineTable.setValue(line, "dokpro4", Double.valueOf(gift.pro4), false);
		lineTable.setValue(line, "dokpro5", Double.valueOf(gift.pro5), false);
		lineTable.setValue(line, "dokcenosnmea", Double.valueOf(gift.price), false);
		lineTable.setValue(line, "dokkolosnmea", Double.valueOf(item.calculateGiftLimit(gift.goodCode, line)), false);
		updateRow(line, null, false);
		Intent intent = new Intent(context, GLDokQryEdit.class);
		FormActivity3.instance = context;
		context.startActivity(intent);
	}

	/** Other names the line editors give updateRow. */
	/** The stock document screen's name of refreshTotals. */
	public void refreshDocument() {
		refreshTotals();
	}

	public void applyRowChange(DataRow row, String changed, boolean notify) {
		updateRow(row, changed, notify);
	}

	public void setRowFlag(DataRow row, String changed, boolean notify) {
		updateRow(row, changed, notify);
	}

	public void updateField(DataRow row, String changed, boolean notify) {
		updateRow(row, changed, notify);
	}

	public void applyRow(DataRow row, String changed, boolean notify) {
		updateRow(row, changed, notify);
	}

	public void moveTo(DataRow row, String changed, boolean notify) {
		updateRow(row, changed, notify);
	}

	/** Shows the lines again after the promotions changed them. */
	public void refreshViews() {
		lineTable.navigator.notifyDataChanged();
	}

	/**
	 * Takes the document type the form was opened for: documentId. A form opened without one
	 * keeps null.
	 */
	void loadArgs(String docType) {
		documentId = docType;
		this.docType = docType;
		documentType = docType;
		docPrefix = docCode = documentCode = docType;
	}

	/** The listeners' names of initForm: a form shown again with a new mode, back state and key. */
	final void setMode(RecordMode mode, Back back, String docSys) {
		initForm(mode, back, docSys);
	}

	final void finishWith(RecordMode mode, Back back, String docSys) {
		initForm(mode, back, docSys);
	}

	final void openRecord(RecordMode mode, Back back, String docSys) {
		initForm(mode, back, docSys);
	}

	final void onChildFormResult(RecordMode mode, Back back, String docSys) {
		initForm(mode, back, docSys);
	}

	final void navigate(RecordMode mode, Back back, String docSys) {
		initForm(mode, back, docSys);
	}

	/**
	 * Takes the mode, the back state and the document key from the opener, then shows the
	 * document: refreshControls for viewing (RecordMode.View), refreshData for every other mode.
	 */
	final void initForm(RecordMode mode, Back back, String docSys) {
		this.mode = mode;
		this.backState = back;
		this.docSys = docSys;
		sysCode = docSys;
		docNumber = orderNumber = docSys;
		recordMode = mode;
		formState = back;
		tableSuffix = docId = itemsKey = docSysKey = docSystem = dataKey = headerKey = docSys;
		buttonState = backMode = back;
		setTables(headerTable, lineTable);
		try {
			if (mode.equals(RecordMode.View)) {
				refreshControls();
			} else {
				refreshData();
				loadPromotions();
			}
		} catch (Throwable t) {
			throw BaseFormActivity.<RuntimeException>rethrow(t);
		}
	}

	/**
	 * Reads the promotions the sync brought down (promo) into promoRegistry, one PromoItem per
	 * promo_c; each item reads its own scheme, goods and gifts. Called once the lines are loaded,
	 * since a package promotion counts its packages from them.
	 */
	public void loadPromotions() throws Throwable {
		promoRegistry = promos = promotions = docPromotions = promoCatalog = new DocPromotions(this);
		Cursor cursor;
		try {
			cursor = (Cursor) ReflectionLoader.forName("prn.\u025f").getMethod("\u02ce", String.class).invoke(null, "select promo_c from promo order by promo_c");
		} catch (java.lang.reflect.InvocationTargetException e) {
			throw e.getCause();
		}
		while (cursor.moveToNext()) {
			String code = cursor.getString(0);
			promoRegistry.promos.put(code, promoRegistry.new PromoItem(promoRegistry, code));
		}
		cursor.close();
	}

	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

	/** Puts the sum of the lines (doktotalcen) in the header's doksumcen, rounded to sumScale. */
	public void refreshTotals() {
		DataRow header = headerTable.navigator.current();
		if (header == null || !headerTable.fields.containsKey("doksumcen")) {
			return;
		}
		double sum = 0.0;
		for (DataRow row : lineTable.rows) {
			if (row.get("doktotalcen") != null) {
				sum += ((Double) row.get("doktotalcen")).doubleValue();
			}
		}
		headerTable.setValue(header, "doksumcen", Double.valueOf(SettingsLoader.round(sum, sumScale)), false);
	}

	/**
	 * Takes the goods chosen in the picker (GridFormActivity): a new line of lineTable gets the
	 * first good's columns that the lines also have and a line number, and the line editor
	 * (GLDokQryEdit) opens on it. Several goods are a multiple choice: the line stands for all of
	 * them (selection) and the editor makes one line per good when it saves.
	 */
	public void handleLookupResult(LookupActivity picker, DataRow[] goods, DataRow record) {
		if (goods == null || goods.length == 0) {
			return;
		}
		if (goods.length > 1) {
			selection = rowHolder = editRow = new SelectionState();
			selection.multiChoice = true;
			for (DataRow good : goods) {
				selection.rows.add(new HashMap(good));
			}
		} else {
			selection = rowHolder = editRow = null;
		}
		int lineNumber = BarcodeLookup.nextLineNumber(this);
		lineTable.setState(DataTable.DatasetState.Insert);
		DataRow line = lineTable.navigator.current();
		for (Object column : goods[0].keySet()) {
			if (line.containsKey(column)) {
				lineTable.setValue(line, column.toString(), goods[0].get(column), false);
			}
		}
		if (line.containsKey("dokpornom")) {
			lineTable.setValue(line, "dokpornom", Integer.valueOf(lineNumber), false);
		}
		Intent intent = new Intent(this, GLDokQryEdit.class);
		FormActivity3.instance = picker != null ? picker : this;
		(picker != null ? picker : this).startActivity(intent);
	}

	/** Shows the document for viewing. */
	public void refreshControls() throws Throwable {
	}

	/** Shows the document for the form's mode. */
	public void refreshData() throws Throwable {
	}

	// This class's encoded string tables are not in the first commit, so the strings that
	// EntryFormActivity and ReportRowBuilder read through them cannot be had: a read of one fails.
	static final short[] codeTable = {};
	static final short[] textTable = {};
	static final short codeSeed = 0;
	static final short textKey = 0;

	static String decodeString(int offset, int length, int start) {
		throw new IllegalStateException("encoded string table missing");
	}

	static String decodeText(short offset, short length, short start) {
		throw new IllegalStateException("encoded string table missing");
	}
}
