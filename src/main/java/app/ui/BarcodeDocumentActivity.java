/*
 * Screen for scanning goods into a document, built around a grid of document lines, four buttons
 * and a context menu, all working on the static session assigned before launch. A scanned barcode
 * goes through lookupBarcode, which resolves it to matches; a single match, or the one picked in a
 * choice dialog, reaches addItem. addItem either raises the quantity on the line already holding
 * that good, or, unless it first asks, inserts a new line with unit, price and currency data from
 * the shared goods list. It then saves, posts and refreshes the sum shown in the caption label.
 * Database access and the goods list are reached by reflection.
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

import net.cyneno.global2mobile.R;
import net.cyneno.global2mobile.Controls.GLButton;
import net.cyneno.global2mobile.Controls.GLGrid;
import net.cyneno.global2mobile.Controls.GLLabel;

/**
 * Barcode form.
 */
public class BarcodeDocumentActivity extends FormActivity3 {

    public GLGrid itemGrid;
    private GLButton okButton;
    private GLButton deleteButton;
    private GLButton previewButton;
    private GLButton extraButton;
    public GLLabel captionLabel;
    /**
     * Set to this activity in onCreate and used as the context for the dialogs and the toast built
     * in addItem and lookupBarcode.
     */
    BarcodeDocumentActivity self;

    /* Session */
    public static EntryFormActivity session;

    @Override
    public void onCreate(Bundle data) {
        try {
            super.onCreate(data);
            // Must come before setContentView, since Android rejects window features requested
            // after content has been added.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.barcoderec);
            self = this;

            /* Layout */
            captionLabel = (GLLabel)findViewById(R.id.session);
            itemGrid = (GLGrid)findViewById(R.id.brrec_grid);
            itemGrid.setGridExtraColoring(new ColorRowProvider(this));
            // Only the grid's left list gets a context menu, and onCreateContextMenu checks for
            // this same view.
            registerForContextMenu(itemGrid.listLeft);

            extraButton = (GLButton)findViewById(R.id.btnExtra);
            extraButton.setGLClick(new ButtonActionClick(this));
            previewButton = (GLButton)findViewById(R.id.btnEdit);
            previewButton.setGLClick(new ButtonRefreshClick(this));
            deleteButton = (GLButton)findViewById(R.id.btnDel);
            deleteButton.setGLClick(new ButtonReloadClick(this));
            okButton = (GLButton)findViewById(R.id.btnBack);
            okButton.setGLClick(new ButtonCancelClick(this));

            /* Listeners */
            itemGrid.setGLDoubleClick(new ReloadOnClick(this));

            // The caption label is shown only when the launching intent passes a Caption; onResume
            // and addItem later overwrite its text with the running sum.
            if (getIntent().hasExtra("Caption")) {
                captionLabel.setVisibility(View.VISIBLE);
                captionLabel.setText(getIntent().getStringExtra("Caption"));
            }

            /* Session */
            BarcodeLookup.bind(this, session);

            // session must be assigned before this activity starts, as it is bound to
            // BarcodeLookup just above and read here without a null check. In preview mode the
            // extra and delete buttons are hidden, the preview button is relabelled and its
            // margins are set to zero.
            if (session.backState.equals(EntryFormActivity.Back.PREVIEW)) {
                extraButton.setVisibility(View.GONE);
                deleteButton.setVisibility(View.GONE);
                previewButton.setCaption("Преглед");
                ((LinearLayout.LayoutParams)previewButton.getLayoutParams()).setMargins(0, 0, 0, 0);
            }

            // Type "B" makes queryValue return a boolean; the anal column is hidden unless at
            // least one bibanal row has type 'Default'. Both the column's visible flag and its
            // view visibility are cleared, and a missing column is skipped.
            String has_anal = "select exists(select 1 from bibanal where bibanal_type='Default')";
            if (!(Boolean) queryValue(has_anal, "B")) {
                GLGrid.GLGridColumn column = itemGrid.findColumn("anal");
                if (column != null) {
                    column.visible = false;
                    column.setVisibility(View.GONE);
                }
            }

            // The info column is hidden the same way when the configuration turns it off.
            if (!PrintConfig.showInfoColumn) {
                GLGrid.GLGridColumn column = itemGrid.findColumn("info");
                if (column != null) {
                    column.visible = false;
                    column.setVisibility(View.GONE);
                }
            }

            // activeButton is set to the same button so the focused control and the recorded one
            // agree.
            okButton.requestFocus();
            activeButton = okButton;
        } catch (Throwable t) {
            // Any failure, checked or not, is rethrown unchanged instead of being wrapped.
            throw sneakyThrow(t);
        }
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
        // Index 0 is the item added on the line before, as no other item is added here.
        if (view == itemGrid.listLeft) {
            menu.setHeaderTitle("Преглед суми");
            menu.add("Покажи");
            menu.getItem(0).setOnMenuItemClickListener(new BarcodeMenuListener(this));
        }
    }

