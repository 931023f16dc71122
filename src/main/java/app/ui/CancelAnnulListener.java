/*
 * Reverses an annulment for the document whose doksys equals host.docSys. It runs one SQL update
 * through a static method looked up by reflection. When the parent form is a RecordListActivity,
 * it refreshes that record there. It then reinitialises the host form in New mode with a Closed
 * back state.
 */
package app.ui;

import android.content.DialogInterface;

final class CancelAnnulListener implements DialogInterface.OnClickListener {

    private EntryFormActivity host;

    CancelAnnulListener(EntryFormActivity host) {
        this.host = host;
    }

    @Override
    public final void onClick(DialogInterface arg0, int arg1) {
        try {
            // Clears the flag to 0 and nulls the annul time and description; quotes in docSys are
            // doubled.
            String insertCommand = "update dokshapka set " +
                    "dokisanuliran=0," +
                    "dokadatetime=null," +
                    "dokadescription=null" +
                    " where doksys='" + String.valueOf(this.host.docSys).replace("'", "''") + "'";
            // Runs the statement through a class resolved at runtime
            try {
                ReflectionLoader.forName("prn.\u025f").getMethod("\u02ca", String.class).invoke(null, new Object[]{insertCommand});
            } catch (Throwable e) {
                throw e.getCause();
            }

            if (this.host.parentForm instanceof RecordListActivity) {
                ((RecordListActivity) this.host.parentForm).fillRecord(this.host.docSys);
            }
            this.host.initForm(BaseFormActivity.RecordMode.New, BaseFormActivity.Back.Closed, this.host.docSys);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
