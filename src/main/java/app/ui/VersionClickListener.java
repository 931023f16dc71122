/*
 * Counts clicks through the owning ButtonScreen's retryCount. On every fifth click it resets the
 * count and shows a long Toast built from a fixed prefix and a string fetched by reflection.
 */
package app.ui;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

final class VersionClickListener implements View.OnClickListener {
    private ButtonScreen owner;

    VersionClickListener(ButtonScreen syncActivity2) {
        this.owner = syncActivity2;
    }

    @Override
    public final void onClick(View view) {
        try {
            this.owner.retryCount++;
            // retryCount lives on ButtonScreen, so clicks from anywhere sharing that field count
            // together.
            if (this.owner.retryCount == 5) {
                // Example: clicks one to four only raise the count; the fifth reaches 5 and resets
                // it to 0, so the sixth starts again at 1.
                this.owner.retryCount = 0;
                Context context = this.owner.statusLabel.getContext();
                StringBuilder builder = new StringBuilder("SQL version - ");
                String version;
                try {
                    version = (String) ReflectionLoader.forName("prn.\u025f").getMethod("\u02ca", null).invoke(null, null);
                } catch (Throwable e) {
                    // Unwraps the reflective call's wrapper so the called method's own exception
                    // reaches the outer catch.
                    throw e.getCause();
                }
                Toast.makeText(context, builder.append(version).toString(), Toast.LENGTH_LONG).show();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Throws a checked exception without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The erased cast throws the original Throwable unchanged; the return type only lets
        // onClick write throw rethrow(...).
        throw (T) thrown;
    }
}
