/*
 * Runs the edit screen for one document line. onCreate finds the boxes and attaches validators and
 * change listeners. It then locks or hides controls according to the line, its multi-choice
 * selection, its promotion and its analysis, and works out originalQuantity and quantityDelta for
 * an edited line. Saving starts in zapis_GLClick, which validates the boxes and runs a chain of
 * checks; any check may show a dialog or mark a box and return early. When they pass, control
 * reaches saveDocument through skipChecksAndSave or confirmSave; it writes or re-expands rows,
 * adjusts stock, recalculates promotions and totals, refreshes the parent form and finishes. Every
 * step reads the static order controller, and onDestroy cancels any insert or edit still pending
 * on it.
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

/**
 * Form activity over the current row of order.document; the static controller references are
 * shared by every instance and by the static save helpers, so all of them read and change the same
 * document, line table, selection and promotion registry.
 */
public class DocumentEditActivity extends FormActivity3
{
	/**
	 * onCreate assigns this from controller, and every method below reaches the document,
	 * lineTable, parentDocument, selection and promoRegistry through it, including the static
	 * zapis_GLClick and addPromoItems.
	 */
	public static OrderEditActivity order;
	// The order sets controller before it opens this screen; the listeners read it as editController too.
	public static OrderEditActivity controller;
	public static OrderEditActivity editController;

	private GLButton saveButton, confirmButton, analButton;
	private GLTextBox multiSelectBox;
	private GLExtendedTextBox descriptionBox;
	private GLLabel promoLabel, infoLabel;
	private LinearLayout promoLayout, extraLayout;
	public LinearLayout stockLayout, dimLayout, panelLayout;
	LinearLayout formulaLayout;

	public GLNumberBox quantityBox, amountBox;
	/**
	 * dimBox1 to dimBox5 are the five correction boxes; on save gradeCount decides how many of
	 * them are validated, and the first set discountPro flag decides which one holds the discount.
	 */
	GLNumberBox stockBox, priceBox, unitBox, dimBox1, dimBox2, dimBox3, dimBox4, dimBox5;
	GLMea meaBox;
	public GLAnalPanel analPanel;

	// quantity of the edited row before the change
	private double originalQuantity = 0;
	// available quantity for the edited row, its original quantity included
	double quantityDelta = 0;

