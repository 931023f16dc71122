package app.ui;

import net.cyneno.global2mobile.R;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;

import net.cyneno.global2mobile.Controls.GLButton;
import net.cyneno.global2mobile.Controls.GLExtendedTextBox;
import net.cyneno.global2mobile.Controls.GLLabel;
import net.cyneno.global2mobile.Controls.GLTextBox;

/**
 * Extends FormActivity3, which supplies the parentForm, savedFocus and focusNext members used in
 * finishWithResult.
 */
public class ItemEditActivity extends FormActivity3 {

    public SaveTask dataSource = null;

    /**
     * Null when the intent lacks the extra; StringBuilder.append then writes the four letters null
     * into every query that embeds it.
     */
    String itemCode;
    String itemName;
    GLButton saveButton;
    boolean readOnly;

    /**
     * Shown only in code mode; its text, with single quotes doubled, is spliced into the update
     * statement that runChecks builds.
     */
    GLTextBox codeBox;

    /**
     * Its parent must be a LinearLayout, because SaveTask casts getParent() to show and hide the
     * whole progress row while the label carries the progress text.
     */
    GLLabel progressLabel;
    /**
     * Shown only in note mode; save validates it and compares its value before choosing a dialog.
     */
    private GLExtendedTextBox noteBox;
    /**
     * Stays the empty string unless the intent carries the extra that switches the form into note
     * mode.
     */
    private String extraValue;
    private GLLabel extraLabel;
    /**
     * Disabled together with saveButton while a SaveTask runs; onPostExecute re-enables both.
     */
    private GLButton cancelButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The findViewById lookups below can only find these widgets after this layout is
        // inflated.
        setContentView(R.layout.item_edit_layout);

        codeBox = (GLTextBox) findViewById(R.id.codeBox);
        noteBox = (GLExtendedTextBox) findViewById(R.id.noteBox);
        progressLabel = (GLLabel) findViewById(R.id.progress);
        extraLabel = (GLLabel) findViewById(R.id.extra_label);

        saveButton = (GLButton) findViewById(R.id.saveButton);
        // Both click listeners receive this activity as their only argument.
        saveButton.setGLClick(new PrintActionClickListener(this));

        cancelButton = (GLButton) findViewById(R.id.cancelButton);
        cancelButton.setGLClick(new CancelClickListener4(this));

        itemCode = getIntent().getStringExtra(decodeString(612, (byte) -decodeTable[1], (short) (decodeTable[144] + 1)));
        itemName = getIntent().getStringExtra(decodeString((short) decodeTable[299], (short) 112, (short) (decodeTable[144] + 1)));
        // Defaults to false when the extra is missing.
        readOnly = getIntent().getBooleanExtra(decodeString(838, (byte) -decodeTable[1], (short) decodeTable[859]), false);

