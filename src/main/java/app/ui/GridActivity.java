/*
 * Lookup screen that fills its grid from one table and hides columns according to PrintConfig
 * flags and the parent form. It offers a long-press menu on the grid list whose items depend on
 * those flags and on a field whose name contains a key. GridTask, an inner AsyncTask, runs a chain
 * of reflective calls off the main thread and relays progress text into infoLabel. On completion
 * it re-enables the grid, clears the label and shows a dialog chosen by its result code. Table,
 * column, extra and menu names all come from decode over ENCODED_DATA.
 */
package app.ui;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.View;

import java.util.ArrayList;
import java.util.Map;

import net.cyneno.global2mobile.Controls.GLGrid;

public class GridActivity extends LookupActivity
{
    /**
     * Task class
     */
    public abstract class GridTask extends AsyncTask
    {
        /**
         * publishProgress is protected and final in AsyncTask, so these public wrappers let
         * collaborators such as the StringsForwarder report text; each call later reaches
         * onProgressUpdate on the main thread.
         */
        public final void publishMessage(String... values)
        {
            publishProgress(values);
        }

        // Another name of publishMessage.
        public final void showMessages(String... values)
        {
            publishProgress(values);
        }
    
        /**
         * Runs on a background thread. It returns 0 when the first call reports true and both
         * follow-up calls complete, and 3 when the first call reports false; any exception is
         * rethrown unchanged.
         */
        @Override
        protected Object doInBackground(Object... values)
        {
            try
            {
                String[] params = (String[]) values;
                int nResultCode = 0;
    
                StringsForwarder sm = new StringsForwarder(this);
    
                boolean bSuccess;
                try
                {
                    // The first call gets true and the forwarder; only its Boolean result decides
                    // whether the rest runs.
                    bSuccess = (Boolean) ReflectionLoader.forName("prn.\uff89").getMethod("\u02cb", boolean.class, PrintConfig.MessageListener.class).invoke(null, true, sm);
                }
                catch (Throwable e)
                {
                    throw e.getCause();
                }
    
                if (bSuccess)
                {
                    // params[0] is placed between two decode results to form the text for the next
                    // call.
                    String strContents = decode((byte) (ENCODED_DATA[46] + 1), (short) (seed & 0x3bf), (short) ((seed & 0x3bf) | 0x304)) + params[0] + decode((byte) 45, (short) (seed & 0x3df), (short) 1017);
    
                    // The grid's context must be a GridActivity, otherwise this cast fails with
                    // ClassCastException.
                    GridActivity mainForm = (GridActivity) owner.grid.getContext();
                    try
                    {
                        ((Integer) ReflectionLoader.forName("prn.z").getMethod("\u02ca", Object.class, String.class, String.class).invoke(null, mainForm, strContents, "")).intValue();
                    }
                    catch (Throwable e)
                    {
                        throw e.getCause();
                    }
    
                    try
                    {
                        // The third call, which takes no arguments, runs only after the second one
                        // has returned.
                        ReflectionLoader.forName("prn.\uff89").getMethod("\u02cf").invoke(null);
                    }
                    catch (Throwable e)
                    {
                        throw e.getCause();
                    }
                }
                else
                {
                    nResultCode = 3;
                }
    
                return nResultCode;
            }
            catch (Throwable t)
            {
                throw rethrow(t);
            }
        }
        
