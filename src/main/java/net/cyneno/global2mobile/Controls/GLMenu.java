/*
 * Builds a ten-slot vertical menu whose captions, targets, kinds and enabled state come from the
 * rows of a shared DataTable navigator. Each press turns into one of four things: a deeper menu
 * level, an activity launch, a dialog or a choice list. A click runs onButtonClick, then
 * updateMenu, which re-filters the navigator by the clicked slot's argument, refills slots from
 * the resulting rows and places them with RelativeLayout rules; slots that carry a target or
 * alternate go to handleAction instead. handleAction checks PrintConfig and SettingsLoader state
 * before opening screens, and may continue into openDocument, which maps a path to a form
 * activity, or populateSubMenu, which fills a ChoiceDialog from a Cursor. The buttons list and the
 * navigator filter are shared by all these steps, so createButtons must run before any of them,
 * and most compared or displayed text comes from decodeString over the static encodedData table.
 */
package net.cyneno.global2mobile.Controls;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;

import net.cyneno.global2mobile.Forms.FormClass.MainForm;

import app.ui.AccessDeniedClickListener;
import app.ui.AuthDialog;
import app.ui.BarcodeLookup;
import app.ui.BaseFormActivity;
import app.ui.BranchSelectActivity;
import app.ui.ChoiceDialog;
import app.ui.DataRow;
import app.ui.DocumentEditActivity3;
import app.ui.EntryFormActivity;
import app.ui.FormActivity3;
import app.ui.GridSetAdapter;
import app.ui.ItemSelectListener;
import app.ui.DataTable;
import app.ui.LoginActivity;
import app.ui.MainMenuActivity;
import app.ui.DocumentFormActivity;
import app.ui.MenuActionListener;
import app.ui.MenuButtonListener;
import app.ui.MenuDialogClickListener;
import app.ui.MenuOpenActivityListener;
import app.ui.MenuRunner;
import app.ui.MessageDialog;
import app.ui.OpenSettingsClickListener;
import app.ui.OrderEditActivity;
import app.ui.PaymentActivity;
import app.ui.PrintConfig;
import app.ui.PrinterStatusActivity;
import app.ui.ReflectionLoader;
import app.ui.SyncDialog2;
import app.ui.SettingsLoader;
import app.ui.StockEntryActivity;
import app.ui.SubmitActivity;
import app.ui.SyncActivity;
import app.ui.SyncDialog;

/**
 * Extends RelativeLayout so each slot can be placed with BELOW, ALIGN_PARENT_TOP or
 * ALIGN_PARENT_BOTTOM rules, which updateMenu recomputes every time it refills the slots.
 */
public class GLMenu extends RelativeLayout {

