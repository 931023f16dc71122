/*
 * Handles a choice in a document menu dialog by comparing the chosen item's text with fixed
 * Bulgarian labels and opening the matching dialog or task for the owning order screen. Transform,
 * payment and reversal only show a notice that the option is not yet available. Print starts a
 * DokumentTask whose callback prints the order. Print invoice asks yes or no about printing marked
 * ORIGINAL, issue invoice asks for confirmation showing the document's number, date and total, and
 * annul asks yes or no before cancelling the document.
 */
package app.ui;

import android.content.DialogInterface;

import java.util.ArrayList;

class DocMenuClickListener implements DialogInterface.OnClickListener {
    final OrderEditActivity owner;
    /** owner, under the names the print and invoice listeners read it by. */
    final OrderEditActivity parent;
    final OrderEditActivity screen;
    final OrderEditActivity settings;
    /**
     * Menu labels in display order; the dialog's which index picks one, so every element must be a
     * String.
     */
    private final ArrayList items;
    private final OrderEditActivity context;
    /**
     * Passed unchanged to both listeners of the print-invoice prompt.
     */
    private final Object data;

    DocMenuClickListener(OrderEditActivity owner, ArrayList items, OrderEditActivity context, Object data) {
        this.owner = owner;
        this.parent = this.screen = this.settings = owner;
        this.items = items;
        this.context = context;
        this.data = data;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (((String) this.items.get(which)).equals("Трансформиране")) {
            new MessageDialog(this.context, "Внимание!", "Тази опция все още не е налична.", "OK", null, null);
        } else if (((String) this.items.get(which)).equals("Печат")) {
            new DokumentTask(this.context, new PrintJobCallback(this), null, null, true, (byte) 0);
        } else if (((String) this.items.get(which)).equals("Печат фактура")) {
            new MessageDialog(this.context, "Внимание!", "Печат с гриф ОРИГИНАЛ", "YESNO", new ConfirmClickListener11(this, this.context, this.data), new ConfirmActionListener(this, this.context, this.data));
        } else if (((String) this.items.get(which)).equals("Издаване на фактура")) {
            // The prompt reads doknom, dokdate and doksumcen from the order header and then
            // appends PrintConfig.version.
            new MessageDialog(this.context, "Внимание!", "Издаване на фактура към документ с номер " + this.owner.orderHeader.getValue("doknom") + " от " + this.owner.orderHeader.getValue("dokdate") + " на обща стойност " + this.owner.orderHeader.getValue("doksumcen") + " " + PrintConfig.version + "?", "OKCENCEL", new SaveAndRunClickListener(this, this.context), null);
        } else if (((String) this.items.get(which)).equals("Плащане")) {
            new MessageDialog(this.context, "Внимание!", "Тази опция все още не е налична.", "OK", null, null);
        } else if (((String) this.items.get(which)).equals("Сторно")) {
            new MessageDialog(this.context, "Внимание!", "Тази опция все още не е налична.", "OK", null, null);
        } else if (((String) this.items.get(which)).equals("Анулиране")) {
            new MessageDialog(this.context, "Внимание!", "Искате ли да анулирате документа?", "YESNO", new PrintConfirmClickListener(this, this.context), null);
        } else {
            new RuntimeException("GLDokMenagerResult : Action_GLClick - Не е намерена опция " + ((String) this.items.get(which)));
        }
    }
}
