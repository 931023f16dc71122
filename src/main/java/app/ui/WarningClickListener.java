package app.ui;

import android.content.DialogInterface;

/**
 * OK on the limit message: a warning lets the partner be chosen, a refusal does not.
 */
final class WarningClickListener implements DialogInterface.OnClickListener {
    private DebtPaymentDecisionListener owner;
    private final BarcodeLookup.PendingAction action;
    private final DataRow[] rows;

    WarningClickListener(DebtPaymentDecisionListener owner, BarcodeLookup.PendingAction action, DataRow[] rows) {
        this.owner = owner;
        this.action = action;
        this.rows = rows;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (this.action.kind.equals(BarcodeLookup.ActionKind.Warning)) {
            this.owner.owner.acceptRows(this.rows);
        }
    }
}
