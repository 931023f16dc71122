/*
 * Edits one line of a document held by a shared entry form, as an Android activity. onCreate takes
 * the entry form from the static session, finds the layout's controls, attaches change listeners
 * and validators to the number boxes, and sets visibility, focus and read-only state from the
 * current row's values. The save path, zapis_GLClick, runs a fixed series of checks and returns at
 * the first failure, showing a dialog or marking a box. When every check passes, saveAndClose
 * writes one line, one line per selected goods, or a promotion's package lines through
 * addPromoLines. It then reapplies the touched promotions, refreshes totals and parent captions,
 * and finishes. Nearly every step reads and writes the entry form's table through its navigator's
 * current row, so the order of cancel, insert, setValue, loadRow and postChanges matters.
 */
package app.ui;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.cyneno.global2mobile.Controls.GLAnalPanel;
import net.cyneno.global2mobile.Controls.GLButton;
import net.cyneno.global2mobile.Controls.GLExtendedTextBox;
import net.cyneno.global2mobile.Controls.GLLabel;
import net.cyneno.global2mobile.Controls.GLMea;
import net.cyneno.global2mobile.Controls.GLNumberBox;
import net.cyneno.global2mobile.Controls.GLTextBox;
import net.cyneno.global2mobile.Controls.GLTextControlBase;
import net.cyneno.global2mobile.Forms.FormClass.MainForm;
import net.cyneno.global2mobile.R;

@SuppressWarnings({"FieldCanBeLocal", "RedundantCast"})
public class GLDokQryEdit extends FormActivity3 {

