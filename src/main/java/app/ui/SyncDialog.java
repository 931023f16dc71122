/*
 * Runs a multi-step transfer job behind a progress dialog. The constructor builds an AlertDialog
 * from the form_sync_config layout, then wires or hides its buttons according to
 * PrintConfig.AutoMode. It either calls runSync at once or waits for a click. runSync checks
 * preconditions through reflective calls and passes the next step to message dialogs and their
 * listeners. startSync launches a SyncTask whose background step, runInBackground, prepares state
 * and calls performTransfer, which walks a fixed sequence of transfers, posting progress through
 * publishStatus to onProgressUpdate. onPostExecute then maps the returned integer code to a
 * dismissal, a message or a follow-up task; every shown or executed string is rebuilt at run time
 * by decodeText or decodeTaskText from two short tables.
 */
package app.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import java.sql.ResultSet;
import java.sql.SQLException;

import net.cyneno.global2mobile.Controls.GLButton;
import net.cyneno.global2mobile.Controls.GLCheckBox;
import net.cyneno.global2mobile.Controls.GLLabel;
import net.cyneno.global2mobile.Forms.FormClass.MainForm;
import net.cyneno.global2mobile.R;

/**
 * Holds the widgets, callbacks and running task for one transfer run. The window the user sees is
 * the AlertDialog built in the constructor, and dismissWith closes that window rather than this
 * Dialog's own.
 */
public class SyncDialog extends Dialog {
    /**
     * Chooses the button layout and whether the constructor calls runSync; runSync and
     * onPostExecute also read it to choose between interactive and automatic follow-ups.
     */
    PrintConfig.AutoMode mode;
    private AlertDialog dialog;
    GLLabel statusLabel;
    private GLCheckBox skipCheckBox;
    /**
     * Public because performTransfer and SyncTask set maximum and progress on these bars directly;
     * onProgressUpdate clamps every value it sets to the bar's current maximum.
     */
    public ProgressBar mainProgress;
    /**
     * Reset to 0 and given a new maximum at the start of performTransfer, so its range covers only
     * that transfer's steps.
     */
    public ProgressBar subProgress;
    GLButton okButton;
    private GLButton cancelButton;
    /**
     * Passed as the PrintConfig.MessageListener argument of the reflective transfer calls in
     * performTransfer and in runInBackground; it is created in the constructor before runSync can
     * run.
     */
    public StringListForwarder transferState;
    /**
     * Either callback may stay null; dismissWith then just closes the dialog without running
     * anything.
     */
    private PrintConfig.Action onSuccess = null;
    private PrintConfig.Action onFailure = null;
    /**
     * Assigned by startSync and by onPostExecute case 6 before execute is called, because
     * performTransfer posts its progress through owner.syncTask.publishStatus and needs a task
     * there.
     */
    public SyncTask syncTask = null;

    /**
     * The form supplies the layout inflater and context for the AlertDialog.
     * PrintConfig.initializing is true for the whole body, including any runSync started from
     * here, and is set back to false only when the body completes.
     */
    public SyncDialog(FormActivity3 form, PrintConfig.AutoMode mode, PrintConfig.Action OnSuccess, PrintConfig.Action OnFailure) {
        super(form);
        PrintConfig.initializing = true;
        this.mode = mode;
        onSuccess = OnSuccess;
        onFailure = OnFailure;
        AlertDialog.Builder builder = new AlertDialog.Builder(form);
        LayoutInflater inflater = form.getLayoutInflater();
        View dialogLayout = inflater.inflate(R.layout.form_sync_config, null);
        builder.setView(dialogLayout);
        // The title is rebuilt by decodeText; start 376 gives a length of 385 - 376 = 9
        // characters.
        builder.setTitle(decodeText(1015, 1428, 376));
        // Not cancelable, so the back key cannot close the dialog; it closes only through
        // dismissWith.
        builder.setCancelable(false);
        dialog = builder.create();
        // The six views are looked up in the inflated layout rather than in the AlertDialog, so
        // they can be reached before show() is called.
        statusLabel = (GLLabel) dialogLayout.findViewById(R.id.formsyncconfig_status);
        skipCheckBox = (GLCheckBox) dialogLayout.findViewById(R.id.formsyncconfig_skipcheck);
        mainProgress = (ProgressBar) dialogLayout.findViewById(R.id.formsyncconfig_maineprogressbar);
        subProgress = (ProgressBar) dialogLayout.findViewById(R.id.formsyncconfig_subprogressbar);
        okButton = (GLButton) dialogLayout.findViewById(R.id.formsyncconfig_okbutton);
        cancelButton = (GLButton) dialogLayout.findViewById(R.id.formsyncconfig_cancelbutton);
        // Only Manual and Choice take user input: OK goes to OkClickListener and cancel to
        // DismissOnClick. Every other mode hides the whole button row and the skip check box, so
        // those runs cannot be stopped from this dialog.
        if (this.mode.equals(PrintConfig.AutoMode.Manual) || this.mode.equals(PrintConfig.AutoMode.Choice)) {
            okButton.setGLClick(new OkClickListener(this));
            cancelButton.setGLClick(new DismissOnClick(this));
        } else {
            LinearLayout layout = (LinearLayout) dialogLayout.findViewById(R.id.formsyncconfig_buttonslayout);
            layout.setVisibility(View.GONE);
            skipCheckBox.setVisibility(View.GONE);
        }
        // Created before show() and before runSync, because the transfer and connect calls read
        // transferState through the owner.
        transferState = new StringListForwarder(this);
        // Shown before any run starts, so status and progress updates have a visible window.
        dialog.show();
        // In these two modes the skip box stays unchecked, so it never forces a full transfer
        // for them.
        if (this.mode.equals(PrintConfig.AutoMode.Auto) || this.mode.equals(PrintConfig.AutoMode.Once)) {
            runSync();
        } else {
            // AutoFullTransfer checks the hidden skip box before calling runSync; runInBackground
            // treats a checked box as a demand for a full transfer. Manual and Choice start
            // nothing here and wait for the OK button.
            if (this.mode.equals(PrintConfig.AutoMode.AutoFullTransfer)) {
                skipCheckBox.setValue(true);
                runSync();
            }
        }
        // Reset after runSync returns; work that runSync's dialogs or listeners start later sees
        // the flag already false.
        PrintConfig.initializing = false;
    }

    /**
     * Closes the window first, then runs exactly one of the two callbacks by outcome; a null
     * callback is skipped, so dismissWith(false) without onFailure only closes the dialog.
     */
    public final void dismissWith(boolean success) {
        dialog.dismiss();
        if (success) {
            if (onSuccess != null) {
                onSuccess.run();
            }
        } else {
            if (onFailure != null) {
                onFailure.run();
            }
        }
    }

    /**
     * Decides which prompt the user sees before any transfer; it never executes a task itself and
     * returns as soon as a dialog is opened. Each reflective call catches Throwable and rethrows
     * its cause, so the exception raised inside the invoked method surfaces, and the outer catch
     * lets checked ones escape through sneakyThrow.
     */
    final void runSync() {
        try {
            // When PrintConfig.offline is set, both count checks are skipped and the method goes
            // straight to the confirmation prompt at its end.
            if (!PrintConfig.offline) {
                String query = decodeText(encodedTable[212], 1874, 328);
                String fallback = decodeText(encodedTable[252], 2858, 384);
                Object count;
                try {
                    // A static call, since invoke gets null as its target. The result is read back
                    // through toString and Integer.valueOf, so a non-numeric result raises
                    // NumberFormatException, which reaches the caller through sneakyThrow.
                    count = ReflectionLoader.forName("prn.\u025f").getMethod("\u02ca", String.class, String.class).invoke(null, query, fallback);
                } catch (Throwable e) {
                    // getCause unwraps the InvocationTargetException from invoke; for a failure
                    // that has no cause, such as a missing method, getCause is null and throwing
                    // null raises a NullPointerException instead.
                    throw e.getCause();
                }
                // A zero or negative count leads to a second query with different text but the
                // same fallback argument; only when that one is also not positive is the confirm
                // prompt shown.
                if (Integer.valueOf(count.toString()) <= 0) {
                    query = decodeText(encodedTable[212], 1577, 325);
                    fallback = decodeText(encodedTable[252], 2858, 384);
                    try {
                        count = ReflectionLoader.forName("prn.\u025f").getMethod("\u02ca", String.class, String.class).invoke(null, query, fallback);
                    } catch (Throwable e) {
                        throw e.getCause();
                    }
                    if (Integer.valueOf(count.toString()) <= 0) {
                        // The flag passed to showConfirm is false only in Once mode. Returning
                        // here leaves this dialog open, and what follows depends on ReinitCallback
                        // or DisableCallback.
                        BarcodeLookup.showConfirm(getContext(), new ReinitCallback(this), new DisableCallback(this), !mode.equals(PrintConfig.AutoMode.Once), "");
                        return;
                    }
                }
                // In Once mode a positive count ends the run here as a failure: the dialog closes
                // and onFailure runs, without any prompt.
                if (this.mode.equals(PrintConfig.AutoMode.Once)) {
                    dismissWith(false);
                    return;
                }
                // The key is read from the table and key | 0x178 derives the start argument from
                // it, so both decodeText arguments of the third string change together if that
                // entry changes.
                short key = encodedTable[43];
                // The prompt attaches AutoUpdateClickListener and AutoModeClickListener; this
                // method returns at once, and the choice is handled by those listeners.
                new MessageDialog(okButton.getContext(), decodeText((short) -encodedTable[2517], 2347, 358), decodeText(1015, 276, (short) (seed | 0x100)), decodeText(encodedTable[90], key, (short) (key | 0x178)), new AutoUpdateClickListener(this), new AutoModeClickListener(this));
                return;
            }
            short key = encodedTable[43];
            // Offline branch: a prompt on the dialog's own context attaches
            // ConfirmUpdateClickListener and CancelClickListener.
            new MessageDialog(getContext(), decodeText(1021, (short) (seed | 0x4a1), 357), decodeText(1026, 679, 289), decodeText(encodedTable[90], key, (short) (key | 0x178)), new ConfirmUpdateClickListener(this), new CancelClickListener(this));
        } catch (Throwable t) {
            // sneakyThrow rethrows t unchanged, checked or not; the throw keyword only satisfies
            // the compiler, since the call never returns normally.
            throw sneakyThrow(t);
        }
    }

    /**
     * Assigns the new DefaultSyncTask to owner.syncTask before execute, because performTransfer
     * reads that field from the worker thread to post progress. The single false becomes auto[0]
     * in runInBackground, so a full transfer then depends only on the skip box and the stored
     * flags.
     */
    static void startSync(SyncDialog owner) {
        owner.syncTask = new DefaultSyncTask(owner);
        owner.syncTask.execute(new Boolean[]{false});
    }

