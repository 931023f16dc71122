/*
 * OK handler that builds a DokumentTask with RequestSuccessListener, which saves the task result,
 * and RequestPairListener, which splits that result into the two boxes.
 */
package app.ui;

import net.cyneno.global2mobile.Controls.GLButton;

final class PairEntryOkListener implements GLButton.GLClickListener {
    private PairEntryActivity screen;

    PairEntryOkListener(PairEntryActivity parent) {
        screen = parent;
    }

    @Override
    public final void onClick() {
        GLButton button = screen.okButton;
        DokumentTask mTask = new DokumentTask(screen,
                new RequestSuccessListener(screen),
                null, new RequestPairListener(screen), false);

    }

}
