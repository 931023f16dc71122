/*
 * Builds or wraps a data-bound form control for a single database field and keeps that field's
 * configuration as public state. The first constructor takes an existing text control, derives its
 * field name through reflective lookups, and reads one configuration row to fill the binder. The
 * second constructor queries the field's configuration, picks one of three paths by edit mode, and
 * then creates a labelled control inside a new vertical container through addTextBox or
 * addControl. All query text, column names and mode constants come from decodeString over the
 * shared encodedStrings table. setParentOrientation later turns that container between vertical
 * and horizontal.
 */
package app.ui;

import android.content.res.Configuration;
import android.database.Cursor;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.HashMap;

import net.cyneno.global2mobile.Controls.GLCheckBox;
import net.cyneno.global2mobile.Controls.GLDateBox;
import net.cyneno.global2mobile.Controls.GLExtendedTextBox;
import net.cyneno.global2mobile.Controls.GLLabel;
import net.cyneno.global2mobile.Controls.GLNumberBox;
import net.cyneno.global2mobile.Controls.GLTextBox;
import net.cyneno.global2mobile.Controls.GLTextControlBase;

import app.ui.DataTable.FieldType;

/**
 * Holds one field's binding state: the control, the column names it writes, the lookup source and
 * format, and any linked record. Fields are filled by whichever constructor runs. addTextBox and
 * addControl read them, so the constructors set them before calling those methods.
 */
public final class DbFieldBinder {
    
    /**
     * The bound view. It is the passed control in the first constructor and the newly built
     * control after addTextBox or addControl. It stays null when the second constructor builds
     * nothing.
     */
    public View control = null;
    public String fieldName = null;
    /**
     * Column the control is bound to. In the second constructor it carries the caller's prefix, or
     * the derived one, in front of the configured column.
     */
    public String columnValue = null;
    public String extraValue = null;
    private String helpCode = null;
    public String linkedKey = null;
    /**
     * Stays Unknown unless a branch below sets it, for example in the first constructor's
     * linked-text path or for an unrecognised control class. addControl adds no editing control
     * for Unknown.
     */
    private FieldType fieldType = FieldType.Unknown;
    /**
     * Only set for number boxes or from column metadata; addControl hands it to
     * GLNumberBox.setRazriadnost.
     */
    private PrintConfig.RazType scale;
    private String tableName;
    public String keyValue;
    private String prefix;
    /**
     * Compared case-insensitively against two decoded constants, both to choose the constructor
     * path and to decide whether the built control becomes a DB label.
     */
    public String editMode;
    public String sourceName;
    public String displayFormat;
    public String caption;
    private String linkedValue;
    public String linkedDescription;
    public String linkedSource;
    
    /**
     * Binds an existing control: reads its column name and loads its configuration record.
     */
    public DbFieldBinder(GLTextControlBase textControl) throws Throwable {
    	super();
        control = textControl;
        View view = control;
        String name;
        try {
            // Invokes a static method, resolved by name, with the control as its argument; the
            // String it returns seeds columnValue. getCause unwraps the reflective wrapper so
            // callers receive the exception the invoked method threw.
            name = (String) ReflectionLoader.forName("prn.\ufeab").getMethod("\u02ca", new Class[] { View.class })
                    .invoke(null, new Object[] { view });
        } catch (Throwable e) {
            throw e.getCause();
        }
        columnValue = name;
        // The lookup key wraps columnValue between two decoded pieces and is sent with a decoded
        // default. The result must be non-null because toString is called on it to obtain
        // fieldName.
        String lookupKey = decodeString(125, (short) 1588, encodedStrings[183]) + columnValue
                + decodeString(236, (short) 1596, encodedStrings[107]);
        String lookupDefault = decodeString(236, (short) 1588, 33);
        Object lookupResult;
        try {
            lookupResult = ReflectionLoader.forName("prn.\u025f")
                    .getMethod("\u02ca", new Class[] { String.class, String.class })
                    .invoke(null, new Object[] { lookupKey, lookupDefault });
        } catch (Throwable e) {
            throw e.getCause();
        }
        fieldName = lookupResult.toString();
        short configOffset = encodedStrings[111];
        // The configuration query embeds fieldName in the same way. The returned object is used as
        // a Cursor and owned here until the close at the end of the constructor.
        String configQuery = decodeString(configOffset, (short) (configOffset | 0x288), encodedStrings[183])
                + fieldName + decodeString(236, (short) 1596, encodedStrings[107]);
    	Cursor controlConfigCursor;
        try {
            controlConfigCursor = (Cursor) ReflectionLoader.forName("prn.\u025f")
                    .getMethod("\u02ce", new Class[] { String.class }).invoke(null, new Object[] { configQuery });
        } catch (Throwable e) {
            throw e.getCause();
        }
    	// The return value of moveToFirst is not checked. The query must yield at least one row,
    	// or the getString calls below throw.
    	controlConfigCursor.moveToFirst();
		// A configuration column compared with a decoded constant picks the path. The matching
		// path binds a lookup-style extended text box; the other binds a plain typed control.
		if (controlConfigCursor.getString(controlConfigCursor
				.getColumnIndex(decodeString(225, (short) 857, encodedStrings[183])))
				.equalsIgnoreCase(decodeString(236, (short) 1596, (byte) (encodedStrings[397] - 1)))) {
			// Uses the same decodeString arguments as the first mode tested in the second
			// constructor. That makes both constructors agree when the mode is later checked for
			// setIsDBLabel.
			editMode = decodeString(224, (short) 823, encodedStrings[183]);
			keyValue = controlConfigCursor.getString(controlConfigCursor
					.getColumnIndex(decodeString(228, (short) 964, encodedStrings[6])));
			// In this path the control must be a GLExtendedTextBox, or the cast throws
			// ClassCastException. Its existing helpKod becomes the binder's help code.
			helpCode = ((GLExtendedTextBox) control).helpKod;
			columnValue = controlConfigCursor.getString(controlConfigCursor
					.getColumnIndex(decodeString(220, (short) 1245, encodedStrings[183])));
			extraValue = controlConfigCursor.getString(controlConfigCursor
					.getColumnIndex(decodeString(220, encodedStrings[670], encodedStrings[183])));
			sourceName = controlConfigCursor.getString(controlConfigCursor
					.getColumnIndex(decodeString(226, (short) 944, encodedStrings[183])));
			displayFormat = controlConfigCursor.getString(controlConfigCursor
					.getColumnIndex(decodeString(226, (short) 974, encodedStrings[183])));
		} else {
			// Matches the second mode tested in the second constructor. In this path the column
			// comes from a different configuration column and the type is read from the control
			// itself.
			editMode = decodeString(225, (short) 412, encodedStrings[183]);
			columnValue = controlConfigCursor.getString(controlConfigCursor
					.getColumnIndex(decodeString(228, (short) 811, encodedStrings[6])));
			// The field type follows the control's runtime class. A multi-line text box maps to
			// Memo, and a number box with precision 0 maps to Integer. Any other class leaves
			// fieldType as Unknown.
			if (control instanceof GLTextBox) {
				if (((GLTextBox) control).multiLines) {
					fieldType = FieldType.Memo;
				} else {
					fieldType = FieldType.String;
				}
			} else if (control instanceof GLNumberBox) {
				if (((GLNumberBox) control).numericPrecision == 0) {
					fieldType = FieldType.Integer;
				} else {
					fieldType = FieldType.Numeric;
				}
				// Only number boxes carry a digit mode, so scale stays unset for every other
				// control class.
				scale = ((GLNumberBox) control).digitMode;
			} else if (control instanceof GLDateBox) {
				fieldType = FieldType.Date;
			} else if (control instanceof GLCheckBox) {
				fieldType = FieldType.Boolean;
			}
		}
		// Closed only on the normal path. An exception above leaves the cursor open.
		controlConfigCursor.close();
    }
    