    /**
     * Runs on the task's worker thread, called once from runInBackground after the preparation
     * statements; fullTransfer is passed unchanged to each transfer call. Steps run in a fixed
     * order and any failure propagates, so no later step runs after an earlier one threw. On
     * success it clears syncRunning and syncPending and marks the open form's data stale.
     */
    static void performTransfer(SyncDialog owner, boolean fullTransfer) throws Throwable {
        String query = decodeText(encodedTable[296], 112, 311);
        String fallback = decodeText(encodedTable[252], 2858, 384);
        Object count;
        try {
            count = ReflectionLoader.forName("prn.\u025f").getMethod("\u02ca", String.class, String.class).invoke(null, query, fallback);
        } catch (Throwable e) {
            throw e.getCause();
        }
        // Only an exact zero count makes the single-string method run its statement; a positive or
        // negative count skips it.
        if (Integer.valueOf(count.toString()) == 0) {
            String statement = decodeText(encodedTable[114], 1116, 202);
            try {
                ReflectionLoader.forName("prn.\u025f").getMethod("\u02ca", String.class).invoke(null, statement);
            } catch (Throwable e) {
                throw e.getCause();
            }
        }
        // The sub bar restarts at 0 for this transfer before its maximum is recomputed.
        owner.subProgress.setProgress(0);
        // The count query is joined from decoded fragments, PrintConfig.separator and five static
        // String fields of prn.z read with a null receiver; the same decoded fragment separates
        // the field values.
        String countQuery = new StringBuilder(decodeText(encodedTable[212], 2420, 311)).append(PrintConfig.separator)
                .append(decodeText(encodedTable[4], 2443, 361))
                .append((String) ReflectionLoader.forName("prn.z").getField("\u02ca").get(null))
                .append(decodeText(encodedTable[25], 3072, 384))
                .append((String) ReflectionLoader.forName("prn.z").getField("\u141d").get(null))
                .append(decodeText(encodedTable[25], 3072, 384))
                .append((String) ReflectionLoader.forName("prn.z").getField("\u02cf").get(null))
                .append(decodeText(encodedTable[25], 3072, 384))
                .append((String) ReflectionLoader.forName("prn.z").getField("\u02cb").get(null))
                .append(decodeText(encodedTable[25], 3072, 384))
                .append((String) ReflectionLoader.forName("prn.z").getField("\u02ce").get(null))
                .append(decodeText(encodedTable[49], 567, 297)).toString();
        fallback = decodeText(encodedTable[252], 2858, 384);
        Object total;
        try {
            // Uses method ˋ rather than ˊ, and its result is cast straight to Integer, so a result
            // of another type raises ClassCastException.
            total = ReflectionLoader.forName("prn.\u025f").getMethod("\u02cb", String.class, String.class).invoke(null, countQuery, fallback);
        } catch (Throwable e) {
            throw e.getCause();
        }
        // The maximum is the returned total plus 10; a total of 40 gives the sub bar a range of
        // 50. onProgressUpdate clamps any higher progress to this maximum.
        Integer max = ((Integer) total) + 10;
        owner.subProgress.setMax(max);
        // The second and third values use start 384, so each is 385 - 384 = 1 character long.
        // onProgressUpdate therefore never reads them as a new maximum, only as the increment
        // token or as a number.
        owner.syncTask.publishStatus(new String[]{decodeText((short) (seed | 0x3e5), 2474, 353), decodeText(encodedTable[131], 2862, 384),
                decodeText(encodedTable[131], 2862, 384)});
        StringListForwarder listener = owner.transferState;
        // The Boolean result is unboxed and then dropped, so a null result raises
        // NullPointerException while a false one does not stop the sequence.
        try {
            ((Boolean) ReflectionLoader.forName("prn.z").getMethod("\u02ca", PrintConfig.MessageListener.class).invoke(null, listener)).booleanValue();
        } catch (Throwable e) {
            throw e.getCause();
        }
        owner.syncTask.publishStatus(new String[]{decodeText(1025, 1584, 377), decodeText(encodedTable[131], 2862, 384), decodeText(encodedTable[131], 2862, 384)});
        listener = owner.transferState;
        try {
            // Same fullTransfer flag and listener. Each following step first posts a status
            // update, then reads a table name from a prn.z static field and pairs it with a
            // decoded target string.
            ReflectionLoader.forName("prn.z").getMethod("\u02ca", boolean.class, PrintConfig.MessageListener.class).invoke(null, fullTransfer, listener);
        } catch (Throwable e) {
            throw e.getCause();
        }
        owner.syncTask.publishStatus(new String[]{"", decodeText(encodedTable[131], 2862, 384), decodeText(encodedTable[106], 3072, 384)});
        // Read as Object and passed where the method expects a String, so invoke accepts it only
        // if that static field holds a String.
        Object table = ReflectionLoader.forName("prn.z").getField("\u02cb").get(null);
        String target = decodeText(1025, 2862, 380);
        listener = owner.transferState;
        try {
            ReflectionLoader.forName("prn.z").getMethod("\u02ca", boolean.class, String.class, String.class, PrintConfig.MessageListener.class)
                    .invoke(null, fullTransfer, table, target, listener);
        } catch (Throwable e) {
            throw e.getCause();
        }
        // The steps for fields ᐝ, ˎ and ˏ repeat this pattern in that order; only the field read
        // and the target text differ.
        owner.syncTask.publishStatus(new String[]{"", decodeText(encodedTable[131], 2862, 384), decodeText(encodedTable[106], 3072, 384)});
        table = ReflectionLoader.forName("prn.z").getField("\u141d").get(null);
        target = decodeText(encodedTable[2547], 349, (short) (seed | 0x161));
        listener = owner.transferState;
        try {
            ReflectionLoader.forName("prn.z").getMethod("\u02ca", boolean.class, String.class, String.class, PrintConfig.MessageListener.class)
                    .invoke(null, fullTransfer, table, target, listener);
        } catch (Throwable e) {
            throw e.getCause();
        }
        owner.syncTask.publishStatus(new String[]{"", decodeText(encodedTable[131], 2862, 384), decodeText(encodedTable[106], 3072, 384)});
        table = ReflectionLoader.forName("prn.z").getField("\u02ce").get(null);
        target = decodeText(1021, 1219, 376);
        listener = owner.transferState;
        try {
            ReflectionLoader.forName("prn.z").getMethod("\u02ca", boolean.class, String.class, String.class, PrintConfig.MessageListener.class)
                    .invoke(null, fullTransfer, table, target, listener);
        } catch (Throwable e) {
            throw e.getCause();
        }
        owner.syncTask.publishStatus(new String[]{"", decodeText(encodedTable[131], 2862, 384), decodeText(encodedTable[106], 3072, 384)});
        table = ReflectionLoader.forName("prn.z").getField("\u02cf").get(null);
        target = decodeText((short) (encodedTable[1376] - 1), 697, 381);
        listener = owner.transferState;
        try {
            ReflectionLoader.forName("prn.z").getMethod("\u02ca", boolean.class, String.class, String.class, PrintConfig.MessageListener.class)
                    .invoke(null, fullTransfer, table, target, listener);
        } catch (Throwable e) {
            throw e.getCause();
        }
        owner.syncTask.publishStatus(new String[]{"", decodeText(encodedTable[131], 2862, 384), decodeText(encodedTable[106], 3072, 384)});
        // The ʻ step is the only one that also passes a key column and a key-value string, joined
        // from decoded fragments around PrintConfig.separator and PrintConfig.secondaryName.
        table = ReflectionLoader.forName("prn.z").getField("\u02bb").get(null);
        String keyColumn = decodeText(encodedTable[97], 1672, 364);
        String keyValues = new StringBuilder(decodeText(encodedTable[4], 3072, 384)).append(PrintConfig.separator)
                .append(decodeText(encodedTable[4], 3072, 384)).append(decodeText(encodedTable[25], 3072, 384))
                .append(decodeText(encodedTable[4], 3072, 384)).append(PrintConfig.secondaryName).append(decodeText(encodedTable[4], 3072, 384)).toString();
        target = decodeText(1024, 573, (short) (seed | 0x160));
        listener = owner.transferState;
        try {
            ReflectionLoader.forName("prn.z")
                    .getMethod("\u02ca", boolean.class, String.class, String.class, String.class, String.class, PrintConfig.MessageListener.class)
                    .invoke(null, fullTransfer, table, keyColumn, keyValues, target, listener);
        } catch (Throwable e) {
            throw e.getCause();
        }
        owner.syncTask.publishStatus(new String[]{"", decodeText(encodedTable[131], 2862, 384), decodeText(encodedTable[106], 3072, 384)});
        table = ReflectionLoader.forName("prn.z").getField("\u02bc").get(null);
        // Reuses the target arguments of the ʻ step, but passes them to the four-argument
        // overload.
        target = decodeText(1024, 573, (short) (seed | 0x160));
        listener = owner.transferState;
        try {
            ReflectionLoader.forName("prn.z").getMethod("\u02ca", boolean.class, String.class, String.class, PrintConfig.MessageListener.class)
                    .invoke(null, fullTransfer, table, target, listener);
        } catch (Throwable e) {
            throw e.getCause();
        }
        owner.syncTask.publishStatus(new String[]{"", decodeText(encodedTable[131], 2862, 384), decodeText(encodedTable[106], 3072, 384)});
        // Here the source is a decoded string rather than a prn.z field.
        String source = decodeText(encodedTable[4], 369, 364);
        target = decodeText(1015, 1518, 375);
        listener = owner.transferState;
        try {
            ReflectionLoader.forName("prn.z").getMethod("\u02ca", boolean.class, String.class, String.class, PrintConfig.MessageListener.class)
                    .invoke(null, fullTransfer, source, target, listener);
        } catch (Throwable e) {
            throw e.getCause();
        }
        // Two statements run through the single-string method after the fixed transfers and before
        // the row-driven loop.
        String statement = decodeText(encodedTable[8], 2978, 268);
        try {
            ReflectionLoader.forName("prn.\u025f").getMethod("\u02ca", String.class).invoke(null, statement);
        } catch (Throwable e) {
            throw e.getCause();
        }
        statement = decodeText(encodedTable[8], 2321, 162);
        try {
            ReflectionLoader.forName("prn.\u025f").getMethod("\u02ca", String.class).invoke(null, statement);
        } catch (Throwable e) {
            throw e.getCause();
        }
        owner.syncTask.publishStatus(new String[]{"", decodeText(encodedTable[131], 2862, 384), decodeText(encodedTable[106], 3072, 384)});
        // The list query is decoded in pieces joined by PrintConfig.separator. For the middle
        // piece, offset = 26 | 0x7e4 = 2046 and offset & 0xd5 = 212, so that piece is 385 - 212 =
        // 173 characters long.
        StringBuilder builder = new StringBuilder(decodeText(encodedTable[109], 2858, encodedTable[28])).append(PrintConfig.separator);
        short first = encodedTable[4];
        short offset = (short) (seed | 0x7e4);
        String listQuery = builder.append(decodeText(first, offset, (short) (offset & 0xd5))).append(PrintConfig.separator)
                .append(decodeText(encodedTable[4], 934, 215)).toString();
        ResultSet set;
        try {
            // Method ˏ of prn.ɟ returns a java.sql.ResultSet; each row drives one transfer call in
            // the loop below.
            set = (ResultSet) ReflectionLoader.forName("prn.\u025f").getMethod("\u02cf", String.class).invoke(null, listQuery);
        } catch (Throwable e) {
            throw e.getCause();
        }
        while (set.next()) {
            // The caption for a row comes from one column, except when a second column equals a
            // fixed decoded value, in which case a fixed caption replaces it.
            String caption = set.getString(decodeText(encodedTable[197], 765, 374));
            if (set.getString(decodeText(encodedTable[197], 1744, 376)).equals(decodeText(encodedTable[212], 340, 364))) {
                caption = decodeText(1011, 344, 380);
            }
            owner.syncTask.publishStatus(new String[]{caption, decodeText(encodedTable[131], 2862, 384), decodeText(encodedTable[106], 3072, 384)});
            // The same column that picked the caption also supplies the table name for the
            // transfer.
            String tableName = set.getString(decodeText(encodedTable[197], 1744, 376));
            String targetName = set.getString(decodeText(encodedTable[40], (short) (seed | 0x104), 374));
            listener = owner.transferState;
            short column = encodedTable[227];
            // The decode offset for the transfer-type column is column | 0x69a, derived from the
            // same table entry as the first argument; rowLimit -1 and rowOffset 0 are the same for
            // every row.
            Integer transferType = set.getInt(decodeText(column, (short) (column | 0x69a), 373));
            Integer rowLimit = -1;
            Integer rowOffset = 0;
            // The seven-argument overload takes boxed Integer parameters, so getMethod names
            // Integer.class and not int.class; the returned Integer is unboxed and dropped.
            try {
                ((Integer) ReflectionLoader.forName("prn.z")
                        .getMethod("\u02ca", boolean.class, String.class, String.class, PrintConfig.MessageListener.class, Integer.class,
                        Integer.class, Integer.class)
                        .invoke(null, fullTransfer, tableName, targetName, listener, transferType, rowLimit, rowOffset)).intValue();
            } catch (Throwable e) {
                throw e.getCause();
            }
        }
        // Runs once after every row has been transferred, and before the balance, report and
        // counter steps.
        SettingsLoader.finishImport();
        // Balance rows are applied only when PrintConfig.balanceUpdateEnabled is set; the key from
        // the first query is concatenated into the balance query text.
        if (PrintConfig.balanceUpdateEnabled) {
            query = decodeText(encodedTable[212], 1736, 348);
            fallback = decodeText(encodedTable[296], 2858, 384);
            Object value;
            try {
                value = ReflectionLoader.forName("prn.\u025f").getMethod("\u02ca", String.class, String.class).invoke(null, query, fallback);
            } catch (Throwable e) {
                throw e.getCause();
            }
            String key = value.toString();
            StringBuilder balanceBuilder = new StringBuilder(decodeText(encodedTable[212], 1389, 214)).append(key)
                    .append(decodeText(encodedTable[4], 3128, 328)).append(decodeText(encodedTable[8], 2099, 331));
            short part = encodedTable[28];
            balanceBuilder.append(decodeText(part, (short) (part | 0x1e0), 273));
            short partOffset = (short) (part | 0x140);
            String balanceQuery = balanceBuilder.append(decodeText(part, partOffset, (short) (partOffset | 0x1e)))
                    .append(decodeText(encodedTable[387], encodedTable[83], 367)).toString();
            ResultSet balances;
            try {
                balances = (ResultSet) ReflectionLoader.forName("prn.\u025f").getMethod("\u02cf", String.class).invoke(null, balanceQuery);
            } catch (Throwable e) {
                throw e.getCause();
            }
            // Builds one update statement per balance row, from a double in one column, a decoded
            // fragment and a string from another column, and runs it before the next row is read.
            while (balances.next()) {
                StringBuilder update = new StringBuilder(decodeText((short) -encodedTable[2], 1700, 356))
                        .append(balances.getDouble(decodeText(encodedTable[8], 1505, 376)));
                String updateStatement = update.append(decodeText(part, part, (short) (part | 0x16f)))
                        .append(balances.getString(decodeText(encodedTable[97], 584, 376))).append(decodeText(encodedTable[4], 3072, 384))
                        .toString();
                try {
                    ReflectionLoader.forName("prn.\u025f").getMethod("\u02ca", String.class).invoke(null, updateStatement);
                } catch (Throwable e) {
                    throw e.getCause();
                }
            }
            balances.close();
        }
        // settingKey | 0x2a0 derives the second decode argument from the same table entry used as
        // the first.
        short settingKey = encodedTable[212];
        query = decodeText(settingKey, (short) (settingKey | 0x2a0), 326);
        fallback = decodeText(encodedTable[296], 2858, 384);
        Object setting;
        try {
            setting = ReflectionLoader.forName("prn.\u025f").getMethod("\u02ca", String.class, String.class).invoke(null, query, fallback);
        } catch (Throwable e) {
            throw e.getCause();
        }
        String settingValue = setting.toString();
        // The report runs only when it is enabled, set to run after a transfer, not suppressed,
        // and the setting either equals one decoded string or contains another.
        if (PrintConfig.reportEnabled && PrintConfig.reportAfterSync && !PrintConfig.reportSuppressed
                && (settingValue.equals(decodeText((short) (encodedTable[2045] - 1), 694, 369)) || settingValue.contains(decodeText(encodedTable[40], 1509, 380)))) {
            // queueExists was set by runInBackground before this transfer; when true, a message is
            // shown first, with a null form argument.
            if (PrintConfig.queueExists) {
                short messageKey = encodedTable[8];
                BarcodeLookup.showMessage((FormActivity3) null, decodeText(messageKey, (short) (messageKey | 0x630), 354));
            }
            // Unless silentReport is set, the six-argument method gets the dialog as its first
            // argument, empty strings, the report text and true; its Integer result is unboxed and
            // dropped.
            if (!PrintConfig.silentReport) {
                String report = decodeText(encodedTable[4], 1456, 356);
                try {
                    ((Integer) ReflectionLoader.forName("prn.z")
                            .getMethod("\u02ca", Object.class, String.class, String.class, String.class, String.class, boolean.class)
                            .invoke(null, owner, "", report, "", "", true)).intValue();
                } catch (Throwable e) {
                    throw e.getCause();
                }
            }
        }
        query = decodeText(encodedTable[212], 1497, (short) (seed | 0x145));
        fallback = decodeText(encodedTable[296], 2858, 384);
        Object counter;
        try {
            counter = ReflectionLoader.forName("prn.\u025f").getMethod("\u02ca", String.class, String.class).invoke(null, query, fallback);
        } catch (Throwable e) {
            throw e.getCause();
        }
        String counterName = counter.toString();
        // An empty counter name skips the counter step entirely.
        if (!counterName.isEmpty()) {
            String counterQuery = new StringBuilder(decodeText(encodedTable[212], 3072, 290)).append(counterName)
                    .append(decodeText(encodedTable[4], 3072, 384)).toString();
            fallback = decodeText(encodedTable[267], 2858, 384);
            Object counterValue;
            try {
                counterValue = ReflectionLoader.forName("prn.\u025f").getMethod("\u02cb", String.class, String.class).invoke(null, counterQuery, fallback);
            } catch (Throwable e) {
                throw e.getCause();
            }
            // Parsed with Double.valueOf and appended in Double text form, so a value of 5 appears
            // as 5.0 in the statement.
            double doubleValue = Double.valueOf(counterValue.toString());
            String counterStatement = new StringBuilder(decodeText((short) -encodedTable[2], 1622, (short) (seed | 0x140))).append(doubleValue)
                    .toString();
            try {
                ReflectionLoader.forName("prn.\u025f").getMethod("\u02ca", String.class).invoke(null, counterStatement);
            } catch (Throwable e) {
                throw e.getCause();
            }
        }
        // Last status post from this method; runInBackground posts its own completion updates
        // after it returns.
        owner.syncTask.publishStatus(new String[]{decodeText(1020, (short) -encodedTable[2690], 366), decodeText(encodedTable[131], 2862, 384),
                decodeText(encodedTable[106], 3072, 384)});
        // syncRunning was set true in runInBackground before the transfer; both flags are cleared
        // here before the data refresh and the final statement.
        PrintConfig.syncRunning = false;
        PrintConfig.syncPending = false;
        // Runs before the last statement and before the open form's loaded flags and cache are
        // reset.
        SettingsLoader.refreshData();
        statement = decodeText((short) -encodedTable[2], 1420, 353);
        try {
            ReflectionLoader.forName("prn.\u025f").getMethod("\u02ca", String.class).invoke(null, statement);
        } catch (Throwable e) {
            throw e.getCause();
        }
        // When the open form is a BaseFormActivity, its lines, details, lookups, filter and header are marked
        // unloaded and its cached rows dropped, because they were read before this transfer.
        if (MainForm.instance.currentForm instanceof BaseFormActivity) {
            ((BaseFormActivity) MainForm.instance.currentForm).linesLoaded = false;
            ((BaseFormActivity) MainForm.instance.currentForm).detailsLoaded = false;
            ((BaseFormActivity) MainForm.instance.currentForm).lookupsLoaded = false;
            ((BaseFormActivity) MainForm.instance.currentForm).filterLoaded = false;
            ((BaseFormActivity) MainForm.instance.currentForm).headerLoaded = false;
            ((BaseFormActivity) MainForm.instance.currentForm).cachedData = null;
        }
    }

