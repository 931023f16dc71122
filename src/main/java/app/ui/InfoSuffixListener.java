/*
 * On a result from a GLExtendedTextBox, rewrites the info column of the current row of
 * GLDokQryEdit.session.gradeFiveBox. It first removes both marker texts, each with or without a
 * leading slash, and writes that back. It then appends the marker that matches translationBox: "1"
 * selects the first marker and "2" the second.
 */
package app.ui;

import net.cyneno.global2mobile.Controls.GLExtendedTextBox;

final class InfoSuffixListener implements GLExtendedTextBox.ResultListener {
    private GLDokQryEdit owner;

    InfoSuffixListener(GLDokQryEdit owner) {
        this.owner = owner;
    }

    @Override
    public final void onResult() {
        // A null info cell is treated as an empty string.
        Object value = DataTable.getRowValue(GLDokQryEdit.session.gradeFiveBox.navigator.currentRow(), "info");
        // strip any previous translation marker before setting the current one
        String info = (value == null ? "" : value).toString()
                .replace("/\u0418\u041c\u0410 \u041f\u0420\u0415\u0412\u041e\u0414", "")
                .replace("\u0418\u041c\u0410 \u041f\u0420\u0415\u0412\u041e\u0414", "")
                .replace("/\u041d\u042f\u041c\u0410 \u041f\u0420\u0415\u0412\u041e\u0414", "")
                .replace("\u041d\u042f\u041c\u0410 \u041f\u0420\u0415\u0412\u041e\u0414", "");
        DataTable table = GLDokQryEdit.session.gradeFiveBox;
        // The stripped value is stored first, so a translationBox value other than "1" or "2", or
        // a null one, leaves the row with no marker at all.
        table.setValue(table.navigator.currentRow(), "info", info, false);
        if (this.owner.translationBox.value != null && this.owner.translationBox.value.equals("1")) {
            if (!info.contains("\u0418\u041c\u0410 \u041f\u0420\u0415\u0412\u041e\u0414")) {
                DataTable target = GLDokQryEdit.session.gradeFiveBox;
                // An empty info gets the bare marker; otherwise the marker is joined with a slash,
                // so "abc" becomes "abc/" followed by the marker.
                String newInfo = info.isEmpty() ? "\u0418\u041c\u0410 \u041f\u0420\u0415\u0412\u041e\u0414"
                        : info + "/\u0418\u041c\u0410 \u041f\u0420\u0415\u0412\u041e\u0414";
                target.setValue(target.navigator.currentRow(), "info", newInfo, false);
                return;
            }
        } else if (this.owner.translationBox.value != null && this.owner.translationBox.value.equals("2")
                && !info.contains("\u041d\u042f\u041c\u0410 \u041f\u0420\u0415\u0412\u041e\u0414")) {
            // Same rule for the second marker, so switching from "1" to "2" replaces the old
            // marker instead of adding a second one.
            DataTable target = GLDokQryEdit.session.gradeFiveBox;
            String newInfo = info.isEmpty() ? "\u041d\u042f\u041c\u0410 \u041f\u0420\u0415\u0412\u041e\u0414"
                    : info + "/\u041d\u042f\u041c\u0410 \u041f\u0420\u0415\u0412\u041e\u0414";
            target.setValue(target.navigator.currentRow(), "info", newInfo, false);
        }

    }
}
