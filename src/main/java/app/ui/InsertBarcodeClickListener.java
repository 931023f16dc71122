/*
 * Registers a scanned barcode for the goods item in the host grid's current row. It fetches the
 * highest existing code starting with 'auto' through a method looked up by name, derives the next
 * code, inserts a bibbarkod row with that code, the row's goods and measure codes and the barcode,
 * then appends the barcode to the row's barcode column. Any failure leaves onClick unchecked.
 */
package app.ui;

import android.content.DialogInterface;

final class InsertBarcodeClickListener implements DialogInterface.OnClickListener {
    private final String barcode;
    private LookupActivity host;

    InsertBarcodeClickListener(LookupActivity owner, String barcode) {
        this.host = owner;
        this.barcode = barcode;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        try {
            Object lastResult;
            try {
                // An exception thrown inside the invoked method arrives wrapped, so getCause
                // rethrows the underlying one.
                lastResult = ReflectionLoader.forName("prn.\u025f").getMethod("\u02ca", String.class, String.class)
                        .invoke(null, "select bibbarkod_c from bibbarkod where " +
                        "substr(bibbarkod_c,1,4)='auto' order by bibbarkod_c desc", "S");
            } catch (Throwable e) {
                throw e.getCause();
            }
            String lastCode = lastResult.toString();
            // Next automatic code follows the highest existing "auto" code
            int nextNumber = 1;
            // An empty result leaves numbering at 1; otherwise 'auto000041' yields 42.
            if(!lastCode.isEmpty()) {
                nextNumber = Integer.valueOf(lastCode.replace("auto", "")) + 1;
            }

            // Zero-padded to six digits, so 42 becomes auto000042.
            String newCode = ("auto" + SettingsLoader.padLeft(String.valueOf(nextNumber), 6, '0'));
            // Single quotes in the goods code, barcode and measure code are doubled to keep them
            // inside their SQL string literals.
            String insertSql = ("insert into bibbarkod (bibbarkod_c,bibgood_c,bibbarkod_type,barcode," +
                    "bibmea_c,dokkolsto,osnovenbarkod) values (\'" + newCode + "\',\'" + this.host.grid.table.navigator.currentRow().get("bibgood_c").toString().replace("'", "''") + "\'" +
                    ",\'Default\',\'" + this.barcode.replace("'", "''") + "\',\'" + this.host.grid.table.navigator.currentRow().get("bibmea_c").toString().replace("'", "''") + "\',1,0)");
            try {
                ReflectionLoader.forName("prn.\u025f").getMethod("\u02ca", String.class).invoke(null, insertSql);
            } catch (Throwable e) {
                throw e.getCause();
            }
            // A null or empty barcode value is replaced; otherwise barcodes build up as a
            // comma-separated list.
            if((this.host.grid.table.navigator.currentRow().get("barcode") == null) || (this.host.grid.table.navigator.currentRow().get("barcode").toString().isEmpty())) {
                this.host.grid.table.navigator.currentRow().put("barcode", this.barcode);
            }
            else {
                this.host.grid.table.navigator.currentRow().put("barcode", this.host.grid.table.navigator.currentRow().get("barcode").toString() + "," + this.barcode);
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * The unchecked cast lets any throwable, checked ones included, leave onClick without wrapping
     * or a throws clause.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