    /**
     * Shared by every decodeText call. Entries serve as per-character differences and, through
     * encodedTable[index], as first-character and offset arguments at many call sites, so changing
     * one entry can alter several strings at once.
     */
    private static final short encodedTable[] = {98, -91, -85, -33, 7, -65, -13, 10, 68, -81, -1, -7, 6, -1, 19, -19, -1, 2, 54,
            22, -46, -25, 30, -34, 3, 12, -2, -14, 0, 14, 1, 61, 7, -65, -13, 10, 68, -78, -1, -5, 84, -68, -11, 4, 2,
            -10, 18, -13, -7, 9, 3, -9, 17, -13, 69, 9, -65, -13, 10, 68, 14, -7, 7, 2, -17, 84, -82, 3, -6, 7, 10, 60,
            -75, -2, 8, 69, -59, -12, 1, -8, 17, -13, -2, 21, -23, 21, -11, -9, 1, 19, 57, -60, -11, 4, 8, -2, -9, 66,
            -54, -7, 7, -20, 21, -11, -9, 1, 11, 10, -4, 55, -34, -7, 9, 0, 35, 0, -3, -6, 9, 9, -70, -12, 3, 2, 77,
            -68, -11, 4, -5, 15, -17, 16, -7, -3, 76, -87, 15, 3, -13, 13, 69, -66, -7, 7, -14, 15, -17, 3, 13, -8, 11,
            -4, 38, 22, -1, -7, 7, -15, 15, 69, -70, -12, 3, 2, 77, -68, -11, 4, -5, 15, -17, -8, 25, -3, 68, -87, 15,
            3, -13, 13, 69, -68, -11, 4, -8, -6, 6, -3, -4, 21, 69, -78, -1, -5, 84, -73, -5, 78, -8, -75, 14, -7, 7, 2,
            -17, 84, -68, -11, 4, -8, -6, 6, 83, -70, -12, 3, 2, 77, -68, -11, 4, -8, 11, 7, -15, 5, 10, 65, -87, 15, 3,
            -13, 13, 69, -68, -11, 4, -9, -5, 9, 11, 40, 22, -29, -11, 4, -8, 8, -1, 3, -17, 10, 41, 7, -65, -13, 10,
            68, -68, -11, 4, 2, -10, -4, 8, -3, 7, 46, 12, 8, -33, 4, 4, 2, 14, -11, 12, 40, -81, -4, 16, -13, -7, 89,
            -65, -18, 83, -8, -75, 14, -7, 7, 2, -17, 84, -65, 51, -64, 13, -12, 8, -15, 19, -1, -10, 7, 57, -55, -12,
            14, -11, 7, -14, 16, -2, 61, -58, 52, -69, -6, 6, 20, -3, -7, 7, -17, 14, -15, -1, 5, 17, -15, 66, -55, 53,
            -64, 13, -12, 8, -15, 19, -1, -10, 7, 3, -5, 62, 9, -65, -18, 83, -78, 13, -12, 8, -15, 19, -1, -10, 7, 3,
            -5, 59, -55, -12, -6, 7, -6, 76, -9, 8, 9, -65, -18, 83, -65, -5, 0, 1, 2, -17, 15, 1, -14, 3, -8, 4, 71, 4,
            -75, 14, -7, 7, 2, -17, 84, -65, -17, 0, 17, -24, 26, -21, 5, 16, -20, -1, 2, 9, -5, 7, 63, -57, -17, 0, 17,
            -24, 26, -2, -6, 0, 63, -60, -5, -10, -1, 11, -5, 11, -17, 84, -68, 54, -64, 13, -12, 8, -1, -3, 4, -7, 8,
            59, -3, 5, -5, 5, -2, 9, -70, -12, 3, 2, 77, -8, -75, 14, -7, 7, 2, -17, 84, -66, 52, -64, 13, -12, 8, -1,
            -3, 4, -7, 8, 68, -70, -12, 3, 2, 77, -83, -6, 6, 20, -21, 19, -1, -4, -3, 4, -7, 8, -15, 83, -66, 66, -87,
            15, 3, -13, 13, 69, -66, 52, -64, 13, -12, 8, -15, 19, -1, -10, 7, 40, -36, 51, -64, 13, -12, 8, -15, 19,
            -1, -10, 7, 69, -65, -13, 10, 68, -66, 52, -71, 2, 14, -4, -5, -2, 1, 12, -8, 6, -15, 16, 3, -19, 19, -1, 1,
            -18, 14, 69, -85, 7, 5, -6, 1, 78, -83, 14, -7, 7, 2, -17, 84, -67, 53, -64, 13, -12, 8, -1, -3, 4, -7, 8,
            68, -70, -12, 3, 2, 77, -66, -7, 7, -14, 1, 12, -8, 6, -15, 21, -21, 2, 17, -13, -5, 13, 1, -13, 19, -7, -3,
            4, -7, 8, -15, 83, -67, 67, -87, 15, 3, -13, 13, 69, -67, 53, -64, 13, -12, 8, -15, 19, -1, -10, 7, 40, -36,
            51, -64, 13, -12, 8, -15, 19, -1, -10, 7, 69, -65, -13, 10, 68, -67, 53, -52, -7, 7, -14, 1, 12, -8, 6, -15,
            21, -4, 38, 22, -33, 2, 2, 7, -8, 8, -8, 5, 1048, -1050, -4, 10, -10, 12, -3, 1045, -1054, -4, 1058, -1053,
            -1, 2, 7, -8, 3, -1, 11, -18, -1, 3, 8, 7, -65, -13, 10, 68, -78, 13, -12, 8, -15, 19, -1, -10, 7, 69, -78,
            -1, -5, 84, -73, -5, 78, -8, 14, -7, 7, 2, -17, 84, -67, -12, -6, 7, -6, 76, -9, 8, 9, -70, -12, 3, 2, 77,
            -8, -75, 14, -7, 7, 2, -17, 84, -17, 17, -70, -12, 3, 2, 77, -66, -7, 7, -14, 1, 12, -8, 6, -15, 21, -21, 2,
            17, -13, -5, 13, 1, -13, 82, -87, 15, 3, -13, 13, 69, -66, -7, 7, -14, 1, 12, -8, 6, -15, 21, -4, 38, 22,
            -36, 12, -18, 13, 1045, -1053, 8, -9, -4, -5, 18, -13, 13, -8, 5, 1048, -1044, -10, 4, -9, 7, 7, -8, -5, 10,
            1047, -1, -7, 7, -15, 15, 69, -70, -12, 3, 2, 77, -84, 19, -1, 3, -17, 15, -17, -2, 21, -13, -3, 12, 2, -11,
            76, -87, 15, 3, -13, 13, 69, -78, -1, -5, 84, -69, -19, 15, -10, -1, 1, 75, -75, 14, -7, 7, 2, -17, 84, -17,
            17, -70, -12, 3, 2, 77, -71, -5, -3, 11, -11, 4, -8, 11, 7, -15, 5, 10, 65, -65, 65, -74, -5, 6, -5, 78,
            -71, -5, -3, 11, -11, 4, -8, 8, -1, 3, -17, 10, 0, 80, -66, 66, -79, 1, 78, -8, -57, 51, -54, -11, 4, -8,
            -6, 6, 54, -37, 52, -54, -11, 4, -8, -6, 6, 83, -65, -13, 10, 68, -65, 51, -54, -11, 4, 2, -10, 18, -13, -7,
            9, 3, -9, 17, -13, 49, 13, 7, 9, -87, 15, 3, -13, 13, 69, -65, 51, -52, -7, 7, -14, 15, -17, -2, 21, -4, 38,
            -55, 19, -1, 3, -17, 15, -17, -2, 21, -13, -3, 12, 2, -11, 62, -52, -7, 7, -14, 15, -17, -2, 21, -4, 67,
            -65, -13, 10, 68, -66, 52, -52, -7, 7, -5, -8, 0, 11, 5, -4, 38, -55, 19, -1, 3, -17, 15, -17, -2, 21, -13,
            -3, 12, 2, -11, 62, -52, -7, 7, -5, -8, 0, 11, 5, -4, 58, -11, 4, -8, -6, 6, 83, -78, -1, -5, 84, -73, -5,
            78, -8, -75, 14, -7, 7, 2, -17, 84, -68, -11, 4, -1, -3, 12, -8, 6, 1, 54, -54, -11, 4, -8, -6, 6, 83, -70,
            -12, 3, 2, 77, -68, -11, 4, -1, -3, 12, -8, 6, 1, 68, -2, 9, -68, 59, 9, -65, -18, 83, -84, 19, -1, -10, 7,
            -1, -3, 4, -7, 8, -15, 83, -70, -12, 3, 2, 77, -66, -7, 7, -14, 1, 12, -8, 6, -15, 21, -21, 2, 17, -13, -5,
            13, 1, -13, 82, -65, 65, -76, 7, -1, -14, 84, -74, -5, 6, -5, 78, -83, -6, 6, 20, -3, -7, 7, -17, 14, -15,
            -1, 5, 80, -66, 66, -79, 1, 78, -8, -57, 51, -64, 13, -12, 8, -15, 19, -1, -10, 7, 40, -37, 52, -64, 13,
            -12, 8, -15, 19, -1, -10, 7, 60, 9, -76, 7, -1, -14, 84, -74, -5, 6, -5, 78, -83, -6, 6, 20, -21, 19, -1,
            -7, -5, 8, -9, 79, -67, 67, -79, 1, 78, -8, -57, 51, -64, 13, -12, 8, -15, 19, -1, -10, 7, 40, -38, 53, -64,
            13, -12, 8, -15, 19, -1, -10, 7, 60, 9, -87, 15, 3, -13, 13, 69, -66, -7, 7, -14, 1, 12, -8, 6, -15, 21, -4,
            38, 22, 14, -7, 7, 2, -17, 84, -67, -12, -6, 7, -6, 76, -2, 1, 9, -65, -18, 83, -67, -12, -6, 7, -6, 84,
            -70, -12, 3, 2, 77, -68, -11, 4, -8, 11, 7, -15, 5, 10, 65, -87, 15, 3, -13, 13, 69, -68, -11, 4, 2, -10,
            -4, 8, -3, 7, 46, 12, 4, -36, 12, 1040, -1044, -10, 4, -9, 7, 7, -8, -5, 1058, -1050, -4, 5, -9, 4, 1054,
            -1058, 2, -15, 30, -1, 2, 1040, -1044, 4, 1040, -1041, -25, 22, -1, 1045, -1044, -10, 12, -24, 10, -8, 19,
            -8, 1053, -1055, -1, 11, 1, -4, 1048, -1044, 4, 1040, -1055, -1, 2, 10, -22, 15, 5, -2, -10, 13, 1031, -5,
            0, 1, 2, -17, 15, 1, -14, 3, -8, 4, 13, -12, 8, -15, 19, -1, -10, 7, 14, -7, 7, 2, -17, 84, -66, -7, 7, -13,
            13, -8, -7, -1, -7, 16, -17, 10, 17, -4, 67, -70, -12, 3, 2, 77, -68, -11, 4, -8, -6, 6, 17, 1, -18, 14, 5,
            12, 3, -19, 15, 69, -66, -7, 7, -5, -8, 0, 11, 68, -83, 14, -15, 84, -68, -11, 4, -6, -1, -7, 14, -4, 3, 47,
            -7, 7, -14, 1, 12, -8, 6, -15, 21, -4, 55, -57, -9, 10, -17, 2, 14, -13, 19, -4, 3, -19, 15, -15, 11, -4, 8,
            61, 1, -11, 2, -9, 0, 12, -4, -1, 5, -6, 2, 17, -18, -1, -7, 5, -4, -1, 5, -4, 18, -2, 5, 12, 3, -19, 15,
            69, -68, -11, 4, -8, -6, 6, 17, 1, -18, 14, 69, -83, 14, -15, 84, -68, -11, 4, -5, 15, -17, 16, -7, -3, 13,
            -5, -11, 4, 8, -2, -9, 49, -23, -9, -1, 13, -7, -1, 5, 14, -7, 7, 2, -17, 84, -67, -12, -6, 7, -6, 76, -2,
            1, 9, -65, -18, 83, -67, -12, -6, 7, -6, 84, -70, -12, 3, 2, 77, -71, -5, -3, 11, -11, 4, -8, 11, 7, -15, 5,
            10, 65, -87, 15, 3, -13, 13, 69, -68, -11, 4, 2, -10, -4, 8, -3, 7, 46, 12, -25, -4, -22, 15, 5, 1, -8, 5,
            -23, 15, -8, 12, 2, -11, 4, -6, -1, -7, 14, -4, 3, 14, -7, 7, 2, -17, 84, -66, -7, 7, -14, 15, -17, 3, 13,
            -8, 11, -4, 67, -70, -12, 3, 2, 77, -68, -11, 4, -8, -6, 6, 17, 1, -18, 14, -43, 5, -4, 12, -13, 5, 3, 1044,
            -29, -11, 4, -8, 8, -1, 3, -17, 10, 41, -5, 5, -29, -11, 4, 7, -11, 4, 5, 5, -10, 2, -17, 10, 1, 13, -10,
            37, -25, -16, 11, -1, 2, 4, -13, 8, 5, 12, 3, -19, 15, 69, -83, -6, 6, 20, -10, -5, 8, -9, 79, -83, 14, -15,
            84, -84, 2, 17, -13, -5, 13, 1, -13, 9, -5, 49, 13, 14, -7, 7, 2, -17, 84, -83, -2, 8, 69, -59, -12, 14,
            -11, 7, -14, 16, -2, 61, -60, -11, 4, 0, -4, 3, -3, -4, 5, 1, 8, 4, 53, -4, 7, 0, 9, -65, -18, 83, -68, -11,
            4, -6, -1, -7, 14, -4, 3, 64, -54, -7, 7, -5, -8, 0, 11, 5, -4, 67, -70, -12, 3, 2, 77, -71, -5, -3, 11,
            -11, 4, -8, 8, -1, -5, -1, -7, 9, 80, -87, 15, 3, -13, 13, 69, -68, -11, 4, -8, -6, 6, 83, -73, -5, 78, -8,
            -75, 14, -7, 7, 2, -17, 84, -68, -11, 4, -8, -6, 6, 83, -70, -12, 3, 2, 77, -71, -5, -3, 11, -11, 4, -8, 11,
            7, -15, 5, 10, 65, -87, 15, 3, -13, 13, 69, -68, -11, 4, -9, -5, 9, 11, 40, 22, -29, -11, 4, -8, 8, -1, -5,
            -1, -7, 16, -17, 10, 41, 7, -65, -13, 10, 68, -66, -7, 7, -13, 13, -8, 11, -4, 38, 22, -19, -11, 3, -15, 10,
            -1, -3, -1, -24, 1, -10, 12, -24, 10, -8, 19, -8, 1053, -1048, 1, -14, 7, 10, -1, -8, 1053, -1058, 2, 16,
            -13, -4, -3, 15, -11, 1055, 14, -7, 7, 2, -17, 84, -67, -12, -6, 7, -6, 76, -2, 1, 9, -65, -18, 83, -68,
            -11, 4, 8, -12, -6, 7, -6, 84, -70, -12, 3, 2, 77, -68, -11, 4, -8, 11, 7, -15, 5, 10, 65, -87, 15, 3, -13,
            13, 69, -68, -11, 4, 2, -10, -4, 8, -3, 7, 75, -73, -5, 78, -8, -10, 6, -7, 7, -8, 11, -15, 13, 4, -19, 15,
            37, -52, 19, -1, -10, 7, 37, -64, -19, -6, 6, 20, -22, 2, 14, -13, -1, 19, 64, -8, -56, -9, 5, 4, 87, -64,
            -5, -6, 15, -2, 2, -13, 50, -46, -1, -5, 52, -46, -7, 9, 0, 32, -52, -19, -6, 6, 20, -22, 2, 14, -13, -1,
            20, -4, 3, 87, -101, -8, 21, -17, 15, -5, 7, -17, 74, -12, 11, 9, -46, -1, -5, 52, -46, -7, 9, 0, 32, -52,
            -19, -6, 6, 20, -22, 2, 14, -13, -1, 20, -15, 14, 87, -101, -8, 21, -17, 15, -5, 7, -17, 74, -9, 1, 0, 7,
            -3, -52, -19, -6, 6, 20, -22, 2, 14, -13, 4, 13, -12, 8, 5, 87, -101, -8, 21, -17, 15, -5, 7, -17, 74, -10,
            2, 7, -3, -52, -19, -6, 6, 20, -17, 15, -18, 0, -4, 8, -3, 14, 4, 87, -101, -8, 21, -17, 15, -5, 7, -17, 74,
            -10, 2, 7, -3, -36, -2, 9, -4, 12, -17, -7, 57, -43, 6, -20, 49, -65, 5, 59, 0, 7, -65, -13, 10, 68, -8,
            -58, -7, 7, -14, 1, 12, -8, 6, -15, 21, -21, 2, 17, -13, -5, 13, 1, -13, 19, -10, -10, 15, -1, -7, 7, -15,
            15, 69, -79, -3, 82, -66, -7, 7, -14, 1, 12, -8, 6, -15, 21, -21, 2, 17, -13, -5, 13, 1, -13, 19, -10, -10,
            -2, 5, 12, 3, -19, 15, 60, 9, -71, -11, 3, -6, 5, 80, -66, -23, 89, -65, 51, -64, 13, -12, 8, -15, 19, -1,
            -10, 7, 57, 12, -66, 52, -69, -6, 6, 20, -3, -7, 7, -17, 14, -15, -1, 5, 17, -15, 66, -55, 53, -64, 13, -12,
            8, -15, 19, -1, -10, 7, 3, -5, 62, 9, -83, 14, -7, 7, 2, -17, 84, -10, 10, -70, -12, 3, 2, 77, -81, -4, 16,
            -13, -7, 89, -87, 15, 3, -13, 13, 69, -84, 19, -1, -10, 7, -1, -3, 4, -7, 8, -15, 83, -73, -10, 83, -78, -1,
            -5, 84, -78, -7, 9, 0, 13, -12, 8, -15, 19, -1, -10, 7, 3, -5, 14, -7, 7, 2, -17, 84, -67, -12, 14, -11, 7,
            -14, 16, -2, 61, -74, 13, -2, -2, -10, -1, 15, -13, 13, 1, -16, 5, 16, -5, 3, -19, 19, -1, 1, -18, 14, -9,
            13, -12, 8, 57, 5, 0, -2, 9, -70, -12, 3, 2, 77, -83, -6, 6, 20, -10, -5, 8, -9, -15, -8, 5, 13, -5, 13,
            -17, 9, 10, -21, 2, 13, -20, 21, 5, 47, 0, -1, -30, -15, 30, -1, 2, 1040, -1044, 4, 1040, -1053, 13, -15,
            -1, 16, -2, -6, -10, 13, 1045, -1055, 1, 12, -16, 4, -2, 3, -1, 1054, -1054, -4, -5, 15, -10, 18, -13, 8,
            1033, 12, -1047, 7, 1040, -1044, 4, 1040, -1052, -2, 8, 1, 1045, -1044, 4, 1040, -1055, -1, 2, 10, -22, 15,
            5, -2, -10, 13, 1044, 1, -1016, -41, 7, 10, -18, 13, 1045, -1051, 3, 1048, -1044, 4, 1040, -1043, -11, 1054,
            -1053, 13, -15, -1, 16, -2, -6, -10, 13, 1045, -1057, 12, 2, 3, 1009, -7, 7, -5, -8, 0, 11, 5, -4, -36, 12,
            1040, -21, 3, -6, 1, -1, -23, 9, -65, -13, 10, 68, -8, -58, -7, 7, -14, 1, 12, -8, 6, -15, 21, -21, 2, 17,
            -13, -5, 13, 1, -13, 19, -10, -10, 15, -1, -7, 7, -15, 15, 69, -79, -3, 82, -66, -7, 7, -14, 1, 12, -8, 6,
            -15, 21, -21, 2, 17, -13, -5, 13, 1, -13, 19, -10, -10, -2, 5, 12, 3, -19, 15, 60, 9, -71, -11, 3, -6, 5,
            80, -66, -23, 89, -78, 13, -12, 8, -15, 19, -1, -10, 7, 60, 9, -65, -74, -5, 6, -5, 78, -68, -11, 4, -8, 8,
            -1, 3, -17, 10, 0, 80, -79, 1, 78, -8, -60, -11, 4, -8, 8, -1, 3, -17, 10, 0, 66, -54, -11, 4, -8, -6, 6,
            54, -39, -11, 4, -1, -3, 12, -8, 6, 1, 54, -54, -11, 4, -8, -6, 6, 3, 15, -17, 13, -9, -6, 84, -65, -13, 10,
            68, -68, -11, 4, -8, 8, -1, 3, -17, 10, 0, 66, -52, -7, 7, -5, -8, 0, 11, 5, -4, 38, -42, -5, -3, 11, -11,
            4, -8, 8, -1, -5, -1, -7, 9, 66, -52, -7, 7, -5, -8, 0, 11, 5, -4, 58, 9, -59, -7, 7, -14, 1, 12, -8, 6,
            -15, 21, -5, -11, 4, -5, 15, -17, -8, 25, -3, 61, -31, -16, 6, -4, 10, -45, -3, 4, 7, -6, 6, 20, -21, 2, 13,
            0, -17, 13, 4, -18, 24, -6, -7, 7, -8, 8, -9, -6, 1, -87, 15, 3, -13, 13, 69, -68, -11, 4, -1, -3, 12, -8,
            6, 1, -14, 13, 4, -18, 4, 1, 49, 22, -42, -1, -7, 5, 5, -4, 8, -1, 37, -2, 9, 19, -1, -10, 7, -1, -3, 4, -7,
            8, -15, -25, 1040, -1044, 4, 1040, -1053, 13, -15, -1, 16, -2, -6, -10, 13, 1045, -1047, 7, -16, 11, -1, 2,
            4, -13, 8, 1033, 12, -1058, 2, -15, 30, -1, 2, 1040, -1044, 4, 1040, -1057, -1, 13, 1045, -1054, -4, -5, 18,
            -6, 3, 1048, -1042, -15, 9, -15, 13, 2, 1048, -1044, -10, 4, -9, 7, 7, -8, -5, 10, 1047, 1, -1016, -41, 7,
            10, -18, 13, 1045, -1051, 3, 1048, -1044, 4, 1040, -1053, 13, -15, -1, 16, -2, -6, -10, 13, 1045, -1054, -4,
            -5, 15, -10, 18, -13, 8, 1045, -1057, 12, 2, 3, 1009, -1044, -10, 4, -9, 7, 7, -8, -5, 18, 1040, -1050, -4,
            6, -10, 4, 1054, -1058, 2, -15, 30, -1, 2, 1040, -1044, 4, 1040, -1041, -25, 22, -22, 8, 1058, -1044, -10,
            12, -24, 10, -8, 19, -8, 5, 1048, -1055, -1, 11, 1, -4, 1048, -1044, 4, 1040, -1055, -1, 2, 10, -22, 15, 5,
            -2, -10, 13, 1031, 14, -7, 7, 2, -17, 52, -67, -12, -6, 7, -6, 76, -9, 8, 9, -38, -12, 3, 2, 45, -83, 2, 5,
            3, -11, 15, 6, -14, 12, -18, -1, 15, -13, 82, -55, 15, 3, -13, 13, 37, -84, -5, 9, 11, 40, 22, -77, 19, -1,
            -10, 7, 62, 7, -33, -13, 10, 36, -78, 13, -12, 8, 40, 22, -76, -6, 6, 20, -22, 2, 14, -13, -1, 76, -34, 3,
            -20, 1059, 12, -1048, 1, -16, 23, -10, 10, -9, -9, 13, 1045, -14, 0, 0, -11, 3, -6, 5, 80, -66, -23, 89,
            -66, -7, 7, -5, -8, 0, 11, 5, -4, 20, -14, 5, -1, -87, 15, 3, -13, 13, 69, -66, -7, 7, -5, -8, 0, 11, 5, -4,
            38, 22};

