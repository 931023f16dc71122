/*
 * Edits one document line, or a batch of lines from a multi-choice selection, held in the shared
 * static docState. onCreate wires validators and change listeners onto the numeric boxes, masks or
 * locks fields according to the selection and the row, and works out newQty, the quantity
 * available for the line being edited. saveClick validates the boxes in a fixed order, checks the
 * gift limit and a zero sale price, then calls save, which runs saveRows. saveRows writes one or
 * many rows into docState.document, adds or updates promotion package lines through addPromoLines,
 * applies promo codes, refreshes totals and parent captions, and finishes the activity. docState
 * must be assigned before the activity starts, and onDestroy cancels pending row changes while the
 * back state is still Open.
 */
package app.ui;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.cyneno.global2mobile.R;
import net.cyneno.global2mobile.Controls.GLAnalPanel;
import net.cyneno.global2mobile.Controls.GLButton;
import net.cyneno.global2mobile.Controls.GLExtendedTextBox;
import net.cyneno.global2mobile.Controls.GLLabel;
import net.cyneno.global2mobile.Controls.GLMea;
import net.cyneno.global2mobile.Controls.GLNumberBox;
import net.cyneno.global2mobile.Controls.GLTextBox;
import net.cyneno.global2mobile.Forms.FormClass.MainForm;

public class DokStrEditActivity extends FormActivity3 {
	/**
	 * Static and shared with the static saveClick and addPromoLines, so it must be assigned before
	 * onCreate runs; every method here dereferences it without a null check.
	 */
	public static RecordEditActivity docState;
	private GLLabel unitLabel;
	private GLButton analButton;
	public LinearLayout amountRow;
	private GLButton saveButton;
	private GLTextBox multiSelectBox;
	GLMea meaBox;
	GLNumberBox qtyBox;
	public GLNumberBox priceBox;
	public GLNumberBox discountBox;
	public GLAnalPanel analPanel;
	public LinearLayout promoLayout;
	private GLButton confirmButton;
	GLNumberBox baseBox;
	GLNumberBox unitPriceBox;
	GLNumberBox taxBox;
	public LinearLayout detailLayout;
	GLNumberBox grossBox;
	GLNumberBox netBox;
	GLNumberBox totalBox;
	GLNumberBox vatBox;
	private GLExtendedTextBox noteBox;
	private LinearLayout giftLayout;
	private GLLabel giftLabel;
	
	/**
	 * Quantity the row held when editing began; onCreate adds it back into newQty so the line's
	 * own quantity counts as available, and saveRows adds it to the saved quantity it passes to
	 * BarcodeLookup.addLine.
	 */
	private double originalQty = 0;	
	/**
	 * Set only in onCreate. With the analysis queries, stock 10, reserved 4 and originalQty 3 give
	 * 10 - 4 + 3 = 9.
	 */
	double newQty = 0;	
	LinearLayout formulaLayout;
	private LinearLayout meaLayout; 
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The whole body sits in one try so that checked Throwables, including causes rethrown
		// from reflective calls, leave through sneakyThrow without being declared.
		try {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.import_bill2);
		saveButton = (GLButton) this.findViewById(R.id.SaveButton);
		confirmButton = (GLButton) this.findViewById(R.id.ConfirmButton);
		noteBox = (GLExtendedTextBox) this.findViewById(R.id.NoteBox);
		multiSelectBox = (GLTextBox) this.findViewById(R.id.MultiSelectBox);
		meaBox = (GLMea) findViewById(R.id.MeaBox);		
		qtyBox = (GLNumberBox) findViewById(R.id.QtyBox);		
		vatBox = (GLNumberBox) findViewById(R.id.VatBox);		
		totalBox = (GLNumberBox) findViewById(R.id.TotalBox);		
		baseBox = (GLNumberBox) findViewById(R.id.BaseBox);		
		unitPriceBox = (GLNumberBox) findViewById(R.id.UnitPriceBox);		
		taxBox = (GLNumberBox) findViewById(R.id.TaxBox);		
		grossBox = (GLNumberBox) findViewById(R.id.GrossBox);		
		netBox = (GLNumberBox) findViewById(R.id.NetBox);
		priceBox = (GLNumberBox) findViewById(R.id.PriceBox);
		discountBox = (GLNumberBox) findViewById(R.id.DiscountBox);
		analPanel = (GLAnalPanel) findViewById(R.id.AnalPanel);
		promoLayout = (LinearLayout) findViewById(R.id.PromoLayout);
		giftLayout = (LinearLayout) findViewById(R.id.GiftLayout);
		detailLayout = (LinearLayout) findViewById(R.id.DesignLayout);
		giftLabel = (GLLabel) findViewById(R.id.GiftLabel);
		amountRow = (LinearLayout) findViewById(R.id.AmountRow);
		formulaLayout = (LinearLayout) findViewById(R.id.TotalLayout);
		meaLayout = (LinearLayout) findViewById(R.id.MeaLayout);
		unitLabel = (GLLabel) findViewById(R.id.UnitLabel);
		analButton = (GLButton) findViewById(R.id.AnalButton);
		// Binds BarcodeLookup to this activity and the shared state before any listeners are
		// attached.
		BarcodeLookup.bind(this, docState);		
		// The condition parses as "value is null OR (value is non-null AND equals 0.0)". When the
		// lock flag is off and the nmea flag is on, a missing or zero doknaccenosnmea disables
		// both total and quantity entry.
		if (!PrintConfig.dokLocked && PrintConfig.nmeaEnabled && (DataTable.getRowValue(docState.document.navigator.current(), "doknaccenosnmea") == null ||
				(DataTable.getRowValue(docState.document.navigator.current(), "doknaccenosnmea") != null) && ((Double)DataTable.getRowValue(docState.document.navigator.current(), "doknaccenosnmea")).equals(0.0))){
			totalBox.setIsEnabled(false);
			qtyBox.setIsEnabled(false);
		}
		