        /**
         * Runs on the main thread after doInBackground; result is the Integer code that
         * doInBackground returned.
         */
        @Override
        protected void onPostExecute(Object result)
        {
            try
            {
                Integer nResultCode = (Integer) result;
    
                View view = owner.findViewById(android.R.id.content);
    
                try
                {
                    // This call receives the screen's root content view before the grid and label
                    // are restored.
                    ReflectionLoader.forName("prn.\ufeab").getMethod("\u02ca", View.class, boolean.class, boolean.class).invoke(null, view, false, false);
                }
                catch (Throwable e)
                {
                    throw e.getCause();
                }
    
                // Enable the grid.
                owner.grid.listLeft.setEnabled(true);
    
                // The progress label is emptied and hidden so no stale message stays on screen.
                owner.infoLabel.setText(""); //$NON-NLS-1$
                owner.infoLabel.setVisibility(View.GONE);
    
                // Each code picks its own title and message; all four dialogs share the same
                // button text and have no listeners.
                if (nResultCode == 0)
                {
                    new MessageDialog(owner.okButton.getContext(), decode((byte) 39, 131, (short) ENCODED_DATA[13]), decode((byte) ENCODED_DATA[48], (short) ((byte) ENCODED_DATA[48] + 5), (short) ENCODED_DATA[95]), decode((byte) (ENCODED_DATA[91] + 1), 187, (short) 977), null, null);
                }
                else if (nResultCode == 1)
                {
                    new MessageDialog(owner.okButton.getContext(), decode((byte) ENCODED_DATA[65], (short) (seed >>> 1), (short) ENCODED_DATA[38]), decode((byte) ENCODED_DATA[20], (short) (seed & 0x15f), (short) ENCODED_DATA[199]), decode((byte) (ENCODED_DATA[91] + 1), 187, (short) 977), null, null);
                }
                else if (nResultCode == 2)
                {
                    new MessageDialog(owner.okButton.getContext(), decode((byte) ENCODED_DATA[38], (short) (seed & 0x3df), (short) ENCODED_DATA[38]), decode((byte) ENCODED_DATA[63], 46, (short) ENCODED_DATA[43]), decode((byte) (ENCODED_DATA[91] + 1), 187, (short) 977), null, null);
                }
                else if (nResultCode == 3)
                {
                    new MessageDialog(owner.okButton.getContext(), decode((byte) ENCODED_DATA[169], (short) ENCODED_DATA[199], (short) ENCODED_DATA[9]), decode((byte) ENCODED_DATA[199], (short) ((byte) ENCODED_DATA[199] | 0xb0), (short) ENCODED_DATA[43]), decode((byte) (ENCODED_DATA[91] + 1), 187, (short) 977), null, null);
                }
            }
            catch (Throwable t)
            {
                throw rethrow(t);
            }
        }
    
        /**
         * Only the first value is shown. A null first value blanks the label, and an empty array
         * leaves it unchanged.
         */
        @Override
        protected void onProgressUpdate(Object... values)
        {
            String[] progress = (String[]) values;
            if (progress.length > 0)
            {
                if (progress[0] != null)
                    owner.infoLabel.setText(progress[0]);
                else
                    owner.infoLabel.setText(""); //$NON-NLS-1$
            }
        }

        /**
         * Delta table read by this class's decode; its entries are added one after another to
         * build each character.
         */
        private static final short[] ENCODED_DATA = {5, -98, 37, 52, 56, -19, 6, -5, 2, 3, -13, -1040, 1043, 13,
            -11, 19, -14, -10, -1040, 1055, 1, -8, -1048, 1047, -7, 16, -11,
            1, -2, -4, 13, -8, 13, -4, -1053, -4, 7, -7, 14, -15,
            17, 2, -21, 4, -38, -22, 34, -3, 20, -1059, -12, 1055,
            1, -2, -12, 3, 11, -11, 13, -13, -1045, 1042, -2, 24,
            -16, 10, -13, -1045, 1053, -13, 11, -3, 15, -10, -5, -1048,
            1052, 2, -13, 7, 3, 2, -5, -1048, 1042, 14, 10,
            -19, 3, -2, -1047, 43, 4, -4, -12, 12, -1053, 30,
            24, -19, 13, -4, -1054, 1059, -2, 1, -2, -2, -5,
            8, 1, -16, 12, -1054, 1053, -8, -1045, 1045, -1045, 1056,
            -11, -2, 5, 9, 1, -2, -8, 8, -16, 13, 1,
            -1053, 21, -2, 5, 9, 1, -2, -8, 8, -16, 9,
            9, -13, -1045, 1059, -2, 1, -2, -2, -5, 8, 1,
            -16, 12, 4, -4, -1042, -12, 1047, -7, -1040, 1044, -4,
            -1040, 1055, 1, -2, -10, 22, -15, -5, 2, 10, -13,
            -1044, 34, -3, 20, -1059, -12, 1054, 1, -7, 10, -18,
            9, 9, -13, -1045, 1054, 4, -5, 1, -12, 12, -1040,
            28, 13, 0, -5, 10, -13, -1045, 1057, -17, -1040, 1055,
            1, -8, -3, 13, -10, -1048, 1059, -2, -2, -10, 19,
            -11, 1, -1053, 50, -19, -12, -1040, 1042, 14, 10, -19,
            3, -10, -1040, 1057, 9, -9, -1057, 1057, 9, -10, -14,
            24, -10, -16, -1039};
        /**
         * Read here only, combined with masks or shifted to form decode arguments.
         */
        private static int seed = 250;

        /**
         * Produces 46 - offset chars: the first is 1056 - add2, and each later one adds
         * ENCODED_DATA[index], with index starting at 222 - add1. offset must stay below 46. The
         * result is interned, so equal texts share one instance.
         */
        private static String decode (byte offset, int add1, short add2)
        {
            int length = 46 - offset;
            int out = 0, index = 222 - add1;
            short key = (short) (1056 - add2);
            char[] dest = new char[length];

            do
            {
                dest[out] = (char) key;
                if (out ++ == length - 1) return new String (dest).intern ();
                key += ENCODED_DATA[index ++];
            }
            while (true);
        }

