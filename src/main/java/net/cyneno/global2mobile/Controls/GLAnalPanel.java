/*
 * Builds a vertical panel of database-bound field controls and switches a label flag on all of
 * them. The constructor reads the enabled, label, name and type settings from XML attributes.
 * loadItems then runs a query around a caller's filter, wraps each row's DbFieldBinder in a
 * PanelItem and keeps it in items. setIsDBLabel and setIsDBLabelTemporary push the current flag to
 * every stored control through static methods looked up by reflection, and loadItems reapplies the
 * flag to new items, so the flag may be set before or after loading. The query text, column names
 * and error text are rebuilt at run time by decodeString.
 */
package net.cyneno.global2mobile.Controls;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Iterator;

import app.ui.DbFieldBinder;
import app.ui.PrintConfig;
import app.ui.ReflectionLoader;
import app.ui.StyleableIds;

public class GLAnalPanel extends LinearLayout {

    /**
     * Called only when temporary label mode is switched on, not when it is restored.
     */
    private GLButton.GLClickListener labelListener;
    private String name = null;
    private boolean enabled = true;
    private boolean temporary = false;
    private boolean dbLabel = true;
    /**
     * Persistent label flag that setIsDBLabel sets and loadItems reapplies; temporary mode
     * overrides it while active.
     */
    private boolean dbLabelOn = false;
    /**
     * Guards setIsDBLabelTemporary so repeated activations or deactivations do nothing after the
     * first.
     */
    private boolean temporaryActive = false;
    /**
     * Holds dbLabelOn as it was before temporary mode, so deactivation can restore it.
     */
    private boolean savedDbLabel = true;

    /**
     * Stays null until loadItems keeps at least one row, which is why every loop first checks for
     * null.
     */
    public ArrayList items = null;
    public String type;
    /**
     * Last filter passed to loadItems; it is only stored here.
     */
    private String filter = null;

    public GLAnalPanel(Context context) {
        super(context);
    }

