/*
 * Lookup result callback that accepts the returned rows into the grid screen when the first row
 * has no pending action, and otherwise shows that action's warning first.
 */
package app.ui;

final class DebtPaymentDecisionListener implements LookupActivity.ResultCallback {
    final GridActivity owner;

    DebtPaymentDecisionListener(GridActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void onResult(LookupActivity activity, DataRow[] rows, DataRow selected) {
        BarcodeLookup.PendingAction action;
        // Only rows[0] decides; an empty array throws here.
        if ((action = BarcodeLookup.getPendingAction(rows[0])).kind.equals(BarcodeLookup.ActionKind.None)) {
            owner.acceptRows(rows);
        } else if (PrintConfig.offerDebtPayment) {
            new MessageDialog(activity, "Внимание!",
                    new StringBuilder(String.valueOf(action.message)).append(" Искате ли да погасите задълженията?").toString(),
                    "YESNO", new DebtPaymentConfirmClick(this, activity, rows), new DebtPaymentDeclineClick(this, action, rows));
        } else {
            new MessageDialog(activity, "Внимание!", action.message, "OK",
                    new WarningClickListener(this, action, rows), null);
        }
    }
}
