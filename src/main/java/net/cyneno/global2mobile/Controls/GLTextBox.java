/*
 * Text-entry control that reads and writes one column of a bound data table and checks its own
 * contents. Layout attributes set password and multi-line modes. The input type is then recomputed
 * from the multi-line, integer-check and password flags, in that order of priority. Listeners for
 * text edits, focus, label, null-value and check-type changes are attached once the base
 * constructor has finished. setValue pushes new text into the editor, writes it to the current
 * table row when the table is in edit or insert state, and re-runs the empty and integer checks. A
 * default placeholder text counts as no value unless the box has focus.
 */
package net.cyneno.global2mobile.Controls;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.Gravity;

import java.math.BigInteger;
import java.util.HashMap;

import app.ui.DataTable;
import app.ui.FormActivity3;
import app.ui.PrintConfig;
import app.ui.ReflectionLoader;
import app.ui.StyleableIds;
import app.ui.TextBoxClickListener2;
import app.ui.TextBoxFocusClickListener;
import app.ui.TextBoxLabelListener;
import app.ui.TextBoxCheckTypeListener;
import app.ui.TextBoxNullValueListener;
import app.ui.GLTextBoxWatcher;

@SuppressLint("ViewConstructor")
public class GLTextBox extends GLTextControlBase
{
	/**
	 * Public, but only setMultiLines also updates the gravity and input type; assigning the field
	 * directly changes neither.
	 */
	public boolean multiLines=false;
	/**
	 * Read by updateInputType, which ignores it when multi-line or integer checking is on.
	 */
	private boolean usePasswordChar=false;

	public GLTextBox(Context context)
	{
		super(context);
		// No styled attributes are read here, so password and multi-line modes stay off.
		setupListeners();
	}