    /**
     * Not final, yet many call sites build decode arguments as seed | constant; with 26, seed |
     * 0x100 gives 282, so changing this value shifts every such string.
     */
    private static int seed = 26;

    // Rebuilds a string from the delta-encoded table: each next character is the previous one minus the next table entry.
    private static String decodeText(int num, int end, int start) {
        short table[] = encodedTable;
        // p starts one before the first entry read, since it is incremented at the top of each
        // pass; for end 3000 the first difference read is table[132].
        int p = 3131 - end;
        // The first character's code is num + 32, and each later one is derived from the one
        // before it.
        int c = num + 32;
        // Length is 385 - start, so start 384 gives one character and 380 gives five. A start of
        // 385 makes the array empty and the first store fails; a larger start makes the size
        // negative.
        int strlength = 385 - start;
        char ResultStr[] = new char[strlength];
        int i = 0;
        // With start 380 and end 3000, five characters are stored and table[132] through
        // table[135] are read. The break comes before the last subtraction, so exactly length - 1
        // entries are used.
        do {
            p++;
            ResultStr[i] = (char) c;
            if (i == strlength - 1) {
                break;
            }
            i++;
            c -= table[p];
        } while (true);
        // intern returns the canonical String instance, so equal decoded strings are the same
        // object.
        return new String(ResultStr).intern();
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable leaves unchanged;
        // callers write throw sneakyThrow(t) so the compiler sees a terminating statement.
        throw (T) thrown;
    }

