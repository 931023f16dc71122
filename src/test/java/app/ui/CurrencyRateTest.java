package app.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.database.sqlite.SQLiteDatabase;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The promotions' price lists are comma-separated numbers, and foreign prices go to the base currency by bibvaluti's rate. */
@RunWith(RobolectricTestRunner.class)
public class CurrencyRateTest {

    @After
    public void closeDatabase() {
        if (prn.\u027a.\u02ca != null) prn.\u027a.\u02ca.close();
        prn.\u027a.\u02ca = null;
    }

    @Test
    public void commaSeparatedNumbersParse() {
        assertArrayEquals(new double[]{10.0, 5.5, 20.0}, SettingsLoader.parseDoubles("10,5.5, 20"), 0.0);
        assertEquals(0, SettingsLoader.parseDoubles("").length);
    }

    @Test
    public void foreignAmountIsMultipliedByItsRate() {
        prn.\u027a.\u02ca = SQLiteDatabase.create(null);
        prn.\u027a.\u02ca.execSQL("create table bibvaluti (bibvaluti_c text, bibvaluti_short_n text, bibvalcurs real)");
        prn.\u027a.\u02ca.execSQL("insert into bibvaluti values ('EUR', 'EUR', 1.95583)");
        assertEquals(19.5583, SettingsLoader.toBaseCurrency(10.0, "EUR"), 1e-9);
    }
}
