/*
 * Splits each box's text into lines, pads or truncates them to the activity's line counts and
 * stores the fixed-size arrays on the activity. It then starts a DokumentTask with an S25 field
 * loader.
 */
package app.ui;

import net.cyneno.global2mobile.Controls.GLButton;

final class MultiLineLoadListener implements GLButton.GLClickListener {
    private MultiLineEntryActivity activity;

    MultiLineLoadListener(MultiLineEntryActivity parent) {
        activity = parent;
    }

    @Override
    public final void onClick() {
        GLButton button = activity.loadButton;
        String[] firstLines = activity.firstBox.editText.getText().toString().split("\n");
        activity.firstLines = new String[activity.firstCount];
        // Lines past firstCount are dropped and missing ones become empty strings. For example,
        // "a\nb" with firstCount 6 gives a, b and four empty entries. split also drops trailing
        // empty lines, so "a\n\n" yields only one line.
        for (int position = 0; position < activity.firstCount; position++) {
            if (firstLines.length > position) {
                activity.firstLines[position] = firstLines[position];
            } else {
                activity.firstLines[position] = "";
            }
        }

        // The second box follows the same rule with secondCount, which is 2 by default.
        String[] secondLines = activity.secondBox.editText.getText().toString().split("\n");
        activity.secondLines = new String[activity.secondCount];
        for (int i = 0; i < activity.secondCount; i++) {
            if (secondLines.length > i) {
                activity.secondLines[i] = secondLines[i];
            } else {
                activity.secondLines[i] = "";
            }
        }

        new DokumentTask(activity,
                new S25FieldLoader(activity),
                null, new CompletionDialogListener(activity), false);
    }
}
