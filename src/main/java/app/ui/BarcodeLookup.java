package app.ui;

import net.cyneno.global2mobile.Controls.GLButton;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashMap;

import net.cyneno.global2mobile.Controls.GLGrid;
import net.cyneno.global2mobile.Controls.GLTextControlBase;

/**
 * Static helpers shared by the document screens: barcode matches, document number series, line
 * numbers, the shared stock, document copies, print counts, the open-documents prompt.
 */
public final class BarcodeLookup {

    private BarcodeLookup() {
    }

    /** One bibbarkod row for a scanned barcode. */
    static final class BarcodeMatch {
        String goodCode;
        String measureCode;
        double quantity;
        String analCode;
    }

    /** Print counts per document or line id; the flag keeps sent and working ids apart. */
    private static final HashMap<String, Integer> counts = new HashMap<String, Integer>();

    /** Every goods line of bibbarkod whose barcode is exactly the scanned text, in code order. */
    public static ArrayList<BarcodeMatch> lookup(String barcode) {
        try {
            ArrayList<BarcodeMatch> matches = new ArrayList<BarcodeMatch>();
            Cursor cursor = query(withArgs("select bibgood_c,bibmea_c,dokkolsto from bibbarkod where barcode=? order by bibbarkod_c", barcode));
            while (cursor.moveToNext()) {
                BarcodeMatch match = new BarcodeMatch();
                match.goodCode = cursor.getString(0);
                match.measureCode = cursor.getString(1);
                match.quantity = cursor.getDouble(2);
                matches.add(match);
            }
            cursor.close();
            return matches;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * The number that follows the last one taken in the doksysbase column of the series, padded
     * with zeros to width digits: 41 taken, width 10, gives "0000000042". Nothing is stored.
     */
    static String nextNumber(String series, int width) {
        try {
            Object last = value("select ifnull(max(" + series + "),0) from doksysbase", "I");
            return String.format("%0" + width + "d", Integer.valueOf(last.toString()).intValue() + 1);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /** Stores the number nextNumber gives as the last one taken in the series. */
    static void commitNumber(String series, int width) {
        try {
            exec(withArgs("update doksysbase set " + series + "=?", Integer.valueOf(nextNumber(series, width))));
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /** The dokpornom for a new line of the form's document: one above the highest in its lines. */
    static int nextLineNumber(BaseFormActivity form) {
        int last = 0;
        for (DataRow row : form.lineTable.rows) {
            Object number = row.get("dokpornom");
            if (number != null && Integer.valueOf(number.toString()).intValue() > last) {
                last = Integer.valueOf(number.toString()).intValue();
            }
        }
        return last + 1;
    }

    /**
     * Moves the quantity still available of a good in the shared stock table by delta: a line
     * that takes 6 passes -6, a line given back passes its quantity.
     */
    static void adjustStock(BaseFormActivity form, String goodCode, double delta) {
        try {
            DataRow good = ((FilterableRowList) ReflectionLoader.forName("prn.\u4e28").getField("\u141d").get(null)).find(goodCode);
            DataTable stock = (DataTable) ReflectionLoader.forName("prn.\u4e28").getField("\u02cf").get(null);
            double available = good.get("dokkolosnmea") == null ? 0d : ((Double) good.get("dokkolosnmea")).doubleValue();
            stock.setState(DataTable.DatasetState.FastMulitChange);
            stock.setValue(good, "dokkolosnmea", available + delta, false);
            stock.setState(DataTable.DatasetState.Browse);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * After adjustStock for a line of the order (removed: the line was given back): the stock
     * table shows the good's new available quantity.
     */
    /** The line editor's (DocumentEditActivity) name of updateStockRow. */
    static void refreshStock(OrderEditActivity form, DataRow line, boolean removed) {
        updateStockRow(form, line, removed);
    }

    static void updateStockRow(OrderEditActivity form, DataRow line, boolean removed) {
        try {
            ((DataTable) ReflectionLoader.forName("prn.\u4e28").getField("\u02cf").get(null)).navigator.notifyDataChanged();
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /** A line of the form took quantity of the good: the stock still available goes down by it. */
    static void addLine(BaseFormActivity form, String goodCode, double quantity) {
        adjustStock(form, goodCode, -quantity);
    }

    /** The lines table of a document type: doksklizpp for DOKSKLIZP, doksklqryp for every DOKSKLQRY type. */
    static String tableName(String docType) {
        if (docType.length() >= 9 && docType.substring(0, 9).equalsIgnoreCase("DOKSKLQRY")) {
            return "doksklqryp";
        }
        return docType.toLowerCase() + "p";
    }

    /**
     * Copies a document, header and lines, under the key newDocSys into the working tables. The
     * source is the sent copy (glo tables) when sent is true, else the working one.
     */
    static void copyDocument(boolean sent, String docType, String docSys, String newDocSys) {
        try {
            String prefix = sent ? "glo" : "";
            copyRows(prefix + "dokshapka", "dokshapka", docSys, newDocSys);
            copyRows(prefix + tableName(docType), tableName(docType), docSys, newDocSys);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Copies the document, header and lines, into the working tables and gives the copy's key.
     * A prefix makes a copy tied to its source, as the other copies are: the prefix and the key
     * without its first character ('8' + "3123".substring(1) gives "8123"). No prefix makes a new
     * document: the source's first character and the number after the highest any header holds,
     * as wide as the source's ("3123" with "1125" and "7200" held gives "3201").
     */
    static String buildSysKey(boolean sent, String docType, String docSys, String prefix) {
        try {
            String newDocSys = prefix + docSys.substring(1);
            if (prefix.isEmpty()) {
                Object last = value("select ifnull(max(cast(substr(doksys,2) as integer)),0) from"
                        + " (select doksys from dokshapka union all select doksys from glodokshapka)", "I");
                newDocSys = docSys.charAt(0) + String.format("%0" + (docSys.length() - 1) + "d", Integer.valueOf(last.toString()).intValue() + 1);
            }
            copyDocument(sent, docType, docSys, newDocSys);
            return newDocSys;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * The key of the storno of a sent sale: its copy under prefix 5, as the other copies take
     * 6, 7 and 8. The copy is made only when no header with that key exists yet.
     */
    static String getDocSys(String parentDocSys) {
        try {
            String docSys = "5" + parentDocSys.substring(1);
            if (Integer.valueOf(value(withArgs("select count(1) from dokshapka where doksys=?", docSys), "I").toString()).intValue() == 0) {
                copyDocument(true, "DOKSKLIZP", parentDocSys, docSys);
            }
            return docSys;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /** The doksysbase (alias a) column that holds the working date a document of the type takes. */
    static String docDateColumn(String docType) {
        return "a.dokdate";
    }

    /** Whether the document may be saved for the partner chosen on the form: one must be chosen. */
    static boolean checkItem(BaseFormActivity form, Object partner) {
        return partner != null;
    }

    /**
     * Shows the document again in its form: as saved (RecordMode.Edit) when it is no longer in
     * work (saved), else as the new document still in work (RecordMode.New).
     */
    static void openDocument(FormActivity3 form, String docType, String docSys, boolean saved) {
        BaseFormActivity editor = (BaseFormActivity) form;
        editor.documentId = docType;
        editor.initForm(saved ? BaseFormActivity.RecordMode.Edit : BaseFormActivity.RecordMode.New, BaseFormActivity.Back.Browse, docSys);
    }

    // The document form's (SendConfirmListener) name of openDocument.
    static void updateStatus(FormActivity3 form, String docType, String docSys, boolean saved) {
        openDocument(form, docType, docSys, saved);
    }

    /**
     * The preload of a document form (DokcenpolshLoader2, ExtendedDokcenpolshLoader): the shared
     * goods table of prn.\u4e28 holds the goods with their prices, stock and units, so each step
     * reads it again, telling the progress dialog its steps (the dialogs take numbers, not the
     * splash's "Max" of the bar); the extra price lists (index 1 on) are not kept.
     */
    static void loadGoods(BaseFormActivity form, final PrintConfig.MessageListener publisher) {
        PrintConfig.MessageListener steps = publisher == null ? null : new PrintConfig.MessageListener() {
            @Override
            public void onMessage(String... args) {
                if (args.length < 2 || args[1] == null || !args[1].startsWith("Max")) {
                    publisher.onMessage(args);
                }
            }
        };
        try {
            ReflectionLoader.forName("prn.\u4e28").getMethod("\u02ca", PrintConfig.MessageListener.class).invoke(null, steps);
        } catch (Throwable e) {
            throw sneakyThrow(e.getCause());
        }
    }

    static void loadPrices(BaseFormActivity form, PrintConfig.MessageListener publisher) {
        loadGoods(form, publisher);
    }

    static void loadStocks(BaseFormActivity form, PrintConfig.MessageListener publisher) {
        loadGoods(form, publisher);
    }

    static void loadUnits(BaseFormActivity form) {
        loadGoods(form, null);
    }

    static void loadCodes(BaseFormActivity form, PrintConfig.MessageListener publisher, String code, int index) {
        if (index == 0) {
            loadGoods(form, publisher);
        }
    }

    /** PolshListLoader2's names of loadGoods and loadCodes. */
    static void loadDocumentData(BaseFormActivity form, PrintConfig.MessageListener publisher) {
        loadGoods(form, publisher);
    }

    static void loadPriceList(BaseFormActivity form, PrintConfig.MessageListener publisher, String code, int index) {
        loadCodes(form, publisher, code, index);
    }

    /** PolshListLoader's (the order form) and ResultSaveListener's names of loadGoods and loadCodes. */
    static void fillHeader(BaseFormActivity form, PrintConfig.MessageListener publisher) {
        loadGoods(form, publisher);
    }

    static void fillDetails(BaseFormActivity form, PrintConfig.MessageListener publisher) {
        loadGoods(form, publisher);
    }

    static void fillSection(BaseFormActivity form, PrintConfig.MessageListener publisher, String code, int index) {
        loadCodes(form, publisher, code, index);
    }

    static void applyResult(BaseFormActivity form, PrintConfig.MessageListener publisher) {
        loadGoods(form, publisher);
    }

    static void showResult(BaseFormActivity form, PrintConfig.MessageListener publisher, String code, int index) {
        loadCodes(form, publisher, code, index);
    }

    /** Shows on the form the name of the partner with the code. */
    static void lookup(FormActivity3 form, String code) {
        try {
            showMessage(form, value(withArgs("select bibopr_n from bibopr where bibopr_c=?", code), "S") + " (" + code + ")");
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    // The order form's long press (LongClickCopyListener) calls lookup under this name.
    static void lookupBarcode(FormActivity3 form, String code) {
        lookup(form, code);
    }

    /**
     * Binds the boxes and grids of a screen that edits the form's tables (the line editor, the
     * scanner list) to those tables: each control named for one of the form's data tables gets it,
     * as a form's own controls get its tables when they are made. DataTableUnBindControls undoes it.
     */
    static void bind(FormActivity3 screen, FormActivity3 form) {
        bindControls((ViewGroup) screen.findViewById(android.R.id.content), form);
    }

    private static void bindControls(ViewGroup layout, FormActivity3 form) {
        for (int i = 0; i < layout.getChildCount(); i++) {
            View control = layout.getChildAt(i);
            if (control instanceof GLTextControlBase) {
                GLTextControlBase box = (GLTextControlBase) control;
                if (box.tableName != null && form.findDataTable(box.tableName) != null) {
                    box.setTable(form.findDataTable(box.tableName));
                }
            } else if (control instanceof GLGrid) {
                GLGrid grid = (GLGrid) control;
                if (grid.tableName != null && form.findDataTable(grid.tableName) != null) {
                    grid.setTable(form.findDataTable(grid.tableName));
                }
            } else if (control instanceof ViewGroup) {
                bindControls((ViewGroup) control, form);
            }
        }
    }

    /** The goods picker's refresh waits here until its load task (the preload) has finished. */
    static void attachLoadTask(BaseFormActivity form, android.os.AsyncTask task) {
        try {
            if (task != null) {
                task.get();
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Makes a document shown from the list readable by its form: a sent one that has no header in
     * the working tables is copied there from the sent (glo) tables under its own key.
     */
    static void prepareDocument(String docType, String docSys) {
        try {
            if (Integer.valueOf(value(withArgs("select count(1) from dokshapka where doksys=?", docSys), "I").toString()).intValue() == 0) {
                copyDocument(true, docType, docSys, docSys);
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /** Inserts the source rows of the document into the target under the new key, column by column. */
    private static void copyRows(String source, String target, String docSys, String newDocSys) throws Throwable {
        ArrayList<String> sourceColumns = columns(source);
        StringBuilder names = new StringBuilder();
        StringBuilder values = new StringBuilder();
        for (String column : columns(target)) {
            if (sourceColumns.contains(column)) {
                names.append(names.length() == 0 ? "" : ",").append(column);
                values.append(values.length() == 0 ? "" : ",").append(column.equals("doksys") ? "?" : column);
            }
        }
        exec(withArgs("insert into " + target + " (" + names + ") select " + values + " from " + source + " where doksys=?", newDocSys, docSys));
    }

    private static ArrayList<String> columns(String table) throws Throwable {
        ArrayList<String> names = new ArrayList<String>();
        Cursor cursor = query("pragma table_info(" + table + ")");
        while (cursor.moveToNext()) {
            names.add(cursor.getString(cursor.getColumnIndex("name")));
        }
        cursor.close();
        return names;
    }

    /** The print count stored for the id, 0 when none is. */
    static int getCount(String id, boolean sent) {
        Integer count = counts.get(sent + id);
        return count == null ? 0 : count.intValue();
    }

    static void setCount(String id, boolean sent, int count) {
        counts.put(sent + id, count);
    }

    /** The document went back from the sent tables to the working ones: its print count goes with it. */
    static void refresh(String docType, String docSys) {
        setCount(docSys, false, getCount(docSys, true));
    }

    /**
     * Runs onContinue at once when no document of the type (any type for "") is still in work
     * (dokiswork=2). Otherwise, with ask set, the user chooses between onContinue and onCancel;
     * without it onCancel runs.
     */
    static void showConfirm(Context context, PrintConfig.Action onContinue, PrintConfig.Action onCancel, boolean ask, String docType) {
        try {
            Object open = value(withArgs("select count(1) from dokshapka where dokiswork=2 and (?='' or doktype=?)", docType, docType), "I");
            if (Integer.valueOf(open.toString()).intValue() == 0) {
                onContinue.run();
            } else if (ask) {
                new MessageDialog(context, "Внимание!", "Има незавършени документи! Искате ли да продължите?", "YESNO",
                        new OptionalConfirmClickListener(onContinue), new OptionalConfirmClickListener(onCancel));
            } else {
                onCancel.run();
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /** The barcodes read after a sync: barcode to goods code, and whether it is the goods' main one. */
    static final HashMap<String, String> barcodes = new HashMap<String, String>();
    static final HashMap<String, Boolean> mainBarcodes = new HashMap<String, Boolean>();

    static void setBarcode(String barcode, String goodCode, Boolean main) {
        barcodes.put(barcode, goodCode);
        mainBarcodes.put(barcode, main);
    }

    /** Shows a message on the form, or with null on the main form's current one; from any thread. */
    static void showMessage(FormActivity3 form, String text) {
        FormActivity3 target = form != null ? form : net.cyneno.global2mobile.Forms.FormClass.MainForm.instance.currentForm;
        target.runOnUiThread(new MessageRunnable(target, text));
    }

    /** Puts each value, quoted as an SQL literal, in place of the next ? of the statement. */
    private static String withArgs(String sql, Object... args) {
        StringBuilder text = new StringBuilder();
        int arg = 0;
        for (int i = 0; i < sql.length(); i++) {
            char c = sql.charAt(i);
            if (c == '?') {
                text.append(DatabaseUtils.sqlEscapeString(String.valueOf(args[arg++])));
            } else {
                text.append(c);
            }
        }
        return text.toString();
    }

    private static void exec(String sql) throws Throwable {
        try {
            ReflectionLoader.forName("prn.\u025f").getMethod("\u02ca", String.class).invoke(null, sql);
        } catch (Throwable e) {
            throw e.getCause();
        }
    }

    private static Object value(String sql, String type) throws Throwable {
        try {
            return ReflectionLoader.forName("prn.\u025f").getMethod("\u02ca", String.class, String.class).invoke(null, sql, type);
        } catch (Throwable e) {
            throw e.getCause();
        }
    }

    private static Cursor query(String sql) throws Throwable {
        try {
            return (Cursor) ReflectionLoader.forName("prn.\u025f").getMethod("\u02ce", String.class).invoke(null, sql);
        } catch (Throwable e) {
            throw e.getCause();
        }
    }

    /** What choosing a partner must be preceded by: nothing, a warning, or a refusal. */
    enum ActionKind {
        None, Warning, Block
    }

    static final class PendingAction {
        ActionKind kind = ActionKind.None;
        String message = "";
    }

    /**
     * The partner's limits (the same three flags the limit grid colours): with limits on, a
     * reached one warns, or refuses the partner when limitBlocks is set.
     */
    static PendingAction getPendingAction(DataRow partner) {
        PendingAction action = new PendingAction();
        if (!PrintConfig.limitEnabled) return action;
        if (Boolean.TRUE.equals(partner.get("limit_suma_reached"))) {
            action.message = "Партньорът е надвишил лимита си по сума!";
        } else if (Boolean.TRUE.equals(partner.get("limit_dokcount_reached"))) {
            action.message = "Партньорът е надвишил лимита си по брой неплатени документи!";
        } else if (Boolean.TRUE.equals(partner.get("limit_days_reached"))) {
            action.message = "Партньорът е надвишил лимита си по дни просрочие!";
        } else {
            return action;
        }
        action.kind = PrintConfig.limitBlocks ? ActionKind.Block : ActionKind.Warning;
        return action;
    }

    /** Opens the payment of the partner's obligations (DOKPARZAVPC) for the given partner. */
    static void showBibpart(LookupActivity context, String bibPart) {
        android.content.Intent intent = new android.content.Intent(context, PaymentActivity.class);
        intent.putExtra("DokumentStatus", BaseFormActivity.Back.PREVIEW);
        intent.putExtra("DokumentOpenType", BaseFormActivity.RecordMode.New);
        intent.putExtra("DokType", "DOKPARZAVPC");
        intent.putExtra("bibpart_c", bibPart);
        FormActivity3.instance = context;
        context.startActivity(intent);
    }

    /**
     * The invoice of a document: its copy, header and lines, in the working tables under the key
     * with 4 for its first character (as the other copies take 5 to 8), numbered from the
     * doknomfak series when it is first made; gives its key. The source is the sent (glo) copy
     * when sent is true.
     */
    static String invoiceDocument(String docSys, boolean sent) {
        try {
            String invoiceSys = "4" + docSys.substring(1);
            if (Integer.valueOf(value(withArgs("select count(1) from dokshapka where doksys=?", invoiceSys), "I").toString()).intValue() == 0) {
                Object docType = value(withArgs("select doktype from " + (sent ? "glo" : "") + "dokshapka where doksys=?", docSys), "S");
                copyDocument(sent, docType.toString(), docSys, invoiceSys);
                exec(withArgs("update dokshapka set doknom=? where doksys=?", nextNumber("doknomfak", 10), invoiceSys));
                commitNumber("doknomfak", 10);
            }
            return invoiceSys;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    // Other names the callers use for the invoice key: from an open form (resolveKey), from the
    // document manager (resolveDocumentKey) and for the invoice's total (fetchSumKey).
    static String resolveKey(String docSys, String docType) {
        return invoiceDocument(docSys, false);
    }

    static String resolveDocumentKey(String docSys, boolean sent) {
        return invoiceDocument(docSys, sent);
    }

    static String fetchSumKey(String docSys, boolean sent) {
        return invoiceDocument(docSys, sent);
    }

    /** An invoice was issued for the document: its print count starts again, so the first print is the original. */
    static void markSent(String docSys, boolean sent) {
        setCount(docSys, sent, 0);
    }

    // Other names of markSent.
    static void markProcessed(String docSys, boolean sent) {
        markSent(docSys, sent);
    }

    static void setDocumentSent(String docSys, boolean sent) {
        markSent(docSys, sent);
    }

    // The record form's names of the order form's steps after saving (DocumentService).
    static void setFlag(String docSys, boolean sent) {
        DocumentService.closeOrder(docSys, sent);
    }

    static void showText(String docSys) {
        DocumentService.applyDiscountCode(docSys);
    }

    static void setText(String bibPart) {
        DocumentService.exportPartner(bibPart);
    }

    static void saveToBuffer(String bibPart) {
        DocumentService.exportPartner(bibPart);
    }

    static String computePendingValue(String docSys, double amount) {
        return DocumentService.calcDiscount(docSys, amount);
    }

    /**
     * Annuls the document chosen in the document manager, as the annul screen does (without a
     * description), once a sent one is readable in the working tables, and refills its row.
     */
    /**
     * The order form's "Анулиране" after saving: the document it shows is marked annulled as the
     * manager's annul marks it. The form's buttons and text that the caller hands in stay as they are.
     */
    static void setup(BaseFormActivity form, GLButton fiscalButton, GLButton exitButton, String text) {
        try {
            exec(withArgs("update dokshapka set dokisanuliran=1,dokadatetime=datetime('now','localtime'),dokauser_c=(select sys_users_c from doksysbase limit 1) where doksys=?", form.docSys));
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * The date screen's (DateRangeActivity2) confirmed cleanup: the sent documents (the glo tables)
     * dated up to the moment given as an SQL expression are deleted, lines first; then the form closes.
     */
    static void execute(FormActivity3 form, String until) {
        try {
            prn.z.ˎ();
            for (int i = prn.z.DOCUMENT_TABLES.length - 1; i >= 0; i--) {
                exec("delete from glo" + prn.z.DOCUMENT_TABLES[i] + " where doksys in (select doksys from glodokshapka where dokdate<=" + until + ")");
            }
            form.savedFocus = null;
            form.focusNext = false;
            form.finish();
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    static void printDocument(RecordListActivity list, String docType, String docSys, boolean sent) {
        try {
            if (sent) {
                prepareDocument(docType, docSys);
            }
            exec(withArgs("update dokshapka set dokisanuliran=1,dokadatetime=datetime('now','localtime'),dokauser_c=(select sys_users_c from doksysbase limit 1) where doksys=?", docSys));
            list.fillRecord(docSys);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * The partner's documents changed (one annulled, a payment saved): the shared partners table
     * of prn.\u4e28 is read again, so the partner's debts and limits show the change.
     */
    static void updatePart(String bibPart) {
        try {
            DataTable partners = (DataTable) ReflectionLoader.forName("prn.\u4e28").getField("\u02ca").get(null);
            if (partners != null) {
                partners.reload();
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    // Another name of updatePart (the payment form after saving).
    static void release(String bibPart) {
        updatePart(bibPart);
    }

    /** The document number series of a type: doknom and the type without DOK (doknomparzavpc). */
    private static String series(String docType) {
        return "doknom" + docType.substring(3).toLowerCase();
    }

    /** Takes the next number of the type's series for a new document. */
    static void register(String docType) {
        commitNumber(series(docType), 10);
    }

    /** The key of the new document register took: the prefix digit and the number, "2" + "0000000042". */
    static String decode(String docType, int prefix) {
        try {
            Object last = value("select ifnull(max(" + series(docType) + "),0) from doksysbase", "I");
            return prefix + String.format("%010d", Integer.valueOf(last.toString()).intValue());
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /** Rethrows any throwable without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