        // Set before the mode test so extraValue is non-null in code mode, where it is never
        // assigned.
        extraValue = "";
        // hasExtra and the getStringExtra call below use identical decodeString arguments, so both
        // address the same key; presence alone selects note mode, even if the stored value is
        // null.
        boolean extraField = getIntent().hasExtra(decodeString(833, (byte) -decodeTable[1], (short) (decodeTable[144] + 1)));
        if (extraField) {
            // Note mode: the caption changes, codeBox is hidden, and noteBox and extraLabel are
            // shown.
            saveButton.setCaption(decodeString(459, (short) 110, (short) (tableKey | 0x368)));
            codeBox.setVisibility(View.GONE);
            noteBox.setVisibility(View.VISIBLE);
            extraValue = getIntent().getStringExtra(decodeString(833, (byte) -decodeTable[1], (short) (decodeTable[144] + 1)));
            // The label shows a fixed decoded prefix followed by extraValue.
            extraLabel.setText(new StringBuilder(decodeString(369, (short) 114, (short) (decodeTable[780] + 1))).append(extraValue).toString());
        } else {
            // Code mode: only codeBox is shown, and extraLabel is hidden as well.
            saveButton.setCaption(decodeString((short) decodeTable[392], (short) 111, 1001));
            codeBox.setVisibility(View.VISIBLE);
            noteBox.setVisibility(View.GONE);
            extraLabel.setVisibility(View.GONE);
        }

    }

    /**
     * Chooses one of three dialogs, all with the same decoded first text argument. Invalid input
     * shows a dialog without a listener and returns focus to noteBox. Otherwise the value is
     * compared with a second fixed string: a match continues through ReloadClickListener, any
     * other value through StornoSendListener. Both of those messages put
     * noteBox.refreshBackground() between a shared prefix and different suffixes.
     */
    public final void save() {
        // The || short-circuits, so the value is compared only after validateFocus(false)
        // succeeds.
        if (!noteBox.validateFocus(false) || noteBox.value.equals(decodeString(615, (short) 115, (short) -decodeTable[452]))) {
            new MessageDialog(getWindow().getContext(), decodeString(451, (short) 110, 1003), decodeString(873, (byte) (decodeTable[140] + 1), (short) (tableKey | 0x364)), decodeString(365, (short) 117, (short) decodeTable[153]), null, null);
            noteBox.requestFocus();
        } else if (noteBox.value.equals(decodeString(197, (short) 114, (short) decodeTable[48]))) {
            // Uses this as its context while the first branch uses getWindow().getContext(); the
            // listener takes this activity twice.
            new MessageDialog(this, decodeString(451, (short) 110, 1003), new StringBuilder(decodeString(385, (short) 106, 1009)).append(noteBox.refreshBackground()).append(decodeString(930, (byte) (decodeTable[144] + 1), (short) decodeTable[14])).toString(), decodeString(373, (short) 114, 50), new ReloadClickListener(this, this), null);
        } else {
            new MessageDialog(this, decodeString(451, (short) 110, 1003), new StringBuilder(decodeString(385, (short) 106, 1009)).append(noteBox.refreshBackground()).append(decodeString(364, (byte) -decodeTable[117], (short) decodeTable[14])).toString(), decodeString(373, (short) 114, 50), new StornoSendListener(this, this), null);
        }
    }

    // Another name of finishWithResult (the annul dialog's OK button).
    final void setFilter(String extra) {
        // Passes extra through unchanged, so a null extra refreshes only itemCode.
        finishWithResult(extra);
    }

    // The storno button ("Сторнирай") runs save under this name.
    final void startReversal() {
        save();
    }

    /**
     * Notifies the parent forms before finish() closes this activity; extra names a second record
     * to refresh and may be null.
     */
    public final void finishWithResult(String extra) {
        if (parentForm != null) {
            // Not chained with an else: a parent that is both a BaseFormActivity and a
            // RecordListActivity gets onChildFormResult and then the fillRecord calls.
            if (parentForm instanceof BaseFormActivity) {
                ((BaseFormActivity) parentForm).onChildFormResult(BaseFormActivity.RecordMode.Edit, BaseFormActivity.Back.REFRESH, itemCode);
            }
            // A RecordListActivity parent takes precedence; the grandparent is checked only when
            // the direct parent is not one, so at most one list is refreshed.
            if (parentForm instanceof RecordListActivity) {
                ((RecordListActivity) parentForm).fillRecord(itemCode);
                // Example: with itemCode "A", finishWithResult("B") calls fillRecord("A") and then
                // fillRecord("B"), while finishWithResult(null) calls only fillRecord("A").
                if (extra != null) {
                    ((RecordListActivity) parentForm).fillRecord(extra);
                }
            } else if (parentForm.parentForm != null && parentForm.parentForm instanceof RecordListActivity) {
                ((RecordListActivity) parentForm.parentForm).fillRecord(itemCode);
                if (extra != null) {
                    ((RecordListActivity) parentForm.parentForm).fillRecord(extra);
                }
            }
        }
        // Inherited focus state is reset before the activity finishes.
        savedFocus = null;
        focusNext = false;
        finish();
    }

    /**
     * Abstract and non-static, so a concrete subclass must be created from an ItemEditActivity
     * instance, whose saveButton, cancelButton, progressLabel, codeBox and itemCode it reads
     * directly. It uses the raw AsyncTask type, so parameters, progress and result are all Object
     * and each callback casts. Order: onPreExecute locks the buttons on the UI thread,
     * doInBackground runs runChecks, publish forwards progress text, and onPostExecute shows the
     * outcome.
     */
    public abstract class SaveTask extends AsyncTask
    {
        /** The listeners' name of the activity that runs this task. */
        final ItemEditActivity outer = ItemEditActivity.this;

        @Override
        protected Object doInBackground(Object... params) {
            // The array given to execute must itself be a PrintConfig.MessageListener[]; listeners
            // passed as separate Object arguments arrive in an Object[] and this cast throws
            // ClassCastException.
            return runChecks((PrintConfig.MessageListener[]) params);
        }

        @Override
        protected void onPostExecute(Object taskResult) {
            try {
                // runChecks returns only 0, 1, 3 or 4, or throws, so this cast holds.
                Integer result = (Integer) taskResult;
                // Buttons are re-enabled before the switch, for every result including values no
                // case matches.
                saveButton.setIsEnabled(true);
                cancelButton.setIsEnabled(true);
                switch (result) {
                    // Case 0 has two outcomes: a null errorMessage means no step reported a
                    // problem and the dialog gets ClearInputClickListener; a message set by
                    // runChecks is shown as the dialog text with no listener.
                    case 0:
                        ((LinearLayout) progressLabel.getParent()).setVisibility(View.GONE);
                        if (errorMessage == null) {
                            new MessageDialog(getWindow().getContext(), decodeTaskString((short) taskTable[37], (byte) (key & 0x1e7), (short) taskTable[125]), decodeTaskString((short) taskTable[35], (byte) (key & 0x1d0), (short) 198), decodeTaskString(979, (byte) (key & 0x1eb), (short) 815), new ClearInputClickListener(this), null);
                            return;
                        } else {
                            new MessageDialog(progressLabel.getContext(), decodeTaskString((short) taskTable[390], (byte) (key & 0x1e4), (short) 706), errorMessage, decodeTaskString(979, (byte) (key & 0x1eb), (short) 815), null, null);
                            return;
                        }
                    // Case 1 ignores errorMessage: runChecks returns 1 both when the lookup
                    // matched and when the record step ran after an error was stored, and both
                    // show the same fixed text.
                    case 1:
                        ((LinearLayout) progressLabel.getParent()).setVisibility(View.GONE);
                        new MessageDialog(getWindow().getContext(), decodeTaskString((short) taskTable[390], (byte) (key & 0x1e4), (short) 706), decodeTaskString((short) taskTable[35], (byte) taskTable[159], (short) 790), decodeTaskString(979, (byte) (key & 0x1eb), (short) 815), new ClearInputDialogListener(this), null);
                        return;
                    case 3: {
                        // First flag set: a null message gets a fixed text with
                        // UpdateErrorClickListener2; otherwise the message itself is shown.
                        if (ReflectionLoader.forName("prn.\uff89").getField("\u02ce").getBoolean(null)) {
                            if (ReflectionLoader.forName("prn.\uff89").getField("\u02ca").get(null) == null) {
                                short messageIndex = (short) taskTable[243];
                                new MessageDialog(progressLabel.getContext(), decodeTaskString((short) taskTable[5], (byte) (key & 0x1e2), (short) 714), decodeTaskString(messageIndex, (byte) (messageIndex + 3), (short) 560), decodeTaskString(979, (byte) (key & 0x1eb), (short) 815), new UpdateErrorClickListener2(this), null);
                                return;
                            } else {
                                new MessageDialog(progressLabel.getContext(), decodeTaskString((short) taskTable[390], (byte) (key & 0x1ce), (short) -taskTable[307]), (String) ReflectionLoader.forName("prn.\uff89").getField("\u02ca").get(null), decodeTaskString(979, (byte) (key & 0x1eb), (short) 815), null, null);
                                return;
                            }
                        } else if (!ReflectionLoader.forName("prn.\uff89").getField("\u02cf").getBoolean(null)) {
                            progressLabel.setText(decodeTaskString((short) taskTable[45], (byte) (key & 0x1db), (short) -taskTable[191]));
                            new MessageDialog(progressLabel.getContext(), decodeTaskString((short) taskTable[45], (byte) (key & 0x1db), (short) -taskTable[191]), (String) ReflectionLoader.forName("prn.\uff89").getField("\u02ca").get(null), decodeTaskString(979, (byte) (key & 0x1eb), (short) 815), null, null);
                            return;
                        } else if (ReflectionLoader.forName("prn.\uff89").getField("\u02ca").get(null) != null) {
                            new MessageDialog(progressLabel.getContext(), decodeTaskString((short) taskTable[390], (byte) (key & 0x1e4), (short) 706), (String) ReflectionLoader.forName("prn.\uff89").getField("\u02ca").get(null), decodeTaskString(979, (byte) (key & 0x1eb), (short) 815), null, null);
                            return;
                        } else {
                            short titleIndex = (short) taskTable[45];
                            byte messageLength = (byte) taskTable[125];
                            new MessageDialog(progressLabel.getContext(), decodeTaskString(titleIndex, (byte) (titleIndex | 0x50), (short) 656), decodeTaskString((short) taskTable[42], messageLength, (short) (messageLength | 0x1c4)), decodeTaskString(979, (byte) (key & 0x1eb), (short) 815), null, null);
                            return;
                        }
                    }
                    // Case 4 is returned after any Exception in the query chain; it shows a fixed
                    // dialog and leaves the progress row visible.
                    case 4: {
                        short titleIndex = (short) taskTable[390];
                        new MessageDialog(progressLabel.getContext(), decodeTaskString(titleIndex, (byte) (titleIndex | 0x4d), (short) 691), decodeTaskString((short) taskTable[42], (byte) taskTable[129], (short) taskTable[45]), decodeTaskString(979, (byte) (key & 0x1eb), (short) 815), null, null);
                        break;
                    }
                }
            } catch (Throwable throwable) {
                // Any throwable, a ClassCastException or a reflection failure included, leaves the
                // method unchecked; the leading throw lets the compiler treat the branch as ended.
                throw sneakyThrow(throwable);
            }
        }

        @Override
        protected void onProgressUpdate(Object... progress) {
            // The cast holds for calls made through publish, which passes a String[] through
            // unchanged.
            String[] values = (String[]) progress;
            // An empty array leaves the label as it was; a null first entry clears it.
            if (values.length > 0) if (values[0] != null) progressLabel.setText(values[0]); else progressLabel.setText("");
        }

        @Override
        protected void onPreExecute() {
            // While disabled, neither button can start its listener again until onPostExecute
            // runs.
            saveButton.setIsEnabled(false);
            cancelButton.setIsEnabled(false);
            ((LinearLayout) progressLabel.getParent()).setVisibility(View.VISIBLE);
            short messageIndex = (short) taskTable[15];
            // Shows a starting text before the background work begins.
            progressLabel.setText(decodeTaskString(messageIndex, (byte) (messageIndex | 0x60), (short) 724));
            super.onPreExecute();
        }

        /**
         * Written by runChecks on the background thread and read by onPostExecute on the UI
         * thread, which AsyncTask runs after doInBackground returns. Null means no step reported a
         * problem. It is an instance field, so each new SaveTask starts with null.
         */
        private String errorMessage = null;

        // Rebuilds a string from the delta table of this task.
        private static String decodeTaskString(int decryptKey, byte mask, short salt) {
            // Example: mask 105 and salt 10 give a four-char string whose first code is 1058 -
            // decryptKey; the next codes add taskTable[14], taskTable[15] and taskTable[16] in
            // turn.
            int decoded = 1058 - decryptKey;
            short[] coef = taskTable;
            int index = salt + 4;
            int i = 0;
            // The string is 109 - mask chars long. mask must be below 109, because one char is
            // written before the length is tested.
            char[] temp = new char[109 - mask];
            while (true) {
                temp[i++] = (char) decoded;
                if (i == temp.length) {
                    break;
                }
                // Each later char adds one more table entry; the char cast keeps the low 16 bits.
                decoded += coef[index++];
            }
            // intern returns the shared instance, so equal results are the same String object.
            return new String(temp).intern();
        }
        private String message = "";
        private boolean flag = false;

        // Result codes: 0 or 1 after the checks ran, 3 without a connection, 4 on failure.
        private Integer runChecks(PrintConfig.MessageListener... listeners) {
            try {
                // Only the first listener is used; an empty array throws
                // ArrayIndexOutOfBoundsException, which the outer catch rethrows unchecked.
                PrintConfig.MessageListener listener = listeners[0];
                boolean connected;
                try {
                    connected = (Boolean) ReflectionLoader.forName("prn.\uff89").getMethod("\u02cb", boolean.class, PrintConfig.MessageListener.class).invoke(null, true, listener);
                } catch (Throwable throwable) {
                    // getCause() unwraps the exception that the reflective invoke wrapped, so
                    // callers see the original type; every later reflective call repeats this
                    // pattern.
                    throw throwable.getCause();
                }
                if (connected) {
                    // Stays 0 unless the lookup matched or the record step ran with errorMessage
                    // set.
                    int result = 0;
                    try {

                        // Set on the paths that continue to the record step: the status match,
                        // even when the update reports false, and the matched lookup.
                        boolean doUpdate = false;
                        StringBuilder lookupBuilder = new StringBuilder(decodeTaskString(943, (byte) (key & 0x1d5), (short) 291)).append(itemCode);
                        short lookupSeparator = (short) (taskTable[372] - 1);
                        lookupBuilder.append(decodeTaskString(lookupSeparator, (byte) (lookupSeparator & 0x6f), (short) 906)).append(PrintConfig.lineCount).append(decodeTaskString(1014, (byte) (key & 0x1da), (short) 314));
                        String lookupQuery = lookupBuilder.toString();
                        String lookupType = null;
                        Object lookupResult;
                        try {
                            lookupResult = ReflectionLoader.forName("prn.\u025f").getMethod("\u02cb", String.class, String.class).invoke(null, lookupQuery, lookupType);
                        } catch (Throwable throwable) {
                            throw throwable.getCause();
                        }
                        // A null or empty lookup result leads to the status query; any other value
                        // is compared case-insensitively in the else branch.
                        if (lookupResult == null || lookupResult.toString().isEmpty()) {
                            StringBuilder statusBuilder = new StringBuilder(decodeTaskString(975, (byte) (key & 0xbc), (short) 391)).append(itemCode);
                            short statusSeparator = (short) (taskTable[372] - 1);
                            byte statusLength = (byte) (key & 0x1ec);
                            statusBuilder.append(decodeTaskString(statusSeparator, statusLength, ((short) (statusLength - 1))));
                            String statusType = decodeTaskString(975, (byte) (key & 0x1ec), (short) 139);
                            Object statusResult;
                            try {
                                statusResult = ReflectionLoader.forName("prn.\u025f").getMethod("\u02cb", String.class, String.class).invoke(null, statusBuilder.toString(), statusType);
                            } catch (Throwable throwable) {
                                throw throwable.getCause();
                            }
                            // toString on a null statusResult throws NullPointerException, which
                            // the catch for Exception turns into 4.
                            String queryResult = statusResult.toString();
                            byte expectedLength = (byte) (key & 0x1e2);
                            // Three outcomes: a match runs the update; an empty result and any
                            // other result each store a different errorMessage and skip the record
                            // step.
                            if (queryResult.equals(decodeTaskString(973, expectedLength, ((short) (expectedLength | 16))))) {
                                StringBuilder updateBuilder = new StringBuilder(decodeTaskString(975, (byte) -taskTable[3], (short) 816)).append(itemCode);
                                short updateSeparator = (short) (taskTable[372] - 1);
                                // The update embeds itemCode, PrintConfig.delimiter and codeBox
                                // text, each part separated by the same decoded separator.
                                updateBuilder.append(decodeTaskString(updateSeparator, (byte) (updateSeparator & 0x6e), (short) 848)).append(PrintConfig.delimiter);
                                short valueSeparator = (short) (taskTable[372] - 1);
                                // Doubling each single quote keeps a quote typed in codeBox inside
                                // the SQL string literal; O'Neil is written as O''Neil.
                                updateBuilder.append(decodeTaskString(valueSeparator, (byte) (valueSeparator & 0x6e), (short) 848)).append(String.valueOf(codeBox.getText()).replace("'", "''"));
                                short closingSeparator = (short) (taskTable[372] - 1);
                                updateBuilder.append(decodeTaskString(closingSeparator, (byte) (closingSeparator & 0x6f), (short) 850));
                                String queryString = updateBuilder.toString();
                                byte typeLength = (byte) (key & 0x1ec);
                                String dbType = decodeTaskString(992, typeLength, ((short) (typeLength | 16)));
                                Object updated;
                                try {
                                    updated = ReflectionLoader.forName("prn.\u025f").getMethod("\u02cb", String.class, String.class).invoke(null, queryString, dbType);
                                } catch (Throwable throwable) {
                                    throw throwable.getCause();
                                }
                                // A false result only stores an error; doUpdate is still set, so
                                // the record step runs and can then turn the result into 1.
                                if (!(Boolean) updated) {
                                    short messageIndex = (short) taskTable[390];
                                    errorMessage = decodeTaskString(messageIndex, (byte) (messageIndex | 0x25), (short) 735);
                                }
                                doUpdate = true;
                            } else if (queryResult.isEmpty()) {
                                short messageIndex = (short) taskTable[390];
                                errorMessage = decodeTaskString(messageIndex, (byte) (messageIndex | 0x25), (short) 851);
                            } else {
                                errorMessage = decodeTaskString((short) taskTable[125], (byte) -taskTable[141], (short) 226);
                            }
                        } else {
                            // A match sets doUpdate and result 1 together, so the result is 1 here
                            // whatever the record step finds.
                            if (lookupResult.toString().equalsIgnoreCase(decodeTaskString(993, (byte) (key & 0x1e5), (short) (key & 0x1eb)))) {
                                doUpdate = true;
                                result = 1;
                            } else {
                                errorMessage = decodeTaskString((short) taskTable[35], (byte) -taskTable[79], (short) 332);
                            }
                        }
                        if (doUpdate) {
                            byte headerLength = (byte) taskTable[390];
                            StringBuilder recordBuilder = new StringBuilder(decodeTaskString(943, headerLength, (short) (headerLength | 0x3cc))).append(itemCode);
                            short recordSeparator = (short) (taskTable[372] - 1);
                            byte recordLength = (byte) (key & 0x1ec);
                            recordBuilder.append(decodeTaskString(recordSeparator, recordLength, ((short) (recordLength - 1))));
                            String dataString = recordBuilder.toString();
                            ResultSet dataReader;
                            try {
                                dataReader = (ResultSet) ReflectionLoader.forName("prn.\u025f").getMethod("\u02cf", String.class).invoke(null, dataString);
                            } catch (Throwable throwable) {
                                throw throwable.getCause();
                            }
                            // first() returns false on an empty result, which skips both
                            // statements; the && ensures the boolean column is read only once the
                            // cursor is on a row.
                            if (dataReader.first() && dataReader.getBoolean(decodeTaskString(958, (byte) taskTable[1], (short) 679))) {
                                // The date column is parsed with PrintConfig.storageFormat and
                                // reformatted with PrintConfig.displayFormat; text that does not
                                // fit storageFormat throws ParseException, which is caught below
                                // as 4. The statement then adds two more columns of the row and
                                // itemCode.
                                StringBuilder firstBuilder = new StringBuilder(decodeTaskString(941, (byte) -taskTable[79], (short) 139)).append(new SimpleDateFormat(PrintConfig.displayFormat).format(new SimpleDateFormat(PrintConfig.storageFormat).parse(dataReader.getString(decodeTaskString(958, (byte) (key & 0x1e1), (short) 280)))));
                                short firstSeparator = (short) (taskTable[372] - 1);
                                firstBuilder.append(decodeTaskString(firstSeparator, (byte) (firstSeparator & 0x5c), (short) -taskTable[1024])).append(dataReader.getString(decodeTaskString(958, (byte) (key & 0x1de), (short) taskTable[319]))).append(decodeTaskString((short) (taskTable[372] - 1), (byte) (key & 0x1df), (short) 439)).append(dataReader.getString(decodeTaskString(958, (byte) taskTable[0], (short) 647))).append(decodeTaskString((short) (taskTable[372] - 1), (byte) (key & 0x1dd), (short) (key - 3))).append(itemCode);
                                short firstClosing = (short) (taskTable[372] - 1);
                                byte firstLength = (byte) (key & 0x1ec);
                                firstBuilder.append(decodeTaskString(firstClosing, firstLength, ((short) (firstLength - 1))));
                                String sql = firstBuilder.toString();
                                try {
                                    ReflectionLoader.forName("prn.\u025f").getMethod("\u02ca", String.class).invoke(null, sql);
                                } catch (Throwable throwable) {
                                    throw throwable.getCause();
                                }
                                // The second statement repeats the first one's values with a
                                // different decoded prefix and separator, and runs after it.
                                StringBuilder secondBuilder = new StringBuilder(decodeTaskString(941, (byte) taskTable[331], (short) 907)).append(new SimpleDateFormat(PrintConfig.displayFormat).format(new SimpleDateFormat(PrintConfig.storageFormat).parse(dataReader.getString(decodeTaskString(958, (byte) (key & 0x1e1), (short) 280)))));
                                short secondSeparator = (short) (taskTable[372] - 1);
                                secondBuilder.append(decodeTaskString(secondSeparator, (byte) (secondSeparator & 0x5d), (short) 969)).append(dataReader.getString(decodeTaskString(958, (byte) (key & 0x1de), (short) taskTable[319]))).append(decodeTaskString((short) (taskTable[372] - 1), (byte) (key & 0x1df), (short) 439)).append(dataReader.getString(decodeTaskString(958, (byte) taskTable[0], (short) 647))).append(decodeTaskString((short) (taskTable[372] - 1), (byte) (key & 0x1dd), (short) (key - 3))).append(itemCode);
                                short secondClosing = (short) (taskTable[372] - 1);
                                byte secondLength = (byte) (key & 0x1ec);
                                secondBuilder.append(decodeTaskString(secondClosing, secondLength, ((short) (secondLength - 1))));
                                String sql2 = secondBuilder.toString();
                                try {
                                    ReflectionLoader.forName("prn.\u025f").getMethod("\u02ca", String.class).invoke(null, sql2);
                                } catch (Throwable throwable) {
                                    throw throwable.getCause();
                                }
                                // Example: the status matched, the update returned false so
                                // errorMessage was set, and the row passed; result becomes 1, and
                                // case 1 shows a fixed text instead of errorMessage. If the row
                                // check fails, result stays 0 and case 0 shows errorMessage.
                                if (errorMessage != null) {
                                    result = 1;
                                }
                            }
                            // Closed whether or not the row check passed.
                            dataReader.close();
                        }
                        try {
                            ReflectionLoader.forName("prn.\uff89").getMethod("\u02cf").invoke(null);
                        } catch (Throwable throwable) {
                            throw throwable.getCause();
                        }
                        return result;
                    } catch (SQLException e) {
                        try {
                            ReflectionLoader.forName("prn.\uff89").getMethod("\u02cf").invoke(null);
                        } catch (Throwable throwable) {
                            throw throwable.getCause();
                        }
                        return 4;
                    } catch (Exception e) {
                        try {
                            ReflectionLoader.forName("prn.\uff89").getMethod("\u02cf").invoke(null);
                        } catch (Throwable throwable) {
                            throw throwable.getCause();
                        }
                        return 4;
                    }
                } else {
                    return 3;
                }
            } catch (Throwable throwable) {
                throw sneakyThrow(throwable);
            }
        }

        public final void publish(String... progress) {
            // The String... arrives as a String[], which publishProgress's Object... takes as the
            // array itself, so the cast in onProgressUpdate holds. publishProgress is protected in
            // AsyncTask; this public method lets code outside the task report progress.
            publishProgress(progress);
        }

        // Rethrows a checked throwable without declaring it.
        @SuppressWarnings("unchecked")
        private <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            // T is inferred as RuntimeException at each call, so no throws clause is needed, and
            // the erased cast lets the original checked exception through unchanged.
            throw (T) thrown;
        }

        /**
         * Entries serve two roles: decodeTaskString reads runs of them as deltas, and call sites
         * read single entries such as taskTable[390] or taskTable[372] as keys, masks and salts.
         * Changing any entry can therefore change strings that are built from other entries.
         */
        private static final short[] taskTable = {99, 96, 43, -76, 43, 4, -4, -12, 12, 34, -3, 20, -1059, -12, 1054, 1, -7,
                10, -18, 9, 9, -13, -1045, 1054, 4, -5, 1, -12, 12, -1040, 11, -4, -10, 3, 1, 14, -16, 15, -9, 7, 4,
                -11, 6, -1, 24, 5, 4, 2, -11, 5, 8, -5, -13, -1040, 1042, 3, 11, 1, -9, 23, -1070, 2, 3, -12, 68, 11,
                -4, -10, 3, 1, 14, -16, 15, -9, 7, 4, -11, 6, -1, -49, -22, 56, -19, 6, -5, 2, 3, -13, -1040, 1043, 13,
                -11, 19, -14, -10, -1040, 1055, 1, -8, -1048, 1054, -13, 12, 1, -12, 29, -29, -2, 13, -8, -1044, 13, 7,
                -9, -3, 9, -17, 13, 25, -30, 34, -3, -12, 2, 14, 0, -14, -1, -7, 87, -15, -3, 13, -13, -69, 68, 11, -4,
                8, 6, -6, -54, -22, -5, -12, -3, 19, -15, -69, 68, 11, -4, 8, -11, -7, 15, -5, -10, -65, 83, -14, 15,
                -84, 68, 11, -4, -2, 10, -18, 13, 7, -9, -3, 9, -17, 13, -49, -12, -5, 56, 11, -4, -10, 3, -3, 19, -15,
                15, -11, 4, -8, -40, 39, -3, 19, -15, 15, -11, 4, -8, -61, -1, 42, -4, 9, -7, -7, 8, 5, -18, -1040,
                1045, -1045, 1040, 13, 6, -8, -3, 8, -16, 13, -1053, 1059, -2, -2, -10, 19, -11, 1, -1040, 14, 7, 1,
                -1048, 1047, -7, 31, -29, 8, -10, -1040, 1042, 3, 18, -18, -1045, 1045, -1045, 1054, -13, 15, -16, 1,
                13, 4, -13, 8, -13, -1040, 1048, -1048, 1053, -8, -1045, 1052, 2, -8, -1, -1045, 1044, -4, -1040, 1071,
                -1071, 1040, 13, 6, -8, -3, 8, -16, 18, -13, -1044, 11, -4, -10, 3, -3, 19, -15, 15, -11, 4, -8, -14, 7,
                -7, -2, 17, -84, 10, -10, 70, 12, -3, -2, -77, 68, 11, -4, -12, 13, 3, -12, 8, -67, -1, -5, 26, 13, 7,
                -9, -3, 9, -17, 13, -9, -30, 5, -12, 46, 7, -9, 0, -35, 42, -4, 9, -7, -7, 8, 5, -18, -1040, 1045,
                -1045, 1047, -7, 5, 13, -1058, 1054, 4, -1058, 1044, 12, 3, -16, -1043, 1055, -1, 4, -2, -11, -4, 7, 10,
                -13, 6, -1037, -14, 1020, 34, -3, 20, -1071, 1054, 1, -7, 10, -18, 9, 9, -13, -1045, 1055, -1, -1041,
                1037, 16, -9, -4, 1, -1053, -14, 7, -7, -2, 17, -52, 81, 1, 7, -6, 1, -19, 19, 1, -2, -83, 38, 12, -3,
                -2, -45, 71, 5, 3, -11, 11, -4, 8, -11, -7, 15, -5, -10, -65, 87, -15, -3, 13, -13, -69, 68, 11, -4, 8,
                6, -6, -54, -22, 5, 56, 11, -4, -10, 20, -2, -14, 13, -19, 4, -38, -22, 34, -3, 20, -1059, -12, 1055, 1,
                -2, -12, 3, 11, -11, 13, -13, -1045, 1042, -2, 24, -16, 10, -13, -1045, 1053, -13, 11, -3, 15, -10, -5,
                -1048, 1052, 2, -13, 7, 3, 2, -5, -1048, 1042, 14, 10, -19, 3, -2, -1048, 1048, 3, -3, -1048, 1042, 24,
                -24, 3, -1, 1, 8, -5, -1048, 1051, -3, -1048, 1057, -17, -1040, 1050, 4, 2, -11, 5, 8, -5, 1, -1054,
                1040, 4, 12, -11, 12, -1057, 1048, -1048, 1055, -1, 2, 2, -1058, 1047, -7, -1040, 1042, 14, 10, -19, 3,
                -10, -1040, 1057, 9, -9, -1057, 1057, 9, -10, -14, 24, -10, -16, -1039, 45, 6, -8, -3, 8, -16, 13, -8,
                13, -4, -1054, 1053, -8, -1045, 1045, -1045, 1048, -1, -5, 24, -10, 8, -19, 8, 1, -1053, -1, 1020, 34,
                -3, 20, -1059, -12, 1054, -13, 12, 1, -12, 3, 13, -13, -1045, 1055, 1, -2, -11, 13, -16, 12, -12, 18,
                -18, -1028, -12, 1057, -6, -6, -1, -1044, 1050, 4, -9, 13, -4, -1054, 1055, -1, -12, 16, -4, 2, -11, 13,
                -13, -1045, 1040, 13, 6, -8, -3, 8, -16, 13, -8, 13, -4, -1053, 11, -4, -10, 20, -2, -14, 13, -19, 4,
                50, -19, -12, -1040, 1042, 14, 10, -19, 3, -10, -1040, 1057, 9, -9, -1057, 1057, 9, -10, -14, 24, -10,
                -16, -1039, 11, -4, -2, 10, -18, 13, 7, -9, -3, 9, -17, 13, 56, -19, 6, -5, 2, 3, -13, -1040, 1043, 13,
                -11, 19, -14, -10, -1039, 43, -5, 4, -12, 13, -5, -3, -1044, 19, 12, 1, -12, 29, -29, -2, 13, -8, -1044,
                17, 24, -10, -9, -5, -2, 13, -8, -1031, 0, 0, 56, -19, 6, -5, 2, 3, -13, -1040, 1043, 13, -11, 19, -14,
                -10, -1040, 1055, 1, -8, -1048, 1040, 13, 6, -8, -3, 8, -16, 13, -8, 13, -4, -1053, -1, 1020, 34, -3,
                20, -1071, 1054, 1, -7, 10, -18, 9, 9, -13, -1045, 1055, -1, -1054, 1050, 16, -9, -4, 1, -1053, 42, -4,
                9, -7, -7, 8, 5, -18, -1040, 1042, 3, 18, -18, -1045, 1045, -1045, 1040, 13, 6, -8, -3, 8, -16, 13,
                -1052, -4, -14, 7, -7, -2, 17, -52, 10, -10, 38, 12, -3, -2, -45, 68, 11, -4, -12, 2, 13, 7, -9, -3, 9,
                -17, 13, -9, -6, 20, -8, 1, -68, -1, 5, -5, 2, 56, -19, 6, -5, 2, 3, -13, -1040, 1043, 13, -11, 19, -14,
                -10, -1040, 1055, 1, -8, -1048, 1040, 13, 6, -8, -3, 8, -16, 13, -8, 13, -4, -1053, -1, 1020, 34, -3,
                20, -1071, 1054, 1, -7, 10, -18, 9, 9, -13, -1045, 1055, -1, -1041, 1037, 16, -9, -4, 1, -1053, 5, -5,
                -12, -3, 19, -15, -69, 71, 5, 3, -11, 11, -4, 8, -11, -7, 15, -5, -10, -65, 83, -14, 15, -84, 68, 11,
                -4, -2, 10, -18, 13, 7, -9, -3, 9, -17, 13, -49, -12, -5, 56, 11, -4, -10, 3, -3, 19, -15, 15, -11, 4,
                -8, -40, 39, -3, 19, -15, 15, -11, 4, -8, -61, -1, 2, 3, 56, 11, -4, -10, 3, 1, 14, -16, 15, -9, 7, 4,
                -11, 6, -1, -49, -22, -14, 7, -7, -2, 17, -84, 68, 11, -4, -2, 10, -18, 13, 7, -9, -3, 9, -17, 13, -66,
                56, 11, -4, -10, 3, -3, 19, -15, 15, -11, 4, -8, -57, 56, 11, -4, -10, 3, 1, 14, -16, 15, -9, 7, 4, -11,
                6, -1, -66, 56, 11, -4, -10, 20, -2, -14, 13, -19, 4, -67, 70, 12, -3, -2, -77, 71, 5, 3, -11, 11, -4,
                8, -11, -7, 15, -5, -10, -65, 87, -15, -3, 13, -13, -69, 68, 11, -4, 8, 6, -6, -54, -22};
        /**
         * A mutable static; masks such as key & 0x1eb are computed from it at every call, so
         * assigning it changes every string derived from it.
         */
        private static int key = 127;

    }

    // Rebuilds a string from the delta table; each step adds the next entry minus 3.
    static String decodeString(int offset, short length, int seed) {
        // Example: offset 1100 and length 116 give three chars: seed + 39, then that value plus
        // decodeTable[12] - 3, then plus decodeTable[13] - 3.
        int decoded = seed + 39;
        short[] coef = decodeTable;
        int i = 0;
        int index = 1111 - offset;
        int count;
        // Needs length of at most 118, because one char is written before count is tested; the
        // string is 119 - length chars long.
        char[] temp = new char[count = 119 - length];
        while (true) {
            temp[i++] = (char) decoded;
            if (i == count) {
                break;
            }
            // The index moves before each read, so the first entry used is decodeTable[1112 -
            // offset].
            index++;
            decoded = coef[index] + decoded - 3;
        }
        return new String(temp).intern();
    }

    /**
     * Like taskTable, this array feeds decodeString as deltas and also gives single entries, such
     * as decodeTable[1] or decodeTable[144], that call sites use as arguments; an edit can shift
     * both.
     */
    static final short[] decodeTable = {80, -113, -95, -52, 14, -1, 11, -5, 4, 8, 4, 10, -4, 79, 0, 7, -1, 14, -81, 20, -4, 68,
            16, -7, -65, 71, 14, -1, -5, 15, 2, 3, -6, 1, 20, -8, 9, 2, 9, 8, -6, -8, -37, -19, 47, 27, 4, -35, 30, 13,
            -65, 14, -1, 12, 8, -6, -8, 48, 9, -5, 0, 11, -13, 12, -11, 10, -4, 1, 20, -81, 69, -49, 57, 14, -1, 11, 9,
            -3, -68, 57, -49, 69, 5, -6, 8, 9, -12, 2, 5, 6, 13, -5, -7, 14, -73, 73, 15, 0, 1, -74, 71, 14, -1, 8, -12,
            20, 11, -22, 24, -3, -14, 8, 14, -1, 11, -80, 68, -62, 79, -4, 4, 17, -81, 77, 8, -3, 8, -75, 71, 14, -1,
            11, -8, -4, 18, -2, -7, -62, 69, -63, 82, 2, -75, 11, 60, -48, 57, 14, -1, 11, 9, -3, -51, 40, -49, 57, 14,
            -1, 11, 9, -3, -71, -6, 90, -12, 0, 16, -10, -66, 68, -48, 57, 14, -1, 11, 9, -3, 6, 7, -18, -37, -19, 10,
            -11, 1028, 26, -2, 19, 0, 0, -2, -1045, 1054, -3, -1042, 1060, 4, -10, -1030, -9, 1066, -15, -1042, 1051,
            12, -4, -7, 21, -10, -1042, 1047, -1, -1037, 1060, 4, -1, 5, 0, -2, 11, -13, 21, -10, -1042, 1065, -14, 9,
            0, 26, -1068, 1047, 13, -1, 12, -4, -4, 11, 8, -1024, 27, -1042, 1060, 4, -10, -1042, 1045, 27, -21, 6, 9,
            0, -1045, 1058, 4, -5, 18, -12, 8, -10, -1037, 1050, -4, -1037, 1060, 4, -1, 5, 0, -2, 11, -13, 16, -5,
            -1041, -11, 12, -7, 4, 2, 14, -1, 13, -4, 5, 5, -6, 8, 9, -12, 2, 5, 6, 13, -5, -7, 14, 51, -11, -1049,
            1061, -1, -4, 4, -1045, 1047, 13, -1, 12, -4, -4, 11, 8, -1055, 1051, 7, -9, -1037, 1051, 2, 0, -1, 7, 4,
            11, -10, -1037, 1063, -17, 13, 11, 4, 0, -13, -1037, 1051, -1045, 1058, -1, -8, 28, -22, 16, -5, -1041, 2,
            31, -4, 4, -1045, 1047, 13, -1, 12, -4, -4, 11, 8, -1055, 1048, -1042, 1058, -1, -8, 21, -10, 11, -1050,
            1060, -1054, 1056, 21, -18, 7, 0, 2, 7, -1051, 1047, 13, -1, 12, -4, -4, 11, 8, -15, -1037, 1051, -1045,
            1056, -5, -1042, 1055, 5, -5, 2, -1042, 1047, -1, -1037, 1044, 28, -19, 4, -1042, 1043, 16, 9, -5, 0, 11,
            -13, 16, -1049, 27, -1042, 1060, 4, -10, -1042, 1045, 27, -21, 6, 9, 0, -1045, 1058, 4, -5, 18, -12, 8, -10,
            -1037, 1050, -4, -1037, 1043, 16, 9, -5, 0, 11, -13, 16, -5, -1041, 8, -5, 46, -1, -39, 48, 10, -6, 0, 12,
            -14, 16, -6, -66, 16, -10, 36, 48, 10, -6, 0, 12, -14, 11, -70, 29, -23, 1024, 27, 13, 2, -4, 9, -10, 21,
            -1055, 1061, -7, 10, -1052, 1047, 13, -1, 12, -4, -4, 11, 8, -1055, 36, 2, -6, 14, -1, 11, 9, -3, 26, -2,
            19, 0, 0, -2, -1045, 1054, -3, -1042, 1060, 4, -10, -1030, -9, 1066, -15, -1042, 1051, 12, -4, -7, 21, -10,
            -1042, 1047, -1, -1037, 1043, 16, 9, -5, 0, 11, -13, 21, -10, -1042, 1047, 13, -1, 12, -4, -4, 11, 8, -7,
            13, -10, -1011, 45, -1, 12, -4, -4, 11, 8, -15, -1037, 1048, -1042, 1057, 7, 8, -15, 16, -10, 11, -1049, 2,
            1011, 48, 9, -5, 0, 11, -13, 16, -5, 16, -1, -1051, 1068, -17, -1042, 1060, 4, -15, 16, -5, -1042, 1057, 2,
            1, -8, 12, 7, -1036, -11, 1028, 26, -2, 19, 0, 0, -2, -1045, 1054, -3, -1042, 1060, 4, -10, -1030, -9, 1066,
            -15, -1042, 1051, 12, -4, -7, 21, -10, -1042, 1047, -1, -1037, 1043, 16, 9, -5, 0, 11, -13, 21, -10, -1042,
            1047, 13, -1, 12, -4, -4, 11, 8, -15, -1006, 36, -1, 5, 0, -2, 11, -13, 12, 46, -2, 7, -9, 16, -2, 0, -1041,
            26, -2, 19, 0, 0, -2, -1045, 1054, -3, -1042, 1060, 4, -10, -1030, -9, 1066, -15, -1042, 1051, 12, -4, -7,
            21, -10, -1042, 1047, -1, -1037, 1043, 16, 9, -5, 0, 11, -13, 21, -10, -1042, 1047, 13, -1, 12, -4, -4, 11,
            8, -15, -1006, 14, -1, 8, -12, 20, 11, -22, 24, -3, -10, 34, -3, 18, -13, 14, 0, -1045, 1060, 4, -10, -1042,
            10, -17, 17, -2, 4, -3, 5, -994, -23, -1, 10, -11, 1036, 15, -1042, 1060, -9, -1042, 1057, 7, -13, 15, 5,
            -5, -1045, 1028, 36, -1, 5, 0, 4, -1051, 1047, 13, -1, 12, -4, -4, 11, 8, -1041, -11, 1019, 44, -4, -7, 21,
            -10, -1042, 1054, 0, -1045, 1047, -1, -1037, 1058, 4, 1, -7, 25, -12, -2, 5, 13, -10, -1011, 5, -11, 10, -4,
            1, 20, -81, 70, 15, 9, -4, 9, -73, 12, -5, -6, 68, 21, -80, 69, 19, 0, -3, 10, -12, 27, -86, 73, 15, 0, 1,
            -74, 71, 14, -1, 11, -8, -4, 18, -2, -7, -62, 90, -12, 0, 16, -10, -66, 71, 14, -1, 11, 9, -3, -80, 76, 8,
            -75, 11, 78, -11, 10, -4, 1, 20, -81, 71, 14, -1, 11, 9, -3, -80, 73, 15, 0, 1, -74, 71, 14, -1, 8, -12, 20,
            11, -22, 24, -3, -14, 8, 14, -1, 11, -80, 90, -12, 0, 16, -10, -66, 71, 14, -1, 11, 9, -3, 6, 7, -18, -37,
            -19, 48, 3, 0, 6, 51, -11, -1049, 1061, -1, -4, 4, -1045, 1047, 13, -1, 12, -4, -4, 11, 8, -1055, 1051, 7,
            -9, -1037, 1051, 2, 0, -1, 7, 4, 11, 4, -1051, 1058, -1, -8, 28, -22, 16, -5, -1041, 2, 14, -1, 11, -5, 4,
            0, 20, -7, -11, 10, -4, 1, 20, -81, 71, 14, -1, 11, 9, -3, -80, 73, 15, 0, 1, -74, 74, 8, 6, -8, 14, -1, -5,
            15, 2, 3, -6, 1, 20, -8, 9, 2, 8, -80, 90, -12, 0, 16, -10, -66, 71, 14, -1, 11, 9, -3, 0, -12, 20, -10, 12,
            9, -52, -19, 51, -11, -1049, 1061, -1, -4, 4, -1045, 1047, 13, -1, 12, -4, -4, 11, 8, -1055, 1051, 7, -9,
            -1037, 1051, 2, 0, -1, 7, 4, 11, -10, -1037, 1063, -17, 13, 11, 4, 0, -13, -1036, 2, 1028, 26, -2, 19, 0, 0,
            -2, -1045, 1054, -3, -1042, 1060, 4, -10, -1030, -9, 1066, -15, -1042, 1051, 12, -4, -7, 21, -10, -1042,
            1047, -1, -1037, 1043, 16, 9, -5, 0, 11, -13, 21, -10, -1042, 1047, 13, -1, 12, -4, -4, 11, 8, -7, 13, -10,
            -1011, 19, 10, 11, -7, 21, -20, 21, -15, 16, -10, -1037, 1048, -1042, 1051, -1045, 1063, -9, 12, -4, -7, 14,
            5, -10, -1037, 1044, 7, 9, -3, 4, 7, -7, -1037, 1057, 7, -1055, 1058, 4, -5, 8, 8, -10, 14, -13, -1036, 2};
    /**
     * Combined with masks, as in tableKey | 0x368, to form decodeString seeds.
     */
    static int tableKey = 146;

    // The annul button's listener reads the decoder, its table and key under these names.
    static String decode(int offset, short length, int seed) {
        // Delegates unchanged, so the two names always return the same strings.
        return decodeString(offset, length, seed);
    }
    /**
     * Array assignment copies the reference, so codeTable and decodeTable are one array and share
     * any change to an element.
     */
    static final short[] codeTable = decodeTable;
    /**
     * Copies tableKey's value once, at class initialisation; later assignments to tableKey do not
     * reach codeSeed.
     */
    static int codeSeed = tableKey;

}