	/**
	 * Setup order matters: super first, then the controller copy that every later step
	 * dereferences, then the window feature, which the platform only accepts before
	 * setContentView.
	 */
	@Override
    public void onCreate(Bundle savedInstanceState)
    {
		// Any throwable raised during setup, including causes unwrapped from the reflective calls,
		// leaves through rethrow, so onCreate keeps its unchanged signature.
		try
		{
	        super.onCreate(savedInstanceState);
	        // Must come before any use of order below; the three static fields point at the same
	        // controller from here on.
	        order = editController = controller;

	        requestWindowFeature(Window.FEATURE_NO_TITLE);
	        setContentView(R.layout.document_edit);

	        saveButton = (GLButton) findViewById(R.id.docSaveBtn);
	        confirmButton = (GLButton) findViewById(R.id.docOKBtn);
	        descriptionBox = (GLExtendedTextBox) findViewById(R.id.docGoodNameBox);
	        multiSelectBox = (GLTextBox) findViewById(R.id.docGoodMultiBox);
	        meaBox = (GLMea) findViewById(R.id.docMeaBox);
	        stockBox = (GLNumberBox) findViewById(R.id.docStoBox);
	        unitBox = (GLNumberBox) findViewById(R.id.docUcenaBox);
	        priceBox = (GLNumberBox) findViewById(R.id.docCenaBox);
	        dimBox1 = (GLNumberBox) findViewById(R.id.docXBox);
	        dimBox2 = (GLNumberBox) findViewById(R.id.docYBox);
	        dimBox3 = (GLNumberBox) findViewById(R.id.docZBox);
	        dimBox4 = (GLNumberBox) findViewById(R.id.docTBox);
	        dimBox5 = (GLNumberBox) findViewById(R.id.docUBox);
	        quantityBox = (GLNumberBox) findViewById(R.id.docKoliBox);
	        amountBox = (GLNumberBox) findViewById(R.id.docSumaBox);
	        analPanel = (GLAnalPanel) findViewById(R.id.docAnalPanel);

	        panelLayout = (LinearLayout) findViewById(R.id.docInnerLayout2);
	        promoLayout = (LinearLayout) findViewById(R.id.docGiftLayout);
	        dimLayout = (LinearLayout) findViewById(R.id.bibgoodDims);
	        promoLabel = (GLLabel) findViewById(R.id.docPromoLabel);

	        stockLayout = (LinearLayout) findViewById(R.id.docKoliNalozeniLayout);
	        formulaLayout = (LinearLayout) findViewById(R.id.docKoliFormulaLayout);
	        extraLayout = (LinearLayout) findViewById(R.id.docMoreInner);
	        infoLabel = (GLLabel) findViewById(R.id.docInfoLabel);
	        analButton = (GLButton) findViewById(R.id.docAnalBtn);

	        BarcodeLookup.bind(this, order);

	        // price and stock are locked when the row has no base price
	        if (!PrintConfig.noNmeaBlock && PrintConfig.nmeaEnabled && (DataTable.getRowValue(order.document.navigator.currentRow(), "doknaccenosnmea") == null ||
	                (DataTable.getRowValue(order.document.navigator.currentRow(), "doknaccenosnmea") != null &&
	                ((Double)DataTable.getRowValue(order.document.navigator.currentRow(), "doknaccenosnmea")).equals(0d))))
	        {
	        	// The condition holds when blocking is not switched off, it is enabled, and
	        	// doknaccenosnmea is null or exactly 0.0; a present value is cast to Double before
	        	// the comparison.
	        	priceBox.setIsEnabled(false);
	        	stockBox.setIsEnabled(false);
	        }

	        // Purchase forms reject zero and negative values in unit, price and stock; the service
	        // test below may reset these three to no validation.
	        if (order.formKind.equals(BaseFormActivity.FormKind.Purchase))
	        {
	        	unitBox.setCheckType(PrintConfig.FieldValidation.NumericNoNegativeNoZero);
	        	priceBox.setCheckType(PrintConfig.FieldValidation.NumericNoNegativeNoZero);
	        	stockBox.setCheckType(PrintConfig.FieldValidation.NumericNoNegativeNoZero);
	        }

			// services are not checked for zero values
			boolean isService = false;
			// The registered database name comes from a static method resolved by name, given the
			// SQL text and the kind letter S; its result is used as a scalar value.
			Object databaseName;
			try
			{
				databaseName = ReflectionLoader.forName("prn.\u025f").getMethod("\u02ca", String.class, String.class)
						.invoke(null, "select coalesce(registeredto_databasename,'') from sys_info", "S");
			}
			catch (Throwable e)
			{
				// Reflection wraps what the invoked method throws in an InvocationTargetException,
				// and getCause hands back that original throwable; the same pattern follows every
				// reflective call below.
				throw e.getCause();
			}
			// Only for one registered database name and only when the line has a good: the good is
			// found in a static row list resolved by name, and a bibgoodtype equal to Usluga turns
			// off the unit, price and stock checks.
			if (databaseName.toString().equals("alderbank_003") && DataTable.getRowValue(order.document.navigator.currentRow(), "bibgood_c") != null)
			{
				DataRow row = ((FilterableRowList) ReflectionLoader.forName("prn.\u4e28").getField("\u141d").get(null)).find(DataTable.getRowValue(order.document.navigator.currentRow(), "bibgood_c"));
				if (row != null && row.get("bibgoodtype").toString().equals("Usluga"))
				{
                	unitBox.setCheckType(PrintConfig.FieldValidation.None);
                	priceBox.setCheckType(PrintConfig.FieldValidation.None);
                	stockBox.setCheckType(PrintConfig.FieldValidation.None);

					// isService must be settled here because QuantityValidator,
					// AmountChangeListener and QuantityCheckListener receive it when they are
					// built below.
					isService = true;
				}
			}

	        saveButton.setGLClick(new RetryClickListener(this));
	        confirmButton.setGLClick(new CloseClickListener(this));

	        // A control's validators and changeListeners lists can be null, so each one is created
	        // on first use; listeners are appended, which keeps any already registered on the
	        // control.
	        if (quantityBox.validators == null)
	        	quantityBox.validators = new ArrayList<>();
	        quantityBox.validators.add(new QuantityValidator(this, isService));
	        if (quantityBox.changeListeners == null)
	        	quantityBox.changeListeners = new ArrayList<>();
	        quantityBox.changeListeners.add(new PriceChangeListener(this));
	        if (amountBox.validators == null)
	        	amountBox.validators = new ArrayList<>();
	        // AmountChangeListener goes into amountBox's validators list, and TotalChangeListener
	        // into stockBox's, so both run where validators run rather than as change listeners.
	        amountBox.validators.add(new AmountChangeListener(this, isService));
	        if (amountBox.changeListeners == null)
	        	amountBox.changeListeners = new ArrayList<>();
	        amountBox.changeListeners.add(new CostRecalcListener(this));
	        if (unitBox.changeListeners == null)
	        	unitBox.changeListeners = new ArrayList<>();
	        unitBox.changeListeners.add(new ShowAccenListener(this));

	        if (dimBox1.changeListeners == null)
	        	dimBox1.changeListeners = new ArrayList<>();
	        dimBox1.changeListeners.add(new ProFlagListenerA(this));
	        if (dimBox2.changeListeners == null)
	        	dimBox2.changeListeners = new ArrayList<>();
	        dimBox2.changeListeners.add(new ProFlagListenerC(this));
	        if (dimBox3.changeListeners == null)
	        	dimBox3.changeListeners = new ArrayList<>();
	        dimBox3.changeListeners.add(new DokproFieldListener(this));
	        if (dimBox4.changeListeners == null)
	        	dimBox4.changeListeners = new ArrayList<>();
	        dimBox4.changeListeners.add(new PromoFlagListener(this));
	        if (dimBox5.changeListeners == null)
	        	dimBox5.changeListeners = new ArrayList<>();
	        dimBox5.changeListeners.add(new DokproSaveListener(this));

	        if (priceBox.changeListeners == null)
	        	priceBox.changeListeners = new ArrayList<>();
	        priceBox.changeListeners.add(new DokcenSelectionListener(this));

	        if (stockBox.validators == null)
	        	stockBox.validators = new ArrayList<>();
	        stockBox.validators.add(new TotalChangeListener(this));
	        if (stockBox.changeListeners == null)
	        	stockBox.changeListeners = new ArrayList<>();
	        stockBox.changeListeners.add(new TotalCenterListener(this));

	        // In Insert mode the measure box is shown as a DB label; its change listener is
	        // attached in every mode.
	        if (order.mode.equals(BaseFormActivity.RecordMode.Insert))
	        	meaBox.setIsDBLabel(true);
	        meaBox.setGLChange(new QuantityCheckListener(this, isService));

	        // When dokosnmea_n is null the info label keeps whatever text the layout gave it.
	        if (DataTable.getRowValue(order.document.navigator.currentRow(), "dokosnmea_n") != null)
	        	infoLabel.setText(DataTable.getRowValue(order.document.navigator.currentRow(), "dokosnmea_n").toString());

	        // bibformula must be non-null since toString is called on it; the formula row is
	        // hidden only for the literal 1 and shown for any other formula.
	        if (DataTable.getRowValue(order.document.navigator.currentRow(), "bibformula").toString().equals("1"))
	        	formulaLayout.setVisibility(View.GONE);
	        else
	        	formulaLayout.setVisibility(View.VISIBLE);

	        // The analysis button starts hidden; only an existing line with bibanal_c makes it
	        // visible further down.
	        analButton.setGLClick(new VisibilityToggleListener(this));
	        analButton.setVisibility(View.GONE);

	        // A multi-choice selection replaces the good description with a box holding a fixed
	        // caption followed by the count of selected rows, e.g. 3 rows end the caption with
	        // (3).
	        if (order.selection != null && order.selection.multiChoice)
	        {
            	multiSelectBox.setValue("\u041c\u043d\u043e\u0436\u0435\u0441\u0442\u0432\u0435\u043d \u0438\u0437\u0431\u043e\u0440 (" + order.selection.rows.size() + ")");
            	multiSelectBox.setVisibility(View.VISIBLE);
            	descriptionBox.setVisibility(View.GONE);

            	// A correction box gets the placeholder *** and is disabled unless its grade is
            	// fixed and the selection is unlocked, e.g. unlocked with only grade3Fixed false
            	// locks just dimBox3; a present null-value listener is called with the previous
            	// default.
            	if (!order.selection.grade1Fixed || !order.selection.unlocked)
            	{
            		String oldValue = dimBox1.defaultValue;
            		dimBox1.defaultValue = "***";
            		if (dimBox1.nullValueListener != null)
            			dimBox1.nullValueListener.onValueChanged(oldValue);
            		dimBox1.setIsEnabled(false);
            	}

            	if (!order.selection.grade2Fixed || !order.selection.unlocked)
            	{
            		String oldValue = dimBox2.defaultValue;
            		dimBox2.defaultValue = "***";
            		if (dimBox2.nullValueListener != null)
            			dimBox2.nullValueListener.onValueChanged(oldValue);
            		dimBox2.setIsEnabled(false);
            	}

            	if (!order.selection.grade3Fixed || !order.selection.unlocked)
            	{
            		String oldValue = dimBox3.defaultValue;
            		dimBox3.defaultValue = "***";
            		if (dimBox3.nullValueListener != null)
            			dimBox3.nullValueListener.onValueChanged(oldValue);
            		dimBox3.setIsEnabled(false);
            	}

            	if (!order.selection.grade4Fixed || !order.selection.unlocked)
            	{
            		String oldValue = dimBox4.defaultValue;
            		dimBox4.defaultValue = "***";
            		if (dimBox4.nullValueListener != null)
            			dimBox4.nullValueListener.onValueChanged(oldValue);
            		dimBox4.setIsEnabled(false);
            	}

            	if (!order.selection.grade5Fixed || !order.selection.unlocked)
            	{
            		String oldValue = dimBox5.defaultValue;
            		dimBox5.defaultValue = "***";
            		if (dimBox5.nullValueListener != null)
            			dimBox5.nullValueListener.onValueChanged(oldValue);
            		dimBox5.setIsEnabled(false);
            	}

            	// prices are locked when a correction is not editable or the unit price is zero
            	if (!order.selection.unlocked || !order.selection.grade1Fixed || !order.selection.grade2Fixed ||
            			!order.selection.grade3Fixed || !order.selection.grade4Fixed || !order.selection.grade5Fixed ||
            			unitBox.getDoubleValue() == 0)
            	{
            		// Any unfixed grade, a locked selection or a zero unit price turns price and
            		// stock into DB labels; unitBox becomes a label in every multi-choice case.
            		priceBox.setIsDBLabel(true);
            		stockBox.setIsDBLabel(true);
            	}
            	unitBox.setIsDBLabel(true);

            	// With a source table the measure box loads from it; without one the box is only
            	// shown as a label.
            	if (order.selection.sourceTable != null)
            		meaBox.loadedTable = order.selection.sourceTable;
            	else
                	meaBox.setIsDBLabel(true);
	        }
	        else if (DataTable.getRowValue(order.document.navigator.currentRow(), "bibgood_c") == null)
	        {
	        	// hide quantity components for rows without a good
        		stockLayout.setVisibility(View.GONE);
        		extraLayout.setVisibility(View.GONE);
        		meaBox.setVisibility(View.GONE);
        		quantityBox.setNumericPrecision(0);
	        }

	        // check if the record belongs to a promotion
	        if (DataTable.getRowValue(order.lineTable.navigator.currentRow(), "promo_c") != null && !order.mode.equals(BaseFormActivity.RecordMode.Insert))
	        {
	        	// Insert mode never shows the promotion panel, even when promo_c is already set on
	        	// the line.
	        	promoLayout.setVisibility(View.VISIBLE);

	        	// gifted goods show the gift description
	        	if (order.backState.equals(BaseFormActivity.Back.Open)
	        			&& DataTable.getRowValue(order.document.navigator.currentRow(), "promo_status") != null
	        			&& DataTable.getRowValue(order.document.navigator.currentRow(), "promo_status").equals("Gift"))
	        	{
	        		// The promotion is looked up by promo_c in the registry and asked for the gift
	        		// description of the line's good; the save path uses the same lookup for the
	        		// gift limit.
	        		promoLabel.setVisibility(View.VISIBLE);
	        		Object promoCode = DataTable.getRowValue(order.document.navigator.currentRow(), "promo_c");
	        		DocPromotions.PromoItem promo = promoCode == null ? null : order.promoRegistry.promos.get(promoCode);
	        		promoLabel.setText(promo.getGiftDescription(DataTable.getRowValue(order.document.navigator.currentRow(), "bibgood_c").toString()));

	        		// Gift lines get one more validator on amount and one on quantity, appended
	        		// after the ones registered earlier.
	        		if (amountBox.validators == null)
	        			amountBox.validators = new ArrayList<>();
	        		amountBox.validators.add(new GiftQuantityValidator(this));
	        		if (quantityBox.validators == null)
	        			quantityBox.validators = new ArrayList<>();
	        		quantityBox.validators.add(new GiftFormulaValidator(this));
	        	}
	        }

	        // check if the record needs analysis
	        if (DataTable.getRowValue(order.lineTable.navigator.currentRow(), "bibanal_c") != null && !order.mode.equals(BaseFormActivity.RecordMode.Insert))
	        {
	        	// Existing lines with an analysis code show the analysis button; the database name
	        	// is fetched the same way as for the service test.
	        	analButton.setVisibility(View.VISIBLE);

	        	Object analDatabaseName;
	        	try
	        	{
	        		analDatabaseName = ReflectionLoader.forName("prn.\u025f").getMethod("\u02ca", String.class, String.class)
	        				.invoke(null, "select coalesce(registeredto_databasename,'') from sys_info", "S");
	        	}
	        	catch (Throwable e)
	        	{
	        		throw e.getCause();
	        	}
	        	// For two registered database names the analysis panel is switched out of DB-label
	        	// mode; every other name keeps the panel's default.
	        	String nosName = analDatabaseName.toString();
	        	if (nosName.equals("brightmoor_001") || nosName.equals("ridgeway_001"))
	        		analPanel.setIsDBLabel(false);

	        	// bibanal_c is passed as text; the panel is loaded for every line reaching this
	        	// branch.
	        	analPanel.loadItems(DataTable.getRowValue(order.document.navigator.currentRow(), "bibanal_c").toString());
	        }

	        // Orientation handling, initial focus on quantity and the confirm button as active
	        // button are set for every line before the mode-specific part.
	        orientationListener = new OrientationChangeListener3(this);
	        quantityBox.requestFocus();
	        activeButton = confirmButton;

	        // Insert mode skips everything below, so originalQuantity and quantityDelta stay 0 for
	        // new lines.
	        if (!order.mode.equals(BaseFormActivity.RecordMode.Insert))
	        {
	        	// && binds tighter than ||, so the line is read-only either when the document is
	        	// closed or when it has no selection, a promotion code, a Gift status and a
	        	// checked promotion, all together.
	        	if (order.backState.equals(BaseFormActivity.Back.Closed)
	        			|| order.selection == null && DataTable.getRowValue(order.lineTable.navigator.currentRow(), "promo_c") != null
	        				&& DataTable.getRowValue(order.document.navigator.currentRow(), "promo_status") != null
	        				&& DataTable.getRowValue(order.lineTable.navigator.currentRow(), "promo_status").equals("Gift") && order.promoRegistry.promos.get(DataTable.getRowValue(order.lineTable.navigator.currentRow(), "promo_c")).checked)
	        	{
					// call resolved by name on the form's content view
					View view = findViewById(android.R.id.content);
					try
					{
						// The method resolved by name receives the content view and true; its own
						// exception is unwrapped as in the other reflective calls.
						ReflectionLoader.forName("prn.\ufeab").getMethod("\u02ca", View.class, boolean.class).invoke(null, view, true);
					}
					catch (Throwable e)
					{
						throw e.getCause();
					}

					// hide save button
					((LinearLayout.LayoutParams)confirmButton.getLayoutParams()).setMargins(0, 0, 0, 0);
					confirmButton.setIsDBLabelTemporary(false);
					saveButton.setVisibility(View.GONE);

					// hide keyboard
	            	getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	        	}
	        	else if (order.document.state.equals(DataTable.DatasetState.Edit))
	        	{
	        		// Only Edit state reads the stored quantity; the cast expects dokkolosnmea to
	        		// hold a Double.
	        		originalQuantity = (Double)DataTable.getRowValue(order.document.navigator.currentRow(), "dokkolosnmea");

	        		if (DataTable.getRowValue(order.document.navigator.currentRow(), "bibgood_c") != null)
	        		{
	        			DataRow row = ((FilterableRowList) ReflectionLoader.forName("prn.\u4e28").getField("\u141d").get(null)).find(DataTable.getRowValue(order.document.navigator.currentRow(), "bibgood_c"));
	        			if (row != null)
	        			{
	        				// Per-analysis stock is queried when the good's analysis is in
	        				// itemCache and is either Default, or Partida with the Choice method;
	        				// any other good falls back to the stock on its catalogue row.
	        				if (row.get("bibanalskl_c") != null &&
	        						PrintConfig.itemCache.get(row.get("bibanalskl_c").toString()) != null &&
	        						(PrintConfig.itemCache.get(row.get("bibanalskl_c").toString()).type
	        								.equals(AnalysisLoader.AnalysisType.Default) || PrintConfig.itemCache.get(row.get("bibanalskl_c").toString()).type
	        								.equals(AnalysisLoader.AnalysisType.Partida) && PrintConfig.itemCache.get(row.get("bibanalskl_c").toString()).method.equals(AnalysisLoader.SortMethod.Choice)))
		        			{
	        					// available quantity of the row's analysis values
	        					StringBuilder analString = new StringBuilder();
	        					AnalysisLoader an = PrintConfig.itemCache.get(row.get("bibanalskl_c").toString());
	        					// Each analysis field adds an and-clause on the value in the
	        					// current row: a value formatted as the text null becomes is null,
	        					// since = never matches NULL in SQL, and any other value becomes
	        					// name=value.
	        					for (Map.Entry<String, AnalysisLoader.Field> item : an.sklFields.entrySet())
	        					{
			   					 	String val = SettingsLoader.formatValue(item.getValue().dataType, DataTable.getRowValue(order.document.navigator.currentRow(), item.getValue().name));
			   					 	if (val.equals("null"))
			   					 		analString.append(" and " + item.getValue().name + " is null");
			   					 	else
			   					 		analString.append(" and " + item.getValue().name + "=" + val);
	        					}

	        					// Single quotes in the good code are doubled so the code stays
	        					// inside its SQL string literal; the analysis clauses built above
	        					// are appended after it.
	        					String maxQuery = "select dokkolosnmea from bibpocket_doksklnal_anal where bibobj_c='" + order.bibObjCode + "' and bibgood_c='"
										+ DataTable.getRowValue(order.document.navigator.currentRow(), "bibgood_c").toString().replace("'", "''") + "'" + analString.toString();
	        					Object maxResult;
	        					try
	        					{
	        						maxResult = ReflectionLoader.forName("prn.\u025f").getMethod("\u02ca", String.class, String.class).invoke(null, maxQuery, "N");
	        					}
	        					catch (Throwable e)
	        					{
	        						throw e.getCause();
	        					}
								// The scalar for kind N is cast to Double, so this query must
								// return a number.
								double stoMax = (Double) maxResult;

	        					String sumQuery = "select sum(dokkolosnmea) from doksklizpp_part where bibobj_c='" + order.bibObjCode + "' and bibgood_c='"
										+ DataTable.getRowValue(order.document.navigator.currentRow(), "bibgood_c").toString().replace("'", "''") + "'" + analString.toString();
	        					Object sumResult;
	        					try
	        					{
	        						sumResult = ReflectionLoader.forName("prn.\u025f").getMethod("\u02ca", String.class, String.class).invoke(null, sumQuery, "N");
	        					}
	        					catch (Throwable e)
	        					{
	        						throw e.getCause();
	        					}

								// Available quantity is the stock for these analysis values minus
								// the summed quantity in doksklizpp_part, plus this line's
								// original quantity, e.g. 50 - 30 + 5 = 25.
								quantityDelta = (stoMax - (Double) sumResult) + originalQuantity;
		        			}
		        			else
		        			{
		        				ReflectionLoader.forName("prn.\u4e28").getField("\u02cf").get(null);

		            			// Without a per-analysis query the limit is the catalogue row's
		            			// dokkolosnmea plus the original quantity, e.g. 12 + 3 = 15.
		            			quantityDelta = (Double)DataTable.getRowValue(row, "dokkolosnmea") + originalQuantity;
		        			}
	        			}
	        		}
	        		else
	        		{
	        			// rows without a good take the quantity of their promotion
	        			DataRow row = ((FilterableRowList) ReflectionLoader.forName("prn.\u4e28").getField("\u02bb").get(null)).find(DataTable.getRowValue(order.document.navigator.currentRow(), "promo_c"));
	        			if (row != null)
	        			{
	        				ReflectionLoader.forName("prn.\u4e28").getField("\u02cf").get(null);

	            			// The promotion's row is found by promo_c in another static list, and
	            			// its dokkolosnmea plus the original quantity gives the limit the same
	            			// way.
	            			quantityDelta = (Double)DataTable.getRowValue(row, "dokkolosnmea") + originalQuantity;
	        			}
	        		}
	        	}
	        	else
	        		quantityDelta = order.selection.getTotalQty();
	        }
		}
		catch (Throwable undeclared)
		{
			// Checked exceptions and unwrapped causes leave onCreate through rethrow without being
			// wrapped again.
			throw rethrow(undeclared);
		}
    }

