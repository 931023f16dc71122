/*
 * Dialog handler that marks the owner's document headers as worked, optionally copies one
 * configured column onto them, runs the prepared statements it was given and then notifies the
 * user. Any failure is rethrown unchanged.
 */
package app.ui;

import android.content.DialogInterface;

import java.util.ArrayList;

final class ConfirmDeleteListener implements DialogInterface.OnClickListener {
    private OrderEditActivity owner;
    private final ArrayList names;

    ConfirmDeleteListener(OrderEditActivity owner, ArrayList names) {
        this.owner = owner;
        this.names = names;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        try {
            // Mark all headers of the document as processed
            String action = "update glodokshapka set dokiswork=1," + PrintConfig.keyColumn + "='001' where substr(doksys,2)='" + owner.docSys.substring(1).replace("'", "''") + "'";
            execute(action);
            // Runs only when a column is configured and the current header row holds a non-null
            // value for it.
            if (!PrintConfig.extraColumn.isEmpty())
                if (DataTable.getRowValue(owner.headerTable.navigator.getCurrent(), PrintConfig.extraColumn) != null) {
                    action = "update glodokshapka set " + PrintConfig.extraColumn + "='" + String.valueOf(owner.headerTable.getStringValue(PrintConfig.extraColumn)).replace("'", "''") + "' where substr(doksys,2)='" + owner.docSys.substring(1).replace("'", "''") + "'";
                    execute(action);
                }
            // Run the prepared statements
            for (String statement : (ArrayList<String>) names)
                execute(statement);
            // Reached only after every statement succeeds; a failure skips the notice.
            owner.notifyUser();
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /** Executes a statement through the database class. */
    private static void execute(String sql) throws Throwable {
        try {
            // getCause unwraps the InvocationTargetException that reflection puts around the
            // statement's own error.
            ReflectionLoader.forName("prn.\u025f").getMethod("\u02ca", String.class).invoke(null, sql);
        } catch (Throwable e) {
            throw e.getCause();
        }
    }

    /** Rethrows any throwable without declaring it. */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
