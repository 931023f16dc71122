/*
 * Marks the document whose doksys equals host.itemCode as annulled. On click it builds one SQL
 * update of dokshapka, passes it to a static method looked up by reflection, and then opens a
 * MessageDialog with AnnulDoneListener. Any failure, checked or not, leaves onClick through
 * sneakyThrow.
 */
package app.ui;

import android.content.DialogInterface;

final class AnnulDocumentTask implements DialogInterface.OnClickListener {

    final ItemEditActivity host;

    private final ItemEditActivity context;

    AnnulDocumentTask(ItemEditActivity host, ItemEditActivity context) {
        this.host = host;
        this.context = context;
    }

    @Override
    public final void onClick(DialogInterface di, int which) {
        try {
            // Sets the annul flag to 1, stamps local time, stores codeBox's description and takes
            // the user from the first doksysbase row; single quotes in both inserted values are
            // doubled.
            String insertCommand = "update dokshapka set " +
                    "dokisanuliran=1," +
                    "dokadatetime=datetime('now','localtime')," +
                    "dokadescription='" + String.valueOf(this.host.codeBox.getDescription()).replace("'", "''") + "'," +
                    "dokauser_c=(select sys_users_c from doksysbase limit 1)" +
                    " where doksys='" + String.valueOf(this.host.itemCode).replace("'", "''") + "'";

            // Runs the statement through a class resolved at runtime
            try {
                ReflectionLoader.forName("prn.\u025f").getMethod("\u02ca", String.class).invoke(null, new Object[]{insertCommand});
            } catch (Throwable e) {
                throw e.getCause();
            }
            new MessageDialog(this.context, "Готово", "Документа е анулиран успешно.", "OK", new AnnulDoneListener(this), null);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * The generic cast lets a checked Throwable escape a method that declares none, because T is
     * inferred as RuntimeException at the call site.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
