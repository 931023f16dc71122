/*
 * Builds one horizontal row of a grid list view. The constructor sets the row's height and
 * background from its band type. In multi-select mode it adds an off-screen text column.
 * buildLayout then adds group indentation strips, captions or white filler. createCells adds one
 * RowCell per indexed grid column, or a single row-header cell in multi-select mode. bindRow
 * colours each cell for the bound data row and writes its value, reading the grid's columns,
 * selection, search and filter state. createCells must run before bindRow, which has no cells to
 * fill otherwise.
 */
package net.cyneno.global2mobile.Controls;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Environment;
import android.text.Spannable;
import android.text.style.BackgroundColorSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.cyneno.global2mobile.Controls.GLGrid.RowHeaderType;
import net.cyneno.global2mobile.Controls.GLGrid.ItemList;
import net.cyneno.global2mobile.Controls.GLGrid.MultiSelectMode;
import app.ui.DataTable.FieldType;
import app.ui.DataTable.SortOrder;
import app.ui.DataRow;
import app.ui.FormActivity3;
import app.ui.GridFormActivity;
import app.ui.PrintConfig;
import app.ui.ReflectionLoader;
import app.ui.SettingsLoader;

/**
 * Child order is: the optional select column, then whatever buildLayout adds, then the cell views
 * each RowCell appends.
 */
public class GLListViewRow extends LinearLayout {

	/**
	 * Inflation constructor: it leaves grid, rowType and cells unset, and only the other
	 * constructor builds the layout.
	 */
	public GLListViewRow(Context context, AttributeSet attrs) {
		super(context, attrs);	
	}
	