    /**
     * Abstract base of the tasks started by startSync and by onPostExecute case 6. It runs the
     * background step, progress handling and result dispatch against the owner dialog. The raw
     * AsyncTask type makes each parameter Object, which is why doInBackground and onProgressUpdate
     * cast their arrays.
     */
    public abstract class SyncTask extends AsyncTask {
        /**
         * Difference table for decodeTaskText. Its entries also serve as first-character and
         * offset arguments, often narrowed by (byte) or (short) casts at the call site.
         */
        private static final short lookupTable[] = {56, -12, -78, -65, -9, 12, -2, 3, 22, -79, 40, 23, 2, 5, -8, 14, 11, 16, -22,
                2, 24, -10, 6, 12, -2, 20, -10, -64, 75, 17, 2, 3, -72, 73, 16, 1, 13, -3, 6, 12, 6, 3, 3, -75, 92, -10,
                2, 18, -8, -64, 73, 16, 1, 13, 11, -1, -78, 51, 6, 10, -47, 78, 10, -73, 13, 80, -9, 12, -2, 3, 22, -79,
                73, 16, 1, 13, 11, -1, -78, 75, 17, 2, 3, -72, 73, 16, 1, 13, -6, -2, 20, 0, -5, -51, 4, 5, 5, -9, 12,
                -2, 3, 22, -79, 15, -5, 75, 17, 2, 3, -72, 71, 12, -2, 19, 4, -7, 13, -1, 20, -16, 26, 3, -12, 18, 10,
                -8, 4, 18, -14, 22, 7, -8, 16, -6, 1, 22, -69, 4, 6, 12, -2, 20, -10, -64, 75, 17, 2, 3, -72, 73, 16, 1,
                10, -10, 22, 13, -20, 26, -1, -12, 10, 16, 1, 13, -78, 92, -10, 2, 18, -8, -64, 73, 16, 1, 13, 11, -1,
                -78, 51, 6, 10, -47, 78, 10, -73, 13, 80, -9, 12, -2, 3, 22, -79, 73, 16, 1, 13, 11, -1, -78, 75, 17, 2,
                3, -72, 73, 16, 1, 13, -6, -2, 20, 0, -5, -51, 41, -3, -5, 12, -2, 18, -1048, 1063, 3, -11, 18, 9, 8,
                -10, 16, -1051, 6, 5, 5, 61, -14, 11, 0, 7, 8, -8, -1035, 1048, 18, -6, 24, -9, -5, -1035, 1060, 6, -3,
                -1043, 1063, 3, -11, 18, 9, 8, -10, 16, -11, -1034, 41, -7, 23, -8, -1040, 1058, -3, 14, 9, 10, -13, 18,
                -8, 13, 0, -1043, 1049, 15, 1, 14, -2, -2, 13, 10, -5, -1042, -9, 12, -2, 3, 22, -79, 15, -5, 75, 17, 2,
                3, -72, 71, 12, -2, 19, 4, -7, 13, -1, 20, -16, 26, 3, -12, 18, 10, -8, 4, 18, -14, 20, -8, 16, 2, -1,
                10, 11, 6, 9, 6, -71, 4, 6, 12, -2, 20, -10, -64, 75, 17, 2, 3, -72, 73, 16, 1, 13, -6, -2, 20, 0, -5,
                -60, 92, -10, 2, 18, -8, -64, 73, 16, 1, 3, 15, 9, -3, 8, -2, -41, -8, 0, -7, 2, 24, -10, -64, 88, 11,
                -1, -15, 15, 10, -3, 14, -74, 88, -9, 20, -79, 89, 3, -12, 18, 10, -8, 4, 18, -9, 2, 24, -10, -35, -17,
                35, 8, -11, 1, -9, 12, -2, 3, 22, -79, 15, -5, 75, 17, 2, 3, -72, 71, 12, -2, 19, 4, -7, 13, -1, 20,
                -16, 26, 3, -12, 18, 10, -8, 4, 18, -14, 25, 6, -14, 22, 7, -71, 4, 35, -12, 18, 10, -8, 4, 18, -36, 42,
                -10, -7, 3, 0, 6, 12, -2, 20, -10, -64, 75, 17, 2, 3, -72, 73, 16, 1, 13, -3, 6, 11, -8, 22, -1, -75,
                92, -10, 2, 18, -8, -64, 73, 16, 1, 13, 11, -1, -78, 51, 6, 10, -47, 78, 10, -73, 13, 80, -9, 12, -2, 3,
                22, -79, 73, 16, 1, 13, 11, -1, -78, 75, 17, 2, 3, -72, 73, 16, 1, 13, -6, -2, 20, 0, -5, -51, 30,
                -1035, 1049, 1, -1035, 1058, -8, 20, 6, -11, 7, 11, 15, -8, -1040, 1060, 16, -10, -1, 13, -1048, 1063,
                3, -11, 18, 9, 8, -10, 16, -1039, -7, 1063, 3, 20, -25, 6, 3, -1035, 1049, 1, -1035, 1062, 6, -8, -1040,
                1059, 9, 10, -13, 11, 2, -1043, 1047, 20, -4, 20, -8, 3, -1043, 1049, 15, 1, 14, -2, -2, 13, 10, -5,
                -1042, 4, 1021, 46, -2, -5, 23, -8, -1040, 1056, 2, -1043, 1049, 1, -1035, 1058, -8, 20, 6, -11, 7, 11,
                15, -8, -1040, 1059, 9, 10, -10, 15, -13, 18, -3, -1040, 1062, -7, 3, 2, -1004, 39, 2, 25, -1054, -7,
                1060, 6, 3, -7, 8, 16, -6, 18, -8, -1040, 1047, 3, 29, -11, 15, -8, -1040, 1058, -8, 16, 2, 20, -5, 0,
                -1043, 1057, 7, -8, 12, 8, 7, 0, -1043, 1047, 19, 15, -14, 8, 3, -1043, 1053, 8, 2, -1043, 1047, 29,
                -19, 8, 4, 6, 13, 0, -1043, 1056, 2, -1043, 1062, -12, -1035, 1055, 9, 7, -6, 10, 13, 0, 6, -1049, 1045,
                9, 17, -6, 17, -1052, 1053, -1043, 1060, 4, 7, 7, -1053, 1052, -2, -1035, 1047, 19, 15, -14, 8, -5,
                -1035, 1062, 14, -4, -1052, 1062, 14, -5, -9, 29, -5, -11, -1034, -9, 12, -2, 3, 22, -79, 72, 17, 11,
                -2, 11, -71, 7, 4, -4, 70, 23, -78, 72, 17, 11, -2, 11, -79, 75, 17, 2, 3, -72, 73, 16, 1, 13, -6, -2,
                20, 0, -5, 35, -11, 18, 9, 8, -10, 16, 15, -3, -1053, 1060, 6, -6, 12, 1, 10, -8, -1035, 1064, 3, 3, -5,
                24, -6, 6, -1035, 22, 29, -5, -4, 0, 3, 18, -3, -1026, 5, 5, -9, 12, -2, 3, 22, -79, 15, -5, 75, 17, 2,
                3, -72, 71, 12, -2, 19, 4, -7, 13, -1, 20, -16, 26, 3, -12, 18, 10, -8, 4, 18, -14, 13, 13, 5, -6, 2,
                18, -5, 17, -10, 22, 7, -71, 4, -9, 12, -2, 3, 22, -79, 15, -5, 75, 17, 2, 3, -72, 71, 12, -2, 19, 4,
                -7, 13, -1, 20, -16, 26, 3, -12, 18, 10, -8, 4, 18, -14, 9, 7, 14, -65, 4, 48, 0, 9, -7, 18, 0, 2,
                -1039, 30, 21, -6, 6, 3, 1, 18, -3, -1040, 1058, -8, -1035, 1058, 6, -7, 11, 15, -8, -1040, 1049, 1, 18,
                5, 0, -1029, 5, 5, -9, 12, -2, 3, 22, -79, 89, 3, -12, 18, 10, -8, 4, 18, -4, 10, -73, 75, 17, 2, 3,
                -72, 88, 11, -1, -15, 15, 10, -3, 14, -9, 12, -2, 3, 22, -79, 71, 12, -2, 19, 4, -7, 13, -1, 20, -16,
                26, 3, -12, 18, 10, -8, 4, 18, -14, 12, 14, 8, -10, 7, 6, 20, -4, 5, -71, 75, 17, 2, 3, -72, 71, 12, -2,
                19, 4, -7, 13, -1, 20, -79, 92, -10, 2, 18, -8, -64, 71, 12, -2, 19, 4, -7, 13, -1, 20, -16, 9, -33,
                -17, -9, 12, -2, 3, 22, -47, 72, 17, 11, -2, 11, -71, 14, -3, -4, 43, 17, 2, 3, -40, 88, 11, -1, -15,
                27, 3, -9, 18, 6, 0, -7, 2, 24, -10, -64, 88, 11, -1, -15, 15, 10, -3, 14, -74, 88, -9, 20, -79, 89, 3,
                -12, 18, 10, -8, 4, 18, -4, 10, -44, -8, 0, -7, 2, 24, -10, -64, 88, 11, -1, -15, 15, 10, -3, 14, -74,
                88, -9, 20, -79, 89, 3, -12, 18, 10, -8, 4, 18, -4, 10, -44, -7, -9, 12, -2, 3, 22, -79, 15, -5, 75, 17,
                2, 3, -72, 71, 12, -2, 19, 4, -7, 13, -1, 20, -16, 26, 3, -12, 18, 10, -8, 4, 18, -14, 8, 12, -2, 22,
                -70, 4, -9, 12, -2, 3, 22, -79, 15, -5, 75, 17, 2, 3, -72, 71, 12, -2, 19, 4, -7, 13, -1, 20, -16, 26,
                3, -12, 18, 10, -8, 4, 18, -14, 26, -14, 6, 4, 18, -5, 7, 8, 1, 12, -3, 20, -70, 4, 41, -3, -5, 12, -2,
                18, -1048, 1063, 3, -11, 18, 9, 8, -10, 16, -1050, 35, -11, 18, 9, 8, -10, 16, 15, -3, -1053, 1058, -3,
                -1040, 1050, -1040, 1053, 4, 0, 29, -5, 13, -14, 13, -1047, 4, 1025, 39, 2, 25, -1054, -7, 1059, -8, 17,
                6, -7, 8, 18, -8, -1040, 1060, 6, 3, -6, 18, -11, 17, -7, 23, -13, -1023, -7, 1062, -1, -1, 4, -1039,
                1055, 9, -4, 18, 1, -1049, 1060, 4, -7, 21, 1, 7, -6, 18, -8, -1040, 1052, -2, 21, -6, 6, 3, 1, 18, -3,
                18, 1, -1048, 48, 9, 1, -7, 17, -1048, 7, 10, 6, 12, -2, 20, -10, -64, 75, 17, 2, 3, -72, 73, 16, 1, 13,
                -3, 6, 10, 6, 12, -4, -75, 92, -10, 2, 18, -8, -64, 73, 16, 1, 13, 11, -1, -78, 51, 6, 10, -47, 78, 10,
                -73, 13, 80, -9, 12, -2, 3, 22, -79, 73, 16, 1, 13, 11, -1, -78, 75, 17, 2, 3, -72, 73, 16, 1, 13, -6,
                -2, 20, 0, -5, -51, 32, 16, 12, -9, 25, 28, 6, 12, -2, 20, -10, -64, 75, 17, 2, 3, -72, 73, 16, 1, 13,
                -3, 6, 2, 22, -5, 5, -75, 92, -10, 2, 18, -8, -64, 73, 16, 1, 13, 11, -1, -78, 51, 6, 10, -47, 78, 10,
                -73, 13, 80, -9, 12, -2, 3, 22, -79, 73, 16, 1, 13, 11, -1, -78, 75, 17, 2, 3, -72, 73, 16, 1, 13, -6,
                -2, 20, 0, -5, -51, 39, 2, 25, -1054, -7, 1059, 6, -2, 15, -13, 14, 14, -8, -1040, 1059, 9, 0, 6, -7,
                17, -1035, 29, 10, 9, 7, -6, 10, 13, 0, -8, -1035, 1047, 8, 16, 6, -4, 28, -1065, 6, 12, -2, 20, -10,
                -64, 75, 17, 2, 3, -72, 73, 16, 1, 13, -3, 6, 12, 6, 3, 3, -12, 10, 16, 1, 13, -78, 92, -10, 2, 18, -8,
                -64, 73, 16, 1, 13, 11, -1, -78, 51, 6, 10, -47, 78, 10, -73, 13, 80, -9, 12, -2, 3, 22, -79, 73, 16, 1,
                13, 11, -1, -78, 75, 17, 2, 3, -72, 73, 16, 1, 13, -6, -2, 20, 0, -5, -51, 10, 0, 37, 3, 20, -40, 10, 6,
                12, -2, 20, -10, -64, 75, 17, 2, 3, -72, 73, 16, 1, 13, -3, 6, 2, 22, -5, 5, -12, 22, -10, 22, 7, -79,
                92, -10, 2, 18, -8, -64, 73, 16, 1, 13, 11, -1, -78, 51, 6, 10, -47, 78, 10, -73, 13, 80, -9, 12, -2, 3,
                22, -79, 73, 16, 1, 13, 11, -1, -78, 75, 17, 2, 3, -72, 73, 16, 1, 13, -6, -2, 20, 0, -5, -51, 24, 17,
                6, -7, 34, -24, 3, 18, -3, -1039, -9, 12, -2, 3, 22, -79, 71, 12, -2, 19, 4, -7, 13, -1, 20, -16, 26, 3,
                -12, 18, 10, -8, 4, 18, -14, 12, 14, 8, -10, 7, 15, 4, -6, 7, -64, 75, 17, 2, 3, -72, 71, 12, -2, 19, 4,
                -7, 13, -1, 20, -79, 92, -10, 2, 18, -8, -64, 71, 12, -2, 19, 4, -7, 13, -1, 20, -16, 9, -33, -17, 61,
                -14, 11, 0, 7, 8, -8, -1035, 1048, 18, -6, 24, -9, -5, -1035, 1060, 6, -3, -1043, 1059, -8, 17, 6, -7,
                34, -24, 3, 18, -3, -1039, -9, 12, -2, 3, 22, -79, 15, -5, 75, 17, 2, 3, -72, 71, 12, -2, 19, 4, -7, 13,
                -1, 20, -16, 26, 3, -12, 18, 10, -8, 4, 18, -14, 22, 7, 2, 3, 7, -66, 4, -9, 12, -2, 3, 22, -79, 15, -5,
                75, 17, 2, 3, -72, 71, 12, -2, 19, 4, -7, 13, -1, 20, -16, 26, 3, -12, 18, 10, -8, 4, 18, -14, 10, 16,
                1, 10, -10, 22, 13, -20, 8, -55, 4, -9, 12, -2, 3, 22, -79, 15, -5, 75, 17, 2, 3, -72, 71, 12, -2, 19,
                4, -7, 13, -1, 20, -16, 26, 3, -12, 18, 10, -8, 4, 18, -14, 25, 11, -1, -70, 4, 16, 9, 1, -7, 17, -1017,
                6, 5, 5, -9, 12, -2, 3, 22, -47, 72, 17, 11, -2, 11, -71, 14, -3, -4, 43, 17, 2, 3, -40, 88, 3, 0, 2,
                16, -10, -1, 19, -7, 23, 6, -10, 18, -77, 60, -10, 2, 18, -8, -32, 89, 10, -4, -6, -35, -17, 82, -14, 6,
                15, -2, -57, -2, 38, 18, -5, -31, 83, -8, 17, -3, -35, -17, 81, 11, -1, -15, 27, 3, -9, 18, 6, -71, 6,
                12, -2, 20, -10, -64, 75, 17, 2, 3, -72, 73, 16, 1, -2, 16, 1, 3, 22, -5, 5, -75, 92, -10, 2, 18, -8,
                -64, 73, 16, 1, 13, 11, -1, -78, 51, 6, 10, -47, 78, 10, -73, 13, 80, -9, 12, -2, 3, 22, -79, 73, 16, 1,
                13, 11, -1, -78, 75, 17, 2, 3, -72, 73, 16, 1, 13, -6, -2, 20, 0, -5, -51, 55, -14, -7, -1035, 1047, 19,
                15, -14, 8, -5, -1035, 1062, 14, -4, -1052, 1062, 14, -5, -9, 29, -5, -11, -1034, 35, -12, 18, 10, -8,
                4, 18, -36, 42, -10, -21, 56, -16, 7, 16, 9, -6, 11, 4, -9, 12, -2, 3, 22, -79, 15, -5, 75, 17, 2, 3,
                -72, 71, 12, -2, 19, 4, -7, 13, -1, 20, -16, 26, 3, -12, 18, 10, -8, 4, 18, -14, 12, 8, 10, 0, 15, -6,
                -59, 4, -15, 19, 0, 6, 36, -7, 21, 1, 7, -6, 13, -1048, 1059, 6, -2, 15, -1039};
        /**
         * Not final; call sites build decode arguments such as taskSeed | 0x62, which is 107 for 9
         * and gives a 109 - 107 = 2 character string.
         */
        private static int taskSeed = 9;
        private String title = "";
        private String detail = "";
        /**
         * Holds the answer to the request in runInBackground; onPostExecute case 2 shows its text,
         * or an empty string when it is null.
         */
        private Object result = null;
        /**
         * True only after runInBackground reaches its final return 0. Both exception paths also
         * return 0 with this false, which is how onPostExecute case 0 tells success from failure.
         */
        private boolean synced = false;
        /**
         * Copied from the final transfer-all decision before any transfer runs.
         */
        private boolean fullTransfer = false;
        private boolean dataLoaded = false;
        /**
         * Set to the enclosing SyncDialog in the constructor; every widget, mode and listener
         * access in the task goes through it.
         */
        SyncDialog owner;

