/*
 * Runs an activity that binds twelve buttons to listener objects and starts background tasks that
 * report into one status label. Each start helper makes a reflected call on the content view,
 * writes a status text, stores a new task on the screen and executes it with one message listener.
 * Each inner task's onPostExecute repeats that reflected call with its middle flag false, then
 * maps an integer result code to label text and a MessageDialog. The inner tasks share one shape:
 * doInBackground calls a reflected connect method, does its database work only when that returns
 * true, then makes a reflected closing call. Progress strings reach statusLabel through
 * publishProgress and onProgressUpdate.
 */
package app.ui;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import net.cyneno.global2mobile.Controls.GLButton;
import net.cyneno.global2mobile.Controls.GLLabel;
import net.cyneno.global2mobile.R;

/**
 * View references and task handles are package-visible fields, so the static helpers, which
 * receive the screen as a parameter, and the inner tasks, which capture it, can read and replace
 * them.
 */
public class ButtonScreen extends FormActivity3
{

	GLLabel statusLabel;

	GLButton importButton;
	GLButton exportButton;
	GLButton syncButton;
	GLButton resetButton;
	GLButton refreshButton;
	GLButton backupButton;
	private GLButton restoreButton;
	GLButton clearButton;
	GLButton uploadButton;
	GLButton hiddenButton;
	GLButton cancelButton;
	GLButton closeButton;

	int retryCount = 0;

	/**
	 * Each start helper puts a fresh task in its field just before execute, replacing any earlier
	 * reference; the previous task is not cancelled here.
	 */
	public DialogHolder connectTask = null;
	public ServiceStateHolder fetchTask = null;
	public UploadTask uploadTask = null;
	public VerifyTask verifyTask = null;
	public ImportTask importTask = null;

	/**
	 * Set by DownloadTask.runCheck from a boolean column and read in its onPostExecute to choose
	 * between two success dialogs; nothing in this class sets it back to false.
	 */
	private boolean needsUpdate = false;
	/**
	 * Stays -1 until a DownloadTask row fails. That row's integer column is then stored here, and
	 * the code-4 message splices this value into its text.
	 */
	private int recordCount = -1;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		// super.onCreate must run before setContentView, and every findViewById lookup must come
		// after setContentView, or the lookups return null.
		super.onCreate(savedInstanceState);
	    setContentView(R.layout.main);

	    statusLabel = (GLLabel) findViewById(R.id.adminStatusLabel);
	    // Clicks are taken on the label's parent, so the layout must nest the label directly
	    // inside a LinearLayout; any other parent type throws ClassCastException on this cast.
	    LinearLayout l = (LinearLayout) statusLabel.getParent();
	    l.setOnClickListener(new VersionClickListener(this));

	    importButton = (GLButton) findViewById(R.id.importButton);
	    exportButton = (GLButton) findViewById(R.id.exportButton);
	    backupButton = (GLButton) findViewById(R.id.backupButton);
	    restoreButton = (GLButton) findViewById(R.id.restoreButton);
	    syncButton = (GLButton)findViewById(R.id.syncButton);
		resetButton = (GLButton)findViewById(R.id.resetButton);
		clearButton = (GLButton)findViewById(R.id.clearButton);
		refreshButton = (GLButton)findViewById(R.id.refreshButton);
		uploadButton = (GLButton)findViewById(R.id.uploadButton);
	    hiddenButton = (GLButton) findViewById(R.id.hiddenButton);
		cancelButton = (GLButton) findViewById(R.id.closeButton);
		closeButton = (GLButton) findViewById(R.id.closeTicketButton);

		// Listeners are attached only after all twelve lookups. An id missing from the layout
		// leaves its field null, and the matching setGLClick then throws NullPointerException.
		this.importButton.setGLClick(new ImportClickListener(this));
		this.exportButton.setGLClick(new ExportClickListener(this));
		this.backupButton.setGLClick(new BackupClickListener(this));
		this.restoreButton.setGLClick(new RestoreClickListener(this));
		this.syncButton.setGLClick(new AdminSyncClickListener(this));
		this.resetButton.setGLClick(new AdminResetClickListener(this));
		this.refreshButton.setGLClick(new AdminRefreshClickListener(this));
		this.clearButton.setGLClick(new AdminClearClickListener(this));
		this.uploadButton.setGLClick(new ButtonClickListener5(this));
		this.hiddenButton.setGLClick(new ExportButtonListener(this));
		this.cancelButton.setGLClick(new ButtonScreenListener(this));
		this.closeButton.setGLClick(new ActionClickListener4(this));

		this.activeButton = closeButton;