	/**
	 * Stays None unless the row is built with MultiSelect true, in which case it copies the grid's
	 * rowHeaderType.
	 */
	public RowHeaderType selectionMode = RowHeaderType.None;
	/**
	 * -1 means no indentation strips; otherwise it is the number of white strips buildLayout adds.
	 * bindRow may change it later.
	 */
	public int groupLevel = -1;
	public String caption = null;
	public PrintConfig.BandType rowType = null;
	/**
	 * Set only for SumFooter and GroupFooter rows; updateSelectColumn does nothing for them.
	 */
	private boolean isFooter = false;
	/**
	 * Raw list of RowCell, appended in grid column order by createCells; updateSelectColumn uses
	 * element 0 as its formatter.
	 */
	public ArrayList cells = new ArrayList();
	private GLGrid grid;
	private GLListViewRow thisRow;
	private GLListViewTextColumn selectTextColumn = null;
	/**
	 * 10 sp converted to pixels, for example 20 px at a scaled density of 2.0; used as the strip
	 * width and the footer height.
	 */
	private int unitWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, getResources().getDisplayMetrics()); 

	public GLListViewRow(GLGrid grid, boolean MultiSelect, PrintConfig.BandType rowType, int groupLevel, String text) {
		super(grid.getContext());
		thisRow = this;
		this.grid = grid;
		if(MultiSelect) {
			this.selectionMode = this.grid.rowHeaderType;
		} else {
			this.selectionMode = RowHeaderType.None;
		}
		this.rowType = rowType;
		this.groupLevel = groupLevel;
		this.caption = text;
		this.setOrientation(LinearLayout.HORIZONTAL);
		this.setGravity(Gravity.CENTER_VERTICAL);
		// The grey shows through the 1-pixel margins that child views leave between them.
		this.setBackgroundColor(Color.rgb(0xAA, 0xAA, 0xAA));
		AbsListView.LayoutParams param = new AbsListView.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,  ViewGroup.LayoutParams.WRAP_CONTENT);
		if(this.rowType != null) {
			if(!this.rowType.equals(PrintConfig.BandType.Data) && !this.rowType.equals(PrintConfig.BandType.SumData)) {
				if(this.rowType.equals(PrintConfig.BandType.SumFooter)) {
					// A SumFooter is 1 px high when it has no group level and unitWidth high
					// otherwise; Data, SumData and the other bands keep wrap-content height.
					param = new AbsListView.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,  (groupLevel == -1)? 1 : unitWidth);
					this.isFooter=true;					
				} else if(this.rowType.equals(PrintConfig.BandType.GroupFooter)) {
					param = new AbsListView.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,  unitWidth);
					this.isFooter=true;
				}
			}
		}
		this.setLayoutParams(param);
		
		if(this.selectionMode.equals(RowHeaderType.MultiSelect)) {
			// off-screen text column holding the row's first visible value
			this.selectTextColumn = new GLListViewTextColumn(this.getContext(),null);
			// The column is 1000 px wide and shifted left by the same amount, so its text sits
			// entirely before the row's start.
			LayoutParams param1 = new LayoutParams(1000, LayoutParams.WRAP_CONTENT);
			param1.setMargins(-1000, 0, 0, 0);
			this.selectTextColumn.setLayoutParams(param1);
			this.addView(this.selectTextColumn);
		}
		
		// Rows without a band type get no group layout, only the cell views added later.
		if(this.rowType != null) this.buildLayout();
	}

	/**
	 * Adds the group-structure views for the current groupLevel and rowType. It is called from the
	 * constructor, and again from bindRow after the first child is removed.
	 */
	private void buildLayout() {
		LinearLayout ll = this; 

		if(this.grid.table.groupColumns != null)
		if(this.rowType.equals(PrintConfig.BandType.Data) || this.rowType.equals(PrintConfig.BandType.SumData)) {
			LinearLayout ll1 = new LinearLayout(this.getContext());
			// One strip width per group column except the last, so three group columns give a 2 ×
			// unitWidth container.
			ll1.setLayoutParams(new LayoutParams( unitWidth * (this.grid.table.groupColumns.size() - 1),(int) LayoutParams.FILL_PARENT));
			ll1.setOrientation(LinearLayout.HORIZONTAL);
			// First child, or second after the multi-select column, also when bindRow rebuilds it.
			ll.addView(ll1, this.selectTextColumn == null ? 0 : 1);
			// For data rows, strips and filler go inside this fixed-width container, so cells
			// start at the same offset whatever the level.
			ll = ll1;
		}
		
		if (this.groupLevel != -1) {
			// Each strip is unitWidth-1 wide plus a 1 px left margin, so groupLevel 2 takes
			// exactly 2 × unitWidth pixels.
			for (int i=0;i<this.groupLevel;i++) {
				LinearLayout chapterLL = new LinearLayout(this.getContext());
				LayoutParams param1 = new LayoutParams(unitWidth - 1, (int) LayoutParams.FILL_PARENT);
				param1.setMargins(1, 0, 0, 0);
				chapterLL.setLayoutParams(param1);
				chapterLL.setBackgroundColor(Color.WHITE);
				ll.addView(chapterLL);
			}			
		}
		
		if (this.rowType.equals(PrintConfig.BandType.GroupHeder) || this.rowType.equals(PrintConfig.BandType.SumHeader)) {
			if (this.rowType.equals(PrintConfig.BandType.GroupHeder) && this.grid.table.groupColumns != null) {
				// Headers of every group level except the last become a vertical stack: caption on
				// top, then a white spacer of unitWidth height.
				if (this.groupLevel < this.grid.table.groupColumns.size() - 1) {
					LinearLayout verticalLL = new LinearLayout(this.getContext());
					verticalLL.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
					verticalLL.setOrientation(LinearLayout.VERTICAL);
					ll.addView(verticalLL);
					ll = verticalLL;
				}
			}
			
			LinearLayout itemLL = new LinearLayout(this.getContext());
			LayoutParams param2 = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
			param2.setMargins(1, 1, 0, 1);
			itemLL.setLayoutParams(param2);
			
        	// Top-to-bottom gradient from light grey to darker grey behind the caption.
        	int colors[] = {Color.rgb(0xCC, 0xCC, 0xCC), Color.rgb(0x88, 0x88, 0x88)};
            GradientDrawable theGradient = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
			theGradient.setCornerRadius(0f);
			itemLL.setBackgroundDrawable(theGradient);	
			GLLabel label = new GLLabel(this.getContext());
			label.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
			label.setTextSize(PrintConfig.labelTextSize);
			label.setSingleLine();
			label.setText(caption);
			int padH = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 5, getResources().getDisplayMetrics());
			// Vertical caption padding comes from PrintConfig.captionPadding, in sp.
			int padV = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, PrintConfig.captionPadding, getResources().getDisplayMetrics());
			label.setPadding(padH, padV, padH, padV);
			itemLL.addView(label);
			ll.addView(itemLL);

			if (this.rowType.equals(PrintConfig.BandType.GroupHeder) && this.grid.table.groupColumns != null) {
				if (this.groupLevel < this.grid.table.groupColumns.size() - 1) {
					LinearLayout emptyChildLL = new LinearLayout(this.getContext());
					LayoutParams param1 = new LayoutParams(LayoutParams.FILL_PARENT, unitWidth);
					param1.setMargins(1, 0, 0, 0);
					emptyChildLL.setLayoutParams(param1);
					emptyChildLL.setBackgroundColor(Color.WHITE);
					ll.addView(emptyChildLL);	
				}
			}
			
		} else if (this.rowType.equals(PrintConfig.BandType.GroupFooter)) {
			// group footers get no extra content
		} else if (this.rowType.equals(PrintConfig.BandType.SumFooter)) {
			
			// A white filler with a 1 px top margin, so a grey line shows above it.
			LinearLayout ll1 = new LinearLayout(this.getContext());
			LayoutParams param1 = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
			param1.setMargins(0, 1, 0, 0);
			ll1.setLayoutParams(param1);
			ll1.setBackgroundColor(Color.WHITE);
			ll.addView(ll1);
			
		} else if (this.grid.table.groupColumns != null)
			if(this.groupLevel<this.grid.table.groupColumns.size() - 1 && (this.rowType.equals(PrintConfig.BandType.Data) || this.rowType.equals(PrintConfig.BandType.SumData))) {
				LinearLayout ll1 = new LinearLayout(this.getContext());
				LayoutParams param = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
				param.setMargins(1, 0, 0, 0);
				ll1.setLayoutParams(param);
				ll1.setBackgroundColor(Color.WHITE);
				ll.addView(ll1);
			}
		
	}

	/**
	 * Copies the first non-empty formatted value among visible, indexed columns into the
	 * off-screen select column. If all are empty, the previous text stays. Any cell's formatValue
	 * gives the same result, because it depends only on its arguments.
	 */
	private void updateSelectColumn(final DataRow row) {
		if (!isFooter)
			if (selectionMode.equals(RowHeaderType.MultiSelect))
				for (GLGrid.GLGridColumn column : grid.columns)
					if (column.visible && column.index != -1) {
						String value = ((RowCell) this.cells.get(0)).formatValue(row.get(column.name),column.dataType, column.resizeOffset);
						if(value==null || value.equals("")) continue;
						selectTextColumn.setText(value);
						break;
					}
	}
	
	/**
	 * Each call appends cells. In None mode, rows with no band or a Data/SumData band get one cell
	 * per column whose index is at least 0. In MultiSelect mode the row gets only the row-header
	 * cell, and other modes get none.
	 */
	public final void createCells() {
		if(this.selectionMode.equals(RowHeaderType.None)) {
			if(this.rowType == null || (this.rowType != null && (this.rowType.equals(PrintConfig.BandType.Data) || this.rowType.equals(PrintConfig.BandType.SumData)))) {
				for (int i=0; i<this.grid.columns.size() ; i++ ) 
					if (this.grid.columns.get(i).index >= 0) this.cells.add(new RowCell(this.thisRow, this.grid.columns.get(i)));
			}
		} else if(this.selectionMode.equals(RowHeaderType.MultiSelect)) {
			this.cells.add(new RowCell(this.thisRow, this.grid.rowHeaderColumn));
		}
	}

	/**
	 * Styles and fills each cell whose column is visible and indexed and that has a view.
	 * Afterwards, a data row whose group level has changed rebuilds its group layout.
	 */
	public final void bindRow(DataRow row, int position) {
		for (int i=0; i<this.cells.size() ; i++ ) {
			RowCell rc = (RowCell) this.cells.get(i);
			if (!rc.column.visible || rc.column.index < 0 || rc.view == null)
				continue;
			// Band rows count stripes from the row's sprspecific_rowcoloring value: position 7
			// with value 5 gives 2, which is even and so white in an unsorted column.
			int rowPosition = (this.rowType == null) ? position : (position - (Integer)row.get("sprspecific_rowcoloring"));
			// Sorted columns use a darker pair of stripes: unsorted columns alternate white and F0
			// grey, sorted ones F0 and E1 grey.
			int rowColor2 = (rc.column.sortOrder.equals(SortOrder.None)) ? (rowPosition % 2 == 0) ? Color.WHITE : Color.rgb(0xF0, 0xF0, 0xF0) : (rowPosition % 2 == 0) ? Color.rgb(0xF0, 0xF0, 0xF0) : Color.rgb(0xE1, 0xE1, 0xE1);
			// The selected row gets a blue band across its middle only when multi-select is
			// off, or optional with nothing selected; otherwise the selection colouring below
			// applies.
			if(position == this.grid.table.navigator.getSelectedIndex()
					&& (this.grid.multiSelect.equals(MultiSelectMode.None)
							|| (this.grid.multiSelect.equals(MultiSelectMode.Optional) && ((this.grid.selectedRows != null)? this.grid.selectedRows.size() : 0) == 0))) {
				// Gradient from the stripe colour through blue and back, giving a blue band across
				// the middle of the cell.
				int colors[] = {rowColor2, Color.BLUE, rowColor2 };
				GradientDrawable theGradient = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
				theGradient.setCornerRadius(0f);
				rc.view.setBackgroundDrawable(theGradient);
				if (rc.view instanceof GLListViewTextColumn)
					((GLListViewTextColumn) rc.view).setTextColor(Color.WHITE);
				// Padding and image changes apply only when padding and images are both enabled
				// and the context is a GridFormActivity.
				if(PrintConfig.paddingEnabled && PrintConfig.imagesEnabled && (FormActivity3)this.getContext() instanceof GridFormActivity) {
					int padH = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 5, getResources().getDisplayMetrics());
					int padV = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, PrintConfig.selectedRowPadding, getResources().getDisplayMetrics());
					if (rc.view instanceof GLListViewTextColumn) {
						((GLListViewTextColumn)rc.view).setPadding(padH,padV,padH,padV);
					} else if (rc.view instanceof GLListViewBooleanColumn && this.cells.size() == 1) {
						((GLListViewTextColumn)rc.row.getChildAt(0)).setPadding(padH,padV,padH,padV);
					} else if (rc.view instanceof GLListViewImageColumn) {
						// Loads the small image named by the row's bibgood_c value from external
						// storage; if the file cannot be decoded, the cell shows transparent.
						Bitmap myBitmap = BitmapFactory.decodeFile(Environment.getExternalStorageDirectory().toString() + "/" + PrintConfig.imageFolder + "Images/Small/" +  row.get("bibgood_c").toString() + ".jpg");
						if (myBitmap!=null) {
							((GLListViewImageColumn)rc.view).setImageBitmap(myBitmap);
						} else {
							((GLListViewImageColumn)rc.view).setImageResource(android.R.color.transparent);
						}
					}
				}
			} else if (((this.grid.selectedRows != null) ? this.grid.selectedRows.size() : 0) > 0 && this.grid.selectedRows.contains(row)) {
				// Rows in selectedRows get a flat blue background instead of the gradient.
				rc.view.setBackgroundColor(Color.BLUE);

				if (rc.view instanceof GLListViewTextColumn)
					((GLListViewTextColumn) rc.view).setTextColor(Color.WHITE);
				if(PrintConfig.paddingEnabled && PrintConfig.imagesEnabled && (FormActivity3)this.getContext() instanceof GridFormActivity) {
					int padH = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 5, getResources().getDisplayMetrics());
					int padV = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, PrintConfig.selectedRowPadding, getResources().getDisplayMetrics());
					if (rc.view instanceof GLListViewTextColumn) {
						((GLListViewTextColumn)rc.view).setPadding(padH,padV,padH,padV);
					} else if (rc.view instanceof GLListViewBooleanColumn && this.cells.size() == 1) {
						((GLListViewTextColumn)rc.row.getChildAt(0)).setPadding(padH,padV,padH,padV);
					} else if (rc.view instanceof GLListViewImageColumn) {
						Bitmap myBitmap = BitmapFactory.decodeFile(Environment.getExternalStorageDirectory().toString() + "/" + PrintConfig.imageFolder + "Images/Small/" +  row.get("bibgood_c").toString() + ".jpg");
						if (myBitmap!=null) {
							((GLListViewImageColumn)rc.view).setImageBitmap(myBitmap);
						} else {
							((GLListViewImageColumn)rc.view).setImageResource(android.R.color.transparent);
						}
					}
				}
			} else {
				// Unselected rows get the stripe colour and black text, and image cells are
				// cleared.
				rc.view.setBackgroundColor(rowColor2);
				if (rc.view instanceof GLListViewTextColumn)
					((GLListViewTextColumn) rc.view).setTextColor(Color.BLACK);
				if(PrintConfig.paddingEnabled && PrintConfig.imagesEnabled && (FormActivity3)this.getContext() instanceof GridFormActivity) {
					int padH = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 5, getResources().getDisplayMetrics());
					int padV = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, PrintConfig.normalRowPadding, getResources().getDisplayMetrics());
					if (rc.view instanceof GLListViewTextColumn) {
						((GLListViewTextColumn)rc.view).setPadding(padH,padV,padH,padV);
					} else if (rc.view instanceof GLListViewBooleanColumn && this.cells.size() == 1) {
						((GLListViewTextColumn)rc.row.getChildAt(0)).setPadding(padH,padV,padH,padV);
					} else if (rc.view instanceof GLListViewImageColumn) {
						((GLListViewImageColumn)rc.view).setImageResource(android.R.color.transparent);
					}

				}
			}

			// None mode writes the cell value. MultiSelect ticks the box when selectedRows
			// contains the row, then refreshes the select column. Any other mode throws.
			if(rc.row.selectionMode.equals(RowHeaderType.None)) {
				rc.assignValue(row);
			} else if(rc.row.selectionMode.equals(RowHeaderType.MultiSelect)) {
				if (this.grid.selectedRows.contains(row)) {
					((GLListViewBooleanColumn) rc.view).setValue(true);
				} else {
					((GLListViewBooleanColumn) rc.view).setValue(false);
				}
				rc.row.updateSelectColumn(row);
			} else throw new RuntimeException("GLListViewRow : AssignValue - Хепознат тип RowHeader");
		}
		
		// When the bound row's sprspecific_grouplevel differs, the first child is removed and
		// buildLayout runs again with the new level.
		if (rowType != null && (rowType.equals(PrintConfig.BandType.Data) || rowType.equals(PrintConfig.BandType.Data))) {
			if (this.groupLevel != (Integer)row.get("sprspecific_grouplevel")) {
				if(this.getChildCount() > 0) {
					if (this.getChildAt(0) instanceof LinearLayout) {
						this.groupLevel = (Integer)row.get("sprspecific_grouplevel");
						this.removeViewAt(0);
						this.buildLayout();
					}
				}
			}
		}
	}

	/**
	 * Pairs one grid column with the view it creates and appends to the row; bindRow and
	 * assignValue read both.
	 */
	public final class RowCell {
		public GLGrid.GLGridColumn column = null;
		View view = null;
		GLListViewRow row = null;
		private int width = 0;
		public RowCell(GLListViewRow row, GLGrid.GLGridColumn column) {
			this.column = column;
			this.row = row; 

			// Every type except Bytea, Boolean and Unknown gets a text view. Unknown gets no view,
			// so view stays null and bindRow skips the cell.
			if (!this.column.dataType.equals(FieldType.Bytea) && !this.column.dataType.equals(FieldType.Boolean) && !this.column.dataType.equals(FieldType.Unknown)) {

				GLListViewTextColumn tw = new GLListViewTextColumn(this.row.grid.getContext(), this);
				this.view = tw;
				this.setWidth(this.column.width);
				// Hidden columns are GONE. Visible ones align by defaultValue L, R or C,
				// case-insensitively; any other value keeps the default gravity.
				if (!this.column.visible) {					
					tw.setVisibility(View.GONE);
				} else if (this.column.defaultValue.equalsIgnoreCase("L")) {
					tw.setGravity(Gravity.START);
				} else if (this.column.defaultValue.equalsIgnoreCase("R")) {
					tw.setGravity(Gravity.END);
				} else if (this.column.defaultValue.equalsIgnoreCase("C")) {
					tw.setGravity(Gravity.CENTER_HORIZONTAL);
				}
				this.row.addView(tw);
			} else if (this.column.dataType.equals(FieldType.Boolean)) {
				
				GLListViewBooleanColumn iv = new GLListViewBooleanColumn(this.row.grid.getContext(), this);
				this.view = iv;
				this.setWidth(this.column.width);
				if (!this.column.visible) {		
					iv.setVisibility(View.GONE);
				}
				this.row.addView(iv);
				
			} else if (this.column.dataType.equals(FieldType.Bytea)) {
				
				GLListViewImageColumn bv = new GLListViewImageColumn(this.row.grid.getContext(), this);
				this.view = bv;
				this.setWidth(this.column.width);
				if (!this.column.visible) {
					bv.setVisibility(View.GONE);
				}
				this.row.addView(bv);
				
			} 
		}

		/**
		 * Records the width and copies it into the view's layout params. Any other view type
		 * throws, so it is only called once view is set.
		 */
		private void setWidth(int value) {
			this.width = value;
			if (this.view instanceof GLListViewTextColumn) {
				LayoutParams lp = (LinearLayout.LayoutParams) ((GLListViewTextColumn)this.view).getLayoutParams();
				lp.width = this.width;
				((GLListViewTextColumn)this.view).setLayoutParams(lp);
			} else if (this.view instanceof GLListViewBooleanColumn) {
				LayoutParams lp = (LinearLayout.LayoutParams) ((GLListViewBooleanColumn)this.view).getLayoutParams();
				lp.width = this.width;
				((GLListViewBooleanColumn)this.view).setLayoutParams(lp);
			} else if (this.view instanceof GLListViewImageColumn) {
				LayoutParams lp = (LinearLayout.LayoutParams) ((GLListViewImageColumn)this.view).getLayoutParams();
				lp.width = this.width;
				((GLListViewImageColumn)this.view).setLayoutParams(lp);
			} 
			else {
				throw new RuntimeException("GLListViewRow : GLGridCell : setWidth - Непознат тип");
			}
		}

		/**
		 * Resizes the cell if the column width changed, then writes the formatted value. Text
		 * cells also get search and filter highlights and extra colouring.
		 */
		public final void assignValue(DataRow row) {
			if (this.view instanceof GLListViewTextColumn) {
				// Width is reapplied only when the column's width differs from the one last set.
				if (this.column.width != this.width) this.setWidth(this.column.width);
				String txt = this.formatValue(row.get(this.column.name),this.column.dataType,this.column.resizeOffset);
				// The text is replaced only when it changes.
				if(!((GLListViewTextColumn)this.view).getText().equals(txt)) ((GLListViewTextColumn)this.view).setText(txt);
				
				// Highlights are added to this copy of the plain text, which is then set back on
				// the view.
				Spannable spannable = Spannable.Factory.getInstance().newSpannable(((GLListViewTextColumn)this.view).getText().toString());
				if(PrintConfig.searchHighlight)
				if(this.row.grid.gridSearch != null && !this.row.grid.gridSearch.isEmpty()) {
					if(!this.column.sortOrder.equals(SortOrder.None)) {
						
						// On sorted columns, a case-insensitive prefix match with gridSearch
						// highlights that many leading characters: "ab" on "Abc" marks "Ab".
						if (((GLListViewTextColumn) this.view).getText().toString().toLowerCase(Locale.getDefault()).startsWith(this.row.grid.gridSearch.toLowerCase(Locale.getDefault()))) {
							float[] hsv = new float[3];
							int color2 = Color.rgb(0xCA, 0xCA, 0x00);
							Color.colorToHSV(color2, hsv);
							spannable.setSpan(new BackgroundColorSpan(Color.HSVToColor(hsv)), 0, this.row.grid.gridSearch.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
							((GLListViewTextColumn) this.view).setText(spannable);
						}
					}
				}
				
				boolean highlight = PrintConfig.highlightFlag;
				boolean highlightCopy = PrintConfig.highlightFlag;
				// Filter highlighting applies only to non-numeric, non-integer columns wider than
				// three character widths.
				if(!this.column.dataType.equals(FieldType.Numeric) && !this.column.dataType.equals(FieldType.Integer) && this.width > (3*PrintConfig.charWidth)) {

					if (PrintConfig.filterHighlight)
					if (this.row.grid.gridFilter != null && !this.row.grid.gridFilter.isEmpty()) {
						String orig = ((GLListViewTextColumn) this.view).getText().toString().toLowerCase(Locale.getDefault());
						String tmp = this.row.grid.gridFilter;
						
						// Without "*", the whole filter string is highlighted wherever it occurs,
						// case-insensitively.
						if (!tmp.contains("*")) {
							if (orig.contains(tmp.toLowerCase(Locale.getDefault()))) {
								float[] hsv = new float[3];
								int color2 = Color.rgb(0x00, 0xD5, 0x35);
								Color.colorToHSV(color2, hsv);
								int fI = orig.indexOf(tmp.toLowerCase(Locale.getDefault()));
								int lI = fI + tmp.length();
								spannable.setSpan(new BackgroundColorSpan(Color.HSVToColor(hsv)), fI, lI, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
								// Each search restarts one character after the previous match
								// start, so overlaps are caught. Filter "aa" on "aaaa" marks 0–2,
								// 1–3 and 2–4, then stops because the end reaches length 4.
								while (true) { 
									String tmp1 = orig.substring(fI + 1);
									if(tmp1.contains(tmp.toLowerCase(Locale.getDefault()))) {
										int fI1 = tmp1.indexOf(tmp.toLowerCase(Locale.getDefault())) + 1 + fI;
										lI = fI1 + tmp.length();
										fI = fI1;
										spannable.setSpan(new BackgroundColorSpan(Color.HSVToColor(hsv)), fI, lI, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
										if (orig.length() <= lI) {
											break;
										}
									} else {
										break;
									}
								}
								((GLListViewTextColumn) this.view).setText(spannable);
							}
						} else {
							// With a "*" the filter is split into parts, and each non-empty part is
							// highlighted on its own wherever it occurs, in the same overlapping
							// way.
							String[] par = tmp.split("\\*");
							for(int i=0;i < par.length;i++) {
								if (!par[i].isEmpty() && orig.contains(par[i].toLowerCase(Locale.getDefault()))) {
									float[] hsv = new float[3];
									int color2 = Color.rgb(0x00, 0xD5, 0x35);
									Color.colorToHSV(color2, hsv);
									int fI = orig.indexOf(par[i].toLowerCase(Locale.getDefault()));
									int lI = fI + par[i].length();
									spannable.setSpan(new BackgroundColorSpan(Color.HSVToColor(hsv)), fI, lI, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
									while (true) { 
										String tmp1 = orig.substring(fI + 1);
										if(tmp1.contains(par[i].toLowerCase(Locale.getDefault()))) {
											int fI1 = tmp1.indexOf(par[i].toLowerCase(Locale.getDefault())) + 1 + fI;
											lI = fI1 + par[i].length();
											fI = fI1;
											spannable.setSpan(new BackgroundColorSpan(Color.HSVToColor(hsv)), fI, lI, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
											if (orig.length() <= lI) {
												break;
											}
										} else {
											break;
										}
									}
								}
							}
							((GLListViewTextColumn) this.view).setText(spannable);
						}
					}
				}
				// When extraColoring returns an item for the row, the text colour comes from this
				// column's entry if its colour is not -1. Otherwise the item's selectedIndex is
				// used as the colour, unless it is -1.
				ItemList item = null;
				if (this.row.grid.extraColoring != null) {
					item = this.row.grid.extraColoring.colorFor(row);
				}
				if (item != null) {
					ItemList.Item it = item.findItem(this.column.name);
					if (it != null && it.color != -1) {
						((GLListViewTextColumn) this.view).setTextColor(it.color);
					} else if (item.selectedIndex != -1) {
						((GLListViewTextColumn) this.view).setTextColor(item.selectedIndex);
					}
				}
			} else if (this.view instanceof GLListViewBooleanColumn) {
				if (this.column.width != this.width) this.setWidth(this.column.width);
				((GLListViewBooleanColumn) this.view).setValue(row.get(this.column.name));
			} else if (this.view instanceof GLListViewImageColumn) {
				// Image cells ignore the column name and use the row's trimmed bibgood_c value.
				if (this.column.width != this.width) this.setWidth(this.column.width);
				((GLListViewImageColumn) this.view).setValue(row.get("bibgood_c").toString().trim());
			} 
		}

		/**
		 * Null or empty data gives "". Numeric values use SettingsLoader.formatNumber with
		 * resizeOffset. Booleans map "0" or "false" (case-insensitive) to one fixed word and
		 * anything else to the other. Date and DateTime values use SettingsLoader, and everything
		 * else uses toString.
		 */
		public final String formatValue(Object data, FieldType dataType, int resizeOffset) {
			if (data != null && !data.toString().isEmpty()) { 
				if (dataType.equals(FieldType.Numeric)) {
					GLListViewRow.this.getContext();
					double numericSetting = PrintConfig.numericSetting;
					return SettingsLoader.formatNumber(data, resizeOffset);
				}
				return (dataType.equals(FieldType.Boolean)) ? (data.toString().equals("0") || data.toString().equalsIgnoreCase("false")) ? "НЕ" : "ДА" : (dataType.equals(FieldType.Date)) ? SettingsLoader.formatDate(data) : (dataType.equals(FieldType.DateTime))? SettingsLoader.formatDateDisplay(data) : data.toString();
			} else return "";
		}
	}
	/**
	 * Single-line label used for text cells and for the row's off-screen select column.
	 */
	public class GLListViewTextColumn extends GLLabel {

		private GLListViewRow row;
		public GLListViewTextColumn(Context context, RowCell cell) {
			super(context);
			this.row = GLListViewRow.this;
			LinearLayout.LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			// A 1 px left margin separates the label from earlier children; the select column,
			// built with a null cell, gets none.
			if(cell != null) if(cell.row.getChildCount() > 0) lp.setMargins(1, 0, 0, 0);
			
			int padH = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 5, getResources().getDisplayMetrics());
			
			FormActivity3 fact = (FormActivity3)this.getContext();
			// Padding is tripled when padding is on, images are off and the context is a
			// GridFormActivity: normalRowPadding 3 gives 3 + 6 = 9 sp.
			int pad = (PrintConfig.paddingEnabled && !PrintConfig.imagesEnabled && fact instanceof GridFormActivity)? 2 * PrintConfig.normalRowPadding : 0;
			int padV = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, PrintConfig.normalRowPadding + pad, getResources().getDisplayMetrics());

			this.setPadding(padH, padV, padH, padV);
			this.setLayoutParams(lp);
			this.setTextSize(PrintConfig.labelTextSize);
			this.setSingleLine();
		}

	}
	/**
	 * Image view that shows one of two drawables for a Boolean value, or nothing for null.
	 */
	public class GLListViewBooleanColumn extends ImageView {

		private GLListViewRow row;
		private Object value = null;

		public GLListViewBooleanColumn(Context context, RowCell cell) {
			super(context);
			this.row = GLListViewRow.this;
			this.setScaleType(ImageView.ScaleType.CENTER);
			LinearLayout.LayoutParams lp = new LayoutParams(0, LayoutParams.FILL_PARENT);
			// Width starts at 0 until RowCell sets it. The left margin is 1 px in None mode when
			// other children exist; the right margin is 1 px in MultiSelect mode.
			int cWidth1 = (cell.row.selectionMode.equals(RowHeaderType.None) && cell.row.getChildCount() != 0)? 1 : 0;
			int cWidth2 = (cell.row.selectionMode.equals(RowHeaderType.MultiSelect))? 1 : 0;
			lp.setMargins(cWidth1, 0, cWidth2, 0);
			this.setLayoutParams(lp);
		}
		public void setValue(Object value) {
			// The image changes only when the value differs from the stored one, comparing nulls
			// safely.
			if((this.value == null && value != null) || (this.value != null && !this.value.equals(value))) {
				this.value = value;
				if(value == null) this.setImageResource(android.R.color.transparent);
				else {
					// A non-null value must be a Boolean, or the cast throws ClassCastException.
					if(((Boolean)value).booleanValue())
						this.setImageResource(2130837510);
					else
						this.setImageResource(2130837512);
				}
			}
		}

	}
	/**
	 * Image view that shows the small image file named by a value, when that value is listed.
	 */
	public class GLListViewImageColumn extends ImageView {

		private GLListViewRow row;
		private Object value = null;
		private int imageIndex = -1;

		public GLListViewImageColumn(Context context, RowCell cell) {
			super(context);
			this.row = GLListViewRow.this;
			this.setScaleType(ImageView.ScaleType.FIT_XY);
			LinearLayout.LayoutParams lp = new LayoutParams(0, LayoutParams.FILL_PARENT);
			int cWidth1 = (cell.row.selectionMode.equals(RowHeaderType.None) && cell.row.getChildCount() != 0)? 1 : 0;
			int cWidth2 = (cell.row.selectionMode.equals(RowHeaderType.MultiSelect))? 1 : 0;
			lp.setMargins(cWidth1, 0, cWidth2, 0);
			this.setLayoutParams(lp);
		}
		public void setValue(Object value) {
			try {
				if((this.value == null && value != null) || (this.value != null && !this.value.equals(value))) {
					this.value = value;
					if(value == null) this.setImageResource(android.R.color.transparent); 
					else {
						// Looks up the value's string in a list read reflectively from a static
						// field; only listed values can show an image.
						this.imageIndex = ((List)ReflectionLoader.forName("prn.\u4e28").getField("\u02bf").get(null)).indexOf(value.toString());
						if (this.imageIndex >= 0) {
							// The file is loaded here only when imagesEnabled is false; otherwise
							// the cell stays transparent, and bindRow loads images for highlighted
							// rows.
							if(!PrintConfig.imagesEnabled) {
							    Bitmap myBitmap = BitmapFactory.decodeFile(Environment.getExternalStorageDirectory().toString() + "/" + PrintConfig.imageFolder + "Images/Small/" +  value.toString() + ".jpg");
								if (myBitmap!=null) {
									this.setImageBitmap(myBitmap);
								} else {
									this.setImageResource(android.R.color.transparent);
								}
							} else {
								this.setImageResource(android.R.color.transparent);
							}
						} else {
							this.setImageResource(android.R.color.transparent);
						}
					}
				}
			} catch (Throwable thrown) {
				// Any throwable, including checked reflection exceptions, propagates unchanged
				// instead of being wrapped.
				throw rethrow(thrown);
			}
		}
		
		/**
		 * Makes the view square when visible, with width and height both cWidth, and 0 high when
		 * not. Margins are cleared when the row has no children.
		 */
		public void setColWidth(int cWidth) {
			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) getLayoutParams();
			lp.width = cWidth;
			if (this.getVisibility() == View.VISIBLE) lp.height = cWidth;
			else lp.height = 0;
			if(this.row.thisRow.getChildCount() == 0) lp.setMargins(0, 0, 0, 0);
			this.setLayoutParams(lp);
		}

		// rethrows any throwable unchanged without declaring it
		@SuppressWarnings("unchecked")
		private <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
			throw (T) thrown;
		}

	}
}