    /**
     * Loads the configuration of the given field, creates its control and adds it to the layout.
     */
    public DbFieldBinder(LinearLayout ll, String tableName, String fieldName, String editMode, String prefix, String caption)
    		throws Throwable {
    	super();
    	this.tableName = tableName;
        this.fieldName = fieldName;
		this.editMode = editMode;
		// A null prefix becomes empty. This stops string concatenation from inserting the text
		// "null" and lets the isEmpty test below fall back to a decoded default.
		if (prefix == null) {
			prefix = "";
		}
		this.prefix = prefix;
		this.caption = caption;
		// One configuration row for fieldName drives all three paths. Like the first constructor,
		// it assumes the row exists.
		String fieldQuery = decodeString(encodedStrings[8], (short) 1229, encodedStrings[183]) + this.fieldName
				+ decodeString(236, (short) 1596, encodedStrings[107]);
		Cursor c;
		try {
			c = (Cursor) ReflectionLoader.forName("prn.\u025f").getMethod("\u02ce", new Class[] { String.class })
					.invoke(null, new Object[] { fieldQuery });
		} catch (Throwable e) {
			throw e.getCause();
		}
		c.moveToFirst();
		// Three paths: the first decoded mode builds an extended text box with help and an
		// optional linked record. The second builds a typed control from column metadata. Any
		// other editMode is itself treated as a key for a further lookup.
		if (this.editMode.equalsIgnoreCase(decodeString(224, (short) 823, encodedStrings[183]))) {
			keyValue = c.getString(c.getColumnIndex(decodeString(228, (short) 964, encodedStrings[6])));
			// The help key wraps keyValue in decoded pieces, and the lookup result becomes
			// helpCode, later passed to setHelpKod.
			String helpKey = decodeString(192, (short) 1477, encodedStrings[183]) + keyValue
					+ decodeString(222, (short) 837, encodedStrings[107]);
			String helpDefault = decodeString(236, (short) 1588, 33);
			Object help;
			try {
				help = ReflectionLoader.forName("prn.\u025f")
						.getMethod("\u02ca", new Class[] { String.class, String.class })
						.invoke(null, new Object[] { helpKey, helpDefault });
			} catch (Throwable e) {
				throw e.getCause();
			}
			helpCode = help.toString();
			columnValue = prefix + c.getString(c.getColumnIndex(decodeString(220, (short) 1245, encodedStrings[183])));
			extraValue = prefix + c.getString(c.getColumnIndex(decodeString(220, encodedStrings[670], encodedStrings[183])));
			sourceName = c.getString(c.getColumnIndex(decodeString(226, (short) 944, encodedStrings[183])));
			displayFormat = c.getString(c.getColumnIndex(decodeString(226, (short) 974, encodedStrings[183])));
			// Load the linked record when one is referenced
			if (c.getString(c.getColumnIndex(decodeString(219, (short) 748, encodedStrings[183]))) != null) {
				String linkedQuery = decodeString(encodedStrings[18], (short) 401, encodedStrings[183])
						+ c.getString(c.getColumnIndex(decodeString(219, (short) 748, encodedStrings[183])))
						+ decodeString(236, (short) 1596, encodedStrings[107]);
				Cursor c2;
				try {
					c2 = (Cursor) ReflectionLoader.forName("prn.\u025f").getMethod("\u02ce", new Class[] { String.class })
							.invoke(null, new Object[] { linkedQuery });
				} catch (Throwable e) {
					throw e.getCause();
				}
				c2.moveToFirst();
				// linkedKey comes from the outer row, while the linked value, description and
				// source come from the second cursor's first row.
				linkedKey = c.getString(c.getColumnIndex(decodeString(219, (short) 748, encodedStrings[183])));
				linkedValue = c2.getString(c2.getColumnIndex(decodeString(228, (short) 964, encodedStrings[6])));
				linkedDescription = c2.getString(c2.getColumnIndex(decodeString(220, (short) 1245, encodedStrings[183])));
				linkedSource = c2.getString(c2.getColumnIndex(decodeString(226, (short) 944, encodedStrings[183])));
				c2.close();
			}
			// Called after every field above is assigned, because addTextBox reads columnValue,
			// extraValue, sourceName, displayFormat and the linked fields.
			addTextBox(ll);
		} else if (this.editMode.equalsIgnoreCase(decodeString(225, (short) 412, encodedStrings[183]))) {
			// The prefixed column name is also the key for the metadata query, so prefix changes
			// which metadata row is found.
			columnValue = prefix +
					c.getString(c.getColumnIndex(decodeString(228, (short) 811, encodedStrings[6])));
			String columnQuery = decodeString(166, (short) 927, encodedStrings[183]) + columnValue
					+ decodeString(228, encodedStrings[60], encodedStrings[107]);
			Cursor c2;
			try {
				c2 = (Cursor) ReflectionLoader.forName("prn.\u025f").getMethod("\u02ce", new Class[] { String.class })
						.invoke(null, new Object[] { columnQuery });
			} catch (Throwable e) {
				throw e.getCause();
			}
			c2.moveToFirst();
			String typeName = c2.getString(c2.getColumnIndex(decodeString(228, (short) 1596, encodedStrings[24])));
			FieldType type;
			try {
				// The stored type name is turned into a FieldType by a reflective call.
				// addControl's choice of control depends entirely on that result.
				type = (FieldType) ReflectionLoader.forName("prn.\u025f").getMethod("\u02bb", new Class[] { String.class })
						.invoke(null, new Object[] { typeName });
			} catch (Throwable e) {
				throw e.getCause();
			}
			fieldType = type;
			scale = SettingsLoader.parseRazType(c2.getString(c2.getColumnIndex(decodeString(229, (short) 934, encodedStrings[183]))));
			c2.close();
			addControl(ll);
		} else {
			// The fallback path derives a prefix for column names from fieldName.
			String controlPrefix = prefix;
			String temp;
			// If fieldName contains either decoded marker, its first three characters are kept and
			// the rest is parsed as an int. Parsing drops leading zeros, so three characters
			// followed by "007" become those characters plus "7". fieldName needs at least three
			// characters and a numeric tail, or substring and parseInt throw.
			if (this.fieldName.contains(decodeString(234, (short) 1004, encodedStrings[9])) ||
					this.fieldName.contains(decodeString(234, encodedStrings[1], encodedStrings[183]))) {
				temp = (!controlPrefix.isEmpty() ? controlPrefix :
						decodeString(236, (short) 1588, encodedStrings[24])) +
						this.fieldName.substring(0, 3) +
						String.valueOf(Integer.parseInt(this.fieldName.substring(3)));
			} else {
				// Otherwise the whole fieldName must be an integer, so "05" gives "5", and a
				// non-numeric name throws NumberFormatException.
				temp = (!controlPrefix.isEmpty() ? controlPrefix :
						decodeString(236, (short) 1588, encodedStrings[24])) +
						String.valueOf(Integer.parseInt(this.fieldName));
			}
			// Looks up editMode itself. Unlike the other queries, an empty result is handled: it
			// selects the fallback below.
			String modeQuery = decodeString(encodedStrings[8], (short) 247, encodedStrings[183]) + this.editMode
					+ decodeString(236, (short) 1596, encodedStrings[107]);
			Cursor c2;
			try {
				c2 = (Cursor) ReflectionLoader.forName("prn.\u025f").getMethod("\u02ce", new Class[] { String.class })
						.invoke(null, new Object[] { modeQuery });
			} catch (Throwable e) {
				throw e.getCause();
			}
			if (c2.moveToFirst()) {
				keyValue = c2.getString(c2.getColumnIndex(decodeString(228, (short) 964, encodedStrings[6])));
				String helpKey = decodeString(192, (short) 1477, encodedStrings[183]) + keyValue
						+ decodeString(222, (short) 837, encodedStrings[107]);
				String helpDefault = decodeString(236, (short) 1588, 33);
				Object help;
				try {
					help = ReflectionLoader.forName("prn.\u025f")
							.getMethod("\u02ca", new Class[] { String.class, String.class })
							.invoke(null, new Object[] { helpKey, helpDefault });
				} catch (Throwable e) {
					throw e.getCause();
				}
				helpCode = help.toString();
				// The derived prefix is joined to the configured columns, the same way the
				// caller's prefix is in the first mode.
				columnValue = temp + c2.getString(c2.getColumnIndex(decodeString(220, (short) 1245, encodedStrings[183])));
				extraValue = temp + c2.getString(c2.getColumnIndex(decodeString(220, encodedStrings[670], encodedStrings[183])));
				sourceName = c2.getString(c2.getColumnIndex(decodeString(226, (short) 944, encodedStrings[183])));
				displayFormat = c2.getString(c2.getColumnIndex(decodeString(226, (short) 974, encodedStrings[183])));
				addTextBox(ll);
			} else {
				// With no matching mode row, the column name is the derived prefix followed by
				// editMode.
				columnValue = temp + this.editMode;
				String configKey = c.getString(c.getColumnIndex(decodeString(228, (short) 964, encodedStrings[6])));
				String mode = this.editMode;
				HashMap<String, Object> colConfigMap;
				try {
					// A reflective call with the field's key and the mode returns a map of column
					// settings. When it returns null nothing is added to the layout, and control
					// stays null.
					colConfigMap = (HashMap<String, Object>) ReflectionLoader.forName("prn.\u025f")
							.getMethod("\u02cf", new Class[] { String.class, String.class })
							.invoke(null, new Object[] { configKey, mode });
				} catch (Throwable e) {
					throw e.getCause();
				}
				if (colConfigMap != null) {
					short typeOffset = encodedStrings[111];
					// The type entry must be present, because toString is called on it directly.
					// The scale entry is optional, and the conditional below passes null when it
					// is missing.
					String typeName = colConfigMap.get(decodeString(233, typeOffset, typeOffset)).toString();
					FieldType type;
					try {
						type = (FieldType) ReflectionLoader.forName("prn.\u025f")
								.getMethod("\u02bb", new Class[] { String.class })
								.invoke(null, new Object[] { typeName });
					} catch (Throwable e) {
						throw e.getCause();
					}
					fieldType = type;
					scale = SettingsLoader.parseRazType(colConfigMap.get(decodeString(229,
							(short) 934, encodedStrings[183])) == null ? null : (colConfigMap
							.get(decodeString(229, (short) 934,
									encodedStrings[183])).toString()));
					addControl(ll);
				}
			}
			// c2 is opened in every branch of this path and closed once here. The outer cursor c
			// is closed after all paths.
			c2.close();
		}
		c.close();
    }
    
