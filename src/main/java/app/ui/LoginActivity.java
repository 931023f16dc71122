/*
 * Runs a login screen: the login button locks both buttons, shows a status line rebuilt from
 * statusTable and starts a background task. The task's login method checks the entered value, runs
 * a chain of queries and statements through static methods looked up by name, and returns a result
 * code. onPostExecute unlocks the buttons and turns that code into status text, a MessageDialog or
 * a move to SyncActivity. The input string is written on the UI thread before the task starts and
 * is read only by the task. Dialog texts, queries and column names are rebuilt at run time by
 * decodeText, so changing cipherTable or decodeSeed changes them at every call site.
 */
package app.ui;

import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;

import java.sql.Connection;
import java.sql.ResultSet;

import net.cyneno.global2mobile.R;
import net.cyneno.global2mobile.Controls.GLButton;
import net.cyneno.global2mobile.Controls.GLLabel;
import net.cyneno.global2mobile.Controls.GLTextBox;

/**
 * Extends FormActivity3 and sets its inherited activeButton field; a login is started only through
 * startLogin, which the static performRefresh forwards to.
 */
public class LoginActivity extends FormActivity3 {
    // Encoded data for the status text shown when a login starts.
    static final short[] statusTable = {89, 26, -82, 48, 4, -36, 12, 1040, -1044, -10, 4, -9, 7, 7, -8, -5, 1058, -1050, -4, 5,
            -9, 4, 1054, -1058, 2, -15, 30, -1, 2, 1040, -1044, 4, 1040, -1041, -25, 22, -1, 1045, -1044, -10, 12, -24,
            10, -8, 19, -8, 1053, -1055, -1, 11, 1, -4, 1048, -1044, 4, 1040, -1055, -1, 2, 10, -22, 15, 5, -2, -10, 13,
            1031, -17, -24, 10, 9, 5, 2, -13, 8, 1031, 0, 0, -43, 5, -4, 12, -13, 5, 3, 1044, 14, -7, 7, 2, -17, 84,
            -67, -12, -6, 7, -6, 76, -2, 1, 9, -65, -18, 83, -68, -11, 4, 8, -12, -6, 7, -6, 84, -70, -12, 3, 2, 77,
            -68, -11, 4, -8, 11, 7, -15, 5, 10, 65, -87, 15, 3, -13, 13, 69, -68, -11, 4, 2, -10, -4, 8, -3, 7, 75, -73,
            -5, 78, -8, -10, 6, -7, 7, -8, 11, -36, 12, 1040, -1044, -10, 4, -9, 7, 7, -8, -5, 18, 1040, -1050, -4, 6,
            -10, 4, 1054, -1058, 2, -15, 30, -1, 2, 1040, -1044, 4, 1040, -1041, -25, 22, -22, 8, 1058, -1044, -10, 12,
            -24, 10, -8, 19, -8, 5, 1048, -1055, -1, 11, 1, -4, 1048, -1044, 4, 1040, -1055, -1, 2, 10, -22, 15, 5, -2,
            -10, 13, 1031};

    /**
     * Shows login progress and outcome; startLogin, onProgressUpdate and onPostExecute all write
     * it.
     */
    GLLabel statusLabel;
    /**
     * Holds the value the user enters, looked up under R.id.button; its text must parse as an int,
     * or login ends with code 5.
     */
    GLTextBox inputBox;
    /**
     * Disabled in startLogin and enabled again in onPostExecute, so the screen offers no second
     * start while a task is running.
     */
    GLButton loginButton;
    GLButton exitButton;
    /**
     * Copy of the entered text, taken on the UI thread in startLogin; the background login method
     * parses it and appends it to the first query.
     */
    String input = "";

    /**
     * Task of the most recent login; each startLogin replaces it with a new ParentHolder that is
     * started with one ServerMessageListener.
     */
    public ParentHolder loadTask = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must contain the four views looked up below with these GL control types, or
        // the casts fail.
        setContentView(R.layout.login);

        statusLabel = (GLLabel) findViewById(R.id.status);
        inputBox = (GLTextBox) findViewById(R.id.button);
        loginButton = (GLButton) findViewById(R.id.login);
        exitButton = (GLButton) findViewById(R.id.exitbutton);

