/*
 * Date field built on GLTextControlBase: the Date is kept in date and mirrored in value, and the
 * text box only shows its formatted text. On a change, setValue updates the date and the shown
 * text, writes the date to the bound table while it is in Edit or Insert state, and then
 * validates. bindListeners connects the text box, the focus handler, the picker button and the
 * clear button to their listener classes. showDatePicker opens a DatePickerDialogEx at the current
 * date or at today, unless the box is disabled or read-only or kiosk mode or the license lock is
 * set.
 */
package net.cyneno.global2mobile.Controls;

import android.content.Context;
import android.util.AttributeSet;

import java.util.Calendar;
import java.util.Date;

import app.ui.PrintConfig;
import app.ui.FormActivity3;
import app.ui.DataTable;
import app.ui.DateBoxClearClickListener;
import app.ui.DateBoxClickListener;
import app.ui.DateBoxTextClickListener;
import app.ui.DateBoxDateSetListener;
import app.ui.DateBoxPickerClickListener;
import app.ui.DatePickerDialogEx;
import app.ui.DateSetCallback;
import app.ui.SettingsLoader;

/**
 * Date field. date holds the value; editText only shows SettingsLoader's formatted text of it.
 */
public class GLDateBox extends GLTextControlBase {
  
  public Date date;
  /** The same date, under the name the date range forms read. */
  public Date value;
  public long lastClick = 0;
  public boolean datePickerMode = false;
  private GLButton.GLClickListener changeListener;

  public GLDateBox( Context context, AttributeSet attrs ) {
    super( context, attrs );
    // Runs after super, which must already have created editText, getButton and deleteButton.
    bindListeners();

    // Only this constructor looks up the table; a box built from a Context alone stays unbound
    // until a table is set.
    if( !isInEditMode() ) { 
      // find our table
      refreshBackground();
    }
  }
  
  public GLDateBox( Context context ) {
    super( context );
    bindListeners();
  }
  
  public static GLButton.GLClickListener getChangeListener(GLDateBox box) {
    return box.changeListener;
  }

  
  public void setGLChange( GLButton.GLClickListener listener ) {
    changeListener = listener;
  };
  
  public final void refreshBackground() {
    // Returns early when either name is null, and keeps the current table when no match is found.
    if( tableName == null || columnName == null ) { return; }
    
    // The context must be a FormActivity3, or this cast throws ClassCastException.
    FormActivity3 owner = (FormActivity3)getContext();
    
    // find a matching table
    DataTable newTable = owner.findDataTable( tableName );
    
    if( newTable != null ) { 
      setTable( newTable );
    }
  }

  @Override
  public final void saveToTable() {
    if( table != null && columnName != null && !columnName.isEmpty() ) {
      // set table value
      if( table.state.equals( DataTable.DatasetState.Edit ) ||
          table.state.equals( DataTable.DatasetState.Insert ) ) {
        // date may be null, so clearing the field writes null to the column.
        table.setValue( table.navigator.getCurrentRow(), columnName, date, false );
      }
    }
  }

  @Override
  public final boolean validate() {
    return validateInput( false, false );
  }

  public final boolean validateInput( boolean isFocusChange, boolean ignoreEnabledAndReadonly ) {
    boolean result = true;
    
    if( !ignoreEnabledAndReadonly ) {
      // if editbox is disabled or read-only, than always validates as OK
      if( !enabled || readOnly ) {
        // A disabled or read-only box always passes, and validateFocus gets false whatever
        // isFocusChange was.
        setCheckPass( true );
        return validateFocus( false );
      }
    }

    // Checks
    if( checkEmpty && date == null ) {
      result = false;
    }
    else if( date != null && checkType.equals( PrintConfig.FieldValidation.DateCurrentAndAbove ) ) {
      Calendar selected = Calendar.getInstance();
      Calendar today = Calendar.getInstance();
      selected.setTime( date );

      // Fails only for an earlier calendar day. An earlier time today is before now in
      // milliseconds but has the same year and day of year, so it passes; a day in a past year
      // fails on the year check.
      if(  selected.getTime().getTime() < today.getTime().getTime() ) {
        if( selected.get( Calendar.YEAR ) < today.get( Calendar.YEAR ) ) {
          result = false;
        }
        else if( selected.get( Calendar.YEAR ) == today.get( Calendar.YEAR ) ) {
          if( selected.get( Calendar.DAY_OF_YEAR ) < today.get( Calendar.DAY_OF_YEAR ) ) {
            result = false;
          }
        }
      }
    }

    setCheckPass( result );
    // setCheckPass records the result first; the return value comes from validateFocus.
    return validateFocus( isFocusChange );
  }

