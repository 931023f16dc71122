/*
 * Checkbox whose checked state follows one Boolean column of a DataTable. The XML constructor runs
 * init first, then applies the attributes, then calls loadTable, which finds the table by
 * lookupName through the FormActivity3 context and binds this control to fieldName. setValue goes
 * through setCheckedValue, and on a change saveValue writes the Boolean to the current row, but
 * only while the table is in Edit or Insert state. The temporary db label setter saves and
 * restores dbLabel as GLButton does.
 */
package net.cyneno.global2mobile.Controls;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.CheckBox;

import java.util.ArrayList;

import app.ui.PrintConfig;
import app.ui.FormActivity3;
import app.ui.CheckBoxClickListener;
import app.ui.DataTable;
import app.ui.StyleableIds;

/**
 * Checkbox bound to the column fieldName of the DataTable that lookupName resolves to.
 */
public class GLCheckBox extends CheckBox {

  private String caption;
  public boolean enabled;
  public boolean dbLabel;
  public String fieldName;
  public String lookupName;

  private boolean dbLabelTemporaryActive;
  private boolean savedDbLabel;

  /**
   * notifyChangeListeners calls the listeners in the order they were added.
   */
  public ArrayList< GLCheckBoxListener > changeListeners = new ArrayList< GLCheckBoxListener >();
  /** The stock entry screen's name of changeListeners: the same list. */
  public ArrayList< GLCheckBoxListener > listeners = changeListeners;
  private DataTable table;

  public boolean extraFlag;
  public boolean extraOption;

  private FormActivity3 formParent;

  public GLCheckBox( Context context ) {
    super( context );

    enabled = true;
    dbLabel = false;

    extraFlag = false;
    extraOption = true;

    dbLabelTemporaryActive = false;
    savedDbLabel = true;
    formParent = null;

    init();
  }

  public GLCheckBox( Context context, AttributeSet attrs ) {
    super( context, attrs );

    enabled = true;
    dbLabel = false;

    extraFlag = false;
    extraOption = true;

    dbLabelTemporaryActive = false;
    savedDbLabel = true;
    formParent = null;

    // init runs before the attributes are read, so its unchecked state and empty caption are
    // defaults that the attributes then replace.
    init();

    // load attributes
    TypedArray a = context.obtainStyledAttributes( attrs, StyleableIds.GLCheckBox );
    setCaption( a.getString( 3 ) );
    // table is still null here, so setValue only changes the checkbox and writes nothing.
    setValue( a.getBoolean( 5, false ) );
    setIsEnabled( a.getBoolean( 0, true ) );
    setIsDBLabel( a.getBoolean( 1, false ) );
    // fieldName and lookupName must be set before loadTable, which returns early if either is
    // null.
    fieldName = a.getString( 2 );
    lookupName = a.getString( 4 );
    a.recycle();

    // The table lookup needs a FormActivity3 context, which the layout editor does not give.
    if( !isInEditMode() ) {
      // find our table
      loadTable();
    }
  }

  /**
   * <code>GLCheckBoxListener</code> called whenever state of this view changes.
   */
  public interface GLCheckBoxListener {
    public void onChanged( GLCheckBox sender );
  }

  public final void notifyChangeListeners() {
    if( changeListeners != null ) {
      for( GLCheckBoxListener listener : changeListeners ) {
        listener.onChanged( this );
      }
    }
  }

  public void setTable( DataTable newtable ) {
    // Acts only when the table changes. Setting the same table again does nothing, and passing
    // null unbinds the old table and leaves the control unbound.
    if( ( table == null && newtable != null ) ||
        ( table != null && !table.equals( newtable ) ) ) {

      if( table != null ) { table.unbindControl( this ); table = null; }

      if( newtable != null ) {
        table = newtable;
        table.bindControls( this, new String[] { fieldName } );
        // Called after binding, so this control is among the controls bound to fieldName when the
        // notification runs.
        table.notifyBindings( fieldName );
      }
    }
  }

  public final void loadTable() {
    if( lookupName == null || fieldName == null ) { return; }

    // The context must be a FormActivity3, or this cast throws ClassCastException.
    FormActivity3 owner = (FormActivity3)getContext();

    // find a matching table
    DataTable newTable = owner.findDataTable( lookupName );

    // When no table matches, the current table stays in place.
    if( newTable != null ) {
      setTable( newTable );
    }
  }

  public final void saveValue() {
    if( table != null && fieldName != null && !fieldName.isEmpty() ) {
      // set table value
      if( table.state.equals( DataTable.DatasetState.Edit ) ||
          table.state.equals( DataTable.DatasetState.Insert ) ) {
        // Outside Edit or Insert state the write is skipped, so the row keeps its old value while
        // the box shows the new one.
        table.setValue( table.navigator.getCurrentRow(), fieldName, Boolean.valueOf( isChecked() ), false );
      }
    }
  }

  public void setValue( Object value ) {
    if( setCheckedValue( value ) ) { saveValue(); }
  }

  public final boolean setCheckedValue( Object value ) {
    // Returns false when the value equals the current state, so setValue writes nothing; for
    // example, Boolean.TRUE on a checked box returns false. null always unchecks and returns true,
    // even on a box that is already unchecked.
    if ( value != null && value.equals( isChecked() ) ) {
      return false;
    }

    // A non-null value must be a Boolean, or the cast below throws ClassCastException.
    if( value != null ) {
      setChecked( (Boolean)value );
    }
    else { setChecked( false ); }
    return true;
  }

  public void setCaption( String text ) {
    caption = text;
    setText( text );
  }

  public static boolean isEnabled( GLCheckBox box ) {
    return box.enabled;
  }

  public void setIsEnabled( boolean value ) {
    // Only stores the flag read by isEnabled(GLCheckBox); the view's own enabled state is not
    // changed.
    enabled = value;
  }

  public static boolean isDBLabel( GLCheckBox box ) {
    return box.dbLabel;
  }

  public void setIsDBLabel( boolean value ) {
    dbLabel = value;
  }

  /**
   * The first true call saves dbLabel and sets it; a false call restores it only while a temporary
   * state is active.
   */
  public void setIsDBLabelTemporary( boolean value ) {
    if( value ) {
      if( !dbLabelTemporaryActive ) {
        dbLabelTemporaryActive = true;
        savedDbLabel = dbLabel;
        setIsDBLabel( true );
      }
    }
    else {
      if( dbLabelTemporaryActive ) {
        setIsDBLabel( savedDbLabel );
        dbLabelTemporaryActive = false;
      }
    }
  }

  public void setGLFormParent( FormActivity3 value ) {
    formParent = value;
  }

  private void init() {
    if ( !isInEditMode() ) {
      // Goes through setCheckedValue rather than setValue, so no table write is attempted.
      setCheckedValue( Boolean.valueOf( false ) );
      setCaption( "" );

      int paddingPx = (int)TypedValue.applyDimension(
          TypedValue.COMPLEX_UNIT_SP,
          PrintConfig.checkBoxPaddingDp,
          getResources().getDisplayMetrics() );

      // On API 17 and above the left padding is set to zero; below that the current left padding
      // is kept. The right padding is zero in both cases.
      if( android.os.Build.VERSION.SDK_INT >= 17 ) {
        setPadding( 0, paddingPx, 0, paddingPx );
      }
      else { setPadding( getPaddingLeft(), paddingPx, 0, paddingPx ); }

      setTextSize( PrintConfig.checkBoxTextSize );
    }
    // The click listener is set even in the layout editor, unlike the rest of init.
    setOnClickListener( new CheckBoxClickListener( this ) );
  }
}
