package app.ui;

/**
 * The base of the document editors (RecordEditActivity, EntryFormActivity, PaymentActivity,
 * ConfirmDialog2, ActivityHost): the record mode and document state they are opened with, and the
 * flags that a sync clears so that the open form reloads what it shows.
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

	// Cleared by a sync (SyncDialog, SyncDialog2): what the form read before it is stale.
	public boolean headerLoaded;
	public boolean linesLoaded;
	public boolean detailsLoaded;
	public boolean lookupsLoaded;
	public boolean filterLoaded;
	public Object cachedData;
}