    /**
     * Builds a vertical container holding a caption label above a GLExtendedTextBox wired to this
     * binder's columns. It then makes that box the bound control. A null layout builds nothing and
     * leaves control unchanged.
     */
    private void addTextBox(LinearLayout ll) throws Throwable {
    	if (ll != null) {
            // The container gets weight 1 and full width, with PrintConfig.topMargin separating it
            // from the previous field.
            LinearLayout.LayoutParams llparams = new LinearLayout.LayoutParams(
    	            LinearLayout.LayoutParams.MATCH_PARENT,
    	            LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
            llparams.setMargins(0, PrintConfig.topMargin, 0, 0);
            LinearLayout topll = new LinearLayout(ll.getContext());
            topll.setLayoutParams(llparams);
            topll.setOrientation(LinearLayout.VERTICAL);
            GLLabel label = new GLLabel(ll.getContext());
            llparams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            llparams.setMargins(0, 0, PrintConfig.rightMargin, 0);
            llparams.gravity = Gravity.CENTER_VERTICAL;
            label.setLayoutParams(llparams);
            label.setText(caption);
            GLExtendedTextBox tcpConfig = new GLExtendedTextBox(ll.getContext());
            llparams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
            		ViewGroup.LayoutParams.WRAP_CONTENT);
            llparams.setMargins(0, 0, 0, 0);
            tcpConfig.setLayoutParams(llparams);
            tcpConfig.setLayoutParams(llparams);
            // The box receives its table, its two column names, and the lookup source and display
            // format gathered by the constructor.
            tcpConfig.tableName = this.tableName;
            tcpConfig.columnName = this.columnValue;
            tcpConfig.columnName2 = this.extraValue;
            tcpConfig.keyField = this.sourceName;
            tcpConfig.valueField = this.displayFormat;
            // linkedValue is non-null only after the linked record was loaded in the second
            // constructor's first mode. Only then is a template composed from the linked source, a
            // value looked up by tableName, and the linked description.
            if (this.linkedValue != null) {
                String templateStart = this.linkedSource +
                		decodeString(234, (short) 1008, (byte) (encodedStrings[536] - 1));
                String tableKey = decodeString(181, (short) 803, encodedStrings[183]) +
                		tableName +
                		decodeString(236, (short) 1596, encodedStrings[107]);
                String tableDefault = decodeString(236, (short) 1588, 33);
                Object tableLookup;
                try {
                	tableLookup = ReflectionLoader.forName("prn.\u025f")
                			.getMethod("\u02ca", new Class[] { String.class, String.class })
                			.invoke(null, new Object[] { tableKey, tableDefault });
                } catch (Throwable e) {
                	throw e.getCause();
                }
                tcpConfig.template = templateStart +
                		tableLookup.toString() +
                		decodeString(236, (short) 1596, encodedStrings[696]) +
                		this.linkedDescription +
                		decodeString(236, (short) 1596, encodedStrings[348]);
                String flagKey = decodeString(178, (short) 731, encodedStrings[183]);
                String flagDefault = decodeString(236, (short) 1588, 33);
                Object flag;
                try {
                	flag = ReflectionLoader.forName("prn.\u025f")
                			.getMethod("\u02ca", new Class[] { String.class, String.class })
                			.invoke(null, new Object[] { flagKey, flagDefault });
                } catch (Throwable e) {
                	throw e.getCause();
                }
                // Extra text is appended to the template only when four conditions hold: the flag
                // lookup equals a decoded constant, keyValue equals another,
                // PrintConfig.helpKodValue differs from a third, and the extra lookup is
                // non-empty. keyValue must be non-null here.
                if (flag.toString().equals(decodeString(224, (short) 956, encodedStrings[51])) &&
                		keyValue.equals(decodeString(227, (short) 846, encodedStrings[210]))) {
                	String helpKod = PrintConfig.helpKodValue;
                	if (!helpKod.equals(decodeString(234, (short) 1006, encodedStrings[102]))) {
                		String extraKey = decodeString(encodedStrings[3], (short) 1433, encodedStrings[183]);
                		String extraDefault = decodeString(236, (short) 1588, 33);
                		Object extra;
                		try {
                			extra = ReflectionLoader.forName("prn.\u025f")
                					.getMethod("\u02ca", new Class[] { String.class, String.class })
                					.invoke(null, new Object[] { extraKey, extraDefault });
                		} catch (Throwable e) {
                			throw e.getCause();
                		}
                		String extraInfo = extra.toString();
                		if (!extraInfo.isEmpty()) {
                			tcpConfig.template += decodeString(211, (short) 673, (byte) -encodedStrings[342]) +
                					extraInfo + decodeString(208, (short) 1002, (byte) -encodedStrings[342]);
                		}
                	}
                }
            }
            tcpConfig.setHelpKod(helpCode);
            // The label is added before the box, so in the vertical container the caption sits
            // above the input.
            topll.addView(label);
            topll.addView(tcpConfig);
            // Replacing control means setParentOrientation acts on this new container rather than
            // on anything set earlier.
            control = tcpConfig;
            ll.addView(topll);
            // Only the fallback mode, which matches neither named mode, marks the box as a DB
            // label.
            if (!editMode.equalsIgnoreCase(
        			decodeString(224, (short) 823, encodedStrings[183])) &&
        			!editMode.equalsIgnoreCase(
                			decodeString(225, (short) 412, encodedStrings[183]))) {
            	((GLTextControlBase) control).setIsDBLabel(true);
            }
        	((GLTextControlBase) control).setSelectNextControlOnEnter(true);
    	}
    }
    
