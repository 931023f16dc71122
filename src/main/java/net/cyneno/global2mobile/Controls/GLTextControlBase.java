/*
 * Base layout for the app's text controls: a black frame around a white horizontal container
 * holding an EditText and two hidden image buttons. It keeps the binding to one table column, the
 * enabled, read-only and validation flags, and a default placeholder shown in grey italics while
 * the field is empty and unfocused. Subclasses supply validation, saving and change tracking. The
 * setters here re-run validate and refreshBackground, which colours the box white, in the error
 * colour or in the read-only colour. initViews must run before any attribute is applied, because
 * the setters touch the views.
 */
package net.cyneno.global2mobile.Controls;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import java.util.ArrayList;

import app.ui.DataTable;
import app.ui.PrintConfig;
import app.ui.QuoteReplaceWatcher;
import app.ui.SettingsLoader;
import app.ui.StyleableIds;
import app.ui.TextEditorActionListener;
import app.ui.TextFocusListener;

@SuppressLint("ViewConstructor")
public abstract class GLTextControlBase extends LinearLayout
{
	public interface Validator { boolean check(GLTextControlBase sender); }
	public interface ChangeListener { void onChanged(GLTextControlBase sender); }
	public interface ValueChangeListener { void onValueChanged(String oldValue); }

	private boolean loaded = false;
	public static boolean isLoaded(GLTextControlBase tb) { return tb.loaded; }
	public static void setLoaded(GLTextControlBase tb, boolean value) { tb.loaded = value; }

	public EditText editText;
	public ImageButton getButton;
	public ImageButton deleteButton;
	public LinearLayout container;

	/**
	 * Replaced through setTable, which also unbinds the control from the previous table.
	 */
	public DataTable table;
	public long rowId=0;
	public String columnName;
	public String tableName;
	public GLButton.GLMenuClickListener focusListener;

	/**
	 * Placeholder text: put into the editor while it is unfocused and empty, and greyed out by
	 * updateTextStyle.
	 */
	public String defaultValue;
	public ValueChangeListener nullValueListener;

	public ArrayList<Validator> validators;
	public ArrayList<ChangeListener> changeListeners;
	private GLButton.GLClickListener labelChangedListener;
	private GLButton.GLClickListener checkTypeListener;

	public boolean enabled=true;
	public boolean changed = false;
	public boolean focusable=true;
	public boolean readOnly = false;
	/**
	 * Together with savedDbLabel, remembers the read-only state that setIsDBLabelTemporary will
	 * restore.
	 */
	private boolean tempLabel = false;
	private boolean savedDbLabel = true;
	private boolean selectNextOnEnter;

	public String originalValue=null;
	/**
	 * Result of the last check; drives the error colour in refreshBackground and the early return
	 * in validateFocus.
	 */
	private boolean checkPass=true;
	public boolean checkEmpty=false;
	/**
	 * Package-private so the GLTextBox subclass can read it directly.
	 */
	PrintConfig.FieldValidation checkType=PrintConfig.FieldValidation.None;

	/**
	 * Kept so focus changes can adjust the margins on the same params objects.
	 */
	private LinearLayout.LayoutParams editParams;
	private LinearLayout.LayoutParams containerParams;

