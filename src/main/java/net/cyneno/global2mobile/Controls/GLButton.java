/*
 * Composite button: a LinearLayout container that holds one GLButtonFace child, a bold Button that
 * fills it. The container keeps the caption, enabled and dbLabel flags and passes them to the face
 * through the setters once the face exists. init builds the face, sets the click listener on the
 * face and sets the focus listener on the container. The temporary setters save the current flag
 * on the first true call and restore it on a later false call. When the face's parent is a
 * top-level GLMenu.GLMenuButton, the face draws an icon square at each end, chosen by the parent's
 * isOpen.
 */
package net.cyneno.global2mobile.Controls;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import net.cyneno.global2mobile.R;

import app.ui.PrintConfig;
import app.ui.ButtonClickListener;
import app.ui.ButtonFocusChangeListener;
import app.ui.StyleableIds;

public class GLButton extends LinearLayout {

  /**
   * Stored as given and may be null; setCaption shows null as empty text.
   */
  public String caption;
  public boolean enabled;
  public boolean dbLabel;
  /**
   * Read only through the static isSkipClickEvent; no code in this class acts on it.
   */
  private boolean skipClickEvent;
  public boolean locked;

  /**
   * The saved values start true, but they are read only after a temporary true call has
   * overwritten them.
   */
  private boolean savedDbLabel;
  private boolean dbLabelTemporaryActive;

  private boolean savedEnabled;
  private boolean disabledTemporaryActive;

  public GLClickListener clickListener;
  public GLMenuClickListener menuClickListener;

  /**
   * Created in init by both constructors; it is null before that, which is why the setters check
   * it.
   */
  public GLButtonFace button;

  public GLButton( Context context ) {
    super( context );

    enabled = true;
    dbLabel = false;
    skipClickEvent = false;
    locked = false;

    savedDbLabel = true;
    dbLabelTemporaryActive = false;

    savedEnabled = true;
    disabledTemporaryActive = false;

    // init must run last so that it builds the face from the flags set above.
    init( context );
  }

  public void setGLClick( GLClickListener l ) {
    clickListener = l;
  }

  public void setGLMenuClick( GLMenuClickListener l ) {
    menuClickListener = l;
  }

  public void setCaption( String text ) {
    caption = text;
    if( caption != null ) {
      button.setText( caption );
    }
    else {
      button.setText( "" );
    }
  }

  public GLButton( Context context, AttributeSet attrs ) {
    super( context, attrs );

    this.enabled = true;
    this.dbLabel = false;
    skipClickEvent = false;
    locked = false;

    savedDbLabel = true;
    dbLabelTemporaryActive = false;

    savedEnabled = true;
    disabledTemporaryActive = false;

    // In the layout editor no attributes are read, so the defaults above stay in place.
    if( !isInEditMode() ) {
      // load attributes
      TypedArray a = context.obtainStyledAttributes( attrs, StyleableIds.GLButton );
      // Attribute indices as read here: 0 enabled, 1 dbLabel, 2 caption, 3 skip-click flag, 4
      // locked.
      caption = a.getString( 2 );
      locked = a.getBoolean( 4, false );
      // These setters run before init, while button is still null, so here they only store the
      // flags. init then reads caption, enabled and dbLabel when it builds the face.
      setIsEnabled( a.getBoolean( 0, true ) );
      setIsDBLabel( a.getBoolean( 1, false ) );
      setSkipClickEventIfNextFormOrDialog( a.getBoolean( 3, false ) );
      a.recycle();
    }

    // init internal state
    init( context );
  }

  public void setIsEnabled( boolean value ) {
    enabled = value;
    if( button != null ) { button.setEnabled( value ); }
  }

  public void setIsDBLabel( boolean value ) {
    dbLabel = value;
    // A db label face is made non-clickable, so it shows its text but takes no clicks; its enabled
    // state is not changed.
    if( button != null ) { button.setClickable( !dbLabel ); }
  }

  public static boolean isSkipClickEvent( GLButton button2 ) {
    return button2.skipClickEvent;
  }

  public void setSkipClickEventIfNextFormOrDialog( boolean value ) {
    skipClickEvent = value;
  }

  /**
   * Repeated true calls keep the value saved by the first one. A false call restores savedDbLabel
   * only while a temporary state is active.
   */
  public void setIsDBLabelTemporary( boolean value ) {
    if( value ) {
      if( !dbLabelTemporaryActive ) {
        dbLabelTemporaryActive = true;
        // Example: with dbLabel false, a true call saves false and sets true; a second true call
        // changes nothing; a false call restores false and clears the flag.
        savedDbLabel = dbLabel;
        setIsDBLabel( true );
      }
    }
    else if( dbLabelTemporaryActive ) {
      setIsDBLabel( savedDbLabel );
      dbLabelTemporaryActive = false;
    }
  }