    // Static, so every instance and the static helpers zapis_GLClick and addPromoLines read the
    // entry form last copied from session in onCreate. None of them checks it for null before
    // using it.
    public static EntryFormActivity entryForm;
    /** The name the entry form and the line listeners use for entryForm; onCreate takes it. */
    public static EntryFormActivity session;
    // Hidden when the row's bibformula is exactly "1" and shown otherwise; onCreate sets it once.
    LinearLayout formulaLayout;
    private LinearLayout goodsLayout;
    // Collapsed together with the goods layout and the measure box when the row has no goods code
    // and no multi-choice selection is active.
    public LinearLayout quantityLayout;
    private GLButton saveButton;
    // Shown only in multi-choice mode, where it takes the place of the goods name box and its text
    // ends with the count of selected rows in parentheses.
    private GLTextBox multiChoiceBox;
    // Only its parent layout is ever hidden: in multi-choice mode, or when
    // PrintConfig.quantityVisible is false. It takes the first focus when a positive default
    // quantity is configured and quantities are visible.
    private GLTextBox comboBox;
    private GLLabel nameLabel;
    private GLButton analysisButton;
    // Built only for the DOKSKLQRYZAV document when the registered database name matches the one
    // fixed name in onCreate; otherwise it is hidden. The save checks test its visibility before
    // validating it.
    GLExtendedTextBox translationBox;
    public GLNumberBox quantityBox;
    public GLNumberBox baseQuantityBox;
    // Loaded with the analysis items for the line table's bibanal_c, but only when the row's
    // analysis type is not the Default type.
    public GLAnalPanel analPanel;
    public LinearLayout promoLayout;
    private GLButton cancelButton;
    // Its change callback is a QuantityClickListener. In multi-choice mode it uses the selection's
    // source table, or becomes a label when there is none.
    GLMea measureBox;
    GLNumberBox netPriceBox;
    // The five grade boxes are validated on save only up to entryForm.gradeCount, and each has its
    // own change listener. In multi-choice mode lockPriceFields may disable any of them, and one
    // of them may be picked for the maximum-discount check.
    GLNumberBox gradeOneBox;
    public LinearLayout secondaryLayout;
    GLNumberBox gradeTwoBox;
    GLNumberBox gradeThreeBox;
    GLNumberBox gradeFourBox;
    GLNumberBox gradeFiveBox;
    private GLExtendedTextBox goodsNameBox;
    // Disabled together with netPriceBox when prices are shown and the row's doknaccenosnmea is
    // null or zero. The minimum price checks mark it failed on save.
    GLNumberBox priceBox;
    // Purchase documents give it a no-negative, no-zero check, and it is the first box validated
    // on save. In multi-choice mode it always becomes a label, and a zero value also turns both
    // price boxes into labels.
    GLNumberBox discountBox;
    // Shown whenever the row carries a promo code. giftLabel inside it is shown only for open
    // documents whose row is a Gift line.
    private LinearLayout giftLayout;
    private GLLabel giftLabel;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        // The whole body sits in one try, so any throwable, including causes rethrown from the
        // reflective calls, leaves through sneakyThrow without a throws clause.
        try {
            // Copied before super.onCreate so the base class and every step below see the entry
            // form the caller stored in session. A null session fails at the first entryForm.table
            // access.
            entryForm = session;
            super.onCreate(savedInstanceState);
            // Android requires window features to be requested before setContentView, so these two
            // calls cannot swap places.
            requestWindowFeature(Window.FEATURE_NO_TITLE);

            // Each findViewById below relies on an id in this layout. A view of another type would
            // fail its cast with a ClassCastException.
            setContentView(R.layout.line_edit);

            // get controls

            saveButton = (GLButton) this.findViewById(R.id.reportSendButton);
            cancelButton = (GLButton) this.findViewById(R.id.reportCloseButton);
            goodsNameBox = (GLExtendedTextBox) this.findViewById(R.id.lineGoodsBox);
            multiChoiceBox = (GLTextBox) this.findViewById(R.id.lineMultiChoiceBox);
            comboBox = (GLTextBox) this.findViewById(R.id.lineComboBox);
            translationBox = (GLExtendedTextBox) this.findViewById(R.id.lineTranslationBox);
            measureBox = (GLMea) this.findViewById(R.id.lineMeasureBox);
            netPriceBox = (GLNumberBox) this.findViewById(R.id.lineNetPriceBox);
            discountBox = (GLNumberBox) this.findViewById(R.id.lineDiscountBox);
            priceBox = (GLNumberBox) this.findViewById(R.id.linePriceBox);
            gradeOneBox = (GLNumberBox) this.findViewById(R.id.lineGrade1Box);
            gradeTwoBox = (GLNumberBox) this.findViewById(R.id.lineGrade2Box);
            gradeThreeBox = (GLNumberBox) this.findViewById(R.id.lineGrade3Box);
            gradeFourBox = (GLNumberBox) this.findViewById(R.id.lineGrade4Box);
            gradeFiveBox = (GLNumberBox) this.findViewById(R.id.lineGrade5Box);
            quantityBox = (GLNumberBox) this.findViewById(R.id.lineQuantityBox);
            baseQuantityBox = (GLNumberBox) this.findViewById(R.id.lineBaseQuantityBox);
            analPanel = (GLAnalPanel) this.findViewById(R.id.lineAnalPanel);
            promoLayout = (LinearLayout) this.findViewById(R.id.linePromoLayout);
            giftLayout = (LinearLayout) this.findViewById(R.id.lineGiftLayout);
            secondaryLayout = (LinearLayout) this.findViewById(R.id.lineSecondaryLayout);
            giftLabel = (GLLabel) this.findViewById(R.id.lineGiftLabel);
            quantityLayout = (LinearLayout) this.findViewById(R.id.lineQuantityLayout);
            formulaLayout = (LinearLayout) this.findViewById(R.id.lineFormulaLayout);
            goodsLayout = (LinearLayout) this.findViewById(R.id.lineGoodsLayout);
            nameLabel = (GLLabel) this.findViewById(R.id.lineNameLabel);
            analysisButton = (GLButton) this.findViewById(R.id.lineAnalysisButton);

            // lookup bindings

            BarcodeLookup.bind(this, entryForm);

            // blocked naccen

            if (!PrintConfig.hidePrices && PrintConfig.showNaccen &&
                    (DataTable.getRowValue(entryForm.table.navigator.currentRow(), "doknaccenosnmea") == null ||
                            DataTable.getRowValue(entryForm.table.navigator.currentRow(), "doknaccenosnmea") != null &&
                                    ((Double) DataTable.getRowValue(entryForm.table.navigator.currentRow(), "doknaccenosnmea")).equals(0.0))) {
                // Reached when prices are shown, the naccen display is on, and the row's
                // doknaccenosnmea is null or equals 0.0. The null test comes first, so the Double
                // cast never sees null. For example, 0.0 disables both price boxes, while 12.5
                // leaves them enabled.
                priceBox.setIsEnabled(false);
                netPriceBox.setIsEnabled(false);
            }

            // purchase validation

            if (entryForm.formKind.equals(BaseFormActivity.FormKind.Purchase)) {
                // Purchase documents reject negative and zero values in the discount, price and
                // net price boxes. Other form kinds keep the check types the boxes already have.
                discountBox.setCheckType(PrintConfig.FieldValidation.NumericNoNegativeNoZero);
                priceBox.setCheckType(PrintConfig.FieldValidation.NumericNoNegativeNoZero);
                netPriceBox.setCheckType(PrintConfig.FieldValidation.NumericNoNegativeNoZero);
            }

            // save button events

            saveButton.setGLClick(new ClickDelegate(this));

            // cancel button events

            cancelButton.setGLClick(new ExitOnClick(this));

            // value change listeners

            GLTextControlBase quantityBase = quantityBox;
            // Each registration below creates the control's list only while it is still null.
            // Listeners the control already holds are kept and the new one is appended, and each
            // listener receives this activity.
            LockPriceListener quantityChangeListener = new LockPriceListener(this);
            if (quantityBase.changeListeners == null) {
                quantityBase.changeListeners = new ArrayList<>();
            }
            quantityBase.changeListeners.add(quantityChangeListener);

            GLTextControlBase baseQuantityBase = baseQuantityBox;
            LockPriceInverseListener priceChangeListener = new LockPriceInverseListener(this);
            if (baseQuantityBase.changeListeners == null) {
                baseQuantityBase.changeListeners = new ArrayList<>();
            }
            baseQuantityBase.changeListeners.add(priceChangeListener);

            GLTextControlBase discountBase = discountBox;
            AccenDocListener accenDocListener = new AccenDocListener(this);
            if (discountBase.changeListeners == null) {
                discountBase.changeListeners = new ArrayList<>();
            }
            discountBase.changeListeners.add(accenDocListener);

            // dokpro change

            GLTextControlBase gradeOneBase = gradeOneBox;
            // Each grade box gets a different listener class, so a change in one grade runs only
            // that box's handler.
            ProDocListener proDocListener = new ProDocListener(this);
            if (gradeOneBase.changeListeners == null) {
                gradeOneBase.changeListeners = new ArrayList<>();
            }
            gradeOneBase.changeListeners.add(proDocListener);

            GLTextControlBase gradeTwoBase = gradeTwoBox;
            ProDocListener2 proDocListener2 = new ProDocListener2(this);
            if (gradeTwoBase.changeListeners == null) {
                gradeTwoBase.changeListeners = new ArrayList<>();
            }
            gradeTwoBase.changeListeners.add(proDocListener2);

            GLTextControlBase gradeThreeBase = gradeThreeBox;
            ProDocListener3 proDocListener3 = new ProDocListener3(this);
            if (gradeThreeBase.changeListeners == null) {
                gradeThreeBase.changeListeners = new ArrayList<>();
            }
            gradeThreeBase.changeListeners.add(proDocListener3);

            GLTextControlBase gradeFourBase = gradeFourBox;
            DokproChangeListener dokproChangeListener = new DokproChangeListener(this);
            if (gradeFourBase.changeListeners == null) {
                gradeFourBase.changeListeners = new ArrayList<>();
            }
            gradeFourBase.changeListeners.add(dokproChangeListener);

            GLTextControlBase gradeFiveBase = gradeFiveBox;
            DokproFieldListener2 dokproFieldListener2 = new DokproFieldListener2(this);
            if (gradeFiveBase.changeListeners == null) {
                gradeFiveBase.changeListeners = new ArrayList<>();
            }
            gradeFiveBase.changeListeners.add(dokproFieldListener2);

            // dokcen change

            GLTextControlBase priceBase = priceBox;
            // The price box gets one change listener. The net price box below gets both a
            // validator and a change listener.
            DokcenFieldListener dokcenFieldListener = new DokcenFieldListener(this);
            if (priceBase.changeListeners == null) {
                priceBase.changeListeners = new ArrayList<>();
            }
            priceBase.changeListeners.add(dokcenFieldListener);

            // naccen change

            GLTextControlBase netPriceBase = netPriceBox;
            // Added to validators rather than changeListeners, so it takes part in the box's
            // validation. The NumberChangeListener added next handles value changes.
            TotalTextChangeListener totalTextChangeListener = new TotalTextChangeListener(this);
            if (netPriceBase.validators == null) {
                netPriceBase.validators = new ArrayList<>();
            }
            netPriceBase.validators.add(totalTextChangeListener);

            GLTextControlBase netPriceBase2 = netPriceBox;
            NumberChangeListener numberChangeListener = new NumberChangeListener(this);
            if (netPriceBase2.changeListeners == null) {
                netPriceBase2.changeListeners = new ArrayList<>();
            }
            netPriceBase2.changeListeners.add(numberChangeListener);

            // translation field for a specific database

            Object result;
            // Reads the registered database name from sys_info through a static method obtained by
            // reflection, passing the SQL text and the code "S". coalesce turns a null column into
            // an empty string.
            try {
                Object[] args = new Object[2];
                args[1] = "S";
                args[0] = "select coalesce(registeredto_databasename,'') from sys_info";
                result = ReflectionLoader.forName("prn.\u025f").getMethod("\u02ca", String.class, String.class).invoke(null, args);
            } catch (Throwable e) {
                // Rethrows the cause. For a method invoked by reflection, that is the exception
                // the method itself threw, not the InvocationTargetException that wraps it.
                throw e.getCause();
            }

            // The reflective call has to return a non-null value, since toString is called on it.
            // The text is compared with the fixed database name just below.
            String databaseName = result.toString();

            // Both comparisons use case-sensitive equals, so a code or database name that differs
            // only in case hides the translation box.
            if (entryForm.docCode.equals("DOKSKLQRYZAV") && databaseName.equals("agen_001")) {

                translationBox.displayText = "Превод";

                new DataTable();
                DataTable translationTable = new DataTable();

                // Builds an in-memory lookup table with two string fields, key and caption, and no
                // database source.
                translationTable.defineField("combokey", "combokey", "combokey", false, DataTable.FieldType.String,
                        1, null, null, null, DataTable.FieldKind.Data, null, null, null,
                        null, null, null, null, null, null);

                translationTable.defineField("combocaption", "combocaption", "combocaption", false, DataTable.FieldType.String,
                        2, null, null, null, DataTable.FieldKind.Data, null, null, null,
                        null, null, null, null, null, null);
                // Rows are then added directly to the rows list, with fast change begun and
                // loading set, rather than through insert and post.
                translationTable.beginFastChange();
                translationTable.loading = true;

                // Two fixed rows with keys "1" and "2". The value chosen below from the row's info
                // text is one of these keys or null.
                DataRow currentRecord = translationTable.createRow();
                currentRecord.put("combokey", "1");
                currentRecord.put("combocaption", "Да");
                translationTable.rows.add(currentRecord);

                DataRow secondRecord = translationTable.createRow();
                secondRecord.put("combokey", "2");
                secondRecord.put("combocaption", "Не");
                translationTable.rows.add(secondRecord);

                // The table is attached to the box, opened with browse, and linked on the box's
                // key field, in that order, before any setValue call below.
                translationBox.helpTable = translationTable;
                translationBox.helpTable.browse();
                translationBox.helpLink = translationBox.helpTable.addSubQuery(translationBox.keyField);

                // The starting value comes from the row's info text. The first marker string
                // selects key "1", the second selects "2", and any other text or a null info
                // leaves the box empty.
                if (DataTable.getRowValue(entryForm.table.navigator.currentRow(), "info") != null) {
                    if (DataTable.getRowValue(entryForm.table.navigator.currentRow(), "info").
                            toString().contains("ИМА ПРЕВОД")) {
                        translationBox.setValue("1");
                    } else if (DataTable.getRowValue(entryForm.table.navigator.currentRow(), "info").
                            toString().contains("НЯМА ПРЕВОД")) {
                        translationBox.setValue("2");
                    } else {
                        translationBox.setValue(null);
                    }
                } else {
                    translationBox.setValue(null);
                }

                translationBox.setResultHelpForm(new InfoSuffixListener(this));
            } else {

                // hide controls

                translationBox.setVisibility(View.GONE);
            }

            // set measure change

            measureBox.setGLChange(new QuantityClickListener(this));

            // setup display

            if (DataTable.getRowValue(entryForm.table.navigator.currentRow(), "dokosnmea_n") != null) {
                // The base measure name is shown only when the row holds one; otherwise the label
                // keeps the text from the layout.
                nameLabel.setText(DataTable.getRowValue(entryForm.table.navigator.currentRow(), "dokosnmea_n").
                        toString());
            }

            // setup visibility

            if (DataTable.getRowValue(entryForm.table.navigator.currentRow(), "bibformula").
                    toString().equals("1")) {
                // bibformula must be non-null here, because toString is called on it. Only the
                // exact value "1" hides the formula layout.
                formulaLayout.setVisibility(View.GONE);
            } else {
                formulaLayout.setVisibility(View.VISIBLE);
            }

            // setup analysis visibility

            analysisButton.setGLClick(new ToggleVisibilityListener(this));
            // The analysis button starts hidden. Further down it is shown only for rows whose
            // analysis type is not the default.
            analysisButton.setVisibility(View.GONE);

            // setup multichoice visibility

            if (entryForm.selection != null && entryForm.selection.multiChoice) {
                // Multi-choice mode. The box text ends with the selected row count, so three
                // selected rows give "(3)". The single-goods controls give way to it, and
                // lockPriceFields decides which grade and price boxes stay editable.
                multiChoiceBox.setValue("\u041c\u043d\u043e\u0436\u0435\u0441\u0442\u0432\u0435\u043d \u0438\u0437\u0431\u043e\u0440 ("
                        + entryForm.selection.rows.size() + ")");
                multiChoiceBox.setVisibility(View.VISIBLE);
                goodsNameBox.setVisibility(View.GONE);
                ((LinearLayout) comboBox.getParent()).setVisibility(View.GONE);
                lockPriceFields();

                if (entryForm.selection.sourceTable != null) {
                    // The measure box reads the selection's source table when there is one;
                    // otherwise it is turned into a label.
                    measureBox.loadedTable = entryForm.selection.sourceTable;
                } else {
                    measureBox.setIsDBLabel(true);
                }
            } else if (DataTable.getRowValue(entryForm.table.navigator.currentRow(), "bibgood_c") == null) {

                // collapse items
                // if the goods are empty

                quantityLayout.setVisibility(View.GONE);
                // Reached with no goods code and no multi-choice selection. The quantity, goods
                // and measure controls collapse, and the quantity box drops to zero decimal
                // places.
                goodsLayout.setVisibility(View.GONE);
                measureBox.setVisibility(View.GONE);

                quantityBox.setNumericPrecision(0);
            }

            // init promo code

            if (DataTable.getRowValue(entryForm.table.navigator.currentRow(), "promo_c") != null) {
                // Any promo code shows the gift layout. The gift label, its text and the two extra
                // quantity validators are added only when the document is open and promo_status
                // equals "Gift".
                giftLayout.setVisibility(View.VISIBLE);

                if (entryForm.formState.equals(BaseFormActivity.Back.Open) &&
                        DataTable.getRowValue(entryForm.table.navigator.currentRow(), "promo_status") != null &&
                        DataTable.getRowValue(entryForm.table.navigator.currentRow(), "promo_status").equals("Gift")) {
                    giftLabel.setVisibility(View.VISIBLE);

                    GLLabel label = giftLabel;
                    DocPromotions registry = entryForm.promoRegistry;
                    Object promoCode = DataTable.getRowValue(entryForm.table.navigator.currentRow(), "promo_c");
                    // promoCode is non-null here, as the enclosing check proves, so the registry
                    // lookup runs. The gift description is fetched for the row's bibgood_c, which
                    // must be non-null for toString.
                    label.setText((promoCode == null ? null : (DocPromotions.PromoItem) registry.promos.get(promoCode)).
                            getGiftDescription(DataTable.getRowValue(entryForm.table.navigator.currentRow(), "bibgood_c").toString()));

                    GLTextControlBase giftBaseQuantity = baseQuantityBox;
                    PromoQuantityValidator promoQuantityValidator = new PromoQuantityValidator(this);
                    if (giftBaseQuantity.validators == null) {
                        giftBaseQuantity.validators = new ArrayList<>();
                    }
                    // The validators are appended, so they run alongside any checks the boxes
                    // already hold: PromoQuantityValidator on the base quantity and
                    // BibValidationListener on the quantity.
                    giftBaseQuantity.validators.add(promoQuantityValidator);

                    GLTextControlBase giftQuantity = quantityBox;
                    BibValidationListener bibValidationListener = new BibValidationListener(this);
                    if (giftQuantity.validators == null) {
                        giftQuantity.validators = new ArrayList<>();
                    }
                    giftQuantity.validators.add(bibValidationListener);
                }
            }

            // init analysis

            if (DataTable.getRowValue(entryForm.table.navigator.currentRow(), "bibanal_type") != null &&
                    !DataTable.getRowValue(entryForm.table.navigator.currentRow(), "bibanal_type").
                            toString().equalsIgnoreCase(AnalysisLoader.AnalysisType.Default.toString())) {
                // Shown for any analysis type other than Default, compared case-insensitively
                // against the enum's name.
                analysisButton.setVisibility(View.VISIBLE);

                if (entryForm.docCode.equalsIgnoreCase("DOKSKLQRYZAV")) {
                    // For DOKSKLQRYZAV documents the analysis panel is set editable. This code is
                    // compared case-insensitively, unlike the case-sensitive translation check
                    // above.
                    analPanel.setIsDBLabel(false);
                }

                // Items are loaded from the line table's bibanal_c, not from table's, and that
                // value must be non-null.
                analPanel.loadItems(DataTable.getRowValue(entryForm.lineTable.navigator.currentRow(), "bibanal_c").toString());
            }

            orientationListener = new OrientationListener2(this);

            // init form focus

            if (PrintConfig.defaultQuantity > 0.0 && PrintConfig.quantityVisible) {
                // A positive configured default quantity with visible quantities puts the first
                // focus on the combo box; otherwise the quantity box takes it.
                comboBox.requestFocus();
            } else {
                quantityBox.requestFocus();
            }

            // read-only mode for closed documents and active gift lines

            readOnly: {
                // The labelled block makes the form read-only when the document is closed. An open
                // document becomes read-only only when no selection is active, the row is a Gift
                // line, and its promotion is checked. Each break leaves the form editable.
                if (!entryForm.formState.equals(BaseFormActivity.Back.Closed)) {
                    if (entryForm.selection != null ||
                            DataTable.getRowValue(entryForm.table.navigator.currentRow(), "promo_c") == null ||
                            DataTable.getRowValue(entryForm.table.navigator.currentRow(), "promo_status") == null ||
                            !DataTable.getRowValue(entryForm.table.navigator.currentRow(), "promo_status").equals("Gift")) {
                        break readOnly;
                    }

                    DocPromotions registry = entryForm.promoRegistry;
                    Object promoCode = DataTable.getRowValue(entryForm.table.navigator.currentRow(), "promo_c");
                    // promoCode is non-null at this point, because the condition above breaks out
                    // on a null promo_c.
                    if (!(promoCode == null ? null : (DocPromotions.PromoItem) registry.promos.get(promoCode)).checked) {
                        break readOnly;
                    }
                }

                // A static method obtained by reflection receives the root content view and true.
                // The rest of the block reshapes the buttons for a view-only form.
                View view = findViewById(android.R.id.content);
                try {
                    Object[] args = new Object[2];
                    args[1] = true;
                    args[0] = view;
                    ReflectionLoader.forName("prn.\ufeab").getMethod("\u02ca", View.class, boolean.class).invoke(null, args);
                } catch (Throwable e) {
                    throw e.getCause();
                }

                ((LinearLayout.LayoutParams) cancelButton.getLayoutParams()).setMargins(0, 0, 0, 0);
                // Only the cancel button remains, with its margins zeroed, and the soft keyboard
                // is kept hidden.
                cancelButton.setIsDBLabelTemporary(false);
                saveButton.setVisibility(View.GONE);

                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            }

            // init validation

            if (entryForm.recordMode.equals(BaseFormActivity.RecordMode.Add)) {
                // New lines get non-negative checks on quantity and net price. In edit mode the
                // boxes keep whatever checks they already have.
                quantityBox.setCheck(true, PrintConfig.FieldValidation.NumericNoNegative);
                netPriceBox.setCheck(true, PrintConfig.FieldValidation.NumericNoNegative);
            }

            boolean extraFlag = PrintConfig.extraFlag;

            // extras override

            if (!PrintConfig.quantityVisible) {
                ((LinearLayout) comboBox.getParent()).setVisibility(View.GONE);
            }

            activeButton = cancelButton;
        } catch (Throwable undeclared) {
            // sneakyThrow rethrows the original throwable unchanged. The throw keyword here only
            // tells the compiler that the method ends.
            throw sneakyThrow(undeclared);
        }
    }

    @Override
    public void onDestroy() {
        // If the activity is destroyed while the document is open and the table is still in Insert
        // or Edit, the pending row is cancelled and the selection dropped, so leaving without
        // saving discards the line.
        super.onDestroy();

        if (entryForm.formState.equals(BaseFormActivity.Back.Open) &&
                (entryForm.table.state.equals(DataTable.DatasetState.Insert) ||
                        entryForm.table.state.equals(DataTable.DatasetState.Edit))) {
            entryForm.table.cancel();
            entryForm.selection = null;
        }
    }

    // validate the entered values and save

    static void zapis_GLClick(GLDokQryEdit form) {
        // The checks run in a fixed order and each failure returns before saving: document state,
        // box validation, gift limit, maximum discount, minimum price for the selection and then
        // the current good, whole quantity, zero price, and minimum sell quantity for the
        // selection and then the current good.
        try {
            // A closed document cannot be saved. This RuntimeException passes through the closing
            // catch unchanged.
            if (entryForm.formState.equals(BaseFormActivity.Back.Closed)) {
                throw new RuntimeException("GLDokQryEdit : zapis_GLClick - \u041d\u0435 \u0441\u043c\u0435 \u0432 \u043f\u0440\u0430\u0432\u0438\u043b\u043d\u0438\u044f DokumentStatus "
                        + entryForm.formState.toString());
            }

            // && short-circuits, so validation stops at the first box that fails, and grade boxes
            // beyond gradeCount are skipped. With gradeCount 3, boxes one to three are validated,
            // while the true tests gradeCount < 4 and gradeCount < 5 skip boxes four and five.
            if (form.discountBox.validateFocus(true) && form.quantityBox.validateFocus(true)
                    && (entryForm.gradeCount == 0 || form.gradeOneBox.validateFocus(true))
                    && (entryForm.gradeCount < 2 || form.gradeTwoBox.validateFocus(true))
                    && (entryForm.gradeCount < 3 || form.gradeThreeBox.validateFocus(true))
                    && (entryForm.gradeCount < 4 || form.gradeFourBox.validateFocus(true))
                    && (entryForm.gradeCount < 5 || form.gradeFiveBox.validateFocus(true))
                    && form.priceBox.validateFocus(true)
                    && form.netPriceBox.validateFocus(true)
                    && (form.translationBox.getVisibility() == View.GONE || form.translationBox.validateFocus(true))) {

                // gift quantity limit

                if (DataTable.getRowValue(entryForm.table.navigator.currentRow(), "promo_status") != null
                        && DataTable.getRowValue(entryForm.table.navigator.currentRow(), "promo_status").equals("Gift")) {
                    DocPromotions registry = entryForm.promoRegistry;
                    Object promoCode = DataTable.getRowValue(entryForm.table.navigator.currentRow(), "promo_c");
                    DocPromotions.PromoItem promo = promoCode == null ? null : (DocPromotions.PromoItem) registry.promos.get(promoCode);
                    // Without a registered promotion the limit is Double.MAX_VALUE, so the
                    // comparison below can never trigger.
                    double maxGiftQuantity = promo == null ? Double.MAX_VALUE : promo
                            .calculateGiftLimit(DataTable.getRowValue(entryForm.lineTable.navigator.currentRow(), "bibgood_c").toString(),
                                    entryForm.table.navigator.currentRow());

                    // A gift quantity above the limit, say 7 against a limit of 5, shows the limit
                    // in a dialog and clamps dokkolosnmea to 5. It then recomputes dokkolsto,
                    // reloads the row and returns without saving.
                    if ((Double) DataTable.getRowValue(entryForm.table.navigator.currentRow(), "dokkolosnmea") > maxGiftQuantity) {
                        new MessageDialog(form.measureBox.getContext(), "\u0412\u043d\u0438\u043c\u0430\u043d\u0438\u0435!",
                                "\u041a\u043e\u043b\u0438\u0447\u0435\u0441\u0442\u0432\u043e\u0442\u043e \u043f\u043e\u0434\u0430\u0440\u044a\u043a \u043d\u0435 \u043c\u043e\u0436\u0435 \u0434\u0430 \u043d\u0430\u0434\u0432\u0438\u0448\u0430\u0432\u0430 "
                                        + SettingsLoader.formatNumber(Double.valueOf(maxGiftQuantity), form.baseQuantityBox.numericPrecision)
                                        + " " + entryForm.lineTable.getStringValue("dokosnmea_n") + ".", "OK",
                                null, null);

                        entryForm.table.setValue(entryForm.table.navigator.currentRow(), "dokkolosnmea", (Double) maxGiftQuantity, false);

                        // dokkolsto is derived from the clamped quantity through the row's
                        // bibformula, so the two quantity fields stay consistent.
                        Double baseQuantity = SettingsLoader.applyFormula(
                                ((Double) DataTable.getRowValue(entryForm.table.navigator.currentRow(), "dokkolosnmea")).doubleValue(),
                                DataTable.getRowValue(entryForm.table.navigator.currentRow(), "bibformula").toString());
                        entryForm.table.setValue(entryForm.table.navigator.currentRow(), "dokkolsto", baseQuantity, false);

                        form.quantityBox.requestFocus();
                        entryForm.loadRow(entryForm.table.navigator.currentRow(), null, true);
                        return;
                    }
                }

                // maximal discount

                GLNumberBox box = null;
                // Only the first enabled checkMaxGrade flag picks a box. With both checkMaxGrade1
                // and checkMaxGrade3 set, only grade one is checked.
                if (PrintConfig.checkMaxGrade1) {
                    box = form.gradeOneBox;
                } else if (PrintConfig.checkMaxGrade2) {
                    box = form.gradeTwoBox;
                } else if (PrintConfig.checkMaxGrade3) {
                    box = form.gradeThreeBox;
                } else if (PrintConfig.checkMaxGrade4) {
                    box = form.gradeFourBox;
                } else if (PrintConfig.checkMaxGrade5) {
                    box = form.gradeFiveBox;
                }

                if (box != null) {
                    // Double.MIN_VALUE means no limit. It stays in place when the catalog row is
                    // missing, has no goodmaxkor, or holds that same value.
                    double maxDiscount = Double.MIN_VALUE;
                    // A selection supplies its own maximum. Otherwise the goods row is looked up
                    // by the line table's bibgood_c in a row list read by reflection from a static
                    // field.
                    if (entryForm.selection != null) {
                        maxDiscount = entryForm.selection.maxDiscount;
                    } else {
                        DataRow good = ((FilterableRowList) ReflectionLoader.forName("prn.\u4e28").getField("\u141d").get(null))
                                .find(DataTable.getRowValue(entryForm.lineTable.navigator.currentRow(), "bibgood_c"));
                        if (good != null && good.get("goodmaxkor") != null
                                && !good.get("goodmaxkor").equals(Double.MIN_VALUE)) {
                            maxDiscount = (Double) good.get("goodmaxkor");
                        }
                    }

                    // A grade value below the limit is rejected. With a limit of -10 and an entry
                    // of -15, -15 < -10, so a dialog shows the limit, the box is set to -10 and
                    // the save stops. One of two dialog texts is chosen by whether more than one
                    // row is selected.
                    if (maxDiscount != Double.MIN_VALUE && box.getDoubleValue() < maxDiscount) {
                        if (entryForm.selection != null && entryForm.selection.rows.size() > 1) {
                            new MessageDialog(box.getContext(),
                                    "\u041d\u0435\u043a\u043e\u0440\u0435\u043a\u0442\u043d\u0430 \u043e\u0442\u0441\u0442\u044a\u043f\u043a\u0430!",
                                    "\u041c\u0430\u043a\u0441\u0438\u043c\u0430\u043b\u043d\u0430\u0442\u0430 \u043e\u0442\u0441\u0442\u044a\u043f\u043a\u0430 \u0437\u0430 \u0442\u0435\u0437\u0438 \u0441\u0442\u043e\u043a\u0438 \u043d\u0435 \u043c\u043e\u0436\u0435 \u0434\u0430 \u043d\u0430\u0434\u0432\u0438\u0448\u0430\u0432\u0430 "
                                            + SettingsLoader.formatNumber(Double.valueOf(maxDiscount), box.numericPrecision) + ".", "OK", null, null);
                        } else {
                            new MessageDialog(box.getContext(),
                                    "\u041d\u0435\u043a\u043e\u0440\u0435\u043a\u0442\u043d\u0430 \u043e\u0442\u0441\u0442\u044a\u043f\u043a\u0430!",
                                    "\u041c\u0430\u043a\u0441\u0438\u043c\u0430\u043b\u043d\u0430\u0442\u0430 \u043e\u0442\u0441\u0442\u044a\u043f\u043a\u0430 \u0437\u0430 \u0442\u0430\u0437\u0438 \u0441\u0442\u043e\u043a\u0430 \u043d\u0435 \u043c\u043e\u0436\u0435 \u0434\u0430 \u043d\u0430\u0434\u0432\u0438\u0448\u0430\u0432\u0430 "
                                            + SettingsLoader.formatNumber(Double.valueOf(maxDiscount), box.numericPrecision) + ".", "OK", null, null);
                        }
                        box.requestFocus();
                        box.setValue(maxDiscount);
                        return;
                    }
                }

                // minimal price for the selected goods

                if (PrintConfig.checkMinPrice && entryForm.selection != null && entryForm.selection.multiChoice) {
                    // In multi-choice mode, each selected row's net price is scaled by the chosen
                    // grade box, when there is one, and compared with the catalog's dokdoscen. A
                    // positive minimum that the price falls below marks the price box failed and
                    // stops the save.
                    for (HashMap selectedRow : entryForm.selection.rows) {
                        double minPrice = (Double) ((FilterableRowList) ReflectionLoader.forName("prn.\u4e28").getField("\u141d").get(null))
                                .find(selectedRow.get("bibgood_c")).get("dokdoscen");
                        double netPrice = (Double) selectedRow.get("doknaccenosnmea");
                        if (box != null) {
                            // Scales the price by 1 + grade/100. A net price of 10.0 with grade
                            // -20 gives 10.0 × 0.8 = 8.0, which fails against a minimum of 9.0.
                            netPrice *= box.getDoubleValue() / 100.0 + 1.0;
                        }
                        if (minPrice > 0.0 && netPrice < minPrice) {
                            form.priceBox.setCheckPass(false);
                            return;
                        }
                    }
                }

                // minimal price for the current good

                double minPrice;
                // The assignment inside the condition stores dokdoscen for the current good. A
                // minimum of 0 or less disables the check, and an unscaled dokcenosnmea below a
                // positive minimum fails the price box.
                if (PrintConfig.checkMinPrice && DataTable.getRowValue(entryForm.lineTable.navigator.currentRow(), "bibgood_c") != null
                        && (minPrice = (Double) ((FilterableRowList) ReflectionLoader.forName("prn.\u4e28").getField("\u141d").get(null))
                        .find(DataTable.getRowValue(entryForm.lineTable.navigator.currentRow(), "bibgood_c")).get("dokdoscen")) > 0.0
                        && (Double) DataTable.getRowValue(entryForm.table.navigator.currentRow(), "dokcenosnmea") < minPrice) {
                    form.priceBox.setCheckPass(false);
                    return;
                }

                // whole quantities for non-fractional measures

                if (PrintConfig.checkWholeQuantity && DataTable.getRowValue(entryForm.lineTable.navigator.currentRow(), "bibmea_c") != null) {
                    // The measure code is quoted by doubling every single quote, so a code a'b is
                    // written as 'a''b' inside the SQL literal.
                    String sql = "select bibmea_type from bibmea where bibmea_c='"
                            + DataTable.getRowValue(entryForm.table.navigator.currentRow(), "bibmea_c").toString().replace("'", "''") + "'";
                    Object result;
                    try {
                        Object[] args = new Object[2];
                        args[1] = "I";
                        args[0] = sql;
                        // Uses the same reflective query method, here with the code "I". The
                        // result text is parsed as an integer just below.
                        result = ReflectionLoader.forName("prn.\u025f").getMethod("\u02ca", String.class, String.class).invoke(null, args);
                    } catch (Throwable e) {
                        throw e.getCause();
                    }
                    // Only measures of type 1 allow fractions; any other type requires a whole
                    // quantity.
                    if (Integer.valueOf(result.toString()).intValue() != 1) {
                        double quantity = form.quantityBox.getDoubleValue();
                        // 2.5 differs from its floor 2.0 and is rejected, while 3.0 passes.
                        // Infinity equals its own floor, so it needs the explicit test. A
                        // rejection only colours the box and its container with the error colour,
                        // without a dialog.
                        if (quantity != Math.floor(quantity) || Double.isInfinite(quantity)) {
                            form.quantityBox.editText.setBackgroundColor(PrintConfig.errorColor);
                            form.quantityBox.container.setBackgroundColor(PrintConfig.errorColor);
                            return;
                        }
                    }
                }

                // zero price confirmation

                if (entryForm.formKind.equals(BaseFormActivity.FormKind.Sale) && form.priceBox.getDoubleValue() == 0.0) {
                    // A sale at price 0 asks for confirmation and returns, handing the form to
                    // SaveAndCloseListener. The minimum quantity checks below do not run on this
                    // path.
                    new MessageDialog(MainForm.instance.context, "\u0412\u043d\u0438\u043c\u0430\u043d\u0438\u0435!",
                            "\u0426\u0435\u043d\u0430\u0442\u0430 \u043d\u0430 \u0441\u0442\u043e\u043a\u0430\u0442\u0430 \u0435 0. \u0418\u0441\u043a\u0430\u0442\u0435 \u043b\u0438 \u0434\u0430 \u043f\u0440\u043e\u0434\u044a\u043b\u0436\u0438\u0442\u0435?",
                            "YESNO", new SaveAndCloseListener(form), null);
                    return;
                }

                // minimal sell quantity for the selected goods

                if (!entryForm.minQuantityMode.equals(BaseFormActivity.MinimumPolicy.None)
                        && entryForm.selection != null && entryForm.selection.multiChoice) {
                    // Each selected goods' minsellkol is read with the code "N" and parsed as a
                    // double. Under Enforce or Warn, the first goods whose minimum exceeds the
                    // entered quantity ends the save with a dialog. When no goods falls short,
                    // control goes on to the current-good check.
                    Iterator iterator = entryForm.selection.rows.iterator();
                    while (iterator.hasNext()) {
                        String sql = "select minsellkol from bibgood where bibgood_c='"
                                + ((HashMap) iterator.next()).get("bibgood_c").toString().replace("'", "''") + "'";
                        Object result;
                        try {
                            Object[] args = new Object[2];
                            args[1] = "N";
                            args[0] = sql;
                            result = ReflectionLoader.forName("prn.\u025f").getMethod("\u02ca", String.class, String.class)
                                    .invoke(null, args);
                        } catch (Throwable e) {
                            throw e.getCause();
                        }
                        // Example: a minimum of 6 against an entered quantity of 4 gives 4 < 6, so
                        // the policy applies.
                        double minQuantity = Double.valueOf(result.toString());
                        if (form.quantityBox.getDoubleValue() < minQuantity) {
                            // Enforce only informs and stops. Warn offers a yes-no dialog whose
                            // confirmation goes to SaveAndCloseListener2.
                            if (entryForm.minQuantityMode.equals(BaseFormActivity.MinimumPolicy.Enforce)) {
                                new MessageDialog(form.priceBox.getContext(),
                                        "\u041d\u0435\u043a\u043e\u0440\u0435\u043a\u0442\u043d\u043e \u043a\u043e\u043b\u0438\u0447\u0435\u0441\u0442\u0432\u043e!",
                                        "\u041a\u043e\u043b\u0438\u0447\u0435\u0441\u0442\u0432\u043e\u0442\u043e \u043d\u0430 \u0442\u0435\u0437\u0438 \u0441\u0442\u043e\u043a\u0438 \u0435 \u043f\u043e- \u043c\u0430\u043b\u043a\u043e \u043e\u0442 \u043c\u0438\u043d\u0438\u043c\u0430\u043b\u043d\u043e\u0442\u043e "
                                                + minQuantity + "!", "OK", null, null);
                                return;
                            }
                            if (entryForm.minQuantityMode.equals(BaseFormActivity.MinimumPolicy.Warn)) {
                                new MessageDialog(form.priceBox.getContext(), "\u0412\u043d\u0438\u043c\u0430\u043d\u0438\u0435!",
                                        "\u041a\u043e\u043b\u0438\u0447\u0435\u0441\u0442\u0432\u043e\u0442\u043e \u043d\u0430 \u0442\u0435\u0437\u0438 \u0441\u0442\u043e\u043a\u0438 \u0435 \u043f\u043e- \u043c\u0430\u043b\u043a\u043e \u043e\u0442 \u043c\u0438\u043d\u0438\u043c\u0430\u043b\u043d\u043e\u0442\u043e "
                                                + minQuantity
                                                + ". \u0418\u0441\u043a\u0430\u0442\u0435 \u043b\u0438 \u0434\u0430 \u043f\u0440\u043e\u0434\u044a\u043b\u0436\u0438\u0442\u0435?",
                                        "YESNO", new SaveAndCloseListener2(form), null);
                                return;
                            }
                        }
                    }
                }

                // minimal sell quantity for the current good

                if (!entryForm.minQuantityMode.equals(BaseFormActivity.MinimumPolicy.None)
                        && DataTable.getRowValue(entryForm.table.navigator.currentRow(), "bibgood_c") != null) {
                    // This check reads bibgood_c and dokkolosnmea from table, whereas the earlier
                    // checks take bibgood_c from the line table.
                    String sql = "select minsellkol from bibgood where bibgood_c='"
                            + DataTable.getRowValue(entryForm.table.navigator.currentRow(), "bibgood_c").toString().replace("'", "''") + "'";
                    Object result;
                    try {
                        Object[] args = new Object[2];
                        args[1] = "N";
                        args[0] = sql;
                        result = ReflectionLoader.forName("prn.\u025f").getMethod("\u02ca", String.class, String.class).invoke(null, args);
                    } catch (Throwable e) {
                        throw e.getCause();
                    }
                    double minQuantity = Double.valueOf(result.toString());
                    // A quantity at or above the minimum saves at once. A minimum of 6 with a
                    // quantity of 6 gives 6 < 6 false, so saveAndClose runs.
                    if (!((Double) DataTable.getRowValue(entryForm.table.navigator.currentRow(), "dokkolosnmea") < minQuantity)) {
                        form.saveAndClose();
                        return;
                    }
                    if (entryForm.minQuantityMode.equals(BaseFormActivity.MinimumPolicy.Enforce)) {
                        new MessageDialog(MainForm.instance.context,
                                "\u041d\u0435\u043a\u043e\u0440\u0435\u043a\u0442\u043d\u043e \u043a\u043e\u043b\u0438\u0447\u0435\u0441\u0442\u0432\u043e!",
                                "\u041a\u043e\u043b\u0438\u0447\u0435\u0441\u0442\u0432\u043e\u0442\u043e \u0435 \u043f\u043e- \u043c\u0430\u043b\u043a\u043e \u043e\u0442 \u043c\u0438\u043d\u0438\u043c\u0430\u043b\u043d\u043e\u0442\u043e "
                                        + minQuantity + "!", "OK", null, null);
                        return;
                    }
                    // Warn leaves the choice to the user; a confirmed dialog hands the form to
                    // SaveAndCloseListener3.
                    if (entryForm.minQuantityMode.equals(BaseFormActivity.MinimumPolicy.Warn)) {
                        new MessageDialog(MainForm.instance.context, "\u0412\u043d\u0438\u043c\u0430\u043d\u0438\u0435!",
                                "\u041a\u043e\u043b\u0438\u0447\u0435\u0441\u0442\u0432\u043e\u0442\u043e \u0435 \u043f\u043e- \u043c\u0430\u043b\u043a\u043e \u043e\u0442 \u043c\u0438\u043d\u0438\u043c\u0430\u043b\u043d\u043e\u0442\u043e "
                                        + minQuantity
                                        + ". \u0418\u0441\u043a\u0430\u0442\u0435 \u043b\u0438 \u0434\u0430 \u043f\u0440\u043e\u0434\u044a\u043b\u0436\u0438\u0442\u0435?",
                                "YESNO", new SaveAndCloseListener3(form), null);
                        return;
                    }
                } else {
                    // Under the None policy, or with no goods code, the row is saved without any
                    // minimum quantity check.
                    form.saveAndClose();
                }
            }
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    // main

    final void saveAndClose() {
        // Collects the promo codes touched in this save. Each one is applied after all rows have
        // been posted.
        List<Object> pendingPromoOffset = new ArrayList<>();

        // The form's controls are unbound from the data before any row is cancelled, inserted or
        // rewritten below.
        DataTableUnBindControls(findViewById(android.R.id.content));

        if (entryForm.selection != null && entryForm.selection.multiChoice) {
            // Multi-choice path. The edited row is loaded with "DOKPRO", its quantities, formula
            // and measure are captured, and the row is then cancelled. Each selected row becomes a
            // new line, driven by the local copy, while entryForm.selection is set to null.
            entryForm.loadRow(entryForm.table.navigator.currentRow(), "DOKPRO", true);
            BaseFormActivity.SelectionState selection = entryForm.selection;
            entryForm.selection = null;

            // Both quantities are unboxed from Double, so the row must hold non-null values after
            // loadRow.
            double promoQuantity = (Double) DataTable.getRowValue(entryForm.table.navigator.currentRow(), "dokkolsto");
            double totalQuantity = (Double) DataTable.getRowValue(entryForm.table.navigator.currentRow(), "dokkolosnmea");

            String formulaTmp = DataTable.getRowValue(entryForm.table.navigator.currentRow(), "bibformula").toString();

            String oldMeaVal, oldMeaText;

            // If the edited row has a null bibmea_c, each new line takes its measure from its own
            // selected row with formula "1". Otherwise each new line reuses the edited row's
            // measure and formula.
            if (DataTable.getRowValue(entryForm.table.navigator.currentRow(), "bibmea_c") != null) {
                oldMeaVal = DataTable.getRowValue(entryForm.table.navigator.currentRow(), "bibmea_c").toString();
            } else {
                oldMeaVal = null;
            }

            if (DataTable.getRowValue(entryForm.table.navigator.currentRow(), "bibmea_n") != null) {
                oldMeaText = DataTable.getRowValue(entryForm.table.navigator.currentRow(), "bibmea_n").toString();
            } else {
                oldMeaText = null;
            }

            // The edited row is discarded once its values are copied, so nothing below reads it
            // from the navigator.
            entryForm.table.cancel();

            int itemIndex = BarcodeLookup.nextLineNumber(entryForm);

            for (HashMap selectedRow : selection.rows) {
                // A selected row without a goods code stands for a promotion. Its quantity grows
                // by the entered total, its package lines are added or updated, and the loop moves
                // on without inserting a row.
                if (selectedRow.get("bibgood_c") == null) {
                    DocPromotions registry = entryForm.promoRegistry;
                    Object promoCode = selectedRow.get("promo_c");
                    DocPromotions.PromoItem promoItem;
                    if (promoCode == null) {
                        promoItem = null;
                    } else {
                        promoItem = registry.promos.get(promoCode);
                    }

                    if (promoItem != null) {

                        // add promotional goods

                        promoItem.quantity += totalQuantity;
                        // promoItem.quantity is increased rather than replaced, so two selected
                        // rows with the same promo code add the total twice.
                        itemIndex += addPromoLines(itemIndex, promoItem);
                    }
                    continue;
                }

                // Each goods row gets a freshly inserted line. dokval_c and enduser_c come from
                // the parent document's current row, and the rate is fixed at 1.0.
                entryForm.table.insert();

                // set values

                entryForm.table.setValue(entryForm.table.navigator.currentRow(), "doksys", entryForm.sysCode, false);
                entryForm.table.setValue(entryForm.table.navigator.currentRow(), "dokpornom", (Integer) itemIndex, false);
                entryForm.table.setValue(entryForm.table.navigator.currentRow(), "dokval_c", DataTable.getRowValue(entryForm.parentTable.navigator.currentRow(), "dokvalbas_c"), false);
                entryForm.table.setValue(entryForm.table.navigator.currentRow(), "dokvalcurs", (Double) 1.0, false);
                entryForm.table.setValue(entryForm.table.navigator.currentRow(), "enduser_c", DataTable.getRowValue(entryForm.parentTable.navigator.currentRow(), "enduser_c"), false);

                entryForm.table.setValue(entryForm.table.navigator.currentRow(), "promo_c", selectedRow.get("promo_c"), false);
                entryForm.table.setValue(entryForm.table.navigator.currentRow(), "promo_status", selectedRow.get("promo_status"), false);
                entryForm.table.setValue(entryForm.table.navigator.currentRow(), "promo_defaultcen", selectedRow.get("promo_defaultcen"), false);
                entryForm.table.setValue(entryForm.table.navigator.currentRow(), "promo_defaultval_c", selectedRow.get("promo_defaultval_c"), false);

                if (DataTable.getRowValue(entryForm.table.navigator.currentRow(), "promo_c") != null) {
                    // Each promo code enters the pending list once, however many selected rows
                    // share it.
                    if (!pendingPromoOffset.contains(DataTable.getRowValue(entryForm.table.navigator.currentRow(), "promo_c"))) {
                        pendingPromoOffset.add(DataTable.getRowValue(entryForm.table.navigator.currentRow(), "promo_c"));
                    }

                    DocPromotions registry = entryForm.promoRegistry;
                    Object promoCode = DataTable.getRowValue(entryForm.table.navigator.currentRow(), "promo_c");
                    DocPromotions.PromoItem promoItem;
                    if (promoCode == null) {
                        promoItem = null;
                    } else {
                        promoItem = registry.promos.get(promoCode);
                    }

                    if (promoItem != null) {
                        entryForm.table.setValue(entryForm.table.navigator.currentRow(), "promo_n", promoItem.promoName, false);
                    }
                }

                entryForm.table.setValue(entryForm.table.navigator.currentRow(), "bibgood_c", selectedRow.get("bibgood_c"), false);
                entryForm.table.setValue(entryForm.table.navigator.currentRow(), "bibgood_n", selectedRow.get("bibgood_n"), false);

                // Every new line gets the same two quantities entered in the form, not values
                // taken from the selected rows.
                entryForm.table.setValue(entryForm.table.navigator.currentRow(), "dokkolosnmea", (Double) totalQuantity, false);
                entryForm.table.setValue(entryForm.table.navigator.currentRow(), "dokkolsto", (Double) promoQuantity, false);
                entryForm.table.setValue(entryForm.table.navigator.currentRow(), "dokosnmea_c", selectedRow.get("bibmea_c"), false);
                entryForm.table.setValue(entryForm.table.navigator.currentRow(), "dokosnmea_n", selectedRow.get("bibmea_n"), false);

                if (oldMeaVal == null) {
                    entryForm.table.setValue(entryForm.table.navigator.currentRow(), "bibmea_c", selectedRow.get("bibmea_c"), false);
                    entryForm.table.setValue(entryForm.table.navigator.currentRow(), "bibmea_n", selectedRow.get("bibmea_n"), false);
                    entryForm.table.setValue(entryForm.table.navigator.currentRow(), "bibformula", "1", false);
                } else {
                    entryForm.table.setValue(entryForm.table.navigator.currentRow(), "bibmea_c", oldMeaVal, false);
                    entryForm.table.setValue(entryForm.table.navigator.currentRow(), "bibmea_n", oldMeaText, false);
                    entryForm.table.setValue(entryForm.table.navigator.currentRow(), "bibformula", formulaTmp, false);
                }

                // add price

                entryForm.table.setValue(entryForm.table.navigator.currentRow(), "doknaccenosnmea", selectedRow.get("doknaccenosnmea"), false);

                // set grades

                entryForm.table.setValue(entryForm.table.navigator.currentRow(), "dokpro1", selectedRow.get("dokpro1"), false);
                entryForm.table.setValue(entryForm.table.navigator.currentRow(), "dokpro2", selectedRow.get("dokpro2"), false);
                entryForm.table.setValue(entryForm.table.navigator.currentRow(), "dokpro3", selectedRow.get("dokpro3"), false);
                entryForm.table.setValue(entryForm.table.navigator.currentRow(), "dokpro4", selectedRow.get("dokpro4"), false);
                entryForm.table.setValue(entryForm.table.navigator.currentRow(), "dokpro5", selectedRow.get("dokpro5"), false);
                entryForm.table.setValue(entryForm.table.navigator.currentRow(), "dokddspro", selectedRow.get("dokddspro"), false);

                // set analysis

                entryForm.table.setValue(entryForm.table.navigator.currentRow(), "bibanal_c", selectedRow.get("bibanal_c"), false);

                // When the row has an analysis object, its type and method are stored as text, and
                // each of its sklFields is copied by name from the selected row.
                if (selectedRow.get("bibanal_obj") != null) {

                    // assign object values

                    entryForm.table.setValue(entryForm.table.navigator.currentRow(), "bibanal_type", ((AnalysisLoader) selectedRow.get("bibanal_obj")).type.toString(), false);
                    entryForm.table.setValue(entryForm.table.navigator.currentRow(), "bibanal_metod", ((AnalysisLoader) selectedRow.get("bibanal_obj")).method.toString(), false);

                    // perform field copy from object

                    for (Map.Entry<String, AnalysisLoader.Field> field : ((AnalysisLoader) selectedRow.get("bibanal_obj")).sklFields.entrySet()) {
                        entryForm.table.setValue(entryForm.table.navigator.currentRow(), field.getValue().name, selectedRow.get(field.getValue().name), false);
                    }
                }

                // The new row is loaded with a null code and false before it is posted; itemIndex
                // then advances by one.
                entryForm.loadRow(entryForm.table.navigator.currentRow(), null, false);

                entryForm.table.postChanges();

                itemIndex++;
            }
        } else if (DataTable.getRowValue(entryForm.table.navigator.currentRow(), "bibgood_c") == null) {
            // No goods code outside multi-choice means the row is a promotion entry. Its quantity
            // and promotion are read before cancel discards the row, and the package lines are
            // written in its place.
            double quantity = (Double) DataTable.getRowValue(entryForm.table.navigator.currentRow(), "dokkolosnmea");
            DocPromotions registry = entryForm.promoRegistry;
            Object promoCode = DataTable.getRowValue(entryForm.table.navigator.currentRow(), "promo_c");
            DocPromotions.PromoItem promoItem;
            if (promoCode == null) {
                promoItem = null;
            } else {
                promoItem = registry.promos.get(promoCode);
            }

            entryForm.table.cancel();

            // add promotional goods

            if (promoItem != null) {
                // Here the quantity replaces promoItem.quantity, unlike the multi-choice path,
                // which adds to it.
                promoItem.quantity = quantity;
                addPromoLines(BarcodeLookup.nextLineNumber(entryForm), promoItem);
            }
        } else {
            // Single line: a promo code is queued, and its name is copied into promo_n when the
            // registry knows the code.
            if (DataTable.getRowValue(entryForm.table.navigator.currentRow(), "promo_c") != null) {
                pendingPromoOffset.add(DataTable.getRowValue(entryForm.table.navigator.currentRow(), "promo_c"));

                DocPromotions registry = entryForm.promoRegistry;
                Object promoCode = DataTable.getRowValue(entryForm.table.navigator.currentRow(), "promo_c");
                DocPromotions.PromoItem promoItem;
                if (promoCode == null) {
                    promoItem = null;
                } else {
                    promoItem = registry.promos.get(promoCode);
                }

                if (promoItem != null) {
                    entryForm.table.setValue(entryForm.table.navigator.currentRow(), "promo_n", promoItem.promoName, false);
                }
            }

            // set enduser keeper

            if (entryForm.recordMode.equals(BaseFormActivity.RecordMode.Add)) {
                // New lines take enduser_c from the parent document; edited lines keep their own
                // value.
                entryForm.table.setValue(entryForm.table.navigator.currentRow(), "enduser_c", DataTable.getRowValue(entryForm.parentTable.navigator.currentRow(), "enduser_c"), false);
            }

            // save changes

            entryForm.table.postChanges();
        }

        // publish promo changes [if any]

        if (pendingPromoOffset.size() > 0) {
            // Runs after all rows are posted. In multi-choice mode each distinct code is applied
            // once, and applyPromoCode receives the code as text.
            for (Object code : pendingPromoOffset) {
                entryForm.promoRegistry.applyPromoCode(code.toString());
            }
        }

        // end edit

        entryForm.refreshTotals();

        // update totals

        if (parentForm instanceof BarcodeDocumentActivity) {
            ((BarcodeDocumentActivity) parentForm).captionLabel.setText(entryForm.argsPrefix + " Сума " +
                    SettingsLoader.formatNumber(entryForm.limitBox.editText.getText(), 2) + " " +
                    PrintConfig.currencyName);
        }

        // A grid parent also reloads its grid, and if its own parent is a barcode form, that
        // caption is updated too. The shown sum is limitBox's text formatted to 2 decimals.
        if (parentForm instanceof GridFormActivity) {
            ((GridFormActivity) parentForm).captionLabel.setText(entryForm.argsPrefix + " Сума " +
                    SettingsLoader.formatNumber(entryForm.limitBox.editText.getText(), 2) + " " +
                    PrintConfig.currencyName);
            ((GridFormActivity) parentForm).reloadGrid();

            if (parentForm.parentForm instanceof BarcodeDocumentActivity) {
                ((BarcodeDocumentActivity) parentForm.parentForm).captionLabel.setText(entryForm.argsPrefix + " Сума " +
                        SettingsLoader.formatNumber(entryForm.limitBox.editText.getText(), 2) + " " +
                        PrintConfig.currencyName);
            }

            // clear box

            if (!PrintConfig.clearInput) {
                ((GridFormActivity) parentForm).filterEdit.setText(null);
            } else if (!((GridFormActivity) parentForm).filterEdit.getText().toString().trim().equals("")) {
                ((GridFormActivity) parentForm).filterEdit.requestFocus();
                ((GridFormActivity) parentForm).filterEdit.selectAll();
            }
        }

        entryForm.flagCheckBox.setIsDBLabelTemporary(true);

        // The saved focus state is cleared before the activity finishes.
        savedFocus = null;
        focusNext = false;

        finish();
    }

    // add or update the lines of a promotion's goods, returns the number of added lines

    private static int addPromoLines(int lineNumber, DocPromotions.PromoItem promoItem) {
        // Counts only newly inserted lines. The caller adds this count to its line counter, while
        // updated lines keep their number.
        int offset = 0;

        // Each package good either updates a matching line or gets a new one, and is loaded and
        // posted before the next good is searched for.
        for (DocPromotions.PromoItem.PromoGood item : (ArrayList<DocPromotions.PromoItem.PromoGood>) promoItem.packageItems) {

            // find an existing line for this promo good

            DataRow offsetRow = null;

            if (entryForm.table.rows.size() != 0) {
                for (DataRow row : entryForm.table.rows) {
                    // A line matches on promo code, goods code and net price, plus grades chosen
                    // by correction type. PetKorektiva compares dokpro1 to dokpro5,
                    // ChetiriKorektiva four grades, TriKorektiva three, DvaKorektiva two,
                    // EdinKorektiv one, and any other type none. The first match wins.
                    if (promoItem.promoCode.equals(row.get("promo_c")) &&
                            item.goodCode.equals(row.get("bibgood_c")) &&
                            row.get("doknaccenosnmea").equals(item.netPrice) &&
                            (!promoItem.correctionType.equals(PrintConfig.CorrectionType.PetKorektiva) ||
                                    (row.get("dokpro1").equals(item.pro1) &&
                                            row.get("dokpro2").equals(item.pro2) &&
                                            row.get("dokpro3").equals(item.pro3) &&
                                            row.get("dokpro4").equals(item.pro4) &&
                                            row.get("dokpro5").equals(item.pro5))) &&
                            (!promoItem.correctionType.equals(PrintConfig.CorrectionType.ChetiriKorektiva) ||
                                    (row.get("dokpro1").equals(item.pro1) &&
                                            row.get("dokpro2").equals(item.pro2) &&
                                            row.get("dokpro3").equals(item.pro3) &&
                                            row.get("dokpro4").equals(item.pro4))) &&
                            (!promoItem.correctionType.equals(PrintConfig.CorrectionType.TriKorektiva) ||
                                    (row.get("dokpro1").equals(item.pro1) &&
                                            row.get("dokpro2").equals(item.pro2) &&
                                            row.get("dokpro3").equals(item.pro3))) &&
                            (!promoItem.correctionType.equals(PrintConfig.CorrectionType.DvaKorektiva) ||
                                    (row.get("dokpro1").equals(item.pro1) &&
                                            row.get("dokpro2").equals(item.pro2))) &&
                            (!promoItem.correctionType.equals(PrintConfig.CorrectionType.EdinKorektiv) ||
                                    row.get("dokpro1").equals(item.pro1))
                    ) {
                        offsetRow = row;
                        break;
                    }
                }
            }

            if (offsetRow == null) {

                // new line

                entryForm.table.setState(DataTable.DatasetState.Insert);
                // A new line starts by setting the table to Insert. dokpornom takes lineNumber,
                // promo_status is "Ok" rather than "Gift", and the default price fields are
                // nulled.
                entryForm.table.navigator.currentRow();

                entryForm.table.setValue(entryForm.table.navigator.currentRow(), "doksys", entryForm.sysCode, false);
                entryForm.table.setValue(entryForm.table.navigator.currentRow(), "dokpornom", (Integer) lineNumber, false);
                entryForm.table.setValue(entryForm.table.navigator.currentRow(), "dokval_c", DataTable.getRowValue(entryForm.parentTable.navigator.currentRow(), "dokvalbas_c"), false);
                entryForm.table.setValue(entryForm.table.navigator.currentRow(), "dokvalcurs", (Double) 1.0, false);
                entryForm.table.setValue(entryForm.table.navigator.currentRow(), "enduser_c", DataTable.getRowValue(entryForm.parentTable.navigator.currentRow(), "enduser_c"), false);
                entryForm.table.setValue(entryForm.table.navigator.currentRow(), "promo_c", promoItem.promoCode, false);
                entryForm.table.setValue(entryForm.table.navigator.currentRow(), "promo_n", promoItem.promoName, false);
                entryForm.table.setValue(entryForm.table.navigator.currentRow(), "promo_status", "Ok", false);
                entryForm.table.setValue(entryForm.table.navigator.currentRow(), "promo_defaultcen", null, false);
                entryForm.table.setValue(entryForm.table.navigator.currentRow(), "promo_defaultval_c", null, false);

                entryForm.table.setValue(entryForm.table.navigator.currentRow(), "bibgood_c", item.goodCode, false);
                entryForm.lineTable.setValue(entryForm.lineTable.navigator.currentRow(), "bibgood_n", item.catalogRow.get("bibgood_n"), false);

                // The quantity is the promotion quantity times the good's soldQuantity, rounded to
                // quantityScale. For example, 3 × 2.5 gives 7.5, which is written to both
                // dokkolosnmea and dokkolsto.
                entryForm.lineTable.setValue(entryForm.lineTable.navigator.currentRow(), "dokkolosnmea", SettingsLoader.roundTo(promoItem.quantity * item.soldQuantity, entryForm.quantityScale), false);
                entryForm.lineTable.setValue(entryForm.lineTable.navigator.currentRow(), "dokkolsto", SettingsLoader.roundTo(promoItem.quantity * item.soldQuantity, entryForm.quantityScale), false);

                entryForm.lineTable.setValue(entryForm.lineTable.navigator.currentRow(), "dokosnmea_c", item.catalogRow.get("bibmea_c"), false);
                entryForm.lineTable.setValue(entryForm.lineTable.navigator.currentRow(), "dokosnmea_n", item.catalogRow.get("bibmea_n"), false);

                entryForm.lineTable.setValue(entryForm.lineTable.navigator.currentRow(), "bibmea_c", item.catalogRow.get("bibmea_c"), false);
                entryForm.lineTable.setValue(entryForm.lineTable.navigator.currentRow(), "bibmea_n", item.catalogRow.get("bibmea_n"), false);
                // Formula "1" fits the equal values written to both quantity fields.
                entryForm.table.setValue(entryForm.table.navigator.currentRow(), "bibformula", "1", false);

                entryForm.table.setValue(entryForm.table.navigator.currentRow(), "doknaccenosnmea", item.netPrice, false);
                entryForm.table.setValue(entryForm.table.navigator.currentRow(), "dokpro1", item.pro1, false);
                entryForm.table.setValue(entryForm.table.navigator.currentRow(), "dokpro2", item.pro2, false);
                entryForm.table.setValue(entryForm.table.navigator.currentRow(), "dokpro3", item.pro3, false);
                entryForm.table.setValue(entryForm.table.navigator.currentRow(), "dokpro4", item.pro4, false);
                entryForm.table.setValue(entryForm.table.navigator.currentRow(), "dokpro5", item.pro5, false);
                entryForm.lineTable.setValue(entryForm.lineTable.navigator.currentRow(), "dokddspro", item.catalogRow.get("dokddspro"), false);
                entryForm.lineTable.setValue(entryForm.lineTable.navigator.currentRow(), "bibanal_c", item.catalogRow.get("bibanal_c"), false);

                // Analysis type and method are copied only when the analysis code is found in
                // PrintConfig.analysisItems; otherwise only the code is set.
                if (item.catalogRow.get("bibanal_c") != null) {
                    AnalysisLoader analysisObject = PrintConfig.analysisItems.get(item.catalogRow.get("bibanal_c").toString());

                    if (analysisObject != null) {
                        entryForm.table.setValue(entryForm.table.navigator.currentRow(), "bibanal_type", analysisObject.type.toString(), false);
                        entryForm.table.setValue(entryForm.table.navigator.currentRow(), "bibanal_metod", analysisObject.method.toString(), false);
                    }
                }

                lineNumber++;
                offset++;
            } else {
                // update line

                entryForm.lineTable.navigator.selectRecord(offsetRow);
                // An existing line is selected and put in Edit. Only its two quantities are
                // overwritten with the rounded product; its price, grades and line number stay as
                // they were.
                entryForm.table.setState(DataTable.DatasetState.Edit);

                entryForm.lineTable.setValue(entryForm.lineTable.navigator.currentRow(), "dokkolosnmea", SettingsLoader.roundTo(promoItem.quantity * item.soldQuantity, entryForm.quantityScale), false);
                entryForm.lineTable.setValue(entryForm.lineTable.navigator.currentRow(), "dokkolsto", SettingsLoader.roundTo(promoItem.quantity * item.soldQuantity, entryForm.quantityScale), false);
            }

            entryForm.loadRow(entryForm.table.navigator.currentRow(), null, true);
            entryForm.table.postChanges();
        }

        // Example: a package of three goods where one already has a matching line returns 2.
        return offset;
    }

    // Only multi-choice mode is affected. A grade box stays editable only when that grade is fixed
    // and the selection is unlocked. Otherwise it is disabled and shows "***" as its default, and
    // its nullValueListener, if set, receives the previous default text.
    final void lockPriceFields() {
        if (entryForm.selection != null && entryForm.selection.multiChoice) {
            if (!entryForm.selection.grade1Fixed || !entryForm.selection.unlocked) {
                GLTextControlBase base = gradeOneBox;
                String oldText = base.defaultValue;
                base.defaultValue = "***";
                if (base.nullValueListener != null) {
                    base.nullValueListener.onValueChanged(oldText);
                }
                gradeOneBox.setIsEnabled(false);
            }

            if (!entryForm.selection.grade2Fixed || !entryForm.selection.unlocked) {
                GLTextControlBase base = gradeTwoBox;
                String oldText = base.defaultValue;
                base.defaultValue = "***";
                if (base.nullValueListener != null) {
                    base.nullValueListener.onValueChanged(oldText);
                }
                gradeTwoBox.setIsEnabled(false);
            }

            if (!entryForm.selection.grade3Fixed || !entryForm.selection.unlocked) {
                GLTextControlBase base = gradeThreeBox;
                String oldText = base.defaultValue;
                base.defaultValue = "***";
                if (base.nullValueListener != null) {
                    base.nullValueListener.onValueChanged(oldText);
                }
                gradeThreeBox.setIsEnabled(false);
            }

            if (!entryForm.selection.grade4Fixed || !entryForm.selection.unlocked) {
                GLTextControlBase base = gradeFourBox;
                String oldText = base.defaultValue;
                base.defaultValue = "***";
                if (base.nullValueListener != null) {
                    base.nullValueListener.onValueChanged(oldText);
                }
                gradeFourBox.setIsEnabled(false);
            }

            if (!entryForm.selection.grade5Fixed || !entryForm.selection.unlocked) {
                GLTextControlBase base = gradeFiveBox;
                String oldText = base.defaultValue;
                base.defaultValue = "***";
                if (base.nullValueListener != null) {
                    base.nullValueListener.onValueChanged(oldText);
                }
                gradeFiveBox.setIsEnabled(false);
            }

            // Price and net price become labels unless the selection is unlocked, all five grades
            // are fixed and the discount is non-zero. For example, grade2Fixed false locks grade
            // two and both price boxes, while grade one can stay editable.
            if (!entryForm.selection.unlocked ||
                    !entryForm.selection.grade1Fixed ||
                    !entryForm.selection.grade2Fixed ||
                    !entryForm.selection.grade3Fixed ||
                    !entryForm.selection.grade4Fixed ||
                    !entryForm.selection.grade5Fixed ||
                    discountBox.getDoubleValue() == 0.0) {

                priceBox.setIsDBLabel(true);
                netPriceBox.setIsDBLabel(true);
            }

            // The discount box becomes a label in every multi-choice case.
            discountBox.setIsDBLabel(true);
        }
    }

    // rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // At the call sites T is inferred as RuntimeException, so no throws clause is needed.
        // Because the cast is erased, the original checked throwable is thrown unchanged, and the
        // method never returns normally.
        throw (T) thrown;
    }
}
