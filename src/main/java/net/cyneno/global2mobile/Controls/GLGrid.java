/*
 * Shows a DataTable as a grid: a left row-header pane holds a check column and its own list, and a
 * horizontal scroller holds the column header row and the data list. setTable, which loadTable and
 * the XML constructor reach, first unbinds the grid from the old table's navigator. It then adds
 * the row-header column, builds data columns from the editable field definitions merged with a
 * layout stored through SQL, and attaches the grid to the new navigator. Sort, filter, search and
 * row selection all go through table.navigator, so a table must be bound before they are used.
 * Text keys and SQL fragments come from decode reading the ENCODED table.
 */
package net.cyneno.global2mobile.Controls;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;

import app.ui.ReflectionLoader;
import app.ui.StyleableIds;
import app.ui.GridFormActivity;
import app.ui.NomComparator;
import app.ui.GridHeaderTouchListener;
import app.ui.GridTouchListener;
import app.ui.FormActivity3;
import app.ui.ListScrollListener;
import app.ui.LookupActivity;
import app.ui.GridItemClickListener;
import app.ui.ColumnTouchListener;
import app.ui.DataRow;
import app.ui.GLDataAdapter;
import app.ui.PrintConfig;
import app.ui.DocPromotions;
import app.ui.DataTable;
import app.ui.DataTable.FieldDef;
import app.ui.DataTable.FieldType;
import app.ui.DataTable.SortOrder;
import app.ui.GridSetAdapter;

/**
 * Root view of the grid; it is horizontal and black, and one dark-gray child with 1 px margins
 * gives it a thin black border.
 */
public class GLGrid extends LinearLayout {


    // Constructors>>>>
    //
    public GLGrid(Context context) {
        super(context);

        // Child views must exist before any other setup, because setRowHeaderType reads
        // rowHeaderPane's layout params.
        init(context);
    }

    public GLGrid(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context);

        // The layout editor preview skips attribute reading and table loading; loadTable casts the
        // context to an activity type that the preview does not provide.
        if (!this.isInEditMode()) {
            TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.GLGrid);
            // Styleable index 0 is the table name. Index 1 is the MultiSelectMode ordinal: 0 None,
            // 1 Optional, 2 Allways. A value above 2 throws ArrayIndexOutOfBoundsException from
            // values().
            this.tableName = a.getString(0);
            this.setMultiSelect(MultiSelectMode.values()[a.getInteger(1, 0)]);
            a.recycle();