    static void openDataset(BarcodeDocumentActivity activity) {
        Intent intent = new Intent(activity, SummaryActivity.class);
        // The dataset code is a fixed value, and doksys passes the current document from the
        // session.
        intent.putExtra("koddataset", "0000000008");
        intent.putExtra("doksys", session.docSys);
        // instance is static, so it holds whichever activity opened a dataset last. It is set before
        // startActivity so it is in place when the new activity starts.
        FormActivity3.instance = activity;
        activity.startActivity(intent);
    }

    static void editItem(BarcodeDocumentActivity activity) {
        // With rows present, details open only when a row is selected, and nothing happens when
        // none is; an empty grid opens details with no row check.
        if (activity.itemGrid.table.navigator.rows.size() > 0) {
            if (activity.itemGrid.table.navigator.getCurrent() != null) {
                session.openDetails((FormActivity3) activity);
                return;
            }
        } else {
            session.openDetails(activity);
        }
    }

    static void confirmDelete(BarcodeDocumentActivity activity) {
        // Asks only when a row is selected; PromoDialogClick handles the yes answer and no
        // listener is given for no.
        if (activity.itemGrid.table.navigator.getCurrent() != null) {
            new MessageDialog(activity, "Внимание!",
                    "Искате ли да изтриете стоката от документа?",
                    "YESNO", new PromoDialogClick(activity), null);
        }
    }

    /**
     * Static wrapper that forwards to the private addItem with the same msg flag.
     */
    static void addMatch(BarcodeDocumentActivity activity, BarcodeLookup.BarcodeMatch item, boolean msg) {
        activity.addItem(item, msg);
    }