    /**
     * Builds a container with a control chosen by fieldType: a text box for String or Memo, a
     * number box for Numeric or Integer, a date box for Date, and a check box for Boolean. For
     * Unknown, the label is created but the container is never attached and control is left
     * unchanged.
     */
    private void addControl(LinearLayout ll) {
    	if (ll != null) {
    		LinearLayout.LayoutParams llparams = new LinearLayout.LayoutParams(
    	            LinearLayout.LayoutParams.MATCH_PARENT,
    	            LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
            llparams.setMargins(0, PrintConfig.topMargin, 0, 0);
            LinearLayout topll = new LinearLayout(ll.getContext());
            topll.setLayoutParams(llparams);
            topll.setOrientation(LinearLayout.VERTICAL);
            // A check box shows the caption as its own text, so Boolean fields get no separate
            // label.
            if (!fieldType.equals(FieldType.Boolean)) {
            	GLLabel label = new GLLabel(ll.getContext());
                llparams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                llparams.setMargins(0, 0, PrintConfig.rightMargin, 0);
                llparams.gravity = Gravity.CENTER_VERTICAL;
                label.setLayoutParams(llparams);
                label.setText(caption);
                topll.addView(label);
            }
            if (fieldType.equals(FieldType.String) ||
            		fieldType.equals(FieldType.Memo)) {
            	GLTextBox textBoxConfig = new GLTextBox(ll.getContext());
                llparams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                		ViewGroup.LayoutParams.WRAP_CONTENT);
                llparams.setMargins(0, 0, 0, 0);
                textBoxConfig.setLayoutParams(llparams);
                textBoxConfig.setLayoutParams(llparams);
                textBoxConfig.tableName = this.tableName;
                textBoxConfig.columnName = this.columnValue;
                if (fieldType.equals(FieldType.Memo)) {
                	textBoxConfig.setMultiLines(true);
                }
                topll.addView(textBoxConfig);
                control = textBoxConfig;
                ll.addView(topll);
                // Called after the box is attached to the layout, as in the other branches.
                textBoxConfig.refreshBackground();
                if (!editMode.equalsIgnoreCase(
            			decodeString(224, (short) 823, encodedStrings[183])) &&
            			!editMode.equalsIgnoreCase(
                    			decodeString(225, (short) 412, encodedStrings[183]))) {
                	((GLTextControlBase) control).setIsDBLabel(true);
                }
            	((GLTextControlBase) control).setSelectNextControlOnEnter(true);
            } else if (fieldType.equals(FieldType.Numeric) ||
            		fieldType.equals(FieldType.Integer)) {
            	GLNumberBox numericBoxConfig = new GLNumberBox(ll.getContext());
                llparams = new LinearLayout.LayoutParams(
                	ViewGroup.LayoutParams.FILL_PARENT,
                	ViewGroup.LayoutParams.WRAP_CONTENT);
                llparams.setMargins(0, 0, 0, 0);
                numericBoxConfig.setLayoutParams(llparams);
                numericBoxConfig.setLayoutParams(llparams);
                numericBoxConfig.tableName = this.tableName;
                numericBoxConfig.columnName = this.columnValue;
                // Integer and Numeric share this branch. Only the scale read earlier sets the
                // box's digit handling.
                numericBoxConfig.setRazriadnost(this.scale);
                topll.addView(numericBoxConfig);
                control = numericBoxConfig;
                ll.addView(topll);
                numericBoxConfig.refreshBackground();
                if (!editMode.equalsIgnoreCase(
            			decodeString(224, (short) 823, encodedStrings[183])) &&
            			!editMode.equalsIgnoreCase(
                    			decodeString(225, (short) 412, encodedStrings[183]))) {
                	((GLTextControlBase) control).setIsDBLabel(true);
                }
            	((GLTextControlBase) control).setSelectNextControlOnEnter(true);
            } else if (fieldType.equals(FieldType.Date)) {
            	GLDateBox dateBoxConfig = new GLDateBox(ll.getContext());
                llparams = new LinearLayout.LayoutParams(
                	ViewGroup.LayoutParams.FILL_PARENT,
                	ViewGroup.LayoutParams.WRAP_CONTENT);
                llparams.setMargins(0, 0, 0, 0);
                dateBoxConfig.setLayoutParams(llparams);
                dateBoxConfig.setLayoutParams(llparams);
                dateBoxConfig.tableName = this.tableName;
                dateBoxConfig.columnName = this.columnValue;
                topll.addView(dateBoxConfig);
                control = dateBoxConfig;
                ll.addView(topll);
                dateBoxConfig.refreshBackground();
                if (!editMode.equalsIgnoreCase(
            			decodeString(224, (short) 823, encodedStrings[183])) &&
            			!editMode.equalsIgnoreCase(
                    			decodeString(225, (short) 412, encodedStrings[183]))) {
                	((GLTextControlBase) control).setIsDBLabel(true);
                }
            	((GLTextControlBase) control).setSelectNextControlOnEnter(true);
            } else if (fieldType.equals(FieldType.Boolean)) {
            	GLCheckBox boolBoxConfig = new GLCheckBox(ll.getContext());
                llparams = new LinearLayout.LayoutParams(
                	ViewGroup.LayoutParams.FILL_PARENT,
                	ViewGroup.LayoutParams.WRAP_CONTENT);
                llparams.setMargins(0, 0, 0, 0);
                boolBoxConfig.setLayoutParams(llparams);
                boolBoxConfig.setLayoutParams(llparams);
                boolBoxConfig.setText(caption);
                // The check box takes the table and column through lookupName and fieldName.
                // loadTable runs only after it is attached.
                boolBoxConfig.lookupName = this.tableName;
                boolBoxConfig.fieldName = this.columnValue;
                topll.addView(boolBoxConfig);
                control = boolBoxConfig;
                ll.addView(topll);
                boolBoxConfig.loadTable();
                // Unlike the other branches, the Boolean branch does not enable moving to the next
                // control on Enter.
                if (!editMode.equalsIgnoreCase(
            			decodeString(224, (short) 823, encodedStrings[183])) &&
            			!editMode.equalsIgnoreCase(
                    			decodeString(225, (short) 412, encodedStrings[183]))) {
                	((GLCheckBox) control).setIsDBLabel(true);
                }
            }
    	}
    }
    
