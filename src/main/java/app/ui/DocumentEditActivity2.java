/*
 * Edits one line of a document whose data lives in the static session form, which must be set
 * before this activity starts because onCreate reads its current row at once. onCreate binds the
 * controls, hooks change listeners and shows or hides panels from the current row and the
 * settings; in preview mode it hides the save button. saveLine validates the form and then either
 * posts an ordinary line or cancels a promotion line, letting saveRows add or update one row per
 * good of that promotion. onDestroy cancels any insert or edit still open in an edit session.
 */
package app.ui;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Iterator;

import net.cyneno.global2mobile.Controls.GLButton;
import net.cyneno.global2mobile.Controls.GLExtendedTextBox;
import net.cyneno.global2mobile.Controls.GLLabel;
import net.cyneno.global2mobile.Controls.GLMea;
import net.cyneno.global2mobile.Controls.GLNumberBox;
import net.cyneno.global2mobile.Controls.GLTextBox;
import net.cyneno.global2mobile.Controls.GLTextControlBase;
import net.cyneno.global2mobile.R;

public class DocumentEditActivity2 extends FormActivity3 {
    /**
     * Shared by every instance and by the static saveLine and saveRows; onCreate, onDestroy and
     * saveLine all read it without a null check, so it must be assigned before the form is
     * created.
     */
    public static DocumentEditActivity3 session;
    private GLButton saveButton;
    /**
     * Package-private unlike the other boxes, because saveLine validates focus through it, so its
     * validation gates every save.
     */
    GLNumberBox priceBox;
    private GLMea measureBox;
    private GLNumberBox quantityBox;
    private GLNumberBox correctionBox;
    private GLNumberBox countBox;
    private GLNumberBox valueBox;
    private GLTextBox textBox;
    private GLExtendedTextBox memoBox;
    private GLLabel titleLabel;
    private GLButton deleteButton;
    public LinearLayout formulaPanel;
    public LinearLayout extraPanel;
    /** The two panels under the names the orientation listener (OrientationListener3) turns them by. */
    public LinearLayout mainFields, extraFields;
    /**
     * Hidden when the current row's bibformula is "1", which saveRows writes on every promotion
     * good it inserts.
     */
    LinearLayout valuePanel;
    private LinearLayout linkPanel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Feature 1 is Window.FEATURE_NO_TITLE; Android requires window features to be requested
        // before setContentView, so this call must stay above it.
        this.requestWindowFeature(1);
        this.setContentView(R.layout.document_line_form);
        this.saveButton = this.findViewById(R.id.reportSendButton);
        this.deleteButton = this.findViewById(R.id.reportCloseButton);
        this.memoBox = this.findViewById(R.id.lineGoodsBox);
        this.textBox = this.findViewById(R.id.lineMultiChoiceBox);
        this.measureBox = this.findViewById(R.id.lineMeasureBox);
        this.valueBox = this.findViewById(R.id.lineValueBox);
        this.quantityBox = this.findViewById(R.id.lineAmountBox);
        this.countBox = this.findViewById(R.id.lineCountBox);
        this.priceBox = this.findViewById(R.id.lineQuantityBox);
        this.correctionBox = this.findViewById(R.id.lineBaseQuantityBox);
        this.formulaPanel = this.findViewById(R.id.linePromoLayout);
        this.extraPanel = this.findViewById(R.id.lineQuantityLayout);
        // These are the same objects as formulaPanel and extraPanel, so a visibility change
        // through either name shows on the other.
        this.mainFields = this.formulaPanel;
        this.extraFields = this.extraPanel;
        this.valuePanel = this.findViewById(R.id.lineFormulaLayout);
        this.linkPanel = this.findViewById(R.id.lineGoodsLayout);
        this.titleLabel = this.findViewById(R.id.lineNameLabel);
        this.saveButton.setGLClick(new SaveClickListener(this));
        this.deleteButton.setGLClick(new CloseClickListener3(this));
        // The text controls' listener lists are created on first use and then appended to, so any
        // listener already on a control is kept.
        GLTextControlBase textControl = this.priceBox;
        BalanceRecalcListener priceListener = new BalanceRecalcListener(this);
        if(textControl.changeListeners == null) {
            textControl.changeListeners = new ArrayList<>();
        }
        textControl.changeListeners.add(priceListener);
        textControl = this.correctionBox;
        TextChangeHandler correctionListener = new TextChangeHandler(this);
        if(textControl.changeListeners == null) {
            textControl.changeListeners = new ArrayList<>();
        }
        textControl.changeListeners.add(correctionListener);
        // The measure box takes its handler through setGLChange instead of the changeListeners
        // list.
        this.measureBox.setGLChange(new RecalcButtonListener(this));
        // The title keeps its laid-out text when the row has no dokosnmea_n.
        if(DataTable.getRowValue(DocumentEditActivity2.session.dataTable.navigator.current(), "dokosnmea_n") != null) {
            this.titleLabel.setText(DataTable.getRowValue(DocumentEditActivity2.session.dataTable.navigator.current(), "dokosnmea_n").toString());
        }

