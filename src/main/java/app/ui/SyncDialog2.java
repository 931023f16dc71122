/*
 * Runs a multi-step data transfer in the background behind a progress dialog, then chooses a
 * follow-up message from the outcome. The constructor builds and shows a non-cancelable
 * AlertDialog and, in Auto mode only, calls startSync, which shows a confirmation through
 * BarcodeLookup.showConfirm. beginSync reads three counts; when all are zero and
 * PrintConfig.syncRunning is false, it reports at once, otherwise it executes a SyncTask.
 * SyncTask.runSync runs its steps and runTransfer off the UI thread, sending two-slot string
 * messages that onProgressUpdate applies to the label and progress bar. onPostExecute maps the
 * result code to a dialog or to dismissAndNotify. Every visible text comes from decodeString,
 * which builds characters from a difference table.
 */
package app.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.database.Cursor;
import android.os.AsyncTask;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import java.sql.ResultSet;
import java.sql.SQLException;

import net.cyneno.global2mobile.R;
import net.cyneno.global2mobile.Controls.GLButton;
import net.cyneno.global2mobile.Controls.GLLabel;
import net.cyneno.global2mobile.Forms.FormClass.MainForm;

public class SyncDialog2 extends Dialog {

    /**
     * Activity that inflates the layout and owns this dialog; onPostExecute also passes it to a
     * follow-up SyncDialog.
     */
    FormActivity3 context;
    /**
     * The window actually shown and dismissed is this AlertDialog, not the Dialog this class
     * extends, whose show is never called here.
     */
    private AlertDialog dialog;

    GLLabel messageLabel;
    /**
     * Public so runTransfer can set its maximum; onProgressUpdate moves its position.
     */
    public ProgressBar progressBar;
    private GLButton okButton;
    private GLButton cancelButton;


    /**
     * Chooses the behaviour: Manual and Choice get working buttons, Auto starts at once and closes
     * itself on success, and onPostExecute branches on it again.
     */
    PrintConfig.AutoMode mode;

    /**
     * Both callbacks may be null; dismissAndNotify checks before running either one.
     */
    private PrintConfig.Action positiveCallback = null;
    private PrintConfig.Action negativeCallback = null;

    /**
     * Stays null until beginSync assigns a new task. runTransfer and runSync reach the task
     * through this field, so it must be set before the task executes.
     */
    public SyncTask task = null;
    /**
     * Passed as the single execute argument; runSync reads it back as listeners[0] and also passes
     * it to several reflective steps.
     */
    public DialogMessageListener syncItem;

    /**
     * Wires the layout, callbacks and mode, then shows the AlertDialog. In Auto mode it calls
     * startSync before returning.
     */
    public SyncDialog2(FormActivity3 context, PrintConfig.AutoMode mode, PrintConfig.Action positiveCallback, PrintConfig.Action negativeCallback) {
        super(context);
        this.context = context;


        // Raised for the whole constructor, including the Auto-mode startSync call, and lowered
        // only at its last line.
        PrintConfig.busy = true;

        this.mode = mode;
        this.positiveCallback = positiveCallback;
        this.negativeCallback = negativeCallback;

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);

        View view = context.getLayoutInflater().inflate(R.layout.dialog_sync2, null);

        dialogBuilder.setView(view);
        dialogBuilder.setTitle(decodeString(1022, (short) 133, (short) 1699));
        // Back presses and outside touches can't close the window. In this class the only way it
        // closes is the dismiss call in dismissAndNotify.
        dialogBuilder.setCancelable(false);
        this.dialog = dialogBuilder.create();

        this.messageLabel = view.findViewById(R.id.dialog_sync_message);
        this.progressBar = view.findViewById(R.id.dialog_sync_progress);
        this.okButton = view.findViewById(R.id.dialog_sync_ok);
        this.cancelButton = view.findViewById(R.id.dialog_sync_cancel);
        // Only these two modes get click handlers. For every other mode the whole button bar is
        // hidden, but the button views are still looked up, so the enable calls in SyncTask still
        // find them.
        if (this.mode.equals(PrintConfig.AutoMode.Manual) || this.mode.equals(PrintConfig.AutoMode.Choice)){
            this.okButton.setGLClick(new StopButtonListener(this));
            this.cancelButton.setGLClick(new CancelButtonListener(this));
        }else{
            ((LinearLayout)view.findViewById(R.id.dialog_sync_buttonBar)).setVisibility(View.GONE);
        }

        // Created before show and before startSync so the listener already exists when a sync is
        // started.
        this.syncItem = new DialogMessageListener(this);

        // Shown before the Auto-mode start so the confirmation opens on top of it.
        this.dialog.show();

        // Manual and Choice don't start anything here; the sync waits for a button click.
        if (this.mode.equals(PrintConfig.AutoMode.Auto)) {
            this.startSync();
        }


