/*
 * Screen for marking which lines of the static PaymentActivity session's document are included,
 * with a number box beside the grid. In Edit mode the grid allows multi-select and is filled with
 * the rows whose sys_mark is true; MultiSelectChangeListener2 then keeps sys_mark and the totals
 * in step with the selection. The number box gets a SumValidationListener2, and both dokval
 * columns are hidden when every row uses PrintConfig.defaultDokval.
 */
package app.ui;

import android.os.Bundle;
import android.view.Window;

import java.util.ArrayList;

import net.cyneno.global2mobile.R;
import net.cyneno.global2mobile.Controls.GLButton;
import net.cyneno.global2mobile.Controls.GLGrid;
import net.cyneno.global2mobile.Controls.GLNumberBox;
import net.cyneno.global2mobile.Controls.GLTextControlBase;

public class MarkItemsActivity extends FormActivity3 {
    
	GLGrid grid;
	public GLNumberBox numberBox;
	private GLButton saveButton;
	public static PaymentActivity session;
    
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.form_document_sys_mark);
        
        saveButton = (GLButton) findViewById(R.id.ok);
        grid = (GLGrid) findViewById(R.id.gridMarks);
        numberBox = (GLNumberBox) findViewById(R.id.numberBox);
        
        // Only Edit mode loads rows into the grid; in any other state the grid stays empty and
        // setIsDBLabel gets true.
        if(session.buttonState.equals(BaseFormActivity.Back.Edit)) {
        	
        	grid.setMultiSelect(GLGrid.MultiSelectMode.Allways);
        	
        	for (DataRow row : session.document.rows)

    			if ((boolean) DataTable.getRowValue(row, "sys_mark"))

    				grid.addRow(row);
        	
			grid.setGLMultiSelectChange(new MultiSelectChangeListener2(this));
			
			// With zero or one selected row setIsDBLabel gets false; with two or more it gets
			// true.
			if(grid.selectedRows.size() <= 1) {
				
				boolean flag = false;
				if(PrintConfig.flag){
					
					flag = false;
				}	
				
				numberBox.setIsDBLabel(flag);
			} else {
				
				numberBox.setIsDBLabel(true);
			}
        } else {
        
        numberBox.setIsDBLabel(true);
        }
        
        GLTextControlBase textControl = numberBox;
        SumValidationListener2 validationListener = new SumValidationListener2 (this);
        // changeListeners can still be null on a fresh control, so the list is created before the
        // validator is added.
        if (textControl.changeListeners == null) {
        	textControl.changeListeners = new ArrayList<>();
        }
        textControl.changeListeners.add(validationListener);
		
		saveButton.setGLClick(new CancelClickHandler(this));
		orientationListener = new OrientationLayoutAdjuster(this);
		
		boolean isDokvalLastDefault2 = false;
		// Looks for any row whose dokval_c differs from the default and stops at the first one;
		// with no rows, or all rows on the default, the flag stays false.
		for (DataRow row : session.document.rows) {

			if (!DataTable.getRowValue(row, "dokval_c").toString().equals(PrintConfig.defaultDokval)) {
				isDokvalLastDefault2 = true;
				break;
			}
		}
		
		if (!isDokvalLastDefault2) {

			grid.hideColumn("dokval_c");
			grid.hideColumn("dokval_n");
		}

		// Focus and activeButton both go to the ok-id save button.
		saveButton.requestFocus();
		activeButton = saveButton;
	}
}
