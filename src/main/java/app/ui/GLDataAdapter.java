/*
 * List adapter that shows a DataTable's navigator rows in one of a GLGrid's two list views, chosen
 * by the alternate flag. getView reuses a recycled GLListViewRow only while it still fits the row
 * to draw. Otherwise it builds a new row, and in both cases it binds the data row to it. With
 * grouping on, each row carries its group level, band type and caption in sprspecific_ columns,
 * and these drive both the reuse check and the shape of a new row.
 */
package app.ui;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import net.cyneno.global2mobile.Controls.GLGrid;
import net.cyneno.global2mobile.Controls.GLListViewRow;

public final class GLDataAdapter
  extends BaseAdapter
{
  public GLGrid grid;
  /**
   * False attaches the adapter to listLeft and true to listRight; the flag is also passed to every
   * new row.
   */
  private boolean alternate = false;
  /**
   * May be null: getCount then gives 0 and getItem gives null.
   */
  public DataTable dataSet;
  
  public GLDataAdapter(GLGrid paramGLGrid, DataTable paramDataTable, boolean paramBoolean)
  {
    this.grid = paramGLGrid;
    this.dataSet = paramDataTable;
    this.alternate = paramBoolean;
    if (!this.alternate)
    {
      this.grid.listLeft.setAdapter(this);
      return;
    }
    this.grid.listRight.setAdapter(this);
  }
  
  @Override
  public final void notifyDataSetChanged()
  {
    // A call made off the main thread is reposted as a NotifyRunnable through the grid's context,
    // which is cast to Activity.
    if (Looper.myLooper() != Looper.getMainLooper())
    {
      ((Activity)this.grid.getContext()).runOnUiThread(new NotifyRunnable(this));
      return;
    }
    super.notifyDataSetChanged();
  }
  
  @Override
  public final long getItemId(int paramInt)
  {
    // Item ids are just positions, so an id follows the position and not the data row.
    return paramInt;
  }
  
  @Override
  public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    DataRow localDataRow = (DataRow)getItem(paramInt);
    PrintConfig.BandType localBandType = null;
    int i = -1;
    String str = null;
    if (this.dataSet.groupingEnabled)
    {
      // With grouping on, a null row or a missing group level is reported, along with the select
      // table name and, for the latter, the row type and data values.
      if (localDataRow == null) {
        SettingsLoader.reportError(null, new StringBuilder("DataSet.SprSpecific : GLDataAdapter : createViewFromResource dr e null ").append(this.dataSet.selectTable == null ? "null" : this.dataSet.selectTable).toString(), null);
      }
      if (localDataRow.get("sprspecific_grouplevel") == null) {
        SettingsLoader.reportError(null, new StringBuilder("DataSet.SprSpecific : GLDataAdapter : createViewFromResource nullvalue za Core.SprSpecific_GroupLevelColumnName ").append(this.dataSet.selectTable == null ? "null" : this.dataSet.selectTable).append(" ").append(localDataRow.get("sprspecific_rowtype") == null ? "null" : localDataRow.get("sprspecific_rowtype").toString()).append(" ").append(localDataRow.get("sprspecific_data") != null ? localDataRow.get("sprspecific_data").toString() : "null").toString(), null);
      }
      i = ((Integer)localDataRow.get("sprspecific_grouplevel")).intValue();
      // The band type is stored as an ordinal into PrintConfig.BandType, so a stored 2 maps to
      // values()[2].
      localBandType = PrintConfig.BandType.values()[((Integer)localDataRow.get("sprspecific_rowtype")).intValue()];
      if (localDataRow.get("sprspecific_data") != null) {
        str = localDataRow.get("sprspecific_data").toString();
      }
    }
    boolean bool = false;
    GLListViewRow localGLListViewRow = (GLListViewRow)paramView;
    if (localGLListViewRow != null)
    {
      // On the left list, plain rows and Data or SumData bands are checked column by column. The
      // other cases, on grouped data, compare band type, level and caption.
      if ((!this.alternate) && ((localBandType == null) || ((localBandType != null) && (localBandType.equals(PrintConfig.BandType.Data) || localBandType.equals(PrintConfig.BandType.SumData)))))
      {
        // the row can be reused only if its cells match the grid's columns one by one
        int j = 0;
        while (j < this.grid.columns.size())
        {
          GLGrid.GLGridColumn localGLGridColumn = this.grid.columns.get(j);
          // A recycled row with fewer cells than the grid has columns, or with a cell bound to a
          // different column, forces a new row.
          if (localGLListViewRow.cells.size() > j)
          {
            GLListViewRow.RowCell localRowCell = (GLListViewRow.RowCell)localGLListViewRow.cells.get(j);
            if ((localRowCell.column != null) && (localRowCell.column.equals(localGLGridColumn)))
            {
              j++;
              continue;
            }
            bool = true;
            break;
          }
          bool = true;
          break;
        }
      }
      else if ((this.dataSet.groupingEnabled) && ((!localGLListViewRow.rowType.equals(localBandType)) || (i != localGLListViewRow.groupLevel) || ((str == null) && (localGLListViewRow.caption != null)) || ((str != null) && (!str.equals(localGLListViewRow.caption)))))
      {
        // A different band type, group level or caption also forces a new row; a null caption and
        // a non-null caption count as different. Without grouping, such a row is reused as is.
        bool = true;
      }
    }
    else
    {
      // With no recycled view, a new row is always built.
      bool = true;
    }
    if (bool)
    {
      // Only new rows get cells from createCells; bindRow then fills both new and reused rows.
      localGLListViewRow = new GLListViewRow(this.grid, this.alternate, localBandType, i, str);
      localGLListViewRow.createCells();
    }
    localGLListViewRow.bindRow(localDataRow, paramInt);
    return localGLListViewRow;
  }
  
  @Override
  public final int getCount()
  {
    if (this.dataSet != null) {
      // The count is the size of the same navigator rows list that getItem reads from.
      return this.dataSet.navigator.rows.size();
    }
    return 0;
  }
  
  @Override
  public final Object getItem(int paramInt)
  {
    // Positions out of range, such as -1 or rows.size(), give null instead of throwing.
    if ((this.dataSet != null) && (paramInt >= 0) && (paramInt < this.dataSet.navigator.rows.size())) {
      return this.dataSet.navigator.rows.get(paramInt);
    }
    return null;
  }
}