    /**
     * Only read, never assigned; several decodeString calls derive their mask, offset or length
     * argument from it by addition, subtraction, OR or AND, for example seed & 166 and seed |
     * 0x380.
     */
    private static int seed = 125;
    /**
     * Source table for decodeString: each call reads a run of consecutive entries beginning at its
     * offset plus five, and some call sites also pass single entries such as encodedData[150] as
     * arguments, so changing one entry can change several strings.
     */
    private static final short[] encodedData = new short[]{85,-57,117,126,-20,-5,-17,-1,-10,-14,-10,-16,-1019,-45,-11,2,-14,-21,5,-32,1053,6,-26,4,-18,-15,-19,-11,0,-14,-15,6,-22,-1023,-28,-24,7,-10,-22,-13,-1,1,1022,-18,-12,-4,-10,4,-21,-1,-7,-24,-13,2,-15,-8,-20,-5,-18,-14,0,2,4,-17,-11,-14,6,-52,-5,-19,-1,-1,-18,-15,24,-42,10,-28,-10,-7,-39,-33,10,-22,-5,1045,-1068,-7,-10,-7,-7,-4,-17,-10,7,-21,1045,-1062,-1,1036,-1054,1036,-1065,2,-7,-14,-18,-10,-7,-1,-17,7,-22,-10,1044,-20,-5,-17,-1,-10,-14,-10,-16,7,-26,1,-20,-5,-17,-11,-1,1,-11,-18,5,-16,-2,-7,-26,75,-77,-20,-5,-12,-10,-7,-12,6,-26,-17,16,-30,77,-79,-21,-6,-7,68,-77,-20,-5,-17,-15,-3,8,-8,-27,5,-20,-5,-15,-10,-16,-10,16,-30,-20,-5,-17,-1,-10,-14,-10,-16,-10,16,-30,-11,0,-14,-15,6,-22,-19,-11,0,-14,-15,6,-22,5,-6,-17,-12,-22,-2,4,-20,-8,-12,-11,-8,-28,-26,-10,-7,-7,0,-17,-4,-32,4,1049,-1064,-10,-1,-14,-14,4,-20,1047,-1062,-1,1036,-1054,1036,-1069,3,-18,-2,1,-20,-3,-17,1043,-20,-5,-17,-1,-10,-15,4,-26,-19,-11,0,-14,-15,6,-22,-10,5,-24,-10,-4,-20,-5,5,-24,-10,-4,-15,4,-19,-11,11,-20,-8341,8342,-6,-1056,-42,-5,-4,-13,-10,-12,-10,1049,-1051,1033,-1060,-3,-6,-7,1031,-22,4,16,-30,-3,4,5,-16,-2,-7,-26,75,-77,-20,-5,-12,-10,-7,-15,-1,-10,-6,-26,1,71,-79,-21,-6,-7,68,-77,-20,-5,-17,-15,-3,8,-8,-27,5,-44,-5,-10,3,-20,-10,1045,-1029,-34,-17,-26,-15,-3,11,-29,-6,-11,10,-13,-7,8,-22,-14,4,-8,-22,0,-14,-52,-5,-19,-1,-1,-18,-15,28,-42,2,-18,17,-46,0,2,-33,1036,-1054,1036,-1056,-2,-13,-5,-13,-10,-17,1044,-1069,3,-18,-2,1,-20,-3,-17,1044,-1064,-10,-1,-14,-14,4,-20,1047,-1051,1033,-1062,4,-26,-10,-7,-7,-4,-10,-7,-19,4,1035,5,-24,-10,-4,-12,5,-22,-13,8,-22,-11,-9,-11,-23,-9,-10,-14,0,2,-45,2,8,-38,-11,-42,3,1033,-1053,-19,-5,-18,-2,-2,-17,-14,-42,-7,2,-22,7,-21,3,-27,9,1031,-1054,1036,-1051,1033,-1065,2,-10,-11,-13,1043,-1066,8,-21,-11,1045,-1056,-2,1031,-1072,9,-22,4,-17,-1,1035,-11,0,-14,-15,6,-22,5,-6,-17,-12,-22,-2,4,-20,-8,-12,-11,-8,-11,0,-14,-15,6,-22,-10,-10,10,-28,-10,-7,-37,-27,9,-27,9,1031,-1062,4,1031,-1051,-7,-33,10,-22,-5,1045,-1068,-7,-10,-7,-7,-4,-17,-10,7,-21,1045,-1054,1036,-1064,-8,1032,-1053,-10,9,-25,7,1031,-1063,-13,1049,-1067,9,-16,-10,1039,-1062,4,1031,-1066,-18,1,5,-33,1,7,1030,-8,-1029,-43,-6,-29,1050,3,-1066,6,-12,-20,2,-22,4,1036,-1053,-5,-27,9,-27,9,1031,-1062,4,1031,-1068,-7,-10,-7,-7,-4,-17,-10,7,-21,-13,-5,1044,-20,-5,-17,-15,-3,4,-11,-11,-19,-10,6,-22,-20,-5,-12,-10,-7,-1024,-42,-7,3,-12,-20,-3,1,1022,-31,-26,-6,3,-7,1031,-1062,4,-20,-6,-24,1,-10,-12,-10,-1060,0,1019,-16,-2,-23,6,-26,-11,12,-13,-28,-25,-3,-17,4,-5,-7,-22,-1,5,-16,-2,-7,-26,75,-77,-20,-5,-12,-10,-7,-15,-1,-10,-15,4,-26,77,-79,-21,-6,-7,68,-77,-20,-5,-17,-15,-3,8,-8,-27,5,-20,-5,-16,4,-26,-33,-8,-19,3,-33,1,-17,10,-17,1044,-1057,-8,-23,-2,1,-10,-17,1044,-1067,-7,7,-22,-13,-12,6,-20,1046,-20,-5,-14,6,-26,-44,-19,-1,1,-20,-33,-8,-19,3,-33,1,-17,10,-17,1044,-1051,-28,-2,1,-10,-17,1044,-1067,-7,7,-22,-13,-12,6,-20,1046,-10,-7,68,-42,-27,7,-19,5,-18,4,-10,-19,-2,-8,-28,-24,-10,7,-11,-12,-22,4,1036,-1064,-8,3,-25,-5,-11,-6,-10,1045,-1063,-13,-14,6,-19,9,-22,-1,1024,3,-1056,-2,1031,-1053,-5,1031,-1061,-11,-1,-8,1036,-1053,-5,1031,-1064,-10,-7,1,-31,6,-4,-11,-19,4,1035,-11,0,-14,-15,6,-22,-10,5,-24,-10,-4,-7,8,-22,-14,4,-8,-22,5,-7,-25,-6,5,-16,-2,-7,-26,75,-75,-16,-2,-23,6,-26,-11,12,-24,69,-79,-21,-6,-7,68,-75,-16,-2,-23,6,-26,-11,75,-96,6,-6,-22,4,60,-75,-16,-2,-23,6,-26,-11,12,-13,29,13,5,-24,-10,-4,-9,-11,0,-14,-15,6,-22,-18,-12,-19,-11,0,-14,-15,6,-22,-10,-10,10,-28,-10,-7,-22,4,-40,-3,-13,-20,2,-22,4,1036,-1053,-19,-5,-18,-2,-2,-17,-14,5,-16,-2,-7,-26,75,-76,-21,-15,-2,-15,67,-18,-1,0,-79,-21,-6,-7,68,-77,-20,-5,-17,2,-2,-24,-4,1,56,-96,6,-6,-22,4,60,-77,-20,-5,-7,-19,-13,-1,-12,-2,66,-82,-14,69,-17,-19,-3,-16,-2,-17,2,-52,-4,-13,3,-22,-4,-6,1035,-14,-10,-12,-1,5,-16,-2,-7,-26,75,-77,-20,-5,-12,-10,-7,-15,-1,-10,-14,-10,-16,-10,16,-30,77,-79,-21,-6,-7,68,-77,-20,-5,-17,-15,-3,8,-8,-27,5,-74,-22,1,59,-77,-20,-5,-18,-14,0,2,31,13,-7,8,-22,-14,4,-8,-22,-6,-15,-8,-20,-5,-14,6,-26,-17,16,-30,-3,4,5,-16,-2,-7,-26,75,-77,-20,-5,-14,6,-26,7,-16,-12,4,-14,-20,-5,-1,-11,-18,58,-6,-84,5,-16,-2,-7,-26,75,-76,-21,5,-20,-2,-23,7,-11,52,-84,-11,-1,60,-69,-20,-5,-17,-11,-1,1,-11,-18,-11,-8,-1,53,-12,-13,-2,0,-79,-21,-6,-7,68,-77,-20,-5,-17,2,-2,-24,-4,1,56,-96,6,-6,-22,4,60,-77,-20,-5,-18,-14,0,2,31,13,-38,-20,-5,-14,6,-26,-17,16,-30,-3,4,19,-2,-74,-22,1,59,-77,-20,-5,-7,-19,-13,-1,-12,-2,37,3,8,-74,-22,1,59,-77,-20,-5,-7,-19,9,-22,-16,0,-6,-18,8,-22,40,4,-2,0,-79,-21,-6,-7,68,-77,-20,-5,-17,-15,-3,8,-8,-27,5,-58,-16,0,-9,-6,-11,-7,6,-26,7,-16,-12,-40,-23,-2,1,1035,-1063,-13,1049,-1064,-10,-7,2,-22,7,-21,3,-27,9,1000,-20,-5,-15,-10,-16,7,-26,1,11,-23,-4,-10,-33,1036,-1054,1036,-1056,-2,-13,-5,-13,-10,-17,1044,-1064,-10,-1,-14,-14,4,-20,1047,-1051,1033,-1062,4,-26,-10,-7,-7,-4,-10,-7,-19,4,1035,-6,-11,-5,4,-24,-52,-5,15,-47,-3,-24,-2,2,-26,2,-15,-8,55,-64,-28,6,-20,-37,3,-7,1031,-1061,-2,-17,-26,1061,-1054,1036,-1053,-19,-12,-10,-17,2,-7,-10,1045,-1066,8,-21,-11,1045,-1056,-2,1031,-1063,1,-13,-19,-5,-11,-10,-2,-7,1039,-1064,-8,-13,-7,2,-5,-16,-19,4,-15,1041,-5,-28,-24,-10,7,-11,-12,-22,4,1036,-1064,-8,3,-25,-5,-11,-6,-10,1045,-1056,-2,-25,2,-10,-7,-5,-22,-1,1024,3,-1056,-2,1031,-1053,-5,1031,-1061,-11,-1,-8,1036,-1053,-5,1031,-1064,-10,-7,1,-31,6,-4,-11,-19,4,1035,-1,-12,-2,-2,-20,-5,-17,-52,-5,14,-46,0,2,-20,-5,-7,-26,1,-20,-5,-17,-1,-10,-6,-26,1,-1,-10,-42,9,-25,7,1031,-1053,-5,-27,9,1031,-1062,4,1031,-1068,-7,-10,-7,-7,-4,-17,-10,7,-21,-13,-5,1044,-45,-1,1,-16,-2,-22,1044,-1053,-19,-12,-10,-17,2,5,-16,-2,-7,-26,75,-77,-20,-5,-18,-14,0,2,60,-79,-21,-6,-7,68,-77,-20,-5,-17,2,-2,-24,-4,1,56,-96,6,-6,-22,4,60,-77,-20,-5,-17,-15,-3,45,13,5,-16,-2,-7,-26,75,-77,-20,-5,-17,-15,-3,62,-65,-20,-5,-18,-14,0,2,48,-64,-21,5,-20,-2,-23,7,-11,52,-69,-20,-5,-12,-10,-7,56,-4,-9,-11,0,-74,-27,74,-77,-20,-5,-12,-10,-7,56,-65,-20,-5,-17,-11,-1,1,-11,-18,57,-64,-21,5,-20,-2,-23,7,-11,52,-67,-16,-2,-23,6,-26,-11,12,-13,46,-4,-9,-11,0,-74,-27,74,-75,-16,-2,-23,6,-26,-11,12,-13,58,-79,-21,-6,-7,68,-77,-20,-5,-17,2,-2,-24,-4,1,56,-96,6,-6,-22,4,60,-77,-20,-5,-7,-19,-13,-1,-12,-2,66,-82,-14,69,-17,-19,-3,-16,-2,-17,2,5,-16,-2,-7,-26,75,-77,-20,-5,-12,-10,-7,-15,-1,-10,-14,-10,-16,7,-26,1,71,-79,-21,-6,-7,68,-77,-20,-5,-17,-15,-3,8,-8,-27,5};

    /**
     * Holds the menu itself; getSelf returns it and populateSubMenu takes the ChoiceDialog's
     * Context from it.
     */
    private GLMenu self = this;

    /**
     * One menu slot: a GLButton plus the row data updateMenu copies into it, which a later click
     * uses to decide whether to descend, run an action or go back.
     */
    public class GLMenuButton extends GLButton {

        public GLMenuButton(Context context) {
            super(context);
            // Without this the framework may skip this view's drawing; updateMenu calls
            // invalidate() on slots after changing their data.
            this.setWillNotDraw(false);

        }