        PrintConfig.busy = false;
    }

    /**
     * Only shows a confirmation prompt and returns. Whether a sync follows depends on the
     * ResumeListener and PanelDismissCallback handed to it, both built around this dialog.
     */
    final void startSync() {
        boolean bl = PrintConfig.traceEnabled;

        BarcodeLookup.showConfirm(
                this.getContext(),
                new ResumeListener(this),
                new PanelDismissCallback(this),
                true,
                decodeString(36, (short) 132, (short) 1363)
        );
    }

    /**
     * Closes the window first, then runs at most one callback. With success true and no positive
     * callback, nothing runs; the negative callback is never used as a fallback.
     */
    public final void dismissAndNotify(boolean success) {
        this.dialog.dismiss();
        if (success) {
            if (this.positiveCallback != null) {
                this.positiveCallback.run();
                return;
            }
        } else if (this.negativeCallback != null) {
            this.negativeCallback.run();
        }
    }

    /**
     * Decides whether a transfer is needed. Three counts are read in turn, and each later one is
     * read only when the earlier ones were zero. Any nonzero count, or all zero while
     * PrintConfig.syncRunning is true, ends in a new task. A non-Integer result fails the cast,
     * and sneakyThrow rethrows that failure.
     */
    static void beginSync(SyncDialog2 syncDialog) {
        try {
            String firstCountQuery = decodeString(83, (short) encodedChars[192], (short) 1077);
            // The three count reads pass an identical second argument, built from the same
            // decodeString arguments each time.
            String firstCountDefault = decodeString((short) (keySeed & 0xbf), (short) 140, (short) 2358);
            Object firstCount = invokeStatic("prn.\u025f", "\u02ca", new Class<?>[]{String.class, String.class},
                    firstCountQuery, firstCountDefault);
            if (((Integer) firstCount).intValue() == 0) {
                String secondCountQuery = decodeString(83, (short) 98, (short) 1946);
                String secondCountDefault = decodeString((short) (keySeed & 0xbf), (short) 140, (short) 2358);
                Object secondCount = invokeStatic("prn.\u025f", "\u02ca", new Class<?>[]{String.class, String.class},
                        secondCountQuery, secondCountDefault);
                if (((Integer) secondCount).intValue() == 0) {
                    String thirdCountQuery = decodeString(83, (short) -encodedChars[141], (short) 805);
                    String thirdCountDefault = decodeString((short) (keySeed & 0xbf), (short) 140, (short) 2358);
                    Object thirdCount = invokeStatic("prn.\u025f", "\u02ca",
                            new Class<?>[]{String.class, String.class}, thirdCountQuery, thirdCountDefault);
                    // The all-zero shortcut is skipped while a sync is marked as running, so a new
                    // task starts instead.
                    if (((Integer) thirdCount).intValue() == 0 && !PrintConfig.syncRunning) {
                        syncDialog.messageLabel.setText(decodeString((short) (keySeed | 0x394), (short) -encodedChars[1], (short) 1461));
                        // In Auto mode nothing is shown: the window closes and the positive
                        // callback runs.
                        if (syncDialog.mode.equals(PrintConfig.AutoMode.Auto)) {
                            syncDialog.dismissAndNotify(true);
                            return;
                        }
                        // Other modes instead get a message dialog whose PositiveClickListener
                        // receives this dialog, and no task is started.
                        new MessageDialog(syncDialog.getContext(), decodeString(1010, (short) 132, (short) 746),
                                decodeString((short) (keySeed | 0x394), (short) 118, (short) 640),
                                decodeString((short) encodedChars[1217], (short) 139, (short) 1725),
                                new PositiveClickListener(syncDialog), null);
                        return;
                    }
                }
            }
            // The field is assigned before execute because runSync and runTransfer reach the task
            // through syncDialog.task. Under AsyncTask rules an instance can execute only once, so
            // each call builds a new ControllerState.
            syncDialog.task = new ControllerState(syncDialog);
            // A one-element array of PrintConfig.MessageListener. Its runtime type must stay
            // MessageListener[], or the cast in doInBackground fails.
            syncDialog.task.execute(new PrintConfig.MessageListener[]{syncDialog.syncItem});
        } catch (Throwable e) {
            // Lets the checked Throwable from invokeStatic leave without a throws clause.
            // sneakyThrow never returns, so the throw keyword only tells the compiler that this
            // path ends here.
            throw sneakyThrow(e);
        }
    }

    /**
     * Called from runSync on the background thread. It sets the bar maximum from a count, then
     * runs a fixed sequence of reflective steps, each preceded by a label message. It writes one
     * summary string built from the first row of a cursor, loads rows into BarcodeLookup, and
     * finishes with seven more single-string calls. Any failure leaves through the declared
     * Throwable, and runSync's catch blocks handle it.
     */
    static void runTransfer(SyncDialog2 syncDialog) throws Throwable {
        String countQuery = decodeString(83, (short) encodedChars[192], (short) 1525);
        String countDefault = decodeString((short) (keySeed & 0xbf), (short) 140, (short) 2358);
        Object count = invokeStatic("prn.\u025f", "\u02ca", new Class<?>[]{String.class, String.class},
                countQuery, countDefault);
        int maxPics;
        // The count's text must parse as an int; otherwise NumberFormatException. For example, a
        // count of 37 gives the bar a range of 0 to 37.
        if ((maxPics = Integer.parseInt(count.toString())) == 0) {
            // With nothing to transfer, the maximum is set to 1 so the bar isn't left with a zero
            // range. The method returns before any later step runs.
            syncDialog.progressBar.setMax(1);
            // The first slot is null, so the label is kept and only the progress slot is handled
            // by onProgressUpdate.
            syncDialog.task.publishMessages(null, decodeString((short) encodedChars[818], (short) 140, (short) 2450));
            return;
        }
        syncDialog.progressBar.setMax(maxPics);
        syncDialog.task.publishMessages(null, decodeString((short) encodedChars[497], (short) 140, (short) 2450));
        // Label-only messages have the opposite layout: text in the first slot and null in the
        // second, so the progress bar is untouched.
        syncDialog.task.publishMessages(decodeString(1015, (short) 131, (short) 247), null);
        // The five prn.z calls below each take this dialog and run strictly in the order written,
        // each announced by its own label message.
        invokeStatic("prn.z", "\u02ca", new Class<?>[]{SyncDialog2.class}, syncDialog);
        // The same key is computed again before the second step message, with the key masked by
        // 0x81 as the second argument.
        short firstStepKey = (short) (keySeed | 0x396);
        syncDialog.task.publishMessages(decodeString(firstStepKey, (short) (firstStepKey & 0x81), (short) 1724), null);
        invokeStatic("prn.z", "\u02cb", new Class<?>[]{SyncDialog2.class}, syncDialog);
        syncDialog.task.publishMessages(decodeString(1028, (short) 130, (short) 1956), null);
        invokeStatic("prn.z", "\u02cf", new Class<?>[]{SyncDialog2.class}, syncDialog);
        short secondStepKey = (short) (keySeed | 0x396);
        syncDialog.task.publishMessages(decodeString(secondStepKey, (short) (secondStepKey & 0x81), (short) 91), null);
        invokeStatic("prn.z", "\u02ce", new Class<?>[]{SyncDialog2.class}, syncDialog);
        syncDialog.task.publishMessages(decodeString((short) (encodedChars[921] - 1), (short) 130, (short) 596), null);
        invokeStatic("prn.z", "\u141d", new Class<?>[]{SyncDialog2.class}, syncDialog);
        syncDialog.task.publishMessages(decodeString(1020, (short) -encodedChars[3], (short) -encodedChars[109]), null);
        String userIDLocationQuery = decodeString(83, (short) encodedChars[29], (short) 1344);
        // The cursor comes from a one-String overload, ˎ, on the same class used for the counts.
        Cursor userIDLocationCursor = (Cursor) invokeStatic("prn.\u025f", "\u02ce", new Class<?>[]{String.class},
                userIDLocationQuery);
        // The boolean result is ignored. On an empty cursor, the getString calls below throw
        // CursorIndexOutOfBoundsException. A missing column name gives getColumnIndex -1, and
        // getString(-1) also throws.
        userIDLocationCursor.moveToFirst();
        short columnKey = (short) encodedChars[1138];
        short separatorKey = (short) -encodedChars[26];
        short labelKey = (short) encodedChars[2345];
        short lastLabelKey = (short) encodedChars[11];
        short closingKey = (short) encodedChars[128];
        short lineKey = (short) encodedChars[11];
        // Alternates fixed fragments with seven column values from the first row, then ends with
        // PrintConfig.lineBreak and one last fragment. The column names come from decodeString as
        // well.
        String userIDLocationLog = new StringBuilder(decodeString((short) -encodedChars[190], (short) encodedChars[899], (short) encodedChars[11]))
                .append(userIDLocationCursor.getString(userIDLocationCursor.getColumnIndex(decodeString(columnKey, (short) (columnKey | 0x3a), (short) 1713))))
                .append(decodeString((short) encodedChars[128], (short) 134, (short) 2358))
                .append(decodeString((short) encodedChars[11], separatorKey, (short) (separatorKey | 0x888)))
                .append(userIDLocationCursor.getString(userIDLocationCursor.getColumnIndex(decodeString(columnKey, (short) (columnKey | 0x3a), (short) 405))))
                .append(decodeString((short) encodedChars[128], (short) 134, (short) 2358))
                .append(decodeString((short) encodedChars[11], (short) encodedChars[2345], (short) 518))
                .append(userIDLocationCursor.getString(userIDLocationCursor.getColumnIndex(decodeString((short) encodedChars[1138], (short) 129, (short) 618))))
                .append(decodeString((short) encodedChars[128], (short) 134, (short) 2358))
                .append(decodeString((short) encodedChars[11], (short) encodedChars[2345], (short) 738))
                .append(userIDLocationCursor.getString(userIDLocationCursor.getColumnIndex(decodeString((short) encodedChars[1138], (short) 129, (short) (keySeed - 3)))))
                .append(decodeString((short) encodedChars[128], (short) 134, (short) 2358))
                .append(decodeString((short) encodedChars[11], labelKey, (short) (labelKey | 0xc1)))
                .append(userIDLocationCursor.getString(userIDLocationCursor.getColumnIndex(decodeString((short) encodedChars[1138], (short) 129, (short) 1355))))
                .append(decodeString((short) encodedChars[128], (short) 134, (short) 2358))
                .append(decodeString((short) encodedChars[11], (short) encodedChars[2345], (short) 1692))
                .append(userIDLocationCursor.getString(userIDLocationCursor.getColumnIndex(decodeString((short) encodedChars[1138], (short) 129, (short) 607))))
                .append(decodeString((short) encodedChars[128], (short) 134, (short) 2358))
                .append(decodeString(lastLabelKey, (short) (lastLabelKey | 0x30), (short) 2450))
                .append(userIDLocationCursor.getString(userIDLocationCursor.getColumnIndex(decodeString((short) encodedChars[1138], (short) 131, (short) 391))))
                .append(decodeString(closingKey, (short) (closingKey | 0x80), (short) (keySeed + 2)))
                .append(decodeString(lineKey, (short) (lineKey | 0x79), (short) 1975))
                .append(PrintConfig.lineBreak)
                .append(decodeString((short) encodedChars[128], (short) 140, (short) 2450)).toString();
        invokeStatic("prn.\u025f", "\u02cb", new Class<?>[]{String.class}, userIDLocationLog);
        boolean bl = PrintConfig.traceEnabled;
        // Closed only after every column value has been copied into the string above.
        userIDLocationCursor.close();
        short barcodeKey = (short) encodedChars[139];
        String barcodeQuery = decodeString(83, barcodeKey, (short) (barcodeKey | 0x321));
        Cursor barcodeCursor = (Cursor) invokeStatic("prn.\u025f", "\u02ce", new Class<?>[]{String.class}, barcodeQuery);
        // moveToNext starts before the first row, so each row is visited once and an empty cursor
        // adds nothing.
        while (barcodeCursor.moveToNext()) {
            // Column 2 becomes a Boolean by sign: for example 2 gives true, while 0 or any
            // negative value gives false.
            BarcodeLookup.setBarcode(barcodeCursor.getString(0), barcodeCursor.getString(1), Boolean.valueOf(barcodeCursor.getInt(2) > 0));
        }
        barcodeCursor.close();
        // Seven calls to the one-String overload ˊ follow, each with a single decoded argument, in
        // a fixed order.
        invokeStatic("prn.\u025f", "\u02ca", new Class<?>[]{String.class},
                decodeString((short) encodedChars[1138], (short) encodedChars[164], (short) 2110));
        invokeStatic("prn.\u025f", "\u02ca", new Class<?>[]{String.class},
                decodeString((short) encodedChars[1138], (short) encodedChars[164], (short) 382));
        short firstCleanupKey = (short) encodedChars[11];
        invokeStatic("prn.\u025f", "\u02ca", new Class<?>[]{String.class},
                decodeString((short) encodedChars[1138], firstCleanupKey, (short) (firstCleanupKey | 0x3f5)));
        invokeStatic("prn.\u025f", "\u02ca", new Class<?>[]{String.class},
                decodeString((short) encodedChars[1138], (short) encodedChars[164], (short) 2352));
        short secondCleanupKey = (short) encodedChars[11];
        invokeStatic("prn.\u025f", "\u02ca", new Class<?>[]{String.class},
                decodeString((short) encodedChars[1138], secondCleanupKey, (short) (secondCleanupKey | 0x770)));
        invokeStatic("prn.\u025f", "\u02ca", new Class<?>[]{String.class},
                decodeString((short) encodedChars[1138], (short) encodedChars[164], (short) 1212));
        short lastCleanupKey = (short) encodedChars[1138];
        invokeStatic("prn.\u025f", "\u02ca", new Class<?>[]{String.class},
                decodeString(lastCleanupKey, (short) (lastCleanupKey | 0x21), (short) 1764));
    }

    // Calls a static method of a class looked up by name and rethrows the exception the method itself threw
    private static Object invokeStatic(String className, String methodName, Class<?>[] parameterTypes, Object... args)
            throws Throwable {
        try {
            // Class lookup goes through ReflectionLoader. getMethod finds public methods only, and
            // a null receiver on invoke means the method must be static.
            return ReflectionLoader.forName(className).getMethod(methodName, parameterTypes).invoke(null, args);
        } catch (Throwable e) {
            // When invoke fails with InvocationTargetException, getCause gives the exception the
            // called method raised. If the caught exception has no cause, throw null raises a
            // NullPointerException instead.
            throw e.getCause();
        }
    }

    /**
     * Because of erasure, the cast to T does nothing at run time, so any Throwable, checked or
     * not, is thrown as it is. The RuntimeException return type lets callers write throw
     * sneakyThrow(e).
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }


    /**
     * Mutable static used in key arithmetic for several decodeString calls; changing it changes
     * every string built from it.
     */
    static int keySeed = 105;
    /**
     * Read by decodeString as a chain of differences between successive characters. Some entries
     * are also indexed directly to form decodeString arguments. Editing one entry changes every
     * string whose run passes over it, and every key taken from it.
     */
    static final short[] encodedChars = {29, -119, -22, -122, -72, -13, 1, -20, -5, 6, -14, 0, -21, 15, -11, -17, -2, -9, -7, -4,
            -4, 4, -24, 12, 30, 15, -33, -4, -24, 8, 31, -61, 9, -3, -15, 40, -72, -13, 1, -20, -5, 6, -14, 0, -21, 15,
            -11, -17, -2, -9, -7, -4, -4, 4, -24, 12, -4, -28, -1, 6, -3, -25, 9, 63, -58, 6, -3, -15, 40, -72, -13, 1,
            -20, -5, 6, -14, 0, -21, 15, -11, -17, -2, -9, -7, -4, -4, 4, -24, 12, 59, -43, -13, -13, 8, 31, -13, 1,
            -43, -15, 4, 21, -9, -7, -13, 1, -21, 9, 63, -76, -18, -3, -4, 71, -74, -17, -2, 1, -17, -2, -4, -23, 4, -6,
            74, -93, 9, -3, -19, 7, 63, -74, -17, -2, -14, -12, 0, 77, -79, -11, 72, -14, -81, 8, -13, 1, -4, -23, 78,
            -74, -17, -2, -14, -12, 0, 77, -76, -18, -3, -4, 71, -74, -17, -2, -14, 5, 1, -21, -1, 4, 59, -93, 9, -3,
            -19, 7, 63, -74, -17, -2, -4, -16, -10, 2, -9, 1, 40, 6, -5, 1, 3, -85, -9, 76, -74, -17, -2, -14, -12, 0,
            77, -52, -7, -11, 46, -79, -11, 72, -14, -81, 8, -13, 1, -4, -23, 78, -74, -17, -2, -14, -12, 0, 77, -76,
            -18, -3, -4, 71, -74, -17, -2, -14, 5, 1, -21, -1, 4, 50, -72, -13, 1, -20, -5, 6, -14, 0, -21, 15, -11,
            -17, -2, -9, -7, -4, -12, 2, -7, -11, -7, -13, 10, -23, 4, 45, 15, -33, -4, -24, 8, 31, -61, 9, -3, -15, 40,
            -72, -13, 1, -20, -5, 6, -14, 0, -21, 15, -11, -17, -2, -9, -7, -4, -12, 2, -7, -11, -7, -13, 10, -23, 4,
            11, -28, -1, 6, -3, -25, 9, 63, -58, 6, -3, -15, 40, -72, -13, 1, -20, -5, 6, -14, 0, -21, 15, -11, -17, -2,
            -9, -7, -4, -12, 2, -7, -11, -7, -13, 10, -23, 4, 74, -43, -13, -13, 8, 31, -13, -7, -13, 1, -21, 9, 63,
            -76, -18, -3, -4, 71, -74, -17, -2, -14, 2, -7, -11, -7, -13, 3, 74, -93, 9, -3, -19, 7, 63, -74, -17, -2,
            -14, -12, 0, 77, -79, -11, 72, -14, -81, 8, -13, 1, -4, -23, 78, -74, -17, -2, -14, -12, 0, 77, -76, -18,
            -3, -4, 71, -74, -17, -2, -14, 5, 1, -21, -1, 4, 59, -93, 9, -3, -19, 7, 63, -74, -17, -2, -4, -16, -10, 2,
            -9, 1, 40, 6, -5, 1, 3, -85, -9, 76, -74, -17, -2, -14, -12, 0, 77, -52, -7, -11, 46, -79, -11, 72, -14,
            -81, 8, -13, 1, -4, -23, 78, -74, -17, -2, -14, -12, 0, 77, -76, -18, -3, -4, 71, -74, -17, -2, -14, 5, 1,
            -21, -1, 4, 50, -93, 9, -3, -19, 7, 63, -72, -13, 1, -20, -5, 6, -14, 0, -21, 15, -10, 32, 16, -18, -16,
            -14, -7, -3, 2, 1042, -20, -6, -6, 8, -13, 1, -4, -23, 78, -73, -18, -12, 1, -12, 70, -8, -5, 3, -71, -24,
            77, -73, -18, -12, 1, -12, 78, -76, -18, -3, -4, 71, -71, -19, -4, 2, -17, -2, -14, 2, -7, -3, -23, 4, -6,
            -7, -13, 1, -21, 9, 63, -76, -18, -3, -4, 71, -74, -17, -2, -11, 9, -23, -14, 19, -27, 0, 11, -11, -17, -2,
            -14, 77, -93, 9, -3, -19, 7, 63, -74, -17, -2, -14, -12, 0, 77, -79, -11, 72, -14, -81, 8, -13, 1, -4, -23,
            78, -74, -17, -2, -14, -12, 0, 77, -76, -18, -3, -4, 71, -74, -17, -2, -14, 5, 1, -21, -1, 4, 59, -93, 9,
            -3, -19, 7, 63, -74, -17, -2, -4, -16, -10, 2, -9, 1, 40, 6, -5, 1, 3, -85, -9, 76, -74, -17, -2, -14, -12,
            0, 77, -52, -7, -11, 46, -79, -11, 72, -14, -81, 8, -13, 1, -4, -23, 78, -74, -17, -2, -14, -12, 0, 77, -76,
            -18, -3, -4, 71, -74, -17, -2, -14, 5, 1, -21, -1, 4, 50, -7, -13, 1, -21, 9, 63, -76, -18, -3, -4, 71, -74,
            -17, -2, -14, 5, 1, -21, -1, 4, 59, -93, 9, -3, -19, 7, 63, -74, -17, -2, -4, -16, -10, 2, -9, 1, 40, 6, -5,
            -2, -39, -4, 4, -2, -12, -1, -13, 1042, -20, -6, -6, -17, -2, -9, -7, -4, -12, 2, -7, -11, -7, -13, -7, 19,
            -27, -42, -11, 9, -16, 12, -19, 2, -72, -13, 1, -20, -5, 6, -14, 0, -21, 15, -11, -17, -2, -9, -7, -4, -12,
            2, -7, -12, 7, -23, 51, 15, -33, -4, -24, 8, 31, -61, 9, -3, -15, 40, -72, -13, 1, -20, -5, 6, -14, 0, -21,
            15, -11, -17, -2, -9, -7, -4, -12, 2, -7, -12, 7, -23, 17, -28, -1, 6, -3, -25, 9, 63, -58, 6, -3, -15, 40,
            -72, -13, 1, -20, -5, 6, -14, 0, -21, 15, -11, -17, -2, -9, -7, -4, -12, 2, -7, -12, 7, -23, 80, -43, -13,
            -13, 8, 31, -13, -42, 6, 1034, -1050, -16, -2, -15, 1, 1, -14, -11, 1052, -1056, -10, -1, -15, -2, 1048,
            -1064, -4, -21, 24, -7, -4, 1034, -1050, -2, 1034, -1047, -31, 16, -7, 1039, -1050, -16, 6, -30, 4, -14, 13,
            -14, 1047, -1061, -7, 5, -5, -10, 1042, -1050, -2, 1034, -1061, -7, -4, 4, -28, 9, -1, -8, -16, 7, 1025,
            -17, -2, -1, -21, 1, -7, -4, 8, -13, 1, -4, -23, 78, -73, -18, -12, 1, -12, 70, -8, -5, 3, -71, -24, 77,
            -73, -18, -12, 1, -12, 78, -76, -18, -3, -4, 71, -74, -17, -2, -14, 5, 1, -21, -1, 4, 59, -93, 9, -3, -19,
            7, 63, -74, -17, -2, -4, -16, -10, 2, -9, 1, 69, -79, -11, 72, -14, -15, -5, -2, -11, 2, -56, 13, 6, 1034,
            -1050, -2, -19, -6, -1, 1042, -1053, 1, 1034, -1064, -4, 10, -19, -10, -9, 9, -17, -93, 9, -3, -19, 7, 63,
            -72, -13, 1, -10, -9, -16, 2, 4, -17, 7, -10, 61, -79, -11, 72, -14, -81, 8, -13, 1, -4, -23, 78, -72, -13,
            1, -10, -9, -16, 2, 4, -17, 7, -10, 61, -76, -18, -3, -4, 71, -72, -13, 1, -23, -7, 13, -25, 5, -12, -5, 72,
            -93, 9, -3, -19, 7, 63, -72, -13, 1, -23, -7, 13, -25, 5, -12, -5, 9, -10, 32, 16, -17, -2, -14, 2, -7, -3,
            -23, 4, -17, -2, -9, -7, -4, 3, -17, -2, -4, -23, 4, 8, -13, 1, -4, -23, 78, -74, -17, -2, -14, -12, 0, 65,
            -62, -17, -2, -9, -7, -4, -12, 2, -7, -11, -7, -13, -7, 19, -27, 68, -62, -17, -2, -9, -7, -4, -12, 2, -7,
            -11, -7, -13, 10, -23, 4, 62, -62, -17, -2, -9, -7, -4, -12, 2, -7, -3, -23, 4, 62, -62, -17, -2, -9, -7,
            -4, -12, 2, -7, -12, 7, -23, 68, -62, -17, -2, -9, -7, -4, -9, 9, -23, -14, 19, -27, 68, -62, -17, -2, -9,
            -7, -4, 3, -17, -2, -4, -23, 4, 62, -62, -17, -2, -9, -7, -4, -4, 4, -24, 12, 47, -62, -17, -2, -1, -21, 1,
            -7, -4, 71, -76, -18, -3, -4, 71, -74, -17, -2, -14, -12, 0, 11, -5, -24, 8, -7, -13, 1, -21, 9, 63, -76,
            -18, -3, -4, 71, -74, -17, -2, -14, 2, -7, -12, 7, -23, 0, 74, -93, 9, -3, -19, 7, 63, -74, -17, -2, -14,
            -12, 0, 77, -79, -11, 72, -14, -81, 8, -13, 1, -4, -23, 78, -74, -17, -2, -14, -12, 0, 77, -76, -18, -3, -4,
            71, -74, -17, -2, -14, 5, 1, -21, -1, 4, 59, -93, 9, -3, -19, 7, 63, -74, -17, -2, -4, -16, -10, 2, -9, 1,
            40, 6, -5, 1, 3, -85, -9, 76, -74, -17, -2, -14, -12, 0, 77, -52, -7, -11, 46, -79, -11, 72, -14, -81, 8,
            -13, 1, -4, -23, 78, -74, -17, -2, -14, -12, 0, 77, -76, -18, -3, -4, 71, -74, -17, -2, -14, 5, 1, -21, -1,
            4, 50, 8, -13, 1, -4, -23, 78, -73, -18, -12, 1, -12, 70, -8, -5, 3, -71, -24, 77, -73, -18, -12, 1, -12,
            78, -76, -18, -3, -4, 71, -74, -17, -2, -14, 5, 1, -21, -1, 4, 59, -93, 9, -3, -19, 7, 63, -74, -17, -2, -4,
            -16, -10, 2, -9, 1, 69, -79, -11, 72, -14, -15, -1, -11, -5, 1, -7, -13, 1, -21, 9, 63, -76, -18, -3, -4,
            71, -74, -17, -2, -14, 2, -7, -3, -23, 4, -6, 11, -23, 9, -23, -8, 78, -93, 9, -3, -19, 7, 63, -74, -17, -2,
            -14, -12, 0, 77, -79, -11, 72, -14, -81, 8, -13, 1, -4, -23, 78, -74, -17, -2, -14, -12, 0, 77, -76, -18,
            -3, -4, 71, -74, -17, -2, -14, 5, 1, -21, -1, 4, 59, -93, 9, -3, -19, 7, 63, -74, -17, -2, -4, -16, -10, 2,
            -9, 1, 40, 6, -5, 1, 3, -85, -9, 76, -74, -17, -2, -14, -12, 0, 77, -52, -7, -11, 46, -79, -11, 72, -14,
            -81, 8, -13, 1, -4, -23, 78, -74, -17, -2, -14, -12, 0, 77, -76, -18, -3, -4, 71, -74, -17, -2, -14, 5, 1,
            -21, -1, 4, 50, 8, -13, 1, -4, -23, 78, -74, -17, -2, -15, -11, 3, 5, 51, -62, -17, -2, -14, -12, 0, 65,
            -62, -17, -2, -4, -16, 12, -19, -13, 3, -3, -15, 11, -19, 72, -76, -18, -3, -4, 71, -74, -17, -2, -14, 5, 1,
            -21, -1, 4, 59, -93, 9, -3, -19, 7, 63, -74, -17, -2, -4, -16, -10, 2, -9, 1, 40, 6, -5, 8, -13, 1, -4, -23,
            78, -73, -18, -12, 1, -12, 70, -8, -5, 3, -71, -24, 77, -73, -18, -12, 1, -12, 78, -76, -18, -3, -4, 71,
            -77, -11, -9, 5, -17, -2, -14, 5, 1, -21, -1, 4, 59, -93, 9, -3, -19, 7, 63, -74, -17, -2, -4, -16, -10, 2,
            -9, 1, 40, 6, -49, -1, -10, 6, -19, -1, -3, 1038, -72, -13, 1, -20, -5, 6, -14, 0, -21, 15, -11, -17, -2,
            -9, -7, -4, -9, 9, -23, -14, 19, -27, 51, 15, -33, -4, -24, 8, 31, -61, 9, -3, -15, 40, -72, -13, 1, -20,
            -5, 6, -14, 0, -21, 15, -11, -17, -2, -9, -7, -4, -9, 9, -23, -14, 19, -27, 17, -28, -1, 6, -3, -25, 9, 63,
            -58, 6, -3, -15, 40, -72, -13, 1, -20, -5, 6, -14, 0, -21, 15, -11, -17, -2, -9, -7, -4, -9, 9, -23, -14,
            19, -27, 80, -43, -13, -13, 8, 31, -13, -56, 13, 6, 1034, -1050, -2, -19, -6, -1, 1042, -1053, 1, 1034,
            -1064, -4, 10, -19, -10, -9, 9, -17, 1049, -17, -2, -9, -7, -4, -12, 2, -7, -3, -23, 4, -17, -2, -9, -7, -4,
            -12, 2, -7, -12, 7, -23, -27, -3, -12, -5, -7, -6, 1042, -20, -6, -6, 8, -13, 1, -4, -23, 78, -73, -18, -12,
            1, -12, 70, -8, -5, 3, -71, -24, 77, -74, -17, -2, 2, -18, -12, 1, -12, 78, -76, -18, -3, -4, 71, -74, -17,
            -2, -14, 5, 1, -21, -1, 4, 59, -93, 9, -3, -19, 7, 63, -74, -17, -2, -4, -16, -10, 2, -9, 1, 69, -79, -11,
            72, -14, -16, 0, -13, 1, -14, 5, -72, -13, 1, -20, -5, 6, -14, 0, -21, 15, -11, -17, -2, -9, -7, -4, -12, 2,
            -7, -3, -23, 4, 45, 15, -33, -4, -24, 8, 31, -61, 9, -3, -15, 40, -72, -13, 1, -20, -5, 6, -14, 0, -21, 15,
            -11, -17, -2, -9, -7, -4, -12, 2, -7, -3, -23, 4, 11, -28, -1, 6, -3, -25, 9, 63, -58, 6, -3, -15, 40, -72,
            -13, 1, -20, -5, 6, -14, 0, -21, 15, -11, -17, -2, -9, -7, -4, -12, 2, -7, -3, -23, 4, 74, -43, -13, -13, 8,
            31, -13, -8, -71, -19, 4, 62, -74, -17, -2, -1, -21, 1, -7, -4, 43, 15, -17, -2, -9, -7, -4, -12, 2, -7,
            -11, -7, -13, 10, -23, 4, -17, -2, -9, -7, -4, -4, 4, -24, 12, -7, -13, 1, -21, 9, 63, -76, -18, -3, -4, 71,
            -74, -17, -2, -14, 2, -7, -3, -23, 4, -6, 74, -93, 9, -3, -19, 7, 63, -74, -17, -2, -14, -12, 0, 77, -79,
            -11, 72, -14, -81, 8, -13, 1, -4, -23, 78, -74, -17, -2, -14, -12, 0, 77, -76, -18, -3, -4, 71, -74, -17,
            -2, -14, 5, 1, -21, -1, 4, 59, -93, 9, -3, -19, 7, 63, -74, -17, -2, -4, -16, -10, 2, -9, 1, 40, 6, -5, 1,
            3, -85, -9, 76, -74, -17, -2, -14, -12, 0, 77, -52, -7, -11, 46, -79, -11, 72, -14, -81, 8, -13, 1, -4, -23,
            78, -74, -17, -2, -14, -12, 0, 77, -76, -18, -3, -4, 71, -74, -17, -2, -14, 5, 1, -21, -1, 4, 50, -31, -37,
            23, -14, -4, 1042, -20, -6, -6, -42, 6, 1034, -72, -13, 1, -20, -5, 6, -14, 0, -21, 15, -11, -17, -2, -9,
            -7, -4, 3, -17, -2, -4, -23, 4, 45, 15, -33, -4, -24, 8, 31, -61, 9, -3, -15, 40, -72, -13, 1, -20, -5, 6,
            -14, 0, -21, 15, -11, -17, -2, -9, -7, -4, 3, -17, -2, -4, -23, 4, 11, -28, -1, 6, -3, -25, 9, 63, -58, 6,
            -3, -15, 40, -72, -13, 1, -20, -5, 6, -14, 0, -21, 15, -11, -17, -2, -9, -7, -4, 3, -17, -2, -4, -23, 4, 74,
            -43, -13, -13, 8, 31, -13, -1, 6, -3, -25, 9, 63, -72, -13, 1, -10, -9, -16, 2, 4, -17, 70, -89, 8, -21, 78,
            -74, -17, -2, -1, -21, 1, -7, -4, 42, 16, 1, -43, -15, 4, 21, -17, -2, -9, -7, -4, -9, 9, -23, -14, 19, -27,
            -34, 5, -31, 19, -19, -1, -29, 1065, -20, -6, -6, -1050, -16, -2, -15, 1, 1, -14, -11, 12, 1034, -1056, -10,
            0, -16, -2, 1048, -1064, -4, -21, 24, -7, -4, 1034, -1050, -2, 1034, -1047, -31, 16, -28, 2, 1052, -1050,
            -16, 6, -30, 4, -14, 13, -14, -1, 1042, -1061, -7, 5, -5, -10, 1042, -1050, -2, 1034, -1061, -7, -4, 4, -28,
            9, -1, -8, -16, 7, 1025, -40, -3, -26, 1053, 6, -1054, -5, -22, 17, -16, 4, -15, -15, 7, 1039, -20, -6, -6,
            -1, 6, -3, -25, 9, 63, -72, -13, 1, -20, -5, 6, -14, 0, -21, 78, -89, 8, -21, 78, -72, -13, 1, -20, -5, 6,
            -14, 0, -21, 15, -11, -17, -2, -9, -7, -4, -12, 2, -7, -11, -7, -13, -7, 19, -27, 51, 15, -33, -4, -24, 8,
            31, -61, 9, -3, -15, 40, -72, -13, 1, -20, -5, 6, -14, 0, -21, 15, -11, -17, -2, -9, -7, -4, -12, 2, -7,
            -11, -7, -13, -7, 19, -27, 17, -28, -1, 6, -3, -25, 9, 63, -58, 6, -3, -15, 40, -72, -13, 1, -20, -5, 6,
            -14, 0, -21, 15, -11, -17, -2, -9, -7, -4, -12, 2, -7, -11, -7, -13, -7, 19, -27, 80, -43, -13, -13, 8, 31,
            -13};

    // Builds a string from the encoded character table
    static String decodeString(int adjustment, short retMask, short startIndex) {
        // The first character's code is the adjustment plus 32.
        int i2 = adjustment + 32;
        short[] sArr = encodedChars;
        // Result length is 141 minus retMask; for example, 131 gives ten characters. A value of
        // exactly 141 makes a zero-length array, and cArr[0] then throws
        // ArrayIndexOutOfBoundsException. Larger values throw NegativeArraySizeException.
        int i3 = 141 - retMask;
        // Start position in the table, counted back from 2453. The first difference actually read
        // is one past it.
        int i4 = 2453 - startIndex;
        int i5 = 0;
        char[] cArr = new char[i3];
        int i6 = i3 - 1;
        while (true) {
            // The char cast keeps only the low 16 bits, so a negative running total wraps around
            // instead of failing.
            cArr[i5] = (char) i2;
            // Incremented before the end check, so a string of length n reads n-1 table entries,
            // starting at 2454 minus startIndex.
            i4++;
            if (i5 == i6) {
                // intern returns the single shared instance for equal text, so repeated calls with
                // the same arguments give the same String object.
                return new String(cArr).intern();
            }
            i5++;
            // Next character = previous code minus the table entry minus 6. For example, previous
            // 100 and entry -10 give 104.
            i2 = (i2 + (-sArr[i4])) - 6;
        }
    }


    /**
     * Background half of the dialog: onPreExecute locks the buttons, runSync does the work and
     * returns 0, 2 or 5, onProgressUpdate applies messages, and onPostExecute picks the follow-up.
     * As an inner class it holds the enclosing dialog in owner. Its own encodedChars and
     * decodeString hide the outer ones by name, so every decodeString call in here uses this
     * class's table and formula.
     */
    public abstract class SyncTask extends AsyncTask {
        /**
         * Separate difference table for this class's decodeString. Entries are also indexed
         * directly as key arguments, so edits shift both the text and the keys.
         */
        private static final short[] encodedChars = {21, 111, 42, 109, 9, -12, 2, -3, -22, 79, -40, -23, -2, -5, 8, -14, -11, -16,
                22, -2, -24, 10, 9, -12, 2, -3, -22, 79, -87, -2, -11, 2, 5, 55, -80, -7, 3, 64, -64, -17, -4, -13, 12,
                -18, -7, 16, -28, 16, -16, -14, -4, 14, 52, -65, -16, -1, 3, -7, -14, 61, -59, -12, 2, -25, 16, -16,
                -14, -4, 6, 5, -9, 50, -39, -12, 4, -5, 30, -5, -8, -11, 4, 4, -75, -17, -2, -3, 72, -73, -16, -1, -10,
                10, -22, 11, -12, -8, 71, -92, 10, -2, -18, 8, 64, -71, -12, 2, -19, 10, -22, -2, 8, -13, 6, -9, 33, 17,
                9, -12, 2, -3, -22, 79, -15, 5, -75, -17, -2, -3, 72, -71, -12, 2, -19, -4, 7, -13, 1, -20, 16, -26, -3,
                12, -18, -10, 8, -4, -18, 14, -22, -7, 8, -16, 6, -1, -22, 69, -4, -41, 3, 5, -12, 2, -18, 1048, -1063,
                -3, 11, -18, -9, -8, 10, -16, 1051, -6, -5, -5, -35, 12, -18, -10, 8, -4, -18, 30, -43, -4, 16, 21, -56,
                16, -7, -16, -9, 6, -11, -4, -61, 14, -11, 0, -7, -8, 8, 1035, -1048, -18, 6, -24, 9, 5, 1035, -1060,
                -6, 3, 1043, -1063, -3, 11, -18, -9, -8, 10, -16, 11, 1034, -38, -3, -3, 2, -13, 3, -13, 0, 1043, -1055,
                -9, 5, -15, 7, -8, 1040, -1059, -9, 1053, -1058, -6, -3, 2, -13, -2, -6, 6, -23, -6, -2, 3, -10, 0, -49,
                9, -14, 5, 24, -7, 0, 7, -2, -24, 10, 64, -88, -11, 1, 15, -15, -10, 3, -14, 74, -88, 9, -20, 79, -89,
                -3, 12, -18, -10, 8, -4, -18, 9, -2, -24, 10, 35, 17, -1, -39, -2, -25, 1054, 7, -1060, -6, -3, 7, -8,
                -16, 6, -18, 8, 1040, -1047, -3, -29, 11, -15, 8, 1040, -1058, 8, -16, -2, -20, 5, 0, 1043, -1057, -7,
                8, -12, -8, -7, 0, 1043, -1047, -19, -15, 14, -8, -3, 1043, -1053, -8, -2, 1043, -1047, -29, 19, -8, -4,
                -6, -13, 0, 1043, -1056, -2, 1043, -1062, 12, 1035, -1055, -9, -7, 6, -10, -13, 0, -6, 1049, -1045, -9,
                -17, 6, -17, 1052, -1053, 1043, -1060, -4, -7, -7, 1053, -1052, 2, 1035, -1047, -19, -15, 14, -8, 5,
                1035, -1062, -14, 4, 1052, -1062, -14, 5, 9, -29, 5, 11, 1034, 9, -12, 2, -3, -22, 79, -71, -12, 2, -18,
                8, -13, -12, -6, -12, 11, -22, 5, 12, -9, 62, -75, -17, -2, -3, 72, -73, -16, -1, -13, -11, 1, 12, -4,
                -23, 9, -22, -29, 5, 4, 0, -3, -18, 3, 1026, -5, -5, 0, 7, -2, -24, 10, 64, -71, -12, 2, -10, -13, -5,
                6, 63, -88, 9, -20, 79, -73, -16, -1, -11, -6, -12, 9, -9, -2, 42, 0, 7, -2, -24, 10, 64, -88, -11, 1,
                15, -15, -10, 3, -14, 74, -88, 9, -20, 79, -89, -3, 12, -18, -10, 8, -4, -18, -2, -11, -4, 50, 7, 0, 7,
                -2, -24, 10, 64, -88, -11, 1, 15, -15, -10, 3, -14, 74, -88, 9, -20, 79, -89, -3, 12, -18, -10, 8, -4,
                -18, -2, -11, -4, 50, 8, 0, 7, -2, -24, 10, 64, -73, -16, -1, -13, -11, 1, 12, -4, -23, 9, 64, -88, 9,
                -20, 79, -73, -16, -1, -10, 10, -22, 11, -12, -8, 8, -10, -16, -1, 3, -7, -14, 44, -36, -21, 1, -9, 5,
                -15, 7, -8, -38, -3, 7, -8, -16, 6, -13, 0, 1043, -1060, -6, -3, 5, -1, -11, 0, -12, -16, -1, -11, -6,
                -12, 9, -9, -2, 9, -12, 2, -3, -22, 79, -71, -12, 2, -19, 10, -22, -2, 8, -13, 6, -9, 62, -75, -17, -2,
                -3, 72, -73, -16, -1, -13, -11, 1, 12, -4, -23, 9, -48, 0, -9, 7, -18, 0, -2, 1039, 2, -70, -18, 5, 63,
                -86, -6, -12, 1, -6, 14, -24, -6, -3, 49, 17, -51, -30, 25, -39, -2, 7, -7, -19, -5, 9, -4, 56, 2, -70,
                -18, 5, 63, -83, -6, -10, 79, -73, -16, -1, -3, -15, 13, -18, -12, 4, -2, -14, 12, -18, 64, 4, -76, -16,
                -2, -11, 0, 75, -71, -28, 84, -71, -12, 2, -10, -13, -5, 6, 0, -9, -35, 12, -18, -10, 8, -4, -18, 30,
                -43, -4, 16, 7, -3, 0, 9, -12, 2, -3, -22, 79, -89, -3, 12, -18, -10, 8, -4, -18, 4, -10, 73, -75, -17,
                -2, -3, 72, -88, -11, 1, 15, -15, -10, 3, -14, 9, -12, 2, -3, -22, 79, -88, -7, 3, 64, -64, -17, 9, -16,
                2, -19, 11, -7, 56, -65, -16, -1, -5, -9, -2, -8, -9, 0, -4, 3, -1, 48, -9, 2, -5, 4, -70, -23, 78, -73,
                -16, -1, -11, -6, -12, 9, -9, -2, 59, -59, -12, 2, -10, -13, -5, 6, 0, -9, 62, -75, -17, -2, -3, 72,
                -76, -10, -8, 6, -16, -1, -13, 3, -6, -10, -6, -12, 4, 75, -92, 10, -2, -18, 8, 64, -73, -16, -1, -13,
                -11, 1, 78, -78, -10, 73, -13, -80, 9, -12, 2, -3, -22, 79, -73, -16, -1, -13, -11, 1, 78, -75, -17, -2,
                -3, 72, -76, -10, -8, 6, -16, -1, -13, 6, 2, -20, 0, 5, 60, -92, 10, -2, -18, 8, 64, -73, -16, -1, -14,
                -10, 4, 6, 35, 17, -34, -16, -1, -13, 3, -6, -10, -6, -12, 11, -22, 5, 36, 2, -70, -18, 5, 63, -71, -12,
                2, -18, 8, -13, 6, -9, 33, 17, -41, 3, 5, -12, 2, -18, 1048, -1063, -3, 11, -18, -9, -8, 10, -16, 1050,
                -14, -8, 46, -1055, -9, -5, -7, 7, -9, -10, 8, -23, 5, -35, 11, -18, -9, -8, 10, -16, -15, 3, 1053,
                -1058, 3, 1040, -1050, 1040, -1053, -4, 0, -29, 5, -13, 14, -13, 1047, -4, -1025, -39, -2, -25, 1054, 7,
                -1059, 8, -17, -6, 7, -8, -18, 8, 1040, -1060, -6, -3, 6, -18, 11, -17, 7, -23, 13, 1023, 7, -1062, 1,
                1, -4, 1039, -1055, -9, 4, -18, -1, 1049, -1060, -4, 7, -21, -1, -7, 6, -18, 8, 1040, -1052, 2, -21, 6,
                -6, -3, -1, -18, 3, -18, -1, 1048, -48, -9, -1, 7, -17, 1048, -7, -25, -28, -40, 6, -16, 7, -8, 1040,
                -1058, 8, 1035, -1048, -18, 6, -24, 9, -3, -12, 2, -10, -13, -5, 6, 0, -9, -39, -2, -25, 1054, 7, -1059,
                -6, 2, -15, 13, -14, -14, 8, 1040, -1059, -9, 0, -6, 7, -17, 1035, -29, -10, -9, -7, 6, -10, -13, 0, 8,
                1035, -1047, -8, -16, -6, 4, -28, 1065, -50, -11, 3, -2, -13, 11, -18, 0, 1043, -1060, -6, -3, 5, -1,
                -11, 0, -12, -35, 11, -18, -9, -8, 10, -16, 11, 1035, -1060, -6, 6, -12, -1, -10, 8, 1035, -1064, -3,
                -3, 5, -24, 6, -6, 1035, -24, -17, -6, 7, -34, 24, -3, -18, 3, 1039, -61, 14, -11, 0, -7, -8, 8, 1035,
                -1048, -18, 6, -24, 9, 5, 1035, -1060, -6, 3, 1043, -1059, 8, -17, -6, 7, -34, 24, -3, -18, 3, 1039,
                -16, -9, -1, 7, -17, 1017, -6, -5, -5, -55, 14, 7, 1035, -1047, -19, -15, 14, -8, 5, 1035, -1062, -14,
                4, 1052, -1062, -14, 5, 9, -29, 5, 11, 1034, 9, -12, 2, -3, -22, 79, -15, 5, -75, -17, -2, -3, 72, -71,
                -12, 2, -19, -4, 7, -13, 1, -20, 16, -26, -3, 12, -18, -10, 8, -4, -18, 14, -12, -8, -10, 0, -15, 6, 59,
                -4, 15, -19, 0, -6, -36, 7, -21, -1, -7, 6, -13, 1048, -1059, -6, 2, -15, 1039, -92, 10, -2, -18, 8, 64,
                -71, -12, 2, -10, -13, -5, 6, 0, -9, 33, 17};
        /**
         * Mutable static used in a few key computations in onPostExecute and runSync.
         */
        private static int keyOffset = 53;
        /**
         * Set once in the constructor to the enclosing dialog; every UI update goes through it.
         */
        SyncDialog2 owner;

        private String message = "";
        private String errorMessage = "";
        /**
         * Holds the value from the pending check in runSync. Case 2 of onPostExecute shows its
         * text.
         */
        private Object result = null;
        /**
         * Set true only at the end of the full success path. Both catch blocks also return 0, so
         * onPostExecute uses this flag to tell success from a caught failure.
         */
        private boolean completed = false;
        /**
         * Read in onPostExecute: when true after a non-Manual success, a further SyncDialog is
         * opened in AutoFullTransfer mode.
         */
        boolean hasData = false;
        private boolean updated = false;
        /**
         * Runs on the UI thread before the background work. It disables both buttons even when the
         * button bar is hidden.
         */
        @Override
        protected void onPreExecute() {
            this.owner.okButton.setIsEnabled(false);
            this.owner.cancelButton.setIsEnabled(false);
            this.owner.messageLabel.setText(decodeString((short) -encodedChars[995], (short) 854, (short) encodedChars[93]));
            super.onPreExecute();
        }

        public SyncTask() {
            this.owner = SyncDialog2.this;
        }

        /**
         * The varargs array is the one passed to execute. The cast succeeds only because beginSync
         * passes a real MessageListener array.
         */
        @Override
        protected Object doInBackground(Object... objects) {
            return runSync((PrintConfig.MessageListener[]) objects);
        }

        /**
         * Returns 5 if the first check fails, 2 if the pending-value check finds something, and 0
         * otherwise. A 0 can mean success or a caught exception. Any Throwable that isn't an
         * Exception falls through to the outer catch and is rethrown unchanged.
         */
        private Integer runSync(PrintConfig.MessageListener... listeners) {
            try {
                // An empty array would throw here before any step runs.
                PrintConfig.MessageListener _syncItem = listeners[0];
                // The Boolean result is unboxed, so a null return would throw
                // NullPointerException.
                boolean connected = (Boolean) invokeStatic("prn.\uff89", "\u02cb",
                        new Class<?>[]{boolean.class, PrintConfig.MessageListener.class}, true, _syncItem);
                if (!connected) {
                    // Nothing else has run at this point, so onPostExecute reads the reasons from
                    // static fields of prn.ﾉ.
                    return 5;
                }
                try {
                    String pendingQuery = new StringBuilder(decodeString((short) -encodedChars[690], (short) 1180, (short) -encodedChars[157])).append(PrintConfig.lineBreak).append(decodeString((short) encodedChars[134], (short) encodedChars[240], (short) encodedChars[14])).toString();
                    this.result = invokeStatic("prn.\u025f", "\u02cb", new Class<?>[]{String.class, String.class}, pendingQuery, null);
                    // A non-null value stops the sync before the backup. Every return after the
                    // connection check, this one included, is preceded by the zero-argument ˏ call
                    // on prn.ﾉ.
                    if (this.result != null) {
                        invokeStatic("prn.\uff89", "\u02cf", new Class<?>[0]);
                        return 2;
                    }
                    // Each step message has the label text in the first slot and the same second
                    // slot, built from identical decodeString arguments each time.
                    this.owner.task.publishProgress(new String[]{decodeString((short) 1019, (short) 232, (short) encodedChars[273]), decodeString((short) encodedChars[45], (short) (encodedChars[45] | 0x48c), (short) encodedChars[199])});
                    // The backup runs before any of the four prn.z calls that follow.
                    SettingsLoader.backupDatabase();
                    this.owner.task.publishProgress(new String[]{decodeString((short) -encodedChars[72], (short) 339, (short) encodedChars[699]), decodeString((short) encodedChars[45], (short) (encodedChars[45] | 0x48c), (short) encodedChars[199])});
                    // These zero-argument prn.z overloads run in the order ˋ, ˊ, ˎ, ˏ. They differ
                    // from the SyncDialog2 overloads used in runTransfer.
                    invokeStatic("prn.z", "\u02cb", new Class<?>[0]);
                    this.owner.task.publishProgress(new String[]{decodeString((short) 1009, (short) 713, (short) encodedChars[14]), decodeString((short) encodedChars[45], (short) (encodedChars[45] | 0x48c), (short) encodedChars[199])});
                    invokeStatic("prn.z", "\u02ca", new Class<?>[0]);
                    this.owner.task.publishProgress(new String[]{decodeString((short) 1008, (short) 171, (short) encodedChars[115]), decodeString((short) encodedChars[45], (short) (encodedChars[45] | 0x48c), (short) encodedChars[199])});
                    invokeStatic("prn.z", "\u02ce", new Class<?>[0]);
                    this.owner.task.publishProgress(new String[]{decodeString((short) encodedChars[1020], (short) (encodedChars[1020] & 0xec1), (short) encodedChars[115]), decodeString((short) encodedChars[45], (short) (encodedChars[45] | 0x48c), (short) encodedChars[199])});
                    invokeStatic("prn.z", "\u02cf", new Class<?>[0]);
                    this.owner.task.publishProgress(new String[]{decodeString((short) encodedChars[1020], (short) 1071, (short) (encodedChars[76] + 1)), decodeString((short) encodedChars[45], (short) (encodedChars[45] | 0x48c), (short) encodedChars[199])});
                    // Unboxed from the reflective result, so null would throw.
                    this.hasData = (Boolean) invokeStatic("prn.z", "\u02ca", new Class<?>[]{PrintConfig.MessageListener.class}, this.owner.syncItem);
                    // beginSync reads this flag. It is set back to false near the end of the
                    // success path, after the closing calls.
                    PrintConfig.syncRunning = true;
                    String oldCommands = decodeString((short) -encodedChars[690], (short) 555, (short) encodedChars[76]);
                    String val = decodeString((short) -encodedChars[913], (short) 1180, (short) encodedChars[199]);
                    // Boolean.valueOf on the text gives true only for "true" in any letter case;
                    // anything else gives false.
                    this.updated = Boolean.valueOf(invokeStatic("prn.\u025f", "\u02ca", new Class<?>[]{String.class, String.class}, oldCommands, val).toString());
                    String sql = decodeString((short) (encodedChars[717] + 1), (short) 815, (short) 32);
                    invokeStatic("prn.\u025f", "\u02ca", new Class<?>[]{String.class}, sql);
                    // The value read below is placed between a fixed prefix and suffix. A null
                    // value would throw on toString.
                    StringBuilder dateBuilder = new StringBuilder(decodeString((short) (encodedChars[717] + 1), (short) 1032, (short) encodedChars[114]));
                    String dateQuery = decodeString((short) -encodedChars[690], (short) 1292, (short) -encodedChars[43]);
                    String dateDefault = decodeString((short) -encodedChars[673], (short) (-encodedChars[673] | 0x440), (short) encodedChars[199]);
                    Object dateValue = invokeStatic("prn.\u025f", "\u02cb", new Class<?>[]{String.class, String.class}, dateQuery, dateDefault);
                    String dateSql = dateBuilder.append(dateValue.toString()).append(decodeString((short) encodedChars[134], (short) 1274, (short) encodedChars[199])).toString();
                    invokeStatic("prn.\u025f", "\u02ca", new Class<?>[]{String.class}, dateSql);
                    // runTransfer runs here, after the steps above, on this background thread; its
                    // own progress messages go through publishMessages.
                    SyncDialog2.runTransfer(this.owner);
                    // Only when PrintConfig.refreshNeeded is set are the rows below replayed and
                    // the current form's caches reset.
                    if (PrintConfig.refreshNeeded) {
                        String updateUpdated = decodeString((short) -encodedChars[690], (short) 890, (short) encodedChars[925]);
                        String transactionIDLeft = decodeString((short) -encodedChars[673], (short) (-encodedChars[673] | 0x440), (short) encodedChars[199]);
                        updateUpdated = invokeStatic("prn.\u025f", "\u02ca", new Class<?>[]{String.class, String.class}, updateUpdated, transactionIDLeft).toString();
                        updateUpdated = new StringBuilder(decodeString((short) -encodedChars[690], (short) 525, (short) 170)).append(updateUpdated).append(decodeString((short) encodedChars[134], (short) (encodedChars[134] | 0x278), (short) -encodedChars[658])).toString();
                        // This single-String overload returns a java.sql.ResultSet, which is
                        // walked row by row and then closed.
                        ResultSet tableSet = (ResultSet) invokeStatic("prn.\u025f", "\u02cf", new Class<?>[]{String.class}, updateUpdated);
                        while (tableSet.next()) {
                            // The double column is appended as Java renders a double, so a value
                            // of 12 appears as "12.0".
                            String rowSql = new StringBuilder(decodeString((short) (encodedChars[717] + 1), (short) 843, (short) -encodedChars[46])).append(tableSet.getDouble(decodeString((short) (encodedChars[155] - 1), (short) 688, (short) encodedChars[14]))).append(decodeString((short) encodedChars[199], (short) encodedChars[199], (short) encodedChars[115])).append(tableSet.getString(decodeString((short) 66, (short) 217, (short) encodedChars[14]))).append(decodeString((short) encodedChars[134], (short) 1274, (short) encodedChars[199])).toString();
                            invokeStatic("prn.\u025f", "\u02ca", new Class<?>[]{String.class}, rowSql);
                        }
                        tableSet.close();
                        // Runs after the replay loop and before the current form is reset.
                        invokeStatic("prn.\u4e28", "\u02ca", new Class<?>[]{PrintConfig.MessageListener.class}, this.owner.syncItem);
                        // Only a BaseFormActivity has its loaded flags cleared and cachedData
                        // dropped. A null or other currentForm is left as it is.
                        if (MainForm.instance.currentForm instanceof BaseFormActivity) {
                            ((BaseFormActivity) MainForm.instance.currentForm).headerLoaded = false;
                            ((BaseFormActivity) MainForm.instance.currentForm).linesLoaded = false;
                            ((BaseFormActivity) MainForm.instance.currentForm).detailsLoaded = false;
                            ((BaseFormActivity) MainForm.instance.currentForm).lookupsLoaded = false;
                            ((BaseFormActivity) MainForm.instance.currentForm).filterLoaded = false;
                            ((BaseFormActivity) MainForm.instance.currentForm).cachedData = null;
                        }
                    }
                    String oldDate = decodeString((short) -encodedChars[690], (short) 680, (short) encodedChars[114]);
                    String oldDateLeft = decodeString((short) -encodedChars[673], (short) (-encodedChars[673] | 0x440), (short) encodedChars[199]);
                    oldDate = invokeStatic("prn.\u025f", "\u02ca", new Class<?>[]{String.class, String.class}, oldDate, oldDateLeft).toString();
                    // An empty value skips the lookup and the statement built from it.
                    if (!oldDate.isEmpty()) {
                        oldDate = new StringBuilder(decodeString((short) -encodedChars[690], (short) 1274, (short) 94)).append(oldDate).append(decodeString((short) encodedChars[134], (short) 1274, (short) encodedChars[199])).toString();
                        String oldDateDefault = decodeString((short) encodedChars[959], (short) 1139, (short) encodedChars[199]);
                        oldDate = invokeStatic("prn.\u025f", "\u02cb", new Class<?>[]{String.class, String.class}, oldDate, oldDateDefault).toString();
                        // The looked-up text must parse as a double. Otherwise
                        // NumberFormatException is caught by the Exception branch, which gives
                        // code 0 with completed false.
                        double d = Double.valueOf(oldDate);
                        // Appended as a double, so "3" becomes "3.0" in the built string.
                        oldDate = new StringBuilder(decodeString((short) (encodedChars[717] + 1), (short) 751, (short) -encodedChars[225])).append(d).toString();
                        invokeStatic("prn.\u025f", "\u02ca", new Class<?>[]{String.class}, oldDate);
                    }
                    // Built with PrintConfig.lineBreak between two fragments and passed to the
                    // one-String ˋ overload.
                    oldDate = new StringBuilder(decodeString((short) -encodedChars[690], (short) (keyOffset + 4), (short) -encodedChars[10])).append(PrintConfig.lineBreak).append(decodeString((short) encodedChars[134], (short) 235, (short) encodedChars[136])).toString();
                    invokeStatic("prn.\u025f", "\u02cb", new Class<?>[]{String.class}, oldDate);
                    PrintConfig.syncRunning = false;
                    oldDate = decodeString((short) (encodedChars[717] + 1), (short) 783, (short) (keyOffset & 0xe8));
                    invokeStatic("prn.\u025f", "\u02ca", new Class<?>[]{String.class}, oldDate);
                    invokeStatic("prn.\uff89", "\u02cf", new Class<?>[0]);
                    this.completed = true;
                    return 0;
                } catch (SQLException exception) {
                    this.completed = false;
                    invokeStatic("prn.\uff89", "\u02cf", new Class<?>[0]);
                    // Both catch branches report and return 0 instead of a separate code;
                    // onPostExecute tells them apart from success only by completed being false.
                    SettingsLoader.reportError(exception, decodeString((short) encodedChars[52], (short) 569, (short) encodedChars[51]), null);
                    return 0;
                } catch (Exception exception) {
                    this.completed = false;
                    invokeStatic("prn.\uff89", "\u02cf", new Class<?>[0]);
                    SettingsLoader.reportError(exception, decodeString((short) encodedChars[52], (short) 1120, (short) -encodedChars[137]), null);
                    return 0;
                }
            } catch (Throwable e) {
                // Rethrown without wrapping, so it escapes doInBackground.
                throw sneakyThrow(e);
            }
        }

        /**
         * Runs on the UI thread after runSync. Buttons are re-enabled before any branch.
         */
        @Override
        protected void onPostExecute(Object resultCode) {
            try {
                Integer code = (Integer) resultCode;
                this.owner.okButton.setIsEnabled(true);
                this.owner.cancelButton.setIsEnabled(true);
                switch (code) {
                    case 0:
                        // On success, Manual mode gets a confirmation dialog and stays open here.
                        // Every other mode closes through dismissAndNotify(true), and the positive
                        // callback runs before the optional follow-up SyncDialog is built.
                        if (this.completed) {
                            this.owner.messageLabel.setText(decodeString((short) 1011, (short) -encodedChars[283], (short) encodedChars[4]));
                            SettingsLoader.refreshStatusLabel();
                            if (this.owner.mode.equals(PrintConfig.AutoMode.Manual)) {
                                new MessageDialog(this.owner.messageLabel.getContext(), decodeString((short) 1011, (short) 241, (short) encodedChars[68]),
                                        decodeString((short) encodedChars[450], (short) 154, (short) encodedChars[675]),
                                        decodeString((short) (encodedChars[802] - 1), (short) 999, (short) encodedChars[136]), new ConfirmClickListener(this), null);
                                return;
                            }
                            this.owner.dismissAndNotify(true);
                            if (this.hasData) {
                                new SyncDialog(this.owner.context, PrintConfig.AutoMode.AutoFullTransfer, new HideDoneCallback(this), new ShowDoneCallback(this));
                                return;
                            }
                            break;
                        }
                        // A failure outside Manual and Choice offers two listeners,
                        // StartTaskClickListener and DismissClickListener. Manual and Choice get a
                        // dialog with no listeners.
                        if (!this.owner.mode.equals(PrintConfig.AutoMode.Manual) && !this.owner.mode.equals(PrintConfig.AutoMode.Choice)) {
                            short retryKey = (short) encodedChars[699];
                            new MessageDialog(this.owner.messageLabel.getContext(), decodeString((short) 1010, (short) 1100, (short) -encodedChars[315]),
                                    decodeString((short) encodedChars[1020], retryKey, retryKey),
                                    decodeString((short) (keyOffset + 4), (short) encodedChars[115], (short) encodedChars[74]), new StartTaskClickListener(this), new DismissClickListener(this));
                            return;
                        }
                        new MessageDialog(this.owner.messageLabel.getContext(), decodeString((short) 1010, (short) 1100, (short) -encodedChars[315]),
                                decodeString((short) 1020, (short) 209, (short) encodedChars[0]),
                                decodeString((short) (encodedChars[802] - 1), (short) 999, (short) encodedChars[136]), null, null);
                        return;
                    case 2:
                        {
                            // The pending value's text is the dialog message; an empty string
                            // stands in when it is null.
                            this.owner.messageLabel.setText(decodeString((short) (encodedChars[1020] - 1), (short) 1139, (short) encodedChars[349]));
                            new MessageDialog(this.owner.messageLabel.getContext(), decodeString((short) (encodedChars[1020] - 1), (short) 355, (short) encodedChars[45]),
                                    this.result != null ? this.result.toString() : "",
                                    decodeString((short) (encodedChars[802] - 1), (short) 999, (short) encodedChars[136]), new AutoModeClickListener2(this), null);
                            return;
                        }
                    case 5:
                        // Reads static public fields of prn.ﾉ by reflection. If ˎ is true, the
                        // choice depends on whether ˊ is null. If ˎ is false and ˏ is false, ˊ is
                        // shown with AutoCheckClickListener1. Otherwise the null test on ˊ picks
                        // AutoCheckClickListener2 or 3. getBoolean throws if the field isn't
                        // boolean, and the String casts throw if ˊ holds another type.
                        if (ReflectionLoader.forName("prn.\uff89").getField("\u02ce").getBoolean(null)) {
                            if (ReflectionLoader.forName("prn.\uff89").getField("\u02ca").get(null) == null) {
                                new MessageDialog(this.owner.messageLabel.getContext(), decodeString((short) (encodedChars[1020] - 1), (short) 129, (short) encodedChars[21]),
                                        decodeString((short) encodedChars[450], (short) 326, (short) (encodedChars[717] + 1)),
                                        decodeString((short) (encodedChars[802] - 1), (short) 999, (short) encodedChars[136]), new AutoModeClickListener2(this), null);
                                return;
                            }
                            new MessageDialog(this.owner.messageLabel.getContext(), decodeString((short) 1010, (short) (keyOffset | 0x42), (short) encodedChars[76]),
                                    (String) ReflectionLoader.forName("prn.\uff89").getField("\u02ca").get(null),
                                    decodeString((short) (encodedChars[802] - 1), (short) 999, (short) encodedChars[136]), new AutoModeDismissListener(this), null);
                            return;
                        }
                        if (!ReflectionLoader.forName("prn.\uff89").getField("\u02cf").getBoolean(null)) {
                            this.owner.messageLabel.setText(decodeString((short) (encodedChars[1020] - 1), (short) 1139, (short) encodedChars[349]));
                            short titleKey = (short) (keyOffset | 0x3c8);
                            new MessageDialog(this.owner.messageLabel.getContext(),
                                    decodeString(titleKey, (short) (titleKey & 0xbe), (short) encodedChars[115]),
                                    (String) ReflectionLoader.forName("prn.\uff89").getField("\u02ca").get(null),
                                    decodeString((short) (encodedChars[802] - 1), (short) 999, (short) encodedChars[136]), new AutoCheckClickListener1(this), null);
                            return;
                        }
                        if (ReflectionLoader.forName("prn.\uff89").getField("\u02ca").get(null) == null) {
                            new MessageDialog(this.owner.messageLabel.getContext(), decodeString((short) (keyOffset | 0x3c8), (short) -encodedChars[34], (short) -encodedChars[11]),
                                    decodeString((short) 1020, (short) 998, (short) (encodedChars[3] - 1)),
                                    decodeString((short) (encodedChars[802] - 1), (short) 999, (short) encodedChars[136]), new AutoCheckClickListener2(this), null);
                            return;
                        }
                        new MessageDialog(this.owner.messageLabel.getContext(), decodeString((short) 1010, (short) 647, (short) encodedChars[14]),
                                (String) ReflectionLoader.forName("prn.\uff89").getField("\u02ca").get(null),
                                decodeString((short) (encodedChars[802] - 1), (short) 999, (short) encodedChars[136]), new AutoCheckClickListener3(this), null);
                        break;
                    // Any other code only re-enables the buttons.
                    default:
                        break;
                }
            } catch (Throwable e) {
                throw sneakyThrow(e);
            }
        }

        /**
         * The cast holds because both senders pass String arrays. publishMessages hands its
         * String[] straight through publishProgress's Object varargs without rewrapping it. Slot 0
         * sets the label text when non-null. Slot 1, when non-null, either changes the bar's
         * maximum or its position.
         */
        @Override
        protected void onProgressUpdate(Object... objects) {
            String[] strs = (String[]) objects;
            if (strs.length > 0) {
                if (strs[0] != null) {
                    this.owner.messageLabel.setText(strs[0]);
                }
            }

            if (strs.length > 1) {
                if (strs[1] != null) {
                    // Strings of three characters or fewer skip the prefix test. A string that
                    // starts with the three-character marker sets the maximum from the rest: for
                    // example, the marker followed by "250" sets 250. It then returns without
                    // touching the position. Non-digit text after the marker throws
                    // NumberFormatException.
                    if (strs[1].length() > 3) {
                        if (strs[1].substring(0, 3).equals(decodeString((short) (encodedChars[959] - 1), (short) 234, (short) encodedChars[6]))) {
                            this.owner.progressBar.setMax(Integer.valueOf(strs[1].substring(3)));
                            return;
                        }
                    }
                    Integer progress = this.owner.progressBar.getProgress();
                    // A fixed marker value advances the bar by one. Any other value is parsed as
                    // an absolute position and throws NumberFormatException if it isn't an
                    // integer.
                    if (strs[1].equals(decodeString((short) encodedChars[93], (short) 1274, (short) encodedChars[199]))) {
                        progress += 1;
                    } else {
                        progress = Integer.valueOf(strs[1]);
                    }

                    // Capped at the maximum: with a maximum of 40, position 39 plus one gives 40,
                    // and a value of 55 is also shown as 40.
                    this.owner.progressBar.setProgress(
                        progress > this.owner.progressBar.getMax() ? this.owner.progressBar.getMax() : progress
                    );
                }
            }
        }

        /**
         * runTransfer lives in the enclosing class, which isn't an AsyncTask subclass, so it can't
         * call the protected publishProgress directly. This public wrapper passes the array
         * through unchanged. Under AsyncTask rules it belongs on the background thread.
         */
        public final void publishMessages(String... messages) {
            publishProgress(messages);
        }

        // Builds a string from this task's encoded character table
        private static String decodeString(short adjustment, short startIndex, short lengthKey) {
            // The first character's code is the adjustment plus 32.
            int i = adjustment + 32;
            int i1 = -1;
            // Result length is lengthKey plus 1; for example, 9 gives ten characters. A value of
            // -1 makes a zero-length array that throws on the first store.
            int i2 = lengthKey + 1;
            short[] sArr = encodedChars;
            // Unlike the outer version, the first difference is read exactly at 1296 minus
            // startIndex, because the index advances only after the read.
            int i3 = 1296 - startIndex;
            char[] cArr = new char[i2];
            int i4 = i2 - 1;
            while (true) {
                i1++;
                cArr[i1] = (char) i;
                if (i1 == i4) {
                    return new String(cArr).intern();
                }
                // Next character = previous code minus the table entry minus 5. For example,
                // previous 100 and entry 3 give 92.
                i = -sArr[i3] + i - 5;
                i3++;
            }
        }
    }
}
