/*
 * Runs a two-step selection screen: the top grid shows one DataTable and the bottom grid another.
 * onCreate wires both grids and buttons, disables the buttons and starts an InitTask. The static
 * helpers start follow-up tasks, and confirmSelection copies the selected row's fields into
 * topValue/topCode or bottomValue/bottomCode before showing a confirmation dialog. The abstract
 * inner AsyncTasks work in the background through reflectively loaded static methods and fill
 * DataTables; then, on the UI thread, they re-enable the buttons, swap the visible grid and show
 * result dialogs. SyncTask reads all four selection fields, which stay empty strings until
 * confirmSelection sets them.
 */
package app.ui;

import android.app.ActionBar;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;

import net.cyneno.global2mobile.R;
import net.cyneno.global2mobile.Controls.GLButton;
import net.cyneno.global2mobile.Controls.GLGrid;
import net.cyneno.global2mobile.Forms.FormClass.MainForm;

public class SyncActivity extends FormActivity3 {
	/**
	 * Shared delta table read only by the outer decode. Each string is a run of consecutive
	 * entries, so editing one value changes every string whose run covers it, including the
	 * action-bar title keys taken from indexes 209 and 210.
	 */
	static final short[] encodedTable = {1, 92, 50, 79, -35, -20, 25, -6, -3, 1035, -1049, -1, 1035, -1053, -4, 1, -9, -16, 6,
			-18, 8, 1040, -1064, -3, -6, -3, -3, 0, -13, -6, 11, -17, 1049, -1059, -9, 1053, -1062, -3, 2, -14, -14, 11,
			5, 1034, -12, 2, -19, -4, 7, -13, 1, -20, 16, -9, -1, -5, -5, -5, -5, -5, -5, -5, -5, -10, -5, -5, -5, -5,
			-5, -5, -5, -5, -9, -12, 2, -19, -4, 7, -13, 1, -20, 16, -20, -48, 0, -9, 7, -18, 0, -2, 1039, -36, 1, -20,
			11, -18, -6, -9, -1, 1049, -1059, -9, 1053, -1047, -3, -22, 1052, -1064, -3, -6, -3, -3, 0, -13, -6, 11,
			-17, 1049, -1050, 1014, 21, -1023, -41, 5, 1039, -35, -20, 25, -6, -3, 1035, -1049, -1, 1035, -1053, -4, 1,
			-9, -16, 6, -18, 8, 1040, -1065, 7, -13, -1, 7, 1035, -1059, -9, 1053, -1062, -3, 2, -14, -14, 11, 5, 1034,
			-29, 1040, -1050, 1040, -1053, -4, 1, -20, 11, -18, 8, 1035, -1065, 7, -13, -1, 7, 1034, -36, 1, -9, -16, 6,
			-18, 8, 1040, -1065, 7, -13, -1, 7, 9, -1021, -46, 2, 5, -23, 8, 1040, -1056, -2, 1043, -1049, -1, 1035,
			-1060, -6, -3, 5, -27, 10, 0, -7, -15, 8, 1009, -11, 1, 15, -10, -2, -24, 14, -6, -4, -23, 9, -14, 8, -17,
			3, -36, 1, -20, 11, -18, 8, -23, 13, 1035, -1059, -9, 1053, -1047, -3, -22, 1052, -1065, 7, -13, -1, 7,
			1035, -1050, 1014, 21, -1023, -41, 5, 1039, -1021, -41, 2, 1040, -11, 1, 15, -12, -8, -14, 0, 7, -3, -20,
			-11, 1, 15, -12, -8, -14, 0, 7, -3, -9, -55, 14, 7, 1035, -1062, 10, -17, 8, -18, 5, -14, 0, 1043, -1060,
			-4, 2, -6, -19, 9, -5, 1043, -1052, 2, 1035, -1061, 6, -3, -10, -14, -6, -3, 11, -27, 9, -28, 1065, 15, -19,
			0, -6, -29, 1040, -1050, 1040, -1053, -4, 1, -20, 11, -18, -6, 1049, -1064, -3, -6, -3, -3, 0, -13, -6, 11,
			-17, 1048};
	GLGrid topGrid;
	GLGrid bottomGrid;
	GLButton leftButton;
	GLButton rightButton;
	/**
	 * Selection fields are written by confirmSelection, read by BrowseQueryTask (topCode) and by
	 * SyncTask (all four), and start out empty.
	 */
	String bottomValue = "";
	String bottomCode = "";
	String topValue = "";
	String topCode = "";
	/**
	 * Many decode arguments are ORed with seed, so changing it shifts the length, first character
	 * or offset of those strings at once; for example, seed | 0xd is 31 here.
	 */
	static int seed = 18;
	LoadTask2 loadTask = null;
	private InitTask initTask = null;
	public SubmitTask callback = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Both tables are created before super.onCreate and attached to the grids only after the
		// layout is inflated. Their decode calls differ only in the offset, so the two names share
		// length and first character.
		DataTable companies = createDataTable(decode((byte) (seed | 0xd), (short) (seed | 0x03e0), (short) 60));
		DataTable slots = createDataTable(decode((byte) (seed | 0xd), (short) (seed | 0x03e0), (short) (seed | 0x21)));

