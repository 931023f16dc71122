/*
 * Runs the app's startup screen: integrity checks, then storage and database setup, then either a
 * setup screen or a background preload. onCreate runs a chain of checks and shows a blocking
 * dialog for the first failure. Otherwise it builds storage paths in PrintConfig and opens a
 * database through classes looked up by name. It moves leftover database files into the app's
 * database path and compares a query result with PrintConfig.maxRows. On a mismatch it hands off
 * to SetupActivity. On a match startInit repeats that query and starts a PreloadTask, which
 * reports progress through InitTask and finishes the activity with a result when done.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.view.View;
import android.widget.ProgressBar;

import java.io.File;
import java.io.IOException;

import net.cyneno.global2mobile.Controls.GLLabel;
import net.cyneno.global2mobile.Forms.FormClass.MainForm;
import net.cyneno.global2mobile.R;

public class SplashActivity extends FormActivity3 {
    /**
     * Table read only by decodeString; some entries also serve as base, offset or length arguments
     * to it, so editing any value changes every string that depends on it.
     */
    private static final short[] encodedChars;

    static {
        encodedChars = new short[]{120, -76, -5, -90, 4, -20, 10, -23, -19, -1017, 16, -33, 4, -20, 10, -23, -19,
                -1017, 15, -32, 28, -12, -11, -1, -43, 20, -26, 18, -21, -12, 10, -24, -10, -41, -11, 7, 10, 2, -13, -20,
                -7, -7, -60, 28, -12, -11, -1, -43, 20, -26, 18, -21, -12, 10, -24, -10, -41, -11, 7, 10, 2, -13, -20, -7,
                -7, -61, 24, -11, -20, 4, -25, 3, -21, 9, -27, -1049, 1056, -29, -1054, 1048, -21, -1054, 1039, -10, -6, -8,
                10, -16, -24, -1056, -16, -65, -11, -8, 61, -34, 10, -7, -17, -61, -10, -14, -8, 38, 8, -29, 14, -14, -74,
                -13, -23, -2, -16, -11, 8, -93, 77, -26, 4, -8, -19, -3, -10, -7, -10, -21, -1, -15, 6, -93, 61, 3, -12,
                -11, -86, 74, -3, -15, -29, 1, -4, -17, 0, -88, 67, -12, -5, -13, 2, -93, 8, 12, -4, 2, -78, 4, -20, 10,
                -23, -19, -1017, 12, -29, 4, -20, 10, -23, -19, -1017, 13, -30, 42, 6, -14, 4, -20, 10, -23, -19, -1017, 10,
                -27, 4, -20, 10, -23, -19, -1017, 11, -28, 4, -20, 10, -23, -19, -1017, 8, -25, 4, -20, 10, -23, -19, -1017,
                9, -26, 4, -19, 5, -12, -15, -14, -14, 1, -14, 6, -22, -13, 10, -24, -46, 43, -28, -8, 1, -16, -46, 55, 10,
                -3, -15, -29, 13, -11, -23, 4, -8, -28, -73, -1, 47, 0, -14, -13, -96, 55, -4, -3, -24, -7, -11, 4, -59, 37,
                -8, -4, -61, 37, -2, -18, -9, -41, 43, 10, -3, -15, -29, 13, -11, -23, 4, -8, -29, -5, -12, -96, 92, -1,
                -30, 8, -24, -4, -16, 8, -83, 3, -20, -18, 37, -8, -4, -61, 37, -2, -18, -9, -41, 43, 10, -3, -15, -29, 13,
                -11, -23, 4, -8, -29, 6, -23, -96, 92, -1, -30, 8, -24, -4, -16, 8, -83, 0, -10, -9, -16, -6, 43, 10, -3,
                -15, -29, 13, -11, -23, 4, -13, -22, 3, -17, -14, -96, 92, -1, -30, 8, -24, -4, -16, 8, -83, 1, -11, -16,
                -6, 43, 10, -3, -15, -29, 8, -24, 9, -9, -5, -17, -6, -23, -13, -96, 92, -1, -30, 8, -24, -4, -16, 8, -83,
                1, -11, -16, -6, 27, -7, -18, -5, -21, 8, -2, -66, 34, -15, 11, -58, 56, -14, -68, -9, 33, 0, -25, -43, 21,
                9, -20, -68, -1, -14, 20, -7, -76, 20, 10, -24, -11, 7, 18, -21, -12, 10, -24, -63, 40, -24, -4, -8, 4, -26,
                -63, -17, -4, -5, -7, -20, -4, -1, -14, -22, -1017, 1001, -6, 2, -8, -18, 14, -1047, -16, 7, -20, -8, -11,
                -13, 4, -17, -1022, 1012, -22, -1017, 1016, -18, 0, -8, -22, -2, -21, 9, -27, -1003, -9, -9, -23, -2, -16,
                -11, 8, -61, 58, 3, -3, -16, -3, -85, 0, -17, -18, 29, 3, -12, -11, -54, 74, -11, -14, -12, 2, -24, -15, 5,
                -21, 9, -8, -24, 4, -91, 46, -24, -12, 4, -22, -46, 75, -4, -18, -20, -49, -31, 68, -28, -8, 1, -16, -71,
                -16, 24, 4, -19, -45, 69, -22, 3, -17, -49, -31, 67, -3, -15, -29, 13, -11, -23, 4, -8, -85};
    }

    /**
     * Not final: the bases derived from it, such as seed | 897, use its current value, so
     * assigning it would change what those decodeString calls return.
     */
    private static int seed = 90;
    /**
     * Set by startInit just before the preload task is executed; stays null if startInit stops at
     * its error dialog.
     */
    public PreloadTask loadTask = null;
    /**
     * Public because the preload task drives it through host.progressBar and takes its Context
     * from it.
     */
    public ProgressBar progressBar;
    private SplashActivity activity;
    /**
     * Assigned in onCreate only after all checks pass; startInit and onProgressUpdate dereference
     * it, so they need that step to have run.
     */
    private GLLabel statusLabel;

    // Builds a string from running character deltas stored in encodedChars.
    private static String decodeString(short base, int offset, short lastIndex) {
        int index = 0;
        // The first character comes from base alone, so position is pre-incremented before each
        // write; character k (k ≥ 1) is read from data[offset + 4 + k].
        int position = offset + 4;
        short[] data = encodedChars;
        int length = lastIndex + 1;
        // Each next character is the previous code plus the table delta plus 9. With made-up
        // numbers base 1000 and first delta -10, the codes are 55 and then 55 - 10 + 9 = 54.
        int value = 1055 - base;
        char[] chars = new char[length];
        while (true) {
            position++;
            chars[index] = (char) value;
            if (++index == length) {
                // Interning makes equal results share one instance; the loop returns once
                // lastIndex + 1 characters are written, so a negative lastIndex is not allowed.
                return new String(chars).intern();
            }
            value = data[position] + value + 9;
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        try {
            // The layout must be set before findViewById is used further down.
            super.onCreate(bundle);
            this.setContentView(R.layout.splash);
            this.activity = this;
            // classes and members below are looked up by name at runtime
            String flagValue;
            try {
                // Each reflective call unwraps the invocation wrapper by rethrowing its cause, so
                // the callee's own exception reaches the outer catch.
                flagValue = (String) ReflectionLoader.forName("prn.\ufb61").getMethod("\u02ca", null).invoke(null, null);
            } catch (Throwable e) {
                throw e.getCause();
            }
            String errorMessage;
            // integrity checks; an empty message means they all passed
            integrityCheck: {
                // Both reflective values must match their decoded strings for every later check to
                // be skipped with an empty message.
                if (flagValue.equals(decodeString((short) (seed | 897), 405, encodedChars[208]))) {
                    String secondFlagValue;
                    try {
                        secondFlagValue = (String) ReflectionLoader.forName("prn.\ufb61").getMethod("\u02cb", null)
                                .invoke(null, null);
                    } catch (Throwable e) {
                        throw e.getCause();
                    }
                    if (secondFlagValue.equals(decodeString((short) 989, 392, encodedChars[6]))) {
                        errorMessage = "";
                        break integrityCheck;
                    }
                }
                // Checks run in order and each passes only on a return of 64; the first failure
                // picks the message, and later checks are not run.
                if (ZipIntegrityChecker.checkArchive(this) != 64) {
                    errorMessage = decodeString(encodedChars[151], 185, encodedChars[104]);
                } else if (SignatureVerifier.verifySignature(this) != 64) {
                    errorMessage = decodeString(encodedChars[151], 193, encodedChars[104]);
                } else if (SignatureChecker.getDebuggableFlag(this) != 64) {
                    errorMessage = decodeString(encodedChars[151], 169, encodedChars[104]);
                } else if (SignatureChecker.checkState() != 64) {
                    errorMessage = decodeString(encodedChars[151], 177, encodedChars[104]);
                } else if (SignatureChecker.checkSignature(this) != 64) {
                    errorMessage = decodeString(encodedChars[151], 150, encodedChars[104]);
                } else if (DeviceChecker.detectEnvironment(this) != 64
                        && !Build.MODEL.equals(decodeString((short) 941, (short) -encodedChars[480], (short) -encodedChars[8]))) {
                    // Reached only when the environment check fails and Build.MODEL also differs
                    // from the decoded name; a matching model lets the check pass.
                    short base = encodedChars[151];
                    errorMessage = decodeString(base, (short) (base | 146), encodedChars[104]);
                } else {
                    errorMessage = "";
                }
            }

            if (errorMessage.isEmpty()) {
                // Uses MainForm.context rather than this, so that static must already be set when
                // the splash starts. An empty value and a value shorter than 8 characters each get
                // their own message.
                String secureValue = Settings.Secure.getString(MainForm.context.getContentResolver(),
                        decodeString((short) 958, 201, encodedChars[73]));
                if (secureValue.isEmpty()) {
                    errorMessage = decodeString(encodedChars[151], encodedChars[35], encodedChars[104]);
                } else if (secureValue.length() < 8) {
                    errorMessage = decodeString(encodedChars[151], encodedChars[23], encodedChars[104]);
                } else {
                    errorMessage = "";
                }
            }

            // Any message stops setup here; the listener passed to the dialog decides what happens
            // when it is closed.
            if (!errorMessage.isEmpty()) {
                new MessageDialog(this, errorMessage, decodeString(encodedChars[142], encodedChars[94], encodedChars[66]),
                        decodeString((short) 976, 104, encodedChars[139]), new DialogCloseListener(this), null);
                return;
            }
            this.statusLabel = (GLLabel) this.findViewById(R.id.splashStatus);
            this.progressBar = (ProgressBar) this.findViewById(R.id.splashProgress);
            PrintConfig.appName = SettingsLoader.getAppName(this);
            // All four paths share the external storage root, a decoded separator part and
            // PrintConfig.appName, and differ only in the decoded suffix.
            PrintConfig.dataDirPath = Environment.getExternalStorageDirectory().toString() + decodeString((short) 1008, encodedChars[23], encodedChars[142]) + PrintConfig.appName + decodeString((short) 970, 410, encodedChars[128]);
            PrintConfig.exportPath = Environment.getExternalStorageDirectory().toString() + decodeString((short) 1008, encodedChars[23], encodedChars[142]) + PrintConfig.appName + decodeString((short) (seed | 900), 416, encodedChars[35]);
            // Only the export directory is created here; the other paths are used only if they
            // already exist.
            new File(PrintConfig.exportPath).mkdirs();
            PrintConfig.receiptFooter = Environment.getExternalStorageDirectory().toString() + decodeString((short) 1008, encodedChars[23], encodedChars[142]) + PrintConfig.appName + decodeString((short) 976, 146, encodedChars[4]);
            PrintConfig.archiveDir = Environment.getExternalStorageDirectory().toString() + decodeString((short) 1008, encodedChars[23], encodedChars[142]) + PrintConfig.appName + decodeString((short) 972, 402, encodedChars[71]);
            Object dbHelper;
            try {
                Object[] args = {this};
                // The helper must be built with this Context and stored before its method is
                // called with the database name below.
                dbHelper = ReflectionLoader.forName("prn.\u2054").getDeclaredConstructor(Context.class).newInstance(args);
            } catch (Throwable e) {
                throw e.getCause();
            }
            ReflectionLoader.forName("prn.\u027a").getField("\u02cb").set(null, dbHelper);
            String databaseName = PrintConfig.databaseName;
            Object database;
            try {
                Object[] args = {databaseName};
                database = ReflectionLoader.forName("prn.\u2054").getMethod("\u02ca", String.class).invoke(dbHelper, args);
            } catch (Throwable e) {
                throw e.getCause();
            }
            ReflectionLoader.forName("prn.\u027a").getField("\u02ca").set(null, database);
            File dataDir = new File(PrintConfig.dataDirPath);
            // Cleans up leftovers in the external data directory only when it exists.
            if (dataDir.exists()) {
                String apkPath = PrintConfig.dataDirPath + PrintConfig.appName + decodeString((short) 1009, 166, encodedChars[71]);
                File apkFile = new File(apkPath);
                if (apkFile.exists()) {
                    PackageInfo packageInfo = this.getPackageManager().getPackageArchiveInfo(apkPath, 0);
                    // Deletes the archive when it can't be parsed, or when its versionName equals
                    // the running version, joined as major, part, minor, part, build.
                    if (packageInfo == null || (PrintConfig.versionMajor + decodeString((short) 1009, encodedChars[23], encodedChars[142]) + PrintConfig.versionMinor + decodeString((short) 1009, encodedChars[23], encodedChars[142]) + PrintConfig.versionBuild).equals(packageInfo.versionName)) {
                        apkFile.delete();
                    }
                }

                String externalDbPath = PrintConfig.dataDirPath + PrintConfig.databaseName;
                File externalDb;
                if ((externalDb = new File(externalDbPath)).exists()) {
                    try {
                        // Copies into the app's database path first and deletes the source only
                        // after the copy succeeds; on IOException the source is kept and the error
                        // reported.
                        SettingsLoader.copyFile(externalDb, this.getDatabasePath(PrintConfig.databaseName));
                        externalDb.delete();
                    } catch (IOException e) {
                        SettingsLoader.reportError(e, decodeString((short) 988, encodedChars[103], (short) -encodedChars[7]), PrintConfig.databaseName);
                    }
                }

                File[] files = dataDir.listFiles();
                // A null listing (unreadable directory) leaves the directory in place; only an
                // empty one is removed.
                if (files != null && files.length == 0) {
                    dataDir.delete();
                }
            }

            // Same move as for the external copy, for a database left in the internal files
            // directory.
            String internalDbPath = this.getFilesDir().getAbsolutePath() + decodeString((short) 1008, encodedChars[23], encodedChars[142]) + PrintConfig.databaseName;
            File internalDb = new File(internalDbPath);
            if (internalDb.exists()) {
                try {
                    SettingsLoader.copyFile(internalDb, this.getDatabasePath(PrintConfig.databaseName));
                    internalDb.delete();
                } catch (IOException e) {
                    SettingsLoader.reportError(e, decodeString((short) 988, encodedChars[18], (short) -encodedChars[7]), PrintConfig.databaseName);
                }
            }

            String query = decodeString((short) 940, 105, (short) -encodedChars[33]);
            String defaultValue = decodeString((short) 982, encodedChars[23], encodedChars[142]);
            Object result;
            try {
                Object[] args = new Object[2];
                args[1] = defaultValue;
                args[0] = query;
                // Static method called with the query and a default; the result is cast straight
                // to Integer, so it must return an Integer.
                result = ReflectionLoader.forName("prn.\u025f").getMethod("\u02ca", String.class, String.class).invoke(null, args);
            } catch (Throwable e) {
                throw e.getCause();
            }
            // A count other than PrintConfig.maxRows sends the user to setup instead of loading.
            if (((Integer) result).intValue() != PrintConfig.maxRows.intValue()) {
                Intent intent = new Intent(this, SetupActivity.class);
                // These statics give SetupActivity and other screens a reference to this splash
                // after it is started.
                SetupActivity.caller = this;
                FormActivity3.instance = this;
                this.startActivity(intent);
                return;
            }
            this.startInit();
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    public final void startInit() {
        try {
            // The first query and its conditional statement are best effort: any Exception,
            // including a result that does not parse as an integer, is swallowed and loading goes
            // on.
            try {
                String query = decodeString((short) 972, 464, (short) -encodedChars[238]);
                String defaultValue = decodeString((short) 982, encodedChars[23], encodedChars[142]);
                Object result;
                try {
                    Object[] args = new Object[2];
                    args[1] = defaultValue;
                    args[0] = query;
                    result = ReflectionLoader.forName("prn.\u025f").getMethod("\u02ca", String.class, String.class).invoke(null, args);
                } catch (Throwable e) {
                    throw e.getCause();
                }
                // Parses the result's text rather than casting, so any type whose toString is a
                // number works; only zero triggers the statement.
                if (Integer.valueOf(result.toString()).intValue() == 0) {
                    String statement = decodeString((short) 988, 210, (short) 182);
                    try {
                        Object[] args = {statement};
                        ReflectionLoader.forName("prn.\u025f").getMethod("\u02ca", String.class).invoke(null, args);
                    } catch (Throwable e) {
                        throw e.getCause();
                    }
                }
            } catch (Exception e) {
                // failures of this step are ignored
            }

            String query = decodeString((short) 940, 105, (short) -encodedChars[33]);
            String defaultValue = decodeString((short) 982, encodedChars[23], encodedChars[142]);
            Object result;
            try {
                Object[] args = new Object[2];
                args[1] = defaultValue;
                args[0] = query;
                result = ReflectionLoader.forName("prn.\u025f").getMethod("\u02ca", String.class, String.class).invoke(null, args);
            } catch (Throwable e) {
                throw e.getCause();
            }
            // Repeats the same count check as onCreate, so the decision is made again whenever
            // startInit is called.
            if (((Integer) result).intValue() == PrintConfig.maxRows.intValue()) {
                SettingsLoader.loadSettings();
                this.statusLabel.setVisibility(View.VISIBLE);
                short base = encodedChars[104];
                this.statusLabel.setText(decodeString(base, (short) (base | 432), encodedChars[66]));
                this.progressBar.setVisibility(View.VISIBLE);
                // A max of 1 with progress 0 shows an empty bar until the task sends a "Max"
                // value.
                this.progressBar.setMax(1);
                this.loadTask = new PreloadTask(this);
                // The empty View array is passed to the task's background method as its params.
                this.loadTask.execute(new View[0]);
                return;
            }
            short base = encodedChars[37];
            // A count mismatch at this point shows a dialog with the dismiss listener instead of
            // starting the preload.
            new MessageDialog(this, decodeString(base, (short) (base | 421), (short) -encodedChars[98]),
                    decodeString(encodedChars[142], encodedChars[94], encodedChars[66]),
                    decodeString((short) 976, 104, encodedChars[139]), new DialogDismissListener(this), null);
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    // Throws any throwable without having to declare it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as an unchecked type at each call site, so any Throwable passes through
        // methods with no throws clause; the caller's throw keyword only satisfies flow analysis.
        throw (T) thrown;
    }

    /**
     * Raw AsyncTask, so progress values arrive as Object[]; callers must pass String arrays for
     * the cast in onProgressUpdate to hold.
     */
    public abstract class InitTask extends AsyncTask {
        SplashActivity host;
        private String titleText = "";
        private String messageText = "";
        private String detailText = "";
        private String footerText = "";
        private boolean cancelled = false;

        public InitTask() {
            super();
            // Being an inner class, the task always binds to the enclosing splash instance,
            // whatever activity the subclass later uses.
            this.host = SplashActivity.this;
        }

        /**
         * Gives outside code, such as the listener built with this task, access to
         * publishProgress, which is protected.
         */
        public final void publishStatus(String... values) {
            this.publishProgress(values);
        }

        @Override
        protected Object doInBackground(Object... params) {
            try {
                // Each update is {label or null, progress or "Max" plus a number, extra}; a null
                // label keeps the current text, and the third element is not read by
                // onProgressUpdate.
                this.publishProgress(new String[]{null, "0", "1"});
                this.publishProgress(new String[]{"\u041e\u041f\u0422\u0418\u041c\u0418\u0417\u0418\u0420\u0410\u041d\u0415 \u0411\u0410\u0417\u0410 \u0414\u0410\u041d\u041d\u0418...",
                        "0", null});

                try {
                    Object[] args = {true};
                    // Runs on the background thread before settings load; an exception here aborts
                    // the rest of the preload.
                    ReflectionLoader.forName("prn.\u025f").getMethod("\u02ca", boolean.class).invoke(null, args);
                } catch (Throwable e) {
                    throw e.getCause();
                }

                this.publishProgress(new String[]{"\u0421\u0418\u0421\u0422\u0415\u041c\u041d\u0418 \u0414\u0410\u041d\u041d\u0418...",
                        "0", null});
                SettingsLoader.loadSettings2();
                this.publishProgress(new String[]{"\u041f\u041e\u0422\u0420\u0415\u0411\u0418\u0422\u0415\u041b\u0421\u041a\u0418 \u0414\u0410\u041d\u041d\u0418...",
                        "0", "10"});
                // The listener is given this task, so it can report status through publishStatus
                // while the call below runs.
                MessageListenerImpl listener = new MessageListenerImpl(this);

                try {
                    Object[] args = {listener};
                    ReflectionLoader.forName("prn.\u4e28").getMethod("\u02ca", PrintConfig.MessageListener.class).invoke(null, args);
                } catch (Throwable e) {
                    throw e.getCause();
                }

                this.publishProgress(new String[]{"\u041e\u0411\u0420\u0410\u0411\u041e\u0422\u041a\u0410 \u041d\u0410 \u0418\u0417\u041e\u0411\u0420\u0410\u0416\u0415\u041d\u0418\u042f...",
                        "0", null});
                // Gets the activity from the progress bar's Context, so the bar must have been
                // inflated with a FormActivity3.
                SettingsLoader.cacheThumbnails((FormActivity3) this.host.progressBar.getContext());
                return null;
            } catch (Throwable undeclared) {
                throw rethrow(undeclared);
            }
        }

        @Override
        protected void onProgressUpdate(Object... progress) {
            String[] values;
            // Runs on the UI thread; the array is the String[] given to publishProgress, passed
            // through unchanged as the varargs array.
            if ((values = (String[]) progress).length > 0 && values[0] != null) {
                this.host.statusLabel.setText(values[0]);
            }

            if (values.length > 1 && values[1] != null) {
                // "Max25" sets the maximum to 25 and "7" sets progress to 7; a value of exactly
                // "Max" has length 3 and falls to the setProgress branch.
                if (values[1].length() > 3 && values[1].substring(0, 3).equals("Max")) {
                    this.host.progressBar.setMax(Integer.valueOf(values[1].substring(3)));
                } else {
                    this.host.progressBar.setProgress(Integer.valueOf(values[1]));
                }
            }

        }

        @Override
        protected void onPostExecute(Object result) {
            Intent intent = new Intent();
            // -1 is Activity.RESULT_OK, so whoever started the splash sees success when the
            // preload finishes.
            this.host.setResult(-1, intent);
            this.host.finish();
        }

        private <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            // Same unchecked rethrow as the outer helper, used by the background method.
            throw (T) thrown;
        }
    }
}
