package app.ui;

import net.cyneno.global2mobile.Controls.GLButton;

final class DuplicateClickListener implements GLButton.GLClickListener {
    private PrintActivity owner;

    DuplicateClickListener(PrintActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick() {
        PrintActivity.printDuplicate(owner);
    }
}