	/**
	 * When the document is still open and its dataset is in Insert or Edit state, the pending
	 * change is cancelled and the selection dropped, so neither a half-edited row nor a stale
	 * selection outlives the screen.
	 */
	@Override
	public void onDestroy()
	{
		super.onDestroy();

		// clean up when transaction is not closed properly
		if (order.backState.equals(BaseFormActivity.Back.Open))
			if (order.document.state.equals(DataTable.DatasetState.Insert) || order.document.state.equals(DataTable.DatasetState.Edit))
			{
				order.document.cancel();

				order.selection = null;
			}
	}

	/**
	 * Static entry of the save flow, given the activity while reading the shared order. A closed
	 * document raises a RuntimeException naming the state. Then come the box validations and, in
	 * order, the gift limit, discount limit, minimum price, whole-quantity, zero-price and
	 * minimum-quantity checks; each failing check shows a dialog or marks a box and returns
	 * without saving.
	 */
	static void zapis_GLClick(DocumentEditActivity activity)
	{
		try
		{
			if (order.backState.equals(BaseFormActivity.Back.Closed))
				throw new RuntimeException("GLDokIzpEdit : zapis_GLClick - \u041d\u0435 \u0441\u043c\u0435 \u0432 \u043f\u0440\u0430\u0432\u0438\u043b\u043d\u0438\u044f DokumentStatus "
						+ order.state.toString());

			// The && chain stops at the first box that fails; correction box n is validated only
			// when gradeCount is at least n, e.g. gradeCount 2 checks dimBox1 and dimBox2 and
			// skips the other three.
			if (activity.unitBox.validateFocus(true) && activity.quantityBox.validateFocus(true) && (order.gradeCount == 0 || activity.dimBox1.validateFocus(true))
					&& (order.gradeCount < 2 || activity.dimBox2.validateFocus(true)) && (order.gradeCount < 3 || activity.dimBox3.validateFocus(true))
					&& (order.gradeCount < 4 || activity.dimBox4.validateFocus(true)) && (order.gradeCount < 5 || activity.dimBox5.validateFocus(true))
					&& activity.priceBox.validateFocus(true) && activity.stockBox.validateFocus(true))
			{
				// Only inserts record the differences; an edited gift line is checked against its
				// limit instead, and other edits do neither.
				if (order.mode.equals(BaseFormActivity.RecordMode.Insert))
				{
					// store the differences to the available quantities
					Double quantityDifference = (Double)DataTable.getRowValue(order.document.navigator.currentRow(), "dokkolosnmea")
							- (Double)DataTable.getRowValue(order.document.navigator.currentRow(), "dokkolosnmeanal");
					// The difference is the entered quantity minus dokkolosnmeanal, e.g. 8 - 5
					// stores 3; stock is handled the same way with dokkolstonal.
					order.document.setValue(order.document.navigator.currentRow(), "dokkolosnmearazlika", quantityDifference, false);
					Double stockDifference = (Double)DataTable.getRowValue(order.document.navigator.currentRow(), "dokkolsto")
							- (Double)DataTable.getRowValue(order.document.navigator.currentRow(), "dokkolstonal");
					order.document.setValue(order.document.navigator.currentRow(), "dokkolstorazlika", stockDifference, false);
				}
				else if (DataTable.getRowValue(order.document.navigator.currentRow(), "promo_status") != null
						&& DataTable.getRowValue(order.document.navigator.currentRow(), "promo_status").equals("Gift"))
				{
					// a gift may not exceed the quantity granted by its promotion
					Object promoCode = DataTable.getRowValue(order.document.navigator.currentRow(), "promo_c");
					DocPromotions.PromoItem promo = promoCode == null ? null : order.promoRegistry.promos.get(promoCode);
					// The limit is computed for the good on lineTable's current row, while the
					// quantity compared against it is read from document's current row.
					double maxGift = promo.calculateGiftLimit(DataTable.getRowValue(order.lineTable.navigator.currentRow(), "bibgood_c").toString(), order.lineTable.navigator.currentRow());
					if ((Double)DataTable.getRowValue(order.document.navigator.currentRow(), "dokkolosnmea") > maxGift)
					{
						new MessageDialog(activity.meaBox.getContext(), "\u0412\u043d\u0438\u043c\u0430\u043d\u0438\u0435!",
								"\u041a\u043e\u043b\u0438\u0447\u0435\u0441\u0442\u0432\u043e\u0442\u043e \u043f\u043e\u0434\u0430\u0440\u044a\u043a \u043d\u0435 \u043c\u043e\u0436\u0435 \u0434\u0430 \u043d\u0430\u0434\u0432\u0438\u0448\u0430\u0432\u0430 "
								+ SettingsLoader.formatNumber(Double.valueOf(maxGift), activity.amountBox.numericPrecision) + " " + order.lineTable.getStringValue("dokosnmea_n") + ".", "OK",
								null, null);
						// Over the limit, the quantity is clamped to maxGift, stock is recomputed
						// from it with bibformula, focus goes back to quantity and the row is
						// refreshed; the save then stops and must be started again.
						order.document.setValue(order.document.navigator.currentRow(), "dokkolosnmea", maxGift, false);
						Double stock = SettingsLoader.applyFormula(((Double)DataTable.getRowValue(order.document.navigator.currentRow(), "dokkolosnmea")).doubleValue(),
								DataTable.getRowValue(order.document.navigator.currentRow(), "bibformula").toString());
						order.document.setValue(order.document.navigator.currentRow(), "dokkolsto", stock, false);
						activity.quantityBox.requestFocus();
						order.updateRow(order.document.navigator.currentRow(), null, true);
						return;
					}
				}

				// the correction that holds the discount
				GLNumberBox box = null;
				// The first set flag in order 1 to 5 picks the discount box; with none set, the
				// discount limit and the discount scaling of the minimum price are skipped.
				if (PrintConfig.discountPro1)
					box = activity.dimBox1;
				else if (PrintConfig.discountPro2)
					box = activity.dimBox2;
				else if (PrintConfig.discountPro3)
					box = activity.dimBox3;
				else if (PrintConfig.discountPro4)
					box = activity.dimBox4;
				else if (PrintConfig.discountPro5)
					box = activity.dimBox5;

				if (box != null)
				{
					// Double.MIN_VALUE, the smallest positive double, stands for no limit; the
					// selection's limit wins over the catalogue's goodmaxkor, and a goodmaxkor
					// equal to the sentinel also counts as none.
					double maxDiscount = Double.MIN_VALUE;
					if (order.selection != null)
						maxDiscount = order.selection.maxDiscount;
					else
					{
						DataRow row = ((FilterableRowList) ReflectionLoader.forName("prn.\u4e28").getField("\u141d").get(null))
								.find(DataTable.getRowValue(order.document.navigator.currentRow(), "bibgood_c"));
						if (row != null && row.get("goodmaxkor") != null && !row.get("goodmaxkor").equals(Double.MIN_VALUE))
							maxDiscount = (Double) row.get("goodmaxkor");
					}
					// A value below the limit is rejected, e.g. limit -10 and entered -15 gives
					// -15 < -10, so a dialog shows, focus moves to the box and it is reset to -10;
					// the message text differs when more than one row is selected.
					if (maxDiscount != Double.MIN_VALUE && box.getDoubleValue() < maxDiscount)
					{
						if (order.selection != null && order.selection.rows.size() > 1)
							new MessageDialog(box.getContext(),
									"\u041d\u0435\u043a\u043e\u0440\u0435\u043a\u0442\u043d\u0430 \u043e\u0442\u0441\u0442\u044a\u043f\u043a\u0430!",
									"\u041c\u0430\u043a\u0441\u0438\u043c\u0430\u043b\u043d\u0430\u0442\u0430 \u043e\u0442\u0441\u0442\u044a\u043f\u043a\u0430 \u0437\u0430 \u0442\u0435\u0437\u0438 \u0441\u0442\u043e\u043a\u0438 \u043d\u0435 \u043c\u043e\u0436\u0435 \u0434\u0430 \u043d\u0430\u0434\u0432\u0438\u0448\u0430\u0432\u0430 "
									+ SettingsLoader.formatNumber(Double.valueOf(maxDiscount), box.numericPrecision) + ".", "OK", null, null);
						else
							new MessageDialog(box.getContext(),
									"\u041d\u0435\u043a\u043e\u0440\u0435\u043a\u0442\u043d\u0430 \u043e\u0442\u0441\u0442\u044a\u043f\u043a\u0430!",
									"\u041c\u0430\u043a\u0441\u0438\u043c\u0430\u043b\u043d\u0430\u0442\u0430 \u043e\u0442\u0441\u0442\u044a\u043f\u043a\u0430 \u0437\u0430 \u0442\u0430\u0437\u0438 \u0441\u0442\u043e\u043a\u0430 \u043d\u0435 \u043c\u043e\u0436\u0435 \u0434\u0430 \u043d\u0430\u0434\u0432\u0438\u0448\u0430\u0432\u0430 "
									+ SettingsLoader.formatNumber(Double.valueOf(maxDiscount), box.numericPrecision) + ".", "OK", null, null);
						box.requestFocus();
						box.setValue(maxDiscount);
						return;
					}
				}

				// selling below the minimum price is not allowed
				if (PrintConfig.checkMinPrice && order.selection != null && order.selection.multiChoice)
				{
					// Each selected good's net price is scaled by the discount percentage, e.g. 20
					// with -10 becomes 20 * 0.9 = 18, and compared to its catalogue dokdoscen; a
					// positive minimum that is not reached fails the price box and stops the save.
					for (HashMap selection : order.selection.rows)
					{
						double minPrice = (Double) ((FilterableRowList) ReflectionLoader.forName("prn.\u4e28").getField("\u141d").get(null))
								.find(selection.get("bibgood_c")).get("dokdoscen");
						double price = (Double) selection.get("doknaccenosnmea");
						if (box != null)
							price *= box.getDoubleValue() / 100.0 + 1.0;
						if (minPrice > 0.0 && price < minPrice)
						{
							activity.priceBox.setCheckPass(false);
							return;
						}
					}
				}

				// The single-line check compares the stored dokcenosnmea with no discount scaling;
				// a dokdoscen of 0 or less disables it.
				if (PrintConfig.checkMinPrice && DataTable.getRowValue(order.document.navigator.currentRow(), "bibgood_c") != null)
				{
					double minPrice = (Double) ((FilterableRowList) ReflectionLoader.forName("prn.\u4e28").getField("\u141d").get(null))
							.find(DataTable.getRowValue(order.document.navigator.currentRow(), "bibgood_c")).get("dokdoscen");
					if (minPrice > 0.0 && (Double)DataTable.getRowValue(order.document.navigator.currentRow(), "dokcenosnmea") < minPrice)
					{
						activity.priceBox.setCheckPass(false);
						return;
					}
				}

				// measures of a type other than 1 take whole quantities only
				if (PrintConfig.checkIntegerQuantity && DataTable.getRowValue(order.document.navigator.currentRow(), "bibmea_c") != null)
				{
					// The measure type is read with kind I; any type other than 1 requires a whole
					// quantity.
					String meaQuery = "select bibmea_type from bibmea where bibmea_c='"
							+ DataTable.getRowValue(order.document.navigator.currentRow(), "bibmea_c").toString().replace("'", "''") + "'";
					Object meaType;
					try
					{
						meaType = ReflectionLoader.forName("prn.\u025f").getMethod("\u02ca", String.class, String.class).invoke(null, meaQuery, "I");
					}
					catch (Throwable e)
					{
						throw e.getCause();
					}
					if (Integer.valueOf(meaType.toString()).intValue() != 1)
					{
						double quantity = activity.quantityBox.getDoubleValue();
						// Math.floor returns infinity unchanged, so only the isInfinite test
						// rejects it; 2.5 fails because floor gives 2.0, and NaN fails since NaN
						// never equals itself.
						if (quantity != Math.floor(quantity) || Double.isInfinite(quantity))
						{
							// Failure is shown only by painting the edit text and its container in
							// the error colour, without a dialog.
							activity.quantityBox.editText.setBackgroundColor(PrintConfig.errorColor);
							activity.quantityBox.container.setBackgroundColor(PrintConfig.errorColor);
							return;
						}
					}
				}

				// A sale priced at 0 opens a yes/no dialog with DialogOkListener and returns; this
				// method does not save in that case.
				if (order.formKind.equals(BaseFormActivity.FormKind.Sale) && activity.priceBox.getDoubleValue() == 0.0)
				{
					new MessageDialog(MainForm.instance.context, "\u0412\u043d\u0438\u043c\u0430\u043d\u0438\u0435!",
							"\u0426\u0435\u043d\u0430\u0442\u0430 \u043d\u0430 \u0441\u0442\u043e\u043a\u0430\u0442\u0430 \u0435 0. \u0418\u0441\u043a\u0430\u0442\u0435 \u043b\u0438 \u0434\u0430 \u043f\u0440\u043e\u0434\u044a\u043b\u0436\u0438\u0442\u0435?",
							"YESNO", new DialogOkListener(activity), null);
					return;
				}

				// minimum sale quantity of every selected good
				if (!order.minQuantityMode.equals(BaseFormActivity.MinimumPolicy.None) && order.selection != null && order.selection.multiChoice)
				{
					// In multi-choice mode the one entered quantity is compared to the minsellkol
					// of each selected good; the first good whose minimum is not reached ends the
					// loop with an error under Enforce or a yes/no dialog under Warn.
					for (HashMap selection : order.selection.rows)
					{
						String minQuery = "select minsellkol from bibgood where bibgood_c='"
								+ selection.get("bibgood_c").toString().replace("'", "''") + "'";
						Object minResult;
						try
						{
							minResult = ReflectionLoader.forName("prn.\u025f").getMethod("\u02ca", String.class, String.class).invoke(null, minQuery, "N");
						}
						catch (Throwable e)
						{
							throw e.getCause();
						}
						// The scalar is parsed from its text, so the query must yield a numeric
						// value.
						double minQuantity = Double.valueOf(minResult.toString());
						if (activity.quantityBox.getDoubleValue() < minQuantity)
						{
							if (order.minQuantityMode.equals(BaseFormActivity.MinimumPolicy.Enforce))
							{
								new MessageDialog(activity.priceBox.getContext(),
										"\u041d\u0435\u043a\u043e\u0440\u0435\u043a\u0442\u043d\u043e \u043a\u043e\u043b\u0438\u0447\u0435\u0441\u0442\u0432\u043e!",
										"\u041a\u043e\u043b\u0438\u0447\u0435\u0441\u0442\u0432\u043e\u0442\u043e \u043d\u0430 \u0442\u0435\u0437\u0438 \u0441\u0442\u043e\u043a\u0438 \u0435 \u043f\u043e- \u043c\u0430\u043b\u043a\u043e \u043e\u0442 \u043c\u0438\u043d\u0438\u043c\u0430\u043b\u043d\u043e\u0442\u043e "
										+ minQuantity + "!", "OK", null, null);
								return;
							}
							if (order.minQuantityMode.equals(BaseFormActivity.MinimumPolicy.Warn))
							{
								new MessageDialog(activity.priceBox.getContext(), "\u0412\u043d\u0438\u043c\u0430\u043d\u0438\u0435!",
										"\u041a\u043e\u043b\u0438\u0447\u0435\u0441\u0442\u0432\u043e\u0442\u043e \u043d\u0430 \u0442\u0435\u0437\u0438 \u0441\u0442\u043e\u043a\u0438 \u0435 \u043f\u043e- \u043c\u0430\u043b\u043a\u043e \u043e\u0442 \u043c\u0438\u043d\u0438\u043c\u0430\u043b\u043d\u043e\u0442\u043e "
										+ minQuantity
										+ ". \u0418\u0441\u043a\u0430\u0442\u0435 \u043b\u0438 \u0434\u0430 \u043f\u0440\u043e\u0434\u044a\u043b\u0436\u0438\u0442\u0435?",
										"YESNO", new CheckStateClickListener(activity), null);
								return;
							}
						}
					}
				}

				// Goods on lineTable gate the check while the query reads the code from document;
				// a quantity that reaches minsellkol saves at once.
				if (!order.minQuantityMode.equals(BaseFormActivity.MinimumPolicy.None) && DataTable.getRowValue(order.lineTable.navigator.currentRow(), "bibgood_c") != null)
				{
					String minQuery = "select minsellkol from bibgood where bibgood_c='"
							+ DataTable.getRowValue(order.document.navigator.currentRow(), "bibgood_c").toString().replace("'", "''") + "'";
					Object minResult;
					try
					{
						minResult = ReflectionLoader.forName("prn.\u025f").getMethod("\u02ca", String.class, String.class).invoke(null, minQuery, "N");
					}
					catch (Throwable e)
					{
						throw e.getCause();
					}
					double minQuantity = Double.valueOf(minResult.toString());
					// The negated less-than lets an equal value pass, e.g. quantity 5 against
					// minimum 5 saves, while 4 goes on to Enforce or Warn.
					if (!((Double)DataTable.getRowValue(order.document.navigator.currentRow(), "dokkolosnmea") < minQuantity))
					{
						activity.skipChecksAndSave();
						return;
					}
					if (order.minQuantityMode.equals(BaseFormActivity.MinimumPolicy.Enforce))
					{
						new MessageDialog(MainForm.instance.context,
								"\u041d\u0435\u043a\u043e\u0440\u0435\u043a\u0442\u043d\u043e \u043a\u043e\u043b\u0438\u0447\u0435\u0441\u0442\u0432\u043e!",
								"\u041a\u043e\u043b\u0438\u0447\u0435\u0441\u0442\u0432\u043e\u0442\u043e \u0435 \u043f\u043e- \u043c\u0430\u043b\u043a\u043e \u043e\u0442 \u043c\u0438\u043d\u0438\u043c\u0430\u043b\u043d\u043e\u0442\u043e "
								+ minQuantity + "!", "OK", null, null);
						return;
					}
					if (order.minQuantityMode.equals(BaseFormActivity.MinimumPolicy.Warn))
					{
						new MessageDialog(MainForm.instance.context, "\u0412\u043d\u0438\u043c\u0430\u043d\u0438\u0435!",
								"\u041a\u043e\u043b\u0438\u0447\u0435\u0441\u0442\u0432\u043e\u0442\u043e \u0435 \u043f\u043e- \u043c\u0430\u043b\u043a\u043e \u043e\u0442 \u043c\u0438\u043d\u0438\u043c\u0430\u043b\u043d\u043e\u0442\u043e "
								+ minQuantity
								+ ". \u0418\u0441\u043a\u0430\u0442\u0435 \u043b\u0438 \u0434\u0430 \u043f\u0440\u043e\u0434\u044a\u043b\u0436\u0438\u0442\u0435?",
								"YESNO", new DialogCancelListener(activity), null);
						return;
					}
				}
				else
					activity.skipChecksAndSave();
			}
		}
		catch (Throwable undeclared)
		{
			throw rethrow(undeclared);
		}
	}