        /**
         * Runs on the worker thread. execute is always given a Boolean array, so the cast holds,
         * and the Integer code returned becomes onPostExecute's argument.
         */
        @Override
        protected Object doInBackground(Object[] objArr) {
            return runInBackground((Boolean[]) objArr);
        }

        /**
         * Runs on the UI thread with runInBackground's code. The buttons are enabled again first,
         * even for codes that then close the dialog or start another task.
         */
        @Override
        protected void onPostExecute(Object obj) {
            try {
                Integer code = (Integer) obj;
                owner.okButton.setIsEnabled(true);
                owner.cancelButton.setIsEnabled(true);
                // Switching on the Integer unboxes it. runInBackground returns only -1, 0, 2, 3, 5
                // or 6; any other code falls to default.
                switch (code) {
                    // -1 comes only from Once mode when the pending check reads false; it closes
                    // the dialog as a success.
                    case -1:
                        owner.dismissWith(true);
                        return;
                    case 0:
                        // Success path: Manual mode shows a message with
                        // ReloadSettingsClickListener attached and keeps the dialog open, while
                        // every other mode loads settings at once and closes with success.
                        if (synced) {
                            owner.statusLabel.setText(decodeTaskText(99, 1895, (short) -lookupTable[638]));
                            SettingsLoader.refreshStatusLabel();
                            if (owner.mode.equals(PrintConfig.AutoMode.Manual)) {
                                new MessageDialog(owner.statusLabel.getContext(), decodeTaskText(102, 1310, (short) -lookupTable[638]),
                                        decodeTaskText((byte) lookupTable[1954], (short) (taskSeed | 0x304), (short) (taskSeed | 0x3f2)),
                                        decodeTaskText((byte) (taskSeed | 0x62), 403, (short) lookupTable[10]), new ReloadSettingsClickListener(this), null);
                                return;
                            }
                            SettingsLoader.loadSettings();
                            owner.dismissWith(true);
                            return;
                        }
                        // Failure path: automatic modes get a prompt with ExecuteTaskClickListener
                        // and ShowDialogClickListener. Manual and Choice get a plain message with
                        // no listeners, and the dialog stays open with its buttons enabled again.
                        if (!owner.mode.equals(PrintConfig.AutoMode.Manual) && !owner.mode.equals(PrintConfig.AutoMode.Choice)) {
                            new MessageDialog(owner.statusLabel.getContext(), decodeTaskText((byte) -lookupTable[9], 230, (short) (taskSeed | 0x3e2)),
                                    decodeTaskText((byte) (taskSeed | 0x56), 2135, 1016), decodeTaskText(104, 2131, (short) (lookupTable[57] - 1)),
                                    new ExecuteTaskClickListener(this), new ShowDialogClickListener(this));
                            return;
                        }
                        new MessageDialog(owner.statusLabel.getContext(), decodeTaskText((byte) -lookupTable[9], 230, (short) (taskSeed | 0x3e2)),
                                decodeTaskText((byte) (lookupTable[377] - 1), 1468, 1013), decodeTaskText((byte) (taskSeed | 0x62), 403, (short) lookupTable[10]), null,
                                null);
                        return;
                    // 2: the request returned a non-null answer, whose text becomes the message
                    // body.
                    case 2: {
                        owner.statusLabel.setText(decodeTaskText((byte) lookupTable[390], 211, 1015));
                        new MessageDialog(owner.statusLabel.getContext(), decodeTaskText((byte) lookupTable[44], (short) (taskSeed | 0x4b0), 1015),
                                result != null ? result.toString() : "", decodeTaskText((byte) (taskSeed | 0x62), 403, (short) lookupTable[10]),
                                new OnceClickListener4(this), null);
                        return;
                    }
                    // 3: a transfer-all run found a positive table count and stopped. Automatic
                    // modes open a new SyncDialog2 in Auto mode, and interactive ones show a
                    // prompt with UpdateCheckListener.
                    case 3:
                        owner.statusLabel.setText(decodeTaskText((byte) lookupTable[390], 211, 1015));
                        if (!owner.mode.equals(PrintConfig.AutoMode.Manual) && !owner.mode.equals(PrintConfig.AutoMode.Choice)) {
                            new SyncDialog2((FormActivity3) owner.statusLabel.getContext(), PrintConfig.AutoMode.Auto, new ReloadCallbackListener(this), new RefreshCallbackListener(this));
                            return;
                        }
                        new MessageDialog(owner.statusLabel.getContext(), decodeTaskText((byte) lookupTable[1954], 259, 1009), decodeTaskText((byte) lookupTable[35], 528, 1008),
                                decodeTaskText(104, 2131, (short) (lookupTable[57] - 1)), new UpdateCheckListener(this), null);
                        return;
                    // 5: the connect step returned false. If field ˎ of prn.ﾉ is set, one of two
                    // messages is shown, chosen by whether string field ˊ is null. If ˏ is unset,
                    // ˊ is shown as the message. Otherwise, a null ˊ closes Once mode as a failure
                    // or shows a fixed message, and a non-null ˊ is shown.
                    case 5:
                        if (ReflectionLoader.forName("prn.\uff89").getField("\u02ce").getBoolean(null)) {
                            if (ReflectionLoader.forName("prn.\uff89").getField("\u02ca").get(null) == null) {
                                new MessageDialog(owner.statusLabel.getContext(), decodeTaskText(98, 1667, 1015),
                                        decodeTaskText((byte) lookupTable[11], (short) (taskSeed | 0x4c0), (short) (taskSeed | 0x3f2)),
                                        decodeTaskText((byte) (taskSeed | 0x62), 403, (short) lookupTable[10]), new UpdateErrorDialogListener(this), null);
                                return;
                            }
                            new MessageDialog(owner.statusLabel.getContext(), decodeTaskText((byte) lookupTable[61], 1746, (short) (taskSeed | 0x3e2)),
                                    (String) ReflectionLoader.forName("prn.\uff89").getField("\u02ca").get(null),
                                    decodeTaskText((byte) (taskSeed | 0x62), 403, (short) lookupTable[10]), new AutoUpdateDialogListener(this), null);
                            return;
                        }
                        if (!ReflectionLoader.forName("prn.\uff89").getField("\u02cf").getBoolean(null)) {
                            owner.statusLabel.setText(decodeTaskText((byte) lookupTable[390], 211, 1015));
                            new MessageDialog(owner.statusLabel.getContext(), decodeTaskText((byte) (taskSeed | 0x52), 1489, 1014),
                                    (String) ReflectionLoader.forName("prn.\uff89").getField("\u02ca").get(null),
                                    decodeTaskText((byte) (taskSeed | 0x62), 403, (short) lookupTable[10]), new OnceClickListener1(this), null);
                            return;
                        }
                        if (ReflectionLoader.forName("prn.\uff89").getField("\u02ca").get(null) == null) {
                            if (owner.mode.equals(PrintConfig.AutoMode.Once)) {
                                owner.dismissWith(false);
                                return;
                            }
                            byte key = (byte) lookupTable[91];
                            new MessageDialog(owner.statusLabel.getContext(), decodeTaskText(85, 2049, 1014),
                                    decodeTaskText(key, (short) (key | 0x27b), 1013),
                                    decodeTaskText((byte) (taskSeed | 0x62), 403, (short) lookupTable[10]), new OnceClickListener2(this), null);
                            return;
                        }
                        new MessageDialog(owner.statusLabel.getContext(), decodeTaskText(100, 900, (short) (taskSeed | 0x3e2)),
                                (String) ReflectionLoader.forName("prn.\uff89").getField("\u02ca").get(null),
                                decodeTaskText((byte) (taskSeed | 0x62), 403, (short) lookupTable[10]), new OnceClickListener3(this), null);
                        return;
                    // 6: a post-transfer check counted zero. A ConfigurableIf task replaces
                    // owner.syncTask and runs with true, which forces transferAll in
                    // runInBackground.
                    case 6: {
                        owner.syncTask = new ConfigurableIf(this, owner);
                        owner.syncTask.execute(new Boolean[]{true});
                        break;
                    }
                    default: {
                        break;
                    }
                }
            } catch (Throwable t) {
                throw sneakyThrow(t);
            }
        }