  /**
   * Same save-and-restore pattern as setIsDBLabelTemporary, applied to enabled. A false call
   * restores savedEnabled only while a temporary state is active.
   */
  public final void setDisabledTemporary( boolean value ) {
    if( value ) {
      if( !disabledTemporaryActive ) {
        disabledTemporaryActive = true;
        // Example: with enabled true, a true call saves true and disables; a second true call
        // changes nothing; a false call re-enables and clears the flag.
        savedEnabled = enabled;
        setIsEnabled( false );
      }
    }
    else if( disabledTemporaryActive ) {
      setIsEnabled( savedEnabled );
      disabledTemporaryActive = false;
    }
  }

  private void init( Context context ) {
    // The container itself takes focus, in touch mode too, so the focus listener set at the end of
    // init can fire.
    setFocusable( true );
    setFocusableInTouchMode( true );

    // button
    button = new GLButtonFace( context );
    // caption can be null here when no attribute supplied one; TextView shows null text as empty.
    button.setText( caption );
    button.setBackgroundResource( R.drawable.ui_button );

    button.setClickable( !dbLabel );
    button.setEnabled( enabled );

    addView( button );
    // The click listener is set on the face, which fills the container, and it is given this
    // container.
    button.setOnClickListener( new ButtonClickListener( this, this ) );

    this.setOnFocusChangeListener( new ButtonFocusChangeListener( this ) );
  }

  /**
   * Interface definition for a listener to be invoked when a GLButton is clicked.
   */
  public interface GLClickListener {
    public void onClick();
  }

  /**
   * Interface definition for a listener to be invoked when a GLMenuButton is clicked.
   */
  public interface GLMenuClickListener {
    public void onMenuClick( View button );
  }

  final class GLButtonFace extends Button {

    private GLButton owner;
    /**
     * Converted as SP units below, so the padding follows the user's font scale; at a scaled
     * density of 2.0 it is 8 px.
     */
    private int paddingDp = 4; // 4 sp

    private GLButtonFace( Context context ) {
      super( context );
      owner = GLButton.this;

      setLayoutParams( new LinearLayout.LayoutParams( LayoutParams.MATCH_PARENT,
                                                      LayoutParams.MATCH_PARENT ) );

      setTextSize( PrintConfig.buttonTextSize );

      // padding
      int paddingPx = (int)TypedValue.applyDimension(
          TypedValue.COMPLEX_UNIT_SP,
          paddingDp,
          getResources().getDisplayMetrics() );
      setPadding( paddingPx, paddingPx, paddingPx, paddingPx );

      setTypeface( null, Typeface.BOLD ); // Bold

      // Height
      int heightPx = (int)TypedValue.applyDimension(
          TypedValue.COMPLEX_UNIT_SP,
          PrintConfig.buttonMinHeight,
          getResources().getDisplayMetrics() );

      // setMinHeight sets TextView's minimum and setMinimumHeight sets View's minimum; both get
      // the same pixel value, so neither limit is lower.
      setMinHeight( heightPx );
      setMinimumHeight( heightPx );
    }

    @Override
    protected final void  onDraw( Canvas canvas ) {
      super.onDraw( canvas );

      // Open or close front icon, only for top level buttons
      if( getParent() instanceof GLMenu.GLMenuButton
          && ((GLMenu.GLMenuButton)getParent()).isTopLevel ) {

        GLMenu.GLMenuButton parent = (GLMenu.GLMenuButton)getParent();

        // Each icon is a square sized from the height. For a height of 80, leftMargin is 10, each
        // icon is 60 wide, and the right icon starts 70 px left of getRight().
        int leftMargin = getHeight() / 8;
        int realImageWidth = getHeight() - ( leftMargin * 2 );
        int rightOrigin = getRight() - (realImageWidth + leftMargin);
        Paint paint;

        // Open state: two different arrow bitmaps, one at each end, at full opacity.
        if( parent.isOpen ) {
          Bitmap imgLeft = BitmapFactory.decodeResource( getContext().getResources(), R.drawable.menu_right_arrow_button );
          Bitmap imgRight = BitmapFactory.decodeResource( getContext().getResources(), R.drawable.menu_left_arrow_button );

          paint = new Paint();

          canvas.drawBitmap( imgLeft, null, new Rect( leftMargin, leftMargin, leftMargin + realImageWidth, leftMargin + realImageWidth ), paint );
          canvas.drawBitmap( imgRight, null, new Rect( rightOrigin, leftMargin, rightOrigin + realImageWidth, leftMargin + realImageWidth ), paint );

          // The bitmaps are decoded on every draw and recycled right after drawing.
          imgLeft.recycle();
          imgRight.recycle();
        }
        else {
          Bitmap imgNeutral = BitmapFactory.decodeResource( getContext().getResources(), R.drawable.menu_arrow_button_70 );

          paint = new Paint();
          // Closed state: the same bitmap at both ends, drawn at alpha 125 of 255, about half
          // opacity.
          paint.setAlpha( 125 );
          canvas.drawBitmap( imgNeutral, null, new Rect( leftMargin, leftMargin, leftMargin + realImageWidth, leftMargin + realImageWidth ), paint);
          canvas.drawBitmap( imgNeutral, null, new Rect( rightOrigin, leftMargin, rightOrigin + realImageWidth, leftMargin + realImageWidth ), paint );
          imgNeutral.recycle();
        }
      }
    }

  } // class GLButtonFace
}
