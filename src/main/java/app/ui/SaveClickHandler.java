package app.ui;

import net.cyneno.global2mobile.Controls.GLButton;

final class SaveClickHandler implements GLButton.GLClickListener {
    private FormActivity form;

    SaveClickHandler(FormActivity form) {
        this.form = form;
    }

    @Override
    public final void onClick() {
        // Runs the static shared document task with true.
        FormActivity.currentDocument.run(true);
    }
}
