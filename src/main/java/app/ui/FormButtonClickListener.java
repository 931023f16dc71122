/*
 * Forwards a GLButton click to the owning StockEntryActivity2 by calling its onButtonClick method.
 */
package app.ui;

import net.cyneno.global2mobile.Controls.GLButton;

final class FormButtonClickListener implements GLButton.GLClickListener {

    private StockEntryActivity2 activity = null;

    FormButtonClickListener(StockEntryActivity2 activity) {
        super();
        this.activity = activity;
    }

    /**
     * GLClickListener passes no arguments, so everything comes from the activity given to the
     * constructor.
     */
    public final void onClick() {
        GLButton button = this.activity.button;
        this.activity.onButtonClick();
    }
}