	public static void setFocusStyle(GLTextControlBase tb, boolean focused)
	{
		tb.updateFocusStyle(focused);
	}
	/**
	 * Focused: red background with 2-pixel container margins and no editor margins, so a thicker
	 * red frame shows, and the placeholder is cleared so typing starts empty. Unfocused: black
	 * background with 1-pixel margins on both, and the placeholder comes back if the field is
	 * empty.
	 */
	@SuppressLint({"InlinedApi", "ClickableViewAccessibility"})
	private void updateFocusStyle(boolean focused)
	{
		if(focused)
		{
			this.setBackgroundColor(0xFFFF0000);
			containerParams.setMargins(2, 2, 2, 2);
			container.setLayoutParams(containerParams);
			editParams.setMargins(0,0,0,0);
			editText.setLayoutParams(editParams);
			if(defaultValue!=null && editText.getText()!=null && editText.getText().toString().equals(defaultValue))
			{
				editText.setText(null);
				updateTextStyle();
			}
		}
		else
		{
			this.setBackgroundColor(0xFF000000);
			containerParams.setMargins(1, 1, 1, 1);
			container.setLayoutParams(containerParams);
			editParams.setMargins(1,1,1,1);
			editText.setLayoutParams(editParams);
			if(defaultValue!=null && (editText.getText()==null || editText.getText().toString().isEmpty()))
			{
				editText.setText(defaultValue);
				updateTextStyle();
			}
		}
	}
	public GLTextControlBase(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		// Views are built before any attribute setter, since setIsEnabled and validate use
		// editText and the buttons.
		initViews(context);
		if(!isInEditMode())
		{
			TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.GLTextControlBase);

			// Attribute indices: 3 check-empty, 7 validation ordinal, 0 enabled, 1 read-only. An
			// ordinal outside FieldValidation.values() throws ArrayIndexOutOfBoundsException.
			setCheck(a.getBoolean(3, false), PrintConfig.FieldValidation.values()[a.getInteger(7, 0)]);
			setIsEnabled(a.getBoolean(0, true));
			setIsDBLabel(a.getBoolean(1, false));

			tableName=a.getString(5);
			columnName=a.getString(2);

			// The old placeholder is handed to the null-value listener, if one is already set,
			// after the new one is read.
			String val=defaultValue;
			defaultValue=a.getString(4);
			if(nullValueListener!=null)
				nullValueListener.onValueChanged(val);

			setSelectNextControlOnEnter(a.getBoolean(6, false));

			// Only a control with neither a table name nor a column name shows the placeholder
			// right away.
			if(tableName==null && columnName==null && defaultValue!=null && editText.getText().toString().isEmpty())
			{
				editText.setText(defaultValue);
				updateTextStyle();
			}

			a.recycle();
		}
	}

	public GLTextControlBase(Context context)
	{
		super(context);
		initViews(context);
	}
	@SuppressLint("InlinedApi")
	private void initViews(Context context)
	{
		// The outer layout's black background shows through the container's 1-pixel margins as a
		// frame.
		this.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1));
		this.setOrientation(LinearLayout.VERTICAL);
		this.setBackgroundColor(0xFF000000);

        container=new LinearLayout(context);
        container.setOrientation(LinearLayout.HORIZONTAL);
		container.setBackgroundColor(0xFFFFFFFF);
        containerParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1);
        containerParams.setMargins(1, 1, 1, 1);
        container.setLayoutParams(containerParams);
        container.setGravity(Gravity.CENTER);

        editText=new EditText(context);
        // The base editor accepts no typing until a subclass sets an input type.
        editText.setInputType(InputType.TYPE_NULL);
        editText.setKeyListener(null);
        editText.setImeOptions(0x00000006/*EditorInfo.IME_ACTION_DONE*/);
        // 8sp of left padding and the configured vertical padding above and below, converted to
        // pixels for this display; no right padding.
        int dimensionPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 8.0F, getResources().getDisplayMetrics());
        int dimension2 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, PrintConfig.verticalPadding, getResources().getDisplayMetrics());
        editText.setPadding(dimensionPx,dimension2,0,dimension2);
		editText.setTextSize(PrintConfig.textSize);
		editText.setGravity(Gravity.CENTER_VERTICAL);
        editParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1);
        editParams.setMargins(1,1,1,1);
        editText.setLayoutParams(editParams);
        editText.setInputType(0);

        getButton=new ImageButton(context);
		// Platform drawables looked up by name; both buttons start hidden.
		int dgetid = getResources().getIdentifier("android:drawable/ic_input_get", null, null);
		getButton.setImageResource(dgetid);
		getButton.setVisibility(View.GONE);
		deleteButton=new ImageButton(context);
		int ddeleteid = getResources().getIdentifier("android:drawable/ic_input_delete", null, null);
		deleteButton.setImageResource(ddeleteid);
		deleteButton.setVisibility(View.GONE);

        container.addView(editText);
        container.addView(getButton);
        container.addView(deleteButton);
		addView(container);


		editText.setOnFocusChangeListener(new TextFocusListener(this));
		editText.setOnEditorActionListener(new TextEditorActionListener(this));
		editText.addTextChangedListener(new QuoteReplaceWatcher(this));
	}


	public void setGotFocus(GLButton.GLMenuClickListener listener)
	{
		focusListener = listener;
	}



	public abstract void setOriginalValue();

	public abstract void saveToTable();

	public abstract boolean validate();

	/**
	 * Stops at the first failing validator and returns false; returns true when the list is null
	 * or empty.
	 */
	public final boolean runValidators()
	{
		boolean result=true;
		if(validators!=null)
		{
			for(Validator validator : validators)
			{
				result=validator.check(this);
				if(!result)
					break;
			}
		}
		return result;
	}



	public abstract boolean isChanged();

	/**
	 * Calls each listener in list order; does nothing when the list is null.
	 */
	public final void notifyChanged()
	{
		if(changeListeners!=null)
		{
			for(ChangeListener listener : changeListeners)
			{
				listener.onChanged(this);
			}
		}
	}


	/**
	 * Disabling forces the unfocused style, which may restore the placeholder, and hides both
	 * buttons before recolouring and re-validating.
	 */
	public void setIsEnabled(boolean enabled)
	{
		this.enabled=enabled;
		if(!this.enabled)
		{
			updateFocusStyle(false);
            getButton.setVisibility(View.GONE);
			deleteButton.setVisibility(View.GONE);
		}
		refreshBackground();
		editText.setEnabled(this.enabled);
		validate();
	}

	/**
	 * The editor stops taking focus by key or touch, takes the read-only colour, and the label
	 * listener is told.
	 */
	public void setIsDBLabel(boolean value)
	{
		readOnly=value;
		editText.setFocusable(!readOnly);
		editText.setFocusableInTouchMode(!readOnly);
		refreshBackground();
		if(labelChangedListener != null)
			labelChangedListener.onClick();
	}

	/**
	 * Repeated calls do not nest. Only the first true saves the read-only flag, and only the next
	 * false restores it. For example, with read-only false: true saves false, a second true is
	 * ignored, then false restores false.
	 */
	public void setIsDBLabelTemporary(boolean value)
	{
		if(value)
		{
			if(!tempLabel)
			{
				tempLabel = true;
				savedDbLabel = readOnly;
				setIsDBLabel(true);
			}
		}
		else
		{
			if(tempLabel)
			{
				setIsDBLabel(savedDbLabel);
				tempLabel = false;
			}
		}
	}

	public void setIsDBLabelChanged(GLButton.GLClickListener listener)
	{
		labelChangedListener = listener;
	}

	/**
	 * Disabled or read-only takes the read-only colour, then a failed check takes the error
	 * colour, and otherwise the box is white; editor and container always get the same colour.
	 */
	private void refreshBackground()
	{
		if(!enabled || readOnly)
		{
			// the buttons are hidden only for an enabled read-only control
			if(enabled)
			{
				getButton.setVisibility(View.GONE);
				deleteButton.setVisibility(View.GONE);
			}
			this.container.setBackgroundColor(PrintConfig.readOnlyColor);
			this.editText.setBackgroundColor(PrintConfig.readOnlyColor);
		}
		else
		{
			if(checkPass)
			{
				editText.setBackgroundColor(0xFFFFFFFF);
				this.container.setBackgroundColor(0xFFFFFFFF);
			}
			else
			{
				editText.setBackgroundColor(PrintConfig.errorColor);
				this.container.setBackgroundColor(PrintConfig.errorColor);
			}
		}
	}
	/**
	 * Disabled and read-only controls always pass. A failed check returns false and, when setFocus
	 * is true, focuses this control, opening the keyboard only for number and text boxes.
	 */
	public final boolean validateFocus(boolean setFocus)
	{
		if(!enabled || readOnly)
			return true;
		else
		{
			if(checkPass)
				return true;
			else
			{
				if(setFocus)
				{
					this.requestFocus();
					if(this instanceof GLNumberBox || this instanceof GLTextBox)
						SettingsLoader.showKeyboard(editText);
				}
				return false;
			}
		}
	}

	/**
	 * Recolours at once, so the colour follows the latest check.
	 */
	public void setCheckPass(boolean value)
	{
		checkPass=value;
		refreshBackground();
	}

	public void setCheckEmpty(boolean value)
	{
		checkEmpty=value;
		validate();
	}

	public void setCheckType(PrintConfig.FieldValidation value)
	{
		checkType=value;
		if(checkTypeListener != null)
			checkTypeListener.onClick();
		validate();
	}
	/**
	 * Sets both flags, then notifies the listener and validates once, instead of twice through the
	 * two single setters.
	 */
	public void setCheck(boolean isEmpty, PrintConfig.FieldValidation isType)
	{
		checkEmpty=isEmpty;
		checkType=isType;
		if(checkTypeListener != null)
			checkTypeListener.onClick();
		validate();
	}
	public void setCheckTypeChanged(GLButton.GLClickListener listener)
	{
		checkTypeListener = listener;
	}
	public static boolean isSelectNextOnEnter(GLTextControlBase tb)
	{
		return tb.selectNextOnEnter;
	}
	public void setSelectNextControlOnEnter(boolean value)
	{
		selectNextOnEnter=value;
		// Switches the keyboard action between Next and Done.
		if(selectNextOnEnter)
			editText.setImeOptions(EditorInfo.IME_ACTION_NEXT);
		else
			editText.setImeOptions(EditorInfo.IME_ACTION_DONE);
	}


	public void setNullValueChanged(ValueChangeListener value)
	{
		this.nullValueListener=value;
	}
	/**
	 * Grey italic when the editor text equals the placeholder, black upright otherwise; with no
	 * placeholder, equals(null) is false, so the text stays black.
	 */
	public final void updateTextStyle()
	{
		if(editText.getText()!=null && editText.getText().toString().equals(defaultValue))
		{
			editText.setTextColor(Color.GRAY);
			editText.setTypeface(null, Typeface.ITALIC);
		}
		else
		{
			editText.setTextColor(Color.BLACK);
			editText.setTypeface(null, Typeface.NORMAL);
		}
	}

	/**
	 * Does nothing when value equals the current table or both are null. Otherwise unbinds from
	 * the old table, then binds this control to its column in the new one and has that column's
	 * bindings notified; passing null only unbinds.
	 */
	public void setTable(DataTable value )
	{
		if ((table == null && value != null) || (table != null && !table.equals(value)))
		{
			if (table != null)
			{
				table.unbindControl(this);
				table = null;
			}
			if (value != null)
			{
				table = value;
				table.bindControls(this, new String[]{this.columnName});
				table.notifyBindings(this.columnName);
			}
		}
	}

}
