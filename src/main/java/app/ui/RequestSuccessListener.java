/*
 * Stores the confirmed task's result string as the pair screen's codePair, for RequestPairListener
 * to split.
 */
package app.ui;

final class RequestSuccessListener implements DokumentTask.DialogListener {
    private PairEntryActivity activity;

    RequestSuccessListener(PairEntryActivity parent) {
        activity = parent;
    }

    @Override
    public final void onConfirm(FormActivity3 screen, DokumentTask task) {
        activity.codePair = task.getResult();
    }
}
