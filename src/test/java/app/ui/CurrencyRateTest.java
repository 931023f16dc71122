package app.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The promotions' price lists are comma-separated numbers. */
@RunWith(RobolectricTestRunner.class)
public class CurrencyRateTest {

    @Test
    public void commaSeparatedNumbersParse() {
        assertArrayEquals(new double[]{10.0, 5.5, 20.0}, SettingsLoader.parseDoubles("10,5.5, 20"), 0.0);
        assertEquals(0, SettingsLoader.parseDoubles("").length);
    }
}