    /**
     * Attribute indexes 0 to 3 are enabled, label flag, name and type; the label flag defaults to
     * false and enabled to true when absent.
     */
    public GLAnalPanel(Context context, AttributeSet attrs) throws Throwable {
        super(context, attrs);
        // In the layout editor the attributes are skipped, which leaves type null, and loadItems
        // would then throw.
        if (!isInEditMode()) {
            TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.GLAnalPanel);
            this.setIsEnabled(a.getBoolean(0, true));
            this.setIsDBLabel(a.getBoolean(1, false));
            this.name = a.getString(2);
            this.type = a.getString(3);
            a.recycle();
        }
        // Runs in edit mode too, so the panel always stacks its children vertically.
        this.setOrientation(LinearLayout.VERTICAL);
    }

    public void setIsEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Stores the flag first, so items loaded later still receive it through loadItems even if none
     * exist yet.
     */
    public void setIsDBLabel(boolean dbLabel) throws Throwable {
        this.dbLabelOn = dbLabel;
        if (items != null) {
            for (Iterator<PanelItem> i = items.iterator(); i.hasNext(); ) {
                View control = i.next().item.control;
                boolean value = dbLabelOn;
                try {
                    ReflectionLoader.forName("prn.\ufeab").getMethod("\u02ce", Object.class, boolean.class).invoke(null, control, value);
                } catch (Throwable e) {
                    // Method.invoke wraps exceptions from the called method, so rethrowing the
                    // cause surfaces the original error to the caller.
                    throw e.getCause();
                }
            }
        }
    }

    /**
     * Switching on forces the flag to true and saves the previous value; switching off restores
     * the saved value, and each direction acts only on a real state change.
     */
    public void setIsDBLabelTemporary(boolean active) throws Throwable {
        if (active) {
            if (!temporaryActive) {
                temporaryActive = true;
                // Must be saved before the next line overwrites dbLabelOn, or the later restore
                // would just keep true.
                savedDbLabel = this.dbLabelOn;
                this.dbLabelOn = true;
                if (items != null) {
                    for (Iterator<PanelItem> i = items.iterator(); i.hasNext(); ) {
                        View control = i.next().item.control;
                        boolean value = dbLabelOn;
                        try {
                            // This calls a different reflective method name than setIsDBLabel
                            // does, and both directions of this method use that same name.
                            ReflectionLoader.forName("prn.\ufeab").getMethod("\u02cb", Object.class, boolean.class).invoke(null, control, value);
                        } catch (Throwable e) {
                            throw e.getCause();
                        }
                    }
                }
                // Notified after every control has been updated, and only on activation.
                if (labelListener != null) {
                    labelListener.onClick();
                }
            }
        } else {
            if (temporaryActive) {
                this.dbLabelOn = savedDbLabel;
                if (items != null) {
                    for (Iterator<PanelItem> i = items.iterator(); i.hasNext(); ) {
                        View control = i.next().item.control;
                        boolean value = dbLabelOn;
                        try {
                            ReflectionLoader.forName("prn.\ufeab").getMethod("\u02cb", Object.class, boolean.class).invoke(null, control, value);
                        } catch (Throwable e) {
                            throw e.getCause();
                        }
                    }
                }
                // Cleared last, so the flag is restored and pushed to controls before the panel
                // leaves temporary mode.
                temporaryActive = false;
            }
        }
    }

    public void setIsDBLabelChanged(GLButton.GLClickListener listener) {
        this.labelListener = listener;
    }

    /**
     * Requires type to be set; each call appends rows to items without clearing earlier ones, so
     * loading twice keeps both sets.
     */
    public final void loadItems(String dbFilter) throws Throwable {
        if (this.type == null) {
            // The message length comes from seed, which decodeString takes as its count argument.
            byte base = (byte) (seed >>> 1);
            throw new RuntimeException(decodeString(base, (byte) (base - 2), (short) (base - 2 | 128)));
        } else {
            this.filter = dbFilter;
            // The filter text is placed between a fixed prefix and suffix to form the statement
            // run below.
            StringBuilder stringBuilder = new StringBuilder(decodeString((short) 90, (byte) -encodedTable[62], (short) 105)).append(this.filter);
            String sql = stringBuilder.append(decodeString((byte) encodedTable[13], (byte) encodedTable[2], (short) (encodedTable[2] | 0xad))).toString();
            Cursor cursor;
            try {
                // The reflective static call takes the statement and returns the Cursor that the
                // loop reads.
                cursor = (Cursor) ReflectionLoader.forName("prn.\u025f").getMethod("\u02ce", String.class).invoke(null, sql);
            } catch (Throwable e) {
                throw e.getCause();
            }
            while (cursor.moveToNext()) {
                // Besides the panel and its name, each binder receives three row values and one of
                // two fixed strings, chosen by whether type equals a decoded constant.
                DbFieldBinder ctl = new DbFieldBinder(GLAnalPanel.this,
                        name,
                        cursor.getString(cursor.getColumnIndex(decodeString((byte) encodedTable[24], (byte) -encodedTable[62], (short) (seed | 0x80)))),
                        cursor.getString(cursor.getColumnIndex(decodeString((byte) encodedTable[31], (byte) encodedTable[0], (short) 208))),
                        type.equals(decodeString((byte) encodedTable[6], (byte) encodedTable[35], (short) 114)) ? decodeString((byte) encodedTable[2], (byte) (encodedTable[2] | 0x49), (short) encodedTable[2]) : decodeString((byte) encodedTable[2], (byte) (encodedTable[2] | 0x49), (short) 120),
                        cursor.getString(cursor.getColumnIndex(decodeString((byte) encodedTable[2], (byte) (encodedTable[2] | 0x3c), (short) 187)))
                );
                // Rows whose binder produced no control are dropped and never reach items.
                PanelItem panelItem = ctl.control == null ? null : new PanelItem(ctl);
                if (panelItem != null) {
                    // Only text-based controls get a check state, set from a positive integer
                    // column and a FieldValidation name; an unknown name makes valueOf throw
                    // IllegalArgumentException.
                    if (panelItem.item.control instanceof GLTextControlBase) {
                        ((GLTextControlBase) panelItem.item.control).setCheck(
                                cursor.getInt(cursor.getColumnIndex(decodeString((byte) encodedTable[6], (byte) 60, (short) encodedTable[35]))) > 0,
                                PrintConfig.FieldValidation.valueOf(cursor.getString(cursor.getColumnIndex(decodeString((byte) encodedTable[79], (byte) 60, (short) 181))))
                        );
                    }

                    if (this.items == null) {
                        this.items = new ArrayList();
                    }
                    this.items.add(panelItem);
                }
            }
            // The cursor is closed only after the loop ends normally.
            cursor.close();
            if (this.items != null) {
                // Temporary mode takes priority and forces true through the temporary-mode method;
                // otherwise the persistent flag is pushed only when it is on, so newly loaded
                // items match the panel's current label state.
                if (this.temporaryActive) {
                    for (Iterator<PanelItem> i = items.iterator(); i.hasNext(); ) {
                        View control = i.next().item.control;
                        try {
                            ReflectionLoader.forName("prn.\ufeab").getMethod("\u02cb", Object.class, boolean.class).invoke(null, control, true);
                        } catch (Throwable e) {
                            throw e.getCause();
                        }
                    }
                } else if (this.dbLabelOn) {
                    for (Iterator<PanelItem> i = items.iterator(); i.hasNext(); ) {
                        View control = i.next().item.control;
                        boolean value = dbLabelOn;
                        try {
                            ReflectionLoader.forName("prn.\ufeab").getMethod("\u02ce", Object.class, boolean.class).invoke(null, control, value);
                        } catch (Throwable e) {
                            throw e.getCause();
                        }
                    }
                }
            }
        }
    }

    /**
     * Forwards the orientation to each binder; it does nothing before loadItems has kept any item.
     */
    public void setGLOrientation(int orientation) {
        if (this.items != null) {
            for (Iterator iterator = this.items.iterator(); iterator.hasNext(); ) {
                PanelItem panelItem = (PanelItem) iterator.next();
                panelItem.item.setParentOrientation(orientation);
            }
        }

    }

    /**
     * Stops at the first control whose reflective check returns false; with no items it returns
     * true.
     */
    public final boolean allEnabled() {
        try {
            if (this.items != null) {
                for (Iterator iterator = this.items.iterator(); iterator.hasNext(); ) {
                    PanelItem panelItem = (PanelItem) iterator.next();
                    View control = panelItem.item.control;
                    boolean result;
                    try {
                        result = (Boolean) ReflectionLoader.forName("prn.\ufeab").getMethod("\u02ca", Object.class, boolean.class).invoke(null, control, true);
                    } catch (Throwable e) {
                        throw e.getCause();
                    }
                    if (!result) {
                        return false;
                    }
                }
            }
            return true;
        } catch (Throwable undeclared) {
            // Lets checked exceptions from the reflective calls leave a method that declares none.
            throw sneakyThrow(undeclared);
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Because T is erased, this cast is not checked at run time, so the original throwable
        // propagates unchanged; the RuntimeException return type lets callers write throw
        // sneakyThrow(...).
        throw (T) thrown;
    }

    /**
     * Wraps one DbFieldBinder per kept row; the panel's loops all reach the control through item.
     */
    public final class PanelItem {
        private GLAnalPanel outer = GLAnalPanel.this;
        public DbFieldBinder item = null;

        public PanelItem(DbFieldBinder item) {
            this.item = item;
        }

    }

    /**
     * Read by loadItems to derive decodeString arguments for its error message and a column name.
     */
    private static int seed = 69;
    /**
     * Holds character differences, not characters; decodeString adds them one after another,
     * starting at an offset chosen by each call.
     */
    private static final short[] encodedTable =
            new short[]{
                    75, 23, 0, -50, -13, 6, 3, -13, 12, -8, 1, 3, -4, 7, -8, 6, -6, 0,
                    -11, -7, 15, -5, -10, -2, 4, -2, 15, 4, -11, 6, -1, 5, -3, -2,
                    8, 9, 5, -9, -11, -7, 79, 3, -14, 1, 13, -82, 66, 23, -89, 78,
                    1, -2, 5, -11, 45, -13, 11, -28, 17, 13, -9, 7, -76, 26, -26,
                    51, 18, 15, -51, 45, -13, 11, -76, 13, -13, 83, 6, -6, -20, 2,
                    13, -13, 11, -13, 4, -67, 1045, -1045, 78, 7, -9, 0, -1, -4, -7,
                    11, -4, -12, 0, 0, 0, 0, 0, 0, 0, 0, 1, -14, 7, -7, -2, 17, -84,
                    67, -2, 15, 4, -11, 6, -1, -66, 71, 6, -6, 0, -11, -7, 15, -5,
                    -10, -2, 4, -55, 70, -13, 6, 3, -13, 12, -8, 1, 3, -4, 7, -8,
                    -56, 55, 5, -3, -2, 8, -6, 8, 3, 4, 5, -77, 55, 5, -3, -2, 8, 9,
                    5, -9, -11, -69, 70, 12, -3, -2, -77, 66, 7, -7, -1, 13, -13, 11,
                    -13, 20, -14, 15, 1, -5, -80, 87, -15, -3, 13, -13, -69, 66, 7,
                    -7, -1, 13, -13, 11, -13, 4, -38, -22, 5, -3, -2, 8, -6, 8, 3, 4,
                    5, -1, -4, 8, -8, 1, -13
            };

    // Rebuilds a string from successive character differences stored in encodedTable.
    private static String decodeString(short count, byte buf1Index,
                                       short buf2Index) {
        // The string always has count + 7 characters, so a count of 3 gives 10.
        char[] stringBuf = new char[count + 7];
        int index = 0;
        // The first character is buf1Index plus 39 and takes no table value.
        int charCode = buf1Index + 39;
        // The position is incremented before each read, so the first difference used is at 212
        // minus buf2Index; for example, buf2Index 200 starts reading at index 12.
        int buf2Pos = 211 - buf2Index;
        while (true) {
            stringBuf[index] = (char) charCode;
            index++;
            buf2Pos++;
            if (index == count + 7) {
                // Interning makes repeated decodes of the same arguments return one shared String
                // instance.
                return new String(stringBuf).intern();
            }
            charCode += encodedTable[buf2Pos];
        }
    }
}
