/*
 * Activity for a submit form with an extended input box, a value box, a status label and three
 * buttons whose handlers are set in onCreate. A run click while formValues is null goes to
 * resetForm, which clears and hides the input row, relabels the run button, shows the status label
 * and starts a LocationTracker; if locating cannot start it rolls this back and shows a message
 * dialog. When formValues is non-null, a run click writes a row into a shared DataTable reached by
 * reflection and then shows a closing dialog. confirmExit asks before leaving only while
 * formValues holds data. All user-facing text comes from decodeString, which expands runs of
 * encodedTable.
 */
package app.ui;

import net.cyneno.global2mobile.R;

import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.cyneno.global2mobile.Controls.GLButton;
import net.cyneno.global2mobile.Controls.GLExtendedTextBox;
import net.cyneno.global2mobile.Controls.GLLabel;
import net.cyneno.global2mobile.Controls.GLTextBox;

public class SubmitActivity extends FormActivity3 {
    /**
     * Views bound in onCreate from the submit_form layout; they stay null until onCreate has run.
     */
    GLLabel statusLabel;
    GLExtendedTextBox inputBox;
    GLTextBox valueBox;
    GLButton cancelButton;
    GLButton runButton;    
    GLButton backButton;
    // Another name of runButton.
    GLButton actionButton;
    
    /**
     * Values keyed by decoded column names; null makes submit call resetForm and lets confirmExit
     * close without asking.
     */
    HashMap formValues = null;
    
    public ArrayList<DataRow> entries = null;
    