        /**
         * Throws thrown unchanged. The unchecked cast to T hides checked exceptions from the
         * compiler, and the return type exists only so callers can write throw rethrow(t).
         */
        private <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
        {
            throw (T) thrown;
        }

        GridActivity owner;

        /**
         * A GridTask must be created from a GridActivity instance. The constructor binds owner to
         * that enclosing screen, and every UI update goes through it.
         */
        public GridTask()
        {
            owner = GridActivity.this;
        }
    }

    /**
     * Builds length + 7 chars. The first is keyShort + 48, and each later one adds the next
     * ENCODED_DATA entry. Because the index is incremented before use, the first delta read is at
     * 161 - offset, so offset 102 reads from index 59 onward.
     */
    private static String decode (int length, int keyShort, int offset)
    {
        int out = 0, index = 160 - offset, key = keyShort + 48;
        char[] dest = new char[length = length + 7];

        do
        {
            dest[out] = (char) key;
            if (out ++ == length - 1) return new String (dest).intern ();
            key += ENCODED_DATA[++ index];
        }
        while (true);
    }

    public HostedPanel dataSource = null;
    private static int seed = 245;
    /**
     * Delta table for the outer decode; some calls also take their lengths and keys from its
     * entries.
     */
    private static final short[] ENCODED_DATA = {30, 72, 43, 59, 3, 0, 14, -13, 14, 0, 37, 6, -15, 13,
        -4, -13, 11, -38, 35, 3, 8, -15, 13, 11, -4, 11, 4, -21, -2,
        2, 9, -12, -1, 18, 25, 4, -4, 9, -1049, 1050, 4, 0, 2,
        -12, 4, 5, -13, 18, -10, 11, -4, 8, 2, -8, -10, 12,
        6, -7, 6, 0, 0, 0, 0, 0, 0, 0, 0, 2, 31, 11,
        -13, -2, 8, -3, -1048, 1044, 10, -4, 9, -7, -7, 8, 5,
        -10, 25, 4, 22, -15, -5, -1, 8, -5, 23, 7, -7, 14,
        -15, 17, 2, -5, -13, 8, -11, 15, 31, 3, -6, -6, -1,
        1, 8, -1053, 1044, 10, -4, 9, -7, -7, 8, 5, -11, 18,
        1, -19, 2, 17, -11, 13, -17, -1, -3, 19, -15, 31, -4,
        -10, 6, 2, -1048, 1053, -13, -1040, 1050, -10, 16, 2, -18, -3,
        4, -4, 11, -21, 5, -3, 24, -6, -20, 13, -7, 1, 14,
        11, -4, 8, 2, -8, 7, -5, 5, -19, 11, -9, 2,
        9};

    private ArrayList<DataRow> pendingItems = null;

    // The names the map menu items use for the grid and for this screen, and the label the
    // partner refresh shows its progress in.
    public GLGrid state = null;
    public GridActivity context = this;
    public View progressView = null;

    // Hands the chosen partner rows back once no limit stands in the way.
    final void acceptRows(DataRow[] rows) {
        returnItems(rows);
    }