        // Both listeners get this activity; the login click goes through ParentRefreshListener and
        // the exit click through FinishClickListener.
        loginButton.setGLClick(new ParentRefreshListener(this));
        exitButton.setGLClick(new FinishClickListener(this));
        activeButton = exitButton;
    }

    /**
     * Does nothing when the text box value is null; otherwise it stores the text, locks both
     * buttons, writes the starting status and only then launches the task, so the status is on
     * screen before the task can publish progress.
     */
    void startLogin() {
        if (inputBox.getValue() != null) {
            input = inputBox.getValue().toString();
            loginButton.setIsEnabled(false);
            exitButton.setIsEnabled(false);
            GLLabel label = statusLabel;
            // Decode the status text from statusTable.
            short start = statusTable[76];
            // statusTable[49] is 11 and the byte cast leaves it unchanged, so length below is 12.
            byte lastIndex = (byte) statusTable[49];
            // statusTable[0] is 89, so reading starts at 157 minus 90, which is index 67.
            int index = 157 - (short) (statusTable[0] + 1);
            int length = lastIndex + 1;
            int pos = 0;
            int ch = 1057 - start;
            char[] chars = new char[length];
            // A character is written before any step is read and the exit check follows each
            // write, so 12 characters use exactly 11 steps, statusTable[67] through
            // statusTable[77].
            while (true) {
                chars[pos++] = (char) ch;
                if (pos == length) {
                    // The label is set and the task started only in the exit branch, after the
                    // last character is in place.
                    label.setText(new String(chars).intern());
                    loadTask = new ParentHolder(this);
                    // The array holds a single listener; login reads only its first element.
                    loadTask.execute(new PrintConfig.MessageListener[]{new ServerMessageListener(this)});
                    return;
                }
                ch += -statusTable[index];
                index++;
            }
        }
    }

    // The login button's click in the action form (ParentUpdateListener).
    static void performRefresh(LoginActivity activity) {
        // Adds no checks of its own; the null check and button locking happen in startLogin.
        activity.startLogin();
    }

    /**
     * Runs login off the UI thread and reports on the UI thread: the Integer result is 0, 1, 3, 4
     * or 5, each handled in onPostExecute, and String progress values go straight into
     * statusLabel. It is abstract, so only a subclass can be executed.
     */
    public abstract class LoginTask extends AsyncTask<PrintConfig.MessageListener, String, Integer> {
        /**
         * The enclosing activity, the same instance that the unqualified statusLabel, input and
         * button references resolve to.
         */
        LoginActivity activity = LoginActivity.this;
        private String error = null;

        @Override
        protected Integer doInBackground(PrintConfig.MessageListener... inputObjects) {
            // All queries and reflected calls run here; a Throwable from login propagates out of
            // the task instead of becoming a result code.
            return login(inputObjects);
        }

        @Override
        protected void onPostExecute(Integer param) {
            // The try exists only to route any Throwable through rethrow, since the reflective
            // field reads in the code 4 branch declare checked exceptions.
            try {
                // Buttons are enabled before any branch, so every result, including codes with no
                // branch, unlocks the screen.
                loginButton.setIsEnabled(true);
                exitButton.setIsEnabled(true);
                // Code 0 comes back when no sync is needed and no check failed; the status text
                // and the first dialog string use the same decodeText arguments, and the dialog
                // gets a FinishDialogListener bound to this task.
                if (param == 0) {
                    statusLabel.setText(decodeText((short) 1020, cipherTable[29], (short) (cipherTable[29] & 0x88)));
                    SettingsLoader.refreshStatusLabel();
                    // The third string, decodeText(-cipherTable[1515], 275, 154), is shared by
                    // every dialog in this method; lengthMod 154 makes it 156 minus 154, two
                    // characters long.
                    new MessageDialog(statusLabel.getContext(),
                            decodeText((short) 1020, cipherTable[29], (short) (cipherTable[29] & 0x88)),
                            decodeText((short) 1017, 143, (short) 126),
                            decodeText((short) -cipherTable[1515], 275, (short) 154),
                            new FinishDialogListener(this),
                            null);
                } else if (param == 1) {
                    // Code 1 means sync is needed: the context is stored in FormActivity3.instance
                    // before SyncActivity starts, and no dialog is shown.
                    statusLabel.setText(decodeText((short) 1020, 716, (short) 138));
                    Intent intent = new Intent(statusLabel.getContext(), SyncActivity.class);
                    // The cast requires the label's context to be a FormActivity3.
                    FormActivity3 context = (FormActivity3) statusLabel.getContext();
                    FormActivity3.instance = (FormActivity3) statusLabel.getContext();
                    context.startActivity(intent);
                } else if (param == 3) {
                    // Code 3 comes from a failed p check or any Exception inside login's query
                    // block; the status text doubles as the dialog's first string.
                    statusLabel.setText(decodeText((short) 1003, 290, (short) 124));
                    new MessageDialog(statusLabel.getContext(),
                            decodeText((short) 1003, 290, (short) 124),
                            decodeText((short) 1013, 892, (short) 134),
                            decodeText((short) -cipherTable[1515], 275, (short) 154),
                            null, null);
                } else if (param == 4) {
                    // Code 4 comes from the first reflected call in login returning false; this
                    // branch reads two static booleans and one static object by name on that same
                    // class, and where the object is set it becomes the dialog message.
                    if (ReflectionLoader.forName("prn.\uff89").getField("\u02ce").getBoolean(null)) {
                        if (ReflectionLoader.forName("prn.\uff89").getField("\u02ca").get(null) == null) {
                            // Only this outcome passes a SettingsDialogListener.
                            new MessageDialog(statusLabel.getContext(),
                                    decodeText((short) (decodeSeed | 0x344), 1293, (short) (decodeSeed & 0x3dd)),
                                    decodeText((short) 1017, 995, (short) -cipherTable[76]),
                                    decodeText((short) -cipherTable[1515], 275, (short) 154),
                                    new SettingsDialogListener(this), null);
                        } else {
                            // The reflected object is shown as text here, so it must be a String
                            // or the cast fails.
                            new MessageDialog(statusLabel.getContext(),
                                    decodeText((short) 1003, 1359, (short) 125),
                                    (String) ReflectionLoader.forName("prn.\uff89").getField("\u02ca").get(null),
                                    decodeText((short) -cipherTable[1515], 275, (short) 154),
                                    null, null);
                        }
                    } else if (!ReflectionLoader.forName("prn.\uff89").getField("\u02cf").getBoolean(null)) {
                        // Unlike the other code 4 outcomes, this one also updates the status
                        // label.
                        statusLabel.setText(decodeText((short) 1014, 913, (short) 138));
                        new MessageDialog(statusLabel.getContext(),
                                decodeText((short) 1014, 913, (short) 138),
                                (String) ReflectionLoader.forName("prn.\uff89").getField("\u02ca").get(null),
                                decodeText((short) -cipherTable[1515], 275, (short) 154),
                                null, null);
                    } else if (ReflectionLoader.forName("prn.\uff89").getField("\u02ca").get(null) != null) {
                        // Reuses the code 3 texts as the first string, with the reflected object
                        // as message.
                        new MessageDialog(statusLabel.getContext(),
                                decodeText((short) 1003, 290, (short) 124),
                                (String) ReflectionLoader.forName("prn.\uff89").getField("\u02ca").get(null),
                                decodeText((short) -cipherTable[1515], 275, (short) 154),
                                null, null);
                    } else {
                        // Reached when the first flag is false, the second is true and no object
                        // is set; every string here is fixed.
                        new MessageDialog(statusLabel.getContext(),
                                decodeText((short) 1014, 1511, (short) 132),
                                decodeText((short) 1013, 353, (short) -cipherTable[1126]),
                                decodeText((short) -cipherTable[1515], 275, (short) 154),
                                null, null);
                    }
                } else if (param == 5) {
                    // Code 5 comes from input that does not parse as an int or from a first query
                    // count of zero.
                    statusLabel.setText(decodeText((short) 1014, 461, (short) 132));
                    new MessageDialog(statusLabel.getContext(),
                            decodeText((short) 1014, 461, (short) 132),
                            decodeText((short) 1013, 892, (short) 134),
                            decodeText((short) -cipherTable[1515], 275, (short) 154),
                            null, null);
                }
            } catch (Throwable t) {
                // Hands any failure, checked or not, back out of onPostExecute unchanged.
                throw rethrow(t);
            }
        }


        /**
         * Maps the login flow to one code: 4 when the first reflected call returns false, 5 for
         * non-numeric input or a zero count, 3 for a failed p check or any Exception in the query
         * block, 1 when sync is needed, and 0 otherwise. Each query is a decoded prefix and suffix
         * with input, getNativeKey() or row values spliced between them.
         */
        private Integer login(PrintConfig.MessageListener... inputObjects) {
            try {
                // Starts at 0 and is changed only by a failing or sync branch, so passing every
                // check yields 0.
                Integer res = 0;
                // Only the first listener is used; an empty array throws here, and the exception
                // is rethrown from the task.
                PrintConfig.MessageListener listener = inputObjects[0];
                // Called outside the inner try, so an exception here is not turned into code 3 but
                // rethrown from the task.
                boolean loaded = (Boolean) callStatic("prn.\uff89", "\u02ca",
                        new Class<?>[]{boolean.class, PrintConfig.MessageListener.class}, true, listener);
                if (loaded) {
                    try {
                        try {
                            // The parsed value is dropped; the raw text, not the number, is
                            // appended to the query.
                            Integer.parseInt(input);
                        } catch (NumberFormatException e) {
                            // Early returns skip the closing call made when res is not 1, so they
                            // make that call themselves first.
                            callStatic("prn.\uff89", "\u02cf", new Class<?>[0]);
                            return 5;
                        }
                        String query = decodeText((short) (cipherTable[56] + 1), 1241, (short) 103) + input;
                        String param = decodeText(cipherTable[1302], cipherTable[29], (short) (cipherTable[29] & 0x9b));
                        // The connection is read from a static field on every use, so a replaced
                        // connection is picked up; these first queries use one field and the
                        // comparison and cleanup statements later also use another.
                        Object connection = ReflectionLoader.forName("prn.\u027a").getField("\u02bc").get(null);
                        Object count = callStatic("prn.\u025f", "\u02ca",
                                new Class<?>[]{String.class, String.class, Connection.class}, query, param, connection);
                        // The count may be any object whose text parses as an int; zero ends login
                        // with code 5, and unparsable text throws and becomes code 3.
                        if (Integer.valueOf(count.toString()) == 0) {
                            callStatic("prn.\uff89", "\u02cf", new Class<?>[0]);
                            return 5;
                        }

                        // n, c and p stay null when the next query returns no row, and any null
                        // among them later forces the sync path.
                        String n = null;
                        String c = null;
                        String p = null;

                        // The second query embeds getNativeKey() between a decoded prefix and
                        // suffix.
                        query = decodeText((short) (cipherTable[56] + 1), 1086, cipherTable[109])
                                + PrintConfig.getNativeKey()
                                + decodeText(cipherTable[109], (short) (cipherTable[109] | 0x5c7), (short) 123);
                        connection = ReflectionLoader.forName("prn.\u027a").getField("\u02bc").get(null);
                        ResultSet rs = (ResultSet) callStatic("prn.\u025f", "\u02cb",
                                new Class<?>[]{String.class, Connection.class}, query, connection);

                        // Only the first row is read, by column name; rs is closed whether or not
                        // a row exists.
                        if (rs.first()) {
                            n = rs.getString(decodeText((short) (cipherTable[56] + 1),
                                    (short) ((cipherTable[56] + 1) | 0x5b2), (short) (decodeSeed & 0x3dd)));
                            c = rs.getString(decodeText(cipherTable[282], cipherTable[74], (short) (decodeSeed & 0x3dd)));
                            p = rs.getString(decodeText((short) (cipherTable[56] + 1),
                                    (short) ((cipherTable[56] + 1) | 0x321), (short) 140));
                        }
                        rs.close();

                        boolean needSync = false;

                        if (n != null && c != null && p != null) {
                            query = decodeText((short) (cipherTable[56] + 1), (short) ((cipherTable[56] + 1) | 0x521),
                                    (short) (((cipherTable[56] + 1) | 0x521) & 0xd3));
                            // This cursor's first row supplies user, name and the stored userName
                            // and userCode; the last two overwrite PrintConfig before p is
                            // checked.
                            Cursor cur = (Cursor) callStatic("prn.\u025f", "\u02ce", new Class<?>[]{String.class}, query);

                            cur.moveToFirst();
                            String user = cur.getString(cur.getColumnIndex(decodeText(cipherTable[56], 500, (short) 136)));
                            String name = cur.getString(cur.getColumnIndex(decodeText(cipherTable[56], 692,
                                    (short) (decodeSeed & 0x3cf))));
                            PrintConfig.userName = cur.getString(cur.getColumnIndex(decodeText(cipherTable[282],
                                    cipherTable[74], (short) (decodeSeed & 0x3dd))));
                            PrintConfig.userCode = cur.getString(cur.getColumnIndex(decodeText(cipherTable[282], 490,
                                    (short) (decodeSeed & 0x3dd))));
                            cur.close();

                            // Same method name as the first call but with a String first
                            // parameter; a false result gives code 3 and skips every later
                            // statement and write.
                            boolean synced = (Boolean) callStatic("prn.\uff89", "\u02ca",
                                    new Class<?>[]{String.class, PrintConfig.MessageListener.class}, p, inputObjects[0]);
                            if (synced) {
                                // Runs only when the stored row has no user, name or userName:
                                // three guarded statements must all succeed, and then userName
                                // becomes c, userCode is fetched, a row is written and login
                                // returns 0 early. If any guard fails, control falls through to
                                // the comparison below.
                                if (user == null && name == null && PrintConfig.userName == null) {
                                    query = decodeText((short) (cipherTable[56] + 1), 519, cipherTable[71])
                                            + PrintConfig.getNativeKey()
                                            + decodeText(cipherTable[109], (short) (cipherTable[109] | 0x101), (short) 137)
                                            + c
                                            + decodeText(cipherTable[109], (short) (cipherTable[109] | 0x2b3), (short) 154);
                                    param = decodeText(cipherTable[19], cipherTable[29], (short) (cipherTable[29] & 0x9b));
                                    // The same reflected method returns a Boolean here, an Integer
                                    // in the next check and a value read via toString for
                                    // userCode, depending on the query.
                                    if ((Boolean) callStatic("prn.\u025f", "\u02cb",
                                            new Class<?>[]{String.class, String.class}, query, param)) {
                                        query = decodeText((short) (cipherTable[56] + 1), 1303, (short) 99)
                                                + PrintConfig.getNativeKey()
                                                + decodeText(cipherTable[109], cipherTable[29], (short) (cipherTable[29] & 0x9b));
                                        param = decodeText(cipherTable[1302], cipherTable[29], (short) (cipherTable[29] & 0x9b));
                                        // Exactly one is required; any other count leaves this
                                        // branch.
                                        if ((Integer) callStatic("prn.\u025f", "\u02cb",
                                                new Class<?>[]{String.class, String.class}, query, param) == 1) {
                                            query = decodeText((short) (cipherTable[56] + 1), 172, (short) 122)
                                                    + c
                                                    + decodeText(cipherTable[109], (short) (cipherTable[109] | 0x608), (short) 153)
                                                    + PrintConfig.getNativeKey()
                                                    + decodeText(cipherTable[109], (short) (cipherTable[109] | 0x1e4), (short) 149);
                                            param = decodeText(cipherTable[19], cipherTable[29], (short) (cipherTable[29] & 0x9b));
                                            if ((Boolean) callStatic("prn.\u025f", "\u02cb",
                                                    new Class<?>[]{String.class, String.class}, query, param)) {
                                                PrintConfig.userName = c;
                                                // the sync dialogs read the device slot under these names
                                                PrintConfig.separator = PrintConfig.lineBreak = c;
                                                query = decodeText((short) (cipherTable[56] + 1),
                                                        (short) ((cipherTable[56] + 1) | 0x81), (short) 103)
                                                        + PrintConfig.userName
                                                        + decodeText(cipherTable[109], cipherTable[29], (short) (cipherTable[29] & 0x9b));
                                                param = decodeText((short) -cipherTable[293], cipherTable[29],
                                                        (short) (cipherTable[29] & 0x9b));
                                                // Whatever the lookup keyed by the new userName
                                                // returns is stored as text; a null result throws
                                                // and becomes code 3.
                                                PrintConfig.userCode = callStatic("prn.\u025f", "\u02cb",
                                                        new Class<?>[]{String.class, String.class}, query, param).toString();
                                                // The row written combines userName, userCode, n and
                                                // p in that order, between decoded fragments.
                                                query = decodeText((short) (cipherTable[1168] - 1), 321, (short) 123)
                                                        + PrintConfig.userName
                                                        + decodeText(cipherTable[109], (short) (cipherTable[109] | 0x114), (short) 141)
                                                        + PrintConfig.userCode
                                                        + decodeText(cipherTable[109], cipherTable[71], (short) 132)
                                                        + n
                                                        + decodeText(cipherTable[109], (short) (cipherTable[109] | 0x73),
                                                        (short) ((cipherTable[109] | 0x73) | 0xc))
                                                        + p
                                                        + decodeText(cipherTable[109], cipherTable[29], (short) (cipherTable[29] & 0x9b));
                                                // This write and the closing call happen before the
                                                // early return, which bypasses the needSync and res
                                                // handling at the end.
                                                callStatic("prn.\u025f", "\u02ca", new Class<?>[]{String.class}, query);
                                                callStatic("prn.\uff89", "\u02cf", new Class<?>[0]);
                                                return res;
                                            }
                                        }
                                    }
                                }
                                // p and n are non-null here, so a null name or user only makes the
                                // comparison false and selects the sync path.
                                if (p.equalsIgnoreCase(name) && n.equalsIgnoreCase(user)) {
                                    query = decodeText((short) (cipherTable[56] + 1), cipherTable[21], (short) (cipherTable[71] - 1))
                                            + PrintConfig.getNativeKey()
                                            + decodeText(cipherTable[109], (short) (cipherTable[109] | 0x3a2), (short) -cipherTable[1])
                                            + PrintConfig.getNativeKey()
                                            + decodeText(cipherTable[109], (short) (cipherTable[109] | 0x101), (short) 137)
                                            + PrintConfig.userName
                                            + decodeText(cipherTable[109], (short) (cipherTable[109] | 0x2b3), (short) 154);
                                    param = decodeText(cipherTable[19], cipherTable[29], (short) (cipherTable[29] & 0x9b));
                                    // This check runs on the other connection field; a false
                                    // result forces sync with code 1.
                                    connection = ReflectionLoader.forName("prn.\u027a").getField("\u02bb").get(null);
                                    if (!(Boolean) callStatic("prn.\u025f", "\u02ca",
                                            new Class<?>[]{String.class, String.class, Connection.class}, query, param, connection)) {
                                        needSync = true;
                                        res = 1;
                                    }
                                } else {
                                    needSync = true;
                                    res = 1;
                                }
                                // Cleanup runs one statement on each connection field, both keyed
                                // by getNativeKey().
                                if (needSync) {
                                    query = decodeText((short) (cipherTable[1168] - 1), 782, (short) -cipherTable[1162])
                                            + PrintConfig.getNativeKey()
                                            + decodeText(cipherTable[109], cipherTable[29], (short) (cipherTable[29] & 0x9b));
                                    connection = ReflectionLoader.forName("prn.\u027a").getField("\u02bb").get(null);
                                    callStatic("prn.\u025f", "\u02ca", new Class<?>[]{String.class, Connection.class},
                                            query, connection);
                                    query = decodeText(cipherTable[295], 733, (short) 106)
                                            + PrintConfig.getNativeKey()
                                            + decodeText(cipherTable[109], cipherTable[29], (short) (cipherTable[29] & 0x9b));
                                    connection = ReflectionLoader.forName("prn.\u027a").getField("\u02bc").get(null);
                                    callStatic("prn.\u025f", "\u02ca", new Class<?>[]{String.class, Connection.class},
                                            query, connection);
                                }
                                // Runs after every outcome of the stored-row check once p has
                                // passed, including the sync case.
                                callStatic("prn.\uff89", "\u02ca", new Class<?>[0]);
                            } else {
                                res = 3;
                            }
                        } else {
                            // A missing n, c or p means sync with no further checks.
                            needSync = true;
                            res = 1;
                        }
                        // One more statement runs and both PrintConfig user fields are cleared, so
                        // code 1 always leaves userName and userCode null.
                        if (needSync) {
                            query = decodeText((short) (cipherTable[1168] - 1), 582, cipherTable[1509]);
                            callStatic("prn.\u025f", "\u02ca", new Class<?>[]{String.class}, query);
                            PrintConfig.userName = null;
                            PrintConfig.userCode = null;
                        } else if (res == 0) {
                            // a registered device: its slot, read from sys_info
                            PrintConfig.separator = PrintConfig.lineBreak = PrintConfig.userName;
                        }
                    } catch (Exception e) {
                        // Any Exception from queries, casts or parsing in this block becomes code
                        // 3; Errors still reach the outer catch.
                        res = 3;
                    }
                } else {
                    // Reached only when the first reflected call returned false.
                    res = 4;
                }
                // Every code except 1 ends with this no-argument call.
                if (res != 1) {
                    callStatic("prn.\uff89", "\u02cf", new Class<?>[0]);
                }
                return res;
            } catch (Throwable t) {
                throw rethrow(t);
            }
        }

        /**
         * Public because AsyncTask's publishProgress is protected and final; values reach
         * onProgressUpdate on the UI thread.
         */
        public final void reportProgress(String... values) {

            publishProgress(values);
        }

        @Override
        protected void onProgressUpdate(String... values) {
            // An empty call changes nothing, a null first value clears the label, and values after
            // the first are ignored.
            if (values.length > 0) {
                if (values[0] != null) {
                    statusLabel.setText(values[0]);
                } else {
                    statusLabel.setText("");

                }
            }
        }

        // Calls a static method resolved by name; the exception thrown by the target is rethrown unwrapped.
        private Object callStatic(String className, String methodName, Class<?>[] parameterTypes, Object... args)
                throws Throwable {
            try {
                // A null receiver means only static methods can be reached; the parameter types
                // must match the declared ones exactly for getMethod to find the method.
                return ReflectionLoader.forName(className).getMethod(methodName, parameterTypes).invoke(null, args);
            } catch (Throwable e) {
                throw e.getCause();
            }
        }

        /**
         * Throws its argument unchanged; the cast to T is erased, so checked exceptions escape
         * without being declared. The RuntimeException return type lets callers write throw
         * rethrow(t) so the compiler sees the branch end; it never returns.
         */
        @SuppressWarnings("unchecked")
        private <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }


    // Encoded data for the strings used by LoginTask.
    private static final short[] cipherTable = {31, -90, -16, 110, 35, 3, -5, 24, -6, -8, -1035, 1061, -6, 3, 10, 14, 6, 3,
            -11, 27, -9, 28, -1065, 12, -2, 19, 4, -7, 13, -1, 20, -16, 9, -9, 12, -2, 3, 22, -79, 13, 80, -9, 12,
            -2, 3, 22, -79, 72, 17, 11, -2, 11, -71, 7, 4, -4, 75, 17, 2, 3, -72, 71, 12, -2, 19, 4, -7, 13, -1, 20,
            -79, 92, -10, 2, 18, -8, -64, 71, 12, -2, 19, 4, -7, 13, -1, 20, -16, 10, 6, 22, -8, -1, 7, -1, 9, -33,
            -17, 10, 75, -8, 7, 7, 15, 6, -10, 18, -8, 4, 21, 0, -11, 12, 8, 14, 0, -7, 3, 9, -33, -17, 10, 75, -8,
            7, 7, 15, 6, -10, 18, -8, 4, 21, 0, -11, 10, 2, 24, -14, 6, 4, 23, -9, 14, -8, 17, -3, -35, -17, 26, 3,
            10, 14, 6, 3, -11, 27, -9, 28, -8, -13, -1035, 1060, 6, -6, 12, 1, 10, -8, -1035, 1064, 3, 3, -5, 24,
            -6, 6, -1048, -9, 12, -2, 3, 22, -79, 15, -5, 75, 17, 2, 3, -72, 71, 12, -2, 19, 4, -7, 13, -1, 20, -16,
            24, -8, 7, 7, 15, 6, -10, 18, -69, 4, -9, 12, -2, 3, 22, -79, 71, 12, -2, 19, 4, -7, 13, -1, 20, -16,
            20, -73, 75, 17, 2, 3, -72, 71, 12, -2, 19, 4, -7, 13, -1, 20, -79, 92, -10, 2, 18, -8, -64, 71, 12, -2,
            19, 4, -7, 13, -1, 20, -16, 9, -33, -17, -2, 70, 18, -5, -63, 71, 12, -2, 19, 4, -7, 13, -1, 20, -16, 9,
            -33, -17, 1, 10, 59, 12, -2, 19, 4, -7, 13, -1, 20, -16, 20, -44, -17, 61, -14, 11, 0, 7, 8, -8, -1035,
            1048, 18, -6, 24, -9, -5, -1035, 1060, 6, -3, -1043, 1061, -6, 3, 10, 14, 6, 3, -11, 27, -9, 28, -1065,
            0, -7, 2, 24, -10, -64, 88, 11, -1, -15, 15, 10, -3, 14, -74, 88, -9, 20, -79, 71, 12, -2, 19, 4, -7,
            13, -1, 20, -16, 9, -33, -17, 39, 2, 25, -1054, -7, 1060, 6, 3, -7, 8, 16, -6, 18, -8, -1040, 1047, 3,
            29, -11, 15, -8, -1040, 1058, -8, 16, 2, 20, -5, 0, -1043, 1057, 7, -8, 12, 8, 7, 0, -1043, 1047, 19,
            15, -14, 8, 3, -1043, 1053, 8, 2, -1043, 1047, 29, -19, 8, 4, 6, 13, 0, -1043, 1056, 2, -1043, 1062,
            -12, -1035, 1055, 9, 7, -6, 10, 13, 0, 6, -1049, 1045, 9, 17, -6, 17, -1052, 1053, -1043, 1060, 4, 7, 7,
            -1053, 1052, -2, -1035, 1047, 19, 15, -14, 8, -5, -1035, 1062, 14, -4, -1052, 1062, 14, -5, -9, 29, -5,
            -11, -1034, 29, 2, 3, 16, 2, 1, 6, 13, -1048, 1055, 9, -5, -1039, 1052, -2, -1035, 1049, 15, 8, 6, 13,
            -6, -1049, 10, 39, 12, -4, 5, -30, 12, -2, 19, 4, -7, 13, -1, 20, -16, 20, -8, 7, 7, 15, 6, -10, 18, -8,
            4, 21, 0, -11, 12, 8, 14, 0, -7, 3, 9, -9, 12, -2, 3, 22, -79, 74, 24, -10, 15, 6, 4, -70, 80, -9, 12,
            -2, 3, 22, -79, 22, -12, 75, 17, 2, 3, -72, 71, 12, -2, 19, 4, -7, 13, -1, 20, -79, 92, -10, 2, 18, -8,
            -64, 71, 12, -2, 19, 4, -7, 13, -1, 20, -16, 10, 6, 22, -8, -1, 7, -1, 9, -33, -17, 0, -7, 2, 24, -10,
            -64, 88, 11, -1, -15, 15, 10, -3, 14, -74, 88, -9, 20, -79, 71, 12, -2, 19, 4, -7, 13, -1, 20, -16, 9,
            -33, 54, 12, -4, 5, -59, 59, 12, -2, 19, 4, -7, 13, -1, 20, -16, 20, -44, 54, 12, -4, 5, -59, 75, -8, 7,
            7, 15, 6, -10, 18, -8, 4, 21, 0, -11, 12, 8, 14, 0, -7, 3, 9, -33, 54, 12, -4, 5, -59, 75, -8, 7, 7, 15,
            6, -10, 18, -8, 4, 21, 0, -11, 10, 2, 24, -14, 6, 4, 23, -9, 14, -8, 17, -3, -35, 54, 12, -4, 5, 7, -8,
            7, 7, 15, 6, -10, 18, -8, 4, 21, 0, -11, 10, 2, 24, -14, 6, 4, 23, -9, 14, -8, 17, -3, 35, 3, -5, 24,
            -6, 6, -1049, 1062, -10, 29, -5, -4, 0, 3, 18, -3, -1039, 6, 12, -2, 20, -10, -64, 75, 17, 2, 3, -72,
            88, 11, -1, -15, 25, 6, -14, 24, -6, 11, 4, -73, 92, -10, 2, 18, -8, -64, 88, 11, -1, -15, 25, 6, -14,
            24, -6, 11, 4, -10, 25, -9, 18, -4, -3, 16, -42, -17, 0, -7, 2, 24, -10, -64, 71, 12, -2, 19, 4, -7, 13,
            -1, 20, -79, 88, -9, 20, -79, 71, 12, -2, 19, 4, -7, 13, -1, 20, -16, 10, 6, 22, -8, -1, 7, -1, 9, -33,
            54, 12, -4, 5, -59, -7, 71, 12, -2, 19, 4, -7, 13, -1, 20, -16, 10, 6, 22, -8, -1, 7, -1, 20, -44, 54,
            12, -4, 5, -71, 92, -10, 2, 18, -8, -64, 71, 12, -2, 19, 4, -7, 13, -1, 20, -16, 10, 6, 22, -8, -1, 7,
            -1, 9, -33, -17, 11, -1, -15, 10, 2, 24, -14, 6, 4, 23, -9, 14, -8, 17, -3, 39, 2, 25, -1054, -7, 1059,
            6, -2, 15, -13, 14, 14, -8, -1040, 1059, 9, 0, 6, -7, 17, -1035, 29, 10, 9, 7, -6, 10, 13, 0, -8, -1035,
            1047, 8, 16, 6, -4, 28, -1065, 7, 25, -7, -12, 38, 18, -5, -31, 74, 24, -10, 15, 6, 4, -70, 80, -9, 12,
            -2, 3, 22, -79, 22, -12, 75, 17, 2, 3, -72, 71, 12, -2, 19, 4, -7, 13, -1, 20, -79, 92, -10, 2, 18, -8,
            -64, 71, 12, -2, 19, 4, -7, 13, -1, 20, -16, 10, 6, 22, -8, -1, 7, -1, 9, -33, -17, 26, 3, 10, 14, 6, 3,
            -11, 27, -9, 28, -8, -13, -1035, 1058, -3, -1040, 1050, -1040, 1053, 4, 0, 29, -5, 13, -14, 13, -8,
            -1034, 4, 1025, 39, 2, 25, -1054, -7, 1059, -8, 17, 6, -7, 8, 18, -8, -1040, 1060, 6, 3, -6, 18, -11,
            17, -7, 23, -13, -1023, -7, 1062, -1, -1, 4, -1039, 1055, 9, -4, 18, 1, -1049, 1060, 4, -7, 21, 1, 7,
            -6, 18, -8, -1040, 1061, -6, 3, 10, 14, 6, 3, -11, 27, -9, 28, -8, -13, -1034, -9, 12, -2, 3, 22, -79,
            70, -46, 74, 11, -1, -15, 12, 8, 14, 0, -7, 3, 9, -50, 58, -46, 57, 12, -2, 19, 4, -7, 13, -1, 20, -16,
            9, -50, 59, -47, 74, 11, -1, -15, 10, 2, 24, -14, 6, 4, 23, -9, 14, -8, 17, -3, -64, 75, 17, 2, 3, -72,
            88, 11, -1, -15, 25, 6, -14, 24, -6, 11, 4, -73, 70, -60, 81, -2, 6, 19, -79, 79, 10, -1, 10, -73, 88,
            11, -1, -15, 12, 8, 14, 0, -7, -60, 71, -61, 84, 4, -73, 13, 62, -46, 74, 11, -1, -15, 12, 8, 14, 0, -7,
            3, 9, -33, 42, -47, 74, 11, -1, -15, 12, 8, 14, 0, -7, 3, 9, -53, -4, 92, -10, 2, 18, -8, -64, 70, -46,
            74, 11, -1, -15, 25, 6, -14, 24, -6, 11, 4, -10, 25, -9, 18, -4, -3, 16, -42, -17, -9, 12, -2, 3, 22,
            -79, 72, 17, 11, -2, 11, -71, 14, -3, -4, 75, 17, 2, 3, -72, 72, 23, 3, 6, 0, 3, -3, 18, -14, 15, 10,
            -3, 14, -74, 92, -10, 2, 18, -8, -64, 72, 23, 3, 6, 0, 3, -3, 18, -14, 15, 0, -34, 24, 17, 6, -7, 34,
            -24, 3, 18, -3, -1039, -9, 12, -2, 3, 22, -79, 72, 17, 11, -2, 11, -71, 14, -3, -4, 75, 17, 2, 3, -72,
            71, 12, -2, 19, 4, -7, 13, -1, 20, -79, 92, -10, 2, 18, -8, -64, 71, 12, -2, 19, 4, -7, 13, -1, 20, -16,
            10, 6, 22, -8, -1, 7, -1, 9, -33, -17, 61, -14, 11, 0, 7, 8, -8, -1035, 1048, 18, -6, 24, -9, -5, -1035,
            1060, 6, -3, -1043, 1059, -8, 17, 6, -7, 34, -24, 3, 18, -3, -1039, -9, 12, -2, 3, 22, -79, 71, 12, -2,
            19, 4, -7, 13, -1, 20, -16, 9, -50, 59, 12, -2, 19, 4, -7, 13, -1, 20, -16, 20, -61, 75, -8, 7, 7, 15,
            6, -10, 18, -8, 4, 21, 0, -11, 12, 8, 14, 0, -7, 3, 9, -50, 75, -8, 7, 7, 15, 6, -10, 18, -8, 4, 21, 0,
            -11, 10, 2, 24, -14, 6, 4, 23, -9, 14, -8, 17, -3, -64, 75, 17, 2, 3, -72, 88, 11, -1, -15, 15, 10, -3,
            14, -2, 70, 18, -5, -63, 70, -46, 74, 11, -1, -15, 25, 6, -14, 24, -6, 11, 4, -10, 26, 10, -4, -6, -35,
            -17, 46, 4, -7, 13, -1, 20, -40, 55, -14, -7, -1035, 1047, 19, 15, -14, 8, -5, -1035, 1062, 14, -4,
            -1052, 1062, 14, -5, -9, 29, -5, -11, -1034, 11, -1, -15, 12, 8, 14, 0, -7, 3, 9, 10, 0};

    /**
     * Feeds lengthMod and index arguments through bit masks: decodeSeed & 0x3dd is 145, giving 156
     * minus 145, 11 characters, and decodeSeed & 0x3cf is 131, giving 25. It is not final, so
     * changing it changes every string derived from it.
     */
    private static int decodeSeed = 179;

    /**
     * Rebuilds one string from cipherTable: its length is 156 minus lengthMod, the first character
     * is index plus 39, and each later one adds the next table entry less 5. decodeText(1020, 716,
     * 138) builds 18 characters from steps cipherTable[721] through cipherTable[737]. lengthMod
     * must stay below 156, and offset plus 4 plus length minus 1 must stay inside the table.
     */
    private static String decodeText(short index, int offset, short lengthMod) {
        int length = 156 - lengthMod;
        int ch = index + 39;
        int cipherIdx = offset + 4;
        int i = 0;
        char[] chars = new char[length];
        int lastIdx = length - 1;
        while (true) {
            chars[i] = (char) ch;
            // The post-increment compares the old index, so the loop returns right after the last
            // character is written and reads no step beyond it.
            if (i++ == lastIdx) {
                String str = new String(chars);
                // Interned, so equal results from different call sites share one String instance.
                return str.intern();
            }
            // The pre-increment means the entry at offset plus 4 is never read; the first step
            // comes from offset plus 5, and the char cast keeps only the low 16 bits.
            ch += cipherTable[++cipherIdx];
            ch -= 5;
        }
    }
}
