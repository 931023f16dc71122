/*
 * Handles the analysis panel's confirm button. Nothing happens unless both the panel and the
 * owner's input pass validation. When they do, it stores the values, shows a page and advances the
 * page index. It then passes each panel item's view to a static helper loaded by reflection and
 * returns focus to the owner's focus view. Any throwable, checked or not, leaves onClick
 * unchecked.
 */
package app.ui;

import android.view.View;

import java.util.Iterator;

import net.cyneno.global2mobile.Controls.GLAnalPanel;
import net.cyneno.global2mobile.Controls.GLButton;

final class AnalysisConfirmListener
implements GLButton.GLClickListener {
    private AnalysisActivity owner;

    AnalysisConfirmListener(AnalysisActivity analysisActivity) {
        this.owner = analysisActivity;
    }

    @Override
    public final void onClick() {
        try {
            // If either check fails, no values are stored, the page index is unchanged and focus
            // is not moved.
            if (this.owner.analPanel.isValid() && this.owner.validateInput()) {
                this.owner.storeValues();
                // The page is shown with the index from before the increment: an index of 2 shows
                // page 2 and leaves 3 for the next confirm.
                this.owner.form.pages.show(this.owner.pageIndex);
                AnalysisActivity analysisActivity = this.owner;
                analysisActivity.pageIndex = analysisActivity.pageIndex + 1;
                Iterator iterator = this.owner.analPanel.items.iterator();
                while (iterator.hasNext()) {
                    View view = ((GLAnalPanel.Item) iterator.next()).control.view;
                    try {
                        Object[] args = new Object[2];
                        args[1] = null;
                        args[0] = view;
                        // The helper is static, so the receiver is null; each item's view goes in
                        // as the first argument and null as the second.
                        ReflectionLoader.forName("prn.\ufeab").getMethod("\u02ca", View.class, Object.class).invoke(null, args);
                    } catch (Throwable e) {
                        // Rethrows the cause, so the outer handler sees the helper's own exception
                        // rather than the reflective wrapper.
                        throw e.getCause();
                    }
                }
                this.owner.focusView.requestFocus();
                return;
            }
        } catch (Throwable thrown) {
            // sneakyThrow lets checked throwables escape onClick, which declares none.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the same throwable object is thrown; the
        // RuntimeException return type only lets callers write throw before the call.
        throw (T) thrown;
    }
}