        /**
         * Fixed position of the slot in buttons, set once in createButtons; onButtonClick hands it
         * back to updateMenu to locate the clicked slot.
         */
        public int index = 0;
        /**
         * Value from the row's argument column; onButtonClick passes it to updateMenu as the path
         * that filters the next level.
         */
        public String argument = "";
        /**
         * Row's path column, or null when the column is null; carried along when the slot is
         * promoted to a header.
         */
        public String path = "";
        /**
         * True for header slots above the current level's rows (the back entry and opened
         * entries); every row-filled slot gets false.
         */
        public boolean isTopLevel = false;
        /**
         * Marks a slot whose level is currently expanded; a click on an open slot with a non-null
         * argument is ignored by updateMenu, and onButtonClick counts repeated clicks on open
         * slots with one fixed caption.
         */
        public boolean isOpen = false;
        /**
         * A non-empty target makes a click go to handleAction instead of descending into a
         * submenu.
         */
        public String target = "";
        /**
         * Consulted only when target is null or empty: a non-empty alternate sends the click to
         * handleAction's DocumentFormActivity branch.
         */
        public String alternate = "";
        /**
         * Row's kind column parsed as an Integer; positive values and the value 3 can block a
         * click with a warning before anything else happens.
         */
        public Integer kind = 0;
        /**
         * Set on the slot turned into the back entry; onButtonClick passes it as updateMenu's
         * reset flag, so clicking that slot rebuilds the top level.
         */
        public boolean isBackButton = false;
    }

    /**
     * Consecutive qualifying clicks counted by onButtonClick; any other click sets it back to 0.
     */
    private int clickCount = 0;
    /**
     * The ten slots from createButtons, slot i having index i and view id i + 1; stays null for a
     * menu built with the AttributeSet constructor.
     */
    public ArrayList<GLMenuButton> buttons;

    /**
     * Creates the slots and fills them with the top level at once; passing a null path lets
     * updateMenu through its open-slot check even though nothing is open yet.
     */
    public GLMenu(Context context) throws IllegalAccessException, NoSuchFieldException, NoSuchMethodException, InvocationTargetException {
        super(context);

        // Must run before updateMenu, which indexes into buttons.
        createButtons();
        // Build the top-level menu
        updateMenu(true, null, 0, true);
    }

    /**
     * Creates no slots, so buttons stays null and no menu is built by this constructor.
     */
    public GLMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Static accessor that returns the given menu through its self field.
     */
    public static GLMenu getSelf(GLMenu menu) {
        return menu.self;
    }

