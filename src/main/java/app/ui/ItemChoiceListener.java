/*
 * Dialog click listener that takes the picked index as a position in the choices list and passes
 * the BarcodeMatch found there to LookupActivity.selectMatch for the owning activity.
 */
package app.ui;

import android.content.DialogInterface;

import java.util.ArrayList;

final class ItemChoiceListener implements DialogInterface.OnClickListener {
    private LookupActivity owner;
    private final ArrayList choices;

    ItemChoiceListener(LookupActivity owner, ArrayList choices) {
        this.owner = owner;
        this.choices = choices;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        LookupActivity.selectMatch(owner, (BarcodeLookup.BarcodeMatch) choices.get(which));
    }
}