    /**
     * The bound control's parent must be a LinearLayout, as the containers built above are.
     * Landscape lays the label and control side by side, portrait stacks them, and other
     * orientation values leave the container as it is.
     */
    public final void setParentOrientation(int orientation) {
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            ((LinearLayout) control.getParent())
                    .setOrientation(LinearLayout.HORIZONTAL);
            return;
        }
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            ((LinearLayout) control.getParent())
                    .setOrientation(LinearLayout.VERTICAL);
        }
    }
    
    /**
     * Builds a string of 237 - c0 bytes. The first byte is 116 - c1, and each later byte is the
     * previous byte plus the next table entry plus one, reading from index 1600 - initialValue.
     * For example, c0 = 225 gives 12 bytes and reads 11 entries, which start at index 12 when
     * initialValue is 1588. When c0 is 236 only one byte is made, and the table is not read.
     */
    private static String decodeString(int c0, short initialValue, int c1) {
    	int p = 1600 - initialValue;
    	int i = 0;
    	int o = 116 - c1;
    	byte[] b = encodedStrings;
    	int length;
    	byte[] out = new byte[length = 237 - c0];
    	while (true) {
    		out[i++] = (byte) o;
    		if (i == length) {
    			// This String constructor uses each byte as the low eight bits of a char with a
    			// zero high byte. intern makes equal results share one instance.
    			return new String(out, 0).intern();
    		}
    		// The sum is narrowed to a byte on the next store, so it wraps modulo 256.
    		o = b[p++] + o + 1;
    	}
    }

    /**
     * Serves two roles: decodeString reads runs of entries from it, and call sites also take
     * single entries from it as decodeString arguments. Changing any entry can alter several
     * unrelated strings.
     */
    private static final byte[] encodedStrings = new byte[] {89, 26, -82, 48, 2, -5, 6, -9, 15, 4, -10, -12, -15, 6, -8, -3, 16, -85, 82, 5,
            -7, -1, -12, -8, 14, -6, -11, -3, 3, -68, 69, 11, -4, -3, -78, 82, 5, -7, -1, -12, -8, 14, -6, -11, -66, 86,
            -16, -4, 12, -14, -70, 7, 58, -3, 17, -15, -70, 86, -16, -4, 8, -79, 82, 5, -7, -1, -12, -8, 14, -6, -11,
            13, 3, -6, -50, -23, 25, -27, -8, 83, -13, -4, 8, -79, 82, 5, -7, -14, 2, -5, 6, -9, 14, -12, -8, 14, -6,
            -11, 9, 3, -12, -69, 68, 6, 6, -15, -70, 77, -14, 11, -9, 0, 2, -5, 6, -9, -69, 68, 8, -11, -60, 19, -23,
            -15, 6, -8, -3, 16, -85, 71, -4, 6, 3, -6, 3, -12, -69, 69, 11, -4, -3, -78, 82, 5, -7, -12, -4, 6, 3, -81,
            86, -16, -4, 12, -14, -70, 77, -14, 11, -9, 14, -20, 0, 9, -8, -41, -23, -15, 6, -8, -3, 16, -85, 81, -14,
            5, -8, 0, 0, -6, 19, -10, 7, 1, -22, 10, 8, -17, -7, 22, -22, 10, 8, -17, -70, 69, 11, -4, -3, -78, 65, 6,
            -8, 13, -2, -13, 7, -7, 14, -22, 18, -14, 5, -76, 86, -16, -4, 12, -14, -70, 82, 5, -7, -1, -12, -8, 14, -6,
            -11, -3, 3, -39, -22, 74, -15, 6, -8, -3, 16, -85, 82, 5, -7, -1, -12, -8, 14, -6, -11, -3, 3, -68, 69, 11,
            -4, -3, -78, 82, 5, -7, -1, -12, -8, 14, -6, -11, -66, 86, -16, -4, 12, -14, -70, 82, 5, -7, -14, 2, -5, 6,
            -9, 14, -12, -8, 14, -6, -11, 9, 3, -12, -40, -23, 58, 6, -8, 13, -2, 4, -69, -1, -1, -1, -1, -1, 0, 45, 3,
            -61, 1, -10, 64, 12, -11, -69, 77, 0, 4, -85, 81, -14, 5, -8, 0, 0, -6, 19, -10, 7, 1, -22, 10, 8, -17, -7,
            22, -22, 10, 8, -17, -70, 72, 9, -84, 77, 6, -10, -1, -77, 75, -4, 3, -5, 10, -85, 16, 5, -7, -14, 2, -5, 6,
            -9, 14, -12, -8, 14, -6, -11, 9, 3, -12, -15, 6, -8, -3, 16, -85, 64, -52, 68, 5, -7, -14, 2, -5, 6, -9, 14,
            -12, -8, 14, -6, -11, 9, 3, -12, -57, 52, -52, 68, 5, -7, -14, 2, -5, 6, -9, 14, -12, -8, 14, -6, -11, 7, 3,
            -9, -58, 52, -52, 63, -14, 11, -9, 0, 2, -5, 6, -9, -57, 53, -53, 63, -14, 11, -9, 14, -20, 0, 9, -8, -58,
            53, -53, 68, 5, -7, -14, 2, -5, 6, -9, 6, 3, -12, -57, 53, -53, 68, 5, -7, -14, 2, -5, 6, -9, 4, 3, -9, -58,
            52, -52, 68, 5, -7, -1, -12, -8, 14, -6, -11, -3, 3, -5, 16, -16, 16, -14, 8, 5, -85, 69, 11, -4, -3, -78,
            82, 5, -7, -1, -12, -8, 14, -6, -11, -66, 64, -66, 75, -8, 0, 13, -85, 73, 4, -7, 4, -79, 82, 5, -7, -21, 2,
            6, -8, 16, -15, 14, 0, -6, -81, 65, -67, 78, -2, -79, 7, 56, -52, 68, 5, -7, -21, 2, 6, -8, 16, -15, 14, 0,
            -6, -18, 3, -39, 36, -53, 68, 5, -7, -21, 2, 6, -8, 16, -15, 14, 0, -6, -18, 3, -59, -10, 86, -16, -4, 12,
            -14, -70, 64, -52, 68, 5, -7, -1, -12, -8, 14, -6, -11, -3, 3, -39, -23, -22, 23, 0, 1, -2, 4, 78, 2, -83,
            79, -2, -5, -13, 2, 6, -8, 13, -2, 4, -69, -1, -1, -1, -1, -1, 0, 45, 3, -39, 16, 6, -10, -1, -36, 5, -7,
            -14, 2, -5, 6, -9, 4, 3, -9, -14, 11, -9, 14, -20, 0, 9, -8, -13, 10, -14, 13, 7, -11, -13, -45, 43, -48,
            -1, 1, 5, -7, -14, 2, -5, 6, -9, 6, 3, -12, 5, -7, -2, -18, 24, -28, 3, -15, 6, -8, -3, 16, -85, 69, 2, -5,
            6, -9, 15, 4, -10, -12, -58, 63, -8, 8, -8, 12, -13, -61, 70, 5, -7, -2, -18, 24, -28, 3, -68, 69, 11, -4,
            -3, -78, 82, 5, -7, -21, 20, -20, 0, 2, 18, -19, 2, -5, 6, -9, 14, -84, 86, -16, -4, 12, -14, -70, 77, -14,
            11, -9, 0, 2, -5, 6, -9, -40, -23, 5, -7, -1, -12, -8, 14, -6, -11, 13, 3, -6, 6, -8, 13, -16, 16, 1, -6,
            -14, 7, -8, 64, 12, -11, -69, 72, 9, -16, 0, 0, -6, 19, -10, 7, 5, -7, -9, 3, -12, -4, 12, -11, 9, -14, 11,
            -9, -14, 11, -9, 0, 2, -5, 6, -9, -15, 6, -8, -3, 16, -85, 82, 5, -7, -7, -13, 7, 4, 5, -20, 0, 9, -8, -70,
            69, 11, -4, -3, -78, 82, 5, -7, -21, 4, -4, 18, -20, 17, -15, 14, -2, -84, 86, -16, -4, 12, -14, -70, 74, 3,
            -12, -1, -4, 18, -20, 17, -15, 14, -56, -23, 5, -7, -1, -12, -8, 14, -6, -11, -3, 3, -5, 16, -16, 16, -14,
            8, 5, -15, 6, -8, -3, 16, -85, 66, 11, -15, 10, -8, 13, -17, 1, -62, 73, -14, 1, 1, 9, 0, -16, 12, -14, -2,
            15, -6, -17, 4, -4, 18, -20, 0, -2, 17, -15, 8, -14, 11, -9, -58, -6, -1, 1, -10, 69, 11, -4, -3, -78, 82,
            5, -7, -21, 9, 4, -9, 8, 64, 12, -11, -69, 7, 71, -2, -5, -13, 2, 6, -8, 13, -2, 4, -69, -1, -1, -1, -1, -1,
            0, 45, 3, -39, -15, 6, -8, -3, 16, -85, 64, -52, 68, 5, -7, -1, -12, -8, 14, -6, -11, 13, 3, -6, -67, 52,
            -52, 68, 5, -7, -14, 2, -5, 6, -9, 14, -12, -8, 14, -6, -11, 9, 3, -12, -57, 52, -52, 68, 5, -7, -14, 2, -5,
            6, -9, 14, -12, -8, 14, -6, -11, 7, 3, -9, -58, 52, -52, 63, -14, 11, -9, 0, 2, -5, 6, -9, -57, 53, -53, 63,
            -14, 11, -9, 14, -20, 0, 9, -8, -58, 53, -53, 68, 5, -7, -14, 2, -5, 6, -9, 6, 3, -12, -57, 53, -53, 68, 5,
            -7, -14, 2, -5, 6, -9, 4, 3, -9, -58, 52, -52, 68, 5, -7, -1, -12, -8, 14, -6, -11, -3, 3, -5, 16, -16, 16,
            -14, 8, 5, -85, 69, 11, -4, -3, -78, 82, 5, -7, -1, -12, -8, 14, -6, -11, -66, 64, -66, 75, -8, 0, 13, -85,
            73, 4, -7, 4, -79, 82, 5, -7, -21, 2, 6, -8, 16, -15, 14, 0, -6, -81, 65, -67, 78, -2, -79, 7, 56, -52, 68,
            5, -7, -21, 2, 6, -8, 16, -15, 14, 0, -6, -18, 3, -39, 36, -53, 68, 5, -7, -21, 2, 6, -8, 16, -15, 14, 0,
            -6, -18, 3, -59, -10, 86, -16, -4, 12, -14, -70, 64, -52, 68, 5, -7, -1, -12, -8, 14, -6, -11, -3, 3, -39,
            -23, 5, -7, -14, 11, -14, -1, 0, 2, -5, 6, -9, -15, 6, -8, -3, 16, -85, 64, -52, 68, 5, -7, -14, 2, -5, 6,
            -9, 14, -12, -8, 14, -6, -11, 9, 3, -12, -57, 53, -53, 63, -14, 11, -9, 14, -20, 0, 9, -8, -58, 53, -53, 68,
            5, -7, -14, 2, -5, 6, -9, 6, 3, -12, -69, 69, 11, -4, -3, -78, 82, 5, -7, -1, -12, -8, 14, -6, -11, -66, 64,
            -66, 75, -8, 0, 13, -85, 73, 4, -7, 4, -79, 82, 5, -7, -21, 2, 6, -8, 16, -15, 14, 0, -6, -81, 65, -67, 78,
            -2, -79, 7, 56, -52, 68, 5, -7, -21, 2, 6, -8, 16, -15, 14, 0, -6, -18, 3, -39, 36, -53, 68, 5, -7, -21, 2,
            6, -8, 16, -15, 14, 0, -6, -18, 3, -59, -10, 86, -16, -4, 12, -14, -70, 64, -52, 68, 5, -7, -1, -12, -8, 14,
            -6, -11, -3, 3, -39, -23, -15, 6, -8, -3, 16, -85, 64, -52, 68, 5, -7, -1, -12, -8, 14, -6, -11, 13, 3, -6,
            -67, 52, -52, 68, 5, -7, -14, 2, -5, 6, -9, 14, -12, -8, 14, -6, -11, 9, 3, -12, -57, 52, -52, 68, 5, -7,
            -14, 2, -5, 6, -9, 14, -12, -8, 14, -6, -11, 7, 3, -9, -58, 52, -52, 63, -14, 11, -9, 0, 2, -5, 6, -9, -57,
            53, -53, 63, -14, 11, -9, 14, -20, 0, 9, -8, -58, 53, -53, 68, 5, -7, -14, 2, -5, 6, -9, 6, 3, -12, -57, 53,
            -53, 68, 5, -7, -14, 2, -5, 6, -9, 4, 3, -9, -70, 69, 11, -4, -3, -78, 82, 5, -7, -1, -12, -8, 14, -6, -11,
            -66, 64, -66, 75, -8, 0, 13, -85, 73, 4, -7, 4, -79, 82, 5, -7, -21, 2, 6, -8, 16, -15, 14, 0, -6, -81, 65,
            -67, 78, -2, -79, 7, 56, -52, 68, 5, -7, -21, 2, 6, -8, 16, -15, 14, 0, -6, -18, 3, -39, 36, -53, 68, 5, -7,
            -21, 2, 6, -8, 16, -15, 14, 0, -6, -18, 3, -59, -10, 86, -16, -4, 12, -14, -70, 64, -52, 68, 5, -7, -14, 2,
            -5, 6, -9, 14, -12, -8, 14, -6, -11, 9, 3, -12, -40, -23, 5, -7, 5, -7, -14, 2, -5, 6, -9, 14, -12, -8, 14,
            -6, -11, 7, 3, -9, -8, 75, -4, 3, -5, 10, -85, 16, 4, -10, -12};
}