	@SuppressLint("ClickableViewAccessibility")
	public GLTextBox(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		if (!isInEditMode())
		{
			// In the GLTextBox styleable, index 11 holds the password flag and index 10 the
			// multi-line flag.
			TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.GLTextBox);
			usePasswordChar=a.getBoolean(11, false);
			setMultiLines(a.getBoolean(10, false));
			a.recycle();
			// Runs after the base constructor has read tableName and columnName; the hosting
			// context must be a FormActivity3 or the cast fails.
			refreshBackground();
		}
		// Also runs in edit mode, where no attributes were read.
		setupListeners();
	}

	/**
	 * Not an override: the base class's private refreshBackground recolours the view, while this
	 * one finds the named table in the hosting form and binds to it. Does nothing unless both
	 * names are set, or when the form has no such table.
	 */
	public final void refreshBackground()
	{
		if(tableName!=null && columnName!=null)
		{
			DataTable dt=((FormActivity3)getContext()).findDataTable(tableName);
			if(dt!=null)
				setTable(dt);
		}
	}

	@Override
	public final void saveToTable()
	{
		// Writes only while the row is being edited or inserted; empty text, and the default
		// placeholder when unfocused, is stored as null.
		if(table!=null && columnName!=null && !columnName.isEmpty() && (table.state.equals(DataTable.DatasetState.Edit) || table.state.equals(DataTable.DatasetState.Insert)))
			table.setValue(table.navigator.getCurrentRow(), columnName, (getText()==null ? null : getText().toString()), false);
	}

	/**
	 * Returns null for empty text, and for text equal to the placeholder while unfocused. For
	 * example, with default "none" an unfocused box showing "none" yields null, while a focused
	 * box holding "none" returns it.
	 */
	public final Editable getText()
	{
		if(editText.getText()!=null && !(editText.getText()==null || editText.getText().toString().isEmpty()))
			if(isFocused() || defaultValue==null || !editText.getText().toString().equals(defaultValue))
				return editText.getText();
		return null;
	}
	public Object getValue()
	{
		return getText();
	}
	// Another name the annul screen reads the box's text by.
	public final Object getDescription()
	{
		return getValue();
	}
	/**
	 * Writes to the table and re-checks only when the text really changed; a failing check here
	 * does not move focus.
	 */
	public void setValue(Object value)
	{
		if(applyValue(value))
		{
			saveToTable();
			checkValue(false,false);
		}
	}
	/**
	 * Clears the box without saving to the table or re-validating; the result says whether the
	 * text changed.
	 */
	public static boolean resetValue(GLTextBox box)
	{
		return box.applyValue((Object) null);
	}
	/**
	 * For null, acts only if getText reports a value: an unfocused box with a default gets the
	 * placeholder back, and any other box is emptied. A non-null value is set only when it differs
	 * from value.toString(), so applying 5 to a box holding "5" returns false.
	 */
	public final boolean applyValue(Object value)
	{
		if(value==null)
		{
			if(getText()!=null)
			{
				if(defaultValue!=null && !isFocused())
					editText.setText(defaultValue);
				else
					editText.setText("");
				return true;
			}
		}
		else if(!editText.getText().toString().equals(value.toString()))
		{
			editText.setText(value.toString());
			return true;
		}
		return false;
	}
	@Override
	public final boolean validate()
	{
		// Checks without requesting focus; the base class setters call this.
		return checkValue(false,false);
	}
	public final boolean validate(boolean isFocused)
	{
		return checkValue(isFocused,false);
	}
	/**
	 * Disabled or read-only boxes pass unless forceCheck is set. Otherwise empty text fails when
	 * checkEmpty is on, and under integer checking non-empty text must parse as a BigInteger:
	 * "-12" passes, "1.5" and "12a" fail, and there is no size limit. The raw editor text is
	 * checked, so a visible placeholder counts as non-empty.
	 */
	public final boolean checkValue(boolean isFocused, boolean forceCheck)
	{
		if(forceCheck || (enabled && !readOnly))
		{
			boolean result=true;
			String text=editText.getText().toString();
			if(checkEmpty && (text==null || text.isEmpty()))
				result=false;
			if(result && text!=null && !text.isEmpty() && checkType.equals(PrintConfig.FieldValidation.Integer))
				try	{new BigInteger(text);result=true;} catch(Exception ex) {result=false;}
			setCheckPass(result);

			return validateFocus(isFocused);
		}
		else
		{
			setCheckPass(true);
			return validateFocus(false);
		}
	}
	@Override
	public void setOriginalValue()
	{
		// Snapshots the raw editor text, placeholder included, as the baseline for isChanged.
		originalValue=editText.getText().toString();
	}
	@Override
	public final boolean isChanged()
	{
		// Reports no change until setOriginalValue has been called at least once.
		return (originalValue==null ? false : !originalValue.equals(editText.getText().toString()));
	}

	/**
	 * если устанавливается в true - будет использоваться пароль
	 */
	public void setUsePasswordChar(boolean value)
	{
		this.usePasswordChar=value;
		updateInputType();
	}

	@SuppressLint("InlinedApi")
	public void setMultiLines(boolean value)
	{
		this.multiLines = value;
		// Gravity moves to top only when turning multi-line on; turning it off leaves the gravity
		// as it was.
		if(multiLines)
			container.setGravity(Gravity.TOP);
		updateInputType();
	}
	public static void refreshInputType(GLTextBox box)
	{
		box.updateInputType();
	}
	/**
	 * Only one mode applies: multi-line wins over integer, and integer over password, so a
	 * multi-line password box shows plain text. Only the plain branch can add a length filter.
	 */
	private void updateInputType()
	{
		if(multiLines )
			editText.setInputType(PrintConfig.textInputType|InputType.TYPE_CLASS_TEXT|PrintConfig.textInputFlags|InputType.TYPE_TEXT_FLAG_MULTI_LINE);
		else if(checkType.equals(PrintConfig.FieldValidation.Integer))
			editText.setInputType(InputType.TYPE_CLASS_NUMBER);
		else if(usePasswordChar)
			editText.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
		else
		{
			editText.setInputType(PrintConfig.textInputType|PrintConfig.textInputFlags);
			// Only columns whose names start with "freefield" can get a length limit.
			if(columnName!=null && columnName.startsWith("freefield"))
			{
				// the field settings are looked up reflectively; "length" limits the input
				HashMap<String, Object> eno;
				try
				{
					eno = (HashMap<String, Object>) ReflectionLoader.forName("prn.\u025f").getMethod("\u02cf", String.class, String.class)
							.invoke(null, "dokshapka", columnName);
				}
				catch(Throwable e)
				{
					// Reflection wraps the called method's exception, so its cause is rethrown
					// unchecked.
					throw sneakyThrow(e.getCause());
				}
				// A missing, zero or negative length adds no filter.
				if(eno!=null && eno.get("length")!=null && (int)eno.get("length")>0)
				{
					InputFilter[] FilterArray = new InputFilter[1];
					FilterArray[0] = new InputFilter.LengthFilter((int)eno.get("length"));
					editText.setFilters(FilterArray);
				}
			}
		}
	}


	/**
	 * updateInputType must run here because the base initViews leaves the editor with input type
	 * 0. The listeners are set only after the base constructor, so attribute setters called there
	 * fire none of them.
	 */
	private void setupListeners()
	{
		updateInputType();
	    setIsDBLabelChanged(new TextBoxLabelListener(this));
		setNullValueChanged(new TextBoxNullValueListener(this));
	    setCheckTypeChanged(new TextBoxCheckTypeListener(this));
	    editText.addTextChangedListener(new GLTextBoxWatcher(this));
		setGotFocus(new TextBoxClickListener2(this));
		deleteButton.setOnClickListener(new TextBoxFocusClickListener(this));
	}

	// rethrows any throwable without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
	{
		throw (T) thrown;
	}

}
