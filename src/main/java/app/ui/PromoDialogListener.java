/*
 * Handles a choice in a promotion list dialog. The clicked index picks a HashMap from items, and
 * its sys_promo_c and promo_c values go to updateViews on the context, which must be a
 * GridFormActivity.
 */
package app.ui;

import android.content.Context;
import android.content.DialogInterface;

import java.util.ArrayList;
import java.util.HashMap;

final class PromoDialogListener implements DialogInterface.OnClickListener {

    private PromoListButtonListener owner;
    private final Context context;
    private final ArrayList items;

    PromoDialogListener(PromoListButtonListener owner, Context context, ArrayList items) {
        this.owner = owner;
        this.context = context;
        this.items = items;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        ((GridFormActivity) context).updateViews(((HashMap) items.get(i)).get("sys_promo_c"), ((HashMap) items.get(i)).get("promo_c"));
    }
}
