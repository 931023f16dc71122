package app.ui;

import android.view.MenuItem;
import android.widget.Toast;

final class StockMenuListener implements MenuItem.OnMenuItemClickListener {
    private DocumentLinesActivity2 host;

    StockMenuListener(DocumentLinesActivity2 owner) {
        this.host = owner;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        try {
            // Sums the stock quantity of the current row's goods code. Quotes in the code are
            // doubled for the SQL literal.
            String s = "select sum(dokkolosnmea) from bibpocket_doksklnal where bibgood_c=\'" + this.host.itemGrid.table.navigator.currentRow().get("bibgood_c").toString().replace("'", "''") + "\'";
            Object result;
            try {
                result = ReflectionLoader.forName("prn.\u025f").getMethod("\u02ca", String.class, String.class).invoke(null, s, "N");
            } catch (Throwable e) {
                throw e.getCause();
            }
            double d = Double.valueOf(result.toString()).doubleValue();
            // A Toast duration of 1 is Toast.LENGTH_LONG. Returning false leaves the menu click
            // unconsumed.
            Toast.makeText(this.host.itemGrid.getContext(), "Наличност: " + SettingsLoader.formatNumber(Double.valueOf(d), PrintConfig.quantityDecimals), 1).show();
            return false;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * The cast is erased, so the original throwable is rethrown unchecked.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