            // The multi-select mode is set before loading. With no table yet, setMultiSelect only
            // sizes the pane and creates the selection list, and setTable later adds the check
            // column through updateRowHeader.
            loadTable();
        }
    }
    //
    // Constructors>>>>

    public View leftPane, rightPane;
    public GLGridHeader headerLeft, headerRight;
    public GLGridList listLeft, listRight;
    private LinearLayout rowHeaderPane;
    public ExtraColoring extraColoring;
    public String tableName;
    public DataTable table;
    /**
     * Raw list; applyPriceColoring casts every element to RowHolder.
     */
    public ArrayList rows;
    public ArrayList<GLGridColumn> columns = new ArrayList<GLGridColumn>();
    public boolean ready = false;

    public RowHeaderType rowHeaderType = RowHeaderType.None;
    /**
     * 40 sp in pixels; at a scaled density of 2.0 this is 80 px. It sizes the row-header pane, and
     * the check column gets one pixel less.
     */
    private int rowHeaderWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
            40, getResources().getDisplayMetrics());
    public enum RowHeaderType {None(0), MultiSelect(1);private int value;RowHeaderType(int value) {this.value = value;}};

    public MultiSelectMode multiSelect = MultiSelectMode.None;
    /**
     * Ordinals match the integer attribute read in the XML constructor.
     */
    public enum MultiSelectMode{None(0), Optional(1), Allways(2);private int value;MultiSelectMode(int value) {this.value = value;}};
    private MultiSelectListener multiSelectListener;

    private String sortField= new String();
    /**
     * Name of the column the grid is sorted on, or null when unsorted; setGridSearch searches this
     * column.
     */
    private String sortColumnName = null;
    /**
     * Non-null only while multiSelect is Optional or Allways; addRow, addRows and clearRows do
     * nothing to it otherwise.
     */
    public ArrayList<DataRow> selectedRows;
    public GLGridColumn rowHeaderColumn = null;
    public boolean forwardingTouch = false;
    /**
     * Current secondary filter text, with an empty string stored as null.
     */
    public String gridFilter = null;
    String gridSearch = null;

    /**
     * Does nothing when the type is unchanged. Otherwise it shows and sizes the pane, or hides it
     * and drops the check column.
     */
    public void setRowHeaderType(RowHeaderType headerType){

        if(!this.rowHeaderType.equals(headerType)){
            this.rowHeaderType = headerType;
            if(!this.rowHeaderType.equals(RowHeaderType.None)){
                this.rowHeaderPane.setVisibility(View.VISIBLE);
                LinearLayout.LayoutParams layoutParams = (LayoutParams) this.rowHeaderPane.getLayoutParams();
                if(this.rowHeaderType.equals(RowHeaderType.MultiSelect)){
                    layoutParams.width = this.rowHeaderWidth;
                    this.rowHeaderPane.setLayoutParams(layoutParams);
                    // Before any data column is built, the check column is added later by
                    // setTable's call to updateRowHeader.
                    if(this.columns.size() > 0) this.updateRowHeader();
                }
                else {
                    // With only None and MultiSelect defined, this branch is not reached; any
                    // other type throws a RuntimeException with a decoded message.
                    byte b = (byte) -ENCODED[22];
                    short s = (short) (b | 0xc2);
                    throw new RuntimeException(decode(b, s, (byte) (s & 0x3f)));
                }
            } else {
                this.rowHeaderPane.setVisibility(View.GONE);
                // Clearing the reference lets a later switch back to MultiSelect add a fresh check
                // column.
                if(this.rowHeaderColumn !=null){
                    this.headerRight.removeView(this.rowHeaderColumn);
                    this.rowHeaderColumn = null;
                }
            }
        }
    }
    /**
     * Appends every given row to the selection without checking for duplicates, then has the
     * navigator refresh the bound lists. With no selection list only the refresh happens.
     */
    public final void addRows(DataRow[] rows){
        if(this.selectedRows!=null){
            for(DataRow r:rows){
                this.selectedRows.add(r);
            }
        }
        if(this.table != null){
            this.table.navigator.notifyDataChanged();
        }
    }
    public final void addRow(DataRow row){
        if(this.selectedRows!=null){
            this.selectedRows.add(row);
        }
        if(this.table != null){
            this.table.navigator.notifyDataChanged();
        }
    }
    /**
     * The refresh runs only when a selection list exists, that is, in a multi-select mode.
     */
    public final void clearRows(){
        if(this.selectedRows!=null){
            this.selectedRows.clear();
            if(this.table != null){
                this.table.navigator.notifyDataChanged();
            }
        }
    }
    /**
     * Only a real change has any effect. The selection list is created before the pane is shown
     * and discarded when leaving multi-select, and multiSelect is assigned last.
     */
    public void setMultiSelect(MultiSelectMode multiselect){
        if(!this.multiSelect.equals(multiselect)){
            if(multiselect.equals(MultiSelectMode.Allways) || multiselect.equals(MultiSelectMode.Optional)){
                if(this.selectedRows == null){
                    this.selectedRows = new ArrayList();
                }
                this.setRowHeaderType(RowHeaderType.MultiSelect);
            } else {
                if(this.selectedRows!=null){
                    this.selectedRows.clear();
                    this.selectedRows = null;
                }
                this.setRowHeaderType(RowHeaderType.None);
            }
            this.multiSelect = multiselect;
            if(this.table!=null){
                // buildRows returns without change once columns exist, so on a bound grid this
                // mainly hands the grid to the navigator again through attachGrid.
                buildRows();
                this.table.navigator.attachGrid(this);
            }
        }
    }
    /**
     * Callback type stored by setGLMultiSelectChange and read back through getMultiSelectListener.
     */
    public static abstract interface MultiSelectListener{public abstract void onSelectionChanged(DataRow selectedRow);};
    private GLButton.GLClickListener doubleClickListener;
    /**
     * Builds the tree this → splitContainer → [rowHeaderPane → headerRight, listRight] and
     * [ColumnScroller → vertical layout → headerLeft, listLeft]. Despite the names, the "right"
     * header and list live in the fixed pane and the "left" ones scroll.
     */
    private void init(Context context) {
        this.setOrientation(LinearLayout.HORIZONTAL);
        this.setBackgroundColor(Color.BLACK);
        
        LinearLayout.LayoutParams lparamsContainer = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        this.setLayoutParams(lparamsContainer);

         LinearLayout splitContainer = new LinearLayout(context);
         splitContainer.setBackgroundColor(Color.DKGRAY);
         LinearLayout.LayoutParams splitContainerParams =
                 new LinearLayout.LayoutParams(
                         LayoutParams.MATCH_PARENT,
                         LinearLayout.LayoutParams.MATCH_PARENT);
         // The 1 px margins let the black parent show as a frame around the grid.
         splitContainerParams.setMargins(1, 1, 1, 1);
         splitContainer.setLayoutParams(splitContainerParams);
         this.addView(splitContainer);

        ColumnScroller hs = new ColumnScroller(context);
        hs.setLayoutParams(new LinearLayout.LayoutParams(
                                    LayoutParams.MATCH_PARENT,
                                    LayoutParams.MATCH_PARENT));

        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setBackgroundColor(Color.DKGRAY);
        linearLayout.setLayoutParams(lparamsContainer);
        hs.addView(linearLayout);
        
        this.headerLeft = new GLGridHeader(context, this);
        linearLayout.addView(this.headerLeft);

        this.listLeft = new GLGridList(context, this);
        linearLayout.addView(this.listLeft);

        //
        //right list with row header
        this.rowHeaderPane = new LinearLayout(context);
        this.rowHeaderPane.setOrientation(LinearLayout.VERTICAL);
        this.rowHeaderPane.setBackgroundColor(Color.DKGRAY);
        // Width 0 and GONE until setRowHeaderType assigns rowHeaderWidth.
        LayoutParams rowHeaderPaneParams = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT);
        this.rowHeaderPane.setLayoutParams(rowHeaderPaneParams);
        this.rowHeaderPane.setVisibility(View.GONE);
         
        this.headerRight = new GLGridHeader(context, this);
        this.listRight = new GLGridList(context, this);

        // Each list keeps a link to the other so the touch and scroll listeners can move them
        // together.
        this.listRight.pairedList = this.listLeft;
        this.listLeft.pairedList = this.listRight;
        
        // the row header pane sits left of the scrolling columns
        splitContainer.addView(this.rowHeaderPane);
        splitContainer.addView(hs);
        
        this.rowHeaderPane.addView(this.headerRight);
        this.rowHeaderPane.addView(this.listRight);

    }
    public void setGLMultiSelectChange(MultiSelectListener multiSelectListener){
        this.multiSelectListener = multiSelectListener;
    }
    
    public void setGLDoubleClick(GLButton.GLClickListener listener){
        this.doubleClickListener = listener;
    }
    /**
     * Static getters let listener classes outside this file read the grid's private state.
     */
    public static GLButton.GLClickListener getDoubleClickListener(GLGrid grid){
        return grid.doubleClickListener;
    }
    public static MultiSelectListener getMultiSelectListener(GLGrid grid){
        return grid.multiSelectListener;
    }
    public static RowHeaderType getRowHeaderType(GLGrid grid){
        return grid.rowHeaderType;
    }
    /**
     * Puts the row-header list at the same scroll position as the scrolling list.
     */
    public final void reEqualizeScreen(){
        // The offset is the first child's top minus the top padding. With first visible position
        // 12, child top -15 and padding 0, listRight shows item 12 shifted 15 px up. An empty list
        // gives offset 0.
        View first = this.listLeft.getChildAt(0);
        this.listRight.setSelectionFromTop(this.listLeft.getFirstVisiblePosition(), first == null ? 0 : first.getTop() - this.listLeft.getPaddingTop());
    }
    /**
     * For each row holder whose form data holds a rule of one of the four listed kinds, it looks
     * up the navigator's current record by its bibgood_c value. It then writes that good's
     * description and price into the row. Rows and rule kinds that do not match are left
     * unchanged, and a null rows list does nothing.
     */
    public final void applyPriceColoring(){
    if(this.rows != null){
            for(RowHolder aRow : (ArrayList<RowHolder>) this.rows){
            if(GridFormActivity.getFormData(aRow.row).selectedKey!=null
                    && (GridFormActivity.getFormData(aRow.row).selectedKey.kind.equals(PrintConfig.PriceRuleType.KorektivPriKolichestvoZaStoka)
                    || GridFormActivity.getFormData(aRow.row).selectedKey.kind.equals(PrintConfig.PriceRuleType.KorektivPriSumaZaStoka)
                    || GridFormActivity.getFormData(aRow.row).selectedKey.kind.equals(PrintConfig.PriceRuleType.CenaPriKolichestvoZaStoka)
                    || GridFormActivity.getFormData(aRow.row).selectedKey.kind.equals(PrintConfig.PriceRuleType.CenaPriSumaZaStoka))
                    && aRow.row.grid.table.navigator.getSelectedRecord()!=null
            ){
                DocPromotions.PromoItem priceRule = GridFormActivity.getFormData(aRow.row).selectedKey;
                // The key comes from the navigator's selected record, not from the row itself, so
                // every matching row is filled from the same good.
                String keyStr = aRow.row.grid.table.navigator.getSelectedRecord().get("bibgood_c").toString();
                DocPromotions.PromoItem.PromoGood item = priceRule.goodsByCode.get(keyStr);
                // A code missing from goodsByCode leaves the row's label and quantity as they
                // were.
                if(item!=null){
                    GridFormActivity.getValueLabel(aRow.row).setText(item.description != null?item.description:"");
                    GridFormActivity.getQuantityBox(aRow.row).setValue(item.price);
                }
            }
            }
        }
    }
    
    
    /**
     * Needs a bound table, or it throws NullPointerException; the value is joined into the SQL
     * table names in buildRows.
     */
    public final String getTableId(){
        return this.table.getDatasetName();
    }

    /**
     * Acts only when the new table differs by equals. Passing null unbinds the grid and leaves
     * table null.
     */
    public void setTable(DataTable table){
        if((this.table == null && table != null) 
                || (this.table!=null && !this.table.equals(table))){

            if(this.table!=null){
                GridSetAdapter nav = this.table.navigator;
                // Finds the first navigator binding whose primary view belongs to this grid. It
                // clears the grid and dataSet links of both views and removes that binding, so the
                // old navigator no longer drives these lists.
                for(int i=0;i<nav.gridBindings.size(); i++){
                    if( (((GridSetAdapter.GridBinding) nav.gridBindings.get(i)).primaryView).grid.equals(this)){
                        ((GridSetAdapter.GridBinding) nav.gridBindings.get(i)).primaryView.grid = null;
                        ((GridSetAdapter.GridBinding) nav.gridBindings.get(i)).primaryView.dataSet = null;
                        ((GridSetAdapter.GridBinding) nav.gridBindings.get(i)).primaryView = null;
                        if(((GridSetAdapter.GridBinding) nav.gridBindings.get(i)).secondaryView!=null){
                            ((GridSetAdapter.GridBinding) nav.gridBindings.get(i)).secondaryView.grid = null;
                            ((GridSetAdapter.GridBinding) nav.gridBindings.get(i)).secondaryView.dataSet = null;
                            ((GridSetAdapter.GridBinding) nav.gridBindings.get(i)).secondaryView = null;
                        }
                        nav.gridBindings.remove(i);
                        break;
                    }
                }
                this.table = null;
            }
            if(table!=null){
                // The check column is added first and the data columns next. attachGrid comes
                // last, once both are in place.
                this.table = table;
                this.updateRowHeader();
                this.buildRows();
                this.table.navigator.attachGrid(this);
            }
        }
    }
    /**
     * With no tableName nothing happens. Inside a LookupActivity the table comes from a static
     * method invoked by reflection with the name. Otherwise the context must be a FormActivity3,
     * or the cast throws ClassCastException. A null result leaves the current binding alone.
     */
    public final void loadTable(){
        try {
        DataTable dt = null;
        if(this.tableName != null){
            if(this.getContext() instanceof LookupActivity) {
                try {
                    dt = (DataTable) ReflectionLoader.forName("prn.\u4e28").getMethod("\u02cb", String.class)
                            .invoke(null, new Object[]{this.tableName});
                } catch (Throwable e) {
                    // Unwraps the InvocationTargetException so callers see the invoked method's
                    // own exception.
                    throw e.getCause();
                }
            } else{
                dt = ((FormActivity3) this.getContext()).findDataTable(this.tableName);
            }
            if(dt!=null) this.setTable(dt);
        }
        } catch (Throwable t) {
            // rethrow lets any Throwable, checked or not, leave this method without a throws
            // clause.
            throw rethrow(t);
        }
    }
    /**
     * Runs only when no columns exist yet. It gathers the editable fields with default width 100
     * and reads the stored layout rows. Each field takes its stored width, position and sort, and
     * fields with no stored row get one inserted. A statement listing all field names then runs,
     * and the columns are added in comparator order.
     */
    private void buildRows(){
        try {
        if(this.columns.size() == 0){
        // A spacer column indents the data when grouping uses more than one group column.
        if(this.table.groupingEnabled && this.table.groupColumns!=null && this.table.groupColumns.size()>1){
            // 10 sp for each group level after the first; three group columns at scaled density
            // 2.0 give 2 × 20 = 40 px.
            this.addSpacerColumn((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                    10, getResources().getDisplayMetrics()) * (this.table.groupColumns.size()-1));
        }
        
        ArrayList<HashMap> layout = new ArrayList<HashMap>();
        ArrayList<HashMap> existingLayout = new ArrayList<HashMap>();
        
        Iterator<HashMap.Entry<String, FieldDef>> it = table.fields.entrySet().iterator();
        
        while(it.hasNext()){
            HashMap.Entry<String, FieldDef> pairs = (HashMap.Entry) it.next();
            FieldDef fdef = (FieldDef) pairs.getValue();
            
            // Only editable fields become columns; each one's map holds name, type, scale,
            // caption, default source, index and width under decoded keys.
            if(fdef.editable){
                HashMap<String, Object> arrayRow = new HashMap<String, Object>();
                arrayRow.put(decode((byte) (ENCODED[34] - 1), (short) 404, (byte) -ENCODED[99]), fdef.fieldName);
                arrayRow.put(decode((byte) (ENCODED[34] - 1), (short) 146, (byte) -ENCODED[59]), fdef.type);
                arrayRow.put(decode((byte) ENCODED[136], (short) ENCODED[64], (byte) ENCODED[436]), fdef.scale);
                arrayRow.put(decode((byte) ENCODED[83], (short) 382, (byte) -ENCODED[3]), fdef.caption);
                arrayRow.put(decode((byte) (ENCODED[34] - 1), (short) 470, (byte) ENCODED[170]), fdef.comboSource);
                arrayRow.put(decode((byte) (ENCODED[130] + 1), (short) (byte) (ENCODED[130] + 1), (byte) ENCODED[164]), fdef.index);
                // Default width in pixels for a field that has no stored layout row.
                arrayRow.put(decode((byte) -ENCODED[337], (short) 478, (byte) (ENCODED[61] + 1)), 100);
                layout.add(arrayRow);
            }
        }
        
        String sortColumn =null;
        DataTable.SortOrder sortOrder = DataTable.SortOrder.None;
        
        // The statement text is a decoded prefix, the table id joined with tableName, and a
        // decoded suffix.
        String sqlCmd = decode((byte) ENCODED[57], (short) ((byte) ENCODED[57] | 0x125), (byte) -ENCODED[169])
                + this.getTableId() + this.tableName + decode((byte) -ENCODED[3], (short) 158, (byte) ENCODED[48]);
        Cursor dbRows;
        try {
            // The query runs through a static method loaded by reflection and returns a Cursor.
            dbRows = (Cursor) ReflectionLoader.forName("prn.\u025f").getMethod("\u02ce", String.class)
                    .invoke(null, new Object[]{sqlCmd});
        } catch (Throwable e) {
            throw e.getCause();
        }
        HashMap<String, Object> arrayRow;
        
        // Each stored row keeps the field name, index, width and a signed sort value.
        while (dbRows.moveToNext()) {
            arrayRow = new HashMap<String, Object>();

            arrayRow.put(decode((byte) (ENCODED[34] - 1), (short) 404, (byte) -ENCODED[99]),
                    dbRows.getString(dbRows.getColumnIndex(decode((byte) (ENCODED[34] - 1), (short) 404, (byte) -ENCODED[99]))));
            arrayRow.put(decode((byte) (ENCODED[130] + 1), (short) (byte) (ENCODED[130] + 1), (byte) ENCODED[164]),
                    dbRows.getInt(dbRows.getColumnIndex(decode((byte) (ENCODED[130] + 1), (short) (byte) (ENCODED[130] + 1), (byte) ENCODED[164]))));
            arrayRow.put(decode((byte) -ENCODED[337], (short) 478, (byte) (ENCODED[61] + 1)),
                    dbRows.getInt(dbRows.getColumnIndex(decode((byte) -ENCODED[337], (short) 478, (byte) (ENCODED[61] + 1)))));
            arrayRow.put(decode((byte) -ENCODED[169], (short) 286, (byte) -ENCODED[71]),
                    dbRows.getInt(dbRows.getColumnIndex(decode((byte) -ENCODED[169], (short) 286, (byte) -ENCODED[71]))));
            existingLayout.add(arrayRow);
        }
        // Closed before further statements run against the same store.
        dbRows.close();
        
        StringBuilder sqlInsert = new StringBuilder();
        for(HashMap item : layout){
            // The separator goes before every name but the first, so three fields give name,
            // separator, name, separator, name.
            if(sqlInsert.length() != 0){
                sqlInsert.append(decode((short) 89, (short) 386, (byte) ENCODED[7]));
            }
            sqlInsert.append(decode((short) 89, (short) 292, (byte) ENCODED[48])
                    + item.get(decode((byte) (ENCODED[34] - 1), (short) 404, (byte) -ENCODED[99])).toString()
                    + decode((short) 89, (short) 292, (byte) ENCODED[48]));
            boolean found = false;
            for(HashMap itemExisting: existingLayout){
                if(item.get(decode((byte) (ENCODED[34] - 1), (short) 404, (byte) -ENCODED[99]))
                        .equals(itemExisting.get(decode((byte) (ENCODED[34] - 1), (short) 404, (byte) -ENCODED[99])))){
                    found = true;
                    // A stored sort of 0 means unsorted, a positive value Ascending and a negative
                    // one Descending; for example -1 gives Descending. A later field with a
                    // nonzero value replaces an earlier one, so the last such field wins.
                    if(!itemExisting.get(decode((byte) -ENCODED[169], (short) 286, (byte) -ENCODED[71])).equals(0)){
                        sortColumn = item.get(decode((byte) (ENCODED[34] - 1), (short) 404, (byte) -ENCODED[99])).toString();
                        sortOrder = (Integer) itemExisting.get(decode((byte) -ENCODED[169], (short) 286, (byte) -ENCODED[71])) > 0
                                ? DataTable.SortOrder.Ascending : DataTable.SortOrder.Descending;
                    }
                    // The stored width and index replace the defaults of 100 and the field
                    // definition's index.
                    item.put(decode((byte) -ENCODED[337], (short) 478, (byte) (ENCODED[61] + 1)),
                            itemExisting.get(decode((byte) -ENCODED[337], (short) 478, (byte) (ENCODED[61] + 1))));
                    item.put(decode((byte) (ENCODED[130] + 1), (short) (byte) (ENCODED[130] + 1), (byte) ENCODED[164]),
                            itemExisting.get(decode((byte) (ENCODED[130] + 1), (short) (byte) (ENCODED[130] + 1), (byte) ENCODED[164])));
                    break;
                }
            }
            // A field with no stored row gets an insert built from the decoded pieces and its
            // name.
            if(!found){
                sqlCmd = decode((byte) -ENCODED[10], (short) ENCODED[66], (byte) -ENCODED[71])
                        + this.getTableId() + this.tableName + decode((byte) (ENCODED[130] + 1), (short) 283, (byte) ENCODED[48])
                        + item.get(decode((byte) (ENCODED[34] - 1), (short) 404, (byte) -ENCODED[99])).toString()
                        + decode((byte) -ENCODED[297], (short) 285, (byte) ENCODED[48]);
                try {
                    ReflectionLoader.forName("prn.\u025f").getMethod("\u02ca", String.class)
                            .invoke(null, new Object[]{sqlCmd});
                } catch (Throwable e) {
                    throw e.getCause();
                }
            }
        }

        // Runs once after the merge with the collected name list; it also runs when no field is
        // editable, with an empty list.
        sqlCmd = decode((byte) (ENCODED[159] - 1), (short) 176, (byte) (ENCODED[187] - 1))
                + this.getTableId() + this.tableName + decode((byte) ENCODED[61], (short) 434, (byte) ENCODED[48])
                + sqlInsert.toString() + decode((short) 89, (short) 292, (byte) ENCODED[15]);
        try {
            ReflectionLoader.forName("prn.\u025f").getMethod("\u02ca", String.class)
                    .invoke(null, new Object[]{sqlCmd});
        } catch (Throwable e) {
            throw e.getCause();
        }
        
        // NomComparator gets the grid and sets the column order before any column is created.
        Collections.sort(layout, new NomComparator(this));
        // The first argument is the position after sorting, not the stored index value. The scale
        // value fills addColumn's resizeOffset parameter.
        for(int i=0;i<layout.size();i++){
            // Entries are passed positionally. The value stored from type must be a
            // FieldType, and the one from scale must parse as an int, else
            // NumberFormatException. The one from caption must be non-null, and the width must
            // parse as an int.
            addColumn(i,
            		layout.get(i).get(decode((byte) (ENCODED[34] - 1), (short) 404, (byte) -ENCODED[99])).toString(),
            		(FieldType)layout.get(i).get(decode((byte) (ENCODED[34] - 1), (short) 146, (byte) -ENCODED[59])),
            		Integer.valueOf(Integer.parseInt(layout.get(i).get(decode((byte) ENCODED[136], (short) ENCODED[64], (byte) ENCODED[436])).toString())),
            		layout.get(i).get(decode((byte) ENCODED[83], (short) 382, (byte) -ENCODED[3])).toString(),
            		layout.get(i).get(decode((byte) (ENCODED[34] - 1), (short) 470, (byte) ENCODED[170])),
            		Integer.parseInt(layout.get(i).get(decode((byte) -ENCODED[337], (short) 478, (byte) (ENCODED[61] + 1))).toString()));
        }
        // Applies the stored sort only after all columns exist, so setSortOrder can find the
        // column and mark its header.
        if(sortColumn != null) this.setSortOrder(sortColumn, sortOrder);
    }
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }
    /**
     * In MultiSelect mode it adds a Boolean check column of rowHeaderWidth to the fixed header; in
     * None mode it does nothing.
     */
    private void updateRowHeader(){
        if(!this.rowHeaderType.equals(RowHeaderType.None)){
            if(this.rowHeaderType.equals(RowHeaderType.MultiSelect))
                this.addRowHeaderColumn(decode((byte) (ENCODED[34] - 1), (short) (stringMask | 0x102), (byte) ENCODED[34]),
                        FieldType.Boolean, this.rowHeaderWidth);
            else {
                byte b = (byte) -ENCODED[22];
                short s = (short) (b | 0xc2);
                throw new RuntimeException(decode(b, s, (byte) (s & 0x3f)));
            }
        }
    }
    /**
     * The name match ignores case, and an unknown name is ignored.
     */
    public final void hideColumn(String colName){
        GLGridColumn gc = findColumn(colName);
        if(gc!=null){
            gc.visible = false;
            gc.setVisibility(View.GONE);
        }
    }

    /**
     * Stores the sort column, or clears it for None, and updates every header arrow. Sorting goes
     * to the navigator as a secondary order; with no sort the left list's adapter is just told to
     * redraw.
     */
    public final void setSortOrder(String columnName, DataTable.SortOrder sortOrder){
        this.sortColumnName = columnName;
        if(sortOrder.equals(DataTable.SortOrder.None)){
            this.sortColumnName = null;
        }
        // The matching column gets the new order, and every other column still showing an order is
        // reset to None. A spacer, having a null name, never matches.
        for(GLGridColumn gc : columns){
            if(gc.name != null && gc.name.equalsIgnoreCase(columnName)){
                gc.setSortOrder(sortOrder);
            } else {
                if(!gc.sortOrder.equals(DataTable.SortOrder.None)){
                    gc.setSortOrder(DataTable.SortOrder.None);
                }
            }
        }
        if(this.sortColumnName!=null && !sortOrder.equals(DataTable.SortOrder.None)){
            GridSetAdapter ds = this.table.navigator;
            // The order text is the column name plus one of two decoded suffixes, chosen by
            // Ascending versus Descending.
            ds.orderBySecondary = 
                columnName + (sortOrder.equals(DataTable.SortOrder.Ascending)
                        ? decode((byte) ENCODED[130], (short) 498, (byte) ENCODED[57])
                        : decode((byte) ENCODED[83], (short) 154, (byte) ENCODED[57]));
            ds.applyOrderBy();
        } else {
            ((GLDataAdapter)this.listLeft.getAdapter()).notifyDataSetChanged();
        }
    }
    /**
     * Builds a header cell and adds it to the scrolling header and to columns; the list order of
     * columns matches the header order.
     */
    private void addColumn(int index, String name, FieldType dataType, Integer resizeOffset, String captionText, Object defaultValue, int width){
        GLGridColumn column = new GLGridColumn(this.getContext());
        column.index = index;
        column.name = name;
        column.dataType = dataType;
        column.visible = true;
        if(!column.visible) column.setVisibility(View.GONE);

        // With no default source, the default comes from a decoded value for each type group:
        // Numeric and Integer, Boolean, and the rest.
        if(defaultValue==null){
            if(column.dataType.equals(FieldType.Numeric) || column.dataType.equals(FieldType.Integer)) 
                column.defaultValue = decode((short) 89, (short) 154, (byte) (ENCODED[279] + 1));
            else if(column.dataType.equals(FieldType.Boolean)){
                column.defaultValue = decode((short) 89, (short) ENCODED[64], (byte) ENCODED[159]);
            } else {
                column.defaultValue = decode((short) 89, (short) 87, (byte) (ENCODED[2] + 1));
            }
        } else {
            column.defaultValue = defaultValue.toString();
        }
        
        column.resizeOffset = resizeOffset;
        // setWidth runs before columns.add, so for the first column it sees an empty list and
        // drops the left margin. Later columns keep marginLeft 1.
        column.setWidth(width);
        column.setCaption(captionText);
        
        this.headerLeft.addView(column);
        this.columns.add(column);
        
    }
    /**
     * Blank cell at the start of the header; index -1, a null name and type Unknown keep
     * findColumn and setSortOrder from matching it.
     */
    private void addSpacerColumn(int spaceSize){
        GLGridColumn spacerDummy = new GLGridColumn(this.getContext());
        GLGridColumn spacerColumn = new GLGridColumn(this.getContext());
        spacerColumn.index = -1;
        spacerColumn.name = null;
        spacerColumn.dataType = FieldType.Unknown;
        
        spacerColumn.setWidth(spaceSize);
        
        this.headerLeft.addView(spacerColumn);
        // As the first entry in columns, the spacer is the cell that loses the left margin.
        this.columns.add(spacerColumn);
    }
    /**
     * The check column lives only in the fixed header and never enters columns. It gets one pixel
     * less than the given width and a 1 px bottom margin; 80 px becomes 79.
     */
    private void addRowHeaderColumn(String name, FieldType dataType, int width){
        this.rowHeaderColumn = new GLGridColumn(this.getContext());
        this.rowHeaderColumn.index = 0;
        this.rowHeaderColumn.name = name;
        this.rowHeaderColumn.dataType = dataType;
        // Same decoded value as the Boolean default in addColumn.
        this.rowHeaderColumn.defaultValue = decode((short) 89, (short) ENCODED[64], (byte) ENCODED[159]);
        this.rowHeaderColumn.width = width - 1;
        android.widget.LinearLayout.LayoutParams rowHeaderColumnParams = (LayoutParams)this.rowHeaderColumn.getLayoutParams();
        rowHeaderColumnParams.setMargins(0, 0, 0, 1);
        rowHeaderColumnParams.width = this.rowHeaderColumn.width;
        this.headerRight.addView(this.rowHeaderColumn);
    }
    /**
     * Returns the first column whose name matches ignoring case, or null. A null name never
     * matches, because equalsIgnoreCase(null) is false.
     */
    public final GLGridColumn findColumn(String columnName){
        GLGridColumn result = null;
        for(GLGridColumn gridColumn:this.columns){
        	if(gridColumn.name != null && gridColumn.name.equalsIgnoreCase(columnName)){
        		result = gridColumn;
        		break;
        	}
        }
        return result;
    }
    public void setGridExtraColoring(ExtraColoring extraColoring){
        this.extraColoring = extraColoring;
    }
    /**
     * Empty text is treated as null, and only a change is applied. Each text column wider than
     * three average character widths gets a condition with the quoted term. The conditions are
     * joined and passed to the navigator as the secondary filter, and null is passed when none
     * apply.
     */
    public void setGridFilter(String clause){
        String filter = clause!=null && clause.isEmpty()?null:clause;
        if((this.gridFilter == null && filter != null) || (this.gridFilter != null && !this.gridFilter.equals(filter))){
            this.gridFilter = filter;
            StringBuilder filterExtended = new StringBuilder();
            if(gridFilter != null && !gridFilter.isEmpty()){
                try{
                    Double.valueOf(gridFilter);
                } catch(Exception ex){};
                    // With charWidth 10 the threshold is 30 px; a 100 px column qualifies and a 25
                    // px one does not.
                    int avgTreshold = 3 * PrintConfig.charWidth;
                    // When the filter holds a decoded delimiter, it is split into terms. Each term
                    // builds its own group of column conditions, and the groups are joined by a
                    // decoded connector.
                    if(this.gridFilter.contains(decode((short) 89, (short) 382, (byte) ENCODED[42]))){
                        String[] terms = this.gridFilter.split(decode((byte) -ENCODED[297], (short) 145, (byte) ENCODED[330]));
                        for(int i=0;i<terms.length;i++){
                            if(i>0) filterExtended.append(decode((byte) ENCODED[83], (short) ENCODED[70], (byte) ENCODED[57]));
                            boolean flag1 = false;
                            int flag1Count = 0;
                            for(GLGridColumn column : this.columns){
                                boolean flag2 = true;
                                if(column.dataType.equals(FieldType.Numeric) || column.dataType.equals(FieldType.Integer)) {
                                    boolean numericAlign = PrintConfig.numericAlign;
                                    flag2 = false;
                                }
                                if(column.dataType.equals(FieldType.Boolean)) flag2 = false;
                                // Only text-like columns qualify: Numeric, Integer, Boolean,
                                // Bytea, Date, DateTime and Time are all skipped.
                                if(flag2 && !column.dataType.equals(FieldType.Bytea)
                                        && !column.dataType.equals(FieldType.Date) && !column.dataType.equals(FieldType.DateTime)
                                        && !column.dataType.equals(FieldType.Time) && column.getWidth() > avgTreshold){
                                    flag1 = true;
                                    // The first condition of a group opens a bracketing piece when
                                    // there are several terms; later conditions are prefixed with
                                    // the column connector.
                                    if(flag1Count>0) filterExtended.append(decode((byte) ENCODED[130], (short) (stringMask | 0x10a), (byte) ENCODED[57]));
                                    else if(terms.length>1) filterExtended.append(decode((short) 89, (short) 292, (byte) ENCODED[55]));
                                    filterExtended.append(column.name + decode((byte) -ENCODED[297], (short) 292, (short) 94)
                                            + quoteLiteral(terms[i]) + decode((short) 89, (short) 292, (byte) ENCODED[48]));
                                    flag1Count++;
                                }
                            }
                            // A group that got any condition is closed only when there are several
                            // terms, matching the opening piece at the first condition.
                            if(terms.length > 1 && flag1) filterExtended.append(decode((short) 89, (short) 292, (byte) ENCODED[15]));
                        }
                    } else {
                        for(GLGridColumn column : this.columns){
                            boolean flag2 = true;
                            if(column.dataType.equals(FieldType.Numeric) || column.dataType.equals(FieldType.Integer)) {
                                boolean numericAlign = PrintConfig.numericAlign;
                                flag2 = false;
                            }
                            if(column.dataType.equals(FieldType.Boolean)) flag2 = false;
                            if(flag2 && !column.dataType.equals(FieldType.Bytea)
                                && !column.dataType.equals(FieldType.Date) && !column.dataType.equals(FieldType.DateTime)
                                && !column.dataType.equals(FieldType.Time) && column.getWidth() > avgTreshold){
                                // Single-term form: conditions are joined by the same connector,
                                // with none before the first.
                                if(filterExtended.length()>0) filterExtended.append(decode((byte) ENCODED[130], (short) (stringMask | 0x10a), (byte) ENCODED[57]));
                                 filterExtended.append(column.name + decode((byte) -ENCODED[297], (short) 292, (short) 94)
                                         + quoteLiteral(this.gridFilter) + decode((short) 89, (short) 292, (byte) ENCODED[48]));
                            }
                        }
                    }
                }
                // Needs a bound table. An empty result, from no qualifying column or a null
                // filter, clears the secondary filter.
                if(filterExtended.length() > 0){
                    this.table.navigator.setFilterSecondary(filterExtended.toString());
                } else this.table.navigator.setFilterSecondary(null);
        }
    }
    /**
     * Doubles single quotes so a term stays one SQL literal; O'Neil becomes O''Neil.
     */
    private static String quoteLiteral(String value){
        return value.replace("'", "''");
    }
    /**
     * On a change it selects the first navigator row whose value in the sort column starts with
     * the text, ignoring case. The navigator is invalidated whether or not a row matched.
     */
    public void setGridSearch(String clause){
        String search = clause!=null && clause.isEmpty()?null:clause;
        if((this.gridSearch == null && search != null) || (this.gridSearch != null && !this.gridSearch.equals(search))){
            this.gridSearch = search;
            String columnName = this.sortColumnName;
            // A null search becomes the empty prefix, which every non-null value starts with and
            // which also matches a null value, so the first row is selected.
            String startsWithValue = this.gridSearch==null?"":this.gridSearch.toLowerCase(Locale.getDefault());
            Object columnValue;
            // Holds the source table's lock so the rows cannot change during the scan. For values
            // Xy and Abc and search "ab", index 1 is selected.
            synchronized (table.navigator.sourceTable.lock) {
                for(int i=0;i<this.table.navigator.rows.size();i++){
                    columnValue = this.table.navigator.rows.get(i).get(columnName);
                    if((columnValue != null && columnValue.toString().toLowerCase(Locale.getDefault()).startsWith(startsWithValue)) 
                            || (columnValue==null && startsWithValue.isEmpty())){
                        this.table.navigator.selectIndex(i);
                        break;
                    }
                }
            }
            this.table.navigator.invalidateAll();
        }
    }
    /**
     * Selects the first row whose value text equals value exactly; a null value is treated as
     * empty and matches a null cell. With no match the selection is unchanged.
     */
    public final void selectRow(String columnName, String value){
        Object columnValue;
        value = value==null?"":value;
        synchronized (table.navigator.sourceTable.lock) {
	        for(int i=0;i<this.table.navigator.rows.size();i++){
	            columnValue = this.table.navigator.rows.get(i).get(columnName);
	            if((columnValue != null && columnValue.toString().equals(value)) 
	                    || (columnValue==null && value.isEmpty())){
	                this.table.navigator.selectIndex(i);
	                return;
	            }
	        }
        }
    }
    /**
     * Per-row colour source stored by setGridExtraColoring.
     */
    public static interface ExtraColoring {
        public ItemList colorFor(DataRow key);
    }
    /**
     * Element type of rows; holds the form of one row.
     */
    public static final class RowHolder {
        public GridFormActivity row;
        public RowHolder(GridFormActivity row){this.row = row;}
    }
    /**
     * States of a header drag gesture; a ColumnScroller starts in Up.
     */
    public enum DragAction{
        Up(0), Down(1), Resize(2), Sort(3), Move(4);
        private int value;
        DragAction(int value) {this.value = value;}
    };

    // decodes a string stored as character deltas in ENCODED
    public static String decode(short length, short offset, short seed) {
        int value = seed + 32;
        int position = offset + 4;
        short[] data = ENCODED;
        int index = 0;
        int size;
        char[] chars = new char[size = 90 - length];
        int last = size - 1;
        while (true) {
            chars[index] = (char) value;
            position++;
            if (index == last) {
                // Interned, so equal decoded keys are one shared String instance.
                return new String(chars).intern();
            }
            index++;
            value = data[position] + value + 1;
        }
    }

    /**
     * The cast to T is unchecked and erased, so any Throwable, checked or not, propagates
     * unchanged. It never returns; the return type only lets callers write "throw rethrow(t)".
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }



    /**
     * One header cell. Child 0 is the sort arrow, hidden at first, and child 1 is the caption
     * label; setSortOrder, setPressed, setUnPressed and setCaption rely on this order. As an inner
     * class it reads the owning grid's columns.
     */
    public class GLGridColumn extends LinearLayout {
        public String name;
        public int index;
        public FieldType dataType;

        public SortOrder sortOrder = SortOrder.None;
        public boolean visible = true;
        public int marginLeft = 1;
        public int resizeOffset = 0;
        public String defaultValue;
        public int width;

        public static SortOrder getSortOrder(GLGridColumn column) { return column.sortOrder; }

        public GLGridColumn(Context context){
            super(context);

            LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT);
            lparams.setMargins(marginLeft, 0, 0, 1);
            boolean flag1 = PrintConfig.showGridLines;

            // The top and bottom padding come from PrintConfig.textPadding in sp.
            int px1 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                    0 + PrintConfig.textPadding, this.getResources().getDisplayMetrics());

            this.setPadding(0, px1, 0, px1);

            GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{Color.LTGRAY, Color.GRAY});
            gradientDrawable.setCornerRadius(0);
            this.setBackgroundDrawable(gradientDrawable);

            this.setOrientation(LinearLayout.HORIZONTAL);
            this.setGravity(Gravity.CENTER_VERTICAL);
            this.setLayoutParams(lparams);

            ImageView dragIcon = new ImageView(this.getContext());
            dragIcon.setVisibility(View.GONE);
            // The framework drawable is looked up by name at run time; the arrow stays hidden
            // until a sort is set.
            dragIcon.setImageResource(this.getResources().getIdentifier("android:drawable/arrow_up_float", null, null) );
            LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            dragIcon.setLayoutParams(iconParams);

            int dragIconPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                    2, this.getResources().getDisplayMetrics());
            dragIcon.setPadding(dragIconPadding, 0, 0, 0);
            this.addView(dragIcon);

            LinearLayout.LayoutParams captionParams = new LinearLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

            GLLabel caption = new GLLabel(this.getContext());
            caption.setSingleLine();
            caption.setLayoutParams(captionParams);

            int captionPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                    3, this.getResources().getDisplayMetrics());
            caption.setPadding(captionPadding, 0, 0, 0);

            caption.setTextSize(PrintConfig.textSize);

            this.addView(caption);

        }
        /**
         * Ascending shows the up arrow and Descending the down arrow, and None hides the icon.
         */
        public void setSortOrder(SortOrder sortOrder){
            this.sortOrder = sortOrder;
            if(!this.sortOrder.equals(SortOrder.None)){
                ImageView sortIcon = (ImageView) this.getChildAt(0);
                sortIcon.setVisibility(View.VISIBLE);
                sortIcon.setImageResource(this.sortOrder.equals(SortOrder.Ascending) ? 
                        this.getResources().getIdentifier("android:drawable/arrow_up_float", null, null) : 
                        this.getResources().getIdentifier("android:drawable/arrow_down_float", null, null));
            } else {
                ((ImageView) this.getChildAt(0)).setVisibility(View.GONE);
            }
        }
        /**
         * Writes the pixel width into both the field and the layout params set by the constructor.
         * The margin is zeroed only while the grid has no columns, which makes the first cell
         * flush left.
         */
        public void setWidth(int width){
            this.width = width;
            LinearLayout.LayoutParams lparams = (LayoutParams) this.getLayoutParams();
            lparams.width = width;
            if(GLGrid.this.columns.size() == 0){
                lparams.setMargins(0, 0, 0, 1);
            }
            this.setLayoutParams(lparams);
        }
        /**
         * The reversed gradient and bold-italic caption mark a pressed cell; setUnPressed restores
         * the normal gradient with a bold caption.
         */
        public void setPressed(){
            GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{Color.GRAY, Color.LTGRAY});
            gradientDrawable.setCornerRadius(0);
            this.setBackgroundDrawable(gradientDrawable);
            ((GLLabel) this.getChildAt(1)).setTypeface(null, Typeface.BOLD_ITALIC);
        }
        public void setUnPressed(){
            GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{Color.LTGRAY, Color.GRAY});
            gradientDrawable.setCornerRadius(0);
            this.setBackgroundDrawable(gradientDrawable);
            ((GLLabel) this.getChildAt(1)).setTypeface(null, Typeface.BOLD); //bold
        }
        public void setCaption(String caption){
            ((GLLabel) this.getChildAt(1)).setText(caption);
        }
    }

    /**
     * Horizontal row of header cells; touches go to GridHeaderTouchListener. Both static getters
     * return the same grid field.
     */
    public class GLGridHeader extends LinearLayout {
        public float offset = 0.0F;
        private GLGrid grid;

        public static GLGrid getGrid(GLGridHeader header) { return header.grid; }
        public static GLGrid getOuterGrid(GLGridHeader header) { return header.grid; }

        public GLGridHeader(Context context, GLGrid grid){
            super(context);

            this.grid = grid;

            this.setBackgroundColor(Color.BLACK);
            this.setOrientation(LinearLayout.HORIZONTAL);
            this.setLayoutParams(new LinearLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

            this.setOnTouchListener(new GridHeaderTouchListener(this));
        }
    }

    /**
     * Horizontal scroller for the data columns. It keeps the header drag state, which
     * ColumnTouchListener reads and writes through the static accessors.
     */
    public final class ColumnScroller
            extends HorizontalScrollView {
        private DragAction dragAction = DragAction.Up;
        private float startX = 0.0F;
        private int scrollPosition = 0;
        private float lastX = 0.0F;
        private GLGridColumn pressedColumn;

        private ColumnScroller(Context context) {
            super(context);
            setLayoutParams(new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));

            setOnTouchListener(new ColumnTouchListener(this));
        }

        public static DragAction getDragAction(ColumnScroller s) { return s.dragAction; }
        public static void setDragAction(ColumnScroller s, DragAction value) { s.dragAction = value; }
        public static float getStartX(ColumnScroller s) { return s.startX; }
        public static void setStartX(ColumnScroller s, float value) { s.startX = value; }
        public static int getScrollPosition(ColumnScroller s) { return s.scrollPosition; }
        public static void setScrollPosition(ColumnScroller s, int value) { s.scrollPosition = value; }
        public static float getLastX(ColumnScroller s) { return s.lastX; }
        public static void setLastX(ColumnScroller s, float value) { s.lastX = value; }
        public static GLGridColumn getPressedColumn(ColumnScroller s) { return s.pressedColumn; }
        public static void setPressedColumn(ColumnScroller s, GLGridColumn value) { s.pressedColumn = value; }
        /**
         * Relies on init's tree: the scroller's parent is splitContainer, whose parent is the
         * grid.
         */
        public static GLGrid getOwnerGrid(ColumnScroller s) { return (GLGrid) s.getParent().getParent(); }
        public static GLGridColumn findColumnAt(ColumnScroller s, GLGrid grid, float x) { return s.findColumnAt(grid, x); }

        // returns the column under the given x position, or the last column
        public GLGridColumn findColumnAt(GLGrid grid, float x) {
            this.scrollPosition = 0;
            GLGridColumn column = null;
            for (int i = 0; i < grid.columns.size(); i++) {
                column = grid.columns.get(i);
                this.scrollPosition = column.getLeft();
                if (this.lastX + x > column.getLeft() && this.lastX + x < column.getLeft() + column.width) {
                    return column;
                }
            }
            return column;
        }
    }


    /**
     * ListView used for both panes; init links the two through pairedList. GridTouchListener,
     * ListScrollListener and GridItemClickListener do the row handling.
     */
    public class GLGridList
            extends ListView {

        private long lastTouchTime = 0L;
        /**
         * -1 means no row is pressed; this and lastTouchTime are state read and written by the
         * touch listener through the static accessors.
         */
        private int pressedPosition = -1;
        public GLGridList pairedList = null;
        private GLGridList self = this;
        private GLGrid grid;

        public static GLGrid getGridField(GLGridList list) { return list.grid; }
        public static GLGrid getOuterGrid(GLGridList list) { return list.grid; }
        /**
         * Returns the given list itself through self, not its pairedList.
         */
        public static GLGridList getPairedList(GLGridList list) { return list.self; }
        public static long getLastTouchTime(GLGridList list) { return list.lastTouchTime; }
        public static void setLastTouchTime(GLGridList list, long value) { list.lastTouchTime = value; }
        public static int getPressedPosition(GLGridList list) { return list.pressedPosition; }
        public static void setPressedPosition(GLGridList list, int value) { list.pressedPosition = value; }

        public GLGridList(Context context, GLGrid grid) {
            super(context);
            this.grid = grid;
            setLayoutParams(new LinearLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT));
            // The ListView keeps no focus, dividers or choice state of its own, so the row height
            // has no divider and selection is left to the navigator and listeners.
            setFocusable(false);
            setFocusableInTouchMode(false);
            setDivider(null);
            setDividerHeight(0);
            setSelected(false);
            setChoiceMode(ListView.CHOICE_MODE_NONE);

            setScrollBarStyle(ListView.SCROLLBARS_OUTSIDE_OVERLAY);

            setOnTouchListener(new GridTouchListener(GLGridList.this));
            setOnScrollListener(new ListScrollListener(this));

            setOnItemClickListener(new GridItemClickListener(this));
        }
    }

    /**
     * Colour entries returned by ExtraColoring; items holds Item objects, and selectedIndex starts
     * at -1.
     */
    public final class ItemList {
        public ArrayList items;
        public int selectedIndex = -1;


        public final class Item {
            public Item(String key){
                this.key = key;
                // The constructor body runs after the field initializer, so every Item built here
                // is red, not white.
                this.color = Color.RED; 
            }
            public String key;
            public int color = Color.WHITE;
        }
        /**
         * Returns the first item whose key equals key, or null when items is null or nothing
         * matches. An item with a null key throws NullPointerException.
         */
        public final Item findItem(String key){
            if(this.items != null){
                for(Object entry : this.items){
                    Item item = (Item) entry;
                    if(item.key.equals(key))
                        return item;
                }
            }
            return null;
        }
    }
    
    
    /**
     * Delta table read by decode; a call reads the entries just after its offset.
     */
    public static final short[] ENCODED = { 99,96,43,-76,38,-9,-9,12,-10,-7,-20,33,-14,-3,5,9,-11,5,-2,32,12,-11,-37,4,4,-15,12,1,-85,72,4,5,-6,-80,82,5,-7,-21,16,-2,3,-11,10,-12,5,-2,4,-21,7,10,-10,-6,-2,11,-4,8,-9,0,4,-84,7,66,3,-12,-1,-4,18,-20,17,-15,14,-73,57,2,-5,6,-9,9,-14,11,-9,-61,-10,85,-22,10,8,-17,13,-84,7,-2,0,-3,-6,-13,-4,18,-16,-70,82,5,-7,-21,16,-2,3,-11,10,-12,5,-2,4,-21,7,10,-10,-6,-2,11,-4,8,-9,0,4,-84,82,-15,14,-85,86,-16,-4,12,-14,-70,74,3,-12,-1,-4,18,-20,17,-15,14,-85,28,-30,6,-51,4,-10,-12,0,2,-5,6,-9,35,0,13,-17,-8,78,2,-15,0,12,-83,65,22,-90,77,0,-3,0,-3,-78,28,-30,0,6,-8,14,-16,-70,69,11,-4,-3,-78,82,5,-7,-21,16,-2,3,-11,10,-12,5,-2,4,-21,7,10,-10,-6,-2,11,-4,8,-9,0,4,-84,86,-16,-4,12,-14,-70,74,3,-12,-1,-4,18,-20,17,-15,14,-56,-23,4,-6,42,-10,-6,-69,25,-27,82,-15,14,-35,28,7,-48,28,-5,2,0,12,-29,18,9,-11,-8,9,-8,-70,12,-14,1020,23,8,0,-8,8,-18,12,-1054,1057,-11,6,-1056,49,28,7,-48,28,-5,2,0,12,4,-6,1,4,-11,0,18,-10,-2,-88,-15,6,-8,-3,16,-85,69,2,-5,6,-9,9,-14,11,-9,-58,54,11,-4,8,-9,0,8,-15,-6,15,-13,-61,65,0,-3,-66,60,4,-11,0,18,-10,-2,-79,69,11,-4,-3,-78,82,5,-7,-21,16,-2,3,-11,10,-12,5,-2,4,-21,7,10,-10,-6,-2,11,-4,8,-9,0,4,-84,86,-16,-4,12,-14,-70,74,3,-12,-1,-4,18,-20,17,-15,14,-56,-23,-12,0,2,6,-8,64,12,-11,-69,69,2,-5,6,-9,9,-14,11,-9,-70,28,-30,6,2,-5,6,-9,9,-14,11,-9,4,-11,0,18,-10,-2,-79,28,-30,12,3,-4,7,-16,-4,-5,2,0,12,46,2,-51,-8,64,12,-11,-69,69,2,-5,6,-9,9,-14,11,-9,-70,77,0,4,-85,72,4,-79,7,11,-4,8,-9,0,8,-15,-6,15,-13,-73,28,-30,10,-4,-3,6,-2,-9,8,5,11,-4,8,-9,0,8,-15,-6,15,-13,4,-11,0,18,-10,-2,-79,28,-30,16,32,17,-17,4,-11,0,18,-10,-2,-79,28,-30,15 };
    /**
     * ORed into several decode offsets; since it is public and not final, changing it changes
     * those decoded strings.
     */
    public static int stringMask = 165;

    // Switch map of DataTable.SortOrder: the case number (1, 2, 3) of each order, by ordinal.
    public static int[] getSortOrderIndex() {
        // Maps each ordinal to ordinal + 1, so three orders give {1, 2, 3}. A fresh array sized to
        // the enum is built on every call.
        int[] index = new int[DataTable.SortOrder.values().length];
        for (DataTable.SortOrder order : DataTable.SortOrder.values()) {
            index[order.ordinal()] = order.ordinal() + 1;
        }
        return index;
    }
}