	/**
	 * Static counterpart of skipChecksAndSave; both end in saveDocument for the given activity.
	 */
	static void confirmSave(DocumentEditActivity activity)
	{
		if (!order.orderKey.equals("Сторно"))
		{
			boolean confirmSkip = PrintConfig.confirmSkip;
		}

		activity.saveDocument();
	}

	/**
	 * Called by zapis_GLClick once every check has passed, and saves without further checks.
	 */
	final void skipChecksAndSave()
	{
		if (!order.orderKey.equals("Сторно"))
		{
			boolean confirmSkip = PrintConfig.confirmSkip;
		}

    	// skip all checks and save
		saveDocument();
	}

	/**
	 * Unbinds the form's controls from the table first, then takes one of four paths: a
	 * multi-choice selection expands into rows, an edited line without a good re-expands its
	 * promotion, an edited line with a good posts and adjusts stock, and an insert just posts.
	 * Afterwards touched promotions are recalculated, totals and parent captions refreshed, focus
	 * state cleared and the activity finished.
	 */
	final void saveDocument()
	{
		List<Object> promoCodes = new ArrayList<Object>();
		DataTableUnBindControls(findViewById(android.R.id.content));

		if (order.selection != null && order.selection.multiChoice)
		{
			BaseFormActivity.SelectionState ms = order.selection;
			// The selection is detached here, so onDestroy and later code no longer see it.
			order.selection = null;

			// The entered values are read from the template row before cancel, because cancel
			// discards that row.
			double stock = (Double)DataTable.getRowValue(order.document.navigator.currentRow(), "dokkolsto");
			double quantity = (Double)DataTable.getRowValue(order.document.navigator.currentRow(), "dokkolosnmea");
			String formula = DataTable.getRowValue(order.document.navigator.currentRow(), "bibformula").toString();
			String mea = (DataTable.getRowValue(order.document.navigator.currentRow(), "bibmea_c") != null ? DataTable.getRowValue(order.document.navigator.currentRow(), "bibmea_c").toString() : null);
			String meaName = (DataTable.getRowValue(order.document.navigator.currentRow(), "bibmea_n") != null ? DataTable.getRowValue(order.document.navigator.currentRow(), "bibmea_n").toString() : null);

			order.document.cancel();
			// Line numbers start at the next free one and rise by one per inserted good and by the
			// count addPromoItems returns for promotion rows.
			int rowCode = BarcodeLookup.nextLineNumber(order);
			for (HashMap<String, Object> correction : ms.rows)
			{
				// selections without a good add to their promotion
				if (correction.get("bibgood_c") == null)
				{
					DocPromotions.PromoItem promo = correction.get("promo_c") == null ? null : order.promoRegistry.promos.get(correction.get("promo_c"));
					if (promo != null)
					{
						// The promotion's quantity grows by the entered quantity, e.g. 2 + 3 = 5,
						// and addPromoItems writes its goods at the new total.
						promo.quantity += quantity;

						rowCode += addPromoItems(rowCode, promo);
					}

					continue;
				}
				// Each selected good gets a fresh inserted row filled from the parent document's
				// currency and end user with rate 1, from the entry's promotion, good, measure and
				// corrections, and with the quantity and stock typed on the form.
				order.document.insert();

				order.lineTable.setValue(order.lineTable.navigator.currentRow(), "doksys", order.docSys, false);
				order.document.setValue(order.document.navigator.currentRow(), "dokpornom", rowCode, false);

				order.document.setValue(order.document.navigator.currentRow(), "dokval_c", DataTable.getRowValue(order.parentDocument.navigator.currentRow(), "dokvalbas_c"), false);
				order.document.setValue(order.document.navigator.currentRow(), "dokvalcurs", 1d, false);
				order.document.setValue(order.document.navigator.currentRow(), "enduser_c", DataTable.getRowValue(order.parentDocument.navigator.currentRow(), "enduser_c"), false);

				order.document.setValue(order.document.navigator.currentRow(), "promo_c", correction.get("promo_c"), false);
				order.document.setValue(order.document.navigator.currentRow(), "promo_status", correction.get("promo_status"), false);
				order.document.setValue(order.document.navigator.currentRow(), "promo_defaultcen", correction.get("promo_defaultcen"), false);
				order.document.setValue(order.document.navigator.currentRow(), "promo_defaultval_c", correction.get("promo_defaultval_c"), false);

				// promoCodes keeps each code once, so applyPromoCode runs once per promotion after
				// all rows are written.
				if (DataTable.getRowValue(order.document.navigator.currentRow(), "promo_c") != null)
				{
					if (!promoCodes.contains(DataTable.getRowValue(order.document.navigator.currentRow(), "promo_c")))
						promoCodes.add(DataTable.getRowValue(order.document.navigator.currentRow(), "promo_c"));

					Object promoCode = DataTable.getRowValue(order.document.navigator.currentRow(), "promo_c");
					DocPromotions.PromoItem promo = promoCode == null ? null : order.promoRegistry.promos.get(promoCode);
					if (promo != null)
						order.document.setValue(order.document.navigator.currentRow(), "promo_n", promo.promoName, false);
				}

				order.document.setValue(order.document.navigator.currentRow(), "bibgood_c", correction.get("bibgood_c"), false);
				order.document.setValue(order.document.navigator.currentRow(), "bibgood_n", correction.get("bibgood_n"), false);
				order.document.setValue(order.document.navigator.currentRow(), "dokkolosnmea", quantity, false);
				order.document.setValue(order.document.navigator.currentRow(), "dokkolsto", stock, false);
				order.document.setValue(order.document.navigator.currentRow(), "dokosnmea_c", correction.get("bibmea_c"), false);
				order.document.setValue(order.document.navigator.currentRow(), "dokosnmea_n", correction.get("bibmea_n"), false);

				// Without a measure on the form, each row takes the entry's own measure with
				// formula 1; otherwise the form's measure and formula apply to every row.
				if (mea == null)
				{
					order.document.setValue(order.document.navigator.currentRow(), "bibmea_c", correction.get("bibmea_c"), false);
					order.document.setValue(order.document.navigator.currentRow(), "bibmea_n", correction.get("bibmea_n"), false);
					order.document.setValue(order.document.navigator.currentRow(), "bibformula", "1", false);
				}
				else
				{
					order.document.setValue(order.document.navigator.currentRow(), "bibmea_c", mea, false);
					order.document.setValue(order.document.navigator.currentRow(), "bibmea_n", meaName, false);
					order.document.setValue(order.document.navigator.currentRow(), "bibformula", formula, false);
				}

				order.document.setValue(order.document.navigator.currentRow(), "doknaccenosnmea", correction.get("doknaccenosnmea"), false);

	 			 order.document.setValue(order.document.navigator.currentRow(), "dokpro1", correction.get("dokpro1"), false);
				 order.document.setValue(order.document.navigator.currentRow(), "dokpro2", correction.get("dokpro2"), false);
				 order.document.setValue(order.document.navigator.currentRow(), "dokpro3", correction.get("dokpro3"), false);
				 order.document.setValue(order.document.navigator.currentRow(), "dokpro4", correction.get("dokpro4"), false);
				 order.document.setValue(order.document.navigator.currentRow(), "dokpro5", correction.get("dokpro5"), false);
				 order.document.setValue(order.document.navigator.currentRow(), "dokddspro", correction.get("dokddspro"), false);

				 // store both an object and a type string
				 order.document.setValue(order.document.navigator.currentRow(), "bibanal_c", correction.get("bibanal_c"), false);
				 if (correction.get("bibanal_obj") != null)
				 {
					 order.document.setValue(order.document.navigator.currentRow(), "bibanal_type", ((AnalysisLoader)correction.get("bibanal_obj")).type.toString(), false);
					 order.document.setValue(order.document.navigator.currentRow(), "bibanal_metod", ((AnalysisLoader)correction.get("bibanal_obj")).method.toString(), false);

					// Analysis field values are copied by field name from the entry only when
					// sklFields is non-null.
					if (((AnalysisLoader)correction.get("bibanal_obj")).sklFields != null)
						for (Map.Entry<String, AnalysisLoader.Field> item : ((AnalysisLoader)correction.get("bibanal_obj")).sklFields.entrySet())
							order.document.setValue(order.document.navigator.currentRow(), item.getValue().name, correction.get(item.getValue().name), false);
				 }

				// Each row is updated and posted before stock is reduced by its posted quantity,
				// e.g. 3 gives an adjustment of -3.
				order.updateRow(order.document.navigator.currentRow(), null, false);
				order.document.postChanges();

				BarcodeLookup.adjustStock(order, DataTable.getRowValue(order.document.navigator.currentRow(), "bibgood_c").toString(),
						-((Double)DataTable.getRowValue(order.document.navigator.currentRow(), "dokkolosnmea")).doubleValue());
				BarcodeLookup.refreshStock(order, order.document.navigator.currentRow(), false);
				rowCode++;
			}
		}
		else if (!order.mode.equals(BaseFormActivity.RecordMode.Insert) && DataTable.getRowValue(order.lineTable.navigator.currentRow(), "bibgood_c") == null)
		{
			double oldQty = (Double)DataTable.getRowValue(order.document.navigator.currentRow(), "dokkolosnmea");

			Object promoCode = DataTable.getRowValue(order.document.navigator.currentRow(), "promo_c");
			DocPromotions.PromoItem promo = promoCode == null ? null : order.promoRegistry.promos.get(promoCode);
			order.document.cancel();

			if (promo != null)
			{
				// The edited quantity replaces the promotion's total instead of adding to it, e.g.
				// 4 sets every good row to 4 * soldQuantity.
				promo.quantity = oldQty;

				addPromoItems(BarcodeLookup.nextLineNumber(order), promo);
			}
		}
		else if (!order.mode.equals(BaseFormActivity.RecordMode.Insert))
		{
		    // An existing line with a good queues its promotion for recalculation and refreshes
		    // the promotion name before posting.
		    if (DataTable.getRowValue(order.document.navigator.currentRow(), "promo_c") != null)
		    {
		    	promoCodes.add(DataTable.getRowValue(order.document.navigator.currentRow(), "promo_c"));

		    	Object promoCode = DataTable.getRowValue(order.document.navigator.currentRow(), "promo_c");
		    	DocPromotions.PromoItem promo = promoCode == null ? null : order.promoRegistry.promos.get(promoCode);
				if (promo != null)
					order.document.setValue(order.document.navigator.currentRow(), "promo_n", promo.promoName, false);
		    }

			order.document.postChanges();

			// correct the current internal stock
			BarcodeLookup.adjustStock(order, DataTable.getRowValue(order.document.navigator.currentRow(), "bibgood_c").toString(),
					originalQuantity - ((Double)DataTable.getRowValue(order.document.navigator.currentRow(), "dokkolosnmea")).doubleValue());

			BarcodeLookup.refreshStock(order, order.document.navigator.currentRow(), false);
		}
		else if (order.mode.equals(BaseFormActivity.RecordMode.Insert))
			order.document.postChanges();

		// recalculate the promotions of the saved rows
		if (promoCodes.size() > 0)
			for (Object o : promoCodes)
				order.promoRegistry.applyPromoCode(o.toString());

		// refresh the totals
		order.refreshTotals();
		// The caption joins the order key, the document number or an empty string, and the text of
		// the controller's quantityBox formatted to 2 decimals with the currency symbol.
		if (parentForm instanceof DocumentLinesActivity2)
			((DocumentLinesActivity2)parentForm).captionLabel.setText(order.orderKey + " " + (DataTable.getRowValue(order.headerTable.navigator.currentRow(), "doknom") != null ? DataTable.getRowValue(order.headerTable.navigator.currentRow(), "doknom").toString() : "")
					+ " \u0421\u0443\u043c\u0430 " + SettingsLoader.formatNumber(order.quantityBox.editText.getText(), 2) + " " + PrintConfig.currencySymbol);

		// refresh the grid's summary
		if (parentForm instanceof GridFormActivity)
		{
			((GridFormActivity)parentForm).captionLabel.setText(order.orderKey + " " + (DataTable.getRowValue(order.headerTable.navigator.currentRow(), "doknom") != null ? DataTable.getRowValue(order.headerTable.navigator.currentRow(), "doknom").toString() : "")
					+ " \u0421\u0443\u043c\u0430 " + SettingsLoader.formatNumber(order.quantityBox.editText.getText(), 2) + " " + PrintConfig.currencySymbol);
			((GridFormActivity)parentForm).reloadGrid();

			// When the grid itself sits on a lines form, that grandparent's caption is set to the
			// same text.
			if (parentForm.parentForm instanceof DocumentLinesActivity2)
				((DocumentLinesActivity2)parentForm.parentForm).captionLabel.setText(order.orderKey + " " + (DataTable.getRowValue(order.headerTable.navigator.currentRow(), "doknom") != null ? DataTable.getRowValue(order.headerTable.navigator.currentRow(), "doknom").toString() : "")
						+ " \u0421\u0443\u043c\u0430 " + SettingsLoader.formatNumber(order.quantityBox.editText.getText(), 2) + " " + PrintConfig.currencySymbol);

            // With clearOnEmpty false the grid filter is always cleared; with true it is kept, and
            // focus goes to it only when it holds non-blank text.
            if (!PrintConfig.clearOnEmpty)
    			((GridFormActivity)parentForm).filterEdit.setText(null);
    		else
        		if (!((GridFormActivity)parentForm).filterEdit.getText().toString().trim().equals(""))
        			((GridFormActivity)parentForm).focusFilter();
		}

		// Only edited lines refresh the totals panel, on top of refreshTotals above.
		if (!order.mode.equals(BaseFormActivity.RecordMode.Insert))
			order.totalsPanel.refresh();

		// clear focus
		savedFocus = null;
		focusNext = false;

		// return control
		finish();
	}