    /**
     * @param item to add
     * @param msg  should warn if no such stock in document
     */
    private void addItem(BarcodeLookup.BarcodeMatch item, boolean msg) {
        try {
            /* Select desired row in item grid */
            itemGrid.selectRow("bibgood_c", item.goodCode);
            // Held in a one-element array so the same row reference is handed to
            // RecalcClickListener.
            DataRow[] sr = {itemGrid.table.navigator.getCurrent()};

            if (sr[0] != null && sr[0].get("bibgood_c").equals(item.goodCode)) {
                // Current quantity of the line; a zero value is what lets the automatic or
                // question modes act.
                double dokquan = (Double) sr[0].get("dokkolosnmea");

                session.table.setState(DataTable.DatasetState.Edit);
                // In Edit mode with the dialog not skipped, only a zero quantity is touched:
                // Automatic copies the info column value into it, Question asks first with that
                // value as the dialog title. A nonzero quantity is left as it is.
                if (session.mode.equals(EntryFormActivity.RecordMode.Edit)
                        && !PrintConfig.skipDialog) {
                    if (session.mode.equals(EntryFormActivity.RecordMode.Edit)
                            && PrintConfig.confirmMode == PrintConfig.ConfirmMode.Automatic
                            && dokquan == 0d)
                        // auto-fill
                        session.table.setValue(session.table.navigator.getCurrent(), "dokkolosnmea",
                                Double.valueOf(sr[0].get("info").toString()),
                                false);
                    else if (session.mode.equals(EntryFormActivity.RecordMode.Edit)
                            && PrintConfig.confirmMode == PrintConfig.ConfirmMode.Question
                            && dokquan == 0d) {
                        // The code does not return after building this dialog, so the
                        // recalculation and save below still run in this call.
                        MessageDialog cd = new MessageDialog(self,
                                SettingsLoader.formatNumber(sr[0].get("info"), PrintConfig.precision),
                                "Искате ли да въведете това количество?",
                                "YESNO",
                                new RecalcClickListener(this, sr) /* OnConfirm */,
                                new DialogOkListener2(this));
                    }
                } else {
                    /* Convert quantity when the scanned unit differs from the base unit */
                    double ratio = item.quantity;
                    // Otherwise the scanned quantity is added to the line. A scan in a unit other
                    // than the line's base unit is first converted with the good's formula for
                    // that unit; in the same unit, an existing 2 plus a scan of 3 gives 5.
                    if (!item.measureCode.equals(sr[0].get("dokosnmea_c"))) {
                        String balance_unit = "select bibformula from bibgoodmea where bibgood_c='" + sqlText(item.goodCode) + "' and bibmea_c='" + sqlText(item.measureCode) + "'";
                        // Type "S" returns the formula, and its text is what applyRate uses to
                        // scale the scanned quantity.
                        ratio = SettingsLoader.applyRate(ratio, queryValue(balance_unit, "S").toString());
                    }
                    Double rowval = dokquan + ratio;
                    session.table.setValue(session.table.navigator.getCurrent(), "dokkolosnmea",
                            rowval,
                            false);
                }

                /* Recalc, post row */
                Double quan = SettingsLoader.applyInverseRate(((Double) DataTable.getRowValue(session.lineTable.navigator.getCurrent(), "dokkolosnmea")), DataTable.getRowValue(session.lineTable.navigator.getCurrent(), "bibformula").toString());
                // dokkolsto is derived back from the current line's quantity and formula with
                // applyInverseRate, so it follows whichever quantity was set above on every path
                // of this branch.
                session.table.setValue(session.table.navigator.getCurrent(), "dokkolsto",
                        quan, false);

                // The user code comes from refTable's current row and is written onto the line
                // before saving.
                Object user = DataTable.getRowValue(session.refTable.navigator.getCurrent(), "enduser_c");
                session.table.setValue(session.table.navigator.getCurrent(), "enduser_c", user, false);
                // Saves the row through the session, posts lineTable changes, then notifies the
                // grid adapter so its rows redraw.
                session.saveRow(session.table.navigator.getCurrent(), null, true);
                session.lineTable.postChanges();

                ((GLDataAdapter) itemGrid.listLeft.getAdapter()).notifyDataSetChanged();
            } else {
                // item.goodCode must exist in the goods list, because cr is used without a null
                // check.
                FilterableRowList itemList = goodsList();
                // find returns the goods-list row whose name, units and prices fill the new line.
                final DataRow cr = itemList.find((Object) item.goodCode);

                // In Edit mode with msg set, nothing is inserted here: the user is asked,
                // ConfirmClickListener13 receives the item, and the early return also skips the
                // refresh at the end. With msg false the good is inserted without asking.
                if (session.mode.equals(EntryFormActivity.RecordMode.Edit) && msg) {
                    MessageDialog cd = new MessageDialog(self,
                            "Внимание!",
                            "Стока - '" + cr.get("bibgood_n") + "'\r\n не е в този списък. Да се добави ли?",
                            "YESNO",
                            new ConfirmClickListener13(BarcodeDocumentActivity.this, item) /* OnConfirm */,
                            null);

                    return;
                }

                // The number from BarcodeLookup for this session becomes dokpornom of the inserted
                // row.
                int nextpos = BarcodeLookup.nextLineNumber(session);
                // The setValue calls below all write to the navigator's current row after insert.
                session.table.insert();
                session.table.setValue(session.table.navigator.getCurrent(), "doksys", session.docSys, false);
                session.table.setValue(session.table.navigator.getCurrent(), "dokpornom", nextpos, false);
                // Some fields are written through lineTable and others through table, each on its
                // own navigator's current row.
                session.lineTable.setValue(session.lineTable.navigator.getCurrent(), "bibgood_c", item.goodCode, false);
                session.table.setValue(session.table.navigator.getCurrent(), "bibgood_n", cr.get("bibgood_n"), false);
                session.lineTable.setValue(session.lineTable.navigator.getCurrent(), "bibmea_c", item.measureCode, false);
                session.table.setValue(session.table.navigator.getCurrent(), "dokosnmea_c", cr.get("bibmea_c"), false);
                session.table.setValue(session.table.navigator.getCurrent(), "dokosnmea_n", cr.get("bibmea_n"), false);
                // Defaults for a scan in the base unit: formula "1", the base unit's name, and the
                // scanned quantity unchanged.
                String bibformula = "1";
                Object uname = cr.get("bibmea_n");
                double ratio = item.quantity;

                /* Convert quantity when the scanned unit differs from the base unit */
                if (!item.measureCode.equals(cr.get("bibmea_c"))) {
                    // For another unit, both that unit's formula and its name are looked up, and
                    // the quantity is converted with the formula.
                    String balance_unit = "select bibformula from bibgoodmea where bibgood_c='" + sqlText(item.goodCode) + "' and bibmea_c='" + sqlText(item.measureCode) + "'";
                    bibformula = queryValue(balance_unit, "S").toString();
                    String mea_n = "select bibmea_n from bibmea where bibmea_c='" + sqlText(item.measureCode) + "'";
                    uname = queryValue(mea_n, "S").toString();
                    ratio = SettingsLoader.applyRate(ratio, bibformula);
                }
                session.table.setValue(session.table.navigator.getCurrent(), "bibmea_n", uname, false);
                session.table.setValue(session.table.navigator.getCurrent(), "bibformula", bibformula, false);
                session.table.setValue(session.table.navigator.getCurrent(), "dokkolosnmea",
                        ratio,
                        false);
                // dokkolsto keeps the quantity as scanned, while dokkolosnmea holds the converted
                // one.
                session.lineTable.setValue(session.lineTable.navigator.getCurrent(), "dokkolsto", item.quantity,
                        false);
                /* Prices */
                if (cr.get("doknaccenosnmea") != null) {
                    // The price and the five dokpro fields come from the goods row only when its
                    // price is not null; otherwise all six start at zero.
                    session.table.setValue(session.table.navigator.getCurrent(), "doknaccenosnmea",
                            cr.get("doknaccenosnmea"),
                            false);
                    session.table.setValue(session.table.navigator.getCurrent(), "dokpro1", cr.get("dokpro1"), false);
                    session.table.setValue(session.table.navigator.getCurrent(), "dokpro2", cr.get("dokpro2"), false);
                    session.table.setValue(session.table.navigator.getCurrent(), "dokpro3", cr.get("dokpro3"), false);
                    session.table.setValue(session.table.navigator.getCurrent(), "dokpro4", cr.get("dokpro4"), false);
                    session.table.setValue(session.table.navigator.getCurrent(), "dokpro5", cr.get("dokpro5"), false);
                } else {
                    session.table.setValue(session.table.navigator.getCurrent(), "doknaccenosnmea", 0d, false);
                    session.table.setValue(session.table.navigator.getCurrent(), "dokpro1", 0d, false);
                    session.table.setValue(session.table.navigator.getCurrent(), "dokpro2", 0d, false);
                    session.table.setValue(session.table.navigator.getCurrent(), "dokpro3", 0d, false);
                    session.table.setValue(session.table.navigator.getCurrent(), "dokpro4", 0d, false);
                    session.table.setValue(session.table.navigator.getCurrent(), "dokpro5", 0d, false);
                }
                // Copied from the goods row in both cases, even when null.
                session.table.setValue(session.table.navigator.getCurrent(), "dokddspro", cr.get("dokddspro"), false);
                /* Autorate */
                session.table.setValue(session.table.navigator.getCurrent(), "dokvalcurs", 1d, false);
                // The rate is fixed at 1, and the currency code comes from dokvalbas_c of
                // refTable's current row.
                Object val = DataTable.getRowValue(session.refTable.navigator.getCurrent(), "dokvalbas_c");
                session.table.setValue(session.table.navigator.getCurrent(), "dokval_c", val, false);
                /* User data */
                Object user = DataTable.getRowValue(session.refTable.navigator.getCurrent(), "enduser_c");
                session.table.setValue(session.table.navigator.getCurrent(), "enduser_c", user, false);
                session.saveRow(session.table.navigator.getCurrent(), null, true);
                session.lineTable.postChanges();

                // Reselects by code so the inserted line becomes the grid's current row.
                itemGrid.selectRow("bibgood_c", item.goodCode);
            }
            // Both branches end here: rows are refreshed, views and totals recomputed, then the
            // caption shows the prefix and limitBox's sum with two decimals and the unit suffix.
            session.lineTable.navigator.refreshRows();
            session.refreshViews();

            session.refreshTotals();
            session.flagCheckBox.setIsDBLabelTemporary(true);
            captionLabel.setText(session.argsPrefix + " Сума "
                    + SettingsLoader.formatNumber(
                    BarcodeDocumentActivity.session.limitBox.getDoubleValue(), 2)
                    + " " + PrintConfig.unitSuffix);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    public final void lookupBarcode(String barcode) throws Throwable {
        // Scans are acted on only when the session's back state is Browse; in any other state the
        // barcode is ignored.
        if (session.backState.equals(EntryFormActivity.Back.Browse)) {
            ArrayList<BarcodeLookup.BarcodeMatch> matches = BarcodeLookup.lookup(barcode);
            // Several goods for one barcode open a choice dialog of their names, with
            // ListItemSelectClick receiving the matches; every matched code must be in the goods
            // list, as find's result is used directly. No match shows a long toast with the
            // barcode and its length.
            if (matches.size() > 1) {
                ArrayList<String> ids = new ArrayList<String>();
                ArrayList<String> names = new ArrayList<String>();

                for (int i = 0; i < matches.size(); i++) {
                    ids.add(matches.get(i).goodCode);
                    names.add(goodsList().find((Object) matches.get(i).goodCode).get("bibgood_n").toString());
                }

                new ChoiceDialog(self, "Изберете стока", names, new ListItemSelectClick(this, matches), true);
            } else if (matches.size() == 1)
                addItem(matches.get(0), true);
            else
                Toast.makeText(self, "Няма данни за баркод '" + barcode + "'" + "\r\n" +
                        "Дължина на баркода " + barcode.length(), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // On every resume the grid is told its data changed and the caption sum is rebuilt.
        itemGrid.table.navigator.notifyDataChanged();

        captionLabel.setText(session.argsPrefix + " Сума "
                + SettingsLoader.formatNumber(
                BarcodeDocumentActivity.session.limitBox.getDoubleValue(), 2)
                + " " + PrintConfig.unitSuffix);
    }

    /** Runs a single-value query through the database class; type selects the kind of result. */
    private static Object queryValue(String sql, String type) throws Throwable {
        try {
            // Callers here pass "B" and cast to Boolean, or pass "S" and call toString. Reflection
            // wraps the called method's exceptions in InvocationTargetException, so getCause
            // rethrows the underlying one.
            return ReflectionLoader.forName("prn.\u025f").getMethod("\u02ca", String.class, String.class).invoke(null, sql, type);
        } catch (Throwable e) {
            throw e.getCause();
        }
    }

    /** Doubles single quotes so the value can stand inside a quoted SQL literal. */
    private static String sqlText(Object value) {
        // For example, a'b becomes a''b; a null value becomes the text null.
        return String.valueOf(value).replace("'", "''");
    }

    /** Shared list of goods, looked up by code. */
    private static FilterableRowList goodsList() throws Throwable {
        // get(null) reads a static field, and the cast requires it to hold a FilterableRowList.
        return (FilterableRowList) ReflectionLoader.forName("prn.\u4e28").getField("\u141d").get(null);
    }

    /** Rethrows any throwable without declaring it. */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as an unchecked type at each call, so checked throwables pass without a
        // throws clause; the RuntimeException return type lets callers write throw sneakyThrow(t)
        // to end the flow.
        throw (T) thrown;
    }
}
