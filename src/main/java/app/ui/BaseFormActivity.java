package app.ui;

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
		Normal, Active, Edit, Browse, Open, Closed, CLOSE, VIEW, PREVIEW, STORNO, CANCEL, BACK, EXIT, Idle, LIST, Next, REFRESH, value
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
	public Back buttonState;
	public DataTable headerTable;
	public DataTable lineTable;
	public boolean modified;
	public Callback documentCallback;
	public Callback promoCallback;

	// Cleared by a sync (SyncDialog, SyncDialog2): what the form read before it is stale.
	public boolean headerLoaded;
	public boolean linesLoaded;
	public boolean detailsLoaded;
	public boolean lookupsLoaded;
	public boolean filterLoaded;
	public Object cachedData;

	// This class's encoded string tables are not in the first commit, so the strings that
	// EntryFormActivity and ReportRowBuilder read through them cannot be had: a read of one fails.
	static final short[] codeTable = {};
	static final short[] textTable = {};
	static final short codeSeed = 0;
	static final short textKey = 0;

	static String decodeString(short offset, short length, short start) {
		throw new IllegalStateException("encoded string table missing");
	}

	static String decodeText(short offset, short length, short start) {
		throw new IllegalStateException("encoded string table missing");
	}
}
