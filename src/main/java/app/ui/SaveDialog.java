/*
 * Shows an alert dialog with a text box and two buttons, and writes the confirmed text to a file
 * through static methods reached by reflection. The constructor fills the box with the given
 * default, or with the current time formatted by a stored pattern when the default is empty, and
 * wires the buttons to ConfirmAction and DismissAction. saveToFile takes key bytes from the given
 * text or from a reflective call on the database path, and creates the target folder if needed. On
 * success it notifies the listener and dismisses the dialog; otherwise it shows a MessageDialog.
 * Fixed texts are kept in encodedData and rebuilt by decode.
 */
package app.ui;

import net.cyneno.global2mobile.R;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.View;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import net.cyneno.global2mobile.Controls.GLButton;
import net.cyneno.global2mobile.Controls.GLTextBox;
import net.cyneno.global2mobile.Forms.FormClass.MainForm;

public final class SaveDialog extends Dialog {
    /**
     * Holds the stored texts for decode as differences between successive characters; some entries
     * also serve as decode arguments.
     */
    static final short[] encodedData = { 99, -57, 83, 33, -53, 3, 1, 1, 1, 45, 1, -22, 1, 56, -26, 1, -36, 1, -5, 1, 5, -44, 12, -18, 15, 11, 1040, -44, 12, -18, 15, 11, 1041, -1054, 0, 9, 1049, -1046, 8, -14, 8, -8, 1058, -1052, 14, 1041, -1059, 21, -8, -1 };
    /**
     * Used masked with 0x2F and 0x30 as decode arguments, so changing it changes those decoded
     * texts.
     */
    static int rowLimit = 93;
    /**
     * The window the user sees is this AlertDialog rather than the SaveDialog itself, so
     * dismissing goes through this field.
     */
    AlertDialog dialog;
    GLTextBox valueBox;
    private GLButton cancelButton;
    private GLButton okButton;

    /**
     * The context must be a FormActivity3, because its layout inflater is taken through a cast. A
     * null defaultValue throws on isEmpty.
     */
    public SaveDialog(Context context, String theCaption, String defaultValue, String labelOne, String labelTwo, String labelThree, HelpSavedListener listener) {
        super(context);
        // PrintConfig.dialogOpen is true while the dialog is being built and show is called.
        PrintConfig.dialogOpen = true;
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = ((FormActivity3) context).getLayoutInflater().inflate(R.layout.save_dialog, null);
        builder.setView(view);
        builder.setTitle(theCaption);
        // With cancelable off, the back key does not close the dialog, so the buttons are the way
        // out.
        builder.setCancelable(false);
        dialog = builder.create();
        valueBox = (GLTextBox) view.findViewById(R.id.dlgValueBox);
        okButton = (GLButton) view.findViewById(R.id.saveDialogOkButton);
        cancelButton = (GLButton) view.findViewById(R.id.saveDialogCancelButton);
        okButton.setGLClick(new ConfirmAction(this, listener, theCaption, labelOne, labelTwo, labelThree));
        cancelButton.setGLClick(new DismissAction(this));
        String returnValue;
        // With an empty default, the box gets the current time in a pattern returned by decode,
        // followed by a second decoded text.
        if (defaultValue.isEmpty()) {
            long currentTime = Calendar.getInstance().getTime().getTime();
            SimpleDateFormat formatter = new SimpleDateFormat(decode((short) 75, (byte) (SaveDialog.rowLimit & 0x2F), (byte) SaveDialog.encodedData[6]));
            returnValue = new StringBuilder(String.valueOf(formatter.format(new Date(currentTime)))).append(SaveDialog.decode((short) SaveDialog.encodedData[34], (byte) SaveDialog.encodedData[6], (byte) SaveDialog.encodedData[49])).toString();
        } else {
            returnValue = defaultValue;
        }
        valueBox.setValue(returnValue);
        dialog.show();
        PrintConfig.dialogOpen = false;
    }

