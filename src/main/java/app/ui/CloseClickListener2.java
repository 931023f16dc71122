/*
 * Dialog button handler that closes an OrderEditActivity after clearing its saved focus and
 * focus-advance flag.
 */
package app.ui;

import android.content.DialogInterface;

final class CloseClickListener2 implements DialogInterface.OnClickListener {

    private OrderEditActivity activity;

    CloseClickListener2(final OrderEditActivity view) {
        activity = view;
    }

    @Override
    public final void onClick(final DialogInterface dialogInterface, final int i) {
        activity.savedFocus = null;
        activity.focusNext = false;
        activity.finish();
    }
}