		// On purchase forms the vat, total and quantity boxes accept only positive numbers.
		if (docState.formKind.equals(BaseFormActivity.FormKind.Purchase)){
			vatBox.setCheckType(PrintConfig.FieldValidation.NumericNoNegativeNoZero);
			totalBox.setCheckType(PrintConfig.FieldValidation.NumericNoNegativeNoZero);
			qtyBox.setCheckType(PrintConfig.FieldValidation.NumericNoNegativeNoZero);
		}
		saveButton.setGLClick(new ClearFormClickHandler(this));
		confirmButton.setGLClick(new BackClickListener2(this));
		// The validator and listener lists may start as null, so each one is created on demand;
		// anything already in a list is kept and the new handler is appended.
		if (priceBox.validators == null) {
			priceBox.validators = new ArrayList<>();
		}
		priceBox.validators.add(new StockValidator(this));
		if (priceBox.changeListeners == null) {
			priceBox.changeListeners = new ArrayList<>();
		}
		priceBox.changeListeners.add(new QuantityChangeListener(this));
		if (discountBox.validators == null) {
			discountBox.validators = new ArrayList<>();
		}
		discountBox.validators.add(new StockLimitValidator(this));
		if (discountBox.changeListeners == null) {
			discountBox.changeListeners = new ArrayList<>();
		}
		discountBox.changeListeners.add(new KolosFormulaListener(this));
		if (vatBox.changeListeners == null) {
			vatBox.changeListeners = new ArrayList<>();
		}
		vatBox.changeListeners.add(new AccenFlagListener(this));
		if (baseBox.changeListeners == null) {
			baseBox.changeListeners = new ArrayList<>();
		}
		baseBox.changeListeners.add(new ProFlagListenerB(this));
		if (unitPriceBox.changeListeners == null) {
			unitPriceBox.changeListeners = new ArrayList<>();
		}
		unitPriceBox.changeListeners.add(new ProFlagListenerD(this));
		if (taxBox.changeListeners == null) {
			taxBox.changeListeners = new ArrayList<>();
		}
		taxBox.changeListeners.add(new DokproSaveListener2(this));
		if (grossBox.changeListeners == null) {
			grossBox.changeListeners = new ArrayList<>();
		}
		grossBox.changeListeners.add(new DokproTextListener(this));
		if (netBox.changeListeners == null) {
			netBox.changeListeners = new ArrayList<>();
		}
		netBox.changeListeners.add(new DokProChangeListener(this));		
		if (totalBox.changeListeners == null) {
			totalBox.changeListeners = new ArrayList<>();
		}
		totalBox.changeListeners.add(new DokCenChangeListener(this));

		// The quantity box gets its own validator and listener pair, just like price and discount
		// above.
		if (qtyBox.validators == null) {
			qtyBox.validators = new ArrayList<>();
		}
		qtyBox.validators.add(new TotalValidator(this));
		if (qtyBox.changeListeners == null) {
			qtyBox.changeListeners = new ArrayList<>();
		}
		qtyBox.changeListeners.add(new DokTotalCenListener(this));
		// The measure box reports changes through setGLChange rather than through a
		// changeListeners list.
		meaBox.setGLChange(new StockCheckListener(this));
		