		boolean debugEnabled = PrintConfig.debugEnabled;
		boolean verboseEnabled = PrintConfig.verboseEnabled;
		// Hiding comes after the listener is attached, so hiddenButton keeps its
		// ExportButtonListener. View.GONE removes it from layout and touch until its visibility
		// changes.
		hiddenButton.setVisibility(View.GONE);
	}

	static void closeScreen(ButtonScreen screen)
	{
		// savedFocus and focusNext are cleared before finish(), so both are already reset when the
		// screen finishes.
		screen.savedFocus = null;
		screen.focusNext = false;
		screen.finish();
	}

	// Calls prn.\ufeab.\u02ca(contentView, false, true) through reflection
	static void unlockScreen(ButtonScreen screen)
	{
		// The outer catch covers both the reflection lookup and the unwrapped cause and passes
		// either on unchecked, so callers such as the tasks' onPostExecute need no throws clause.
		try {
			View view = screen.findViewById(android.R.id.content);
			try {
				Object[] args = new Object[3];
				// Slots are filled last to first but land by index, giving (view, false, true) in
				// the order of the getMethod parameter list; the start helpers pass true in the
				// middle slot instead.
				args[2] = true;
				args[1] = false;
				args[0] = view;
				ReflectionLoader.forName("prn.\ufeab").getMethod("\u02ca", View.class, boolean.class, boolean.class)
						.invoke(null, args);
				return;
			} catch (Throwable invocationError) {
				// Method.invoke wraps whatever the target throws in InvocationTargetException;
				// rethrowing getCause hands the target's own exception to the outer catch.
				throw invocationError.getCause();
			}
		} catch (Throwable thrown) {
			throw rethrowUnchecked(thrown);
		}
	}

	/**
	 * Must be called on the main thread, because it changes a view and AsyncTask.execute has to be
	 * called from the UI thread. The reflected call runs first, so if it throws, no status text is
	 * written and no task starts.
	 */
	static void startConnectTask(ButtonScreen screen)
	{
		try {
			View view = screen.findViewById(android.R.id.content);
			try {
				Object[] args = new Object[3];
				args[2] = true;
				args[1] = true;
				args[0] = view;
				ReflectionLoader.forName("prn.\ufeab").getMethod("\u02ca", View.class, boolean.class, boolean.class)
						.invoke(null, args);
			} catch (Throwable invocationError) {
				throw invocationError.getCause();
			}
			// All five start helpers write this same status text before their task runs;
			// onProgressUpdate in the inner task classes replaces label text later.
			screen.statusLabel.setText("\u0421\u0432\u044a\u0440\u0437\u0432\u0430\u043d\u0435...");
			// The task goes into its field before execute, so the field already refers to the
			// running task once execution begins.
			screen.connectTask = new DialogHolder(screen);
			// The array holds exactly one listener. The work methods of the inner task classes
			// here read only element zero, so an empty array would fail at that read.
			screen.connectTask.execute(new PrintConfig.MessageListener[]{new OwnerUpdateForwarder(screen)});
		} catch (Throwable thrown) {
			throw rethrowUnchecked(thrown);
		}
	}

	/**
	 * Same sequence as startConnectTask, using ServiceStateHolder and ForwardingCallback.
	 */
	static void startFetchTask(ButtonScreen screen)
	{
		try {
			View view = screen.findViewById(android.R.id.content);
			try {
				Object[] args = new Object[3];
				args[2] = true;
				args[1] = true;
				args[0] = view;
				ReflectionLoader.forName("prn.\ufeab").getMethod("\u02ca", View.class, boolean.class, boolean.class)
						.invoke(null, args);
			} catch (Throwable invocationError) {
				throw invocationError.getCause();
			}
			screen.statusLabel.setText("\u0421\u0432\u044a\u0440\u0437\u0432\u0430\u043d\u0435...");
			screen.fetchTask = new ServiceStateHolder(screen);
			screen.fetchTask.execute(new PrintConfig.MessageListener[]{new ForwardingCallback(screen)});
		} catch (Throwable thrown) {
			throw rethrowUnchecked(thrown);
		}
	}

	/**
	 * Same order as startConnectTask; only the task type, the listener type and the field filled,
	 * uploadTask, differ.
	 */
	static void startUploadTask(ButtonScreen screen)
	{
		try {
			View view = screen.findViewById(android.R.id.content);
			try {
				Object[] args = new Object[3];
				args[2] = true;
				args[1] = true;
				args[0] = view;
				ReflectionLoader.forName("prn.\ufeab").getMethod("\u02ca", View.class, boolean.class, boolean.class)
						.invoke(null, args);
			} catch (Throwable invocationError) {
				throw invocationError.getCause();
			}
			screen.statusLabel.setText("\u0421\u0432\u044a\u0440\u0437\u0432\u0430\u043d\u0435...");
			screen.uploadTask = new UploadTask(screen);
			screen.uploadTask.execute(new PrintConfig.MessageListener[]{new UploadMessageListener(screen)});
		} catch (Throwable thrown) {
			throw rethrowUnchecked(thrown);
		}
	}

	/**
	 * Same order as startConnectTask, filling verifyTask and passing a VerifyMessageListener bound
	 * to the screen.
	 */
	static void startVerifyTask(ButtonScreen screen)
	{
		try {
			View view = screen.findViewById(android.R.id.content);
			try {
				Object[] args = new Object[3];
				args[2] = true;
				args[1] = true;
				args[0] = view;
				ReflectionLoader.forName("prn.\ufeab").getMethod("\u02ca", View.class, boolean.class, boolean.class)
						.invoke(null, args);
			} catch (Throwable invocationError) {
				throw invocationError.getCause();
			}
			screen.statusLabel.setText("\u0421\u0432\u044a\u0440\u0437\u0432\u0430\u043d\u0435...");
			screen.verifyTask = new VerifyTask(screen);
			screen.verifyTask.execute(new PrintConfig.MessageListener[]{new VerifyMessageListener(screen)});
		} catch (Throwable thrown) {
			throw rethrowUnchecked(thrown);
		}
	}

	/**
	 * Same order as startConnectTask, filling importTask and passing an ImportMessageListener
	 * bound to the screen.
	 */
	static void startImportTask(ButtonScreen screen)
	{
		try {
			View view = screen.findViewById(android.R.id.content);
			try {
				Object[] args = new Object[3];
				args[2] = true;
				args[1] = true;
				args[0] = view;
				ReflectionLoader.forName("prn.\ufeab").getMethod("\u02ca", View.class, boolean.class, boolean.class)
						.invoke(null, args);
			} catch (Throwable invocationError) {
				throw invocationError.getCause();
			}
			screen.statusLabel.setText("\u0421\u0432\u044a\u0440\u0437\u0432\u0430\u043d\u0435...");
			screen.importTask = new ImportTask(screen);
			screen.importTask.execute(new PrintConfig.MessageListener[]{new ImportMessageListener(screen)});
		} catch (Throwable thrown) {
			throw rethrowUnchecked(thrown);
		}
	}

	// Rethrows any throwable without declaring it
	private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T
	{
		// The cast to T is unchecked and erased, so no check runs and a checked exception passes
		// through unchanged. The RuntimeException return type lets callers write throw
		// rethrowUnchecked(...), so the compiler treats the path as ending.
		throw (T) thrown;
	}

	/**
	 * Base task that does no work: doInBackground returns 0 and onPostExecute only unlocks the
	 * screen.
	 */
	public abstract class StatusTask extends AsyncTask
	{
		/**
		 * Captured from the enclosing instance in the constructor, so callbacks on the main thread
		 * can reach statusLabel.
		 */
		private ButtonScreen activity;

		@Override
		protected Object doInBackground(Object... params)
		{
			return 0;
		}

		@Override
		protected void onPostExecute(Object result)
		{
			ButtonScreen.unlockScreen(activity);
		}

		@Override
		protected void onProgressUpdate(Object... values)
		{
			// The cast works because publishStatus passes its String[] straight through as the
			// varargs array; an Object[] built any other way would throw ClassCastException here.
			String[] progress = (String[]) values;
			if (progress.length > 0) {
				// A null first element clears the label, an empty array leaves it unchanged, and
				// elements after the first are ignored.
				if (progress[0] != null) {
					activity.statusLabel.setText(progress[0]);
					return;
				}
				activity.statusLabel.setText("");
			}
		}

		/**
		 * Being a non-static inner class, this can only be created through a ButtonScreen
		 * instance, and being abstract it needs a subclass. The constructor stores that enclosing
		 * screen.
		 */
		public StatusTask()
		{
			super();
			activity = ButtonScreen.this;
		}

		public final void publishStatus(String... values)
		{
			publishProgress(values);
		}
	}

	/**
	 * Runs one query, hands each row's value to a reflected call, follows each row with a second
	 * statement, and reports the outcome as an integer code that onPostExecute turns into label
	 * text and a dialog.
	 */
	public abstract class DownloadTask extends AsyncTask
	{
		/**
		 * Character deltas read by decodeString. Its offsets index into this table, so reordering
		 * or resizing it changes every text decoded at those call sites.
		 */
		private static final short[] encodedChars = {5, 68, 118, -35, -30, 5, 5, 10, -5, 8, -7, 16, 1048, -1054, 20, 1043, -1052,
				2, 11, 0, 0, 11, 4, -5, 8, 1051, -1056, 5, 5, 13, -16, 14, 2, 1056, 4, -1017, -31, 6, -17, 1062, 15,
				-1053, 14, -9, 2, 21, -13, 1, 13, -5, 19, -6, -6, 16, 1048, -1052, 2, 5, 14, -10, 19, -9, 15, -15, 21,
				1031, 15, -1044, 10, 1043, -1041, 7, 1043, -1054, 15, 1048, -1037, -7, -5, 2, 22, -8, 6, 4, 2, -5, 19,
				-15, 1061, -1052, 2, 5, 5, 10, -5, 8, -7, 16, 1047, -21, -11, 5, 5, 13, -16, 14, 2, 1057, -1054, 18,
				-21, 13, 12, 8, 5, -10, 11, 1034, -47, 22, 15, 1043, -1052, 4, 13, 4, -8, -1, 19, 0, -5, 8, 1051, -1052,
				2, 5, 5, 10, -5, 8, 1050, -30, 11, 0, 14, 0, 6, -10, 11, 1048, -1050, 16, 1043, -1052, 2, 5, 5, 10, -5,
				8, -7, 16, 1034, 3, 3, 7, -53, 22, -3, 8, 1, 0, 16, 1043, -1040, -10, 14, -16, 17, 13, 1043, -1052, 2,
				11, 1051, -1052, 2, 11, 0, 14, 0, 6, -10, 11, -10, 7, 1057, -1050, 16, 1043, -1052, 2, 5, 5, -16, 21,
				16, 1043, -10, 16, 2, -4, 10, -12, 18, 72, -67, -9, 6, 5, 80, -81, 5, 20, -10, -2, 16, 4, -10, 4, -1,
				19, -10, -4, 92, -84, 18, 6, -10, 16, 72, -80, -3, 9, 23, -17, 2, 22, -16, 14, -3, 4, 18, -1, 41, 25,
				-28, -8, 16, 5, -5, -17, 21, 11, 1034, 3, 3, -30, 5, 5, 10, -5, 8, -7, 16, 1048, -1054, 20, 1043, -1052,
				2, 11, 0, 0, 11, 4, -5, 8, 1051, -1056, 5, 5, 13, -16, 14, 2, 1056, -53, 22, -3, 8, 1, 0, 16, 1043,
				-1040, -10, 14, -16, 17, 13, 1043, -1052, 2, 11, 1051, -1045, 4, -8, 16, 5, -5, -17, 21, 11, -10, 7,
				1056, -30, 5, 14, -10, 19, -9, 15, -15, 21, 1043, -1062, 23, 1048, -1054, 15, 1048, -1053, 14, -9, 2,
				21, -13, 1, 13, -5, 19, 1031, 15, -1044, 10, 1043, -1041, 7, 1043, -1054, 15, 1048, -1037, -7, -5, 2,
				22, -8, 6, 4, 2, -5, 19, -15, 1061, -1052, 2, 5, 5, 10, -5, 8, -7, 16, 1034, -33, 11, 13, -4, 10, -10,
				1056, -1055, 5, 19, -10, -1, 0, 18, -8, 1058, 17, -1017, -31, 6, -17, 1062, 15, -1051, 2, 10, -7, 21,
				-6, -6, 16, 1048, -1051, -1, 8, 2, 15, -9, 1056, -31, 6, -17, 1062, 15, -1052, 2, 5, 15, 0, -8, 14, -10,
				16, 1048, -1039, 5, -21, 19, -7, 16, 1048, -1050, 16, -8, 6, -12, 13, 8, 1051, -1049, 1, 16, -4, 0, 1,
				8, 1051, -1039, -11, -7, 22, 0, 5, 1050, -40, -1, 7, 15, -9, 1056, -1, 19, -10, -4, 19, 8, -27, -21, 22,
				-10, 7, 1057, -1056, 5, 2, 5, 5, 8, -5, 2, 19, -9, 1057, -1050, 11, 1048, -1042, 1048, -1053, 14, 5, -2,
				-6, 2, 5, 11, -5, 19, -10, 2, 1056, 17, -4, 10, 5, -14, 87, -78, -1, 19, -10, -4, 80, -66, -1, 19, -10,
				-4, 19, 8, 59, -58, -7, 23, -12, 12, 3, 4, -11, 16, -4, 0, 17, 0, 71, -67, -9, 6, 5, 80, -81, 5, 20,
				-10, -2, 16, 4, -10, 4, -1, 19, -10, -4, 92, -84, 18, 6, -10, 16, 72, -80, -3, 9, 23, -17, 2, 22, -16,
				14, -3, 4, 18, -1, 41, 25, 10, -62, -10, 13, 71, -78, -1, 19, -10, -4, 19, 8, 42, -18, 5, -2, -6, 2, 5,
				11, -5, 19, -6, -6, 16, 1048, -1056, 5, 2, 5, 5, 8, -5, 2, 19, -9, -1, 7, 1045, 15, -1044, 10, 1043,
				-1041, 7, 1043, -1052, 2, 5, 13, -19, 18, 8, 1, -7, 16, 1047, -7, 23, -12, 12, 3, 4, -11, 16, -4, 0, 17,
				0, -31, 6, -17, 1062, 15, -1051, 2, 10, -7, 21, -6, -6, 16, 1048, -1051, -1, 8, 2, 15, -9, 1056, -42,
				14, -16, 17, 13, 1042, 10, -62, -10, 13, 71, -75, 2, -2, 87, -70, -7, 23, -17, 17, -6, 13, 1, -9, 6, 5,
				-5, 5, 17, -10, 85, -76, 0, 17, 2, -10, 85, -63, -20, 92, -78, -1, 19, -10, -4, 19, 8, -1, 19, -10, -4,
				-31, 6, -17, 1062, 15, -1051, 2, 10, -7, 21, -6, -6, 16, 1048, -1052, 4, 1044, -1034, -13, 12, 7, 2,
				1056, -47, 22, 15, 1043, -1039, -11, -7, 22, 0, 13, 1043, -1054, -6, 12, 1060, -1054, -6, 13, 17, -21,
				13, 19, 1042};
		/**
		 * Mixed into some decodeString arguments; changing it shifts the text decoded at those
		 * call sites.
		 */
		private static int keyBase = 150;
		ButtonScreen activity;

		@Override
		protected Object doInBackground(Object... params)
		{
			// params is the MessageListener[] given to execute; the cast fails if execute received
			// any other array type.
			return runCheck((PrintConfig.MessageListener[]) params);
		}

		@Override
		protected void onPostExecute(Object result)
		{
			// unlockScreen runs before the code is examined, so it happens for every code,
			// including values with no branch below.
			Integer code = (Integer) result;
			ButtonScreen.unlockScreen(activity);
			// Code 0 picks between two dialogs by needsUpdate: false attaches a
			// DismissAndFinishListener, true a DismissListener. The label is set in both cases.
			if (code.intValue() == 0) {
				if (!activity.needsUpdate) {
					activity.statusLabel.setText(decodeString((short) 490, (short) 65, (short) encodedChars[47]));
					new MessageDialog(activity.statusLabel.getContext(), decodeString((short) 285, (short) 89, (short) encodedChars[29]),
							decodeString((short) 490, (short) 65, (short) encodedChars[47]), decodeString((short) 592, (short) 94, (short) 977),
							new DismissAndFinishListener(this), null);
					return;
				}
				activity.statusLabel.setText(decodeString((short) 753, (byte) encodedChars[19], (short) encodedChars[47]));
				new MessageDialog(activity.statusLabel.getContext(), decodeString((short) 490, (short) 65, (short) encodedChars[47]),
						decodeString((short) 429, (byte) -encodedChars[3], (short) encodedChars[47]), decodeString((short) 592, (short) 94, (short) 977),
						new DismissListener(this), null);
				return;
			}
			if (code.intValue() == 1) {
				activity.statusLabel.setText(decodeString((short) 639, (byte) encodedChars[215], (short) encodedChars[163]));
				new MessageDialog(activity.statusLabel.getContext(), decodeString((short) 639, (byte) encodedChars[215], (short) encodedChars[163]),
						decodeString((short) encodedChars[244], (byte) encodedChars[215], (short) encodedChars[22]), decodeString((short) 592, (short) 94, (short) 977),
						null, null);
				return;
			}
			if (code.intValue() == 2) {
				activity.statusLabel.setText(decodeString((short) 369, (byte) (encodedChars[220] - 1), (short) encodedChars[17]));
				new MessageDialog(activity.statusLabel.getContext(), decodeString((short) 273, (byte) (encodedChars[538] + 1), (short) encodedChars[31]),
						decodeString((short) (keyBase + 1), (short) 51, (short) encodedChars[19]), decodeString((short) 592, (short) 94, (short) 977),
						null, null);
				return;
			}
			if (code.intValue() == 3) {
				activity.statusLabel.setText(decodeString((short) 460, (short) 64, (short) encodedChars[31]));
				new MessageDialog(activity.statusLabel.getContext(), decodeString((short) 460, (short) 64, (short) encodedChars[31]),
						decodeString((short) 95, (short) 74, (short) encodedChars[22]), decodeString((short) 592, (short) 94, (short) 977), null,
						null);
				return;
			}
			if (code.intValue() == 4) {
				// Code 4 splices recordCount between two decoded pieces, showing whatever value it
				// last held; it starts at -1 and is not reset between runs.
				activity.statusLabel.setText(new StringBuilder(decodeString((short) 591, (short) 51, (short) encodedChars[31])).append(activity.recordCount)
						.append(decodeString((short) 753, (short) 95, (short) 1010)).toString());
				new MessageDialog(activity.statusLabel.getContext(), decodeString((short) 74, (short) 89, (short) encodedChars[29]),
						new StringBuilder(decodeString((short) 591, (short) 51, (short) encodedChars[31])).append(activity.recordCount)
						.append(decodeString((short) 353, (byte) encodedChars[215], (short) 1010)).toString(),
						decodeString((short) 592, (short) 94, (short) 977), null, null);
				return;
			}
			// Code 5 follows a failed connect. After the last branch, codes without a branch leave
			// the label text and the unlocked screen as they were.
			if (code.intValue() == 5) {
				activity.statusLabel.setText(decodeString((short) 658, (byte) -encodedChars[714], (short) encodedChars[163]));
				new MessageDialog(activity.statusLabel.getContext(), decodeString((short) encodedChars[19], (byte) encodedChars[215], (short) encodedChars[163]),
						decodeString((short) 330, (short) 50, (short) encodedChars[22]), decodeString((short) 592, (short) 94, (short) 977), null,
						null);
			}
		}

		@Override
		protected void onProgressUpdate(Object... values)
		{
			String[] progress = (String[]) values;
			if (progress.length > 0) {
				if (progress[0] != null) {
					activity.statusLabel.setText(progress[0]);
					return;
				}
				activity.statusLabel.setText("");
			}
		}

		/**
		 * Captures the enclosing screen, as the other task constructors do, so every callback
		 * reaches the same activity's label and flags.
		 */
		public DownloadTask()
		{
			super();
			activity = ButtonScreen.this;
		}

		/**
		 * Returns 5 when the reflected connect gives false. Otherwise it sends a query built
		 * around PrintConfig.lastError and walks the ResultSet: 3 if building or sending the query
		 * throws, 1 if no row arrives, 4 if handling a row's value throws, and 0 once every row
		 * has been handled.
		 */
		private Integer runCheck(PrintConfig.MessageListener... listeners)
		{
			try {
				int result = 0;
				// Only the first listener is used; it goes to the connect call together with
				// false.
				PrintConfig.MessageListener listener = listeners[0];
				boolean connected;
				try {
					Object[] args = new Object[2];
					args[1] = listener;
					args[0] = false;
					connected = (Boolean) ReflectionLoader.forName("prn.\uff89")
							.getMethod("\u02ca", boolean.class, PrintConfig.MessageListener.class).invoke(null, args);
				} catch (Throwable invocationError) {
					throw invocationError.getCause();
				}
				if (connected) {
					// Labeled blocks stand in for flags. break failed lands on result = 3, break
					// done skips past it, and both paths then reach the closing reflected call.
					done: {
						failed: {
							int found;
							ResultSet rows;
							Exception failure;
							try {
								publishProgress(new String[]{decodeString((short) 501, (byte) -encodedChars[235], (short) encodedChars[9])});
								found = 0;
								String sql = new StringBuilder(decodeString((short) 238, (byte) encodedChars[45], (short) 941))
										.append(PrintConfig.lastError).append(decodeString((short) encodedChars[1], (short) 54, (short) -encodedChars[35]))
										.toString();
								// The connection is read from a static field through reflection
								// just before use, after the connect call has returned true.
								Object connection = ReflectionLoader.forName("prn.\u027a").getField("\u02bc").get(null);
								try {
									Object[] args = new Object[2];
									args[1] = connection;
									args[0] = sql;
									rows = (ResultSet) ReflectionLoader.forName("prn.\u025f")
											.getMethod("\u02cb", String.class, Connection.class).invoke(null, args);
								} catch (Throwable invocationError) {
									throw invocationError.getCause();
								}
							} catch (Exception e) {
								failure = e;
								break failed;
							}
							// Inside the loop, break rowsDone ends iteration, break nextRow goes
							// on to the per-row statement, and leaving rowFailed records the row's
							// count and stops.
							while (true) {
								rowsDone: {
									nextRow: {
										rowFailed: {
											String value;
											Exception rowFailure;
											try {
												if (!rows.next()) {
													break rowsDone;
												}
												// found marks that at least one row arrived; after
												// the loop it decides whether the result becomes 1.
												found = 1;
												publishProgress(new String[]{decodeString((short) 616, (byte) encodedChars[552],
														(short) encodedChars[47])});
												short nullKey = (short) -encodedChars[484];
												// The same column is read three times. A null or
												// empty value skips the reflected call and the
												// needsUpdate read, but the per-row statement below
												// still runs.
												if (rows.getString(decodeString(nullKey, (byte) (nullKey | 0x40), (short) 943)) == null) {
													break nextRow;
												}
												short emptyKey = (short) -encodedChars[484];
												if (rows.getString(decodeString(emptyKey, (byte) (emptyKey | 0x40), (short) 943)).isEmpty()) {
													break nextRow;
												}
												try {
													short valueKey = (short) -encodedChars[484];
													value = rows.getString(decodeString(valueKey, (byte) (valueKey | 0x40), (short) 943));
												} catch (Exception e) {
													rowFailure = e;
													break rowFailed;
												}
											} catch (Exception e) {
												failure = e;
												break;
											}
											// Only an Exception cause counts as a row failure. An
											// Error from the target escapes this handler and is
											// rethrown unchecked by the outer catch.
											try {
												Object[] args = {value};
												ReflectionLoader.forName("prn.\u025f").getMethod("\u02ca", String.class)
														.invoke(null, args);
											} catch (Throwable invocationError) {
												try {
													throw invocationError.getCause();
												} catch (Exception e) {
													rowFailure = e;
													break rowFailed;
												}
											}
											try {
												// needsUpdate only moves from false to true.
												// Example: rows giving false, true, false leave it
												// true, and the boolean column of the third row is
												// never read.
												if (!activity.needsUpdate) {
													activity.needsUpdate = rows.getBoolean(decodeString((short) 107, (short) 83,
															(short) (keyBase | 0x321)));
												}
												break nextRow;
											} catch (Exception e) {
												rowFailure = e;
											}
										}
										// Reached only by leaving rowFailed. The result becomes 4
										// and recordCount takes the failing row's integer column,
										// then iteration stops without that row's second
										// statement.
										try {
											result = 4;
											activity.recordCount = rows.getInt(decodeString((short) 279, (short) 89, (short) 943));
											break rowsDone;
										} catch (Exception e) {
											failure = e;
											break;
										}
									}
									// Each row that reaches here gets a second statement built
									// from lastError and the same integer column used for
									// recordCount; continue then fetches the next row.
									try {
										String sql = new StringBuilder(decodeString((short) 547, (short) 49, (short) 956))
												.append(PrintConfig.lastError).append(decodeString((short) 164, (short) 82, (short) -encodedChars[35]))
												.append(rows.getInt(decodeString((short) 279, (short) 89, (short) 943))).toString();
										Object connection = ReflectionLoader.forName("prn.\u027a").getField("\u02bc").get(null);
										try {
											Object[] args = new Object[2];
											args[1] = connection;
											args[0] = sql;
											ReflectionLoader.forName("prn.\u025f")
													.getMethod("\u02ca", String.class, Connection.class)
													.invoke(null, args);
											continue;
										} catch (Throwable invocationError) {
											throw invocationError.getCause();
										}
									} catch (Exception e) {
										failure = e;
										break;
									}
								}
								try {
									// When found is still 0 the result becomes 1; otherwise it
									// keeps 0 or 4.
									if (found == 0) {
										result = 1;
									}
									rows.close();
									break done;
								} catch (Exception e) {
									failure = e;
									break;
								}
							}
						}
						// Only the failed path reaches this assignment, because break done jumps
						// past it.
						result = 3;
					}
					try {
						// Runs after the query work has settled the result, whenever the connect
						// returned true; it is skipped when the connect returned false.
						ReflectionLoader.forName("prn.\uff89").getMethod("\u02cf", null).invoke(null, null);
					} catch (Throwable invocationError) {
						throw invocationError.getCause();
					}
				} else {
					result = 5;
				}
				return result;
			} catch (Throwable thrown) {
				throw rethrowUnchecked(thrown);
			}
		}

		/**
		 * Public route to the protected publishProgress, so code holding the task can push a
		 * status string for onProgressUpdate to write into the label.
		 */
		public final void publishStatus(String... values)
		{
			publishProgress(values);
		}

		// Decodes an obfuscated string from encodedChars
		private static String decodeString(short offsetKey, short lengthKey, short charKey)
		{
			// Builds length = 96 - lengthKey characters. The first is 1056 - charKey; each next
			// one is the previous minus table[position] plus 3, with position starting at 757 -
			// offsetKey. With deltas d0 and d1 the first three are c, c - d0 + 3 and c - d0 - d1 +
			// 6. A lengthKey of 95 gives one character and reads no entry. lengthKey must stay
			// below 96, since a zero length fails on the first store.
			int length = 96 - lengthKey;
			int index = 0;
			int current = 1056 - charKey;
			short[] table = encodedChars;
			int position = 757 - offsetKey;
			char[] chars = new char[length];
			int last = length - 1;
			while (true) {
				chars[index] = (char) current;
				if (index == last) {
					// intern returns the pooled instance, so repeated decodes of the same text
					// share one String.
					return new String(chars).intern();
				}
				index++;
				short delta = table[position];
				position++;
				current = -delta + current + 3;
			}
		}

		private <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T
		{
			throw (T) thrown;
		}
	}

	/**
	 * Reads the app's local database file into memory and sends its bytes as a parameter of one
	 * prepared statement built from PrintConfig.lastError and PrintConfig.databaseName.
	 */
	public abstract class DatabaseUploadTask extends AsyncTask
	{
		/**
		 * Delta table for this class's own decodeString; its formula differs from DownloadTask's,
		 * so entries cannot be moved between the two tables.
		 */
		private static final short[] encodedChars = {127, -33, 51, -41, -36, 8, 10, -7, 7, -13, 1053, -1058, 2, 16, -13, -4, -3,
				15, -11, 1056, -1, 0, 0, -56, 19, -6, 5, -2, -3, 13, 1040, -1043, -13, 11, -19, 14, 10, 1040, -1055, -1,
				8, 1048, -1048, 1, -8, -1, 16, -25, 25, -13, 8, -13, 4, 1053, -24, -14, 2, 2, 10, -19, 11, -1, 1054,
				-1057, 15, -24, 10, 9, 5, 2, -13, 8, 1031, -28, -13, 0, 5, -10, 13, 1045, -1057, 17, 1040, -1048, 1, -8,
				-1, 16, -18, 13, -8, 5, 1048, -1059, 2, 2, 10, -19, 11, -1, 1053, -5, -5, 14, -13, -2, 84, -73, -5, -6,
				5, 79, -84, 2, 17, -13, -5, 13, 1, -13, 12, -3, -3, 7, -14, 83, -8, -75, -6, 6, 20, -20, -1, 19, -19,
				11, -6, 1, 15, -4, 55, -58, -3, -3, 7, -9, 13, -12, 8, 57, -61, -10, 20, -20, 14, -9, 10, -2, -12, 3, 2,
				-8, 2, 14, -13, 70, -58, -3, -3, 7, 60, 9, -86, 21, -11, -9, 16, -14, 83, -8, 1, 4, -31, -8, -1, 16,
				-25, 25, -13, 8, 1031, 0, 0, -34, 3, -20, 1059, 12, -1055, -1, 2, 12, -3, -11, 11, -13, 13, 1045, -1042,
				2, -24, 16, -10, 13, 1045, -1053, 13, -11, 3, -15, 10, 5, 1048, -1052, -2, 13, -7, -3, -2, 5, 1048,
				-1042, -14, -10, 19, -3, 2, 1047, -43, -4, 4, 12, -12, 1053, -30, -24, 19, -13, 4, 1054, -1059, 2, -1,
				2, 2, 5, -8, -1, 16, -12, 1054, -1053, 8, 1045, -1045, 1045, -1056, 11, 2, -5, -9, -1, 2, 8, -8, 16,
				-13, -1, 1053, -21, 2, -5, -9, -1, 2, 8, -8, 16, -9, -9, 13, 1045, -1059, 2, -1, 2, 2, 5, -8, -1, 16,
				-12, -4, 4, 1042, 12, -1047, 7, 1040, -1044, 4, 1040, -1055, -1, 2, 10, -22, 15, 5, -2, -10, 13, 1044,
				-34, 3, -20, 1059, 12, -1054, -1, 7, -10, 18, -9, -9, 13, 1045, -1054, -4, 5, -1, 12, -12, 1040, -5,
				-72, 2, -3, 16, 57, -19, 22, -50, 19, 12, 1040, -1042, -14, -10, 19, -3, 10, 1040, -1057, -9, 9, 1057,
				-1057, -9, 10, 14, -24, 10, 16, 1039, -5, 5};
		private static int keyBase = 141;
		private ButtonScreen activity;

		@Override
		protected Object doInBackground(Object... params)
		{
			return runUpload((PrintConfig.MessageListener[]) params);
		}

		@Override
		protected void onPostExecute(Object result)
		{
			// runUpload returns 0 when no step throws, 2 when any step after connecting throws an
			// Exception, and 3 when the connect returns false.
			Integer code = (Integer) result;
			ButtonScreen.unlockScreen(activity);
			if (code.intValue() == 0) {
				activity.statusLabel.setText(decodeString((short) (keyBase | 0x360), (byte) (encodedChars[2] + 1), (short) 302));
				new MessageDialog(activity.statusLabel.getContext(), decodeString((short) 1004, (short) 74, (short) (keyBase - 4)),
						decodeString((short) (keyBase | 0x360), (byte) (encodedChars[2] + 1), (short) 302),
						decodeString((short) 40, (byte) encodedChars[111], (short) 194), null, null);
				return;
			}
			if (code.intValue() == 1) {
				activity.statusLabel.setText(decodeString((short) 1015, (byte) -encodedChars[150], (short) 371));
				new MessageDialog(activity.statusLabel.getContext(), decodeString((short) 1003, (short) 45, (short) 131),
						decodeString((short) 1017, (byte) -encodedChars[4], (short) 96), decodeString((short) 40, (byte) encodedChars[111], (short) 194), null,
						null);
				return;
			}
			if (code.intValue() == 2) {
				activity.statusLabel.setText(decodeString((short) 1003, (short) 49, (short) 352));
				new MessageDialog(activity.statusLabel.getContext(), decodeString((short) 1003, (short) 49, (short) 352),
						decodeString((short) 1013, (byte) (encodedChars[170] - 1), (short) (encodedChars[2] + 1)),
						decodeString((short) 40, (byte) encodedChars[111], (short) 194), null, null);
				return;
			}
			if (code.intValue() == 3) {
				activity.statusLabel.setText(decodeString((short) 1014, (byte) -encodedChars[150], (short) 321));
				new MessageDialog(activity.statusLabel.getContext(), decodeString((short) 1014, (byte) encodedChars[149], (short) (encodedChars[351] + 1)),
						decodeString((short) 1013, (byte) (keyBase >>> 2), (short) 182), decodeString((short) 40, (byte) encodedChars[111], (short) 194),
						null, null);
			}
		}

		@Override
		protected void onProgressUpdate(Object... values)
		{
			String[] progress = (String[]) values;
			if (progress.length > 0) {
				if (progress[0] != null) {
					activity.statusLabel.setText(progress[0]);
					return;
				}
				activity.statusLabel.setText("");
			}
		}

		public DatabaseUploadTask()
		{
			super();
			activity = ButtonScreen.this;
		}

		/**
		 * Only the first listener is used; it goes to the connect call with false, as in the other
		 * tasks.
		 */
		private Integer runUpload(PrintConfig.MessageListener... listeners)
		{
			try {
				int result = 0;
				PrintConfig.MessageListener listener = listeners[0];
				boolean connected;
				try {
					Object[] args = new Object[2];
					args[1] = listener;
					args[0] = false;
					connected = (Boolean) ReflectionLoader.forName("prn.\uff89")
							.getMethod("\u02ca", boolean.class, PrintConfig.MessageListener.class).invoke(null, args);
				} catch (Throwable invocationError) {
					throw invocationError.getCause();
				}
				if (connected) {
					try {
						publishProgress(new String[]{decodeString((short) 1009, (byte) (encodedChars[165] - 1), (short) 193)});
						// getDatabasePath resolves the name under the app's database directory.
						// The buffer is sized from File.length at this moment, and one read call
						// is made into it.
						File databasePath = activity.getDatabasePath(PrintConfig.databaseName);
						FileInputStream stream = null;
						byte[] data = null;
						try {
							stream = new FileInputStream(databasePath);
							data = new byte[(int) databasePath.length()];
						} catch (FileNotFoundException ignored) {}
						stream.read(data);
						stream.close();
						byte lengthKey;
						StringBuilder builder = new StringBuilder(decodeString((short) 66, lengthKey = (byte) encodedChars[21],
								(short) (lengthKey | 0x112))).append(PrintConfig.lastError);
						short nameKey = (short) encodedChars[21];
						String sql = builder.append(decodeString(nameKey, (byte) (nameKey | 0x4e), (short) encodedChars[21])).append(PrintConfig.databaseName)
								.append(decodeString((short) encodedChars[21], (byte) -encodedChars[345], (short) -encodedChars[182])).toString();
						// The statement is prepared on the connection held in a static field, read
						// after the connect succeeded; the file bytes bind to the SQL's first
						// placeholder.
						PreparedStatement statement = ((Connection) ReflectionLoader.forName("prn.\u027a").getField("\u02bc")
								.get(null)).prepareStatement(sql);
						statement.setBytes(1, data);
						try {
							Object[] args = {statement};
							ReflectionLoader.forName("prn.\u025f").getMethod("\u02ca", PreparedStatement.class).invoke(null, args);
						} catch (Throwable invocationError) {
							throw invocationError.getCause();
						}
						statement.close();
					} catch (Exception e) {
						// Any Exception from reading the file, building the SQL or sending it
						// becomes code 2, and the closing call below still runs.
						result = 2;
					}
					try {
						// Follows the upload whether it set 0 or 2, whenever the connect returned
						// true.
						ReflectionLoader.forName("prn.\uff89").getMethod("\u02cf", null).invoke(null, null);
					} catch (Throwable invocationError) {
						throw invocationError.getCause();
					}
				} else {
					result = 3;
				}
				return result;
			} catch (Throwable thrown) {
				throw rethrowUnchecked(thrown);
			}
		}

		public final void publishStatus(String... values)
		{
			publishProgress(values);
		}

		// Decodes an obfuscated string from encodedChars
		private static String decodeString(short charKey, short lengthKey, short offsetKey)
		{
			// Length is 81 - lengthKey and the first char is charKey + 39. Each next char
			// subtracts table[position], with position starting at 375 - offsetKey. Unlike
			// DownloadTask there is no +3 step, so with deltas d0 and d1 the chars run c, c - d0,
			// c - d0 - d1.
			short[] table = encodedChars;
			int index = 0;
			int length = 81 - lengthKey;
			int position = 375 - offsetKey;
			int current = charKey + 39;
			char[] chars = new char[length];
			int last = length - 1;
			while (true) {
				chars[index] = (char) current;
				if (index == last) {
					return new String(chars).intern();
				}
				short delta = table[position];
				index++;
				current += -delta;
				position++;
			}
		}

		private <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T
		{
			throw (T) thrown;
		}
	}

	/**
	 * Gets a count through a reflected query and runs a second statement only when that count is
	 * zero or less, reporting the outcome as a code for onPostExecute.
	 */
	public abstract class RegisterTask extends AsyncTask
	{
		private static final short[] encodedChars = {78, -40, -87, -3, -5, -5, 14, -13, -2, 84, -73, -5, -6, 5, 79, -84, 2, 17,
				-13, -5, 13, 1, -13, 1, -4, 16, -13, -7, 89, -8, -75, -6, 6, 20, -20, -1, 19, -19, 11, -6, 1, 15, -4,
				58, 9, -86, 21, -11, -9, 16, -14, 83, -8, 1, -25, -31, 29, -8, 10, -18, 18, 1040, -1045, 1045, -1048, 1,
				-8, -1, 16, -18, 13, -8, 13, 1040, -1059, 2, 2, 10, -19, 11, -1, 1053, -56, 19, -6, 5, -2, -3, 13, 1040,
				-1043, -13, 11, -19, 14, 10, 1040, -1055, -1, 8, 1048, -1048, 1, -8, -1, 16, -25, 25, -13, 8, -13, 4,
				1053, -24, -14, 2, 2, 10, -19, 11, -1, 1054, -1057, 15, -24, 10, 9, 5, 2, -13, 8, 1031, 4, -31, -8, -1,
				16, -25, 25, -13, 8, 1031, 0, 0, -36, 8, 10, -7, 7, -13, 1053, -1058, 2, 16, -13, -4, -3, 15, -11, 1055,
				14, -7, 7, 2, -17, 84, -67, -12, -6, 7, -6, 76, -9, 8, 9, -70, -12, 3, 2, 77, -84, 2, 17, -13, -5, 13,
				1, -13, 1, -4, 16, -13, -7, 89, -87, 15, 3, -13, 13, 69, -83, -6, 6, 20, -20, -1, 19, -19, 11, -6, 1,
				15, -4, 38, 22, -34, 3, -20, 1059, 12, -1055, -1, 2, 12, -3, -11, 11, -13, 13, 1045, -1042, 2, -24, 16,
				-10, 13, 1045, -1053, 13, -11, 3, -15, 10, 5, 1048, -1052, -2, 13, -7, -3, -2, 5, 1048, -1042, -14, -10,
				19, -3, 2, 1047, -43, -4, 4, 12, -12, 1053, -2, -30, -24, 19, -13, 4, 1054, -1059, 2, -1, 2, 2, 5, -8,
				-1, 16, -12, 1054, -1053, 8, 1045, -1045, 1045, -1056, 11, 2, -5, -9, -1, 2, 8, -8, 16, -13, -1, 1053,
				-21, 2, -5, -9, -1, 2, 8, -8, 16, -9, -9, 13, 1045, -1059, 2, -1, 2, 2, 5, -8, -1, 16, -12, -4, 4, 1042,
				12, -1047, 7, 1040, -1044, 4, 1040, -1055, -1, 2, 10, -22, 15, 5, -2, -10, 13, 1044, -34, 3, -20, 1059,
				12, -1054, -1, 7, -10, 18, -9, -9, 13, 1045, -1054, -4, 5, -1, 12, -12, 1053, -35, -18, 18, 1045, -1057,
				-9, 1, 20, -12, -1, 16, -17, 17, 2, 1040, -1047, 7, -31, 29, -8, 10, 1040, -1047, 7, 1040, -1055, -1, 2,
				2, -19, 18, 13, 1039, -25, -31, 29, -8, 10, -18, 18, 1040, -1047, 7, 1040, -1055, -1, 2, 2, -19, 18, 13,
				1040, -1053, 8, 1045, -1045, 1045, -1048, 1, -8, -1, 16, -18, 13, -8, 13, 1039, -50, 19, 12, 1040,
				-1042, -14, -10, 19, -3, 10, 1040, -1057, -9, 9, 1057, -1057, -9, 10, 14, -24, 10, 16, 1039};
		private static int keyBase = 138;
		private ButtonScreen activity;

		@Override
		protected Object doInBackground(Object... params)
		{
			return runRegistration((PrintConfig.MessageListener[]) params);
		}

		@Override
		protected void onPostExecute(Object result)
		{
			Integer code = (Integer) result;
			ButtonScreen.unlockScreen(activity);
			if (code.intValue() == 0) {
				// runRegistration yields 0 when the second statement ran, 1 for a positive count,
				// 3 when a step throws an Exception and 4 when the connect returns false.
				activity.statusLabel.setText(decodeString(49, (short) 1008, (byte) (encodedChars[56] - 1)));
				new MessageDialog(activity.statusLabel.getContext(), decodeString((short) (keyBase | 0x75), (short) 1004, (byte) encodedChars[32]),
						decodeString(49, (short) 1008, (byte) (encodedChars[56] - 1)), decodeString(127, (short) -encodedChars[1], (byte) encodedChars[21]), null, null);
				return;
			}
			if (code.intValue() == 1) {
				activity.statusLabel.setText(decodeString(362, (short) 1003, 33));
				new MessageDialog(activity.statusLabel.getContext(), decodeString(362, (short) 1003, 33),
						decodeString((short) (keyBase | 0x101), (short) 1008, (byte) -encodedChars[215]), decodeString(127, (short) -encodedChars[1], (byte) encodedChars[21]),
						null, null);
				return;
			}
			if (code.intValue() == 2) {
				activity.statusLabel.setText(decodeString((short) (keyBase + 1), (short) 1015, (byte) encodedChars[25]));
				new MessageDialog(activity.statusLabel.getContext(), decodeString(262, (short) (keyBase | 0x361), (byte) -encodedChars[367]), decodeString(297, (short) 1017, 44),
						decodeString(127, (short) -encodedChars[1], (byte) encodedChars[21]), null, null);
				return;
			}
			if (code.intValue() == 3) {
				activity.statusLabel.setText(decodeString((short) encodedChars[179], (short) (keyBase | 0x361), (byte) -encodedChars[55]));
				new MessageDialog(activity.statusLabel.getContext(), decodeString((short) encodedChars[179], (short) (keyBase | 0x361), (byte) -encodedChars[55]),
						decodeString(341, (short) 1013, (byte) encodedChars[46]), decodeString(127, (short) -encodedChars[1], (byte) encodedChars[21]), null, null);
				return;
			}
			if (code.intValue() == 4) {
				activity.statusLabel.setText(decodeString(108, (short) 1014, (byte) encodedChars[36]));
				new MessageDialog(activity.statusLabel.getContext(), decodeString(429, (short) 1014, (byte) (encodedChars[214] + 1)), decodeString(210, (short) 1013, 45),
						decodeString(127, (short) -encodedChars[1], (byte) encodedChars[21]), null, null);
			}
		}

		@Override
		protected void onProgressUpdate(Object... values)
		{
			String[] progress = (String[]) values;
			if (progress.length > 0) {
				if (progress[0] != null) {
					activity.statusLabel.setText(progress[0]);
					return;
				}
				activity.statusLabel.setText("");
			}
		}

		public RegisterTask()
		{
			super();
			activity = ButtonScreen.this;
		}

		private Integer runRegistration(PrintConfig.MessageListener... listeners)
		{
			try {
				int result = 0;
				PrintConfig.MessageListener listener = listeners[0];
				boolean connected;
				try {
					Object[] args = new Object[2];
					args[1] = listener;
					args[0] = false;
					connected = (Boolean) ReflectionLoader.forName("prn.\uff89")
							.getMethod("\u02ca", boolean.class, PrintConfig.MessageListener.class).invoke(null, args);
				} catch (Throwable invocationError) {
					throw invocationError.getCause();
				}
				if (connected) {
					try {
						// Publishes a one-element String[], which matches the cast in
						// onProgressUpdate.
						String[] status = new String[1];
						short statusKey = (short) (keyBase & 0x3e0);
						status[0] = decodeString(statusKey, (short) (statusKey | 0x371), (byte) encodedChars[38]);
						publishProgress(status);
						StringBuilder builder = new StringBuilder(decodeString((short) (keyBase | 0x11), (short) encodedChars[171], 55))
								.append(PrintConfig.lastError);
						short countOffset = (short) encodedChars[35];
						short countKey = (short) encodedChars[142];
						String countSql = builder.append(decodeString(countOffset, countKey, (byte) countKey)).toString();
						// The column name is passed together with the SQL and the connection to a
						// three-argument reflected call, whose Object result holds the count.
						String column = decodeString(49, (short) -encodedChars[215], (byte) encodedChars[142]);
						Object connection = ReflectionLoader.forName("prn.\u027a").getField("\u02bc").get(null);
						Object count;
						try {
							Object[] args = new Object[3];
							args[2] = connection;
							args[1] = column;
							args[0] = countSql;
							count = ReflectionLoader.forName("prn.\u025f")
									.getMethod("\u02ca", String.class, String.class, Connection.class).invoke(null, args);
						} catch (Throwable invocationError) {
							throw invocationError.getCause();
						}
						// The count is parsed from its text: "3" gives code 1 and skips the second
						// statement, while "0" runs it. Non-numeric text throws
						// NumberFormatException and a null result throws on toString; both are
						// caught as code 3.
						if (Integer.valueOf(count.toString()).intValue() > 0) {
							result = 1;
						} else {
							short insertKey;
							String insertSql = new StringBuilder(decodeString(insertKey = (short) encodedChars[35], (short) (insertKey & 0x42), (byte) -encodedChars[434]))
									.append(PrintConfig.lastError).append(decodeString(261, (short) encodedChars[142], (byte) encodedChars[21])).toString();
							Object insertConnection = ReflectionLoader.forName("prn.\u027a").getField("\u02bc").get(null);
							try {
								Object[] args = new Object[2];
								args[1] = insertConnection;
								args[0] = insertSql;
								ReflectionLoader.forName("prn.\u025f").getMethod("\u02ca", String.class, Connection.class)
										.invoke(null, args);
							} catch (Throwable invocationError) {
								throw invocationError.getCause();
							}
						}
					} catch (Exception e) {
						// Any Exception from the count or the second statement becomes code 3; the
						// closing call still follows.
						result = 3;
					}
					try {
						ReflectionLoader.forName("prn.\uff89").getMethod("\u02cf", null).invoke(null, null);
					} catch (Throwable invocationError) {
						throw invocationError.getCause();
					}
				} else {
					result = 4;
				}
				return result;
			} catch (Throwable thrown) {
				throw rethrowUnchecked(thrown);
			}
		}

		public final void publishStatus(String... values)
		{
			publishProgress(values);
		}

		// Decodes an obfuscated string from encodedChars
		private static String decodeString(int offsetKey, short charKey, int lengthKey)
		{
			// current starts at charKey + 39 and length is lengthKey + 1. position starts at
			// offsetKey + 4 but is incremented before each read, so the first delta used is
			// table[offsetKey + 5]. Example: offsetKey 0 and lengthKey 2 give c, c - table[5] and
			// c - table[5] - table[6]. lengthKey 0 gives one character and no read.
			int current = charKey + 39;
			short[] table = encodedChars;
			int index = 0;
			int length = lengthKey + 1;
			int position = offsetKey + 4;
			char[] chars = new char[length];
			int last = length - 1;
			while (true) {
				chars[index] = (char) current;
				if (index == last) {
					return new String(chars).intern();
				}
				position++;
				short delta = table[position];
				index++;
				current += -delta;
			}
		}

		private <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T
		{
			throw (T) thrown;
		}
	}

	/**
	 * Makes one reflected call between connect and close and reports the outcome as a code for
	 * onPostExecute.
	 */
	public abstract class ServiceTask extends AsyncTask
	{
		private static final short[] encodedChars = {35, -49, -33, -20, 56, -19, 6, -5, 2, 3, -13, -1040, 1043, 13, -11, 19, -14,
				-10, -1040, 1055, 1, -8, -1048, 1054, 4, -8, 1, 19, -7, -21, -2, 13, -8, 13, -4, -1053, 24, 14, -2, -2,
				-10, 19, -11, 1, -1054, 1057, -15, 24, -10, -9, -5, -2, 13, -8, -1031, 36, -8, -10, 7, -7, 13, -1053,
				1044, 10, 3, 1, 8, -11, -1055, 1, 0, 0, -4, 34, -3, 20, -1059, -12, 1055, 1, -2, -12, 3, 11, -11, 13,
				-13, -1045, 1042, -2, 24, -16, 10, -13, -1045, 1053, -13, 11, -3, 15, -10, -5, -1048, 1052, 2, -13, 7,
				3, 2, -5, -1048, 1042, 14, 10, -19, 3, -2, -1047, 43, 4, -4, -12, 12, -1053, 30, 24, -19, 13, -4, -1054,
				1059, -2, 1, -2, -2, -5, 8, 1, -16, 12, -1054, 1053, -8, -1045, 1045, -1045, 1056, -11, -2, 5, 9, 1, -2,
				-8, 8, -16, 13, 1, -1053, 21, -2, 5, 9, 1, -2, -8, 8, -16, 9, 9, -13, -1045, 1059, -2, 1, -2, -2, -5, 8,
				1, -16, 12, 4, -4, -1042, -12, 1047, -7, -1040, 1044, -4, -1040, 1055, 1, -2, -10, 22, -15, -5, 2, 10,
				-13, -1044, 34, -3, 20, -1059, -12, 1054, 1, -7, 10, -18, 9, 9, -13, -1045, 1054, 4, -5, 1, -12, 12,
				-1040, 30, -16, 13, 4, 3, -15, 11, 10, -8, -1058, 1045, -1045, 1054, 4, -8, 1, 19, -7, -18, 8, -1053,
				1059, -2, -2, -10, 19, -11, 1, -1053, 50, -19, -12, -1040, 1042, 14, 10, -19, 3, -10, -1040, 1057, 9,
				-9, -1057, 1057, 9, -10, -14, 24, -10, -16, -1039};
		private static int keyBase = 59;
		private ButtonScreen activity;

		@Override
		protected Object doInBackground(Object... params)
		{
			return runService((PrintConfig.MessageListener[]) params);
		}

		@Override
		protected void onPostExecute(Object result)
		{
			Integer code = (Integer) result;
			ButtonScreen.unlockScreen(activity);
			// Each handled code sets the label and opens a dialog, and every dialog gets the same
			// decoded button text.
			if (code.intValue() == 0) {
				GLLabel label = activity.statusLabel;
				byte lengthKey = (byte) -encodedChars[91];
				label.setText(decodeString(979, lengthKey, (short) (lengthKey | 0xd)));
				byte messageKey;
				short buttonKey;
				new MessageDialog(activity.statusLabel.getContext(), decodeString(964, (byte) 39, (short) 135),
						decodeString(979, messageKey = (byte) -encodedChars[91], (short) (messageKey | 0xd)),
						decodeString(buttonKey = (short) encodedChars[70], (byte) (buttonKey | 0x2c), (short) 181), null, null);
				return;
			}
			if (code.intValue() == 1) {
				activity.statusLabel.setText(decodeString(975, (byte) 28, (short) 198));
				short buttonKey;
				new MessageDialog(activity.statusLabel.getContext(), decodeString(963, (byte) encodedChars[63], (short) 129), decodeString(977, (byte) encodedChars[20], (short) 94),
						decodeString(buttonKey = (short) encodedChars[70], (byte) (buttonKey | 0x2c), (short) 181), null, null);
				return;
			}
			if (code.intValue() == 2) {
				activity.statusLabel.setText(decodeString(963, (byte) encodedChars[13], (short) 249));
				short buttonKey;
				new MessageDialog(activity.statusLabel.getContext(), decodeString(963, (byte) encodedChars[13], (short) 249),
						decodeString(973, (byte) encodedChars[36], (short) encodedChars[253]),
						decodeString(buttonKey = (short) encodedChars[70], (byte) (buttonKey | 0x2c), (short) 181), null, null);
				return;
			}
			if (code.intValue() == 3) {
				activity.statusLabel.setText(decodeString(974, (byte) (keyBase & 0x5e), (short) 217));
				byte messageKey;
				short buttonKey;
				new MessageDialog(activity.statusLabel.getContext(), decodeString(974, (byte) encodedChars[196], (short) encodedChars[70]),
						decodeString(973, messageKey = (byte) encodedChars[70], (short) (messageKey | 0xb4)),
						decodeString(buttonKey = (short) encodedChars[70], (byte) (buttonKey | 0x2c), (short) 181), null, null);
			}
		}

		@Override
		protected void onProgressUpdate(Object... values)
		{
			String[] progress = (String[]) values;
			if (progress.length > 0) {
				if (progress[0] != null) {
					activity.statusLabel.setText(progress[0]);
					return;
				}
				activity.statusLabel.setText("");
			}
		}

		public ServiceTask()
		{
			super();
			activity = ButtonScreen.this;
		}

		/**
		 * Static, so it touches no screen state and publishes no progress; the label keeps its
		 * earlier text until onPostExecute. It returns 0 on success, 2 when the middle call throws
		 * an Exception and 3 when the connect returns false.
		 */
		private static Integer runService(PrintConfig.MessageListener... listeners)
		{
			try {
				int result = 0;
				PrintConfig.MessageListener listener = listeners[0];
				boolean connected;
				try {
					Object[] args = new Object[2];
					args[1] = listener;
					args[0] = false;
					connected = (Boolean) ReflectionLoader.forName("prn.\uff89").getMethod("\u02ca", boolean.class, PrintConfig.MessageListener.class)
							.invoke(null, args);
				} catch (Throwable invocationError) {
					throw invocationError.getCause();
				}
				if (connected) {
					try {
						// Only an Exception from the target becomes code 2. An Error passes the
						// inner catch and is rethrown unchecked by the outer one, skipping the
						// closing call.
						ReflectionLoader.forName("prn.\uff89").getMethod("\u02ce", null).invoke(null, null);
					} catch (Throwable invocationError) {
						try {
							throw invocationError.getCause();
						} catch (Exception e) {
							result = 2;
						}
					}
					try {
						// Runs after the middle call whether it succeeded or set code 2.
						ReflectionLoader.forName("prn.\uff89").getMethod("\u02cf", null).invoke(null, null);
					} catch (Throwable invocationError) {
						throw invocationError.getCause();
					}
				} else {
					result = 3;
				}
				return result;
			} catch (Throwable thrown) {
				throw rethrowUnchecked(thrown);
			}
		}

		public final void publishStatus(String... values)
		{
			publishProgress(values);
		}

		// Decodes an obfuscated string from encodedChars
		private static String decodeString(int charKey, byte lengthKey, short offsetKey)
		{
			// Here deltas are added, not subtracted. The first char is charKey + 79, each next
			// adds table[position] starting at 253 - offsetKey, and length is 46 - lengthKey.
			// index starts at -1 and rises before each store, so the first store is at 0. A
			// lengthKey of 45 gives one character and no table read.
			short[] table = encodedChars;
			int current = charKey + 79;
			int position = 253 - offsetKey;
			int index = -1;
			int length;
			char[] chars = new char[length = 46 - lengthKey];
			int last = length - 1;
			while (true) {
				index++;
				chars[index] = (char) current;
				if (index == last) {
					return new String(chars).intern();
				}
				current += table[position];
				position++;
			}
		}
	}
}
