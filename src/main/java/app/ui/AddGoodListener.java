package app.ui;

import android.content.DialogInterface;

final class AddGoodListener implements DialogInterface.OnClickListener {
    private final String barcode;
    private DocumentLinesActivity2 owner;

    AddGoodListener(DocumentLinesActivity2 owner, String barcode) {
        this.owner = owner;
        this.barcode = barcode;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Descending text order matches numeric order only while every code keeps the same fixed
        // width.
        String maxcode = prn.ɟ.ˊ("select bibbarkod_c from bibbarkod where substr(bibbarkod_c,1,4)='auto' order by bibbarkod_c desc", "S").toString();
        String newMaxCode = "auto" + SettingsLoader.padLeft(String.valueOf(!maxcode.isEmpty() ? Integer.valueOf(maxcode.replace("auto", "")).intValue() + 1 : 1), 6, '0');
        // Escape quotes so the scanned value cannot break out of the SQL literal
        String safeBarcode = quoteLiteral(this.barcode);
        String goodCode = quoteLiteral(this.owner.itemGrid.table.row.getValues().get("bibgood_c").toString());
        String measureCode = quoteLiteral(this.owner.itemGrid.table.row.getValues().get("dokosnmea_c").toString());
        prn.ɟ.ˊ(("insert into bibbarkod (bibbarkod_c,bibgood_c,bibbarkod_type,barcode,bibmea_c,dokkolsto,osnovenbarkod) values ('" + quoteLiteral(newMaxCode) + "','" + goodCode + "','Default','" + safeBarcode + "','" + measureCode + "',1,0)"));
    }

    /**
     * String.valueOf turns null into "null", so a null value is stored as that text.
     */
    private static String quoteLiteral(String value) {
        return String.valueOf(value).replace("'", "''");
    }
}