		// The unit label is set only when dokosnmea_n is present, so otherwise it keeps its layout
		// text.
		if(DataTable.getRowValue(docState.document.navigator.current(), "dokosnmea_n") != null){
			unitLabel.setText(DataTable.getRowValue(docState.document.navigator.current(), "dokosnmea_n").toString());
		} 
		// The formula layout is hidden only when bibformula reads as the string "1"; any other
		// value shows it. The value must be non-null because toString is called on it.
		if (DataTable.getRowValue(docState.document.navigator.current(), "bibformula").toString().equals("1")) {
			formulaLayout.setVisibility(View.GONE);
		}else{
			formulaLayout.setVisibility(View.VISIBLE);
		}		
    	analButton.setGLClick(new VisibilityToggleClickListener(this));
   		// The analysis button starts hidden and is shown further down only when the row carries a
   		// bibanal_c code.
   		analButton.setVisibility(View.GONE);
		// In multi-choice mode the multi-select box shows how many rows were picked and takes the
		// note box's place.
		if (docState.selection != null && docState.selection.multiChoice) {
			multiSelectBox.setValue("Множествен избор (" + docState.selection.rows.size() + ")");
			multiSelectBox.setVisibility(View.VISIBLE);
			noteBox.setVisibility(View.GONE);
			// mask the value and notify the listener with the previous one
			if (!docState.selection.grade1Fixed || !docState.selection.unlocked) {
				String oldValue = baseBox.defaultValue;
				baseBox.defaultValue = "***";
				if (baseBox.nullValueListener != null) {
					baseBox.nullValueListener.onValueChanged(oldValue);
				}
				baseBox.setIsEnabled(false);
			}
			if (!docState.selection.grade2Fixed || !docState.selection.unlocked) {
				String oldValue = unitPriceBox.defaultValue;
				unitPriceBox.defaultValue = "***";
				if (unitPriceBox.nullValueListener != null) {
					unitPriceBox.nullValueListener.onValueChanged(oldValue);
				}
				unitPriceBox.setIsEnabled(false);
			}
			if (!docState.selection.grade3Fixed || !docState.selection.unlocked) {
				String oldValue = taxBox.defaultValue;
				taxBox.defaultValue = "***";
				if (taxBox.nullValueListener != null) {
					taxBox.nullValueListener.onValueChanged(oldValue);
				}
				taxBox.setIsEnabled(false);
			}
			if (!docState.selection.grade4Fixed || !docState.selection.unlocked) {
				String oldValue = grossBox.defaultValue;
				grossBox.defaultValue = "***";
				if (grossBox.nullValueListener != null) {
					grossBox.nullValueListener.onValueChanged(oldValue);
				}
				grossBox.setIsEnabled(false);
			}
			if (!docState.selection.grade5Fixed || !docState.selection.unlocked) {
				String oldValue = netBox.defaultValue;
				netBox.defaultValue = "***";
				if (netBox.nullValueListener != null) {
					netBox.nullValueListener.onValueChanged(oldValue);
				}
				netBox.setIsEnabled(false);
			}
			// Total and quantity become database labels if any grade box was masked by the blocks
			// above, or if the vat box reads zero.
			if (!docState.selection.unlocked || !docState.selection.grade1Fixed || !docState.selection.grade2Fixed || !docState.selection.grade3Fixed || !docState.selection.grade4Fixed || !docState.selection.grade5Fixed || vatBox.getDoubleValue() == 0) {
				totalBox.setIsDBLabel(true);
				qtyBox.setIsDBLabel(true);
			}
			// In multi-choice mode the vat box is always a label.
			vatBox.setIsDBLabel(true);
			

			// The measure box reuses the selection's source table when there is one; without it
			// the box becomes a label.
			if(docState.selection.sourceTable != null){
				meaBox.loadedTable = docState.selection.sourceTable;
			}else{
				meaBox.setIsDBLabel(true);
			}
		} else if(DataTable.getRowValue(docState.document.navigator.current(), "bibgood_c") == null){
			amountRow.setVisibility(View.GONE);
			meaLayout.setVisibility(View.GONE);
			meaBox.setVisibility(View.GONE);
			priceBox.setNumericPrecision(0);
		}
		// Promo lines show the gift layout. When the form is Open and the line's status is "Gift",
		// the gift description is displayed and two more validators are appended to the discount
		// and price lists that were filled earlier.
		if (DataTable.getRowValue(docState.document.navigator.current(), "promo_c") != null) {
			giftLayout.setVisibility(View.VISIBLE);
			if (docState.backState.equals(BaseFormActivity.Back.Open) && DataTable.getRowValue(docState.lineTable.navigator.current(), "promo_status") != null && DataTable.getRowValue(docState.lineTable.navigator.current(), "promo_status").equals("Gift")) {
				this.giftLabel.setVisibility(View.VISIBLE);
				// The promo is looked up in promoRegistry by promo_c, and its description is built
				// for the row's good code, which must be non-null here.
				this.giftLabel.setText(docState.promoRegistry.promos.get(DataTable.getRowValue(docState.document.navigator.current(), "promo_c")).getGiftDescription(DataTable.getRowValue(docState.document.navigator.current(), "bibgood_c").toString()));
				if (this.discountBox.validators == null) {
					this.discountBox.validators = new ArrayList<>();
				}
				this.discountBox.validators.add(new MaxQuantityValidator(this));
				if (this.priceBox.validators == null) {
					this.priceBox.validators = new ArrayList<>();
				}
				this.priceBox.validators.add(new MaxFormulaValidator(this));
			} 
		}
		// A row with an analysis code shows the analysis button and loads the panel items for that
		// code.
		if (DataTable.getRowValue(docState.document.navigator.current(), "bibanal_c") != null) {
			analButton.setVisibility(View.VISIBLE);
			analPanel.loadItems(DataTable.getRowValue(docState.document.navigator.current(), "bibanal_c").toString());
		}
		orientationListener =  new GLOrientationListener(this);
    	priceBox.requestFocus();
    	// newQty is computed unless the back state is Closed, or the line is a gift line of a
    	// checked promo with no selection. In those two cases the else branch turns the form into
    	// a read-only view.
    	if (!docState.backState.equals(BaseFormActivity.Back.Closed) &&
    			!(docState.selection == null && DataTable.getRowValue(docState.document.navigator.current(), "promo_c") != null &&
    			DataTable.getRowValue(docState.document.navigator.current(), "promo_status") != null &&
    			DataTable.getRowValue(docState.document.navigator.current(), "promo_status").equals("Gift") && 
    			docState.promoRegistry.promos.get(DataTable.getRowValue(docState.lineTable.navigator.current(), "promo_c")).checked))
    			{
        	 // In Edit state the stored quantity becomes originalQty, and the available quantity
        	 // is taken from the catalog row for the good, or from the promo row when there is no
        	 // good code.
        	 if (docState.document.state.equals(DataTable.DatasetState.Edit)){        		 
        		 originalQty = ((Double)DataTable.getRowValue(docState.document.navigator.current(), "dokkolosnmea"));
        		 if(DataTable.getRowValue(docState.document.navigator.current(), "bibgood_c") != null){
        			 // The catalog row for the good is found through a FilterableRowList read from
        			 // a static field that is loaded by name.
        			 DataRow goodRow = ((FilterableRowList) ReflectionLoader.forName("prn.\u4e28").getField("\u141d").get(null)).find(DataTable.getRowValue(docState.document.navigator.current(), "bibgood_c"));
        			 if(goodRow != null){
        				 if (goodRow.get("bibanalskl_c") != null) {
							AnalysisLoader analysis = PrintConfig.itemCache.get(goodRow.get("bibanalskl_c").toString());
	        				// By operator precedence this reads as Default, or (Partida and
	        				// Choice). Only those analyses get availability from the two per-field
	        				// queries below; every other case uses the catalog row's quantity.
	        				if (analysis != null && (analysis.type.equals(AnalysisLoader.AnalysisType.Default) || analysis.type.equals(AnalysisLoader.AnalysisType.Partida) && analysis.method.equals(AnalysisLoader.SortMethod.Choice))) {
	    						StringBuilder sklFilterBuilder = new StringBuilder();
	    						// Builds the extra WHERE clause, one term per skl field. When
	    						// formatValue returns the text "null" it adds " and name is null";
	    						// otherwise it adds " and name=" followed by the formatted text.
	    						for (Map.Entry<String, AnalysisLoader.Field> sklField : analysis.sklFields.entrySet()) {
	    							String fieldValue = SettingsLoader.formatValue(sklField.getValue().dataType, DataTable.getRowValue(docState.document.navigator.current(), sklField.getValue().name));
	    							if (fieldValue.equals("null")) {
	    								sklFilterBuilder.append(" and " + sklField.getValue().name + " is null");
	    							} else {
	    								sklFilterBuilder.append(" and " + sklField.getValue().name + "=" + fieldValue);
	    							}
	    						}

	    						// Single quotes in the object code and the good code are doubled
	    						// so that each value stays inside its SQL string literal.
	    						String posKolosFilter = "select dokkolosnmea from bibpocket_doksklnal_anal where bibobj_c='" + String.valueOf(docState.bibObjCode).replace("'", "''") + 
		 						   					   "' and bibgood_c='" + DataTable.getRowValue(docState.document.navigator.current(), "bibgood_c").toString().replace("'", "''") + "'" + sklFilterBuilder.toString();
	    						Object posKolos;
	    						try {
	    							// The query and "N" go to a static method found by name. An
	    							// invocation failure is unwrapped, its cause is rethrown, and
	    							// the result is then cast to Double.
	    							posKolos = ReflectionLoader.forName("prn.\u025f").getMethod("\u02ca", String.class, String.class).invoke(null, new Object[] {posKolosFilter, "N"});
	    						} catch (Throwable e) {
	    							throw e.getCause();
	    						}
	    						double posQty = (Double) posKolos;
	    						String reservedKolosFilter = "select sum(dokkolosnmea) from doksklizpp_part where bibobj_c='" + String.valueOf(docState.bibObjCode).replace("'", "''") + 
		 						   					   				"' and bibgood_c='" + DataTable.getRowValue(docState.document.navigator.current(), "bibgood_c").toString().replace("'", "''") + "'" + sklFilterBuilder.toString();
	    						Object reservedKolos;
	    						try {
	    							reservedKolos = ReflectionLoader.forName("prn.\u025f").getMethod("\u02ca", String.class, String.class).invoke(null, new Object[] {reservedKolosFilter, "N"});
	    						} catch (Throwable e) {
	    							throw e.getCause();
	    						}
	    						// The available quantity is stock minus the reserved sum plus the
	    						// line's own original quantity. For example, 10 - 4 + 3 = 9.
	    						newQty = posQty - (Double) reservedKolos + originalQty;
	        				} else {
	        					ReflectionLoader.forName("prn.\u4e28").getField("\u02cf").get(null);
	        					// Without a matching analysis, availability is the catalog row's
	        					// dokkolosnmea plus originalQty. For example, 5 + 2 = 7.
	        					newQty = (Double) DataTable.getRowValue(goodRow, "dokkolosnmea") + originalQty;						        				        					
	        				}
						} else {
							ReflectionLoader.forName("prn.\u4e28").getField("\u02cf").get(null);
							newQty = (Double) DataTable.getRowValue(goodRow, "dokkolosnmea") + originalQty;						        				        					
    					}
        			 }
        		 }
        		 else{
        			 // Promo package rows have no good code, so the promo row is found by promo_c
        			 // and its dokkolosnmea plus originalQty gives newQty.
        			 DataRow promoRow = ((FilterableRowList) ReflectionLoader.forName("prn.\u4e28").getField("\u02bb").get(null)).find(DataTable.getRowValue(docState.document.navigator.current(), "promo_c"));
        			 if(promoRow != null){
						ReflectionLoader.forName("prn.\u4e28").getField("\u02cf").get(null);
						newQty = (Double) DataTable.getRowValue(promoRow, "dokkolosnmea") + originalQty;						        				        					
        			 }
        		 }
        	 }
        	 else{
    			// Outside Edit state newQty is the selection's total, so docState.selection must
    			// be non-null on this path.
    			newQty = docState.selection.getTotalQty();
    		 }
    	 }else{
    		View rootView = findViewById(android.R.id.content);
    		try {
    			// The root content view is passed with true to a static method looked up by name,
    			// and any failure's cause is rethrown.
    			ReflectionLoader.forName("prn.\ufeab").getMethod("\u02ca", View.class, boolean.class).invoke(null, new Object[] {rootView, true});
    		} catch (Throwable e) {
    			throw e.getCause();
    		}
			// The read-only view clears the confirm button's margins, hides save and keeps the
			// soft keyboard hidden.
			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) confirmButton.getLayoutParams();
			lp.setMargins(0, 0, 0, 0);
			this.confirmButton.setIsDBLabelTemporary(false);        	
			this.saveButton.setVisibility(View.GONE);
			this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    		}
    	// When the skl price flag is on and a single, non-multi selection exists, the good's
    	// skldoscen is queried. A positive result becomes totalBox's minimum and the box is
    	// revalidated at once.
    	if(PrintConfig.sklScenEnabled && DataTable.getRowValue(docState.lineTable.navigator.current(), "bibgood_c") != null && docState.selection != null && !docState.selection.multiChoice){
    		String scenQuery = "select skldoscen from glotabcen where not skldoscen is null and bibgood_c='" + DataTable.getRowValue(docState.document.navigator.current(), "bibgood_c").toString().replace("'", "''") + "'";
    		Object scenValue;
    		try {
    			scenValue = ReflectionLoader.forName("prn.\u025f").getMethod("\u02ca", String.class, String.class).invoke(null, new Object[] {scenQuery, "N"});
    		} catch (Throwable e) {
    			throw e.getCause();
    		}
    		// The query result must be non-null and parse as a number, or this line throws.
    		double skltoScen = Double.valueOf(scenValue.toString()); 
    		if(skltoScen > 0){
    			totalBox.minValue = skltoScen;
    			totalBox.validate(false, false);
    		}
    	}
		// The confirm button becomes the activity's active button.
		activeButton = confirmButton;
		} catch (Throwable thrown) {
			// sneakyThrow never returns normally; the throw keyword is there only to satisfy the
			// compiler's flow check.
			throw sneakyThrow(thrown);
		}
	}
	
	@Override
	public void onDestroy(){
		super.onDestroy();
		// If the activity closes while the form is Open and the line table is still in Insert or
		// Edit, the pending row is cancelled and the selection is dropped, so nothing half-edited
		// stays in the document.
		if(docState.backState.equals(BaseFormActivity.Back.Open) && (docState.lineTable.state.equals(DataTable.DatasetState.Insert) || docState.lineTable.state.equals(DataTable.DatasetState.Edit))){
			docState.document.cancel();
			docState.selection = null;
		}
	}
	
	// handler of the save button
	static void saveClick(DokStrEditActivity activity) {
		// Saving from a Closed form is rejected with a RuntimeException that includes the current
		// button state.
		if (docState.backState.equals(BaseFormActivity.Back.Closed)) {
			throw new RuntimeException("GLDokStrEdit : zapis_GLClick - Не сме в правилния DokumentStatus " + docState.buttonState.toString());
		}
		// The && chain stops at the first box that fails. Grade boxes are checked only up to
		// gradeCount: with gradeCount 2, base and unit price are validated but tax, gross and net
		// are skipped.
		if (activity.vatBox.validateFocus(true) && activity.priceBox.validateFocus(true) && (docState.gradeCount == 0 || activity.baseBox.validateFocus(true))
				&& (docState.gradeCount < 2 || activity.unitPriceBox.validateFocus(true)) && (docState.gradeCount < 3 || activity.taxBox.validateFocus(true))
				&& (docState.gradeCount < 4 || activity.grossBox.validateFocus(true)) && (docState.gradeCount < 5 || activity.netBox.validateFocus(true)) && activity.totalBox.validateFocus(true)
				&& activity.qtyBox.validateFocus(true)) {
			// A gift quantity above the promo's limit is clamped to that limit, dokkolsto is
			// recomputed through the formula, the row is reapplied and the method returns without
			// saving, so the user sees the corrected value first.
			if (DataTable.getRowValue(docState.document.navigator.current(), "promo_status") != null
					&& DataTable.getRowValue(docState.document.navigator.current(), "promo_status").equals("Gift")) {
				Object promoCode = DataTable.getRowValue(docState.document.navigator.current(), "promo_c");
				double maxQty = (promoCode == null ? null : docState.promoRegistry.promos.get(promoCode))
						.calculateGiftLimit(DataTable.getRowValue(docState.lineTable.navigator.current(), "bibgood_c").toString(), docState.lineTable.navigator.current());
				if ((Double) DataTable.getRowValue(docState.document.navigator.current(), "dokkolosnmea") > maxQty) {
					new MessageDialog(activity.meaBox.getContext(), "Внимание!",
							"Количеството подарък не може да надвишава " + SettingsLoader.formatNumber(Double.valueOf(maxQty), activity.discountBox.numericPrecision) + " " + docState.lineTable.getStringValue("dokosnmea_n") + ".", "OK", null, null);
					docState.document.setValue(docState.document.navigator.current(), "dokkolosnmea", maxQty, false);
					docState.document.setValue(docState.document.navigator.current(), "dokkolsto", SettingsLoader.convertByFormula(((Double) DataTable.getRowValue(docState.document.navigator.current(), "dokkolosnmea")).doubleValue(),
							DataTable.getRowValue(docState.document.navigator.current(), "bibformula").toString()), false);
					activity.priceBox.requestFocus();
					docState.applyRow(docState.document.navigator.current(), null, true);
					return;
				}
			}
			// A sale line with a zero total asks yes or no. saveClick returns either way, and
			// continuing is left to ContinueSaveHandler, which receives the activity.
			if (docState.formKind.equals(BaseFormActivity.FormKind.Sale) && activity.totalBox.getDoubleValue() == 0.0) {
				new MessageDialog(MainForm.instance.context, "Внимание!", "Цената на стоката е 0. Искате ли да продължите?", "YESNO", new ContinueSaveHandler(activity), null);
				return;
			}
			activity.save();
		}
	}
	
	/**
	 * save has no logic of its own and passes straight to saveRows.
	 */
	final void save(){
		DokStrEditActivity.this.saveRows();

	}
	
	/**
	 * Multi-choice saves discard the edited template row and insert one row per selected good, or
	 * expand promo packages. Single saves post the current row, or expand it when it is a package.
	 */
	final void saveRows() {
		double totalQty;
		double qty;
		// Collects each distinct promo code from the saved goods rows; the codes are applied only
		// after every row has been posted.
		List<Object> promoCodes = new ArrayList<Object>();
		// unbind all controls from the data table
		DataTableUnBindControls(this.findViewById(android.R.id.content));
				
		// save rows
		if (docState.selection != null && docState.selection.multiChoice) {
			// The selection is taken out of docState before rows are inserted, so onDestroy and
			// later code see no active selection.
			BaseFormActivity.SelectionState selection = docState.selection;
			docState.selection = null;
			// Quantities, formula and measure are read from the template row before the cancel
			// below discards it.
			totalQty = (double)DataTable.getRowValue(docState.document.navigator.current(), "dokkolsto");
			qty = (double)DataTable.getRowValue(docState.document.navigator.current(), "dokkolosnmea");
			String formula = DataTable.getRowValue(docState.document.navigator.current(), "bibformula").toString();
			String meaUnit = null;
			String meaName = null;
			if(DataTable.getRowValue(docState.document.navigator.current(), "bibmea_c") != null){
				meaUnit = DataTable.getRowValue(docState.document.navigator.current(), "bibmea_c").toString();
			}
			if(DataTable.getRowValue(docState.document.navigator.current(), "bibmea_n") != null){
				meaName = DataTable.getRowValue(docState.document.navigator.current(), "bibmea_n").toString();
			}
			// After cancel, the template row is gone and new rows are numbered from the next free
			// line number onward.
			docState.document.cancel();
			// dokpornom goes up by one for each goods row and by the count that addPromoLines
			// returns, so line numbers stay consecutive.
			int dokpornom = BarcodeLookup.nextLineNumber(docState);
			// Every selected row receives the same qty and totalQty that were entered on the
			// template.
			for (HashMap<String, Object> selItem : selection.rows) {
				if (selItem.get("bibgood_c") != null) {
					// save normal row
					docState.document.insert();
					docState.lineTable.setValue(docState.lineTable.navigator.current(), "doksys", docState.docSys, false);
					docState.document.setValue(docState.document.navigator.current(), "dokpornom", dokpornom, false);
					docState.lineTable.setValue(docState.lineTable.navigator.current(), "dokval_c", DataTable.getRowValue(docState.headerTable.navigator.current(), "dokvalbas_c"), false);
					docState.document.setValue(docState.document.navigator.current(), "dokvalcurs", 1D, false);
					docState.lineTable.setValue(docState.lineTable.navigator.current(), "enduser_c", DataTable.getRowValue(docState.headerTable.navigator.current(), "enduser_c"), false);					
					
					docState.document.setValue(docState.document.navigator.current(), "promo_c", selItem.get("promo_c"), false);
					docState.document.setValue(docState.document.navigator.current(), "promo_status", selItem.get("promo_status"), false);
					docState.document.setValue(docState.document.navigator.current(), "promo_defaultcen", selItem.get("promo_defaultcen"), false);
					docState.document.setValue(docState.document.navigator.current(), "promo_defaultval_c", selItem.get("promo_defaultval_c"), false);
					
					if(DataTable.getRowValue(docState.document.navigator.current(), "promo_c") != null){
						if(!promoCodes.contains(DataTable.getRowValue(docState.document.navigator.current(), "promo_c"))){
							promoCodes.add(DataTable.getRowValue(docState.document.navigator.current(), "promo_c"));
						}
						DocPromotions.PromoItem selectedPromo = docState.promoRegistry.promos.get(DataTable.getRowValue(docState.lineTable.navigator.current(), "promo_c"));
						if (selectedPromo != null ) {
							docState.document.setValue(docState.document.navigator.current(), "promo_n", selectedPromo.promoName, false);
						}
					}					
					
					docState.document.setValue(docState.document.navigator.current(), "bibgood_c", selItem.get("bibgood_c"), false);
					docState.document.setValue(docState.document.navigator.current(), "bibgood_n", selItem.get("bibgood_n"), false);
					docState.document.setValue(docState.document.navigator.current(), "dokkolosnmea", qty, false);
					docState.document.setValue(docState.document.navigator.current(), "dokkolsto", totalQty, false);
					docState.document.setValue(docState.document.navigator.current(), "dokosnmea_c", selItem.get("bibmea_c"), false);
					docState.document.setValue(docState.document.navigator.current(), "dokosnmea_n", selItem.get("bibmea_n"), false);
					
					// If the template had no measure unit, each row takes the selected item's own
					// unit with formula "1"; otherwise all rows share the template's unit and
					// formula.
					if(meaUnit == null){
						docState.document.setValue(docState.document.navigator.current(), "bibmea_c", selItem.get("bibmea_c"), false);
						docState.document.setValue(docState.document.navigator.current(), "bibmea_n", selItem.get("bibmea_n"), false);
						docState.document.setValue(docState.document.navigator.current(), "bibformula", "1", false);
					}else{
						docState.document.setValue(docState.document.navigator.current(), "bibmea_c", meaUnit, false);
						docState.document.setValue(docState.document.navigator.current(), "bibmea_n", meaName, false);
						docState.document.setValue(docState.document.navigator.current(), "bibformula", formula, false);
					}
					
					// Price, the five pro values and the tax percent are copied from the selected
					// item, not from the template.
					docState.document.setValue(docState.document.navigator.current(), "doknaccenosnmea", selItem.get("doknaccenosnmea"), false);
					docState.document.setValue(docState.document.navigator.current(), "dokpro1", selItem.get("dokpro1"), false);
					docState.document.setValue(docState.document.navigator.current(), "dokpro2", selItem.get("dokpro2"), false);
					docState.document.setValue(docState.document.navigator.current(), "dokpro3", selItem.get("dokpro3"), false);
					docState.document.setValue(docState.document.navigator.current(), "dokpro4", selItem.get("dokpro4"), false);
					docState.document.setValue(docState.document.navigator.current(), "dokpro5", selItem.get("dokpro5"), false);
					docState.document.setValue(docState.document.navigator.current(), "dokddspro", selItem.get("dokddspro"), false);
					
					docState.document.setValue(docState.document.navigator.current(), "bibanal_c", selItem.get("bibanal_c"), false);					
					if (selItem.get("bibanal_obj") != null) {
						docState.document.setValue(docState.document.navigator.current(), "bibanal_type", ((AnalysisLoader)selItem.get("bibanal_obj")).type.toString(), false);
						docState.document.setValue(docState.document.navigator.current(), "bibanal_metod", ((AnalysisLoader)selItem.get("bibanal_obj")).method.toString(), false);
						if (((AnalysisLoader)selItem.get("bibanal_obj")).sklFields != null) {
							// Each skl field named by the analysis is copied from the selected
							// item into the column of the same name.
							for (Map.Entry<String, AnalysisLoader.Field> sklField : ((AnalysisLoader)selItem.get("bibanal_obj")).sklFields.entrySet()) {
								docState.document.setValue(docState.document.navigator.current(), sklField.getValue().name, selItem.get(sklField.getValue().name), false);							
							}
						}
					}					
					
					// apply
					docState.applyRow(docState.document.navigator.current(), null, false);
					// postChanges comes after applyRow so the row is stored with the values that
					// applyRow computed.
					docState.document.postChanges();
					// The new row's good code and posted quantity are registered with
					// BarcodeLookup.
					BarcodeLookup.addLine(docState, DataTable.getRowValue(docState.document.navigator.current(), "bibgood_c").toString(), (double)DataTable.getRowValue(docState.document.navigator.current(), "dokkolosnmea"));
					dokpornom++;
				}else{	// if (selItem.get("bibgood_c") == null)
					// A selected row with no good code stands for a promo package. The entered qty
					// is added to the promo's quantity (for example 1 + 2 = 3 packages), and the
					// package lines are then written or updated.
					Object promoCode = selItem.get("promo_c");
					DocPromotions.PromoItem selectedPromo = promoCode == null ? null : docState.promoRegistry.promos.get(promoCode);
					if (selectedPromo != null ) {
						selectedPromo.quantity = selectedPromo.quantity + qty;
						dokpornom += addPromoLines(dokpornom, selectedPromo);
					}
				}                    
			}
		} else {
			// A single row with no good code is a package. Its quantity replaces the promo's
			// quantity, and the template is cancelled before the package lines are added.
			if(DataTable.getRowValue(docState.document.navigator.current(), "bibgood_c") == null){
				qty = (double)DataTable.getRowValue(docState.document.navigator.current(), "dokkolosnmea");
				Object promoCode = DataTable.getRowValue(docState.document.navigator.current(), "promo_c");
				DocPromotions.PromoItem selectedPromo = promoCode == null ? null : docState.promoRegistry.promos.get(promoCode);
				docState.document.cancel();
				if (selectedPromo != null ) {
					selectedPromo.quantity = qty;
					addPromoLines(BarcodeLookup.nextLineNumber(docState), selectedPromo);
				}		
			}else{
				// A single goods row that belongs to a promo records its code and copies the promo
				// name before posting.
				if(DataTable.getRowValue(docState.document.navigator.current(), "promo_c") != null){
					promoCodes.add(DataTable.getRowValue(docState.document.navigator.current(), "promo_c"));
					DocPromotions.PromoItem selectedPromo = docState.promoRegistry.promos.get(DataTable.getRowValue(docState.lineTable.navigator.current(), "promo_c"));
					if (selectedPromo != null ) {
						docState.document.setValue(docState.document.navigator.current(), "promo_n", selectedPromo.promoName, false);
					}
				}
				docState.document.postChanges();
				// Here originalQty is added to the saved quantity when registering with
				// BarcodeLookup.
				BarcodeLookup.addLine(docState, DataTable.getRowValue(docState.document.navigator.current(), "bibgood_c").toString(), originalQty + (double)DataTable.getRowValue(docState.document.navigator.current(), "dokkolosnmea"));
			}
		}
		// apply promo codes
		if(promoCodes.size() > 0){
			// applyPromoCode runs once for each distinct collected code, after all rows have been
			// posted.
			for(Object promoCode : promoCodes){
				docState.promoRegistry.applyPromoCode(promoCode.toString());
			}
		}
		// commit datatables
		docState.refreshTotals();  
		// refresh description
		
		if(parentForm instanceof DocumentLinesActivity){
			((DocumentLinesActivity)parentForm).captionLabel.setText(docState.recordKey + " Сума " + SettingsLoader.formatNumber(docState.amountBox.editText.getText(), 2) + " " + PrintConfig.currencySuffix);
		}
		// When the parent is a grid, its caption is updated and its grid reloaded, and a
		// DocumentLinesActivity grandparent gets the same caption. With clearNoteOnEmpty off, the
		// filter text is cleared; with it on, the filter gets focus only when it holds non-blank
		// text.
		if(parentForm instanceof GridFormActivity){
			((GridFormActivity)parentForm).captionLabel.setText(docState.recordKey + " Сума " + SettingsLoader.formatNumber(docState.amountBox.editText.getText(), 2) + " " + PrintConfig.currencySuffix);
			((GridFormActivity)parentForm).reloadGrid();	
			if(parentForm.parentForm instanceof DocumentLinesActivity){
				((DocumentLinesActivity)parentForm.parentForm).captionLabel.setText(docState.recordKey + " Сума " + SettingsLoader.formatNumber(docState.amountBox.editText.getText(), 2) + " " + PrintConfig.currencySuffix);
			}
			if(!PrintConfig.clearNoteOnEmpty){
				((GridFormActivity)parentForm).filterEdit.setText(null);
			}else{
				if(!((GridFormActivity)parentForm).filterEdit.getText().toString().trim().equals("")){
					((GridFormActivity)parentForm).focusFilter();
				}	
			}
		}
		// Closes the session and resets the static focus state before finishing.
		docState.session.close();
		savedFocus = null;
		focusNext = false;
		
		this.finish();
	}

	
	//Adds records from promo registry to the document or updates the matching ones
	private static int addPromoLines(int dokpornom, DocPromotions.PromoItem selectedPromo) {
		// For each good in the package, the first existing row with the same promo, good and net
		// price is searched for; depending on correctionCount, its first 5, 4, 3, 2 or 1 pro
		// values must also match. A match is updated in place, otherwise a new line numbered
		// dokpornom is inserted. The return value counts inserted lines only.
		int linesAdded = 0;
		for (DocPromotions.PromoItem.PromoGood promoItem : (ArrayList<DocPromotions.PromoItem.PromoGood>) selectedPromo.packageItems) {
			DataRow selectedRow = null;
			double dokkol = 0;
			if(!docState.document.rows.isEmpty()){	// ima
				for (DataRow existingRow : docState.document.rows) {
					if (selectedPromo.promoCode.equals(existingRow.get("promo_c"))
							&& promoItem.goodCode.equals(existingRow.get("bibgood_c"))					
							&& existingRow.get("doknaccenosnmea").equals(promoItem.netPrice) 
							&& !(selectedPromo.correctionCount.equals(PrintConfig.CorrectionType.PetKorektiva) && (!existingRow.get("dokpro1").equals(promoItem.pro1) || !existingRow.get("dokpro2").equals(promoItem.pro2) || !existingRow.get("dokpro3").equals(promoItem.pro3) || !existingRow.get("dokpro4").equals(promoItem.pro4) || !existingRow.get("dokpro5").equals(promoItem.pro5))) 
							&& !(selectedPromo.correctionCount.equals(PrintConfig.CorrectionType.ChetiriKorektiva) && (!existingRow.get("dokpro1").equals(promoItem.pro1) || !existingRow.get("dokpro2").equals(promoItem.pro2) || !existingRow.get("dokpro3").equals(promoItem.pro3) || !existingRow.get("dokpro4").equals(promoItem.pro4)))
							&& !(selectedPromo.correctionCount.equals(PrintConfig.CorrectionType.TriKorektiva) && (!existingRow.get("dokpro1").equals(promoItem.pro1) || !existingRow.get("dokpro2").equals(promoItem.pro2) || !existingRow.get("dokpro3").equals(promoItem.pro3)))
							&& !(selectedPromo.correctionCount.equals(PrintConfig.CorrectionType.DvaKorektiva) && (!existingRow.get("dokpro1").equals(promoItem.pro1) || !existingRow.get("dokpro2").equals(promoItem.pro2)))
							&& !(selectedPromo.correctionCount.equals(PrintConfig.CorrectionType.EdinKorektiv) && !existingRow.get("dokpro1").equals(promoItem.pro1))) {
						selectedRow = existingRow;
						// dokkol keeps the matched row's old quantity so BarcodeLookup receives
						// the old quantity plus the new one.
						dokkol = (double)existingRow.get("dokkolosnmea");
						break;						
					}
				}				
			}
			if(selectedRow == null){	// nqma
				// Insert state is set directly rather than through insert, and the navigator's
				// current row is then filled field by field.
				docState.document.setState(DataTable.DatasetState.Insert);
				docState.document.navigator.current();
				docState.lineTable.setValue(docState.lineTable.navigator.current(), "doksys", docState.docSys, false);
				docState.document.setValue(docState.document.navigator.current(), "dokpornom", dokpornom, false);
				docState.lineTable.setValue(docState.lineTable.navigator.current(), "dokval_c", DataTable.getRowValue(docState.headerTable.navigator.current(), "dokvalbas_c"), false);
				docState.document.setValue(docState.document.navigator.current(), "dokvalcurs", 1D, false);
				docState.lineTable.setValue(docState.lineTable.navigator.current(), "enduser_c", DataTable.getRowValue(docState.headerTable.navigator.current(), "enduser_c"), false);
				docState.document.setValue(docState.document.navigator.current(), "promo_c", selectedPromo.promoCode, false);
				docState.document.setValue(docState.document.navigator.current(), "promo_n", selectedPromo.promoName, false);
				docState.document.setValue(docState.document.navigator.current(), "promo_status", "Ok", false);
				docState.document.setValue(docState.document.navigator.current(), "promo_defaultcen", null, false);
				docState.document.setValue(docState.document.navigator.current(), "promo_defaultval_c", null, false);
				docState.document.setValue(docState.document.navigator.current(), "bibgood_c", promoItem.goodCode, false);
				docState.lineTable.setValue(docState.lineTable.navigator.current(), "bibgood_n", promoItem.catalogRow.get("bibgood_n"), false);
				// Line quantity is packages times the good's soldQuantity, rounded by
				// SettingsLoader.scale to docState.quantityScale; for example, 3 × 2 = 6. Because
				// bibformula is set to "1", dokkolosnmea and dokkolsto are given the same value.
				docState.lineTable.setValue(docState.lineTable.navigator.current(), "dokkolosnmea", SettingsLoader.scale(selectedPromo.quantity * promoItem.soldQuantity, docState.quantityScale), false);
				docState.lineTable.setValue(docState.lineTable.navigator.current(), "dokkolsto", SettingsLoader.scale(selectedPromo.quantity * promoItem.soldQuantity, docState.quantityScale), false);
				docState.lineTable.setValue(docState.lineTable.navigator.current(), "dokosnmea_c", promoItem.catalogRow.get("bibmea_c"), false);
				docState.lineTable.setValue(docState.lineTable.navigator.current(), "dokosnmea_n", promoItem.catalogRow.get("bibmea_n"), false);
				docState.lineTable.setValue(docState.lineTable.navigator.current(), "bibmea_c", promoItem.catalogRow.get("bibmea_c"), false);
				docState.lineTable.setValue(docState.lineTable.navigator.current(), "bibmea_n", promoItem.catalogRow.get("bibmea_n"), false);
				docState.document.setValue(docState.document.navigator.current(), "bibformula", "1", false);
				docState.document.setValue(docState.document.navigator.current(), "doknaccenosnmea", promoItem.netPrice, false);
				docState.document.setValue(docState.document.navigator.current(), "dokpro1", promoItem.pro1, false);
				docState.document.setValue(docState.document.navigator.current(), "dokpro2", promoItem.pro2, false);
				docState.document.setValue(docState.document.navigator.current(), "dokpro3", promoItem.pro3, false);
				docState.document.setValue(docState.document.navigator.current(), "dokpro4", promoItem.pro4, false);
				docState.document.setValue(docState.document.navigator.current(), "dokpro5", promoItem.pro5, false);
				docState.lineTable.setValue(docState.lineTable.navigator.current(), "dokddspro", promoItem.catalogRow.get("dokddspro"), false);
				docState.lineTable.setValue(docState.lineTable.navigator.current(), "bibanal_c", promoItem.catalogRow.get("bibanal_c"), false);							
				if (promoItem.catalogRow.get("bibanal_c") != null) {
					AnalysisLoader analysis = PrintConfig.itemCache.get(promoItem.catalogRow.get("bibanal_c").toString());
					if (analysis != null) {
						docState.document.setValue(docState.document.navigator.current(), "bibanal_type", analysis.type.toString(), false);
						docState.document.setValue(docState.document.navigator.current(), "bibanal_metod", analysis.method.toString(), false);
					}
				}				
				dokpornom++;
				linesAdded++;
			}else{
				// A matching row is selected and switched to Edit, and its quantities are
				// overwritten with the new package total rather than increased by it.
				docState.document.navigator.selectRecord(selectedRow);
				docState.document.setState(DataTable.DatasetState.Edit);
				docState.lineTable.setValue(docState.lineTable.navigator.current(), "dokkolosnmea", SettingsLoader.scale(selectedPromo.quantity * promoItem.soldQuantity, docState.quantityScale), false);
				docState.lineTable.setValue(docState.lineTable.navigator.current(), "dokkolsto", SettingsLoader.scale(selectedPromo.quantity * promoItem.soldQuantity, docState.quantityScale), false);
			}
			// applyRow and postChanges run for both inserted and updated rows.
			docState.applyRow(docState.document.navigator.current(), null, true);
			docState.document.postChanges();
			// For inserted rows dokkol is 0, so only the new quantity is registered.
			BarcodeLookup.addLine(docState, DataTable.getRowValue(docState.document.navigator.current(), "bibgood_c").toString(), ((Double)DataTable.getRowValue(docState.document.navigator.current(), "dokkolosnmea")).doubleValue() + dokkol);
		}
		return linesAdded;
	}

	/**
	 * Because of type erasure the cast to T is unchecked, so the Throwable is rethrown unchanged
	 * without a throws clause. The RuntimeException return type exists only so callers can write
	 * "throw sneakyThrow(...)".
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
