/*
 * Runs a numeric text box bound to one table column. Incoming values are formatted to
 * numericPrecision digits, typed text is parsed back to an Integer or a Double, and the result is
 * written to the table's current row while the table is editing. setTextFromValue is the shared
 * path for incoming values: setValue and updateDisplay save or validate only when it reports a
 * change. validate combines the empty check, sign rules, the percent floor and minValue into one
 * pass flag that it hands to setCheckPass. initViews, which both constructors run, installs the
 * text, focus and long-click listeners, and the public static accessors expose private state.
 */
package net.cyneno.global2mobile.Controls;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import java.util.ArrayList;

import app.ui.DataTable;
import app.ui.FormActivity3;
import app.ui.NumberBoxFocusListener;
import app.ui.NumberBoxFocusListener2;
import app.ui.NumberBoxGotFocusListener;
import app.ui.NumberBoxInputListener;
import app.ui.NumberBoxInputListener2;
import app.ui.NumberBoxLongClickListener;
import app.ui.NumberBoxTextWatcher;
import app.ui.PrintConfig;
import app.ui.SettingsLoader;
import app.ui.StyleableIds;

public class GLNumberBox extends GLTextControlBase {
    /**
     * Read from attribute 11 and exposed only through getMandatoryFlag.
     */
    private boolean mandatoryFlag = false;
    private boolean cachedFlag = false;
    private Integer countValue = 0;
    /**
     * initViews resets this to false before the attribute constructor reads attribute 9, so the
     * attribute value wins. It gates applyMinusSign.
     */
    private boolean allowMinusSign;
    private boolean signFlag = false;
    private int decimalPlaces = 0;
    /**
     * The digit count passed to formatNumber. Zero selects an integer input type.
     */
    public int numericPrecision = 0;
    /**
     * The two integer modes parse with Integer.parseInt, and RazProcent adds a floor of -100 in
     * validate.
     */
    public PrintConfig.RazType digitMode = PrintConfig.RazType.None;
    /**
     * Compared as a double parsed from its string form.
     */
    public Double minValue = null;
    /**
     * parseValue treats text equal to zeroText or blankText as no value. Both stay null in edit
     * mode.
     */
    private String zeroText;
    private String blankText;
    private Object pendingValue = null;

