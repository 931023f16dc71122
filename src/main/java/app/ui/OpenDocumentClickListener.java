/*
 * Dialog click handler that opens PaymentActivity as a new record in preview mode. It passes the
 * DokSys value decoded for "DOKPARZAVPC" and the bibpart_c string given to the constructor.
 */
package app.ui;

import android.content.DialogInterface;
import android.content.Intent;

final class OpenDocumentClickListener implements DialogInterface.OnClickListener {
    private final String bibPart;
    private final FormActivity3 context;

    OpenDocumentClickListener(LookupActivity context, String bibPart) {
        this.context = context;
        this.bibPart = bibPart;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The key is registered first and then decoded with 2, and the result becomes the DokSys
        // extra.
        BarcodeLookup.register("DOKPARZAVPC");
        String value = BarcodeLookup.decode("DOKPARZAVPC", 2);
        Intent intent = new Intent(this.context, PaymentActivity.class);
        intent.putExtra("DokumentStatus", BaseFormActivity.Back.PREVIEW);
        intent.putExtra("DokumentOpenType", BaseFormActivity.RecordMode.New);
        intent.putExtra("DokSys", value);
        intent.putExtra("bibpart_c", bibPart);
        // FormActivity3.instance is set to the launching activity before the new screen starts.
        FormActivity3.instance = this.context;
        this.context.startActivity(intent);
    }
}
