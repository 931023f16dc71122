package app.ui;

import android.content.DialogInterface;

/**
 * Yes to paying off the partner's obligations: the payment opens for the first chosen partner.
 */
final class DebtPaymentConfirmClick implements DialogInterface.OnClickListener {
    private DebtPaymentDecisionListener owner;
    private final LookupActivity activity;
    private final DataRow[] rows;

    DebtPaymentConfirmClick(DebtPaymentDecisionListener owner, LookupActivity activity, DataRow[] rows) {
        this.owner = owner;
        this.activity = activity;
        this.rows = rows;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        BarcodeLookup.showBibpart(this.activity, this.rows[0].get("bibpart_c").toString());
    }
}
