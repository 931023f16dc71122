/*
 * Opens a selection screen when a form field's help button is clicked. The field's source name,
 * its rows and a result listener are handed over through intent extras and static fields.
 */
package app.ui;

import android.content.Intent;

import net.cyneno.global2mobile.Controls.GLButton;

final class HelpOpenListener implements GLButton.GLClickListener {
    private DocumentFormActivity.FormField holder;

    HelpOpenListener(DocumentFormActivity.FormField holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick() {
        Intent intent;
        // If the first call on sourceName returns null, the second call is made with the same name
        // before any screen opens.
        final Object selection = prn.丨.ˋ(this.holder.sourceName);
        if (selection == null) {
            prn.丨.ˊ(this.holder.sourceName);
        }
        LookupActivity.setPendingCallback(new SelectionCaptionListener(this.holder));
        // Two fixed codes, matched ignoring case, open grid screens; any other code opens
        // LookupActivity with the code in the HelpKod extra.
        if (this.holder.sourceName.equalsIgnoreCase("0000000001")) {
            intent = new Intent(this.holder.owner, GridFormActivity.class);
        } else if (this.holder.sourceName.equalsIgnoreCase("0000000002")) {
            intent = new Intent(this.holder.owner, GridActivity.class);
        } else {
            intent = new Intent(this.holder.owner, LookupActivity.class);
            intent.putExtra("HelpKod", this.holder.sourceName);
        }
        // Every branch gets Multiselect set to 2.
        intent.putExtra("Multiselect", 2);
        LookupActivity.pendingRows = this.holder.rows;
        FormActivity3 activity = this.holder.owner;
        // The owner is published as FormActivity3.instance before the new screen starts.
        FormActivity3.instance = this.holder.owner;
        activity.startActivity(intent);
    }
}