        if(DataTable.getRowValue(DocumentEditActivity2.session.dataTable.navigator.current(), "bibformula").toString().equals("1")) {
            this.valuePanel.setVisibility(View.GONE);
        }
        else {
            this.valuePanel.setVisibility(View.VISIBLE);
        }

        if(!PrintConfig.showFormula) {
            this.formulaPanel.setVisibility(View.GONE);
        }
        else {
            this.formulaPanel.setVisibility(View.VISIBLE);
        }

        // Built after the panels are assigned, because the listener turns mainFields and
        // extraFields.
        this.orientationListener = new OrientationListener3(this);
        this.priceBox.requestFocus();
        // In preview the save button is hidden and saveLine would throw, so the delete button is
        // the only action left and gets its margins zeroed.
        if(DocumentEditActivity2.session.backState.equals(BaseFormActivity.Back.PREVIEW)) {
            View rootView = this.findViewById(android.R.id.content);
            // The helper class and its method are resolved by name at run time.
            try {
                ReflectionLoader.forName("prn.\ufeab").getMethod("\u02ca", View.class, boolean.class).invoke(null, rootView, Boolean.valueOf(true));
            }
            catch(Throwable error) {
                // Method.invoke wraps what the target throws in an InvocationTargetException, so
                // the cause is rethrown unchecked; an error from the lookup itself has a null
                // cause, and throwing null yields a NullPointerException.
                throw rethrow(error.getCause());
            }

            ((LinearLayout.LayoutParams) this.deleteButton.getLayoutParams()).setMargins(0, 0, 0, 0);
            this.deleteButton.setIsDBLabelTemporary(false);
            this.saveButton.setVisibility(View.GONE);
            // The keyboard stays closed when the form opens.
            this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }

