/*
 * Screen listing the lines held by the static session, a RecordEditActivity that must be set
 * before this activity starts, because onCreate reads its buttonState and recordKey straight away.
 * onCreate wires four buttons and the grid's double click to listener classes, binds BarcodeLookup
 * to the session, and then trims the UI. Preview mode hides two buttons, a reflective existence
 * query can hide the anal column, and one fixed recordKey hides the edit button. The static
 * helpers take the activity as a parameter, and onResume refreshes the grid.
 */
package app.ui;

import android.os.Bundle;
import android.view.ContextMenu;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import net.cyneno.global2mobile.R;
import net.cyneno.global2mobile.Controls.GLButton;
import net.cyneno.global2mobile.Controls.GLGrid;
import net.cyneno.global2mobile.Controls.GLLabel;

public class DocumentLinesActivity extends FormActivity3 {

	GLGrid grid;
	private GLButton editButton;
	private GLButton previewButton;
	private GLButton deleteButton;
	private GLButton confirmButton;
	public static RecordEditActivity session;
	public GLLabel captionLabel;
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);        
        setContentView(R.layout.form_document_list_base);
        
        captionLabel = (GLLabel) findViewById(R.id.formTitle);
		
		grid = (GLGrid) findViewById(R.id.grid1);
		
		// The left list is registered for context menus, but onCreateContextMenu below adds no
		// items to the menu.
		registerForContextMenu(grid.listLeft);
		
		editButton = (GLButton) findViewById(R.id.edit);
		editButton.setGLClick(new ButtonClickListener6 (this));
		
		previewButton = (GLButton) findViewById(R.id.cancel);
		previewButton.setGLClick(new PanelButtonHandler(this));
		
		deleteButton = (GLButton) findViewById(R.id.add);
		deleteButton.setGLClick(new SecondaryClickHandler(this));
		
		confirmButton = (GLButton) findViewById(R.id.delete1);
		confirmButton.setGLClick(new CloseButtonListener(this));
		
		grid.setGLDoubleClick(new ViewToggleListener(this));
		
		if(getIntent().hasExtra("Caption")) {
			captionLabel.setVisibility(GLLabel.VISIBLE);
			captionLabel.setText(getIntent().getStringExtra("Caption"));
		}
		
		// Binding happens before the checks below, which all read the same static session, so it
		// must not be null here.
		BarcodeLookup.bind(this, DocumentLinesActivity.session);

		// In preview mode only the cancel-id and delete1-id buttons stay visible; the cancel-id
		// button gets a fixed caption and zero margins.
		if(session.buttonState.equals(BaseFormActivity.Back.PREVIEW)) {
			
			editButton.setVisibility(GLButton.GONE);
			deleteButton.setVisibility(GLButton.GONE);
			previewButton.setCaption("\u041f\u0440\u0435\u0433\u043b\u0435\u0434");
			LinearLayout.LayoutParams cancelProps = (LinearLayout.LayoutParams) previewButton.getLayoutParams();
			cancelProps.setMargins(0, 0, 0, 0);
		}
		
		Object val;
		
		// Runs an existence query through a reflectively loaded static method that takes two
		// strings; any failure is rethrown as its cause, unchecked.
		try {
			val = ReflectionLoader.forName("prn.\u025f").getMethod("\u02ca", 
					String.class, String.class).invoke(null, "select exists(select 1 from bibanal)", "B");
		} catch (Throwable t) {
			throw sneakyThrow(t.getCause());
		}
		
		// The result must be a non-null Boolean; false hides the anal column both in the column
		// model and on screen.
		if(!(boolean)val) {
			GLGrid.GLGridColumn column = grid.findColumn("anal");
			if(column != null) {
				column.visible = false;
				column.setVisibility(View.GONE);
			}
		}
		
		// This one fixed recordKey value hides the edit button whatever the mode is.
		if(session.recordKey.equals("\u0421\u0442\u043e\u0440\u043d\u043e")) {
			
			editButton.setVisibility(GLButton.GONE);
			
		}
		
		// activeButton is inherited from FormActivity3 and points at the delete1-id button once
		// wiring is done.
		activeButton = confirmButton;
	}
	
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		
		// пустое меню
	}

	// Edits the current row when the grid has rows, otherwise submits the session.
	static void openSelectedRow(DocumentLinesActivity activity) {

		// With rows and a current row, the next screen opens; with rows but no current row,
		// nothing happens; an empty grid submits the session instead.
		if (activity.grid.table.navigator.rows.size() > 0) {
			if (activity.grid.table.navigator.currentRow() != null) {
				session.openNextScreen(activity);
				return;
			}
		} else {
			session.submit();
		}
	}

	// Asks for confirmation before deleting the current row.
	static void confirmDeleteRow(DocumentLinesActivity activity) {

		// No dialog appears without a current row; the YESNO answer goes to PromoPaymentListener.
		if (activity.grid.table.navigator.currentRow() != null) {
			new MessageDialog(activity, "\u0412\u043d\u0438\u043c\u0430\u043d\u0438\u0435!",
					"\u0418\u0441\u043a\u0430\u0442\u0435 \u043b\u0438 \u0434\u0430 \u0438\u0437\u0442\u0440\u0438\u0435\u0442\u0435 \u0441\u0442\u043e\u043a\u0430\u0442\u0430 \u043e\u0442 \u0434\u043e\u043a\u0443\u043c\u0435\u043d\u0442\u0430?",
					"YESNO", new PromoPaymentListener(activity), null);
		}
	}
	
	@Override
	protected void onResume(){
		
		super.onResume();
		// Redraws the grid from its table each time the screen comes back to the front.
		grid.table.navigator.notifyDataChanged();
		
	}

	// Rethrows a checked throwable without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The cast to T is erased at runtime, so the throwable propagates unchanged; the
		// RuntimeException return type lets callers write throw sneakyThrow(t).
		throw (T) thrown;
	}
}
