/*
 * Turns the document found for the parent item into a storno document when confirmed. Three SQL
 * statements run in order through a static method looked up by reflection: a dokshapka update, a
 * link row in doksklstrp_doks and a bibuser_log entry. The number counter is committed between the
 * second and third statements. A MessageDialog with StornoConfirmListener then closes the edit
 * activity.
 */
package app.ui;

final class StornoDocumentTask implements DokumentTask.DialogListener {

    final ReloadClickListener parentForm;

    private final ItemEditActivity host;

    StornoDocumentTask(ReloadClickListener parent, ItemEditActivity activity) {
        this.parentForm = parent;
        this.host = activity;
    }

    @Override
    public final void onConfirm(final FormActivity3 form, DokumentTask dokumentTask) {
        try {
            String insertCommand;
            // The storno document's doksys comes from BarcodeLookup for the parent item's code,
            // and every later statement targets it.
            String docSys = BarcodeLookup.getDocSys(parentForm.parent.itemCode);

            // Retypes the row as DOKSKLSTR, sets dokiswork to 1, takes the next doknomsklstr
            // number of width 10 and stamps the date, start and end with local time.
            insertCommand = "update dokshapka set " + "doktype='DOKSKLSTR',"
                    + "dokiswork=1,"
                    + "doknom='"
                    + BarcodeLookup.nextNumber("doknomsklstr", 10) + "'," + "dokdate=date('now','localtime'),"
                    + "startdatetime=datetime('now','localtime')," + "enddatetime=datetime('now','localtime')" + " where doksys='" + String.valueOf(docSys).replace("'", "''") + "'";
            // Runs the statement through a class resolved at runtime
            try {
                ReflectionLoader.forName("prn.\u025f").getMethod("\u02ca", String.class).invoke(null, new Object[]{insertCommand});
            } catch (Throwable e) {
                throw e.getCause();
            }

            // Links the storno document (doksys) to the original item code (doksysparent).
            insertCommand = "insert into doksklstrp_doks (doksys,doksysparent) values ('" + String.valueOf(docSys).replace("'", "''") + "','" + String.valueOf(parentForm.parent.itemCode).replace("'", "''") + "')";
            try {
                ReflectionLoader.forName("prn.\u025f").getMethod("\u02ca", String.class).invoke(null, new Object[]{insertCommand});
            } catch (Throwable e) {
                throw e.getCause();
            }

            // Reached only when both statements above succeed; any failure leaves the method
            // before this call.
            BarcodeLookup.commitNumber("doknomsklstr", 10);

            // Copies end_user, enddatetime and dokunp from the header just updated, so it has to
            // run after the update has set enddatetime.
            insertCommand = "insert into bibuser_log (sys_users_c,bibuseractions_c,datecreate,dokunp)"
                    + " select end_user,'DokStorno',enddatetime,dokunp from dokshapka where doksys='" + String.valueOf(docSys).replace("'", "''") + "'";
            try {
                ReflectionLoader.forName("prn.\u025f").getMethod("\u02ca", String.class).invoke(null, new Object[]{insertCommand});
            } catch (Throwable e) {
                throw e.getCause();
            }

            new MessageDialog(host, "Готово", "Документа е сторниран успешно.", "OK", new StornoConfirmListener(this), null);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