    public GLNumberBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Runs before the attributes are read, so its defaults are overwritten by them.
        initViews();
        if (!isInEditMode()) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableIds.GLNumberBox);
            // Attribute 8 is used as an index into RazType.values(); an out-of-range index throws.
            setRazriadnost(PrintConfig.RazType.values()[typedArray.getInteger(8, 0)]);
            allowMinusSign = typedArray.getBoolean(9, false);
            signFlag = typedArray.getBoolean(10, false);
            mandatoryFlag = typedArray.getBoolean(11, false);
            typedArray.recycle();
            // Binding happens only after the attributes are recycled, once tableName and
            // columnName are known.
            refreshBackground();
        }
    }

    public GLNumberBox(Context context) {
        super(context);
        initViews();
    }

    public static boolean getMandatoryFlag(GLNumberBox glnumberbox) {
        return glnumberbox.mandatoryFlag;
    }

    /**
     * Binds only when both names are set and the form finds the table. The context must be a
     * FormActivity3.
     */
    public final void refreshBackground() {
        if (tableName != null && columnName != null) {
            DataTable table = ((FormActivity3) getContext()).findDataTable(tableName);
            if (table != null) {
                setTable(table);
            }
        }
    }

    // The total listener's name of updateDisplay.
    public final void showValue(Object obj) {
        updateDisplay(obj);
    }

    public final void updateDisplay(Object obj) {
        // A null value on an unfocused box shows defaultValue without validating. Otherwise it
        // validates only when the text changed, and unlike setValue it never saves.
        if (defaultValue != null && !editText.isFocused() && obj == null) {
            editText.setText(defaultValue);
        } else if (setTextFromValue(obj)) {
            validate(false, false);
        }
    }

    @Override
    public final void saveToTable() {
        // parseValue may return null, which stores null in the column.
        if (table != null && columnName != null && !columnName.isEmpty() && (table.state.equals(DataTable.DatasetState.Edit) || table.state.equals(DataTable.DatasetState.Insert))) {
            table.setValue(table.navigator.currentRow(), columnName, parseValue(), false);
        }
    }

    public static boolean getSignFlag(GLNumberBox glnumberbox) {
        return glnumberbox.signFlag;
    }

    @Override
    public final boolean validate() {
        return validate(false, false);
    }

    /**
     * z2 forces checking even when the box is disabled or read-only; otherwise such a box passes
     * with validateFocus(false). z is handed on to validateFocus.
     */
    public final boolean validate(boolean z, boolean z2) {
        boolean z3 = true;
        if (z2 || (this.enabled && !this.readOnly)) {
            String obj = editText.getText().toString();
            // Fails empty text only when checkEmpty is set. Empty text otherwise passes every
            // later check, because parse failures are ignored.
            z3 = (!this.checkEmpty || (obj != null && !obj.isEmpty())) && z3;
            if (z3 && obj != null && !obj.isEmpty()) {
                if (checkType.equals(PrintConfig.FieldValidation.NumericNoNegative)) {
                    z3 = false;
                    try {
                        if (Double.valueOf(obj).doubleValue() >= 0.0d) {
                            z3 = true;
                        } else {
                            z3 = false;
                        }
                    } catch (Exception e) {
                    }
                } else if (checkType.equals(PrintConfig.FieldValidation.NumericNoNegativeNoZero)) {
                    // Unparseable text leaves the flag false, so "abc" fails here, and "0" fails
                    // the no-zero rule.
                    z3 = false;
                    try {
                        if (Double.valueOf(obj).doubleValue() > 0.0d) {
                            z3 = true;
                        } else {
                            z3 = false;
                        }
                    } catch (Exception e2) {
                    }
                }
                if (z3 && digitMode.equals(PrintConfig.RazType.RazProcent)) {
                    try {
                        // In percent mode, "-150" fails and "-100" passes.
                        if (Double.valueOf(obj).doubleValue() < -100.0d) {
                            z3 = false;
                        } else {
                            z3 = true;
                        }
                    } catch (Exception e3) {
                    }
                }
            }
            // A parse failure is swallowed and leaves the result unchanged, so only parseable text
            // below minValue fails.
            if (z3 && this.minValue != null) {
                try {
                    if (Double.valueOf(obj).doubleValue() < Double.valueOf(this.minValue.toString()).doubleValue()) {
                        z3 = false;
                    }
                } catch (Exception e4) {
                }
            }
        } else {
            setCheckPass(true);
            return validateFocus(false);
        }
        setCheckPass(z3);
        return validateFocus(z);
    }

    @Override
    public void setOriginalValue() {
        originalValue = editText.getText().toString();
    }

    @Override
    public final boolean isChanged() {
        if (originalValue == null) {
            return false;
        }
        // Compares raw text, so "1.0" against a snapshot of "1" counts as changed. Without a
        // snapshot, the box never reports a change.
        return !originalValue.equals(editText.getText().toString());
    }

    public final Number parseValue() {
        // Returns null for empty text, for blankText or zeroText, and for the defaultValue
        // placeholder shown while unfocused. A focused box parses defaultValue as a real entry.
        if (editText.getText() != null && ((editText.getText() == null || (!editText.getText().toString().isEmpty() && !editText.getText().toString().equals(blankText) && !editText.getText().toString().equals(zeroText))) && (editText.isFocused() || defaultValue == null || !editText.getText().toString().equals(defaultValue)))) {
            try {
                if (digitMode.equals(PrintConfig.RazType.RazCeliChisla) || digitMode.equals(PrintConfig.RazType.RazCeliChislaEdinZnak)) {
                    // In the integer modes "1.5" throws NumberFormatException and yields null.
                    return Integer.parseInt(editText.getText().toString());
                }
                return Double.parseDouble(editText.getText().toString());
            } catch (NumberFormatException e) {
                return null;
            }
        }
        return null;
    }

    public Object getValue() {
        return parseValue();
    }

    public void setValue(Object obj) {
        // Saves and validates only when the text actually changed.
        if (setTextFromValue(obj)) {
            saveToTable();
            validate(false, false);
        }
    }

    public final boolean setTextFromValue(Object obj) {
        String str = null;
        try {
            // A formatting exception also leaves str null, so bad input is treated like an empty
            // value.
            if (obj == null || obj.toString().isEmpty()) {
                str = null;
            } else {
                str = SettingsLoader.formatNumber(obj.toString(), numericPrecision);
            }
        } catch (Exception e) {
        }
        if (str == null) {
            // An already empty or unparseable box is left alone and reports no change.
            if (parseValue() == null) {
                return false;
            }
            if (defaultValue == null || editText.isFocused()) {
                editText.setText("");
            } else {
                editText.setText(defaultValue);
            }
            return true;
        } else if (editText.isFocused()) {
            // While focused, non-empty text is replaced unless it is the same number, so "2.50"
            // survives an incoming "2.5". Empty text takes a non-zero value but stays empty for
            // zero. The branch reports true even when nothing changed.
            if (!editText.getText().toString().equals("") || Double.valueOf(str).equals(0.0)) {
                if (editText.getText().toString().equals("") || isSameNumber(editText.getText().toString(), str)) {
                    // don't change anything
                } else {
                    editText.setText(str);
                    applyMinusSign();
                }
            } else {
                editText.setText(str);
                applyMinusSign();
            }
            return true;
        } else if (editText.isFocused() || editText.getText().toString().equals(str)) {
            // don't change anything
        } else {
            editText.setText(str);
            applyMinusSign();
            return true;
        }
        return false;
    }

    /**
     * Compares as doubles, so "1e0" equals "1". Unparseable text counts as different and gets
     * replaced.
     */
    private static boolean isSameNumber(String text, String str) {
        try {
            return Double.valueOf(text).equals(Double.valueOf(str));
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * Returns 0 for empty or invalid text, including a lone "-".
     */
    public final double getDoubleValue() {
        double d = 0.0d;
        try {
            d = Double.valueOf(editText.getText().toString()).doubleValue();
        } catch (Exception e) {
        }
        return d;
    }

    /** The listeners' name of getDoubleValue. */
    public final double getNumber() {
        return getDoubleValue();
    }

    /** The listeners' name of validate(boolean, boolean). */
    public final boolean checkValue(boolean z, boolean z2) {
        return validate(z, z2);
    }

    public void setNumericPrecision(int i) {
        // Acts only on a change. It re-parses the current text and reformats it at the new
        // precision.
        if (numericPrecision != i) {
            numericPrecision = i;
            setEditBoxInputType();
            setTextFromValue(parseValue());
        }
    }

    public void setRazriadnost(PrintConfig.RazType razType) {
        digitMode = razType;
        if (digitMode.equals(PrintConfig.RazType.None)) {
            decimalPlaces = 0;
            numericPrecision = 0;
        } else {
            // Element 0 becomes decimalPlaces and element 1 becomes numericPrecision. Unlike
            // setNumericPrecision, the text is not reformatted.
            Integer[] precisionRange = SettingsLoader.getPrecisionRange(digitMode);
            decimalPlaces = precisionRange[0].intValue();
            numericPrecision = precisionRange[1].intValue();
        }
        setEditBoxInputType();
        setEditBoxInputType();
    }

    public void setEditBoxInputType() {
        if (!isInEditMode()) {
            if (!this.enabled || this.readOnly) {
                // Input type 0 shows no keyboard.
                editText.setInputType(0);
                editText.setSelectAllOnFocus(false);
                return;
            }
            if (numericPrecision == 0) {
                // These are android.text.InputType flags: 4098 is a signed number and 2 an
                // unsigned one. 12290 and 8194 add the decimal flag. The non-negative checks drop
                // the signed flag.
                editText.setInputType(4098);
                if (checkType.equals(PrintConfig.FieldValidation.NumericNoNegative) || checkType.equals(PrintConfig.FieldValidation.NumericNoNegativeNoZero)) {
                    editText.setInputType(2);
                }
            } else {
                editText.setInputType(12290);
                if (checkType.equals(PrintConfig.FieldValidation.NumericNoNegative) || checkType.equals(PrintConfig.FieldValidation.NumericNoNegativeNoZero)) {
                    editText.setInputType(8194);
                }
            }
            editText.setSelectAllOnFocus(true);
        }
    }

    public static String getZeroText(GLNumberBox glnumberbox) {
        return glnumberbox.zeroText;
    }

    public static String getBlankText(GLNumberBox glnumberbox) {
        return glnumberbox.blankText;
    }

    private void initViews() {
        if (!isInEditMode()) {
            zeroText = String.valueOf(PrintConfig.keyPrefix);
            blankText = String.valueOf(PrintConfig.keySuffix);
        }
        allowMinusSign = false;
        editText.setSelectAllOnFocus(true);
        setEditBoxInputType();
        setIsDBLabelChanged(new NumberBoxInputListener(this));
        setNullValueChanged(new NumberBoxFocusListener(this));
        setCheckTypeChanged(new NumberBoxInputListener2(this));
        setGotFocus(new NumberBoxGotFocusListener(this));
        NumberBoxFocusListener2 lbox = new NumberBoxFocusListener2(this);
        // The validator list is created if the base class left it null, then
        // NumberBoxFocusListener2 is added to it.
        if (validators == null) {
            validators = new ArrayList<>();
        }
        validators.add(lbox);
        editText.addTextChangedListener(new NumberBoxTextWatcher(this));
        editText.setOnLongClickListener(new NumberBoxLongClickListener(this, this));
    }

    public static void applySignFor(GLNumberBox glnumberbox) {
        glnumberbox.applyMinusSign();
    }

    /**
     * Acts only when the box is enabled, editable, focused and allowed a minus sign.
     */
    private void applyMinusSign() {
        if (this.enabled && !this.readOnly && editText.isFocused()) {
            String obj = editText.getText().toString();
            if (!this.allowMinusSign) {
                return;
            }
            if (obj.isEmpty()) {
                // Empty text becomes "-" with the cursor after it.
                editText.setText("-");
                editText.setSelection(1);
            } else if (getDoubleValue() == 0.0d && !obj.substring(0, 1).equals("-")) {
                // A zero value without a sign is prefixed, so "0" becomes "-0", and the digits
                // after the sign are selected so that typing replaces them. Non-zero positive text
                // is left as it is.
                editText.setText("-" + obj);
                obj = editText.getText().toString();
                editText.setSelection(1, obj.length());
            } else if (obj.substring(0, 1).equals("-")) {
                editText.setSelection(1, obj.length());
            }
        }
    }
}