    /**
     * Created lazily in resetForm and set to null when locating fails or clearLocator runs.
     */
    LocationTracker locator;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.submit_form);
        
        cancelButton = (GLButton)findViewById(R.id.btnSubmitMainCancel);
        runButton = (GLButton)findViewById(R.id.btnSubmitMainRun);
        actionButton = runButton;
        backButton = (GLButton)findViewById(R.id.btnSubmitMainBack);
        
        statusLabel = (GLLabel)findViewById(R.id.lblSubmitMainStatus);
        inputBox = (GLExtendedTextBox)findViewById(R.id.txtSubmitMainSumma);
        valueBox = (GLTextBox)findViewById(R.id.txtSubmitMainPDV);
        
        // cancelButton resets the form, runButton submits, and backButton goes through
        // confirmExit.
        cancelButton.setGLClick(new ResetClickHandler(this));
        runButton.setGLClick(new RunClickHandler(this));
        backButton.setGLClick(new CancelClickHandler2(this));
        
        activeButton = backButton;
    }
    
    static void clearLocator(SubmitActivity activity) {
        // Only drops the reference, so the next resetForm builds a fresh LocationTracker and
        // GpsLocationCallback.
        activity.locator = null;
    }
    
    /**
     * Puts the form back into the waiting-for-location state by clearing values and inputs, hiding
     * the input row and cancel button, and recaptioning the run button before location starts.
     */
    final void resetForm() {
        try {
            // Clearing formValues first makes the next run click return here instead of saving.
            formValues = null;
            
            ((LinearLayout)inputBox.getParent()).setVisibility(View.GONE);
            inputBox.setHelpResult(null);
            valueBox.setValue(null);
            cancelButton.setVisibility(View.GONE);
            runButton.setCaption(decodeString((short)(seed & 0x163), (short)-encodedTable[122], (byte)((short)-encodedTable[122] | 0x4c)));
            
            View decorView = findViewById(android.R.id.content);
            // The content view is handed to a method that is resolved by name at runtime
            try {
                // The reflective method receives the content view and two flags, here both true;
                // when locating fails the same call is repeated with the second flag false.
                Object[] args = new Object[3];
                args[2] = true;
                args[1] = true;
                args[0] = decorView;
                ReflectionLoader.forName("prn.\ufeab").getMethod("\u02ca", View.class, boolean.class, boolean.class)
                        .invoke(null, args);
            } catch (Throwable e) {
                // invoke wraps the target's exception in InvocationTargetException, so getCause
                // rethrows the original, and the outer catch passes it on through rethrow.
                throw e.getCause();
            }
            
            statusLabel.setVisibility(View.VISIBLE);
            statusLabel.setText(decodeString((short)(seed >>> 2), (short)encodedTable[22], (byte)'C'));
            
            // The tracker is created once and reused across resets until locating fails or
            // clearLocator clears it.
            if (locator == null) {
                locator = new LocationTracker(this);
                locator.callback = new GpsLocationCallback(this);
            }
            
            // When startLocating returns false the form is rolled back: status hidden, the view
            // call repeated, location updates removed, the tracker dropped, formValues cleared and
            // a dialog with a LocationSettingsListener2 shown.
            if (!locator.startLocating()) {
                statusLabel.setVisibility(View.GONE);
                View contentView = findViewById(android.R.id.content);
                try {
                    Object[] args = new Object[3];
                    args[2] = true;
                    args[1] = false;
                    args[0] = contentView;
                    ReflectionLoader.forName("prn.\ufeab").getMethod("\u02ca", View.class, boolean.class, boolean.class)
                            .invoke(null, args);
                } catch (Throwable e) {
                    throw e.getCause();
                }
                
                if (locator != null)
                {
                    LocationTracker v = locator;
                    // Updates are removed only when a listener was registered, because
                    // removeUpdates is given that listener.
                    if (v.listener != null) {
                        v.locationManager.removeUpdates(v.listener);
                    }
                    locator = null;
                }
                formValues = null;
                
                new MessageDialog(this, decodeString((short)97, (short)encodedTable[7], (byte)(seed & 0x163)),
                        decodeString((short)280, (short)encodedTable[125], (byte)encodedTable[28]),
                        decodeString((short)encodedTable[22], 969, (byte)(seed & 0x177)),
                        new LocationSettingsListener2(this), null);
            }
        } catch (Throwable t) {
            // rethrow lets checked Throwables from reflection leave a method that declares none.
            throw rethrow(t);
        }
    }
    
    /**
     * With formValues present the user gets a dialog whose ExitActivityListener handles the
     * choice; otherwise focus state is cleared and the activity finishes immediately, the same
     * steps ExitClickHandler performs.
     */
    static void confirmExit(SubmitActivity activity) {
        if (activity.formValues != null) {
            short titleKey = (short)-encodedTable[35];
            short messageKey = (short)encodedTable[28];
            new MessageDialog(activity, decodeString((short)122, titleKey, (byte)(titleKey | 0x42)),
                    decodeString(messageKey, (short)messageKey, (byte)encodedTable[125]),
                    decodeString((short)encodedTable[22], 969, (byte)(seed & 0x177)),
                    new ExitActivityListener(activity), null);
            return;
        }
        activity.savedFocus = null;
        activity.focusNext = false;
        activity.finish();
    }
    
    /**
     * Handles a run click: without formValues it only calls resetForm and returns; otherwise it
     * saves when inputBox.value is set and always ends with a dialog holding an
     * ExitActivityListener.
     */
    static void submit(SubmitActivity activity) {
        try {
            if (activity.formValues == null) {
                activity.resetForm();
                return;
            }
            
            // When inputBox.value is null nothing is written, but the closing dialog is still
            // shown.
            if (activity.inputBox.value != null) {
                FilterParser filter = new FilterParser();
                DataTable table = (DataTable) ReflectionLoader.forName("prn.\u4e28").getField("\u02ce").get(null);
                // The filter condition is a decoded prefix, the input value's text and a decoded
                // suffix; rows the filter returns for it are deleted before a new row is inserted.
                StringBuilder condition = new StringBuilder(decodeString((short)114, 960, (byte)(seed & 0x170)))
                        .append(activity.inputBox.value.toString());
                short suffixKey = (short)-encodedTable[65];
                List rows = filter.filter(table,
                        condition.append(decodeString((short)286, suffixKey, (byte)(suffixKey & 0x5e))).toString());
                
                if (rows.size() > 0) {
                    ((DataTable) ReflectionLoader.forName("prn.\u4e28").getField("\u02ce").get(null)).deleteRows(rows);
                }
                
                ((DataTable) ReflectionLoader.forName("prn.\u4e28").getField("\u02ce").get(null)).insert();
                
                // Each following setValue targets the row returned by table.navigator.browse(),
                // with false as the last flag, and the table field is read again before each step.
                table = (DataTable) ReflectionLoader.forName("prn.\u4e28").getField("\u02ce").get(null);
                String column = decodeString((short)98, 953, (byte)89);
                String lookupKey = decodeString((short)190, 943, (byte)49);
                String lookupDefault = decodeString((short)286, 985, (byte)(seed & 0x17b));
                Object lookedUp;
                try {
                    Object[] args = new Object[2];
                    args[1] = lookupDefault;
                    args[0] = lookupKey;
                    lookedUp = ReflectionLoader.forName("prn.\u025f").getMethod("\u02ca", String.class, String.class)
                            .invoke(null, args);
                } catch (Throwable e) {
                    throw e.getCause();
                }
                // The looked-up value must be an integer string; otherwise Integer.parseInt throws
                // NumberFormatException, which leaves through rethrow before anything is posted.
                Integer number = Integer.parseInt(lookedUp.toString());
                table.setValue(table.navigator.browse(), column, number, false);
                
                table = (DataTable) ReflectionLoader.forName("prn.\u4e28").getField("\u02ce").get(null);
                column = decodeString((short)149, 960, (byte)(seed & 0x173));
                Object value = activity.inputBox.value;
                table.setValue(table.navigator.browse(), column, value, false);
                
                table = (DataTable) ReflectionLoader.forName("prn.\u4e28").getField("\u02ce").get(null);
                column = decodeString((short)141, 950, (byte)(seed & 0x173));
                // Column name and formValues key are decoded from the same arguments, so the value
                // is copied under its own name; the next block does the same.
                value = activity.formValues.get(decodeString((short)141, 950, (byte)(seed & 0x173)));
                table.setValue(table.navigator.browse(), column, value, false);
                
                table = (DataTable) ReflectionLoader.forName("prn.\u4e28").getField("\u02ce").get(null);
                column = decodeString((short)-encodedTable[126], 950, (byte)83);
                value = activity.formValues.get(decodeString((short)-encodedTable[126], 950, (byte)83));
                table.setValue(table.navigator.browse(), column, value, false);
                
                table = (DataTable) ReflectionLoader.forName("prn.\u4e28").getField("\u02ce").get(null);
                short columnKey = (short)(seed & 0x3a5);
                column = decodeString(columnKey, (short)(columnKey | 0x33a), (byte)(seed & 0x170));
                Editable editable = activity.valueBox.getText();
                // The box's Editable is passed as the value itself rather than a String copy.
                table.setValue(table.navigator.browse(), column, editable, false);
                
                table = (DataTable) ReflectionLoader.forName("prn.\u4e28").getField("\u02ce").get(null);
                column = decodeString((short)286, 956, (byte)(seed & 0x175));
                Boolean flag = true;
                // A Boolean true column is set last, just before postChanges is called on the
                // table.
                table.setValue(table.navigator.browse(), column, flag, false);
                
                ((DataTable) ReflectionLoader.forName("prn.\u4e28").getField("\u02ce").get(null)).postChanges();
            }
            
            // Shown after posting, or straight away when inputBox.value is null.
            new MessageDialog(activity, decodeString((short)104, (short)encodedTable[265], (byte)(seed & 0x175)),
                    decodeString((short)32, (short)-encodedTable[122], (byte)62),
                    decodeString((short)133, 979, (byte)89), new ExitActivityListener(activity), null);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }
    

    /**
     * Difference table read by decodeString, whose entries are consumed in order from a start
     * offset, so changing one entry alters every later character of each string that reads it.
     * Some entries are also indexed directly to build decodeString arguments.
     */
    static final short[] encodedTable = {87, -8, -92, -69, -12, -6, -4, 11, -12, 7, -45, -6, -4, -11, 8, -14, 5, 1055, -1047,
            -13, 1051, -1055, 4, -15, -4, 1, -4, -2, 0, -6, 5, -2, -11, 2, 0, -16, 1, 1051, -1045, 1039, -1062, -1, -4,
            -1, -1, 2, -11, -4, 13, -15, -7, 1, 1051, -1048, 1042, -1050, 4, -4, -18, 13, -16, 5, -11, 1049, -2, -1019,
            -44, 4, 7, -21, 10, 1042, -1054, 0, 1045, -1047, 1, 1037, -1058, -4, -1, -1, 4, -11, 2, -13, 10, 1042,
            -1056, 10, -20, -4, -1, -1, 2, -4, -1, -13, 10, 1011, 11, -10, 4, -1, -20, 81, -70, -15, 11, -14, 4, -17,
            13, -5, 58, -72, 9, -26, 77, -68, 2, 56, -3, -5, -9, 14, -73, -15, 0, -1, 74, -69, -10, 4, -17, 12, -20, -5,
            10, -12, -6, -10, 4, -17, 12, -20, -5, 18, -7, -6, -2, 4, -5, -14, -4, 14, -4, 1, -4, -17, 13, -18, 6, -10,
            -7, 8, -9, -2, -46, 2, -7, 9, -16, 2, 0, 1041, -10, 4, -17, 12, -20, -5, 18, -7, 35, 19, -46, -7, 1, 9, -15,
            1050, 2, -28, -4, -18, 13, -16, 5, -11, -4, 1051, -1055, 4, -15, -4, 1, -4, -2, 0, -6, 5, -2, -11, 2, 0,
            1041, 8, -22, 8, -14, -4, 14, -4, -34, 4, -4, -17, 11, -9, -2, 2, -11, 13, -12, -36, 4, -13, 1055, -1050, 4,
            1037, -1058, -2, 4, -4, -17, 11, -9, -2, 2, -11, 13, -16, 5, 1028, -3, -3, -34, 4, -4, -17, 11, -26, 10, 15,
            1037, -1048, 1042, -1050, 4, -18, 4, -12, 14, -16, 10, 1037, -1062, -1, -1, 7, -22, 8, -4, 1050, 17, -17, 2,
            -4, -22, -8, -12, -9, 22, -21, 15, 1037, -1013, -41, 1045, -1058, -2, 4, -4, -17, 11, -26, 1068, -1056, 5,
            1042, -1048, 1042, -1050, 4, -18, 4, -12, 14, -16, 10, 1037, -1051, 1045, -1068, 17, 1042, -1044, -28, 19,
            -4, 1042, -1051, -2, -14, -1, 5, -13, 15, 1023, 11, -1019, -44, 4, 7, -21, 10, 1042, -1054, 0, 1045, -1047,
            1, 1037, -1058, -4, -1, 7, -25, 12, 2, -5, -13, 10, 1011};


    /**
     * Mixed into decodeString arguments by masks and shifts; with 222, seed & 0x163 is 66, seed &
     * 0x177 is 86, seed & 0x170 is 80 and seed >>> 2 is 55.
     */
    static int seed = 222;
    
	/**
	 * Builds a string of 91 - den characters: the first is 1058 - displacement, and each later one
	 * is the previous minus the next encodedTable entry minus 3, reading from index 290 - apiAdd
	 * up to 288 - apiAdd + length. For example, den 88 gives three characters. den must be below
	 * 91 because the first character is written before the length check. intern makes equal inputs
	 * return the same String instance.
	 */
	static String decodeString(short apiAdd, int displacement, byte den) {
		int keyCount = (289 - apiAdd); int keySum = (1058 - displacement); int keyValue = 0; char[] keyLength = new char[91 - den]; short[] keyTable = encodedTable;
		do { keyLength[keyValue++] = (char)keySum; keyCount++; if (keyValue == keyLength.length) break; keySum = -keyTable[keyCount] + keySum - 3; } while (true);
		return new String(keyLength).intern();
	}

    /**
     * Throws the given Throwable unchanged by casting it to a type variable the compiler treats as
     * unchecked; the RuntimeException return type only lets callers write throw rethrow(t), and
     * nothing is ever returned.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