        // Assigned in every mode, after the preview changes above.
        this.activeButton = this.deleteButton;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only an edit session drops its work here: if the table is still in Insert or Edit when
        // the form goes away, the pending row is cancelled and editRow is cleared.
        if(DocumentEditActivity2.session.backState.equals(BaseFormActivity.Back.Edit) && (DocumentEditActivity2.session.dataTable.state.equals(DataTable.DatasetState.Insert) || DocumentEditActivity2.session.dataTable.state.equals(DataTable.DatasetState.Edit))) {
            DocumentEditActivity2.session.dataTable.cancel();
            DocumentEditActivity2.session.editRow = null;
        }
    }

    /**
     * Runs the save for the given form in a fixed order: check the mode, validate, unbind the
     * controls, write or spread the row, refresh the totals, the parent grid and the list, then
     * close.
     */
    static void saveLine(DocumentEditActivity2 activity) {
        // A preview session may not save, and the exception message names the session mode.
        if(DocumentEditActivity2.session.backState.equals(BaseFormActivity.Back.PREVIEW)) {
            throw new RuntimeException("GLDokQryEdit : zapis_GLClick - \u041d\u0435 \u0441\u043c\u0435 \u0432 \u043f\u0440\u0430\u0432\u0438\u043b\u043d\u0438\u044f DokumentStatus "
                    + DocumentEditActivity2.session.mode.toString());
        }
        // When validation fails nothing is written and the form stays open.
        if(activity.priceBox.validateFocus(true)) {
            // Unbinding covers the whole content view and runs before any value of the current row
            // is read below.
            activity.DataTableUnBindControls(activity.findViewById(android.R.id.content));
            // A read-only editRow skips the write, but the totals and lists are still refreshed
            // and the form still closes.
            if(DocumentEditActivity2.session.editRow == null || !DocumentEditActivity2.session.editRow.readOnly) {
                if(DataTable.getRowValue(DocumentEditActivity2.session.dataTable.navigator.current(), "bibgood_c") == null) {
                    // A promotion row: spread its quantity over the promotion's goods.
                    double quantity = (Double) DataTable.getRowValue(DocumentEditActivity2.session.dataTable.navigator.current(), "dokkolosnmea");
                    DocPromotions catalog = DocumentEditActivity2.session.promoCatalog;
                    Object promoCode = DataTable.getRowValue(DocumentEditActivity2.session.dataTable.navigator.current(), "promo_c");
                    DocPromotions.PromoItem promoItem;
                    if(promoCode == null) {
                        promoItem = null;
                    }
                    else {
                        promoItem = catalog.promos.get(promoCode);
                    }
                    // The promotion line itself is never posted, and only the goods rows written
                    // by saveRows remain. A missing or unknown promotion code leaves nothing
                    // saved.
                    DocumentEditActivity2.session.dataTable.cancel();
                    if(promoItem != null) {
                        promoItem.quantity = quantity;
                        // New rows are numbered from the session's next line number, and the count
                        // saveRows returns is not used here.
                        DocumentEditActivity2.saveRows(BarcodeLookup.nextLineNumber(DocumentEditActivity2.session), promoItem);
                    }
                }
                else {
                    DataTable table = DocumentEditActivity2.session.dataTable;
                    Boolean checked = true;
                    // Ordinary lines are marked as checked before they are posted.
                    table.setValue(table.navigator.current(), "ischeck", checked, false);
                    DocumentEditActivity2.session.dataTable.postChanges();
                }
            }
            DocumentEditActivity2.session.refreshTotals();
            if(activity.parentForm instanceof GridFormActivity) {
                ((GridFormActivity) activity.parentForm).reloadGrid();
                // Without keepSearchText the parent's filter is cleared; with it, a non-blank
                // filter gets focus and is selected so the next search types over it.
                if(!PrintConfig.keepSearchText) {
                    ((GridFormActivity) activity.parentForm).filterEdit.setText(null);
                }
                else if(!((GridFormActivity) activity.parentForm).filterEdit.getText().toString().trim().equals("")) {
                    ((GridFormActivity) activity.parentForm).filterEdit.requestFocus();
                    ((GridFormActivity) activity.parentForm).filterEdit.selectAll();
                }
            }
            DocumentEditActivity2.session.documentList.reload();
            // The focus state is cleared before finish, as the cancel listeners also do.
            activity.savedFocus = null;
            activity.focusNext = false;
            activity.finish();
        }
    }

    /**
     * Adds or updates one session row per good of the promotion and returns how many rows were
     * inserted. rowNum rises only on inserts: starting from 7 with three goods, one of which
     * already has a matching row, the new rows get 7 and 8 and the result is 2.
     */
    private static int saveRows(int rowNum, DocPromotions.PromoItem promoItem) {
        int addedCount = 0;
        Iterator<?> goodIterator = ((ArrayList<?>) promoItem.packageItems).iterator();
        while(true) {
            if(!goodIterator.hasNext()) {
                return addedCount;
            }

            DocPromotions.PromoItem.PromoGood good = ((DocPromotions.PromoItem.PromoGood) goodIterator.next());
            DataRow existingRow = null;
            // Finds the first row with the same promotion, good and net price; how many dokpro
            // fields are compared follows the correction type, so TriKorektiva compares dokpro1 to
            // dokpro3.
            if(DocumentEditActivity2.session.dataTable.rows.size() != 0) {
                Iterator<DataRow> rowIterator = DocumentEditActivity2.session.dataTable.rows.iterator();
                while(rowIterator.hasNext()) {
                    DataRow row = rowIterator.next();
                    // Same promotion, good and price, and the corrections the promotion type uses.
                    if(promoItem.promoCode.equals(row.get("promo_c")) && good.goodCode.equals(row.get("bibgood_c")) && row.get("doknaccenosnmea").equals(good.netPrice)
                            && (!promoItem.correctionType.equals(PrintConfig.CorrectionType.PetKorektiva) || row.get("dokpro1").equals(good.pro1) && row.get("dokpro2").equals(good.pro2) && row.get("dokpro3").equals(good.pro3) && row.get("dokpro4").equals(good.pro4) && row.get("dokpro5").equals(good.pro5))
                            && (!promoItem.correctionType.equals(PrintConfig.CorrectionType.ChetiriKorektiva) || row.get("dokpro1").equals(good.pro1) && row.get("dokpro2").equals(good.pro2) && row.get("dokpro3").equals(good.pro3) && row.get("dokpro4").equals(good.pro4))
                            && (!promoItem.correctionType.equals(PrintConfig.CorrectionType.TriKorektiva) || row.get("dokpro1").equals(good.pro1) && row.get("dokpro2").equals(good.pro2) && row.get("dokpro3").equals(good.pro3))
                            && (!promoItem.correctionType.equals(PrintConfig.CorrectionType.DvaKorektiva) || row.get("dokpro1").equals(good.pro1) && row.get("dokpro2").equals(good.pro2))
                            && (!promoItem.correctionType.equals(PrintConfig.CorrectionType.EdinKorektiv) || row.get("dokpro1").equals(good.pro1))) {
                        existingRow = row;
                        break;
                    }
                }
            }

            DataTable table;
            if(existingRow == null) {
                // For a new row the table is put in Insert state and every field is written to the
                // navigator's current row.
                DocumentEditActivity2.session.dataTable.setState(DataTable.DatasetState.Insert);
                DocumentEditActivity2.session.dataTable.navigator.current();
                table = DocumentEditActivity2.session.dataTable;
                table.setValue(table.navigator.current(), "doksys", DocumentEditActivity2.session.docSys, false);
                table = DocumentEditActivity2.session.dataTable;
                table.setValue(table.navigator.current(), "dokpornom", Integer.valueOf(rowNum), false);
                table = DocumentEditActivity2.session.dataTable;
                // The currency is the parent document's base currency, at a fixed rate of 1.0, and
                // enduser_c also comes from the parent.
                table.setValue(table.navigator.current(), "dokval_c", DataTable.getRowValue(DocumentEditActivity2.session.parentTable.navigator.current(), "dokvalbas_c"), false);
                table = DocumentEditActivity2.session.dataTable;
                table.setValue(table.navigator.current(), "dokvalcurs", Double.valueOf(1.0), false);
                table = DocumentEditActivity2.session.dataTable;
                table.setValue(table.navigator.current(), "enduser_c", DataTable.getRowValue(DocumentEditActivity2.session.parentTable.navigator.current(), "enduser_c"), false);
                table = DocumentEditActivity2.session.dataTable;
                table.setValue(table.navigator.current(), "promo_c", promoItem.promoCode, false);
                table = DocumentEditActivity2.session.dataTable;
                table.setValue(table.navigator.current(), "promo_n", promoItem.promoName, false);
                table = DocumentEditActivity2.session.dataTable;
                table.setValue(table.navigator.current(), "promo_status", "Ok", false);
                table = DocumentEditActivity2.session.dataTable;
                table.setValue(table.navigator.current(), "promo_defaultcen", null, false);
                table = DocumentEditActivity2.session.dataTable;
                table.setValue(table.navigator.current(), "promo_defaultval_c", null, false);
                table = DocumentEditActivity2.session.dataTable;
                table.setValue(table.navigator.current(), "bibgood_c", good.goodCode, false);
                table = DocumentEditActivity2.session.dataTable;
                table.setValue(table.navigator.current(), "bibgood_n", good.catalogRow.get("bibgood_n"), false);
                table = DocumentEditActivity2.session.dataTable;
                // The quantity is the promotion quantity times the good's sold quantity, rounded
                // to the session's quantity scale, so 3 packages of 2.5 give 7.5; both quantity
                // fields get the same value.
                table.setValue(table.navigator.current(), "dokkolosnmea", SettingsLoader.roundTo(promoItem.quantity * good.soldQuantity, DocumentEditActivity2.session.quantityScale), false);
                table = DocumentEditActivity2.session.dataTable;
                table.setValue(table.navigator.current(), "dokkolsto", SettingsLoader.roundTo(promoItem.quantity * good.soldQuantity, DocumentEditActivity2.session.quantityScale), false);
                table = DocumentEditActivity2.session.dataTable;
                table.setValue(table.navigator.current(), "dokosnmea_c", good.catalogRow.get("bibmea_c"), false);
                table = DocumentEditActivity2.session.dataTable;
                table.setValue(table.navigator.current(), "dokosnmea_n", good.catalogRow.get("bibmea_n"), false);
                table = DocumentEditActivity2.session.dataTable;
                table.setValue(table.navigator.current(), "bibmea_c", good.catalogRow.get("bibmea_c"), false);
                table = DocumentEditActivity2.session.dataTable;
                table.setValue(table.navigator.current(), "bibmea_n", good.catalogRow.get("bibmea_n"), false);
                table = DocumentEditActivity2.session.dataTable;
                // A bibformula of "1" makes onCreate hide the value panel when this row is opened
                // later.
                table.setValue(table.navigator.current(), "bibformula", "1", false);
                table = DocumentEditActivity2.session.dataTable;
                table.setValue(table.navigator.current(), "doknaccenosnmea", good.netPrice, false);
                table = DocumentEditActivity2.session.dataTable;
                table.setValue(table.navigator.current(), "dokpro1", good.pro1, false);
                table = DocumentEditActivity2.session.dataTable;
                table.setValue(table.navigator.current(), "dokpro2", good.pro2, false);
                table = DocumentEditActivity2.session.dataTable;
                table.setValue(table.navigator.current(), "dokpro3", good.pro3, false);
                table = DocumentEditActivity2.session.dataTable;
                table.setValue(table.navigator.current(), "dokpro4", good.pro4, false);
                table = DocumentEditActivity2.session.dataTable;
                table.setValue(table.navigator.current(), "dokpro5", good.pro5, false);
                table = DocumentEditActivity2.session.dataTable;
                table.setValue(table.navigator.current(), "dokddspro", good.catalogRow.get("dokddspro"), false);
                table = DocumentEditActivity2.session.dataTable;
                table.setValue(table.navigator.current(), "bibanal_c", good.catalogRow.get("bibanal_c"), false);
                // Analysis type and method are filled only when the catalog row has an analysis
                // code that is found in PrintConfig.itemCache; otherwise those fields stay unset.
                if(good.catalogRow.get("bibanal_c") != null) {
                    AnalysisLoader analysis = PrintConfig.itemCache.get(good.catalogRow.get("bibanal_c").toString());
                    if(analysis != null) {
                        table = DocumentEditActivity2.session.dataTable;
                        table.setValue(table.navigator.current(), "bibanal_type", analysis.type.toString(), false);
                        table = DocumentEditActivity2.session.dataTable;
                        table.setValue(table.navigator.current(), "bibanal_metod", analysis.method.toString(), false);
                    }
                }

                // Only inserts advance the line number and the count.
                ++rowNum;
                ++addedCount;
            }
            else {
                // A matching row is selected and edited, and its quantities are replaced rather
                // than added to, so an old 4 becomes 6 for 3 packages of 2.
                DocumentEditActivity2.session.dataTable.navigator.selectRecord(existingRow);
                DocumentEditActivity2.session.dataTable.setState(DataTable.DatasetState.Edit);
                table = DocumentEditActivity2.session.dataTable;
                table.setValue(table.navigator.current(), "dokkolosnmea", SettingsLoader.roundTo(promoItem.quantity * good.soldQuantity, DocumentEditActivity2.session.quantityScale), false);
                table = DocumentEditActivity2.session.dataTable;
                table.setValue(table.navigator.current(), "dokkolsto", SettingsLoader.roundTo(promoItem.quantity * good.soldQuantity, DocumentEditActivity2.session.quantityScale), false);
            }

            BaseFormActivity form = DocumentEditActivity2.session;
            // Each row, new or updated, goes through the session's applyRow and is posted before
            // the next good is handled.
            form.applyRow(form.dataTable.navigator.current(), null, true);
            DocumentEditActivity2.session.dataTable.postChanges();
        }
    }

    static void ignoreAction() {}

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as an unchecked type at the call site, so no throws clause is needed while
        // the actual throwable, checked or not, is thrown unchanged; the RuntimeException return
        // type lets callers write throw rethrow(...).
        throw (T) thrown;
    }
}