    /**
     * Sets the ordering on the shared navigator, then creates ten slots with stacked margins, each
     * with its own MenuButtonListener bound to this menu.
     */
    private void createButtons() throws IllegalAccessException, NoSuchFieldException, NoSuchMethodException, InvocationTargetException {
        // The navigator belongs to a static DataTable field read by reflection, so its ordering
        // and filter are shared with every other reader of that field.
        GridSetAdapter navigator = ((DataTable) ReflectionLoader.forName("prn.\u4e28").getField("\u1fbe").get(null)).navigator;
        // Row order matters because updateMenu fills slots in the navigator's row sequence.
        navigator.orderByPrimary = decodeString((short) (encodedData[152] + 1), 775, 150);
        navigator.applyOrderBy();
        setBackgroundColor(Color.rgb(198, 195, 198));

        buttons = new ArrayList<GLMenuButton>();
        // Ten is the hard limit: updateMenu writes header entries and rows into buttons by
        // position, so one level plus its headers must fit in ten slots.
        for (int index = 0; index < 10; index++) {
            GLMenuButton gmb = new GLMenuButton(getContext());
            // Slot 0 keeps its default margin; each later slot gets a 10sp top gap on its inner
            // button, converted to pixels for the screen density.
            if (index > 0) {
                int iDP2 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, this.getResources().getDisplayMetrics());
                LinearLayout.LayoutParams llp = (LinearLayout.LayoutParams) gmb.button.getLayoutParams();
                llp.setMargins(0, iDP2, 0, 0);
            }
            // Ids start at 1 because updateMenu's RelativeLayout.BELOW rules anchor on getId(),
            // and a rule subject of 0 means no anchor in RelativeLayout.
            gmb.setId(index + 1);
            gmb.setGLMenuClick(new MenuButtonListener(this));
            gmb.index = index;
            // Added before any RelativeLayout params are set; updateMenu later replaces each
            // slot's params with its own rules.
            this.addView(gmb);
            buttons.add(gmb);
        }
    }

    /**
     * Redraws the menu for one click: path is the clicked slot's argument (null at start-up),
     * index the clicked slot, reset true to rebuild the top level, and trial true to bypass the
     * open-slot check. It may first block the click with a warning or hand it to handleAction;
     * otherwise it filters the navigator on path and, if rows come back, rearranges the header
     * slots and refills the rest from the rows.
     */
    private void updateMenu(boolean reset, String path, int index, boolean trial) {
        try {
            // Proceeds when no path is given, when the clicked slot is not open, or in trial mode;
            // clicking an open slot whose argument is non-null with trial false changes nothing.
            if (null == path || (null != path && !buttons.get(index).isOpen) || trial) {
                // Read from the clicked slot before any slot is rewritten below.
                Integer kind = buttons.get(index).kind;
                String warning = "";
                // Example: kind 3 always ends in a warning (here or in the switch), kind 2 and
                // other positive kinds only while PrintConfig.errorMessage is empty, and kind 0
                // never.
                if (kind > 0 && PrintConfig.errorMessage.isEmpty()) {
                    warning = decodeString(1010, encodedData[139], (short) (seed - 4));
                } else switch (kind) {
                    case 2: {
                        if (false == PrintConfig.enableFlag) ;
                        break;
                    }
                    case 3: {
                        if (false == PrintConfig.enableFlag) ;
                        warning = decodeString(1026, 1347, 107);
                        break;
                    }
                }
                // A warning stops the click with a MessageDialog and leaves every slot as it was.
                if (!warning.isEmpty()) {
                    new MessageDialog(this.getContext(), decodeString(encodedData[42], 1505, 143), warning, decodeString((short) -encodedData[1338], 1396, 155), null, null);
                    return;
                }
                // Outside reset, a slot with a target is an action rather than a submenu, so the
                // click goes to handleAction and the menu is not redrawn.
                if (!reset && buttons.get(index).target != null && !buttons.get(index).target.isEmpty()) {
                    handleAction(buttons.get(index).target, null);
                    return;
                }
                // Reached only when target is null or empty; the alternate goes on with a null
                // target, which selects handleAction's DocumentFormActivity branch.
                if (!reset && buttons.get(index).alternate != null && !buttons.get(index).alternate.isEmpty()) {
                    handleAction((String) null, buttons.get(index).alternate);
                    return;
                }
                // Snapshot of the clicked slot, taken now because the header code below may
                // overwrite slot index1 before promoting these values into it.
                String path1 = buttons.get(index).path;
                String argument = buttons.get(index).argument;
                String target = buttons.get(index).target;
                String alternate = buttons.get(index).alternate;
                String text = buttons.get(index).caption;
                Integer kind1 = buttons.get(index).kind;
                // focus is the slot to receive focus, index1 the next slot to fill, and enabled
                // drops to 0 when the row fill must be skipped.
                int focus = 0;
                int index1 = 0;
                int enabled = 1;
                ((DataTable) ReflectionLoader.forName("prn.\u4e28").getField("\u1fbe").get(null)).navigator.setFilterText(decodeString((short) (seed & 464), encodedData[150], (short) (encodedData[150] | 135)) + (null != path && !path.isEmpty() ? decodeString(encodedData[913], 248, 156) + path : decodeString(encodedData[913], 1248, 152)));
                // The line above re-filters the shared navigator with one fixed clause plus either
                // a clause ending in path or a different clause when path is null or empty; with
                // no matching rows this whole block is skipped and the slots keep their current
                // state.
                if (((DataTable) ReflectionLoader.forName("prn.\u4e28").getField("\u1fbe").get(null)).navigator.rows.size() > 0) {
                    if (reset) { // Back to top menu
                        // Filling starts at slot 0 and every slot is hidden first; the visibility
                        // loop at the end shows slots 0 through the last filled one again.
                        index1 = 0;
                        for (int index2 = 0; index2 < buttons.size(); index2++)
                            buttons.get(index2).setVisibility(View.GONE);
                    } else if (!buttons.get(index).isTopLevel) { // Replace top level menu
                        // Walks slots from the top: leading header slots are kept and closed, and
                        // the first non-header slot decides where the clicked entry is promoted;
                        // the loop breaks after that single promotion.
                        for (int index2 = 0; index2 < buttons.size(); index2++) {
                            if (buttons.get(index2).isTopLevel) { // Keep
                                // index1 and index2 both start at 0 and advance together over the
                                // leading header slots, so here they name the same slot.
                                buttons.get(index1).isOpen = false;
                                index1++;
                            } else {
                                // No header exists yet because slot 0 holds a plain row, so slot 0
                                // becomes the back entry and the clicked entry will go to slot 1.
                                if (index2 == 0) { // Top input
                                    buttons.get(index1).path = null;
                                    buttons.get(index1).argument = null;
                                    buttons.get(index1).isTopLevel = true;
                                    buttons.get(index1).target = null;
                                    buttons.get(index1).alternate = null;
                                    buttons.get(index1).kind = 0;
                                    buttons.get(index1).setCaption(decodeString(encodedData[42], 331, 145));
                                    buttons.get(index1).setIsEnabled(true);
                                    // isBackButton true makes a later click on this slot reach
                                    // updateMenu with reset true.
                                    buttons.get(index1).isBackButton = true;
                                    buttons.get(index1).invalidate();

                                    // Example: clicking slot 4 hides slots 1–3 and 5–9, while
                                    // clicking slot 1 hides only 2–9, so slots 0 and 1 stay
                                    // visible.
                                    index1++;
                                    for (int index3 = 1; index3 < buttons.size(); index3++) {
                                        // Hide all except newly selected; when selecting a top level, leave the first two shown
                                        if (index3 != index && (index > 1 || index3 > 1))
                                            buttons.get(index3).setVisibility(View.GONE);
                                    }
                                } else { // For the rest, take existing top-level
                                    // A header already exists: the last header slot is closed, and
                                    // every slot from index1 on except the clicked one is hidden.
                                    buttons.get(index2 - 1).isOpen = false;
                                    buttons.get(index2 - 1).invalidate();

                                    for (int index3 = index1; index3 < buttons.size(); index3++) {
                                        if (index3 != index)
                                            buttons.get(index3).setVisibility(View.GONE);
                                    }
                                }
                                // Promotes the clicked entry into slot index1 as an open header;
                                // when index1 equals index this rewrites the slot in place.
                                buttons.get(index1).path = path1;
                                buttons.get(index1).argument = argument;
                                buttons.get(index1).isTopLevel = true;
                                buttons.get(index1).target = target;
                                buttons.get(index1).alternate = alternate;
                                buttons.get(index1).kind = kind1;
                                buttons.get(index1).setCaption(text);
                                buttons.get(index1).setIsEnabled(true);
                                buttons.get(index1).isBackButton = false;
                                buttons.get(index1).isOpen = true;
                                // For index 0 or 1 the destination slot was not hidden above, so
                                // only clicks on later slots need this show-and-hide swap.
                                if (index > 1) {
                                    // For topLevel, show
                                    buttons.get(index1).setVisibility(View.VISIBLE);
                                    // Hide selected (non-top level)
                                    buttons.get(index).setVisibility(View.GONE);
                                }

                                // The first row slot below the new header gets focus.
                                focus = index1 + 1;
                                // The header stacks directly below the previous slot without a
                                // gap, or is pinned to the top when it lands in slot 0.
                                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                if (index1 > 0)
                                    layoutParams.addRule(RelativeLayout.BELOW, buttons.get(index1 - 1).getId());
                                else
                                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                                layoutParams.topMargin = 0;
                                buttons.get(index1).setLayoutParams(layoutParams);

                                index1++;
                                break;
                            }
                        }
                    } else { // Top-level button selected
                        // A header that is not the back entry reopens its own level: rows fill the
                        // slots after it.
                        if (!buttons.get(index).isBackButton) {
                            // Hide other buttons
                            for (int index2 = index + 1; index2 < buttons.size(); index2++) {
                                buttons.get(index2).setVisibility(View.GONE);
                            }
                            // Example: clicking header slot 1 hides slots 2–9, sets focus to 2 and
                            // starts filling at slot 2.
                            focus = index + 1;
                            index1 = focus;
                            buttons.get(index).isOpen = true;
                        } else {
                            // Clicking the back entry rebuilds the top level through a recursive
                            // reset call; enabled 0 keeps this outer call from filling the slots
                            // again.
                            updateMenu(true, null, 0, trial); // Start over from top
                            enabled = 0;
                        }
                    }
                    if (enabled == 1) {
                        // Remembers where rows begin so the first row under a header gets a larger
                        // gap.
                        int firstIndex = index1;
                        // Rows fill consecutive slots from index1 in navigator order; header slots
                        // plus rows must not exceed ten, or buttons.get throws and sneakyThrow
                        // passes the exception on.
                        for (DataRow row : ((DataTable) ReflectionLoader.forName("prn.\u4e28").getField("\u1fbe").get(null)).navigator.rows) {
                            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            // A row whose target equals one fixed value is pinned to the layout's
                            // bottom instead of stacking; handleAction answers that same target
                            // with a MessageDialog using a MenuDialogClickListener.
                            if (row.get(decodeString((short) (encodedData[320] - 1), (short) -encodedData[444], 149)) != null && row.get(decodeString((short) (encodedData[320] - 1), (short) -encodedData[444], 149)).toString().equalsIgnoreCase(decodeString((short) (encodedData[320] - 1), 1335, 144)))
                                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                            else {
                                if (index1 > 0)
                                    layoutParams.addRule(RelativeLayout.BELOW, buttons.get(index1 - 1).getId());
                                else
                                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                                // Example: after a header in slot 0 the row in slot 1 gets a 20sp
                                // top margin and later rows get none; at the top level firstIndex
                                // is 0, so no row gets the gap.
                                if (firstIndex == index1 && index1 > 0)
                                    layoutParams.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 20, this.getResources().getDisplayMetrics());
                                else
                                    layoutParams.topMargin = 0;
                            }
                            buttons.get(index1).setLayoutParams(layoutParams);

                            // A null column value stays null here, while argument and caption
                            // below call toString directly and so need non-null values.
                            buttons.get(index1).path = row.get((decodeString((short) (seed & 464), encodedData[150], (short) (encodedData[150] | 135)))) == null ? null : row.get((decodeString((short) (seed & 464), encodedData[150], (short) (encodedData[150] | 135)))).toString();
                            buttons.get(index1).argument = row.get(decodeString(encodedData[970], (short) (encodedData[660] - 1), (short) ((short) (encodedData[660] - 1) & 156))).toString();
                            buttons.get(index1).isTopLevel = false;
                            buttons.get(index1).target = row.get(decodeString((short) (encodedData[320] - 1), (short) -encodedData[444], 149)) == null ? null : row.get(decodeString((short) (encodedData[320] - 1), (short) -encodedData[444], 149)).toString();
                            buttons.get(index1).alternate = row.get(decodeString(83, 342, 148)) == null ? null : row.get(decodeString(83, 342, 148)).toString();
                            // The kind column must hold numeric text, or Integer.valueOf throws
                            // NumberFormatException.
                            buttons.get(index1).kind = Integer.valueOf(row.get(decodeString((short) -encodedData[1579], 427, 147)).toString());
                            buttons.get(index1).setCaption(row.get(decodeString(encodedData[970], encodedData[1564], 150)).toString());
                            // Boolean.valueOf gives true only for the text "true" in any letter
                            // case, so any other value disables the slot.
                            buttons.get(index1).setIsEnabled((Boolean.valueOf(row.get(decodeString((short) (seed & 459), 781, 148)).toString())));
                            buttons.get(index1).isBackButton = false;
                            buttons.get(index1).isOpen = false;

                            index1++;

                        }
                        // Steps back to the last filled slot, which bounds the visibility loop
                        // below.
                        index1--;
                        // focus is 0 after a reset, otherwise the first slot after the header.
                        buttons.get(focus).requestFocus();
                    }
                    // Shows slots 0 through index1, switching each slot and its inner button to
                    // GONE and back to VISIBLE after their params were replaced; slots after
                    // index1 keep the visibility set earlier.
                    for (int i = 0; i < buttons.size(); i++) {
                        buttons.get(i).button.setVisibility(View.GONE);
                        buttons.get(i).setVisibility(View.GONE);
                        buttons.get(i).button.setVisibility(View.VISIBLE);
                        buttons.get(i).setVisibility(View.VISIBLE);
                        if (i == index1)
                            break;
                    }
                }

            }
        } catch (Throwable thrown) {
            // Checked reflection exceptions leave unchanged through sneakyThrow, so this method
            // needs no throws clause.
            throw sneakyThrow(thrown);
        }

    }

    /**
     * Carries out a slot's action. A non-null target runs two chains in turn: the first opens
     * fixed screens or dialogs, or, for prefixed targets that pass the expired, blocked and trial
     * checks, syncs or opens a submenu or document; the second checks printer setup and opens
     * printer, main menu, submit, branch or total screens. A null target sends the alternate to
     * DocumentFormActivity.
     */
    private void handleAction(String target, String alternate) {
        try {
            // Collects a printer error from the prefix checks below; printer-related targets show
            // it instead of opening their screen.
            String error = "";
            if (null != target) {
                // Equality checks on target here ignore case, but the startsWith checks further
                // down are case-sensitive.
                if (target.equalsIgnoreCase(decodeString((short) (encodedData[320] - 1), 1335, 144))) {
                    new MessageDialog(this.getContext(), decodeString(1010, 1010, 148), decodeString(1016, 1260, 137), decodeString((short) encodedData[1626], 1287, 152), new MenuDialogClickListener(this), null);
                } else if (!target.substring(0, 3).equalsIgnoreCase(decodeString((short) encodedData[157], 260, 154)) && !target.equalsIgnoreCase(decodeString(87, 1451, 149))) {
                    // Reached when the target's first three characters differ from one fixed
                    // prefix and it is not the target that opens populateSubMenu(""); the target
                    // must be at least three characters long, since substring(0, 3) throws
                    // StringIndexOutOfBoundsException on shorter text.
                    if (target.equalsIgnoreCase(decodeString(83, 262, 146))) {
                        // Each screen launch clears the static FormActivity3.instance before
                        // startActivity, and casts the host context to FormActivity3, so the menu
                        // must live in such an activity.
                        Intent intent = new Intent(this.getContext(), LoginActivity.class);
                        FormActivity3 activity = (FormActivity3) this.getContext();
                        FormActivity3.instance = null;
                        activity.startActivity(intent);
                    } else if (target.equalsIgnoreCase(decodeString(83, 417, 146))) {
                        // Settings access goes through an AuthDialog whose listener holds this
                        // menu; the next target does the same with MenuOpenActivityListener.
                        new AuthDialog(this.getContext(), new OpenSettingsClickListener(this));
                    } else if (target.equalsIgnoreCase(decodeString(83, 910, 145))) {
                        new AuthDialog(this.getContext(), new MenuOpenActivityListener(this));
                    } else if (target.equalsIgnoreCase(decodeString((short) -encodedData[1005], 617, 149))) {
                        Intent intent = new Intent(this.getContext(), StockEntryActivity.class);
                        FormActivity3 activity = (FormActivity3) this.getContext();
                        FormActivity3.instance = null;
                        activity.startActivity(intent);
                    } else if (target.equalsIgnoreCase(decodeString((short) -encodedData[1121], (short) ((short) -encodedData[1121] | 0x10a), 147))) {
                        // Three fixed sync targets: a manual SyncDialog, a manual SyncDialog2, or
                        // the SyncActivity screen.
                        new SyncDialog((FormActivity3) this.getContext(), PrintConfig.AutoMode.Manual, null, null);
                    } else if (target.equalsIgnoreCase(decodeString((short) -encodedData[1121], (short) -encodedData[485], 146))) {
                        new SyncDialog2((FormActivity3) this.getContext(), PrintConfig.AutoMode.Manual, null, null);
                    } else if (target.equalsIgnoreCase(decodeString((short) -encodedData[1121], (short) ((short) -encodedData[1121] | 0x301), 147))) {
                        Intent intent = new Intent(this.getContext(), SyncActivity.class);
                        FormActivity3 activity = (FormActivity3) this.getContext();
                        FormActivity3.instance = null;
                        activity.startActivity(intent);
                    } else {
                        decodeString((short) -encodedData[1005], (short) encodedData[1626], 151);
                    }
                } else if (PrintConfig.expired) {
                    // Prefixed targets are refused first when PrintConfig.expired, then when
                    // blocked, each with its own MessageDialog.
                    new MessageDialog(this.getContext(), decodeString((short) (seed | 0x380), (short) ((short) (seed | 0x380) & 0xeef), (short) (seed + 5)), decodeString((short) (seed | 0x380), 1397, 102), decodeString((short) -encodedData[1338], 1396, 155), null, null);
                } else if (PrintConfig.blocked) {
                    new MessageDialog(this.getContext(), decodeString((short) (seed | 0x380), (short) ((short) (seed | 0x380) & 0xeca), (short) (seed + 4)), decodeString((short) (seed | 0x380), (short) ((short) (seed | 0x380) & 0xf17), 103), decodeString((short) -encodedData[1338], 1396, 155), null, null);
                } else if (SettingsLoader.isTrialValid()) {
                    // With a valid trial, a configured auto mode wraps the target in a SyncDialog
                    // whose runner and listener carry it; otherwise the target opens a submenu, or
                    // openDocument gets it lower-cased with no argument and backEntry true.
                    FormActivity3 activity = (FormActivity3) this.getContext();
                    if (false == PrintConfig.enableFlag) ;

                    if (!PrintConfig.autoMode.equals(PrintConfig.AutoMode.None)) {
                        new SyncDialog(activity, PrintConfig.autoMode, new MenuRunner(this, target), new MenuActionListener(this, target));
                    } else if (target.equalsIgnoreCase(decodeString(87, 1451, 149))) {
                        // An empty argument makes populateSubMenu run its queries without the
                        // argument clause.
                        populateSubMenu("");
                    } else
                        openDocument(target.toLowerCase(), null, true);
                } else {
                    // Shown when SettingsLoader.isTrialValid() returns false.
                    new MessageDialog(this.getContext(), decodeString((short) (encodedData[820] + 1), (short) ((short) (encodedData[820] + 1) | 0x1c6), (short) ((short) ((short) (encodedData[820] + 1) | 0x1c6) & 0x2aa)), decodeString(1012, 517, (short) (seed & 191)), decodeString((short) -encodedData[1338], 1396, 155), null, null);
                }

                // Second chain, evaluated after the first whichever branch that took: one prefix
                // requires PrintConfig.printerModel, another requires secondaryModel; if both
                // apply, the second message replaces the first.
                if (target.startsWith(decodeString((short) (seed & 464), 182, 150)))
                    if (PrintConfig.printerModel.equals(PrintConfig.PrinterModel.None)) {
                        error = decodeString((short) (seed | 0x380), 1291, (short) (seed - 3));
                    }
                if (target.startsWith(decodeString((short) (encodedData[320] - 1), (short) -encodedData[17], (short) ((short) -encodedData[17] | 0x80)))) {
                    if (PrintConfig.secondaryModel.equals(PrintConfig.PrinterModel.None)) {
                        error = decodeString((short) (seed | 0x380), 374, (short) (seed & 499));
                    }
                }

                // Two printer-status targets open PrinterStatusActivity with a boolean extra that
                // is true when the target starts with one fixed prefix, unless a printer error was
                // found.
                if (target.equalsIgnoreCase(decodeString((short) (seed & 464), (short) ((short) (seed & 464) | 425), (short) ((short) ((short) (seed & 464) | 425) & 660)))
                        || target.equalsIgnoreCase(decodeString((short) (encodedData[320] - 1), 923, 143))) {
                    if (error.isEmpty()) {
                        Intent intent = new Intent(this.getContext(), PrinterStatusActivity.class);
                        intent.putExtra(decodeString((short) -encodedData[444], 744, 151), target.startsWith(decodeString((short) (encodedData[320] - 1), 436, 156)));
                        FormActivity3 activity = (FormActivity3) this.getContext();
                        FormActivity3.instance = null;
                        activity.startActivity(intent);
                    } else
                        new MessageDialog(this.getContext(), decodeString(encodedData[42], 1505, 143), error, decodeString((short) -encodedData[1338], 1396, 155), null, null);
                } else if (target.equalsIgnoreCase(decodeString((short) (seed & 464), 487, 138))
                        || target.equalsIgnoreCase(decodeString((short) (encodedData[320] - 1), 188, 137))) {
                    if (error.isEmpty()) {
                        boolean mainRequired = PrintConfig.hasPending;
                        // The DPP250 model is refused for the main menu screen with its own error
                        // text; any other model opens MainMenuActivity with the same boolean extra
                        // as the status screen.
                        if (PrintConfig.printerModel != PrintConfig.PrinterModel.DPP250) {
                            Intent intent = new Intent(this.getContext(), MainMenuActivity.class);
                            intent.putExtra(decodeString((short) -encodedData[444], 744, 151), target.startsWith(decodeString((short) (encodedData[320] - 1), 436, 156)));
                            FormActivity3 activity = (FormActivity3) this.getContext();
                            FormActivity3.instance = null;
                            activity.startActivity(intent);
                        } else {
                            error = decodeString((short) (seed | 0x380), 207, (short) (seed - 2));
                            new MessageDialog(this.getContext(), decodeString(encodedData[42], 1505, 143), error, decodeString((short) -encodedData[1338], 1396, 155), null, null);
                        }
                    } else {
                        new MessageDialog(this.getContext(), decodeString(encodedData[42], 1505, 143), error, decodeString((short) -encodedData[1338], 1396, 155), null, null);
                    }
                } else if (target.equalsIgnoreCase(decodeString((short) (seed & 464), 842, 145))
                        || target.equalsIgnoreCase(decodeString((short) (encodedData[320] - 1), 248, 144))) {
                    // The AuthDialog is the whole action for these two targets; the collected
                    // error and the target go to its AccessDeniedClickListener.
                    AuthDialog authDialog = new AuthDialog(this.getContext(), new AccessDeniedClickListener(this, error, target));
                } else if (target.equalsIgnoreCase(decodeString((short) encodedData[320], 921, 154))) {
                    Intent intent = new Intent(this.getContext(), SubmitActivity.class);
                    FormActivity3 activity = (FormActivity3) this.getContext();
                    FormActivity3.instance = null;
                    activity.startActivity(intent);
                } else if (target.equalsIgnoreCase(decodeString(83, 1325, 151))) {
                    Intent intent = new Intent(this.getContext(), BranchSelectActivity.class);
                    FormActivity3 activity = (FormActivity3) this.getContext();
                    FormActivity3.instance = null;
                    activity.startActivity(intent);
                } else if (target.equalsIgnoreCase(decodeString(83, 1252, 148))) {
                    // Only with tax or check mode on; otherwise this target does nothing in this
                    // chain.
                    if (PrintConfig.taxEnabled || PrintConfig.checkEnabled) {
                        double taxAmount = 0;
                        String xchgRate = "";
                        // The query text and a column name go to the static two-string method
                        // found by reflection; its result's text is parsed as a double, so a
                        // non-numeric result throws NumberFormatException.
                        String taxQuery = decodeString(83, 1092, (short) encodedData[28]);
                        String taxColumn = decodeString((short) encodedData[1645], 293, 156);
                        Object taxResult;
                        try {
                            taxResult = ReflectionLoader.forName("prn.\u025f").getMethod("\u02ca", String.class, String.class).invoke(null, taxQuery, taxColumn);
                        } catch (Throwable e) {
                            // Unwraps the InvocationTargetException so the outer catch rethrows
                            // the invoked method's own exception.
                            throw e.getCause();
                        }
                        taxAmount = Double.valueOf(taxResult.toString());
                        // applyRate formats the amount using PrintConfig.currencyFormat.
                        xchgRate = SettingsLoader.applyRate(taxAmount, PrintConfig.currencyFormat);
                        // For one currency code a second amount is appended between two fixed
                        // strings: the total times the fixed factor 1.95583, formatted the same
                        // way; a total of 10 adds an amount formatted from 19.5583.
                        if (PrintConfig.currencyCode.equals(decodeString((short) encodedData[1214], 862, 154)))
                            xchgRate += decodeString((short) encodedData[28], (short) encodedData[28] | 0x110, 135) + SettingsLoader.applyRate(1.95583 * taxAmount, PrintConfig.currencyFormat) + decodeString((short) encodedData[28], (short) encodedData[28] | 0x28d, 153);
                        new MessageDialog(this.getContext(), decodeString((short) (encodedData[660] - 1), 638, 141), xchgRate, decodeString((short) -encodedData[1338], 1396, 155), null, null);
                        return;
                    }
                }
            } else {
                // The alternate path checks only expired and blocked before opening DocumentFormActivity
                // with the alternate text as its extra.
                if (PrintConfig.expired) {
                    // Same expired and blocked dialogs as the target path, returning early so no
                    // activity starts.
                    new MessageDialog(this.getContext(), decodeString((short) (seed | 0x380), (short) ((short) (seed | 0x380) & 0xeef), (short) (seed + 5)), decodeString((short) (seed | 0x380), 1397, 102), decodeString((short) -encodedData[1338], 1396, 155), null, null);
                    return;
                }
                if (PrintConfig.blocked) {
                    new MessageDialog(this.getContext(), decodeString((short) (seed | 0x380), (short) ((short) (seed | 0x380) & 0xeca), (short) (seed + 4)), decodeString((short) (seed | 0x380), (short) ((short) (seed | 0x380) & 0xf17), 103), decodeString((short) -encodedData[1338], 1396, 155), null, null);
                    return;
                }

                // The alternate text travels as a string extra under one fixed key.
                Intent intention = new Intent(this.getContext(), DocumentFormActivity.class);
                intention.putExtra(decodeString((short) -encodedData[581], 436, 151), alternate);
                FormActivity3 activity = (FormActivity3) this.getContext();
                FormActivity3.instance = null;
                activity.startActivity(intention);
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }

    }

    /**
     * Entry point for a slot click: updates the shared session, counts repeated clicks, then
     * redraws with the slot's back flag as reset, its argument as path, its index, and trial
     * false.
     */
    public static void onButtonClick(GLMenu menu, View view) {
        // This keeps MainForm.app.session pointed at the activity hosting the menu that was
        // clicked.
        if (MainForm.app.session != (FormActivity3) menu.getContext())
            MainForm.app.session = (FormActivity3) menu.getContext();
        // isOpen and caption are read before updateMenu, which can change them; any click on a
        // slot that is closed or has a different caption resets the count, so nine qualifying
        // clicks followed by one other click leave it at 0.
        if (((GLMenuButton) view).caption.equals(decodeString(encodedData[42], (short) (encodedData[42] & 0xe98), 147)) && ((GLMenuButton) view).isOpen)
            menu.clickCount++;
        else
            menu.clickCount = 0;
        // The slot's argument, not its path field, becomes updateMenu's path.
        menu.updateMenu(((GLMenuButton) view).isBackButton, ((GLMenuButton) view).argument, ((GLMenuButton) view).index, false);
        // The tenth consecutive click shows a message
        if (menu.clickCount == 10) {
            // Resetting after the Toast makes another ten qualifying clicks necessary for the next
            // one.
            Toast.makeText(menu.getContext(), decodeString((short) encodedData[375], 248, 156), Toast.LENGTH_SHORT).show();
            menu.clickCount = 0;
        }
    }

    /**
     * Static wrapper that gives other classes access to the private openDocument.
     */
    public static void openItem(GLMenu object, String path, String argument, boolean backEntry) {
        object.openDocument(path, argument, backEntry);
    }

    /**
     * Maps a path to one of five form activities, each with its own mode value, and starts it. A
     * non-empty argument first replaces path with a value looked up from it, and a path matching
     * none of the five cases starts nothing. With backEntry true, a submenu choice list or a skip
     * can replace the launch.
     */
    private void openDocument(String path, String argument, boolean backEntry) {
        try {
            Intent intent = null;
            // Set per case from a lookup result compared with one fixed text; with backEntry true
            // a true value stops the launch.
            boolean onlyRecentFirst = false;
            // With an argument, path comes from the lookup result; without one, path must be
            // non-null, since replace is called on it next.
            if (null != argument && !argument.isEmpty()) {
                String workQuery = (decodeString(83, 1518, (short) (seed & 499)) + argument + decodeString(encodedData[36], 188, 156));
                Object result;
                try {
                    // The built text and a column name go to the static two-string method reached
                    // by reflection, and its result's text becomes the new path.
                    result = ReflectionLoader.forName("prn.\u025f").getMethod("\u02ca", String.class, String.class).invoke(null, workQuery, decodeString((short) (encodedData[1136] - 1), 297, 156));
                } catch (Throwable e) {
                    throw e.getCause();
                }
                path = result.toString();
            }

            // Two fixed substrings are removed everywhere in path before matching, so paths
            // differing only by them open the same screen.
            path = path.replace(decodeString((short) (encodedData[1136] - 1), 1477, 154), "");
            path = path.replace(decodeString((short) encodedData[1119], 293, 152), "");

            // The five cases share one pattern: look up the flag, choose the activity class and
            // put a mode value under one fixed key; that mode value is also what populateSubMenu
            // receives below.
            if (path.equalsIgnoreCase(decodeString((short) encodedData[157], 163, 148))) {
                String query = decodeString(83, encodedData[42], 119);
                Object result;
                try {
                    result = ReflectionLoader.forName("prn.\u025f").getMethod("\u02ca", String.class, String.class).invoke(null, query, decodeString((short) (encodedData[1136] - 1), 297, 156));
                } catch (Throwable e) {
                    throw e.getCause();
                }
                onlyRecentFirst = result.toString().equals(decodeString(encodedData[150], (short) (encodedData[150] | 232), 156));
                intent = new Intent(this.getContext(), EntryFormActivity.class);
                intent.putExtra(decodeString((short) (seed & 166), 1458, 150), decodeString((short) (seed & 166), 171, 145));
            } else if (path.equalsIgnoreCase(decodeString((short) encodedData[157], (short) (encodedData[157] | 1211), (short) ((short) (encodedData[157] | 1211) & 916)))) {
                String query = decodeString(83, 1699, 119);
                Object result;
                try {
                    result = ReflectionLoader.forName("prn.\u025f").getMethod("\u02ca", String.class, String.class).invoke(null, query, decodeString((short) (encodedData[1136] - 1), 297, 156));
                } catch (Throwable e) {
                    throw e.getCause();
                }
                onlyRecentFirst = result.toString().equals(decodeString(encodedData[150], (short) (encodedData[150] | 232), 156));
                intent = new Intent(this.getContext(), EntryFormActivity.class);
                intent.putExtra(decodeString((short) (seed & 166), 1458, 150), decodeString((short) (seed & 166), (short) ((short) (seed & 166) | 74), 145));
            } else if (path.equalsIgnoreCase(decodeString((short) encodedData[157], 739, 151))) {
                String query = decodeString(83, (short) (seed + 4), (short) (seed - 3));
                Object result;
                try {
                    result = ReflectionLoader.forName("prn.\u025f").getMethod("\u02ca", String.class, String.class).invoke(null, query, decodeString((short) (encodedData[1136] - 1), 297, 156));
                } catch (Throwable e) {
                    throw e.getCause();
                }
                onlyRecentFirst = result.toString().equals(decodeString(encodedData[150], (short) (encodedData[150] | 232), 156));
                intent = new Intent(this.getContext(), PaymentActivity.class);
                intent.putExtra(decodeString((short) (seed & 166), 1458, 150), decodeString((short) (seed & 166), 1082, 146));
            } else if (path.equalsIgnoreCase(decodeString((short) encodedData[157], 1464, 151))) {
                // With a non-empty session token the lookup is skipped and the flag is set
                // directly.
                if (!PrintConfig.sessionToken.isEmpty())
                    onlyRecentFirst = true;
                else {
                    String query = decodeString(83, 297, (short) (seed - 3));
                    Object result;
                    try {
                        result = ReflectionLoader.forName("prn.\u025f").getMethod("\u02ca", String.class, String.class).invoke(null, query, decodeString((short) (encodedData[1136] - 1), 297, 156));
                    } catch (Throwable e) {
                        throw e.getCause();
                    }
                    onlyRecentFirst = result.toString().equals(decodeString(encodedData[150], (short) (encodedData[150] | 232), 156));
                }
                intent = new Intent(this.getContext(), OrderEditActivity.class);
                intent.putExtra(decodeString((short) (seed & 166), 1458, 150), decodeString((short) (seed & 166), (short) ((short) (seed & 166) | 1433), (short) ((short) ((short) (seed & 166) | 1433) & 726)));
            } else if (path.equalsIgnoreCase(decodeString((short) encodedData[157], 707, 151))) {
                String query = decodeString(83, 673, (short) (seed - 3));
                Object result;
                try {
                    result = ReflectionLoader.forName("prn.\u025f").getMethod("\u02ca", String.class, String.class).invoke(null, query, decodeString((short) (encodedData[1136] - 1), 297, 156));
                } catch (Throwable e) {
                    throw e.getCause();
                }
                onlyRecentFirst = result.toString().equals(decodeString(encodedData[150], (short) (encodedData[150] | 232), 156));
                intent = new Intent(this.getContext(), DocumentEditActivity3.class);
                intent.putExtra(decodeString((short) (seed & 166), 1458, 150), decodeString((short) (seed & 166), 240, 148));
            }

            // Example with backEntry true: a shown choice list returns true and nothing starts; if
            // populateSubMenu returns false but the flag is true, nothing starts either; otherwise
            // the activity starts. With backEntry false the activity always starts.
            if (null != intent) {
                if ((backEntry && populateSubMenu(intent.getStringExtra(decodeString((short) (seed & 166), 1458, 150))))
                        || (backEntry && onlyRecentFirst))
                    return;

                // Each launch carries BaseFormActivity.Back.value and RecordMode.value under fixed
                // keys; the argument extra is added only when an argument was given.
                intent.putExtra(decodeString((short) (seed & 166), encodedData[1578], 143), BaseFormActivity.Back.value);
                intent.putExtra(decodeString((short) (seed & 166), (short) ((short) (seed & 166) | 323), 141), BaseFormActivity.RecordMode.value);
                if (null != argument)
                    intent.putExtra(decodeString((short) (seed & 166), 1330, 151), argument);
                FormActivity3 activity = (FormActivity3) this.getContext();
                // As with the other launches, the static instance is cleared before startActivity.
                FormActivity3.instance = null;
                // Start new activity
                activity.startActivity(intent);
                return;
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Static wrapper for populateSubMenu; returns true when a choice dialog was shown.
     */
    public static boolean handleCommand(GLMenu object, String argument) {
        return object.populateSubMenu(argument);
    }

    /**
     * Counts entries matching an optional argument clause and, when there are enough, lists them
     * from a Cursor into parallel paths and captions lists and shows a ChoiceDialog. Returns true
     * if the dialog was shown, false otherwise.
     */
    private boolean populateSubMenu(String argument) {
        try {
            ArrayList<String> paths = new ArrayList<>();
            ArrayList<String> captions = new ArrayList<>();
            // True raises the count threshold from 0 to 1; set when a non-empty argument does not
            // start with one fixed prefix.
            boolean empty = false;
            // Becomes true once any listed row gets no suffix.
            boolean hasPlainItem = false;

            String workQuery = "", current = "";
            // An empty argument leaves current empty, so both queries run without the argument
            // clause; a non-empty one must be at least nine characters long, since substring(0, 9)
            // throws otherwise.
            if (!argument.isEmpty()) {
                current = decodeString(encodedData[28], (short) (encodedData[28] | 1059), 143) + argument + decodeString(encodedData[36], 188, 156);
                empty = !argument.substring(0, 9).equalsIgnoreCase(decodeString((short) (seed & 166), encodedData[7], (short) (encodedData[7] & 148)));
            }
            workQuery = (decodeString(83, 954, (short) (seed & 486))) + current;

            Object work;
            try {
                // The count result's text must parse as an int for the threshold check below.
                work = ReflectionLoader.forName("prn.\u025f").getMethod("\u02ca", String.class, String.class).invoke(null, workQuery, decodeString((short) (seed & 171), 272, 156));
            } catch (Throwable e) {
                throw e.getCause();
            }

            // Example: with empty true, a count of 1 returns false and 2 shows the list; with
            // empty false, a count of 1 is enough.
            if (Integer.valueOf(work.toString()).intValue() > (empty ? 1 : 0)) {
                String listQuery = decodeString(83, 1561, (short) -encodedData[24]) + current;
                Cursor cursor;
                try {
                    // The one-string static method reached by reflection returns the Cursor read
                    // below, which is closed after the loop.
                    cursor = (Cursor) (ReflectionLoader.forName("prn.\u025f").getMethod("\u02ce", String.class).invoke(null, listQuery));
                } catch (Throwable e) {
                    throw e.getCause();
                }
                while (cursor.moveToNext()) {
                    // One path per row in cursor order, so an item's position in the dialog
                    // matches its position in paths.
                    paths.add(cursor.getString(cursor.getColumnIndex(decodeString(encodedData[157], (short) (encodedData[157] | 544), 151))));
                    String suffix = "";
                    // The path's first character picks one of three suffixes; any other first
                    // character leaves the suffix empty, and an empty path throws, since
                    // substring(0, 1) needs one character.
                    if ((cursor.getString(cursor.getColumnIndex(decodeString(encodedData[157], (short) (encodedData[157] | 544), 151))).substring(0, 1)).equals(decodeString(encodedData[74], (short) (encodedData[74] | 224), 156)))
                        suffix = decodeString(encodedData[164], encodedData[36], 147);
                    else if ((cursor.getString(cursor.getColumnIndex(decodeString(encodedData[157], (short) (encodedData[157] | 544), 151))).substring(0, 1)).equals(decodeString((short) -encodedData[435], 248, 156)))
                        suffix = decodeString(encodedData[164], 629, 147);
                    else if ((cursor.getString(cursor.getColumnIndex(decodeString(encodedData[157], (short) (encodedData[157] | 544), 151))).substring(0, 1)).equals(decodeString((short) -encodedData[32], 248, 156)))
                        suffix = decodeString(encodedData[164], encodedData[371], 146);
                    // A non-empty prefix column is followed by the same separator used between the
                    // other caption parts.
                    String prefix = cursor.getString(cursor.getColumnIndex(decodeString(encodedData[157], 624, 151)));
                    if (!prefix.isEmpty())
                        prefix += decodeString((short) encodedData[28], (short) (encodedData[28] | 936), 154);
                    String buffer = "";
                    // With PrintConfig.showDetails on and a non-empty detail column, a further
                    // lookup adds a detail text plus separator.
                    if (PrintConfig.showDetails && !cursor.getString(cursor.getColumnIndex(decodeString(encodedData[1004], 656, 148))).isEmpty()) {
                        String buffered = (decodeString(83, 864, 110)) + cursor.getString(cursor.getColumnIndex(decodeString(encodedData[1004], 656, 148))) + decodeString(encodedData[36], 188, 156);
                        Object detail;
                        try {
                            detail = ReflectionLoader.forName("prn.\u025f").getMethod("\u02ca", String.class, String.class).invoke(null, buffered, decodeString((short) (encodedData[1136] - 1), 297, 156));
                        } catch (Throwable e) {
                            throw e.getCause();
                        }
                        buffer = detail.toString();
                        buffer += decodeString((short) encodedData[28], (short) (encodedData[28] | 936), 154);
                    }

                    // Caption layout: prefix, detail, the amount formatted by applyRate with 2,
                    // separator, the BarcodeLookup result for another column, then the suffix.
                    captions.add(prefix + buffer + SettingsLoader.applyRate(Double.valueOf(cursor.getDouble(cursor.getColumnIndex(decodeString(encodedData[157], (short) (seed - 4), 148)))), 2) + decodeString(encodedData[28], (short) (encodedData[28] | 936), 154) + BarcodeLookup.lookup(cursor.getString(cursor.getColumnIndex(decodeString(encodedData[157], (short) (encodedData[1136] - 1), 150)))) + suffix);
                    if (suffix.isEmpty())
                        hasPlainItem = true;
                }
                cursor.close();
                // A leading entry with an empty path is added when an argument was given and
                // either every row had a suffix or the argument starts with the fixed prefix;
                // inserting at 0 in both lists keeps paths and captions aligned.
                if (!argument.isEmpty() && (!hasPlainItem || argument.substring(0, 9).equalsIgnoreCase(decodeString((short) (seed & 166), encodedData[7], (short) (encodedData[7] & 148))))) {
                    // The leading entry is left out for one specific argument while a session
                    // token is present.
                    boolean guestAllowed = argument.equalsIgnoreCase(decodeString((short) (seed & 166), (short) ((short) (seed & 166) | 1433), (short) ((short) ((short) (seed & 166) | 1433) & 726))) && !PrintConfig.sessionToken.isEmpty();
                    if (!guestAllowed) {
                        paths.add(0, "");
                        captions.add(0, decodeString((short) (seed | 896), (short) ((short) (seed | 896) & 0x5bb), (short) ((short) ((short) (seed | 896) & 0x5bb) & 0x2d7)));
                    }
                }
                // The listener receives this menu, the argument and the paths list, whose order
                // matches captions.
                ChoiceDialog choiceDialog = new ChoiceDialog(self.getContext(), decodeString(1016, 938, 140), captions, new ItemSelectListener(this, argument, paths), true);
                return true;
            }
            // Too few entries: no dialog is shown, and openDocument falls through to its other
            // checks.
            return false;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Decodes a string from the encoded table
    private static String decodeString(int mask, int offset, int variant) {
        // Both counters are incremented before use, so the first write goes to position 0 and the
        // first table read is entry offset + 5.
        int workingIndex = -1;
        int workingSeed = 4 + offset;
        int workingSegment = 32 + mask;
        short[] workingData = encodedData;
        // Length is 157 - variant, so variant must stay below 157 for the first write to have a
        // slot; variant 150 gives 7 characters.
        char[] workingString = new char[157 - variant];
        int workingLimit = workingString.length - 1;
        while (true) {
            ++workingIndex;
            ++workingSeed;
            // The first code is 32 + mask; each code is cast to char, keeping its low 16 bits.
            workingString[workingIndex] = (char) workingSegment;
            // Returns right after the last slot is written, so the table is read length - 1 times;
            // for 7 characters that is entries offset + 5 through offset + 10.
            if (workingIndex == workingLimit) {
                // intern() makes equal results share one String instance.
                return new String(workingString).intern();
            }

            // Next code is the previous code minus the table entry minus 9.
            workingSegment = workingSegment + -workingData[workingSeed] - 9;
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast is erased at run time, so the original throwable, checked or not, is
        // thrown as it is; the RuntimeException return type only lets callers write throw
        // sneakyThrow(...).
        throw (T) thrown;
    }
}
