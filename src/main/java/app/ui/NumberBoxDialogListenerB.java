/*
 * Dialog button handler that puts the validator screen's newQty back into a number box and selects
 * all of its text, so the next typing replaces it. The control is cast to GLNumberBox on each
 * click, so it must be one, and the pressed button index is not read.
 */
package app.ui;

import android.content.DialogInterface;

import net.cyneno.global2mobile.Controls.GLNumberBox;
import net.cyneno.global2mobile.Controls.GLTextControlBase;

final class NumberBoxDialogListenerB
        implements DialogInterface.OnClickListener
{
    private StockLimitValidator host;
    private final GLTextControlBase control;

    NumberBoxDialogListenerB(StockLimitValidator param, GLTextControlBase param2) {
        super();
        this.host = param;
        this.control = param2;
    }

    @Override
    public final void onClick(DialogInterface dialog, int button) {
        ((GLNumberBox) this.control).setTextFromValue(Double.valueOf(this.host.screen.newQty));
        ((GLNumberBox) this.control).editText.selectAll();
    }
}
