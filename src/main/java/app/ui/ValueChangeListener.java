/*
 * On each change of a watched control, sets the owner's countBox to quantityBox minus valueBox,
 * passed through SettingsLoader.applyRate with countBox's precision. It marks valueBox as failing
 * its check when the result is negative.
 */
package app.ui;

import net.cyneno.global2mobile.Controls.GLTextControlBase;

final class ValueChangeListener implements GLTextControlBase.ChangeListener {

    ValueChangeListener(final StockEntryActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void onChanged(GLTextControlBase control) {
        owner.countBox.setValue(SettingsLoader.applyRate(owner.quantityBox.getNumber() - owner.valueBox.getNumber(), owner.countBox.numericPrecision));
        if(owner.countBox.getNumber() < 0) 
            owner.valueBox.setCheckPass(false);
    }

    private StockEntryActivity owner;
}
