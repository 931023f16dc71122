/*
 * When the document task confirms, rebuilds the activity's two texts from the task's lines. The
 * first firstCount lines are joined with newlines into firstText, and the next secondCount lines
 * into secondText.
 */
package app.ui;

final class MultiLineResultCallback implements DokumentTask.DialogListener {
    private MultiLineEntryActivity activity;

    MultiLineResultCallback(MultiLineEntryActivity parent) {
        activity = parent;
    }

    @Override
    public final void onConfirm(FormActivity3 screen, DokumentTask task) {

        activity.firstText = "";
        activity.secondText = "";

        activity.firstCount = 6;
        activity.secondCount = 2;

        String[] messages = task.getLines();

        // For the S25 model the split becomes 7 and 1 instead of 6 and 2, while the total of 8
        // lines read stays the same.
        if (task.model.equals(PrintConfig.PrinterModel.S25)) {
            activity.firstCount++;
            activity.secondCount--;
        }

        // messages must hold at least firstCount + secondCount entries, or these loops index past
        // its end.
        for (int position = 0; position < activity.firstCount; position++) {
            if (position != 0)
                activity.firstText = activity.firstText + "\n";

            activity.firstText = activity.firstText + messages[position];
        }

        for (int i = activity.firstCount; i < activity.firstCount+activity.secondCount; i++) {
            if (i != activity.firstCount)
                activity.secondText = activity.secondText + "\n";

            activity.secondText = activity.secondText + messages[i];
        }

    }
}
