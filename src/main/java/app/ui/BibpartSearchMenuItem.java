/*
 * Menu-item handler that starts a background lookup for the current grid row's bibpart_c code. It
 * shows the page's progress view and calls a helper, loaded by name through ReflectionLoader, on
 * the activity's content view. It then disables listLeft, stores a new HostedPanel task in
 * page.dataSource and executes it with the code as its only argument.
 */
package app.ui;

import android.view.MenuItem;
import android.view.View;

final class BibpartSearchMenuItem implements MenuItem.OnMenuItemClickListener {

    private GridActivity page;

    BibpartSearchMenuItem(final GridActivity page) {
        super();
        this.page = page;
    }

    @Override
    public final boolean onMenuItemClick(final MenuItem menuItem) {
        try {
            // The progress view is shown and the search button disabled before the lookup task
            // starts.
            this.page.progressView.setVisibility(View.VISIBLE);
            View content = this.page.findViewById(android.R.id.content);
            try {
                ReflectionLoader.forName("prn.\ufeab").getMethod("\u02ca", View.class, boolean.class, boolean.class).invoke(null, content, Boolean.valueOf(true), Boolean.valueOf(false));
            } catch (Throwable e) {
                // Unwraps the reflective call's exception so the helper's own error reaches the
                // outer catch.
                throw e.getCause();
            }
            this.page.grid.listLeft.setEnabled(false);
            // The new task replaces whatever page.dataSource held before, and the HostedPanel
            // receives both this handler and the page.
            this.page.dataSource = new HostedPanel(this, this.page);
            this.page.dataSource.execute(new String[]{this.page.state.table.navigator.getCurrentRow().get("bibpart_c").toString()});
            return false;
        } catch (Throwable thrown) {
            // sneakyThrow lets checked throwables escape onMenuItemClick, which cannot declare
            // them.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
        // The cast to T is erased, so any Throwable is thrown as it is; the RuntimeException
        // return type only lets callers write throw.
        throw (T) thrown;
    }
}
