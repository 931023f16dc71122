package app.ui;

import android.content.DialogInterface;
import android.database.DatabaseUtils;

/**
 * OK handler of the annul question for a document with linked documents: the linked ones the annul
 * button found (by doksys; an empty value means none) are annulled first, then the document itself.
 */
final class ConfirmDialogOwner implements DialogInterface.OnClickListener {

    private final ItemEditActivity host;
    private final String linkedDoc;
    private final String linkedDoc2;
    private final ItemEditActivity context;

    ConfirmDialogOwner(ItemEditActivity host, String linkedDoc, String linkedDoc2, ItemEditActivity context) {
        this.host = host;
        this.linkedDoc = linkedDoc;
        this.linkedDoc2 = linkedDoc2;
        this.context = context;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        try {
            for (String docSys : new String[]{linkedDoc, linkedDoc2}) {
                if (docSys == null || docSys.isEmpty()) {
                    continue;
                }
                String sql = "update dokshapka set dokisanuliran=1,dokadatetime=datetime('now','localtime'),"
                        + "dokauser_c=(select sys_users_c from doksysbase limit 1) where doksys="
                        + DatabaseUtils.sqlEscapeString(docSys);
                try {
                    ReflectionLoader.forName("prn.\u025f").getMethod("\u02ca", String.class).invoke(null, sql);
                } catch (Throwable e) {
                    throw e.getCause();
                }
            }
            // The document itself, with the codeBox description, and the done dialog.
            new AnnulDocumentTask(host, context).onClick(dialog, which);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