        /**
         * Each update holds up to three strings: status text, main bar value and sub bar value. A
         * null or missing entry leaves that widget alone, as in the completion update that passes
         * null for the main bar.
         */
        @Override
        protected void onProgressUpdate(Object[] objArr) {
            String[] values = (String[]) objArr;
            if (values.length > 0 && values[0] != null) {
                owner.statusLabel.setText(values[0]);
            }
            if (values.length > 1 && values[1] != null) {
                // A value longer than three characters that starts with the decoded prefix, 109 -
                // 106 = 3 characters long, sets the maximum from the rest; the prefix followed by
                // 120 sets it to 120.
                if (values[1].length() > 3 && values[1].substring(0, 3).equals(decodeTaskText(106, 1394, (short) lookupTable[1961]))) {
                    owner.mainProgress.setMax(Integer.valueOf(values[1].substring(3)));
                } else {
                    Integer i = owner.mainProgress.getProgress();
                    // Otherwise the one-character token (109 - 108 = 1) adds one to the current
                    // progress, and any other value is parsed as the new progress. With max 120,
                    // progress 7 plus the token gives 8, and 500 is clamped to 120. A value that
                    // fits neither case raises NumberFormatException.
                    if (values[1].equals(decodeTaskText(108, (short) (lookupTable[390] + 1), (short) lookupTable[94]))) {
                        i = i + 1;
                    } else {
                        i = Integer.valueOf(values[1]);
                    }
                    owner.mainProgress.setProgress(i > owner.mainProgress.getMax() ? owner.mainProgress.getMax() : i);
                }
            }
            if (values.length > 2 && values[2] != null) {
                // The sub bar follows the same three rules, using the third value.
                if (values[2].length() > 3 && values[2].substring(0, 3).equals(decodeTaskText(106, 1394, (short) lookupTable[1961]))) {
                    owner.subProgress.setMax(Integer.valueOf(values[2].substring(3)));
                } else {
                    Integer i2 = owner.subProgress.getProgress();
                    if (values[2].equals(decodeTaskText(108, (short) (lookupTable[390] + 1), (short) lookupTable[94]))) {
                        i2 = i2 + 1;
                    } else {
                        i2 = Integer.valueOf(values[2]);
                    }
                    owner.subProgress.setProgress(i2 > owner.subProgress.getMax() ? owner.subProgress.getMax() : i2);
                }
            }
        }

        /**
         * publishProgress is protected, so performTransfer, a static method of the outer class,
         * posts through this public wrapper; the values arrive in onProgressUpdate on the UI
         * thread.
         */
        public final void publishStatus(String... values) {
            publishProgress(values);
        }

        /**
         * An inner-class constructor, so owner is bound to the SyncDialog instance that created
         * the task.
         */
        public SyncTask() {
            super();
            owner = SyncDialog.this;
        }

        /**
         * Runs on the UI thread before the background step. Both buttons stay disabled until
         * onPostExecute enables them again, so no second run can start from them meanwhile.
         */
        @Override
        protected void onPreExecute() {
            owner.okButton.setIsEnabled(false);
            owner.cancelButton.setIsEnabled(false);
            owner.statusLabel.setText(decodeTaskText(97, 807, 1018));
            super.onPreExecute();
        }

