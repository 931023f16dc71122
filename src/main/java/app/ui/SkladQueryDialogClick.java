/*
 * Dialog button handler that prepares a DOKSKLQRY-type document from the chosen list row and opens
 * it in EntryFormActivity. It builds the document's system key and deletes the document's
 * doksklqryp rows that carry a promo_c. It then updates the dokshapka header with dokiswork=2, the
 * current user, the local start time, a new number and a document date, all through a helper
 * loaded by name. Any other document type raises a RuntimeException.
 */
package app.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.DatabaseUtils;

final class SkladQueryDialogClick implements DialogInterface.OnClickListener {

    private DocumentListScreen parent;
    private final DataRow row;
    private final RecordListActivity context;

    SkladQueryDialogClick(final DocumentListScreen parent, final DataRow row, final RecordListActivity context) {
        super();
        this.parent = parent;
        this.row = row;
        this.context = context;
    }

    @Override
    public final void onClick(final DialogInterface dialogInterface, final int i) {
        try {
            // Only the first nine characters of doktype are compared, case-insensitively, so
            // DOKSKLQRYIZP and DOKSKLQRYZAV both pass; a doktype shorter than nine characters
            // makes substring throw.
            if (this.row.get("doktype").toString().substring(0, 9).equalsIgnoreCase("DOKSKLQRY")) {
                Intent intent = new Intent(this.context, EntryFormActivity.class);
                // The key is built from the row's sended value parsed from its text, its doktype,
                // its doksys and an empty string.
                String dokDokSys = BarcodeLookup.buildSysKey(Boolean.parseBoolean(this.row.get("sended").toString()), this.row.get("doktype").toString(), this.row.get("doksys").toString(), "");
                // doknomsklqryizp is the default numbering counter; only DOKSKLQRYZAV switches to
                // doknomsklqryzav.
                String numField = "doknomsklqryizp";
                if (this.row.get("doktype").toString().equalsIgnoreCase("DOKSKLQRYZAV")) {
                    numField = "doknomsklqryzav";
                }
                // The escaped key limits the delete to this document, and only rows with a
                // non-null promo_c are removed.
                String sql = "delete from doksklqryp where doksys=" + DatabaseUtils.sqlEscapeString(dokDokSys) + " and not promo_c is null";
                // Statement runs through the database helper loaded by name
                try {
                    ReflectionLoader.forName("prn.\u025f").getMethod("\u02ca", String.class).invoke(null, sql);
                } catch (Throwable e) {
                    throw e.getCause();
                }
                // This fragment is built first and appended after doknom, so it lands at the end
                // of the SET list, just before WHERE.
                sql = ",dokdate=(select " + BarcodeLookup.docDateColumn(this.row.get("doktype").toString()) + " from doksysbase a)";
                // nextNumber is called for the counter with 10 as its second argument, and the
                // user code and number are escaped as string literals; for a ZAV row, the SET list
                // ends with doknom=<next doknomsklqryzav>,dokdate=(select <date column> from
                // doksysbase a).
                sql = "update dokshapka set dokiswork=2,startuser_c=" + DatabaseUtils.sqlEscapeString(String.valueOf(PrintConfig.userCode)) + ",startdatetime=datetime('now','localtime')," + "doknom=" + DatabaseUtils.sqlEscapeString(String.valueOf(BarcodeLookup.nextNumber(numField, 10))) + sql + " where doksys=" + DatabaseUtils.sqlEscapeString(dokDokSys);
                try {
                    ReflectionLoader.forName("prn.\u025f").getMethod("\u02ca", String.class).invoke(null, sql);
                } catch (Throwable e2) {
                    throw e2.getCause();
                }
                // The form opens in Copy mode with Browse as its status, keyed by the same DokSys
                // updated above.
                intent.putExtra("DokumentStatus", BaseFormActivity.Back.Browse);
                intent.putExtra("DokumentOpenType", BaseFormActivity.RecordMode.Copy);
                intent.putExtra("DokSys", dokDokSys);
                intent.putExtra("DokType", this.row.get("doktype").toString());
                // FormActivity3.instance is set to this list before the form starts, so the static
                // refers to the launching activity.
                FormActivity3.instance = this.context;
                this.context.startActivity(intent);
                return;
            }
            // The message says, in Bulgarian, that the document type is not described.
            throw new RuntimeException("GLDokMenagerResult : Action_GLClick - Неописан тип документ " + this.row.get("doktype").toString());
        } catch (Throwable thrown) {
            // Checked throwables from the reflective calls leave onClick unchecked.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
        throw (T) thrown;
    }
}
