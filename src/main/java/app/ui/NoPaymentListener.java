package app.ui;

import android.content.DialogInterface;
import android.database.DatabaseUtils;

/**
 * Yes on the order form's "nothing paid" question: the document's headers are marked processed
 * (as ConfirmDeleteListener and UpdateQueryListener do for part and full payments), with no
 * payment statements, and the user is told.
 */
final class NoPaymentListener implements DialogInterface.OnClickListener {
    private OrderEditActivity owner;

    NoPaymentListener(OrderEditActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        try {
            String key = DatabaseUtils.sqlEscapeString(owner.docSys.substring(1));
            execute("update glodokshapka set dokiswork=1 where substr(doksys,2)=" + key);
            if (!PrintConfig.extraColumn.isEmpty()
                    && DataTable.getRowValue(owner.headerTable.navigator.getCurrent(), PrintConfig.extraColumn) != null) {
                execute("update glodokshapka set " + PrintConfig.extraColumn + "="
                        + DatabaseUtils.sqlEscapeString(owner.headerTable.getStringValue(PrintConfig.extraColumn)) + " where substr(doksys,2)=" + key);
            }
            owner.notifyUser();
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    private static void execute(String sql) throws Throwable {
        try {
            ReflectionLoader.forName("prn.\u025f").getMethod("\u02ca", String.class).invoke(null, sql);
        } catch (Throwable e) {
            throw e.getCause();
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