		super.onCreate(savedInstanceState);
		setContentView(R.layout.sync);
		topGrid = (GLGrid) findViewById(R.id.topGrid);
		bottomGrid = (GLGrid) findViewById(R.id.bottomGrid);
		// the grids show the companies and the chosen company's device slots
		topGrid.setTable(companies);
		bottomGrid.setTable(slots);

		leftButton = (GLButton) findViewById(R.id.leftButton);
		rightButton = (GLButton) findViewById(R.id.rightButton);
		leftButton.setGLClick(new ButtonClickListener7(this));
		rightButton.setGLClick(new RightClickListener(this));
		// activeButton is a base-class field; this screen points it at the right button.
		activeButton = rightButton;

		ActionBar actionBar = getActionBar();
		byte lengthKey = (byte) -encodedTable[209];
		short startKey = (short) encodedTable[210];
		actionBar.setTitle(decode(lengthKey, startKey, (short) (startKey | 0xa4)));
		// Both buttons start disabled; every task shown here re-enables them in onPostExecute
		// before it looks at its result.
		leftButton.setIsEnabled(false);
		rightButton.setIsEnabled(false);

		// The InitTask is started last, after every view has been looked up, and is kept in a
		// field.
		initTask = new InitTask(this);
		initTask.execute();
	}

	/**
	 * Disables both buttons before creating a new LoadTask2, replacing any earlier reference held
	 * in loadTask.
	 */
	static void startSync(SyncActivity activity) {
		activity.leftButton.setIsEnabled(false);
		activity.rightButton.setIsEnabled(false);
		activity.loadTask = new LoadTask2(activity);
		activity.loadTask.execute();
	}

	/**
	 * Creates a fresh BaseHolder on every call and keeps no reference to it, unlike startSync.
	 */
	static void startLoad(SyncActivity activity) {
		new BaseHolder(activity).execute();
	}

	// Asks for confirmation of the row selected in the visible grid.
	static void confirmSelection(SyncActivity activity) {
		// Top-grid visibility decides which step is being confirmed; the bottom grid is handled
		// only when the top grid is not VISIBLE.
		if (activity.topGrid.getVisibility() == View.VISIBLE) {
			// The selected record's fields are stored on the activity before the dialog appears,
			// so they persist whether or not the user confirms.
			if (activity.topGrid.table.navigator.getSelectedRecord() != null) {
				activity.topValue = activity.topGrid.table.navigator.getSelectedRecord()
						.get(decode((byte) (seed | 0xc), (short) 943, (short) 270)).toString();
				activity.topCode = activity.topGrid.table.navigator.getSelectedRecord()
						.get(decode((byte) encodedTable[6], (short) 943, (short) 212)).toString();
				// The description only goes into the message text; it is never stored.
				String topDescription = activity.topGrid.table.navigator.getSelectedRecord()
						.get(decode((byte) (seed | 0xc), (short) 943, (short) 260)).toString();
				new MessageDialog(activity, decode((short) 32, (short) encodedTable[52], (short) encodedTable[3]),
						new StringBuilder(decode((byte) encodedTable[30], (short) encodedTable[210], (short) 227))
								.append(activity.topValue)
								.append(decode((byte) -encodedTable[91], (short) 1026, (short) 256)).append(topDescription)
								.append(decode((byte) encodedTable[218], (short) 1012, (short) (seed | 0xa9))).toString(),
						decode((byte) -encodedTable[91], (short) 969, (short) 316), new DismissClickListener3(activity),
						null);
				return;
			}
			// Rows exist but none is selected, so a prompt with no click listener is shown; the
			// empty-table case below reuses the title and button text with an empty message.
			if (activity.topGrid.table.rows.size() > 0) {
				short startKey = (short) encodedTable[27];
				new MessageDialog(activity, decode((byte) -encodedTable[105], (short) encodedTable[42], (short) 156),
						decode((byte) encodedTable[42], startKey, (short) (startKey | 0x79)),
						decode((short) 39, (short) (seed | 0x3c1), (short) encodedTable[2]), null, null);
				return;
			}
			new MessageDialog(activity, decode((byte) -encodedTable[105], (short) encodedTable[42], (short) 156), "",
					decode((short) 39, (short) (seed | 0x3c1), (short) encodedTable[2]), null, null);
			return;
		}
		// Same pattern for the bottom grid, but the confirm listener is ConfirmClickListener7 and
		// the message embeds bottomValue and bottomCode.
		if (activity.bottomGrid.table.navigator.getSelectedRecord() != null) {
			activity.bottomValue = activity.bottomGrid.table.navigator.getSelectedRecord()
					.get(decode((byte) (seed | 0xc), (short) 960, (short) 40)).toString();
			activity.bottomCode = activity.bottomGrid.table.navigator.getSelectedRecord()
					.get(decode((byte) (seed | 0xc), (short) 960, (short) 69)).toString();
			new MessageDialog(activity, decode((short) 32, (short) encodedTable[52], (short) encodedTable[3]),
					new StringBuilder(decode((byte) encodedTable[18], (short) encodedTable[210], (short) (seed | 0x45)))
							.append(activity.bottomValue)
							.append(decode((byte) -encodedTable[91], (short) 1026, (short) 256)).append(activity.bottomCode)
							.append(decode((byte) encodedTable[218], (short) 1012, (short) (seed | 0xa9))).toString(),
					decode((byte) -encodedTable[91], (short) 969, (short) 316), new ConfirmClickListener7(activity),
					null);
			return;
		}
		if (activity.bottomGrid.table.rows.size() > 0) {
			byte key = (byte) encodedTable[27];
			new MessageDialog(activity, decode((byte) -encodedTable[31], (short) encodedTable[42], (short) 320),
					decode(key, (short) key, (short) key),
					decode((short) 39, (short) (seed | 0x3c1), (short) encodedTable[2]), null, null);
			return;
		}
		new MessageDialog(activity, decode((byte) -encodedTable[31], (short) encodedTable[42], (short) 320),
				decode((byte) -encodedTable[14], (short) encodedTable[42], (short) 280),
				decode((short) 39, (short) (seed | 0x3c1), (short) encodedTable[2]), null, null);
	}

	// Rebuilds a string from the delta-encoded table.
	static String decode(short lengthKey, short startKey, short offset) {
		// The first character is 1058 - startKey; each next code is the previous minus table[pos]
		// minus 5, with pos starting at offset + 4. The result has 41 - lengthKey characters, so
		// lengthKey must stay below 41: 41 leaves an empty array that the first store overruns,
		// and larger values give a negative size. Example: lengthKey 39 gives two characters, the
		// second equal to the first minus table[offset + 4] minus 5. intern() makes equal results
		// share one instance.
		int ch = 1058 - startKey;
		int pos = offset + 4;
		int index = 0;
		short[] table = encodedTable;
		int length = 41 - lengthKey;
		char[] charArray = new char[length];
		while (true) {
			charArray[index] = (char) ch;
			index++;
			if (index == length) {
				return new String(charArray).intern();
			}
			ch += -table[pos];
			pos++;
			ch -= 5;
		}
	}

	/**
	 * Abstract task whose background step fills a DataTable from a query and returns 2, 0 or 1;
	 * onPostExecute maps 2 to showing the top grid and 0 or 1 to error dialogs. Its own
	 * encodedTable and decode shadow the outer ones, so every decode call inside reads this table.
	 */
	public abstract class QueryResultTask extends AsyncTask {
		private static final short[] encodedTable = {113, 43, -13, 53, -4, -14, 7, -7, -2, 17, -84, 83, 6, -6, -20, 7, 3, 9, -5,
				-12, -2, 4, -55, 71, 6, -6, -20, 7, 3, 9, -5, -12, -2, 15, -66, 71, 6, -6, -20, 5, -3, 19, -19, 1, -1,
				18, -14, 9, -13, 12, -8, -69, 70, 12, -3, -2, -77, 83, 6, -6, -20, 7, 3, 9, -5, -12, -65, 87, -15, -3,
				13, -13, -69, 83, 6, -6, -20, 7, 3, 9, -5, -12, -2, 4, -39, 2, -23, 62, 8, 3, -73, -7, 65, 13, -10, -68,
				68, -3, 19, -19, 1, -1, 18, -14, -6, 6, 19, -15, 10, 1, -1, -83, 65, 13, -10, -68, 78, 1, 5, -84, 67,
				12, -14, 11, -7, 14, -16, 2, -61, 75, 6, -6, -11, 1, -5, 1, 9, -66, 58, -5, 11, 7, -14, -60, 0, 0, 0, 0,
				0, 0, 0, 0, 4, 56, -19, 6, -5, 2, 3, -13, -1040, 1043, 13, -11, 19, -14, -10, -1040, 1055, 1, -8, -1048,
				1056, -11, -2, 5, 9, 1, -2, -16, 22, -14, 23, 31, -6, 4, 11, -11, 13, -13, -1045, 1060, -12, 8, -4, -12,
				24, 14, -2, -2, -10, 19, -11, 1, -1054, 1057, -15, 24, -10, -9, -5, -2, 13, -8, 6, -6, -20, 5, -3, 19,
				-19, 1, -1, 18, -14, 9, -13, 12, -8, 34, -3, 20, -1059, -12, 1054, 1, -7, 10, -18, 9, 9, -13, -1045,
				1054, 4, -5, 1, -12, 12, -1040, 6, -6, -20, 7, 3, 9, -5, -12, -2, 15, 6, -6, -20, 7, 3, 9, -5, -12, -2,
				4};
		/**
		 * The enclosing activity, captured at construction; all UI updates go through it.
		 */
		private SyncActivity owner;

		public QueryResultTask() {
			this.owner = SyncActivity.this;
		}

		@Override
		protected Object doInBackground(Object... values) {
			return query();
		}

		@Override
		protected void onPostExecute(Object result) {
			// Unboxed without a null check; query only returns 2, 0 or 1, or throws.
			Integer status = (Integer) result;
			this.owner.leftButton.setIsEnabled(true);
			this.owner.rightButton.setIsEnabled(true);
			if (status.intValue() == 2) {
				this.owner.bottomGrid.setVisibility(View.GONE);
				this.owner.topGrid.setVisibility(View.VISIBLE);
				this.owner.getActionBar().setTitle(decode((short) encodedTable[49], (short) -encodedTable[56], 1000));
				return;
			}

			// Statuses 0 and 1 differ only in the dialog title; message and button text are the
			// same.
			if (status.intValue() == 0) {
				short startKey = (short) (encodedTable[92] - 1);
				short buttonKey = (short) encodedTable[144];
				new MessageDialog(this.owner.leftButton.getContext(),
						decode((short) encodedTable[9], startKey, (short) (startKey | 0x3ad)),
						decode((short) encodedTable[231], (short) encodedTable[183], 1004),
						decode(buttonKey, (short) (buttonKey | 0x100), (short) encodedTable[183]),
						null,
						null);
				return;
			}
			if (status.intValue() == 1) {
				short buttonKey = (short) encodedTable[144];
				new MessageDialog(this.owner.leftButton.getContext(), decode((short) 29, (short) 107, 994),
						decode((short) encodedTable[231], (short) encodedTable[183], 1004),
						decode(buttonKey, (short) (buttonKey | 0x100), (short) encodedTable[183]),
						null,
						null);
			}
		}

		private Integer query() {
			try {
				try {
					// The table is closed, switched to FastMulitChange and marked loading before
					// rows are added, and set to Browse only after the cursor is closed.
					DataTable table = SyncActivity.this.findDataTable(decode((short) encodedTable[88], (short) 116, (short) encodedTable[144]));
					table.setState(DataTable.DatasetState.Close);
					table.setState(DataTable.DatasetState.FastMulitChange);
					table.loading = true;
					String sql = decode((short) 138, (short) 255, (short) encodedTable[120]);
					// The Connection comes from a static field of a reflectively loaded class; it
					// is passed with the SQL to a static method that returns a ResultSet.
					Object conn = ReflectionLoader.forName("prn.\u027a").getField("\u02bc").get(null);
					ResultSet rs;
					try {
						Object[] args = new Object[2];
						args[1] = conn;
						// Argument order must match the (String, Connection) parameter order used
						// in getMethod.
						args[0] = sql;
						rs = (ResultSet) ReflectionLoader.forName("prn.\u025f").getMethod("\u02cb", String.class, Connection.class)
								.invoke(null, args);
					} catch (Throwable th) {
						// Method.invoke wraps whatever the target throws in
						// InvocationTargetException; rethrowing getCause lets the SQLException
						// catch below see the original exception.
						throw th.getCause();
					}
					while (rs.next()) {
						DataRow row = table.createRow();
						// Each decoded name serves as both the DataRow key and the ResultSet
						// column label, so each row gets three columns copied under their own
						// labels.
						row.put(decode((short) encodedTable[17], (short) encodedTable[144], (short) encodedTable[120]),
								rs.getString(decode((short) encodedTable[17], (short) encodedTable[144], (short) encodedTable[120])));
						row.put(decode((short) encodedTable[17], (short) encodedTable[108], (short) encodedTable[120]),
								rs.getString(decode((short) encodedTable[17], (short) encodedTable[108], (short) encodedTable[120])));
						short columnKey = (short) encodedTable[125];
						String column = decode(columnKey, (short) (columnKey | 0x20), (short) encodedTable[120]);
						row.put(column, rs.getString(decode(columnKey, (short) (columnKey | 0x20), (short) encodedTable[120])));
						table.rows.add(row);
					}

					rs.close();
					table.setState(DataTable.DatasetState.Browse);
					return Integer.valueOf(2);
				} catch (SQLException e) {
					return Integer.valueOf(0);
				} catch (Exception e) {
					return Integer.valueOf(1);
				}
			} catch (Throwable undeclared) {
				// getCause is declared to return Throwable, so rethrow is needed for it to leave
				// without a throws clause.
				throw rethrow(undeclared);
			}
		}

		// Rebuilds a string from the delta-encoded table.
		private static String decode(short lengthKey, short startKey, int offset) {
			// Reading starts at 260 - startKey, the first character is offset + 48, each next adds
			// table[pos], and the result has lengthKey + 2 characters. Example: lengthKey 0 gives
			// two characters, the second being offset + 48 + table[260 - startKey].
			int pos = 260 - startKey;
			int ch = offset + 48;
			short[] table = encodedTable;
			int length = lengthKey + 2;
			char[] charArray = new char[length];
			int index = -1;
			while (true) {
				index++;
				charArray[index] = (char) ch;
				if (index == length - 1) {
					return new String(charArray).intern();
				}
				ch += table[pos];
				pos++;
			}
		}

		// Rethrows a checked throwable without declaring it.
		private <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
			// The cast to T is erased, so the original throwable is thrown unchanged; the
			// RuntimeException return type only lets callers write throw rethrow(...).
			throw (T) thrown;
		}
	}

	/**
	 * Abstract task that loads the bottom table for the confirmed topCode; true shows the bottom
	 * grid, false shows an error dialog.
	 */
	public abstract class BrowseQueryTask extends AsyncTask {
		private static final short[] encodedTable = {87, -8, -92, -69, 7, -7, 14, -1, -12, 8, -6, 15, -21, 4, -4, 0, 0, 0, 0, 0,
				0, 0, 0, 5, 7, -7, 14, -1, -12, 8, -6, 15, -21, 15, 31, -6, 4, 11, -11, 13, -13, -1045, 1059, -2, 1, -2,
				-2, -5, 8, 1, -16, 12, 24, 14, -2, -2, -10, 19, -11, 1, -1054, 1057, -15, 24, -10, -9, -5, -2, 13, -8,
				-14, 7, -7, -2, 17, -84, 66, 7, -7, 14, -1, -12, 8, -6, 15, -21, 4, -55, 54, 7, -7, 14, -1, -12, 8, -6,
				15, -21, 15, -78, 70, 12, -3, -2, -77, 66, 7, -7, 14, -1, -12, 8, -6, 15, -84, 87, -15, -3, 13, -13,
				-69, 66, 7, -7, 14, -1, -12, 8, -6, 15, -21, 5, 1, 17, -13, -6, 2, -6, 4, -67, 73, 10, -83, 78, 7, -9,
				0, -76, 79, 3, -82, 66, 7, -7, 14, -1, -12, 8, -6, 15, -21, 5, 1, 17, -13, -6, 2, -6, 4, -38, -22, 0,
				34, -3, 20, -1059, -12, 1054, 1, -7, 10, -18, 9, 9, -13, -1045, 1054, 4, -5, 1, -12, 12, -1040};
		/**
		 * Shadows the outer seed; inside this class it is used only in the failure dialog's start
		 * key.
		 */
		private static int seed = 197;
		private SyncActivity owner;

		public BrowseQueryTask() {
			this.owner = SyncActivity.this;
		}

		@Override
		protected Object doInBackground(Object... params) {
			return runQuery();
		}

		@Override
		protected void onPostExecute(Object oo) {
			Boolean result = (Boolean) oo;
			this.owner.leftButton.setIsEnabled(true);
			this.owner.rightButton.setIsEnabled(true);
			// Unboxed directly; runQuery returns true or false, or throws.
			if (result) {
				this.owner.topGrid.setVisibility(View.GONE);
				this.owner.bottomGrid.setVisibility(View.VISIBLE);
				this.owner.bottomGrid.bringToFront();
				this.owner.getActionBar().setTitle(decode((byte) encodedTable[74], (short) 1000, (short) (encodedTable[34] - 1)));
				return;
			}

			// Reached both when the lookup returns false and when an SQLException occurs; the two
			// cases show the same dialog.
			new MessageDialog(this.owner.leftButton.getContext(), decode((byte) encodedTable[74], (short) (seed | 0x0328), (short) 48),
					decode((byte) encodedTable[174], (short) 1004, (short) 168),
					decode((byte) encodedTable[15], (short) encodedTable[34], (short) encodedTable[141]),
					null,
					null);
		}

		private Boolean runQuery() {
			try {
				try {
					// The table is closed before the lookup, so on a false result it stays closed.
					DataTable table = this.owner.findDataTable(decode((byte) encodedTable[9], (short) encodedTable[15], (short) encodedTable[37]));
					table.setState(DataTable.DatasetState.Close);
					String code = this.owner.topCode;
					boolean found;
					try {
						Object[] args = new Object[2];
						args[1] = null;
						args[0] = code;
						// Static lookup called with topCode and a null listener; its Boolean
						// result gates the query, which runs only on true.
						found = (Boolean) ReflectionLoader.forName("prn.\uff89")
								.getMethod("\u02ca", String.class, PrintConfig.MessageListener.class).invoke(null, args);
					} catch (Throwable th) {
						throw th.getCause();
					}
					if (found) {
						table.setState(DataTable.DatasetState.FastMulitChange);
						table.loading = true;
						// Unlike QueryResultTask, this query goes through a one-argument method
						// with no Connection passed.
						String sql = decode((short) 101, (short) -encodedTable[139], (short) encodedTable[76]);
						ResultSet rs;
						try {
							Object[] args = {sql};
							rs = (ResultSet) ReflectionLoader.forName("prn.\u025f").getMethod("\u02cf", String.class)
									.invoke(null, args);
						} catch (Throwable th) {
							throw th.getCause();
						}
						while (rs.next()) {
							DataRow row = table.createRow();
							// Two columns per row, each read and stored under the same decoded
							// name.
							row.put(decode((byte) encodedTable[182], (short) 50, (short) encodedTable[15]),
									rs.getString(decode((byte) encodedTable[182], (short) 50, (short) encodedTable[15])));
							row.put(decode((byte) encodedTable[182], (short) 50, (short) encodedTable[174]),
									rs.getString(decode((byte) encodedTable[182], (short) 50, (short) encodedTable[174])));
							table.rows.add(row);
						}
						rs.close();
						table.setState(DataTable.DatasetState.Browse);
						return Boolean.valueOf(true);
					}
				} catch (SQLException e) {
					return Boolean.valueOf(false);
				}
				return Boolean.valueOf(false);
			} catch (Throwable undeclared) {
				throw rethrow(undeclared);
			}
		}

		// Rebuilds a string from the delta-encoded table.
		private static String decode(short lengthKey, short startKey, short offset) {
			// The first character is startKey + 48, pos starts at offset + 4, each next code adds
			// table[pos], and the result has lengthKey + 2 characters; lengthKey 1, for example,
			// gives three characters.
			int ch = startKey + 48;
			int pos = offset + 4;
			int index = 0;
			short[] table = encodedTable;
			int length = lengthKey + 2;
			char[] charArray = new char[length];
			while (true) {
				charArray[index] = (char) ch;
				index++;
				if (index == length) {
					return new String(charArray).intern();
				}
				ch += table[pos];
				pos++;
			}
		}

		// Rethrows a checked throwable without declaring it.
		private <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
			throw (T) thrown;
		}
	}

	/**
	 * Abstract task that steps back: it calls one of two parameterless static methods chosen by
	 * top-grid visibility, then either finishes the activity or returns from the bottom grid to
	 * the top one.
	 */
	public abstract class GridLoadTask extends AsyncTask {
		private static final short[] encodedTable = {115, 119, 68, 124, -24, 13, 3, -4, 18, -6, 20, 1052, -1053, 19, -1, 11, 19};
		private SyncActivity owner;

		public GridLoadTask() {
			this.owner = SyncActivity.this;
		}

		@Override
		protected Object doInBackground(Object... params) {
			try {
				// Visibility is read here on the background thread and again in onPostExecute, so
				// the two branches correspond only while nothing changes the grids in between.
				if (this.owner.topGrid.getVisibility() == View.VISIBLE) {
					try {
						ReflectionLoader.forName("prn.\uff89").getMethod("\u02cf", new Class[0]).invoke(null, new Object[0]);
					} catch (Throwable th) {
						throw th.getCause();
					}
				} else {
					try {
						ReflectionLoader.forName("prn.\uff89").getMethod("\u02ca", new Class[0]).invoke(null, new Object[0]);
					} catch (Throwable th) {
						throw th.getCause();
					}
				}
				return null;
			} catch (Throwable undeclared) {
				throw rethrow(undeclared);
			}
		}

		@Override
		protected void onPostExecute(Object result) {
			// With the top grid showing, the base-class focus fields are cleared before finish()
			// closes the activity.
			if (this.owner.topGrid.getVisibility() == View.VISIBLE) {
				FormActivity3 form = this.owner;
				form.savedFocus = null;
				form.focusNext = false;
				form.finish();
				return;
			}
			// Otherwise the bottom grid is hidden and the top grid is shown and raised above its
			// siblings.
			this.owner.bottomGrid.setVisibility(View.GONE);
			this.owner.topGrid.setVisibility(View.VISIBLE);
			this.owner.topGrid.bringToFront();
			ActionBar actionBar = this.owner.getActionBar();
			// Title text is rebuilt from the delta-encoded table.
			byte key = (byte) (encodedTable[14] + 1);
			short[] table = encodedTable;
			int pos = 3 - key * 2;
			int length = 14 - key * 4;
			int index = 0;
			int ch = key * 2 + 1048;
			char[] charArray = new char[length];
			int last = length - 1;
			while (true) {
				pos++;
				charArray[index] = (char) ch;
				if (index == last) {
					actionBar.setTitle(new String(charArray).intern());
					return;
				}
				index++;
				ch = -table[pos] + ch + 7;
			}
		}

		// Rethrows a checked throwable without declaring it.
		private <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
			throw (T) thrown;
		}
	}

	/**
	 * Abstract task that writes the confirmed selection through three reflective calls, stores the
	 * bottom selection in PrintConfig and returns 2 on success, 0 on SQL failure or a negative
	 * check, and 1 otherwise.
	 */
	public abstract class SyncTask extends AsyncTask {
		private static final short[] encodedTable = {13, -79, -78, 78, -2, 60, -10, 2, 18, -8, -32, 88, 11, -1, -15, 25, 6, -14,
				24, -6, 11, 4, -10, 25, -9, 18, -4, -3, 16, -42, -17, 35, 3, -5, 24, -6, -8, -1035, 1061, -6, 3, 10, 14,
				6, 3, -11, 27, -9, 28, -1065, 10, 75, -8, 7, 7, 15, 6, -10, 18, -8, 4, 21, 0, -11, 12, 8, 14, 0, -7, 3,
				9, -33, -17, 10, 75, -8, 7, 7, 15, 6, -10, 18, -8, 4, 21, 0, -11, 10, 2, 24, -14, 6, 4, 23, -9, 14, -8,
				17, -3, -35, -17, 26, 3, 10, 14, 6, 3, -11, 27, -9, 28, -8, -13, -1035, 1060, 6, -6, 12, 1, 10, -8,
				-1035, 1064, 3, 3, -5, 24, -6, 6, -1048, -9, 12, -2, 3, 22, -79, 15, -5, 75, 17, 2, 3, -72, 71, 12, -2,
				19, 4, -7, 13, -1, 20, -16, 24, -8, 7, 7, 15, 6, -10, 18, -69, 4, 1, 10, 59, 12, -2, 19, 4, -7, 13, -1,
				20, -16, 20, -44, -17, 0, -7, 2, 24, -10, -32, 88, 11, -1, -15, 25, 6, -14, 24, -6, 11, 4, -73, 56, -9,
				20, -47, 88, 11, -1, -15, 12, 8, 14, 0, -7, 3, 9, -33, -17, 0, -7, 2, 24, -10, -64, 88, 11, -1, -15, 15,
				10, -3, 14, -74, 88, -9, 20, -79, 71, 12, -2, 19, 4, -7, 13, -1, 20, -16, 9, -33, -17, 10, 39, 12, -4,
				5, -30, 61, -14, 11, 0, 7, 8, -8, -1035, 1048, 18, -6, 24, -9, -5, -1035, 1060, 6, -3, -1043, 1061, -6,
				3, 10, 14, 6, 3, -11, 27, -9, 28, 29, 19, 3, 3, -5, 24, -6, -8, -1035, 1061, -6, 3, 10, 14, 6, 3, -11,
				27, -9, 28, 10, 59, 12, -2, 22, 6, -14, 24, -6, 11, 4, -10, 9, -33, -17, 39, 2, 25, -1054, -7, 1059, 6,
				-2, 15, -13, 14, 14, -8, -1040, 1059, 9, 0, 6, -7, 17, -1035, 10, 59, 12, -2, 19, 4, -7, 13, -1, 20,
				-16, 9, -33, -17, 10, 0};
		/**
		 * Unlike the other tasks, this field is package-visible.
		 */
		SyncActivity owner;

		public SyncTask() {
			this.owner = SyncActivity.this;
		}

		@Override
		protected Object doInBackground(Object... params) {
			return sync();
		}

		@Override
		protected void onPostExecute(Object result) {
			Integer status = (Integer) result;
			this.owner.leftButton.setIsEnabled(true);
			this.owner.rightButton.setIsEnabled(true);
			// On success the bottom grid becomes INVISIBLE, so it keeps its layout space;
			// SessionState is reset, and the dialog is shown on MainForm.instance.context with a
			// ResetTransferListener given this task.
			if (status.intValue() == 2) {
				this.owner.bottomGrid.setVisibility(View.INVISIBLE);
				SessionState.reset();
				new MessageDialog(MainForm.instance.context, decode((short) encodedTable[62], (byte) encodedTable[146], 320),
						decode((short) encodedTable[32], (byte) encodedTable[281], 250),
						decode((short) 980, (byte) encodedTable[118], 188),
						new ResetTransferListener(this),
						null);
				return;
			}

			// Statuses 0 and 1 share message and button text and differ only in the title.
			if (status.intValue() == 0) {
				new MessageDialog(this.owner.leftButton.getContext(),
						decode((short) encodedTable[16], (byte) encodedTable[151], (short) (encodedTable[143] - 1)),
						decode((short) encodedTable[53], (byte) encodedTable[61], (short) encodedTable[31]),
						decode((short) 980, (byte) encodedTable[118], 188),
						null,
						null);
				return;
			}
			if (status.intValue() == 1) {
				new MessageDialog(this.owner.leftButton.getContext(),
						decode((short) encodedTable[97], (byte) -encodedTable[250], 100),
						decode((short) encodedTable[53], (byte) encodedTable[61], (short) encodedTable[31]),
						decode((short) 980, (byte) encodedTable[118], 188),
						null,
						null);
			}
		}

		// Rebuilds a string from the delta-encoded table.
		private static String decode(short startKey, int lengthKey, int offset) {
			// Unlike the other decoders, startKey comes first and lengthKey second. pos starts at
			// 350 - offset and is incremented before each read, so the first delta comes from 351
			// - offset. The first character is 1059 - startKey, each next code is the previous
			// plus table[pos] minus 5, and the result has lengthKey + 1 characters, so lengthKey 0
			// returns one character without touching the table.
			int index = -1;
			short[] table = encodedTable;
			int pos = 350 - offset;
			int length = lengthKey + 1;
			int ch = 1059 - startKey;
			char[] charArray = new char[length];
			int last = length - 1;
			while (true) {
				index++;
				charArray[index] = (char) ch;
				if (index == last) {
					return new String(charArray).intern();
				}
				pos++;
				ch = table[pos] + ch - 5;
			}
		}

		private Integer sync() {
			try {
				// The success value, returned only after the final parameterless call completes.
				Integer integer = Integer.valueOf(2);
				try {
					// The first command embeds topValue, bottomValue and the native key and runs
					// with the shared Connection.
					StringBuilder builder = new StringBuilder(decode((short) 974, (byte) encodedTable[31], 173))
							.append(this.owner.topValue);
					byte key = (byte) encodedTable[42];
					StringBuilder builder1 = builder.append(decode((short) 1020, key, (short) key)).append(this.owner.bottomValue);
					byte key1 = (byte) encodedTable[46];
					StringBuilder builder2 = builder1.append(decode((short) 1020, key1, (short) (key1 | 0x140)))
							.append(PrintConfig.getNativeKey());
					byte key2 = (byte) encodedTable[62];
					String command = builder2.append(decode((short) 1020, key2, (short) (key2 | 0x15b))).toString();
					Object conn = ReflectionLoader.forName("prn.\u027a").getField("\u02bc").get(null);
					try {
						Object[] args = new Object[2];
						args[1] = conn;
						args[0] = command;
						ReflectionLoader.forName("prn.\u025f").getMethod("\u02ca", String.class, Connection.class).invoke(null, args);
					} catch (Throwable th) {
						throw th.getCause();
					}
					// The check query embeds bottomValue and the native key; it is passed with a
					// decoded column name to a two-String static method.
					String checkQuery = new StringBuilder(decode((short) 944, (byte) -encodedTable[71], 221))
							.append(this.owner.bottomValue)
							.append(decode((short) 1020, (byte) encodedTable[7], (short) encodedTable[62]))
							.append(PrintConfig.getNativeKey())
							.append(decode((short) 1020, (byte) encodedTable[16], 106)).toString();
					byte key3 = (byte) encodedTable[62];
					String column = decode((short) 993, key3, (short) (key3 | 0x140));
					Object hasRecords;
					try {
						Object[] args = new Object[2];
						args[1] = column;
						args[0] = checkQuery;
						hasRecords = ReflectionLoader.forName("prn.\u025f").getMethod("\u02cb", String.class, String.class)
								.invoke(null, args);
					} catch (Throwable th) {
						throw th.getCause();
					}
					// The result's text goes through Boolean.valueOf, which is true only for
					// "true" in any letter case; anything else, "1" included, returns 0 before the
					// final command runs.
					if (!Boolean.valueOf(hasRecords.toString())) {
						return Integer.valueOf(0);
					}
					// The final command embeds all four selection fields plus
					// PrintConfig.lastError.
					StringBuilder builder3 = new StringBuilder(decode((short) 942, (byte) -encodedTable[10], 138))
							.append(this.owner.bottomValue)
							.append(decode((short) 1020, (byte) encodedTable[42], 187)).append(this.owner.bottomCode)
							.append(decode((short) 1020, (byte) encodedTable[93], 301)).append(this.owner.topValue)
							.append(decode((short) 1020, (byte) encodedTable[48], 278)).append(this.owner.topCode)
							.append(decode((short) 1020, (byte) encodedTable[55], 50)).append(PrintConfig.lastError);
					byte key4 = (byte) encodedTable[62];
					String finalCommand = builder3.append(decode((short) 1020, key4, (short) (key4 | 0x15b))).toString();
					try {
						Object[] args = {finalCommand};
						ReflectionLoader.forName("prn.\u025f").getMethod("\u02ca", String.class).invoke(null, args);
					} catch (Throwable th) {
						throw th.getCause();
					}
					// the sync dialogs read the device slot under these names
					PrintConfig.separator = PrintConfig.lineBreak = this.owner.bottomValue;
					PrintConfig.selectedCode = this.owner.bottomCode;
				} catch (SQLException e) {
					return Integer.valueOf(0);
				} catch (Exception e) {
					return Integer.valueOf(1);
				}
				try {
					// This call sits outside the inner try, so the PrintConfig fields are already
					// set even if it fails. Its SQLException gives 0, other Exceptions fall
					// through to 1, and non-Exception throwables reach the outer rethrow.
					ReflectionLoader.forName("prn.\uff89").getMethod("\u02cf", new Class[0]).invoke(null, new Object[0]);
					return integer;
				} catch (Throwable th) {
					try {
						throw th.getCause();
					} catch (SQLException e) {
						return Integer.valueOf(0);
					} catch (Exception e) {
						// other failures fall through to the generic result
					}
				}
				return Integer.valueOf(1);
			} catch (Throwable undeclared) {
				throw rethrow(undeclared);
			}
		}

		// Rethrows a checked throwable without declaring it.
		private <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
			throw (T) thrown;
		}
	}
}
