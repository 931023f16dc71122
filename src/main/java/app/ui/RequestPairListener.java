/*
 * Splits codePair at its first comma: the text before it goes to the first box and the rest to the
 * second, so "12,34,5" gives "12" and "34,5". codePair must contain a comma, or substring throws.
 */
package app.ui;

final class RequestPairListener implements DokumentTask.DialogListener {
    private PairEntryActivity activity;

    RequestPairListener(PairEntryActivity parent) {
        activity = parent;
    }

    @Override
    public final void onConfirm(FormActivity3 screen, DokumentTask task) {
        activity.firstBox.setValue(activity.codePair.substring(0, activity.codePair.indexOf(",")));
        activity.secondBox.setValue(activity.codePair.substring(activity.codePair.indexOf(",")+1));
    }
}