	// adds or updates the rows of a promotion's goods, returns the number of added rows
	private static int addPromoItems(int rowCode, DocPromotions.PromoItem promo)
	{
		int orderCount = 0;

		for (DocPromotions.PromoItem.PromoGood good : (ArrayList<DocPromotions.PromoItem.PromoGood>) promo.packageItems)
		{
			// an existing row of the same promotion, good, price and corrections
			DataRow row = null; double oldQty = 0;
			// A row matches when promotion, good and net price are equal and, for the promotion's
			// correction type, the leading dokpro values equal the good's: five for PetKorektiva
			// down to one for EdinKorektiv; other types compare none. The first match wins.
			if (!(order.document.rows.size() == 0))
				for (DataRow tempRow : order.document.rows)
					if (promo.promoCode.equals(tempRow.get("promo_c")) && good.goodCode.equals(tempRow.get("bibgood_c")) && tempRow.get("doknaccenosnmea").equals(good.netPrice)
							&& (!promo.correctionCount.equals(PrintConfig.CorrectionType.PetKorektiva) ||
								(tempRow.get("dokpro1").equals(good.pro1) && tempRow.get("dokpro2").equals(good.pro2) && tempRow.get("dokpro3").equals(good.pro3) &&
								tempRow.get("dokpro4").equals(good.pro4) && tempRow.get("dokpro5").equals(good.pro5)))
							&& (!promo.correctionCount.equals(PrintConfig.CorrectionType.ChetiriKorektiva) ||
								(tempRow.get("dokpro1").equals(good.pro1) && tempRow.get("dokpro2").equals(good.pro2) && tempRow.get("dokpro3").equals(good.pro3) &&
								tempRow.get("dokpro4").equals(good.pro4)))
							&& (!promo.correctionCount.equals(PrintConfig.CorrectionType.TriKorektiva) ||
								(tempRow.get("dokpro1").equals(good.pro1) && tempRow.get("dokpro2").equals(good.pro2) && tempRow.get("dokpro3").equals(good.pro3)))
							&& (!promo.correctionCount.equals(PrintConfig.CorrectionType.DvaKorektiva) ||
								(tempRow.get("dokpro1").equals(good.pro1) && tempRow.get("dokpro2").equals(good.pro2)))
							&& (!promo.correctionCount.equals(PrintConfig.CorrectionType.EdinKorektiv) ||
								tempRow.get("dokpro1").equals(good.pro1)))
					{
						row = tempRow;
						oldQty = (Double)tempRow.get("dokkolosnmea");
						break;
					}

			if (row == null)
			{
				// A new row is started by switching the dataset to Insert state; its status is Ok,
				// the default price and currency are cleared, and goods data comes from the good's
				// catalogue row with formula 1.
				order.document.setState(DataTable.DatasetState.Insert);
				order.document.navigator.currentRow();

				order.lineTable.setValue(order.lineTable.navigator.currentRow(), "doksys", order.docSys, false);
				order.document.setValue(order.document.navigator.currentRow(), "dokpornom", rowCode, false);

				order.document.setValue(order.document.navigator.currentRow(), "dokval_c", DataTable.getRowValue(order.parentDocument.navigator.currentRow(), "dokvalbas_c"), false);
				order.document.setValue(order.document.navigator.currentRow(), "dokvalcurs", 1d, false);
				order.document.setValue(order.document.navigator.currentRow(), "enduser_c", DataTable.getRowValue(order.parentDocument.navigator.currentRow(), "enduser_c"), false);

				order.document.setValue(order.document.navigator.currentRow(), "promo_c", promo.promoCode, false);
				order.document.setValue(order.document.navigator.currentRow(), "promo_n", promo.promoName, false);
				order.document.setValue(order.document.navigator.currentRow(), "promo_status", "Ok", false);
				order.document.setValue(order.document.navigator.currentRow(), "promo_defaultcen", null, false);
				order.document.setValue(order.document.navigator.currentRow(), "promo_defaultval_c", null, false);

				order.document.setValue(order.document.navigator.currentRow(), "bibgood_c", good.goodCode, false);
				order.lineTable.setValue(order.lineTable.navigator.currentRow(), "bibgood_n", good.catalogRow.get("bibgood_n"), false);
				// Quantity and stock both get promo.quantity * soldQuantity rounded to
				// quantityScale, e.g. 3 * 2 = 6.
				order.lineTable.setValue(order.lineTable.navigator.currentRow(), "dokkolosnmea", SettingsLoader.roundTo(promo.quantity * good.soldQuantity, order.quantityScale), false);
				order.lineTable.setValue(order.lineTable.navigator.currentRow(), "dokkolsto", SettingsLoader.roundTo(promo.quantity * good.soldQuantity, order.quantityScale), false);
				order.lineTable.setValue(order.lineTable.navigator.currentRow(), "dokosnmea_c", good.catalogRow.get("bibmea_c"), false);
				order.lineTable.setValue(order.lineTable.navigator.currentRow(), "dokosnmea_n", good.catalogRow.get("bibmea_n"), false);

				order.lineTable.setValue(order.lineTable.navigator.currentRow(), "bibmea_c", good.catalogRow.get("bibmea_c"), false);
				order.lineTable.setValue(order.lineTable.navigator.currentRow(), "bibmea_n", good.catalogRow.get("bibmea_n"), false);
				order.document.setValue(order.document.navigator.currentRow(), "bibformula", "1", false);
				order.document.setValue(order.document.navigator.currentRow(), "doknaccenosnmea", good.netPrice, false);

				order.document.setValue(order.document.navigator.currentRow(), "dokpro1", good.pro1, false);
				order.document.setValue(order.document.navigator.currentRow(), "dokpro2", good.pro2, false);
				order.document.setValue(order.document.navigator.currentRow(), "dokpro3", good.pro3, false);
				order.document.setValue(order.document.navigator.currentRow(), "dokpro4", good.pro4, false);
				order.document.setValue(order.document.navigator.currentRow(), "dokpro5", good.pro5, false);
				order.lineTable.setValue(order.lineTable.navigator.currentRow(), "dokddspro", good.catalogRow.get("dokddspro"), false);
    			order.lineTable.setValue(order.lineTable.navigator.currentRow(), "bibanal_c", good.catalogRow.get("bibanal_c"), false);

    			// store both an object and a type string
    			if (good.catalogRow.get("bibanal_c") != null)
    			{
    				// Analysis type and method are stored only when the good's analysis code is
    				// present in itemCache.
    				AnalysisLoader an = PrintConfig.itemCache.get(good.catalogRow.get("bibanal_c").toString());
    				if (an != null)
    				{
    					order.document.setValue(order.document.navigator.currentRow(), "bibanal_type", an.type.toString(), false);
    					order.document.setValue(order.document.navigator.currentRow(), "bibanal_metod", an.method.toString(), false);
    				}
    			}

				// rowCode rises only for inserted rows; the caller's line number moves by the
				// returned count, not by this local copy.
				rowCode++;
				orderCount++;
			}
			else
			{
				// A matching row is selected and edited in place; only quantity and stock change,
				// and oldQty holds its previous quantity for the stock difference.
				order.document.navigator.selectRecord(row);
				order.document.setState(DataTable.DatasetState.Edit);

				order.lineTable.setValue(order.lineTable.navigator.currentRow(), "dokkolosnmea", SettingsLoader.roundTo(promo.quantity * good.soldQuantity, order.quantityScale), false);
				order.lineTable.setValue(order.lineTable.navigator.currentRow(), "dokkolsto", SettingsLoader.roundTo(promo.quantity * good.soldQuantity, order.quantityScale), false);
			}

			order.updateRow(order.document.navigator.currentRow(), null, true);
			order.document.postChanges();

			// Stock moves by old minus new quantity: a new row of 6 gives -6, and an edited row
			// going from 4 to 6 gives -2.
			BarcodeLookup.adjustStock(order, DataTable.getRowValue(order.document.navigator.currentRow(), "bibgood_c").toString(),
					oldQty - ((Double)DataTable.getRowValue(order.document.navigator.currentRow(), "dokkolosnmea")).doubleValue());
			BarcodeLookup.refreshStock(order, order.document.navigator.currentRow(), false);
		}

		return orderCount;
	}

	// rethrows a checked throwable without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
	{
		throw (T) thrown;
	}
}
