/*
 * Refresh handler that fills the second box with a fixed centred greeting followed by blank lines.
 */
package app.ui;

import net.cyneno.global2mobile.Controls.GLButton;

final class MultiLineRefreshListener implements GLButton.GLClickListener {
    private MultiLineEntryActivity activity;

    MultiLineRefreshListener(MultiLineEntryActivity parent) {
        activity = parent;
    }

    @Override
    public final void onClick() {
        GLButton button = activity.refreshButton;
        activity.secondText = "         БЛАГОДАРИМ ВИ!         ";

        // Appends secondCount - 1 newlines. With counts 6 and 2 the loop runs once (7 to 8), so
        // the text has two lines in total.
        for (int position = activity.firstCount + 1; position < activity.firstCount + activity.secondCount; position++) {
            activity.secondText = activity.secondText + "\n";
        }

        activity.secondBox.setValue(activity.secondText);
    }

}
