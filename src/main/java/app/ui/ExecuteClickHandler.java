/*
 * On click, starts a new LoadTask for the document held in the static
 * FormActivity.currentDocument, executing it with false as its argument.
 */
package app.ui;

import net.cyneno.global2mobile.Controls.GLButton;

final class ExecuteClickHandler implements GLButton.GLClickListener {
    private FormActivity activity;

    ExecuteClickHandler(FormActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick() {
        DokumentTask task = FormActivity.currentDocument;
        new LoadTask(task).execute(Boolean.valueOf(false));
    }
}
