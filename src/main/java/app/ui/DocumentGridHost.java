/*
 * Shows the lines of a stock document held in the static session and edits them from the grid and
 * from barcode scans. The session must be assigned before onCreate runs, because onCreate and
 * every helper dereference it. Buttons and the grid's double click hand this activity to listener
 * classes, and the static helpers below give them a way back into it. lookupBarcode resolves a
 * barcode to one or more goods and asks the user to pick when there are several. applyLine then
 * either updates the matching line or inserts a new one, posts the change and refreshes the
 * document.
 */
package app.ui;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.util.ArrayList;

import net.cyneno.global2mobile.R;
import net.cyneno.global2mobile.Controls.GLButton;
import net.cyneno.global2mobile.Controls.GLGrid;
import net.cyneno.global2mobile.Controls.GLLabel;

public class DocumentGridHost extends FormActivity3
{
    private GLLabel titleLabel;
    /**
     * Public so the static helpers and listeners can read the current row through its table
     * navigator.
     */
    public GLGrid lineGrid;
    private GLButton btnRemove;
    private GLButton btnBack;
    private GLButton btnConfirm;
    private GLButton btnPreview;

    // Shared document context
    public static DocumentEditActivity3 session;

    @Override
    public void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        // Called before setContentView, since Android rejects window features requested after
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.stock_document);

        titleLabel = (GLLabel) findViewById(R.id.LabelSys);
        lineGrid = (GLGrid) findViewById(R.id.glgrid);
        // The grid shows the session's lines: the handlers below read its current row there.
        lineGrid.setTable(session.mainTable);

        // Toolbar buttons
        btnConfirm = (GLButton) findViewById(R.id.buttonOk);
        btnConfirm.setGLClick(new ActionButtonListener2(this));

        btnPreview = (GLButton) findViewById(R.id.buttonSettings);
        btnPreview.setGLClick(new ScreenRefreshClickListener(this));

        btnRemove = (GLButton) findViewById(R.id.buttonExit);
        btnRemove.setGLClick(new BackClickHandlerA(this));

        btnBack = (GLButton) findViewById(R.id.backButton);
        btnBack.setGLClick(new ExitClickHandler(this));

        // A double click on a grid row is routed to its own listener, separate from the toolbar
        // buttons.
        lineGrid.setGLDoubleClick(new BackClickHandlerC(this));

        getIntent().hasExtra("Caption");

        // In preview mode the confirm and remove buttons are hidden, and the preview button gets a
        // new caption and zero margins.
        if (session.buttonState.equals(BaseFormActivity.Back.PREVIEW)) {
            btnConfirm.setVisibility(View.GONE);
            btnRemove.setVisibility(View.GONE);
            btnPreview.setCaption("Преглед");
            ((LinearLayout.LayoutParams)btnPreview.getLayoutParams()).setMargins(0, 0, 0, 0);
        }

        // When the config flag is set, four columns are hidden by both their visible flag and
        // their view visibility; each lookup is null-checked, so a layout lacking a column skips
        // it.
        if (PrintConfig.hideAnalysisColumns) {
            GLGrid.GLGridColumn col;

            col = lineGrid.findColumn("dokkolosnmeanal");
            if (col != null) { col.visible = false; col.setVisibility(View.GONE); }

            col = lineGrid.findColumn("dokkolstonal");
            if (col != null) { col.visible = false; col.setVisibility(View.GONE); }

            col = lineGrid.findColumn("dokkolosnmearazlika");
            if (col != null) { col.visible = false; col.setVisibility(View.GONE); }

            col = lineGrid.findColumn("dokkolstorazlika");
            if (col != null) { col.visible = false; col.setVisibility(View.GONE); }

        }

        lineGrid.setGridExtraColoring(new GridRowStyleProvider(this));

        // Focus starts on the back button, and activeButton records it as the active one.
        btnBack.requestFocus();
        activeButton = btnBack;
    }

    // Opens the current line, or lets the document handle a grid without lines
    static void openCurrentLine(DocumentGridHost host) {
        // With rows present, only a non-null current row leads to submitAndOpen; rows with no
        // current row do nothing, and an empty grid calls openEditor instead.
        if (host.lineGrid.table.navigator.rows.size() > 0) {
            if (host.lineGrid.table.navigator.current() != null) {
                session.submitAndOpen(host);
                return;
            }
        } else {
            session.openEditor();
        }
    }

    // Lines with an expected quantity are zeroed, other lines are deleted
    static void confirmRemoveLine(DocumentGridHost host) {
        // With no current row nothing is asked. The quantity is read from session.mainTable's
        // current row, which is the table the grid shows.
        if (host.lineGrid.table.navigator.current() != null) {
            // A positive expected quantity, for example 5.0, offers to zero the found quantity;
            // 0.0 or less offers to delete the line instead.
            if ((Double) DataTable.getRowValue(session.mainTable.navigator.current(), "dokkolosnmeanal") > 0.0) {
                new MessageDialog(host, "Внимание!",
                        "Искате ли да занулите намереното количество за тази стока?",
                        "YESNO", new ClearQuantityListener(host), null);
                return;
            }
            new MessageDialog(host, "Внимание!",
                    "Искате ли да изтриете стоката от документа?",
                    "YESNO", new DeleteLineListener(host), null);
        }
    }

    // The preview button's (ScreenRefreshClickListener) name of openCurrentLine.
    final void refreshScreen() {
        openCurrentLine(this);
    }

    // The remove button's (BackClickHandlerA) name of confirmRemoveLine.
    static void loadReciepts(DocumentGridHost host) {
        confirmRemoveLine(host);
    }

    /**
     * Static bridge to the private applyLine, so listener code holding the host can apply a chosen
     * match.
     */
    static void applyChosenMatch(DocumentGridHost host, BarcodeLookup.BarcodeMatch match) {
        host.applyLine(match);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Both the grid's navigator and the session table are refreshed, so changes made in
        // another screen show on return.
        lineGrid.table.navigator.notifyDataChanged();
        session.mainTable.navigator.reload();
    }

    public final void lookupBarcode(String barcode) throws Throwable {
        // Scans are ignored unless the document is in Edit state.
        if (!session.buttonState.equals(BaseFormActivity.Back.Edit)) { return; }

        ArrayList<BarcodeLookup.BarcodeMatch> matches = BarcodeLookup.lookup(barcode);

        // For several matches, a list of names is built at the same indexes as matches. Each name
        // is read as bibgood_n from the good's row in a shared row list, so the index the user
        // picks maps back to the match at that position.
        if (matches.size() > 1) {
            ArrayList<String> codes = new ArrayList<String>();
            ArrayList<String> names = new ArrayList<String>();
            for (int i = 0; i < matches.size(); i++) {
                codes.add(matches.get(i).goodCode);

                String goodName = ((FilterableRowList) ReflectionLoader.forName("prn.\u4e28").getField("\u141d").get(null))
                        .find((Object) matches.get(i).goodCode).get("bibgood_n").toString();

                names.add(goodName);
            }

            new ChoiceDialog(
                    this,
                    "Изберете стока",
                    names,
                    new ItemClickListener(this, matches),
                    true);
            return;

        }
        // A single match is applied at once, without a dialog.
        if (matches.size() == 1) {
            applyLine(matches.get(0));
            return;
        }

        // No match gives a long toast with the barcode and its length; for example "12345" reports
        // length 5.
        Toast.makeText(this,
                "Няма данни за баркод '" + barcode +"'\r\nДължина на баркода "+barcode.length(),
                Toast.LENGTH_LONG).show();
    }

    private void applyLine(BarcodeLookup.BarcodeMatch match) {
        try {
            // selectRow tries to move to the line of the scanned good. If the current row
            // afterwards carries that code, the line is updated; otherwise, with no row or another
            // row still current, a new line is inserted.
            lineGrid.selectRow("bibgood_c", match.goodCode);
            DataRow[] selected;
            selected = new DataRow[]{lineGrid.table.navigator.current()};
            if (selected[0] != null && selected[0].get("bibgood_c").equals(match.goodCode)) {
                // The table is put into Edit state before any setValue on the existing row.
                session.mainTable.setState(DataTable.DatasetState.Edit);
                // Only in multi-unit mode is the scanned quantity added; otherwise the line is
                // only marked as checked.
                if (PrintConfig.multiUnit)
                {
                    double qty, qtyAnal;
                    qtyAnal=(Double)selected[0].get("dokkolosnmea");
                    qty=match.quantity;
                    // When the barcode's measure differs from the line's base measure, the
                    // conversion formula is read from bibgoodmea for this good and measure, and
                    // applyRate converts the scanned quantity with it.
                    if (!match.measureCode.equals(selected[0].get("dokosnmea_c"))) {
                        String dAnal = "select bibformula from bibgoodmea where bibgood_c='" + escapeSql(match.goodCode) + "' and bibmea_c='" + escapeSql(match.measureCode) + "'";
                        Object dRate;
                        try {
                            dRate = ReflectionLoader.forName("prn.\u025f").getMethod("\u02ca", String.class, String.class).invoke(null, dAnal, "S");
                        } catch (Throwable t) {
                            // The reflective call wraps the query's own exception, so its cause is
                            // thrown in its place.
                            throw t.getCause();
                        }
                        qty=SettingsLoader.applyRate(qty, dRate.toString());
                    }
                    // The new count is the old count plus the converted quantity; for example 4.0
                    // + 2.0 stores 6.0.
                    session.mainTable.setValue(session.mainTable.navigator.current(),
                            "dokkolosnmea",
                            qtyAnal+qty,
                            false);
                    // The stored count is read back, and dokkolsto is derived from it with
                    // applyInverseRate and the line's own bibformula.
                    qtyAnal = (Double)DataTable.getRowValue(session.mainTable.navigator.current(), "dokkolosnmea");
                    session.mainTable.setValue(session.mainTable.navigator.current(),
                            "dokkolsto",
                            SettingsLoader.applyInverseRate(qtyAnal, DataTable.getRowValue(session.mainTable.navigator.current(), "bibformula").toString()),
                            false);
                    // Each difference is found minus expected; with dokkolosnmea 6.0 and
                    // dokkolosnmeanal 10.0 the stored difference is -4.0. It must come after the
                    // counts it reads are written.
                    session.mainTable.setValue(session.mainTable.navigator.current(),
                            "dokkolosnmearazlika",
                            (Double)DataTable.getRowValue(session.mainTable.navigator.current(), "dokkolosnmea") - (Double)DataTable.getRowValue(session.mainTable.navigator.current(), "dokkolosnmeanal"),
                            false);
                    session.mainTable.setValue(session.mainTable.navigator.current(),
                            "dokkolstorazlika",
                            (Double)DataTable.getRowValue(session.mainTable.navigator.current(), "dokkolsto") - (Double)DataTable.getRowValue(session.mainTable.navigator.current(), "dokkolstonal"),
                            false);
                }
                // Setting ischeck, posting, refreshing the document and notifying the left list's
                // adapter happen in both measure modes.
                session.mainTable.setValue(session.mainTable.navigator.current(),
                        "ischeck",
                        true,
                        false);
                session.mainTable.postChanges();
                session.refreshDocument();
                ((GLDataAdapter)lineGrid.listLeft.getAdapter()).notifyDataSetChanged();
            } else {
                // add new line
                DataRow goodRow = ((FilterableRowList) ReflectionLoader.forName("prn.\u4e28").getField("\u141d").get(null)).find((Object) match.goodCode);
                int newLineNumber = BarcodeLookup.nextLineNumber(session);
                // insert makes the new row current, and every following setValue writes to it.
                session.mainTable.insert();
                session.mainTable.setValue(session.mainTable.navigator.current(),
                        "doksys",
                        session.docSys,
                        false);
                session.mainTable.setValue(session.mainTable.navigator.current(),
                        "dokpornom",
                        newLineNumber,
                        false);
                session.mainTable.setValue(session.mainTable.navigator.current(),
                        "bibgood_c",
                        match.goodCode,
                        false);
                session.mainTable.setValue(session.mainTable.navigator.current(),
                        "bibgood_n",
                        goodRow.get("bibgood_n"),
                        false);

                // bibmea_c takes the good's measure, or the barcode's measure in multi-unit mode,
                // while dokosnmea_c and dokosnmea_n always keep the good's base measure.
                Object meaCode = goodRow.get("bibmea_c");
                if (PrintConfig.multiUnit) {
                    // override Measure with barcode value
                    meaCode = match.measureCode;
                }
                session.mainTable.setValue(session.mainTable.navigator.current(),
                        "bibmea_c",
                        meaCode,
                        false);
                session.mainTable.setValue(session.mainTable.navigator.current(),
                        "dokosnmea_c",
                        goodRow.get("bibmea_c"),
                        false);
                session.mainTable.setValue(session.mainTable.navigator.current(),
                        "dokosnmea_n",
                        goodRow.get("bibmea_n"),
                        false);
                Object meaName;
                String rateContainer;
                double qty, qtyAnal;
                // Defaults for a barcode in the good's own measure: rate "1", the good's measure
                // name, and a quantity of 0 unless multi-unit mode takes the scanned one.
                rateContainer = "1";
                meaName = goodRow.get("bibmea_n");
                qty=0;
                if (PrintConfig.multiUnit)
                {
                    qty=match.quantity;
                }
                qtyAnal=(Double)goodRow.get("dokkolosnmea");
                // This compares against the good's base measure in both modes. When they differ,
                // the formula and the measure's name are queried, and both quantities are
                // converted with applyRate.
                if (!match.measureCode.equals(goodRow.get("bibmea_c"))) {
                    String dAnal = "select bibformula from bibgoodmea where bibgood_c='" + escapeSql(match.goodCode) + "' and bibmea_c='" + escapeSql(match.measureCode) + "'";
                    Object dRate;
                    try {
                        dRate = ReflectionLoader.forName("prn.\u025f").getMethod("\u02ca", String.class, String.class).invoke(null, dAnal, "S");
                    } catch (Throwable t) {
                        throw t.getCause();
                    }
                    rateContainer = dRate.toString();
                    String rMea = "select bibmea_n from bibmea where bibmea_c='" + escapeSql(match.measureCode) + "'";
                    Object meaValue;
                    try {
                        meaValue = ReflectionLoader.forName("prn.\u025f").getMethod("\u02ca", String.class, String.class).invoke(null, rMea, "S");
                    } catch (Throwable t) {
                        throw t.getCause();
                    }
                    meaName = meaValue.toString();
                    qty=SettingsLoader.applyRate(qty, rateContainer);
                    qtyAnal=SettingsLoader.applyRate(qtyAnal, rateContainer);
                }
                session.mainTable.setValue(session.mainTable.navigator.current(),
                        "bibmea_n",
                        meaName,
                        false);
                session.mainTable.setValue(session.mainTable.navigator.current(),
                        "bibformula",
                        rateContainer,
                        false);
                // dokkolosnmea gets the converted quantity, while dokkolsto gets the unconverted
                // scanned quantity in multi-unit mode and 0.0 otherwise.
                session.mainTable.setValue(session.mainTable.navigator.current(),
                        "dokkolosnmea",
                        qty,
                        false);
                if (PrintConfig.multiUnit) {
                    session.mainTable.setValue(session.mainTable.navigator.current(),
                            "dokkolsto",
                            match.quantity,
                            false);
                }
                else {
                    session.mainTable.setValue(session.mainTable.navigator.current(),
                            "dokkolsto",
                            0.0,
                            false);
                }
                // The expected base quantity is copied unconverted from the good row, and
                // dokkolstonal gets qtyAnal, which was converted only when the measures differed.
                session.mainTable.setValue(session.mainTable.navigator.current(),
                        "dokkolosnmeanal",
                        goodRow.get("dokkolosnmea"),
                        false);
                session.mainTable.setValue(session.mainTable.navigator.current(),
                        "dokkolstonal",
                        qtyAnal,
                        false);
                // The differences are computed after the counts are set; with a quantity of 0 and
                // an expected 12.0 the difference is -12.0.
                session.mainTable.setValue(session.mainTable.navigator.current(),
                        "dokkolosnmearazlika",
                        (Double)DataTable.getRowValue(session.mainTable.navigator.current(), "dokkolosnmea") - (Double)DataTable.getRowValue(session.mainTable.navigator.current(), "dokkolosnmeanal"),
                        false);
                session.mainTable.setValue(session.mainTable.navigator.current(),
                        "dokkolstorazlika",
                        (Double)DataTable.getRowValue(session.mainTable.navigator.current(), "dokkolsto") - (Double)DataTable.getRowValue(session.mainTable.navigator.current(), "dokkolstonal"),
                        false);
                // dokddspro and molcendds come from the good row, the latter from its
                // dokcenosnmea. molvalcurs is fixed at 1.0, and molval_c and enduser_c come from
                // the current row of session.lookupTable.
                session.mainTable.setValue(session.mainTable.navigator.current(),
                        "dokddspro",
                        goodRow.get("dokddspro"),
                        false);
                session.mainTable.setValue(session.mainTable.navigator.current(),
                        "molcendds",
                        goodRow.get("dokcenosnmea"),
                        false);
                session.mainTable.setValue(session.mainTable.navigator.current(),
                        "molvalcurs",
                        1.0,
                        false);

                session.mainTable.setValue(session.mainTable.navigator.current(),
                        "molval_c",
                        DataTable.getRowValue(session.lookupTable.navigator.current(), "dokvalbas_c"),
                        false);
                session.mainTable.setValue(session.mainTable.navigator.current(),
                        "enduser_c",
                        DataTable.getRowValue(session.lookupTable.navigator.current(), "enduser_c"),
                        false);
                session.mainTable.setValue(session.mainTable.navigator.current(),
                        "ischeck",
                        true,
                        false);
                session.mainTable.postChanges();
                session.refreshDocument();

                // focus on added line
                lineGrid.selectRow("bibgood_c", match.goodCode);
            }

            // refresh lines
            session.mainTable.navigator.reload();
        } catch (Throwable error) {
            // Every Throwable, including checked ones, reaches the caller unchanged without a
            // throws clause. The throw is there only for the compiler, because rethrow never
            // returns.
            throw rethrow(error);
        }
    }

    // Doubles single quotes so a value can sit inside a quoted SQL literal
    private static String escapeSql(Object value) {
        // For example O'Brien becomes O''Brien; a null value becomes the text "null" through
        // String.valueOf.
        return String.valueOf(value).replace("'", "''");
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original object is thrown as is, and the T
        // inferred at the call site lets a checked exception through unchecked.
        throw (T) thrown;
    }
}