    @Override
    public void onCreate (Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // These aliases copy the field values as they stand after super.onCreate; a later
        // reassignment of grid or infoLabel is not mirrored.
        state = grid;
        progressView = infoLabel;

        // LimitedRowStyleProvider receives this screen for the extra row coloring.
        grid.setGridExtraColoring (new LimitedRowStyleProvider (this));

        grid.tableName = decode (ENCODED_DATA[4], ENCODED_DATA[5], 102);
        grid.loadTable ();

        // When the intent carries the named extra, the navigator moves to that extra's string
        // value.
        if (getIntent ().hasExtra (decode (ENCODED_DATA[93], ENCODED_DATA[34], 151)))
            grid.table.navigator.moveTo(getIntent ().getStringExtra (decode (ENCODED_DATA[93], ENCODED_DATA[34], 151)));

        // The part-option columns are hidden when opened from a SubmitActivity or when part
        // options are off. A column that is not found is skipped.
        if ((parentForm instanceof SubmitActivity) || (! PrintConfig.partOptionsEnabled))
        {
            GLGrid.GLGridColumn column = grid.findColumn (decode (ENCODED_DATA[45], seed & 0x3e, 138));
            if (column != null)
            {
                // Both the column's visible field and its view visibility are cleared; each later
                // hiding block repeats this pair.
                column.visible = false;
                column.setVisibility (View.GONE);
            }

            column = grid.findColumn(decode (ENCODED_DATA[20], ENCODED_DATA[20] | 0x34, ENCODED_DATA[6]));
            if (column != null)
            {
                column.visible = false;
                column.setVisibility (View.GONE);
            }
        }

        // Search for a field whose name contains the key.
        boolean bFieldFound = false;

        // The scan stops at the first field name containing the key; onCreateContextMenu repeats
        // the same scan to get the name itself.
        for (Map.Entry<String, DataTable.FieldDef> entry : grid.table.fields.entrySet ())
        {
        	if (entry.getKey ().contains (decode (ENCODED_DATA[5], seed & 0x31, 157)))
        	{
        		bFieldFound = true;
        		break;
        	}
        }

        // The long-press menu is registered in three cases: part options apply outside a
        // SubmitActivity, bibpart is on together with its context-menu flag, or a matching field
        // exists. Otherwise any earlier registration is removed.
        if ((! (parentForm instanceof SubmitActivity) && (PrintConfig.partOptionsEnabled)) ||
            ((PrintConfig.bibpartEnabled && PrintConfig.bibpartContextMenu)) ||
            (bFieldFound))
        {
            registerForContextMenu (grid.listLeft);
        }
        else
        {
            unregisterForContextMenu (grid.listLeft);
        }

        if (! PrintConfig.optionalColumnEnabled)
        {
            GLGrid.GLGridColumn column = grid.findColumn (decode (ENCODED_DATA[45], 50, seed & 0x14e));
            if (column != null)
            {
                column.visible = false;
                column.setVisibility (View.GONE);
            }
        }

        // Three detail columns are hidden together when detail columns are off; each one is looked
        // up by its own decode name.
        if (! PrintConfig.detailColumnsEnabled)
        {
            GLGrid.GLGridColumn column = grid.findColumn (decode (ENCODED_DATA[93], ENCODED_DATA[3] + 1, 41));
            if (column != null)
            {
                column.visible = false;
                column.setVisibility (View.GONE);
            }

            column = grid.findColumn (decode (ENCODED_DATA[93], seed & 0x3e, ENCODED_DATA[5]));
            if (column != null)
            {
                column.visible = false;
                column.setVisibility (View.GONE);
            }

            column = grid.findColumn (decode (ENCODED_DATA[26], ENCODED_DATA[26] | 0x30, seed & 0x178));
            if (column != null)
            {
                column.visible = false;
                column.setVisibility (View.GONE);
            }
        }

        // Only these two parent forms get the DebtPaymentDecisionListener; for any other, callback
        // keeps its earlier value.
        if ((parentForm instanceof EntryFormActivity) ||
                (parentForm instanceof OrderEditActivity))
            callback = new DebtPaymentDecisionListener(this);

        // Runs last, after the table is loaded, the navigator possibly moved and the columns set.
        applyInitialSelection();
    }

    /**
     * Builds the long-press menu for the grid list only. Items appear in the order they are added,
     * and each listener is attached to the item just added, found at index menu.size() - 1.
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo)
    {
        if (v == grid.listLeft)
        {
            if (PrintConfig.partOptionsEnabled)
            {
                menu.add (decode (ENCODED_DATA[4], ENCODED_DATA[4] | 0x3e4, 77));
                menu.getItem(menu.size()-1).setOnMenuItemClickListener(new OpenPartMenuListener(this, this));
            }

            // Search for a field whose name contains the key.
            String strFieldName = ""; //$NON-NLS-1$

            for (Map.Entry<String, DataTable.FieldDef> entry : grid.table.fields.entrySet ())
            {
            	if (entry.getKey ().contains (decode (ENCODED_DATA[5], seed & 0x31, 157)))
            	{
            		strFieldName = entry.getKey ();
            		break;
            	}
            }

            // An empty name means the scan found no matching field, so no map item is added.
            if (strFieldName.isEmpty () == false)
            {
                menu.add (decode (ENCODED_DATA[20], ENCODED_DATA[20] | 0x3e7, 28));
                menu.getItem(menu.size()-1).setOnMenuItemClickListener(new OpenMapMenuItem(this, strFieldName, this));
            }

            if (PrintConfig.gpsOverwriteEnabled)
            {
                menu.add (decode (ENCODED_DATA[30], 999, 127));
                menu.getItem(menu.size()-1).setOnMenuItemClickListener(new GpsOverwriteMenuItem(this, this));
            }

            // Bibpart adds two items, each with its own listener bound to this screen.
            if (PrintConfig.bibpartEnabled)
            {
                menu.add(decode (ENCODED_DATA[76], ENCODED_DATA[76] | 0x3e5, 57));
                menu.getItem(menu.size()-1).setOnMenuItemClickListener(new BibpartMenuItem(this));

                menu.add(decode (ENCODED_DATA[76], 1000, 93));
                menu.getItem(menu.size()-1).setOnMenuItemClickListener(new BibpartSearchMenuItem(this));
            }
        }
    }
}
