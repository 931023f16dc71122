package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingsLoaderTest {

    @Test
    public void formatNumberRoundsHalfUpToTextThatReadsBack() {
        assertEquals("1234.50", SettingsLoader.formatNumber(1234.5, 2));
        assertEquals("2.35", SettingsLoader.formatNumber("2.345", 2));
        assertEquals(2.35, Double.valueOf(SettingsLoader.formatNumber(2.345, 2)), 0.0);
        assertEquals("", SettingsLoader.formatNumber(null, 2));
        assertEquals(-2.35, SettingsLoader.roundTo(-2.345, 2), 0.0);
    }

    @Test
    public void padLeftFillsToLengthAndKeepsLongerText() {
        assertEquals("07", SettingsLoader.padLeft("7", 2, '0'));
        assertEquals("000042", SettingsLoader.padLeft("42", 6, '0'));
        assertEquals("2024", SettingsLoader.padLeft("2024", 2, '0'));
    }

    @Test
    public void storedDatesParseAndFormatForSqlAndDisplay() {
        assertEquals("2024-03-05", SettingsLoader.formatShortDate(SettingsLoader.parseDate("2024-03-05")));
        assertEquals("05.03.2024", SettingsLoader.formatDate(SettingsLoader.parseDate("2024-03-05")));
        assertEquals("05.03.2024 14:07:09", SettingsLoader.formatDateDisplay(SettingsLoader.parseDateTime("2024-03-05 14:07:09")));
        assertNull(SettingsLoader.parseDate("5 March"));
        assertNull(SettingsLoader.parseDate(""));
    }

    @Test
    public void unitFormulaConvertsBothWays() {
        assertEquals(30.0, SettingsLoader.applyRate(3.0, "10"), 0.0);
        assertEquals(3.0, SettingsLoader.applyInverseRate(30.0, "10"), 0.0);
    }

    @Test
    public void checkDigitIsAddedOnlyToShortEanCodes() {
        assertEquals("1", SettingsLoader.computeCheckDigit("400638133393", "d"));
        assertEquals("4", SettingsLoader.computeCheckDigit("9638507", "D"));
        assertEquals("", SettingsLoader.computeCheckDigit("4006381333931", "d"));
    }

    @Test
    public void licenceChecksRefuseByDefault() {
        assertFalse(SettingsLoader.isTrialValid());
        assertTrue(PrintConfig.expired);
        assertTrue(PrintConfig.blocked);
    }
}
