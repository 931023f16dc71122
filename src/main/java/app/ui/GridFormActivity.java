/*
 * Shows a grid of records for a parent document form and a header panel for the promotion chosen
 * from it. onCreate finds the document form and wires the views and listeners. It then either
 * starts a background load task or calls setupGrid directly; the load task calls setupGrid from
 * onPostExecute once its loads finish. setupGrid loads the table, builds the base filter in
 * selectedKey, calls updateViews with no selection and hides columns according to PrintConfig
 * flags and a store count. updateViews sets header controls by promo type, composes the navigator
 * filter from selectedKey and may start a refresh task. Most strings are rebuilt at run time by
 * decodeString from offset tables, and some values come from reflective static calls.
 */
package app.ui;

import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.ContextMenu;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import java.util.ArrayList;

import net.cyneno.global2mobile.R;
import net.cyneno.global2mobile.Controls.GLButton;
import net.cyneno.global2mobile.Controls.GLGrid;
import net.cyneno.global2mobile.Controls.GLLabel;
import net.cyneno.global2mobile.Controls.GLNumberBox;
import net.cyneno.global2mobile.Forms.FormClass.MainForm;

public class GridFormActivity extends LookupActivity {

	// Таблица смещений для декодирования строк
	private static final short[] lookupTable = {5, 112, -123, -116, -27, 8, 14, -2, 2, 1052, -1053, 8, 9, 0, 6, 14, -7, 8, 4, 0,
			7, 1, 0, 9, 5, 12, 8, 39, 18, -26, 11, -5, 18, 10, -61, -9, 14, 72, -7, 8, 12, 2, -5, 3, 0, 9, 5, 12, 8, 2,
			7, 6, 2, 16, 2, -5, 17, 41, 2, -44, -3, 13, 4, -1, 9, -7, 25, -2, -6, 4, 15, 9, 51, 4, 3, 11, 10, -13, 3, 7,
			17, -15, 3, -11, 20, -9, 17, 1044, -1053, 2, 11, 16, -7, 8, 11, -7, 0, 20, 2, -5, -15, 3, -11, 20, -9, 3,
			1058, -1046, 0, 7, 1041, -7, 8, -4, 12, 3, -2, 17, -13, -7, 8, -4, 2, 12, 14, -8, -2, 11, -2, 4, 4, 4, 4, 4,
			4, 4, 4, 3, 4, 4, 4, 4, 4, 4, 4, 4, 0, 16, -7, 17, -10, -4, 14, 16, 48, -40, 51, 4, 2, -7, 8, -4, 2, 12, 6,
			0, 7, -7, 8, -4, 12, 3, 7, -13, 14, -7, 8, -4, 12, 3, -1, 3, -3, 20, -13, 14, -29, 6, 6, 2, 3, 19, -6, 9,
			-9, 14, -7, 8, 2, 2, 7, 13, 2, -5, -7, 8, 1, 17, 2, 4, 2, -5, 3, 0, 9, 5, 12, 8, -27, 8, 14, -2, 2, 1052,
			-1051, 19, -12, 2, 14, 8, 8, -7, 8, -2, 3, -3, 8, 6, 11, -5, 18, 10, -3, 11, -1, -4, 4, 15, -12, -1, 13, 15,
			-21, 91, 0, 7, 10, -8, 7, 6, 5, 15, -14, 3, 20, -7, 8, 5, -13, 19, -8, 15, 3, -7, 8, 4, 0, 7, 1, 0, 9, 5,
			12, 8, 6, -1, -7, 3, 18, -3, 11, 6, -13, 88, -64, -7, 8, -1, 2, 7, 16, -8, -2, 11, -2, 88, -66, -8, 7, 6,
			81, -64, -7, 8, -4, -2, 10, 21, 5, -14, 18, 73, -72, 7, 0, 8, -7, 88, -13, 13, -61, -9, 14, 72, -62, -3, 11,
			-1, -4, 4, 15, -12, -1, 13, 15, -21, 91, -36, 4, 15, -7, 8, -1, 2, 7, 65, -7, 8, -1, 2, 7, 66, -7, 8, -1, 2,
			7, 63, -7, 8, -1, 2, 7, 64, -7, 8, -1, 2, 7, 62, 2, 7, 6, 2, -11, 91, 18, -3, 11, 6, -13, 88, -63, -8, 18,
			-7, 11, -10, 20, 2, 65, -70, 17, 2, 2, -6, 3, 19, -9, 17, 5, -12, 9, 20, -1, 7, -15, 23, 3, 5, -14, 18, -5,
			17, -8, 12, 61, 9, 4, 2, 13, -66, -8, 7, 6, 81, -79, -2, 10, 24, -6, -1, 12, -5, 15, -14, 3, 23, 2, -13, 15,
			-9, 21, 5, 7, -15, 19, -7, 8, 4, 0, 7, 1, 0, 9, 5, 12, 8, -3, 11, -1, -4, 4, 15, 9, 0, -7, 8, -4, 12, 3, -1,
			3, -3, 3, 29, -17, 2, -5, 12, -8, 7, 6, 5, 15, -14, 3, 20, -7, 8, -7, 3, 7, 12, 8, -3, 11, -1, -4, 4, 15, 9,
			0, 42, -45, -3, 13, 4, -7, 8, -2, 3, -3, 18, 0, 7, -2, 21, -21, 18, 7, 2, 14, -29, 6, 6, 2, -4, 18, -2, 5,
			17, -7, 2, 9, 1052, -1058, 21, -4, 9, -7, 8, 12, 2, -5, 3, 0, 9, 5, 12, 8, 6, -1, -7, 3, -15, 3, -11, 20,
			-9, 3, 1058, -1046, 0, 7, 7, -11, 22, -8, 3, 20, -8, -7, 8, -4, 2, 12, -3, 9, -1, 23, -7, 13, 2, -5};
	/**
	 * Only read in the code shown; it is masked with constants to form start or offset arguments
	 * to decodeString.
	 */
	private static int maskSeed = 91;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The whole body is wrapped so that checked Throwables from reflection and setupGrid can
		// be rethrown unchecked through sneakyThrow.
		try {
			// The inherited parentForm and grid are used after this call.
			super.onCreate(savedInstanceState);

			// Убеждаемся, что есть parentForm
			int waitCount = 0;
			// Polls at most twice, sleeping 1000 ms each time, so onCreate can block its thread
			// for about two seconds while waiting for parentForm to be set elsewhere.
			while (parentForm == null && waitCount < 2) {
				SystemClock.sleep(1000);
				waitCount++;
			}
			//
			if( parentForm == null && MainForm.app.session instanceof BaseFormActivity){
				parentForm = MainForm.app.session;
			}
			//
			if(parentForm == null) {
				App app = MainForm.app;
			}
			// With no parent form the method returns before any view is looked up or any listener
			// is set.
			if(parentForm == null) return;
			//
			if (parentForm instanceof BaseFormActivity) {
				formData = (BaseFormActivity)parentForm;
			} else if (parentForm.parentForm != null && parentForm.parentForm instanceof BaseFormActivity) {
				formData = (BaseFormActivity)parentForm.parentForm;
			}
			
			// This decoded table name is rebuilt with the same three arguments in updateViews,
			// where it is compared against sender to tell which list raised the update.
			grid.tableName = decodeString((byte)(lookupTable[154] + 1), (short)lookupTable[53], 453);
			grid.setGridExtraColoring(new ItemColorizer(this));
			
			actionButton = (GLButton)findViewById(R.id.button1);
			actionButton.setGLClick(new PromoListButtonListener(this));
			headerPanel = (LinearLayout)findViewById(R.id.linearLayout4);
			titleLabel = (GLLabel)findViewById(R.id.textView7);
			valueLabel = (GLLabel)findViewById(R.id.textView10);
			extraPanel = (LinearLayout)findViewById(R.id.linearLayout5);
			unitLabel = (GLLabel)findViewById(R.id.textView2);
			quantityBox = (GLNumberBox)findViewById(R.id.decimalTextBox1);
			addButton = (ImageButton)findViewById(R.id.imageButton2);
			addButton.setOnClickListener(new SubmitClickListener2(this));
			
			removeButton = (ImageButton)findViewById(R.id.imageButton1);
			removeButton.setOnClickListener(new PanelHideListener(this));
			secondaryButton = (GLButton)findViewById(R.id.button2);
			secondaryButton.setGLClick(new GiftListClickListener(this));
			
			// Скрыть кнопки на широком экране
			int width = getResources().getConfiguration().screenWidthDp;
			// Screens wider than 550 dp hide both image buttons here, but updateViews sets
			// addButton visible again in non-gift mode whatever the width.
			if(width > 550){
				addButton.setVisibility(View.GONE);
				removeButton.setVisibility(View.GONE);
			}
			
			// Запуск загрузки данных в другом потоке
			if (formData != null &&
				(!formData.skipLoadCodes || !formData.skipLoadStocks ||
				 !formData.skipLoadGoods || !formData.skipLoadPrices)) {
				// Reached when at least one of the codes, stocks, goods or prices flags is not
				// skipped; skipLoadUnits alone does not start the task. The task calls setupGrid
				// in onPostExecute, so setupGrid runs once on either path. The task is kept in
				// loadTask because RefreshTask hands it to BarcodeLookup.attachLoadTask.
				loadTask = new BaseFormSubclass(this);
				loadTask.execute(new Void[0]);
			} else {
				setupGrid();
			}
			
			// Two decoded keys are passed to a static two-string method found by reflection;
			// setupGrid repeats the same call. getCause unwraps the reflective wrapper so the
			// method's own exception is rethrown.
			byte b = (byte)lookupTable[13];
			String firstKey = decodeString(b, (short)(b | 0x53), 196);
			String secondKey = decodeString((short)58, (short)lookupTable[72], 553);
			Object state;
			try {
				Object[] args = new Object[2];
				args[1] = secondKey;
				args[0] = firstKey;
				state = ReflectionLoader.forName("prn.\u025f").getMethod("\u02ca", String.class, String.class).invoke(null, args);
			} catch (Throwable e) {
				throw e.getCause();
			}
			
			// The extra button is shown and wired only when the reflective state matches a decoded
			// value, owner mode is on, and the document id equals the decoded id that setupGrid
			// also tests; otherwise extraButton stays null.
			if(
				state.toString().equals(decodeString((short)46, (short)lookupTable[321], 519)) &&
				PrintConfig.ownerModeEnabled &&
				formData.documentId.equals(decodeString((byte)(lookupTable[154] - 1), (short)-lookupTable[347], 407))
			){
				extraButton = (GLButton)findViewById(R.id.button4);
				extraButton.setVisibility(View.VISIBLE);
				extraButton.setGLClick(new ToggleZeroStockFilter(this));
			}

			// valueListener is an inherited field; it is assigned last, after all views are wired.
			valueListener = new PodarukValueListener(this);
		} catch (Throwable t) {
			throw sneakyThrow(t);
		}
	}

	/**
	 * Shown by updateViews only when submitting is allowed and the promo registry holds at least
	 * one promo.
	 */
	public GLButton actionButton;
	private LinearLayout headerPanel;
	private GLLabel titleLabel;
	private GLLabel valueLabel;
	LinearLayout extraPanel;
	private GLLabel unitLabel;
	private GLNumberBox quantityBox;
	ImageButton addButton;
	private ImageButton removeButton;
	GLButton secondaryButton;
	private boolean initialized = false;
	/**
	 * The document form whose flags, tables and promo registry drive this screen; null when
	 * neither the parent nor the grandparent is a BaseFormActivity.
	 */
	private BaseFormActivity formData = null;

	// The form's document, value label and quantity box, for the listeners of this screen.
	public static BaseFormActivity getFormData(GridFormActivity form) {
		return form.formData;
	}

	public static GLLabel getValueLabel(GridFormActivity form) {
		return form.valueLabel;
	}

	public static GLNumberBox getQuantityBox(GridFormActivity form) {
		return form.quantityBox;
	}
	/**
	 * Stays null unless the condition in onCreate holds.
	 */
	GLButton extraButton = null;	
	/**
	 * The base grid filter built in setupGrid. updateViews prefixes it, with a decoded joiner, to
	 * every promo filter and applies it alone when nothing is selected. It is a separate field
	 * from formData.selectedKey.
	 */
	String selectedKey = null;		
	/**
	 * sender identifies the list that raised the update and value the chosen promo key; setupGrid
	 * calls this with both null. Rows are cleared first, then exactly one of three branches runs:
	 * a promo was given, only a sender was given, or neither.
	 */
	public final void updateViews(Object sender, Object value){
		grid.clearRows();
		boolean preloadNext = false;			
		// Example: a read-only document with restrictSubmit off gives false; a read-only document
		// with restrictSubmit on, or any editable document, takes formData.showSubmit.
		boolean showSubmit = formData.isReadOnly && !PrintConfig.restrictSubmit ? false : formData.showSubmit;

		if(
			(showSubmit && formData.promoRegistry != null && formData.promoRegistry.promos.size() != 0)
		){
			actionButton.setVisibility(View.VISIBLE);
		} else {
			actionButton.setVisibility(View.GONE);
		}


		// Предзагрузка
		if (
			(formData.singleMode && value != null) ||
			(formData.singleMode && value == null && (sender == null || !sender.equals(decodeString((byte)(lookupTable[154] + 1), (short)lookupTable[53], 453)))) ||
			(!formData.singleMode && value == null && (sender == null || sender.equals(decodeString((byte)(lookupTable[154] + 1), (short)lookupTable[53], 453))))
		){
			// Traced for the call from setupGrid, where sender and value are both null: with
			// singleMode on the second clause holds, and with singleMode off the third holds, so
			// the first update always schedules a refresh task.
			preloadNext = true;
		}
		// Выбран промо
		formData.selectedItem = null;
		// The previous selection and pendingGift are cleared before branching, so a path that
		// selects nothing leaves no stale promo behind.
		formData.selectedKey = null;
		formData.pendingGift = false;
		if(value != null){
			// The promo is looked up in the registry by value; if no item comes back, the header
			// controls keep their previous state.
			formData.selectedItem = value == null ? null : formData.promoRegistry.promos.get(value);
			formData.selectedKey = formData.selectedItem;
			// Header
			if(formData.selectedItem != null){
				headerPanel.setVisibility(View.VISIBLE);
				titleLabel.setText(formData.selectedItem.promoName);
				// Value				
				if(formData.giftMode){
					valueLabel.setVisibility(View.VISIBLE);
					if(
						formData.selectedItem.promoType.equals(PrintConfig.PriceRuleType.PodarukPriKolichestvoZaSpisukOtStoki) ||
						formData.selectedItem.promoType.equals(PrintConfig.PriceRuleType.PodarukPriSumaZaSpisukOtStoki)
					){
						secondaryButton.setVisibility(View.VISIBLE);
					} else {
						secondaryButton.setVisibility(View.GONE);
					}
					extraPanel.setVisibility(View.VISIBLE);
					addButton.setVisibility(View.GONE);
				} else {
					valueLabel.setVisibility(View.GONE);
					secondaryButton.setVisibility(View.GONE);  
					extraPanel.setVisibility(View.GONE);
					addButton.setVisibility(View.VISIBLE);
				}
				// The four list-based types take the else branch. Of the remaining types, only the
				// four per-item quantity or sum types change the unit, precision and filter; any
				// other type leaves them as they were.
				if(
					!formData.selectedItem.promoType.equals(PrintConfig.PriceRuleType.PodarukPriKolichestvoZaSpisukOtStoki) &&
					!formData.selectedItem.promoType.equals(PrintConfig.PriceRuleType.PodarukPriSumaZaSpisukOtStoki) &&
					!formData.selectedItem.promoType.equals(PrintConfig.PriceRuleType.KorektivPriKolichestvoZaSpisukOtStoki) &&
					!formData.selectedItem.promoType.equals(PrintConfig.PriceRuleType.KorektivPriSumaZaSpisukOtStoki)
				){
					if(
						formData.selectedItem.promoType.equals(PrintConfig.PriceRuleType.KorektivPriKolichestvoZaStoka) ||
						formData.selectedItem.promoType.equals(PrintConfig.PriceRuleType.KorektivPriSumaZaStoka) ||
						formData.selectedItem.promoType.equals(PrintConfig.PriceRuleType.CenaPriKolichestvoZaStoka) ||
						formData.selectedItem.promoType.equals(PrintConfig.PriceRuleType.CenaPriSumaZaStoka)
					){
						// Количество
						if(
							formData.selectedItem.promoType.equals(PrintConfig.PriceRuleType.KorektivPriKolichestvoZaStoka) ||
							formData.selectedItem.promoType.equals(PrintConfig.PriceRuleType.CenaPriKolichestvoZaStoka)
						){
							// Компактный режим
							if(getResources().getConfiguration().screenWidthDp < 550){
								unitLabel.setText(decodeString((byte)(lookupTable[154] - 1), (short)1021, 482));
							} else {
								byte b = (byte)lookupTable[57];
								unitLabel.setText(decodeString(b, (short)(b | 0x3d4), (short)lookupTable[56]));
							}
							quantityBox.setRazriadnost(PrintConfig.RazType.RazKolichestvo);
						} else {
							// Сумма
							unitLabel.setText(decodeString((byte)(lookupTable[154] - 1), (short)1021, 501));
							quantityBox.setRazriadnost(PrintConfig.RazType.RazDokSuma);
						}
						// Фильтровать таблицу
						grid.table.navigator.setFilterText(
							((selectedKey != null ? String.valueOf(selectedKey) +
							decodeString((short)54, (short)lookupTable[13], (short)(lookupTable[13] | 0x224)) : "") +
							decodeString((byte)(lookupTable[72] + 1), (short)(maskSeed & 0x1f4), 202) + formData.selectedItem.promoCode +
							decodeString((short)58, (short)lookupTable[20], 578)));
						// The filter just applied is selectedKey, when set, with a decoded joiner,
						// followed by the promo code between decoded text. The navigator's current
						// record under that filter then supplies the good code.
						if (grid.table.navigator.getSelectedRecord() != null) {
							DocPromotions.PromoItem promo = formData.selectedItem;
							DataRow row = grid.table.navigator.getSelectedRecord();
							String goodCode = row.get(decodeString((byte)(lookupTable[72] - 1), (short)lookupTable[361],
									(short)(lookupTable[361] | 0x30))).toString();
							// When the good is not in the promo's goods map, the value label and
							// quantity box keep their earlier contents.
							DocPromotions.PromoItem.PromoGood promoGood = promo.goodsByCode.get(goodCode);
							if (promoGood != null) {
								valueLabel.setText(promoGood.description != null ? promoGood.description : "");
								quantityBox.setValue(promoGood.soldQuantity);
							}
						}
					}
				} else {
					// List-based promos show the promo description, and the unit follows whether
					// the type counts quantity or sum.
					valueLabel.setText(formData.selectedItem.description);
					if(
						formData.selectedItem.promoType.equals(PrintConfig.PriceRuleType.PodarukPriKolichestvoZaSpisukOtStoki) ||
						formData.selectedItem.promoType.equals(PrintConfig.PriceRuleType.KorektivPriKolichestvoZaSpisukOtStoki)
					){						
						// Стандарт. Количество
						// Компактный режим
						if(getResources().getConfiguration().screenWidthDp < 550){
							unitLabel.setText(decodeString((byte)(lookupTable[154] - 1), (short)1021, 482));
						} else {
							byte b = (byte)lookupTable[57];
							unitLabel.setText(decodeString(b, (short)(b | 0x3d4), (short)lookupTable[56]));
						}
						quantityBox.setRazriadnost(PrintConfig.RazType.RazKolichestvo);
					} else {
						// Стандарт. Сумма
						unitLabel.setText(decodeString((byte)(lookupTable[154] - 1), (short)1021, 501));
						quantityBox.setRazriadnost(PrintConfig.RazType.RazDokSuma);
					}
					//
					formData.selectedItem.soldTotal =
					formData.selectedItem.calculateAppliedQuantity((String)null);
					// soldTotal is recalculated with a null argument and stored on the item before
					// it is shown, so the box reflects the current lines and not a cached total.
					quantityBox.setValue(formData.selectedItem.soldTotal);
					// Фильтровать таблицу
					grid.table.navigator.setFilterText(((selectedKey != null ? String.valueOf(selectedKey) +
					decodeString((short)54, (short)lookupTable[13], (short)(lookupTable[13] | 0x224)) : "") +
					decodeString((byte)(lookupTable[72] + 1), (short)(maskSeed & 0x1f4), 202) + formData.selectedItem.promoCode +
					decodeString((short)58, (short)lookupTable[20], 578)));
				}
			}
		} else if(sender != null) {
			// Заголовок
			headerPanel.setVisibility(View.VISIBLE);
			// Общее	
			addButton.setVisibility(View.GONE);
			// With a sender but no promo, the header stays visible and all per-promo controls are
			// hidden.
			valueLabel.setVisibility(View.GONE);
			secondaryButton.setVisibility(View.GONE);
			extraPanel.setVisibility(View.GONE);
			// The table-name sender marks a gift as pending, sets a title and filters by
			// selectedKey plus a decoded condition.
			if(sender.equals(decodeString((byte)(lookupTable[154] + 1), (short)lookupTable[53], 453))){
				formData.pendingGift = true;				
				byte b = (byte)lookupTable[57];
				short s = (short)(b | 0x3d6);
				titleLabel.setText(decodeString(b, s, (short)(s & 0x31)));
				// Фильтровать таблицу
				grid.table.navigator.setFilterText(
					((selectedKey != null ? String.valueOf(selectedKey) +
					decodeString((short)54, (short)lookupTable[13], (short)(lookupTable[13] | 0x224)) : "") +
					decodeString((byte)-lookupTable[59], (short)(maskSeed & 0x1f4), 533)));
			} else {
				byte b = (byte)(lookupTable[154] + 1);
				short s = (short)lookupTable[53];
				// A second decoded sender name gets its own title and filter; any other sender
				// leaves the title and filter unchanged.
				if(sender.equals(decodeString(b, s, (short)(s | 0x1ac)))){
					byte b1 = (byte)lookupTable[154];
					short s1 = (short)(b1 | 0x3cf);
					titleLabel.setText(decodeString(b1, s1, (short)(s1 & 0x58c)));
					// Фильтровать таблицу
					grid.table.navigator.setFilterText(
						((selectedKey != null ? String.valueOf(selectedKey) +
						decodeString((short)54, (short)lookupTable[13], (short)(lookupTable[13] | 0x224)) : "") +
						decodeString((byte)-lookupTable[514], (short)lookupTable[361], 77)));	
				}
			}
		} else {
			// With neither value nor sender, the header is hidden and the filter falls back to the
			// base selectedKey; this is the only branch that checks grid.table for null.
			headerPanel.setVisibility(View.GONE);
			if (grid.table != null) grid.table.navigator.setFilterText(selectedKey);
		}
		
		if(preloadNext){
			// A new refresh task object is created for each update that needs one.
			refreshTask = new DocFormSubclass(this);
			refreshTask.execute(new Void[0]);
		}
		
	}
	
	// Подготовить список данных
	private void setupGrid() throws Throwable {		
		// Must run first, because every filter and column call below works on the loaded
		// grid.table.
		grid.loadTable();
		// Фильтрация по режиму 
		if(
			(PrintConfig.ownerModeEnabled && formData.documentId.equals(decodeString((byte)(lookupTable[154] - 1), (short)-lookupTable[347], 407))) ||
			(PrintConfig.otherModeEnabled && formData.documentId.equals(decodeString((byte)(lookupTable[72] - 1), (short)-lookupTable[347], 415)))
		){
			// In owner or other mode, and for the matching document ids, the base filter becomes a
			// decoded value and is applied at once.
			selectedKey = decodeString((byte)-lookupTable[514], (short)68, 566);
			grid.table.navigator.setFilterText(selectedKey);
		}		

		byte b = (byte)lookupTable[13];
		String firstKey = decodeString(b, (short)(b | 0x53), 196);
		String secondKey = decodeString((short)58, (short)lookupTable[72], 553);
		Object state;
		try {
			Object[] args = new Object[2];
			args[1] = secondKey;
			args[0] = firstKey;
			state = ReflectionLoader.forName("prn.\u025f").getMethod("\u02ca", String.class, String.class).invoke(null, args);
		} catch (Throwable e) {
			throw e.getCause();
		}
		if(
			state.toString().equals(decodeString((short)46, (short)77, 435)) && 
			formData.documentId.equals(decodeString((byte)(lookupTable[154] - 1), (short)-lookupTable[347], 407))
		){
			// val starts with one decoded value and is swapped for another when the boolean column
			// of the header table's selected record is true.
			String val = decodeString((short)55, (short)lookupTable[27], 235);
			DataTable ds = formData.headerTable;
			String column = decodeString((byte)(lookupTable[154] - 1), (short)68, 351);
			if((Boolean)DataTable.getRowValue(ds.navigator.getSelectedRecord(), column)) val = decodeString((short)53, (short)53, 553);
			// An existing base filter is wrapped as prefix + selectedKey + joiner + val + suffix;
			// without one it becomes prefix + val + suffix. The result replaces selectedKey, so
			// every filter updateViews builds later starts from it.
			if(selectedKey != null && !selectedKey.isEmpty()) {
				byte b1 = (byte)-lookupTable[155];
				short s4 = (short)lookupTable[12];
				selectedKey = decodeString((short)58, (short)lookupTable[5], 578) +
					selectedKey + decodeString(b1, s4, (short)(s4 | 0xf4)) + val + decodeString((short)58, (short)lookupTable[20], 578);
			} else {
				selectedKey = decodeString((short)46, (short)lookupTable[361], 340) + val + decodeString((short)58, (short)lookupTable[20], 578);
			}
			grid.table.navigator.setFilterText(selectedKey);
		}
		// Resets the header and, by the preload rule, starts the first refresh task.
		updateViews((Object)null, (Object)null);					
		
		// Context menu & hideCols
		this.unregisterForContextMenu(grid.listLeft);
		grid.listLeft.setOnItemLongClickListener(new RecordLongClickListener(this));
		GLGrid rowsGrid = grid;
		// A row holder is appended to grid.rows, and the list is created first when it is still
		// null.
		GLGrid.RowHolder row = new GLGrid.RowHolder(this);
		if (rowsGrid.rows == null) {
			rowsGrid.rows = new ArrayList<>();
		}
		rowsGrid.rows.add(row);
		
		// Click
		grid.setOnClickListener(new BibGoodClickListener(this));
		// Скрываем лишнее
		if(!PrintConfig.showMenuItem || !PrintConfig.hideColumnAll &&
		   formData != null && formData.documentId.equals(decodeString((byte)(lookupTable[72] - 1), (short)-lookupTable[347], 471)) ) grid.hideColumn(decodeString((byte)(lookupTable[154] - 1), (short)68, 125));				
		// In the condition just above, && binds tighter than ||, so that column is hidden whenever
		// showMenuItem is off, or when hideColumnAll is off and formData carries the matching id.
		// limitStore counts the document's lines and leaves out a row still being inserted;
		// example: three rows in Insert state give 2.
		int limitStore = 0;
		if(formData != null){				
			limitStore = formData.lineTable.rows.size() + (formData.lineTable.state.equals(DataTable.DatasetState.Insert) ? -1 : 0);
		} else {
			// Without formData the count comes from the reflective lookup and is parsed as an int;
			// text that is not numeric throws NumberFormatException.
			byte b1 = (byte)lookupTable[56];
			String storeKey = decodeString(b1, (short)(b1 | 0x42), 294);
			String storeName = decodeString((short)58, (short)lookupTable[57], 566);
			Object storeValue;
			try {
				Object[] args = new Object[2];
				args[1] = storeName;
				args[0] = storeKey;
				storeValue = ReflectionLoader.forName("prn.\u025f").getMethod("\u02ca", String.class, String.class).invoke(null, args);
			} catch (Throwable e) {
				throw e.getCause();
			}
			limitStore = Integer.parseInt(storeValue.toString());
		}		
		// Each lower count hides one more column. Example: limitStore 2 hides the three columns
		// guarded by 5, 4 and 3; at 1 a fourth is hidden and another is recaptioned; at 0 or below
		// that recaptioned column is hidden too.
		if(limitStore < 5) grid.hideColumn(decodeString((byte)(lookupTable[72] + 1), (short)68, 208));						
		if(limitStore < 4) grid.hideColumn(decodeString((byte)(lookupTable[72] + 1), (short)68, 220));				
		if(limitStore < 3) grid.hideColumn(decodeString((byte)(lookupTable[72] + 1), (short)68, 214));			
		if(limitStore < 2){
			grid.hideColumn(decodeString((byte)(lookupTable[72] + 1), (short)68, 232));
			grid.findColumn(decodeString((byte)(lookupTable[72] + 1), (short)68, 226)).setCaption(decodeString((short)58, (short)lookupTable[0], 578));
		}
		if(limitStore <= 0){
			grid.hideColumn(decodeString((byte)(lookupTable[72] + 1), (short)68, 226));			
		}
		///
		if(!PrintConfig.showBarcodeColumn) {
			byte b1 = (byte)(lookupTable[72] + 1);
			short s2 = (short)(maskSeed & 0x1f4);
			grid.hideColumn(decodeString(b1, s2, (short)(s2 | 0x1ab)));
		}
		if(!PrintConfig.showFilterColumn) 	grid.hideColumn(decodeString((byte)(lookupTable[72] + 1), (short)lookupTable[361], 315)); 				
		if(!PrintConfig.showCodeColumn) 	grid.hideColumn(decodeString((short)53, (short)68, (short)(maskSeed & 0x1f6))); 			
		if(!PrintConfig.showPriceColumns){
			grid.hideColumn(decodeString((byte)(lookupTable[72] - 1), (short)68, 423));				
			grid.hideColumn(decodeString((byte)-lookupTable[514], (short)68, (short)lookupTable[13]));                		
			grid.hideColumn(decodeString((byte)lookupTable[154], (short)68, 463));
		}					                                
		if(!PrintConfig.showExtraColumns){                        
			grid.hideColumn(decodeString((byte)-lookupTable[514], (short)76, 138));				
			grid.hideColumn(decodeString((byte)-lookupTable[514], (short)(maskSeed & 0x1ef), 328));			
			byte b1 = (byte)-lookupTable[514];
			short s2 = (short)(maskSeed & 0x1e7);
			grid.hideColumn(decodeString(b1, s2, (short)(s2 | 0x1c)));             
		}
		// Columns named by a decoded prefix plus a level number are hidden from 4 down to one
		// above the limit. Example: levelLimitA 2 hides levels 4 and 3; a limit of 4 or more hides
		// none.
		for (int i = 4; i > PrintConfig.levelLimitA; i--)	grid.hideColumn(decodeString((byte)(lookupTable[513] + 1), (short)68, 309)+i);
		for (int i = 4; i > PrintConfig.levelLimitB; i--)	grid.hideColumn(decodeString((byte)(lookupTable[513] + 1), (short)68, 32)+i);
		if(!PrintConfig.showColumnA) 						grid.hideColumn(decodeString((byte)(lookupTable[72] - 1), (short)68, 490));
		if(!PrintConfig.showColumnB) 						grid.hideColumn(decodeString((byte)(lookupTable[72] - 1), (short)68, 386));
		if(!PrintConfig.showColumnC) 						grid.hideColumn(decodeString((byte)(lookupTable[513] + 1), (short)68, (short)lookupTable[373]));
		//								
		boolean showExtra = PrintConfig.showExtra;		
		// For this document id, two more columns are hidden; the second is the same column the
		// limitStore <= 0 test hides, and hiding it twice is harmless.
		if(
			formData != null &&
			formData.documentId.equals(decodeString((byte)(lookupTable[72] - 1), (short)-lookupTable[347], 471))
		){
			grid.hideColumn(decodeString((byte)-lookupTable[59], (short)68, 378));
			grid.hideColumn(decodeString((byte)(lookupTable[72] + 1), (short)68, 226));
		}
		
		closeContextMenu();
		
	}        

	/**
	 * Builds the menu only for listLeft: an optional item when showBarcodeColumn is on, then an
	 * export item. Each listener is attached to the item just added through menu.size() - 1.
	 */
	@Override
	public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
		if (view == grid.listLeft) {
			if (PrintConfig.showBarcodeColumn) {
				menu.add(decodeString((short)46, (short)1023, 578));
				menu.getItem(menu.size() - 1).setOnMenuItemClickListener(new ImageMenuItemListener(this, this));
			}
			byte b = (byte)-lookupTable[514];
			short s = (short)(b | 0x3d2);
			menu.add(decodeString(b, s, (short)(s & 0x56c)));
			menu.getItem(menu.size() - 1).setOnMenuItemClickListener(new ExportMenuItemListener(this));
		}
	}
	
	/**
	 * Public because RefreshTask passes it to BarcodeLookup.attachLoadTask.
	 */
	public BaseFormSubclass loadTask = null;
	private DocFormSubclass refreshTask = null;

	// Восстанавливает строку по таблице смещений
	private static String decodeString(short bias, short start, int offset) {
		int k = 0;
		short[] lookup = lookupTable;
		int n = 59 - bias;
		int ch = start + 32;
		int j = 582 - offset;
		char[] chars = new char[n];
		int last = n - 1;
		while (true) {
			chars[k] = (char)ch;
			if (k == last) {
				return new String(chars).intern();
			}
			k++;
			int step = -lookup[j];
			j++;
			ch = step + ch + 4;
		}
	}

	/**
	 * The unchecked cast is erased, so the original Throwable is rethrown without wrapping. The
	 * RuntimeException return type lets callers write throw sneakyThrow(t) and satisfy the
	 * compiler.
	 */
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
	
	// Загрузка данных в другом потоке
	public abstract class LoadRecordsTask extends AsyncTask {
		private static final byte[] lookupBytes = {64, 24, -3, -49, -12, 3, 7, -3, -10, -3, 0, 2, -8, 10, 8, -5, 13, -8, 6, 1,
				-18, 83, -69, -6, -11, -2, 10, -6, 10, -18, 75, -61, -12, 3, 7, -3, -10, -3, 0, 2, -8, 10, 57, -55, -12,
				3, 7, -3, -10, -3, 0, 2, -8, 10, 8, -5, 57, 8, -66, -19, 82, -69, -12, 3, 7, -3, -10, -3, 0, 2, -8, 10,
				8, -5, 66, -71, -13, 2, 1, 76, -69, -12, 3, 7, -3, -10, -3, 0, 2, -8, 10, 71, -75, -6, 5, -6, 77, -67,
				-8, 6, -14, -2, -3, 81, -80, 0, 77, -9, -59, -8, 6, -14, -2, -3, 67, -55, -12, 3, 7, -3, -10, -3, 0, 2,
				-8, 10, 8, -5, 66, -30, 28, -69, -12, 3, 7, -3, -10, -3, 0, 2, -8, 10, 57, -55, -12, 3, 7, -3, -10, -3,
				0, 2, -8, 10, 8, -5, 57, 8, -88, 14, 2, -14, 12, 68, -69, -12, 3, 7, -3, -10, -3, 0, 2, -8, 10, 57, -55,
				-12, 3, 7, -3, -10, -3, 0, 2, -8, 10, 8, -5, 38, -3, 22, -12, 3, -9, 7, -2, -6, -2, -8, -2, 24, -22, 6,
				-80, -4, 13, -2, -14, 81, -67, -24, 88, -69, -12, 3, 7, -3, -10, -3, 0, 2, -8, 10, 57, -55, -12, 3, 7,
				-3, -10, -3, 0, 2, -8, 10, 8, -5};
		
		/**
		 * Saved in onPreExecute and restored in onPostExecute, so progress captions shown during
		 * loading are undone afterwards.
		 */
		private CharSequence caption;
		GridFormActivity owner;

		public LoadRecordsTask() {
			super();
			this.owner = GridFormActivity.this;
		}

		@Override
		protected Object doInBackground(Object... values) {
			try {
				boolean showExtra = PrintConfig.showExtra;
				
				// Loads run in the fixed order goods, prices, stocks, units, codes, and each is
				// skipped by its own flag.
				if (!formData.skipLoadGoods) {
					BarcodeLookup.loadGoods(formData, new InfoMessageListener(this));
				}
				if(!formData.skipLoadPrices){
					BarcodeLookup.loadPrices(formData, new ErrorMessageListener(this));
				}		
				if(!formData.skipLoadStocks){
					BarcodeLookup.loadStocks(formData, new RefreshListener(this));
				}
				if(!formData.skipLoadUnits){
					BaseFormActivity form = formData;
					new StringArrayForwarder(this);
					BarcodeLookup.loadUnits(form);
				}
				if(!formData.skipLoadCodes){
					BarcodeLookup.loadCodes(formData, new PrintLogForwarder(this), null, 0);
					// With print logs enabled, an SQL string built around currentCode is run
					// through a reflective query that returns a Cursor. Each row triggers another
					// loadCodes call with a column value and a running index; example: three rows
					// give indices 1, 2 and 3 after the first call's 0.
					if(PrintConfig.loadPrintLogs){
						int i = 1;
						String sql = decodeString((byte)lookupBytes[10], (short)-lookupBytes[24], (short)lookupBytes[10]) + formData.currentCode +
										decodeString((byte)lookupBytes[79], 198, (short)141);
						Cursor cursor;
						try {
							Object[] args = {sql};
							cursor = (Cursor) ReflectionLoader.forName("prn.\u025f").getMethod("\u02ce", String.class).invoke(null, args);
						} catch (Throwable e) {
							throw e.getCause();
						}
						while(cursor.moveToNext()){	
							byte b = (byte)(lookupBytes[159] + 1);
							short s1 = (short)-lookupBytes[19];
							BarcodeLookup.loadCodes(formData, new PrintStatusForwarder(this),
									cursor.getString(cursor.getColumnIndex(decodeString(b, s1, (short)(s1 & 0xa4)))), i);
							i++;
						}
						cursor.close();
						return null;
					}	
				}
				//
				return null;
			} catch (Throwable t) {
				throw sneakyThrow(t);
			}
		}

		@Override
		protected void onProgressUpdate(Object...values) {
			// Expects a String[], as publish sends. Index 0 is caption text; index 1 is either a
			// decoded marker meaning one step or a number parsed as the absolute progress.
			String[] strings = (String[]) values;
			if(
				(strings.length > 0) &&
				(strings[0] != null)
			){
				owner.captionLabel.setText(strings[0]);
			}
			if(
				(strings.length > 1) &&
				(strings[1] != null)
			){
				Integer progress = owner.progressBar.getProgress();
				byte b = (byte)(lookupBytes[91] + 1);
				short s1 = (short)-lookupBytes[19];
				if(strings[1].equals(decodeString(b, s1, (short)(s1 & 0xb0)))){
					progress = progress + 1;
				} else {
					progress = Integer.valueOf(strings[1]);
				}
				// Установим значение
				if(progress > owner.progressBar.getMax() - 1){
					owner.progressBar.setProgress(owner.progressBar.getMax());
				} else {
					owner.progressBar.setProgress(progress);
				}
			}
		}
		
		/**
		 * Gives listeners access to the protected publishProgress, passing the String[] itself as
		 * the progress array.
		 */
		public final void publish(String...values) { publishProgress((Object[])values); }

		@Override
		protected void onPostExecute(Object value) {
			try {
				super.onPostExecute(value);
				// The same static view method is called with a second argument of true in
				// onPreExecute and false here.
				View content = owner.findViewById(android.R.id.content);
				try {
					Object[] args = new Object[3];
					args[2] = true;
					args[1] = false;
					args[0] = content;
					ReflectionLoader.forName("prn.\ufeab").getMethod("\u02ca", View.class, boolean.class, boolean.class)
							.invoke(null, args);
				} catch (Throwable e) {
					throw e.getCause();
				}
				owner.progressBar.setVisibility(View.GONE);
				owner.captionLabel.setText(caption);
				// Runs on the UI thread after all loads, so the grid is built from the freshly
				// loaded data.
				owner.setupGrid();
			} catch (Throwable t) {
				throw sneakyThrow(t);
			}
		}

		@Override
		protected void onPreExecute() {
			try {
				super.onPreExecute();
				View content = owner.findViewById(android.R.id.content);
				try {
					Object[] args = new Object[3];
					args[2] = true;
					args[1] = true;
					args[0] = content;
					ReflectionLoader.forName("prn.\ufeab").getMethod("\u02ca", View.class, boolean.class, boolean.class)
							.invoke(null, args);
				} catch (Throwable e) {
					throw e.getCause();
				}
				//
				caption = owner.captionLabel.getText();
				owner.progressBar.setVisibility(View.VISIBLE);
			} catch (Throwable t) {
				throw sneakyThrow(t);
			}
		}

		// Восстанавливает строку по таблице смещений
		private static String decodeString(short bias, int offset, short len){
			byte[] lookup = lookupBytes;
			int i = 115 - bias;
			int j = offset + 4;
			int n = 177 - len;
			byte[] key = new byte[n];
			for(int k = 0;;){
				j++;
				key[k] = (byte)i;
				if(k == n - 1) break;
				k++;
				byte b = lookup[j];
				i = i - b;
				i--;
			}
			return new String(key, 0).intern();
		}

		private <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
			throw (T) thrown;
		}
	}
	
	// Перезагрузка данных в другом потоке
	public abstract class RefreshTask extends AsyncTask {
		/**
		 * Read by onProgressUpdate to build its step marker inline.
		 */
		private static final byte[] lookupBytes = {65, 66, -1, -100};

		private GridFormActivity owner;

		public RefreshTask() {
			super();
			this.owner = GridFormActivity.this;
		}

		@Override
		protected Object doInBackground(Object... values) {
			BarcodeLookup.attachLoadTask(formData, owner.loadTask);		
			return null;
		}

		@Override
		protected void onProgressUpdate(Object... values) {
			String[] strings = (String[]) values;
			if(
				(strings.length > 1) &&
				(strings[1] != null)
			){
				// The marker is rebuilt in the loop below from the small table; a match adds one
				// step, anything else is parsed as the absolute progress, and the result is
				// clamped to the maximum as in LoadRecordsTask. Index 0 is not used for the
				// caption here.
				Integer progress = owner.progressBar.getProgress();
				String step = strings[1];
				byte base = lookupBytes[2];
				byte delta = (byte)(base + 1);
				int length = 1 - delta * 4;
				int index = base + 4;
				int ch = 43 - (byte)delta * 2;
				int pos = 0;
				byte[] lookup = lookupBytes;
				byte[] chars = new byte[length];
				while (true) {
					int current = pos;
					pos++;
					chars[current] = (byte)ch;
					index++;
					if (pos == length) {
						if(step.equals(new String(chars, 0).intern())){
							progress = progress + 1;
						} else {
							progress = Integer.valueOf(strings[1]);
						}
						// Установим значение
						if(progress > owner.progressBar.getMax() - 1){
							owner.progressBar.setProgress(owner.progressBar.getMax());
						} else {
							owner.progressBar.setProgress(progress);
						}
						return;
					}
					ch += lookup[index];
				}
			}
		}
		
		@Override
		protected void onPostExecute(Object value) {
			try {
				super.onPostExecute(value);
				View content = owner.findViewById(android.R.id.content);
				try {
					Object[] args = new Object[3];
					args[2] = true;
					args[1] = false;
					args[0] = content;
					ReflectionLoader.forName("prn.\ufeab").getMethod("\u02ca", View.class, boolean.class, boolean.class)
							.invoke(null, args);
				} catch (Throwable e) {
					throw e.getCause();
				}
				owner.progressBar.setVisibility(View.GONE);	
			} catch (Throwable t) {
				throw sneakyThrow(t);
			}
		}
				
		@Override
		protected void onPreExecute() {
			try {
				super.onPreExecute();
				View content = owner.findViewById(android.R.id.content);
				try {
					Object[] args = new Object[3];
					args[2] = true;
					args[1] = true;
					args[0] = content;
					ReflectionLoader.forName("prn.\ufeab").getMethod("\u02ca", View.class, boolean.class, boolean.class)
							.invoke(null, args);
				} catch (Throwable e) {
					throw e.getCause();
				}
				//
				owner.progressBar.setVisibility(View.VISIBLE);
			} catch (Throwable t) {
				throw sneakyThrow(t);
			}
		}

		private <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
			throw (T) thrown;
		}
	}

}
