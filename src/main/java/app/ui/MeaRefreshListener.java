/*
 * Button handler that reloads a GLMea control's table and then makes sure a value is selected.
 * When the current value is null or matches no row's bibmea_c, it falls back to setLastUsedMea.
 * When more than one row was loaded and neither PrintConfig suppression flag is set, it opens a
 * ChoiceDialog on the parent.
 */
package app.ui;

import net.cyneno.global2mobile.Controls.GLButton;
import net.cyneno.global2mobile.Controls.GLMea;

public final class MeaRefreshListener implements GLButton.GLClickListener {
    
    public MeaRefreshListener(final GLMea mea, final GLMea parent) {
                this.mea = mea;
                this.parent = parent;
            }

    @Override
    public final void onClick() {
        GLMea.refreshFrom(mea);

        // Nothing more is done when the reload left no table or no rows.
        if(mea.loadedTable == null || mea.loadedTable.rows.size() <= 0) {
            return;
        }

        if(GLMea.getCurrentValue(mea) != null) {
            DataRow foundRow = null;
            for (final DataRow row : mea.loadedTable.rows) {
                if (row.get("bibmea_c").equals(GLMea.getCurrentValue(mea))) {
                    foundRow = row;
                    break;
                }
            }
            if (foundRow == null) {
                mea.setLastUsedMea();
            }
        }
        else {
            mea.setLastUsedMea();
        }

        // Offer a choice when there is more than one MEA
        if (mea.loadedTable.rows.size() > 1 && mea.loadedTable != null && mea.loadedTable.rows.size() > 0
                && !PrintConfig.suppressMeaChoice && !PrintConfig.suppressDialogs) {
            new ChoiceDialog(parent);
        }
    }

    private GLMea mea = null;

    private final GLMea parent;
}