  @Override
  public void setOriginalValue() {
    // The baseline is the shown text, not the Date, so isChanged compares formatted strings.
    originalValue = editText.getText().toString();
  }

  @Override
  public final boolean isChanged() {
    // Until setOriginalValue has set a baseline, the box never reports a change.
    if( originalValue == null ) {
      return false;
    }
    return !originalValue.equals( editText.getText().toString() );
  }
  
  public void setValue( Object value ) {
    Date convertedValue = null;
    boolean result = false;
    
    // convert input value
    if( value instanceof Date ) {
      convertedValue = (Date)value;
    }
    
    // replace old value
    if( convertedValue == null ) {
      if( date != null ) {
        date = null;
        editText.setText( null );
        result = true;
      }
    }
    else if( ( date == null && convertedValue != null ) ||
             ( date != null && !date.equals( convertedValue ) ) ) {

      date = convertedValue;
      editText.setText( SettingsLoader.formatDate( (Object)date ) );
      result = true;
    }
    // value is set to date on every call, whether or not anything changed.
    this.value = date;

    // The save runs before validation, so the table gets the new date even when it fails
    // validation.
    if( result ) { 
      saveToTable();
      validateInput( false, false );
    }
  }

  private void bindListeners() {
    editText.setOnClickListener( new DateBoxTextClickListener( this ) );

    setGotFocus( new DateBoxClickListener( this ) );
    getButton.setOnClickListener( new DateBoxPickerClickListener( this ) );
    deleteButton.setOnClickListener( new DateBoxClearClickListener( this ) );
  }

  public static void showDatePicker( GLDateBox instance ) {
    // Returns silently when the box is disabled or read-only, or when kiosk mode or the license
    // lock is set.
    if( !instance.enabled || instance.readOnly ) { return; }

    if( PrintConfig.isKioskMode || PrintConfig.isLicenseLocked ) { return; }

    Calendar cal = Calendar.getInstance(); // creates calendar
    // Opens at today when no date is set; the month is passed as Calendar gives it, which is
    // zero-based.
    if( instance.date != null ) { cal.setTime( instance.date ); }

     // A positive dialogTheme selects the themed dialog with DateBoxDateSetListener. On API 21 and
     // above the values 7 and 6 are replaced by the platform Material light and dark alert dialog
     // themes, and any other value is passed unchanged as the theme.
     if( PrintConfig.dialogTheme > 0 ) {
      int theme = PrintConfig.dialogTheme;
      if( android.os.Build.VERSION.SDK_INT >= 21 ) { // Material dialog themes on API 21+
        if( theme == 7 ) { theme = android.R.style.Theme_Material_Light_Dialog_Alert; }
        else if( theme == 6 ) { theme = android.R.style.Theme_Material_Dialog_Alert; }
      }
      
      DatePickerDialogEx ddp = new DatePickerDialogEx( instance.getContext(),
            theme,
            new DateBoxDateSetListener( instance, instance ), // DateSetListener
            cal.get( Calendar.YEAR ), // Year
            cal.get( Calendar.MONTH ), // Month
            cal.get( Calendar.DAY_OF_MONTH ) ); // Day

      ddp.show();
    }
    else {
      // DatePickerDialog with default theme
      DatePickerDialogEx ddp = new DatePickerDialogEx( instance.getContext() ,
          new DateSetCallback( instance, instance ),
          cal.get( Calendar.YEAR ), // Year
          cal.get( Calendar.MONTH ), // Month
          cal.get( Calendar.DAY_OF_MONTH ) ); // Day

      ddp.show();
    }
  }

}
