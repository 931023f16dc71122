package app.ui;

import net.cyneno.global2mobile.Controls.GLButton;

final class ClickDelegate implements GLButton.GLClickListener {
    private GLDokQryEdit owner;

    ClickDelegate(GLDokQryEdit owner) {
        this.owner = owner;

    }


    @Override
    public final void onClick() {
        // Forwards a button click to the save handler of GLDokQryEdit.
        GLDokQryEdit.zapis_GLClick(this.owner);
    }
}