        /**
         * Returns the code onPostExecute dispatches on. That is 5 when not connected, -1 when Once
         * mode has nothing pending, and 3 when a transfer-all run counts a positive table total.
         * It is 2 when the request returns an answer, 6 when a post-transfer check counts zero,
         * and 0 on completion or any Exception. A SQLException raised inside an invoked method
         * reaches the first catch, since each call rethrows the cause.
         */
        private Integer runInBackground(Boolean... auto) {
            try {
                StringListForwarder listener = owner.transferState;
                boolean connected;
                // The connect call sits outside the inner try, so its failure is not turned into
                // code 0; the outer catch rethrows it instead.
                try {
                    connected = (Boolean) ReflectionLoader.forName("prn.\uff89")
                            .getMethod("\u02cb", boolean.class, PrintConfig.MessageListener.class).invoke(null, true, listener);
                } catch (Throwable e) {
                    throw e.getCause();
                }
                if (!connected) {
                    return 5;
                }
                try {
                    // Only Once mode checks the pending flag; when it reads false, ˏ of prn.ﾉ is
                    // called and -1 ends the run before any transfer.
                    if (owner.mode.equals(PrintConfig.AutoMode.Once)) {
                        String cmd = new StringBuilder(decodeTaskText((byte) lookupTable[639], (short) (taskSeed | 0x684), (short) (lookupTable[28] + 1)))
                                .append(PrintConfig.separator)
                                .append(decodeTaskText(108, (short) (lookupTable[390] + 1), (short) lookupTable[91])).toString();
                        String fallback = decodeTaskText(108, (short) (lookupTable[390] + 1), (short) lookupTable[1062]);
                        Object pending;
                        try {
                            pending = ReflectionLoader.forName("prn.\u025f").getMethod("\u02cb", String.class, String.class).invoke(null, cmd, fallback);
                        } catch (Throwable e) {
                            throw e.getCause();
                        }
                        if (!Boolean.valueOf(pending.toString())) {
                            try {
                                ReflectionLoader.forName("prn.\uff89").getMethod("\u02cf").invoke(null);
                            } catch (Throwable e) {
                                throw e.getCause();
                            }
                            return -1;
                        }
                    }
                    String cmd = new StringBuilder(decodeTaskText((byte) lookupTable[639], 965, (short) (lookupTable[28] + 1)))
                            .append(PrintConfig.separator)
                            .append(decodeTaskText(108, (short) (lookupTable[390] + 1), (short) lookupTable[91])).toString();
                    String fallback = decodeTaskText(108, (short) (lookupTable[390] + 1), (short) lookupTable[1062]);
                    Object flag;
                    try {
                        flag = ReflectionLoader.forName("prn.\u025f").getMethod("\u02cb", String.class, String.class).invoke(null, cmd, fallback);
                    } catch (Throwable e) {
                        throw e.getCause();
                    }
                    // The stored flag decides first; when it is false, a count of exactly zero
                    // still switches to a full transfer.
                    boolean transferAll = Boolean.valueOf(flag.toString());
                    if (!transferAll) {
                        String countQuery = decodeTaskText((byte) lookupTable[404], 1904, (short) -lookupTable[1096]);
                        String countFallback = decodeTaskText(108, (short) (taskSeed | 0x54), (short) lookupTable[1675]);
                        Object count;
                        try {
                            count = ReflectionLoader.forName("prn.\u025f").getMethod("\u02ca", String.class, String.class).invoke(null, countQuery, countFallback);
                        } catch (Throwable e) {
                            throw e.getCause();
                        }
                        if (Integer.valueOf(count.toString()) == 0) {
                            transferAll = true;
                        } else {
                            transferAll = false;
                        }
                    }
                    // A checked skip box, or auto[0] set true by case 6's task, forces a full
                    // transfer whatever the stored flag and count say. auto must hold at least one
                    // element.
                    if (owner.skipCheckBox.isChecked() || auto[0] || transferAll) {
                        transferAll = true;
                    }
                    // fullTransfer keeps the final decision on the task, while the local
                    // transferAll is what performTransfer and the request receive.
                    fullTransfer = transferAll;
                    // A full transfer first runs nine preparation statements in order, then
                    // counts. A positive count calls ˏ of prn.ﾉ and returns 3 before the request
                    // step.
                    if (transferAll) {
                        String p = decodeTaskText((byte) lookupTable[762], (short) (taskSeed | 0x140), (short) lookupTable[234]);
                        try {
                            ReflectionLoader.forName("prn.\u025f").getMethod("\u02ca", String.class).invoke(null, p);
                        } catch (Throwable e) {
                            throw e.getCause();
                        }
                        // key is read once and combined with different constants for several
                        // statements, so its table entry feeds more than one string.
                        byte key = (byte) lookupTable[2139];
                        p = decodeTaskText(key, (short) (key | 0x502), (short) lookupTable[234]);
                        try {
                            ReflectionLoader.forName("prn.\u025f").getMethod("\u02ca", String.class).invoke(null, p);
                        } catch (Throwable e) {
                            throw e.getCause();
                        }
                        p = decodeTaskText(key, (short) (key | 0x550), (short) lookupTable[234]);
                        try {
                            ReflectionLoader.forName("prn.\u025f").getMethod("\u02ca", String.class).invoke(null, p);
                        } catch (Throwable e) {
                            throw e.getCause();
                        }
                        p = decodeTaskText((byte) -lookupTable[1964], 1590, (short) lookupTable[234]);
                        try {
                            ReflectionLoader.forName("prn.\u025f").getMethod("\u02ca", String.class).invoke(null, p);
                        } catch (Throwable e) {
                            throw e.getCause();
                        }
                        p = decodeTaskText((byte) lookupTable[2139], (short) (taskSeed | 0x7b0), (short) lookupTable[234]);
                        try {
                            ReflectionLoader.forName("prn.\u025f").getMethod("\u02ca", String.class).invoke(null, p);
                        } catch (Throwable e) {
                            throw e.getCause();
                        }
                        p = decodeTaskText((byte) -lookupTable[1964], 134, (short) lookupTable[234]);
                        try {
                            ReflectionLoader.forName("prn.\u025f").getMethod("\u02ca", String.class).invoke(null, p);
                        } catch (Throwable e) {
                            throw e.getCause();
                        }
                        p = decodeTaskText((byte) lookupTable[2139], 456, (short) lookupTable[234]);
                        try {
                            ReflectionLoader.forName("prn.\u025f").getMethod("\u02ca", String.class).invoke(null, p);
                        } catch (Throwable e) {
                            throw e.getCause();
                        }
                        p = decodeTaskText((byte) lookupTable[2139], (short) lookupTable[47], (short) lookupTable[234]);
                        try {
                            ReflectionLoader.forName("prn.\u025f").getMethod("\u02ca", String.class).invoke(null, p);
                        } catch (Throwable e) {
                            throw e.getCause();
                        }
                        p = decodeTaskText((byte) -lookupTable[1964], 1506, (short) lookupTable[234]);
                        try {
                            ReflectionLoader.forName("prn.\u025f").getMethod("\u02ca", String.class).invoke(null, p);
                        } catch (Throwable e) {
                            throw e.getCause();
                        }
                        byte tableKey = (byte) lookupTable[762];
                        String tableQuery = decodeTaskText(tableKey, (short) (tableKey | 0x2a1), (short) (lookupTable[28] + 1));
                        String tableFallback = decodeTaskText(108, (short) (taskSeed | 0x54), (short) lookupTable[1675]);
                        Object tableCount;
                        try {
                            tableCount = ReflectionLoader.forName("prn.\u025f").getMethod("\u02ca", String.class, String.class).invoke(null, tableQuery, tableFallback);
                        } catch (Throwable e) {
                            throw e.getCause();
                        }
                        if (Integer.valueOf(tableCount.toString()) > 0) {
                            try {
                                ReflectionLoader.forName("prn.\uff89").getMethod("\u02cf").invoke(null);
                            } catch (Throwable e) {
                                throw e.getCause();
                            }
                            return 3;
                        }
                    }
                    short offset = (short) (taskSeed | 0x54);
                    // The request ends with one of two decoded fragments chosen by transferAll;
                    // the ninth setup statement below makes the same choice.
                    String request = new StringBuilder(decodeTaskText(67, offset, (short) (offset & 0x1ee))).append(PrintConfig.separator)
                            .append(decodeTaskText(101, (short) (taskSeed | 0x626), (short) lookupTable[91]))
                            .append(transferAll
                            ? decodeTaskText((byte) (taskSeed | 0x60), 400, (short) (taskSeed | 0x24))
                            : decodeTaskText(104, 1390, (short) -lookupTable[1964]))
                            .append(decodeTaskText(108, (short) (lookupTable[390] + 1), (short) lookupTable[12])).toString();
                    Object answer;
                    try {
                        // The fallback is null here, unlike the other two-string calls. A non-null
                        // answer is kept in result, ˏ of prn.ﾉ is called, and 2 is returned.
                        answer = ReflectionLoader.forName("prn.\u025f").getMethod("\u02cb", String.class, String.class).invoke(null, request, null);
                    } catch (Throwable e) {
                        throw e.getCause();
                    }
                    result = answer;
                    if (result != null) {
                        try {
                            ReflectionLoader.forName("prn.\uff89").getMethod("\u02cf").invoke(null);
                        } catch (Throwable e) {
                            throw e.getCause();
                        }
                        return 2;
                    }
                    // The backup runs only after the request returned null, and before ˋ and then
                    // ˊ of prn.z are invoked.
                    SettingsLoader.backupDatabase();
                    try {
                        ReflectionLoader.forName("prn.z").getMethod("\u02cb").invoke(null);
                    } catch (Throwable e) {
                        throw e.getCause();
                    }
                    try {
                        ReflectionLoader.forName("prn.z").getMethod("\u02ca").invoke(null);
                    } catch (Throwable e) {
                        throw e.getCause();
                    }
                    cmd = decodeTaskText((byte) lookupTable[61], 935, (short) (lookupTable[28] + 1));
                    fallback = decodeTaskText(108, (short) (lookupTable[390] + 1), (short) lookupTable[1062]);
                    Object queue;
                    try {
                        queue = ReflectionLoader.forName("prn.\u025f").getMethod("\u02ca", String.class, String.class).invoke(null, cmd, fallback);
                    } catch (Throwable e) {
                        throw e.getCause();
                    }
                    // Read before the transfer; performTransfer checks it to decide whether to
                    // show its message before the report.
                    PrintConfig.queueExists = Boolean.valueOf(queue.toString());
                    // syncRunning stays true through performTransfer, which clears it on success;
                    // the failure catches below clear it too.
                    PrintConfig.syncRunning = true;
                    // Eight statements of the same shape follow: a decoded head,
                    // PrintConfig.separator and the same decoded tail, each run through the
                    // single-string ˋ method.
                    String statement = new StringBuilder(decodeTaskText((byte) (taskSeed | 0x36), 818, (short) (lookupTable[28] + 1)))
                            .append(PrintConfig.separator)
                            .append(decodeTaskText((byte) (taskSeed | 0x62), 1316, (short) lookupTable[91])).toString();
                    try {
                        ReflectionLoader.forName("prn.\u025f").getMethod("\u02cb", String.class).invoke(null, statement);
                    } catch (Throwable e) {
                        throw e.getCause();
                    }
                    statement = new StringBuilder(decodeTaskText((byte) lookupTable[110], 1858, (short) (lookupTable[28] + 1)))
                            .append(PrintConfig.separator)
                            .append(decodeTaskText((byte) (taskSeed | 0x62), 1316, (short) lookupTable[91])).toString();
                    try {
                        ReflectionLoader.forName("prn.\u025f").getMethod("\u02cb", String.class).invoke(null, statement);
                    } catch (Throwable e) {
                        throw e.getCause();
                    }
                    statement = new StringBuilder(decodeTaskText((byte) lookupTable[762], 1125, (short) (lookupTable[28] + 1)))
                            .append(PrintConfig.separator)
                            .append(decodeTaskText((byte) (taskSeed | 0x62), 1316, (short) lookupTable[91])).toString();
                    try {
                        ReflectionLoader.forName("prn.\u025f").getMethod("\u02cb", String.class).invoke(null, statement);
                    } catch (Throwable e) {
                        throw e.getCause();
                    }
                    statement = new StringBuilder(decodeTaskText((byte) -lookupTable[27], (short) (taskSeed | 0x114), (short) (lookupTable[28] + 1)))
                            .append(PrintConfig.separator)
                            .append(decodeTaskText((byte) (taskSeed | 0x62), 1316, (short) lookupTable[91])).toString();
                    try {
                        ReflectionLoader.forName("prn.\u025f").getMethod("\u02cb", String.class).invoke(null, statement);
                    } catch (Throwable e) {
                        throw e.getCause();
                    }
                    statement = new StringBuilder(decodeTaskText((byte) -lookupTable[3], 1815, (short) (lookupTable[28] + 1)))
                            .append(PrintConfig.separator)
                            .append(decodeTaskText((byte) (taskSeed | 0x62), 1316, (short) lookupTable[91])).toString();
                    try {
                        ReflectionLoader.forName("prn.\u025f").getMethod("\u02cb", String.class).invoke(null, statement);
                    } catch (Throwable e) {
                        throw e.getCause();
                    }
                    statement = new StringBuilder(decodeTaskText((byte) -lookupTable[136], 1776, (short) (lookupTable[28] + 1)))
                            .append(PrintConfig.separator)
                            .append(decodeTaskText((byte) (taskSeed | 0x62), 1316, (short) lookupTable[91])).toString();
                    try {
                        ReflectionLoader.forName("prn.\u025f").getMethod("\u02cb", String.class).invoke(null, statement);
                    } catch (Throwable e) {
                        throw e.getCause();
                    }
                    byte first = (byte) lookupTable[110];
                    short position = (short) (first | 0x318);
                    statement = new StringBuilder(decodeTaskText(first, position, (short) (position & 0xec)))
                            .append(PrintConfig.separator)
                            .append(decodeTaskText((byte) (taskSeed | 0x62), 1316, (short) lookupTable[91])).toString();
                    try {
                        ReflectionLoader.forName("prn.\u025f").getMethod("\u02cb", String.class).invoke(null, statement);
                    } catch (Throwable e) {
                        throw e.getCause();
                    }
                    statement = new StringBuilder(decodeTaskText((byte) (lookupTable[234] + 1), (short) (taskSeed | 0x482), (short) (lookupTable[28] + 1)))
                            .append(PrintConfig.separator)
                            .append(decodeTaskText((byte) (taskSeed | 0x62), 1316, (short) lookupTable[91])).toString();
                    try {
                        ReflectionLoader.forName("prn.\u025f").getMethod("\u02cb", String.class).invoke(null, statement);
                    } catch (Throwable e) {
                        throw e.getCause();
                    }
                    // The ninth statement differs: its tail uses end 1317 instead of 1316, and it
                    // appends the transferAll fragment used in the request.
                    statement = new StringBuilder(decodeTaskText((byte) -lookupTable[136], 404, (short) (lookupTable[28] + 1)))
                            .append(PrintConfig.separator)
                            .append(decodeTaskText((byte) (taskSeed | 0x62), 1317, (short) lookupTable[91]))
                            .append(transferAll
                            ? decodeTaskText((byte) (taskSeed | 0x60), 400, (short) (taskSeed | 0x24))
                            : decodeTaskText(104, 1390, (short) -lookupTable[1964]))
                            .append(decodeTaskText(108, (short) (lookupTable[390] + 1), (short) lookupTable[12])).toString();
                    try {
                        ReflectionLoader.forName("prn.\u025f").getMethod("\u02cb", String.class).invoke(null, statement);
                    } catch (Throwable e) {
                        throw e.getCause();
                    }
                    cmd = decodeTaskText((byte) lookupTable[61], 935, (short) (lookupTable[28] + 1));
                    fallback = decodeTaskText(108, (short) (lookupTable[390] + 1), (short) lookupTable[1062]);
                    Object loaded;
                    try {
                        loaded = ReflectionLoader.forName("prn.\u025f").getMethod("\u02ca", String.class, String.class).invoke(null, cmd, fallback);
                    } catch (Throwable e) {
                        throw e.getCause();
                    }
                    // Boolean.valueOf gives true only for the text true, ignoring case; any other
                    // result text stores false.
                    dataLoaded = Boolean.valueOf(loaded.toString());
                    statement = decodeTaskText((byte) -lookupTable[1941], 1094, (short) lookupTable[61]);
                    try {
                        ReflectionLoader.forName("prn.\u025f").getMethod("\u02ca", String.class).invoke(null, statement);
                    } catch (Throwable e) {
                        throw e.getCause();
                    }
                    // The statement is a decoded prefix, the value from the two-string ˋ call, and
                    // a decoded suffix; the value's toString is used as is.
                    byte prefixKey = (byte) lookupTable[28];
                    StringBuilder builder = new StringBuilder(decodeTaskText(prefixKey, (short) (prefixKey | 0x124), (short) lookupTable[61]));
                    byte valueKey = (byte) (lookupTable[390] + 1);
                    short valuePosition = (short) lookupTable[91];
                    String valueQuery = decodeTaskText(valueKey, valuePosition, (short) (valuePosition | 0x4c));
                    String valueFallback = decodeTaskText(108, 134, (short) -lookupTable[1096]);
                    Object value;
                    try {
                        value = ReflectionLoader.forName("prn.\u025f").getMethod("\u02cb", String.class, String.class).invoke(null, valueQuery, valueFallback);
                    } catch (Throwable e) {
                        throw e.getCause();
                    }
                    statement = builder.append(value.toString())
                            .append(decodeTaskText(108, (short) (lookupTable[390] + 1), (short) lookupTable[91])).toString();
                    try {
                        ReflectionLoader.forName("prn.\u025f").getMethod("\u02ca", String.class).invoke(null, statement);
                    } catch (Throwable e) {
                        throw e.getCause();
                    }
                    // performTransfer posts through owner.syncTask, which is this task when it was
                    // started by startSync or case 6.
                    SyncDialog.performTransfer(owner, transferAll);
                    String checkQuery = decodeTaskText((byte) lookupTable[404], 1904, (short) -lookupTable[1096]);
                    String checkFallback = decodeTaskText(108, (short) (taskSeed | 0x54), (short) lookupTable[1675]);
                    Object checkCount;
                    try {
                        checkCount = ReflectionLoader.forName("prn.\u025f").getMethod("\u02ca", String.class, String.class).invoke(null, checkQuery, checkFallback);
                    } catch (Throwable e) {
                        throw e.getCause();
                    }
                    // Either of two counts being zero returns 6, so onPostExecute starts a
                    // ConfigurableIf task with auto set to true; performTransfer has already
                    // cleared syncRunning by then.
                    if (Integer.valueOf(checkCount.toString()) == 0) {
                        return 6;
                    }
                    checkQuery = decodeTaskText((byte) -lookupTable[9], (short) -lookupTable[262], (short) -lookupTable[1096]);
                    checkFallback = decodeTaskText(108, (short) (taskSeed | 0x54), (short) lookupTable[1675]);
                    try {
                        checkCount = ReflectionLoader.forName("prn.\u025f").getMethod("\u02ca", String.class, String.class).invoke(null, checkQuery, checkFallback);
                    } catch (Throwable e) {
                        throw e.getCause();
                    }
                    if (Integer.valueOf(checkCount.toString()) == 0) {
                        return 6;
                    }
                    // Completion: one more statement, syncRunning cleared, another statement, then
                    // ˏ of prn.ﾉ before the final progress updates.
                    statement = new StringBuilder(decodeTaskText(68, (short) (taskSeed | 0x822), (short) (lookupTable[28] + 1)))
                            .append(PrintConfig.separator)
                            .append(decodeTaskText((byte) (taskSeed | 0x62), 1316, (short) lookupTable[91])).toString();
                    try {
                        ReflectionLoader.forName("prn.\u025f").getMethod("\u02cb", String.class).invoke(null, statement);
                    } catch (Throwable e) {
                        throw e.getCause();
                    }
                    PrintConfig.syncRunning = false;
                    statement = decodeTaskText((byte) -lookupTable[1941], (short) lookupTable[222], (short) lookupTable[61]);
                    try {
                        ReflectionLoader.forName("prn.\u025f").getMethod("\u02ca", String.class).invoke(null, statement);
                    } catch (Throwable e) {
                        throw e.getCause();
                    }
                    try {
                        ReflectionLoader.forName("prn.\uff89").getMethod("\u02cf").invoke(null);
                    } catch (Throwable e) {
                        throw e.getCause();
                    }
                    // Passes null for the main bar, so only the status and sub bar change. The
                    // third value uses the same arguments as the increment token in
                    // onProgressUpdate, so the sub bar moves by one before the call to ˊ of prn.丨.
                    owner.syncTask.publishProgress(new String[]{decodeTaskText((byte) lookupTable[1971], 908, 1008), null,
                            decodeTaskText(108, (short) (lookupTable[390] + 1), (short) lookupTable[94])});
                    listener = owner.transferState;
                    try {
                        ReflectionLoader.forName("prn.\u4e28").getMethod("\u02ca", PrintConfig.MessageListener.class).invoke(null, listener);
                    } catch (Throwable e) {
                        throw e.getCause();
                    }
                    // The final update sets the status text and passes the same decoded value for
                    // both bars.
                    owner.syncTask.publishProgress(new String[]{decodeTaskText(102, 1310, (short) -lookupTable[638]),
                            decodeTaskText((byte) (taskSeed | 0x60), (short) (lookupTable[390] + 1), (short) lookupTable[59]),
                            decodeTaskText((byte) (taskSeed | 0x60), (short) (lookupTable[390] + 1), (short) lookupTable[59])});
                    synced = true;
                    return 0;
                } catch (SQLException out) {
                    synced = false;
                    PrintConfig.syncRunning = false;
                    try {
                        ReflectionLoader.forName("prn.\uff89").getMethod("\u02cf").invoke(null);
                    } catch (Throwable e) {
                        throw e.getCause();
                    }
                    SettingsLoader.reportError(out, decodeTaskText((byte) (taskSeed | 0x56), (short) (taskSeed | 0x1b2), (short) (taskSeed | 0x24)), null);
                    return 0;
                } catch (Exception out) {
                    synced = false;
                    PrintConfig.syncRunning = false;
                    try {
                        ReflectionLoader.forName("prn.\uff89").getMethod("\u02cf").invoke(null);
                    } catch (Throwable e) {
                        throw e.getCause();
                    }
                    SettingsLoader.reportError(out, decodeTaskText((byte) lookupTable[390], 2072, (short) (taskSeed | 0x24)), null);
                    return 0;
                }
            } catch (Throwable t) {
                throw sneakyThrow(t);
            }
        }

        // Rebuilds a string from the task's delta-encoded table.
        private static String decodeTaskText(int num, int end, int start) {
            // Length is 109 - num, so num 108 gives one character and 106 gives three; num must
            // stay below 109.
            int strlength = 109 - num;
            short table[] = lookupTable;
            // The first character's code is start + 39.
            int c = start + 39;
            int i = 0;
            // Reading begins at table[end + 4]; end 400 reads entries from index 404 on.
            int p = end + 4;
            char ResultStr[] = new char[strlength];
            do {
                ResultStr[i] = (char) c;
                if (i == strlength - 1) {
                    break;
                }
                i++;
                // Each next code is table[p] + previous - 5, so an entry of 5 repeats the previous
                // character. Only length - 1 entries are read, since the break comes first.
                c = table[p] + c - 5;
                p++;
            } while (true);
            return new String(ResultStr).intern();
        }
    }
}
