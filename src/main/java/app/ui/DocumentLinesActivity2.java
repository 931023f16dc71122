/*
 * Shows and edits the lines of the order held in the static state field, which is copied into host
 * on creation, and all work reads or writes host's datasets. onCreate binds the buttons, grid and
 * barcode lookup, then hides buttons and grid columns according to host's button state, record
 * mode and order key, and to values returned by prn.ɟ.ˊ. A barcode passed to onBarcodeEntered goes
 * through BarcodeLookup.lookup to selectRowForGood, then to applyItemQuantity, which writes
 * counted quantities into host.combo's current row and refreshes totals and the caption. Deletion,
 * context-menu and choice dialogs hand this activity to listener classes that act on it.
 */
package app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.util.ArrayList;

import net.cyneno.global2mobile.Controls.GLButton;
import net.cyneno.global2mobile.Controls.GLGrid;
import net.cyneno.global2mobile.Controls.GLLabel;
import net.cyneno.global2mobile.R;

public class DocumentLinesActivity2 extends FormActivity3 {

    public GLGrid itemGrid;
    public GLLabel captionLabel;
    private GLButton saveButton;
    private GLButton previewButton;
    private GLButton extraButton;
    private GLButton okButton;
    /**
     * Static, so every instance in the process shares one host; it is reassigned from state on
     * each onCreate and read by nearly every method below.
     */
    public static OrderEditActivity host;
    // The order sets state before it opens this screen.
    public static OrderEditActivity state;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Later code reads host, not state; if state was not set, host.buttonState below throws
        // NullPointerException.
        host = state;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.layout_docline_edit);
        captionLabel = (GLLabel) findViewById(R.id.captionLabel);
        itemGrid = (GLGrid) findViewById(R.id.gridItemEditForm);
        // Default row coloring; existing records replace it with ZeroStockColoring further down.
        itemGrid.setGridExtraColoring(new RowStyleProvider(this));
        // Only the left list gets a context menu, and onCreateContextMenu checks for this same
        // view.
        registerForContextMenu(itemGrid.listLeft);
        saveButton = (GLButton) findViewById(R.id.saveButton);
        saveButton.setGLClick(new SaveClickHandler(this));
        previewButton = (GLButton) findViewById(R.id.previewButton);
        previewButton.setGLClick(new PreviewClickHandler(this));
        extraButton = (GLButton) findViewById(R.id.ExtraButton);
        extraButton.setGLClick(new ExtraClickHandler(this));
        okButton = (GLButton) findViewById(R.id.okButton);
        okButton.setGLClick(new OkClickHandler(this));
        itemGrid.setGLDoubleClick(new DoubleClickHandler(this));

        // The caption label stays as laid out unless the intent carries a "Caption" extra.
        if (getIntent().hasExtra("Caption")) {
            captionLabel.setVisibility(View.VISIBLE);
            captionLabel.setText(getIntent().getStringExtra("Caption"));
        }
        BarcodeLookup.bind(this, host);
        // In preview state only the preview and OK buttons remain, and the preview button loses
        // its margins to take the freed space.
        if (host.buttonState.equals(BaseFormActivity.Back.PREVIEW)) {
            saveButton.setVisibility(View.GONE);
            extraButton.setVisibility(View.GONE);
            previewButton.setCaption("Преглед");
            ((LinearLayout.LayoutParams) previewButton.getLayoutParams()).setMargins(0, 0, 0, 0);

        }
        // Existing records hide the save button and switch to ZeroStockColoring; the six base-unit
        // columns are hidden unless the returned sys_info string equals the listed name.
        if (host.mode.equals(BaseFormActivity.RecordMode.Existing)) {
            // The base-unit columns stay visible only for one registered database
            if (!prn.ɟ.ˊ("select coalesce(registeredto_databasename,'') from sys_info", "S").toString().equals("exampleclient_001")) {
                // Each column lookup is null-checked, so a name the grid does not have is skipped.
                GLGrid.GLGridColumn col = itemGrid.findColumn("dokosnmea_n");
                if (col != null) {
                    col.visible = false;
                    col.setVisibility(View.GONE);
                }
                col = itemGrid.findColumn("doknaccenosnmea");
                if (col != null) {
                    col.visible = false;
                    col.setVisibility(View.GONE);
                }
                col = itemGrid.findColumn("dokcenosnmea");
                if (col != null) {
                    col.visible = false;
                    col.setVisibility(View.GONE);
                }
                col = itemGrid.findColumn("dokkolosnmea");
                if (col != null) {
                    col.visible = false;
                    col.setVisibility(View.GONE);
                }
                col = itemGrid.findColumn("dokkolosnmeanal");
                if (col != null) {
                    col.visible = false;
                    col.setVisibility(View.GONE);
                }
                col = itemGrid.findColumn("dokkolosnmearazlika");
                if (col != null) {
                    col.visible = false;
                    col.setVisibility(View.GONE);
                }
            }
            saveButton.setVisibility(View.GONE);
            ((LinearLayout.LayoutParams) previewButton.getLayoutParams()).setMargins(0, 0, 0, 0);
            itemGrid.setGridExtraColoring(new ZeroStockColoring(this));
        } else {
            GLGrid.GLGridColumn col = itemGrid.findColumn("dokosnmea_n");
            if (col != null) {
                col.visible = false;
                col.setVisibility(View.GONE);
            }
            col = itemGrid.findColumn("doknaccenosnmea");
            if (col != null) {
                col.visible = false;
                col.setVisibility(View.GONE);
            }
            col = itemGrid.findColumn("dokcenosnmea");
            if (col != null) {
                col.visible = false;
                col.setVisibility(View.GONE);
            }
            col = itemGrid.findColumn("dokkolosnmea");
            if (col != null) {
                col.visible = false;
                col.setVisibility(View.GONE);
            }
            col = itemGrid.findColumn("dokkolosnmeanal");
            if (col != null) {
                col.visible = false;
                col.setVisibility(View.GONE);
            }
            col = itemGrid.findColumn("dokkolosnmearazlika");
            if (col != null) {
                col.visible = false;
                col.setVisibility(View.GONE);
            }
            col = itemGrid.findColumn("dokkolosnmeanal");
            if (col != null) {
                col.visible = false;
                col.setVisibility(View.GONE);
            }
            col = itemGrid.findColumn("dokkolstonal");
            if (col != null) {
                col.visible = false;
                col.setVisibility(View.GONE);
            }
            col = itemGrid.findColumn("dokkolosnmearazlika");
            if (col != null) {
                col.visible = false;
                col.setVisibility(View.GONE);
            }
            col = itemGrid.findColumn("dokkolstorazlika");
            if (col != null) {
                col.visible = false;
                col.setVisibility(View.GONE);
            }
        }

        // The "anal" column is shown only when the bibanal check returns true.
        if ((Boolean) prn.ɟ.ˊ("select exists(select 1 from bibanal)", "B") == false) {

            GLGrid.GLGridColumn col = itemGrid.findColumn("anal");
            if (col != null) {
                col.visible = false;
                col.setVisibility(View.GONE);
            }


        }
        // Runs after the mode branches, so an order keyed "Сторно" never shows the save button.
        if (host.orderKey.equals("Сторно")) {
            saveButton.setVisibility(View.GONE);
        }
        // OK starts with focus and is stored as the base class's activeButton.
        okButton.requestFocus();
        activeButton = okButton;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        // Items are read back by index right after each add; "Наличност" exists only for existing
        // records, so index 1 is used only in that branch.
        if (v == itemGrid.listLeft) {
            menu.add("Преглед суми");
            menu.getItem(0).setOnMenuItemClickListener(new SumMenuListener(this));
            if (host.mode.equals(BaseFormActivity.RecordMode.Existing)) {
                menu.add("Наличност");
                menu.getItem(1).setOnMenuItemClickListener(new StockMenuListener(this));
            }
        }
    }

    // The OK button's name: setBusy closes the screen unless keepOpen.
    static void setBusy(DocumentLinesActivity2 activity, boolean keepOpen) {
        // Clears the saved focus fields before finishing, the same sequence used when a scanned
        // document number closes both screens.
        if (!keepOpen) {
            activity.savedFocus = null;
            activity.focusNext = false;
            activity.finish();
        }
    }

    void openDatasetView() {
        // Passes the fixed dataset code with the host's document system and publishes this screen
        // in FormActivity3.instance before starting SummaryActivity.
        Intent intent = new Intent(this, SummaryActivity.class);
        intent.putExtra("koddataset", "0000000017");
        intent.putExtra("doksys", host.docSystem);
        FormActivity3.instance = this;
        startActivity(intent);
    }

    /**
     * With an empty grid the editor opens with a null argument; with rows but no current row
     * nothing happens. rabota is true when the current good has at least one 'MOB' row in
     * bibgoodverigi.
     */
    void addItemToDocument(boolean dialog) {
        if (itemGrid.table.dataSet.rows.size() > 0) {
            if (itemGrid.table.dataSet.currentRow() != null) {
                // Quotes in the good code are doubled so the value stays inside the SQL literal.
                String dk = "select count (1) from bibgoodverigi where bibverigi_c='MOB' and bibgood_c='" + itemGrid.table.dataSet.currentRow().get("bibgood_c").toString().replace("'", "''") + "'";
                String dokk = prn.ɟ.ˊ(dk, "I").toString();
                int dok = Integer.valueOf(dokk).intValue();
                boolean rabota = false;
                if (dok > 0) rabota = true;

                // The condition reduces to: existing record, not called from a dialog, and current
                // dokkolosnmea not above zero. Example: dokkolosnmea 0, two barcode rows, no 'MOB'
                // row; the method returns without opening the editor.
                if (host.mode.equals(BaseFormActivity.RecordMode.Existing) && !dialog && (!host.mode.equals(BaseFormActivity.RecordMode.Existing) || !((Double) itemGrid.table.dataSet.currentRow().get("dokkolosnmea") > 0))) {
                    if (host.mode.equals(BaseFormActivity.RecordMode.Existing)) {
                        String dk1 = "select count(1) from bibbarkod where bibgood_c='" + itemGrid.table.dataSet.currentRow().get("bibgood_c").toString().replace("'", "''") + "'";
                        String dokk1 = prn.ɟ.ˊ(dk1, "I").toString();
                        int dok1 = Integer.valueOf(dokk1).intValue();
                        // A good without any barcode opens the editor straight away, whatever
                        // rabota is.
                        if (dok1 == 0) {
                            host.startEditing(this);
                            return;
                        }
                    }
                    if (rabota == false) return;
                }
                // Reached when the guarded case does not apply, or when it applies and the good
                // has barcodes and a 'MOB' row.
                host.startEditing(this);
            }
        } else {
            host.startEditing((OrderEditActivity) null);
        }
    }

    void confirmRemoveLine() {
        if (itemGrid.table.dataSet.currentRow() != null) {
            // Existing records in edit state are offered a zero-quantity dialog and return early,
            // so the delete dialog is used only in other states.
            if (host.buttonState.equals(BaseFormActivity.Back.Edit) && host.mode.equals(BaseFormActivity.RecordMode.Existing)) {
                ClearQuantityListener zeroListener = new ClearQuantityListener(this);
                new MessageDialog(this, "Внимание!", "Искате ли да занулите количеството за тази стока?", "YESNO", zeroListener, null);
                return;
            }
            StringBuilder builder = new StringBuilder("Искате ли да изтриете стоката от документа?");
            if (!host.orderKey.equals("Сторно")) {
                boolean deleteOption = PrintConfig.deleteOption;
            }
            String message = builder.toString();
            DeleteLineListener deleteListener = new DeleteLineListener(this);
            new MessageDialog(this, "Внимание!", message, "YESNO", deleteListener, null);
        }
    }

    void applyItemQuantity(BarcodeLookup.BarcodeMatch cc, DataRow source) {
        boolean showTotals = true;
        // currentO is the counted quantity on host.combo's current row, and it chooses between
        // adding and first-fill below.
        double currentO = (Double) DataTable.getRowValue(host.combo.dataSet.currentRow(), "dokkolosnmea");
        // The formula path adds the scanned quantity to source's quantity and stores the sum on
        // host.combo's row. Example: source 3, scanned 2 in the same measure gives 5; with
        // dokkolosnmeanal 4, dokkolosnmearazlika becomes 1.
        if (PrintConfig.formulaEnabled && currentO > 0) {
            double currentQuantity = (Double) source.get("dokkolosnmea");
            double qty1 = cc.quantity;
            // A scan in another measure is first converted with that good and measure's bibformula
            // via SettingsLoader.applyRate.
            if (!cc.measureCode.equals(source.get("dokosnmea_c"))) {
                String s = prn.ɟ.ˊ("select bibformula from bibgoodmea where bibgood_c='" + cc.goodCode.replace("'", "''") + "' and bibmea_c='" + cc.measureCode.replace("'", "''") + "'", "S").toString();
                qty1 = SettingsLoader.applyRate(qty1, s);
            }
            host.combo.edit();
            host.combo.setValue(host.combo.dataSet.currentRow(), "dokkolosnmea", currentQuantity + qty1, false);
            // The stock-unit quantity is derived back from the new base quantity with the row's
            // own bibformula, and both differences are taken against the "nal" columns.
            host.combo.setValue(host.combo.dataSet.currentRow(), "dokkolsto", SettingsLoader.applyInverseRate((Double) DataTable.getRowValue(host.combo.dataSet.currentRow(), "dokkolosnmea"), DataTable.getRowValue(host.combo.dataSet.currentRow(), "bibformula").toString()), false);
            host.combo.setValue(host.combo.dataSet.currentRow(), "dokkolosnmearazlika", (Double) DataTable.getRowValue(host.combo.dataSet.currentRow(), "dokkolosnmea") - (Double) DataTable.getRowValue(host.combo.dataSet.currentRow(), "dokkolosnmeanal"), false);
            host.combo.setValue(host.combo.dataSet.currentRow(), "dokkolstorazlika", (Double) DataTable.getRowValue(host.combo.dataSet.currentRow(), "dokkolsto") - (Double) DataTable.getRowValue(host.combo.dataSet.currentRow(), "dokkolstonal"), false);

        } else {
            // Each first-fill mode needs currentO equal to 0; with formulas off and currentO above
            // 0 nothing is written, but totals are still refreshed below.
            if (PrintConfig.autoFill == PrintConfig.ConfirmMode.Normal && currentO == 0) {
                // Normal mode opens the editor with dialog=true, which skips the guarded case in
                // addItemToDocument; totals are left to that path.
                showTotals = false;
                addItemToDocument(true);
            } else if (PrintConfig.autoFill == PrintConfig.ConfirmMode.Automatic && currentO == 0) {
                host.combo.edit();
                // Automatic mode copies the expected quantities into the counted columns, so both
                // differences become zero.
                host.combo.setValue(host.combo.dataSet.currentRow(), "dokkolosnmea", source.get("dokkolosnmeanal"), false);
                host.combo.setValue(host.combo.dataSet.currentRow(), "dokkolsto", source.get("dokkolstonal"), false);
                host.combo.setValue(host.combo.dataSet.currentRow(), "dokkolosnmearazlika", 0.0, false);
                host.combo.setValue(host.combo.dataSet.currentRow(), "dokkolstorazlika", 0.0, false);
            } else if (PrintConfig.autoFill == PrintConfig.ConfirmMode.Question && currentO == 0) {
                // Question mode defers the write to ConfirmQuantityListener, which gets source;
                // totals are skipped here.
                showTotals = false;
                MessageDialog dialog = new MessageDialog(this, SettingsLoader.formatNumber(source.get("dokkolstonal"), PrintConfig.precision), "Искате ли да въведете това количество?", "YESNO", new ConfirmQuantityListener(this, source), new DeclineListener(this));
            }

        }
        if (showTotals) {
            // The row change is applied and posted before totals are recomputed, so refreshTotals
            // and the caption see the new quantity.
            host.applyRowChange(host.combo.dataSet.currentRow(), null, true);
            host.combo.postChanges();
            host.refreshTotals();
            ((GLDataAdapter) itemGrid.listLeft.getAdapter()).notifyDataSetChanged();
            // A null doknom gives an empty segment; the amount is formatted to two decimals with
            // the configured currency.
            captionLabel.setText(host.orderKey + " " + ((DataTable.getRowValue(host.headerCombo.dataSet.currentRow(), "doknom") != null) ? DataTable.getRowValue(host.headerCombo.dataSet.currentRow(), "doknom").toString() : "") + " Сума " + SettingsLoader.formatNumber(host.quantityBox.parseValue(), 2) + " " + PrintConfig.currency);

        }
    }

    void selectRowForGood(BarcodeLookup.BarcodeMatch cc) {
        DataRow row;
        ArrayList<String> strs = new ArrayList<String>();
        // Gathers the line numbers of every grid row holding the scanned good; one good may sit on
        // several lines.
        for (DataRow data : itemGrid.table.dataSet.rows) {
            if (((DataRow) data).get("bibgood_c").equals(cc.goodCode))
                strs.add(((DataRow) data).get("dokpornom").toString());
        }
        // Several lines open a choice dialog whose listener gets the numbers and the match; one
        // line is selected and applied at once; none shows the good's name from GoodsCache.
        if (strs.size() > 1) {
            ChoiceDialog dialog = new ChoiceDialog(this, "Изберете номер на ред", strs, new RowChoiceListener(this, strs, cc), true);
        } else if (strs.size() == 1) {
            itemGrid.selectRow("dokpornom", strs.get(0));

            // The row is read after selectRow, so applyItemQuantity gets the line just chosen.
            row = this.itemGrid.table.dataSet.currentRow();
            applyItemQuantity(cc, row);
        } else {
            Toast.makeText(this, "Стока - '" + String.valueOf(GlobalData.GoodsCache.find(cc.goodCode).get("bibgood_n")) + "'\r\n не е в този списък", Toast.LENGTH_LONG).show();
        }
        // sync runs in all three cases, including before a choice from the dialog has been made.
        host.combo.dataSet.sync();
    }

    public final void onBarcodeEntered(String barc) throws Throwable {

        // Scans are ignored outside edit state and, below, for records that are not existing.
        if (!host.buttonState.equals(BaseFormActivity.Back.Edit)) return;
        if (host.mode.equals(BaseFormActivity.RecordMode.Existing)) {
            ArrayList<BarcodeLookup.BarcodeMatch> results = BarcodeLookup.lookup(barc);
            // Several matches offer a choice by good name; GoodsChoiceListener gets the full match
            // list to map the choice back.
            if (results.size() > 1) {
                ArrayList<String> values = new ArrayList<String>();
                ArrayList<String> names = new ArrayList<String>();

                for (int i = 0; i < results.size(); i++) {
                    values.add(results.get(i).goodCode);
                    names.add(((FilterableRowList) ReflectionLoader.forName("prn.\u4e28").getField("\u141d").get(null)).find(results.get(i).goodCode).get("bibgood_n").toString());

                }

                ChoiceDialog dialog = new ChoiceDialog(this, "Изберете стока", names, new GoodsChoiceListener(this, results), true);
            } else if (results.size() == 1) {
                selectRowForGood(results.get(0));
            } else if (barc.length() == 10 && host.mode.equals(BaseFormActivity.RecordMode.Existing) && (host.parentForm instanceof RecordListActivity)) {
                if (!barc.equals((DataTable.getRowValue(host.headerCombo.dataSet.currentRow(), "doknom") != null) ? DataTable.getRowValue(host.headerCombo.dataSet.currentRow(), "doknom").toString() : "")) {
                    // Counts header records with that number, type DOKSKLIZP and the configured
                    // type column equal to '003'.
                    String dk = "select count(1) from glodokshapka where doknom='" + barc.replace("'", "''") + "' and doktype='DOKSKLIZP' and " + PrintConfig.docTypeColumn + "='003'";
                    String dokk = prn.ɟ.ˊ(dk, "I").toString();
                    int dok = Integer.valueOf(dokk).intValue();
                    if (dok > 0) {
                        // The parent is taken before both screens finish, then asked to open the
                        // scanned document in "Proverka" mode.
                        RecordListActivity host2 = (RecordListActivity) host.parentForm;

                        savedFocus = null;
                        focusNext = false;
                        finish();
                        host.savedFocus = null;
                        host.focusNext = false;
                        host.finish();
                        host2.openRecord(barc, "Proverka");
                    } else
                        Toast.makeText(DocumentLinesActivity2.this, "Не е намерен документ с номер '" + barc + "'", Toast.LENGTH_LONG).show();
                } else
                    Toast.makeText(DocumentLinesActivity2.this, "Документ '" + barc + "' в момента е активен", Toast.LENGTH_LONG).show();
            } else {
                // With allowNewGood and a current row, a dialog offers to attach the barcode to
                // that row's good; the not-found toast is shown either way.
                if (PrintConfig.allowNewGood) {
                    if (itemGrid.table.dataSet.currentRow() == null) return;
                    MessageDialog dialog = new MessageDialog(this, "Внимание!", "Няма данни за баркод '" + barc + "'! Да се добави ли към стока '" + itemGrid.table.dataSet.currentRow().get("bibgood_n").toString() + "' ?", "YESNO", new AddGoodListener(this, barc), null);
                }

                Toast.makeText(this, "Няма данни за баркод '" + barc + "'\r\nДължина на баркода " + barc.length(), Toast.LENGTH_LONG).show();
            }

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The grid data is refreshed on every return to the screen; this caption leaves out the
        // document number that applyItemQuantity adds.
        itemGrid.table.dataSet.refresh();
        captionLabel.setText(host.orderKey + " Сума " + SettingsLoader.formatNumber(host.quantityBox.parseValue(), 2) + " " + PrintConfig.currency);

    }
}
