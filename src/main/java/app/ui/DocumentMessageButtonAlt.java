/*
 * Behaves the same as DocumentMessageButton: each click shows the stored message in a
 * MessageDialog built on the document window's context, with an OK button and no callbacks.
 */
package app.ui;

import android.content.Context;
import net.cyneno.global2mobile.Controls.GLButton;

final class DocumentMessageButtonAlt implements GLButton.GLClickListener {

    private BaseFormActivity document;

    private final String message;

    DocumentMessageButtonAlt(BaseFormActivity document, String text) {
        this.document = document;
        this.message = text;
    }

    @Override
    public final void onClick() {
        Context context = this.document.getWindow().getContext();
        new MessageDialog(context, "За документа", this.message, "OK", null, null);
    }
}