    /**
     * keyText must not be null. Both file steps call a static method of the class loaded as
     * prn.aF. Method.invoke wraps any exception from that method in InvocationTargetException, and
     * its cause is rethrown so callers see the real error.
     */
    static void saveToFile(SaveDialog saveDialog, HelpSavedListener listener, String directory, String fileName, String keyText) {
        try {
            Object keyData;
            // Without a given key, the key is derived from the database path
            if (keyText.isEmpty()) {
                // The reflective call takes the database file and a second string argument, and
                // its result is used directly as the key bytes.
                File databasePath = MainForm.instance.getApplicationContext().getDatabasePath(PrintConfig.databaseName);
                try {
                    Object[] arguments = new Object[2];
                    arguments[1] = "";
                    arguments[0] = databasePath;
                    keyData = ReflectionLoader.forName("prn.aF").getMethod("\u02ca", File.class, String.class).invoke(null, arguments);
                } catch (Throwable e) {
                    throw e.getCause();
                }
            } else {
                // Key text is converted to bytes with the platform default charset.
                keyData = keyText.getBytes();
            }
            // mkdir creates only the last folder level; prepareStorage runs before it.
            File folder = new File(directory);
            if (!folder.exists()) {
                SettingsLoader.prepareStorage();
                folder.mkdir();
            }
            String text = saveDialog.valueBox.getValue().toString();
            boolean saved;
            try {
                Object[] arguments = new Object[4];
                arguments[3] = keyData;
                arguments[2] = fileName;
                arguments[1] = directory;
                arguments[0] = text;
                // The arguments go in the order text, directory, file name, key, and the result is
                // unboxed as a Boolean; true counts as saved.
                saved = (Boolean) ReflectionLoader.forName("prn.aF").getMethod("\u02ca", String.class, String.class, String.class, byte[].class).invoke(null, arguments);
            } catch (Throwable e) {
                throw e.getCause();
            }
            // On success the listener is called with a null dialog and 0, then the dialog closes;
            // the return skips the failure message.
            if (saved) {
                listener.onClick(null, 0);
                saveDialog.dialog.dismiss();
                return;
            }
            byte key;
            // On failure a MessageDialog with decoded texts is shown, and this dialog is not
            // dismissed.
            new MessageDialog(saveDialog.valueBox.getContext(), decode((short) 997, (byte) SaveDialog.encodedData[20], (byte) (SaveDialog.rowLimit & 0x30)),
                    decode((short) 997, key = (byte) -SaveDialog.encodedData[11], (byte) key), decode((short) SaveDialog.encodedData[3], (byte) SaveDialog.encodedData[34], (byte) SaveDialog.encodedData[24]),
                    null, null);
        } catch (Throwable undeclared) {
            // rethrow lets checked exceptions, such as those from reflection, leave this method
            // without a throws clause.
            throw rethrow(undeclared);
        }
    }

    /** ConfirmAction's name of saveToFile. */
    static void confirmSave(SaveDialog saveDialog, HelpSavedListener listener, String directory, String fileName, String keyText) {
        saveToFile(saveDialog, listener, directory, fileName, keyText);
    }

    // Decodes a string stored in encodedData
    static String decode(short encodedTextOffset, short charCount, byte keyOffset) {
        // The first char is encodedTextOffset + 46, and each next char is the previous one minus
        // encodedData[keyOffset + 5 + i] plus 1, for charCount + 2 chars in all. For example,
        // charCount 1 gives 3 chars and reads entries keyOffset + 5 and keyOffset + 6. The result
        // is interned.
        short[] encodedChars = SaveDialog.encodedData;
        int tempCount = charCount + 2;
        int returnValue = 0;
        int currentCharacter = encodedTextOffset + 46;
        int currentKey = keyOffset + 4;
        char[] decodedStringValue = new char[tempCount];
        int tempLimit = tempCount - 1;
        for (;;) { 
            int tempCharKey = currentKey + 1;
            decodedStringValue[returnValue] = (char) currentCharacter;
            if (returnValue++ == tempLimit) {
                return new String(decodedStringValue).intern();
            }
            currentCharacter = currentCharacter + (-encodedChars[tempCharKey]) + 1;
            currentKey = tempCharKey;
        }
    }

    /**
     * The cast to T is erased, so the original throwable is thrown unchanged. The RuntimeException
     * return type lets callers write throw rethrow(...).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T)thrown;
    }
}
