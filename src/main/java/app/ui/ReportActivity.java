/*
 * Report-sending screen. onCreate binds the date range, two check boxes and the send and close
 * buttons, and wires SendReportClick and CloseReportClick to the buttons. sendReport builds a
 * filter from the dates and boxes and runs a query. For each returned row it runs a fixed series
 * of statements keyed by one column and calls BarcodeLookup.refresh. All SQL and dialog text comes
 * from decodeText over the static encodedText table, and all database calls go through static
 * methods reached by reflection. If any row was processed it opens SyncDialog2 with success and
 * error callbacks; otherwise it shows a message dialog.
 */
package app.ui;

import android.database.Cursor;
import android.os.Bundle;

import java.util.Calendar;

import net.cyneno.global2mobile.Controls.GLButton;
import net.cyneno.global2mobile.Controls.GLCheckBox;
import net.cyneno.global2mobile.Controls.GLDateBox;
import net.cyneno.global2mobile.Controls.GLLabel;

public class ReportActivity extends FormActivity3
{

    @Override
    public void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        setContentView(0x7f03001c);
        titleLabel = (GLLabel)findViewById(0x7f080018);
        sendButton = (GLButton)findViewById(0x7f08001a);
        closeButton = (GLButton)findViewById(0x7f08001b);
        fromDate = (GLDateBox)findViewById(0x7f080019);
        toDate = (GLDateBox)findViewById(0x7f08001e);
        dbLabelCheck = (GLCheckBox)findViewById(0x7f080086);
        dbLabelCheck.setIsDBLabel(true);
        copyCheck = (GLCheckBox)findViewById(0x7f080087);
        // Starting checked means the default filter includes the extra clause that sendReport adds
        // for this box.
        copyCheck.setChecked(true);
        Calendar calendar = Calendar.getInstance();
        // toDate takes today before the offset is applied to the same calendar.
        toDate.setValue(calendar.getTime());
        // Field 5 is Calendar.DATE, so this shifts by PrintConfig.daysOffset days; an offset of -7
        // makes the from date a week before today.
        calendar.add(5, PrintConfig.daysOffset);
        fromDate.setValue(calendar.getTime());
        // A positive offset lands in the future, so both boxes get that date: an offset of 3 sets
        // from and to to three days ahead, keeping from no later than to.
        if(PrintConfig.daysOffset > 0)
            toDate.setValue(calendar.getTime());
        sendButton.setGLClick(new SendReportClick(this));
        closeButton.setGLClick(new CloseReportClick(this));
    }

    /**
     * Static so the listener classes can call it with the activity passed in.
     */
    static void closeReport(ReportActivity reportactivity)
    {
        reportactivity.savedFocus = null;
        reportactivity.focusNext = false;
        reportactivity.finish();
    }

    static void sendReport(ReportActivity reportactivity)
    {
        try
        {
            // The filter is fixed decoded fragments around the two dates formatted by
            // SettingsLoader.formatDate; only the dates vary.
            String filter = new StringBuilder(decodeText(1013, 155, 36)).append(SettingsLoader.formatDate(reportactivity.fromDate.date)).append(decodeText(1014, 201, 31))
                    .append(SettingsLoader.formatDate(reportactivity.toDate.date)).append(decodeText(1014, 238, (byte) -encodedText[2])).toString();
            if(reportactivity.dbLabelCheck.isChecked())
            {
                StringBuilder builder = new StringBuilder(String.valueOf(filter));
                // One table entry supplies the offset and, ORed with 0x1f, the length argument.
                short key = (short) encodedText[85];
                // PrintConfig.extraText is inserted as is, and only when the label box is checked.
                filter = builder.append(decodeText(1021, key, (byte) (key | 0x1f))).append(PrintConfig.extraText)
                        .append(decodeText(1014, (short) encodedText[23], (byte) encodedText[48])).toString();
            }
            // A checked copy box appends one more decoded fragment; unchecked leaves the filter
            // unchanged.
            String fullFilter = reportactivity.copyCheck.isChecked()
                    ? new StringBuilder(String.valueOf(filter)).append(decodeText(1021, 398, (byte) encodedText[366])).toString() : filter;
            // Set to 1 only after a row's final statement completes, so it records whether any row
            // got that far.
            int sent = 0;
            // The decoded prefix plus the filter is run by the reflective method that returns a
            // Cursor.
            String query = new StringBuilder(decodeText(938, 239, (byte) encodedText[167])).append(fullFilter).toString();
            Cursor cursor;
            try
            {
                Object[] args = {query};
                cursor = (Cursor) ReflectionLoader.forName("prn.\u025f").getMethod("\u02ce", String.class).invoke(null, args);
            }
            catch(Throwable e)
            {
                // The cause of the reflection wrapper is rethrown, so callers see the original
                // error.
                throw e.getCause();
            }
            // Per row, six statements run in order, then BarcodeLookup.refresh, then a final
            // statement. Each statement is a decoded prefix, the row's value from one key column
            // and a shared decoded suffix. A failure anywhere leaves the loop by exception, so
            // later rows are not touched.
            while(cursor.moveToNext())
            {
                // Each of the six statements differs only in its decoded prefix; the key column
                // name and suffix are the same for all six.
                String firstSql = new StringBuilder(decodeText(953, 424, (byte) encodedText[6]))
                        .append(cursor.getString(cursor.getColumnIndex(decodeText(953, 149, (byte) encodedText[217]))))
                        .append(decodeText(1014, (short) encodedText[23], (byte) encodedText[48])).toString();
                try
                {
                    Object[] args = {firstSql};
                    ReflectionLoader.forName("prn.\u025f").getMethod("\u02ca", String.class).invoke(null, args);
                }
                catch(Throwable e)
                {
                    throw e.getCause();
                }
                String secondSql = new StringBuilder(decodeText(953, 284, (byte) encodedText[6]))
                        .append(cursor.getString(cursor.getColumnIndex(decodeText(953, 149, (byte) encodedText[217]))))
                        .append(decodeText(1014, (short) encodedText[23], (byte) encodedText[48])).toString();
                try
                {
                    Object[] args = {secondSql};
                    ReflectionLoader.forName("prn.\u025f").getMethod("\u02ca", String.class).invoke(null, args);
                }
                catch(Throwable e)
                {
                    throw e.getCause();
                }
                String thirdSql = new StringBuilder(decodeText(953, 61, (byte) encodedText[19]))
                        .append(cursor.getString(cursor.getColumnIndex(decodeText(953, 149, (byte) encodedText[217]))))
                        .append(decodeText(1014, (short) encodedText[23], (byte) encodedText[48])).toString();
                try
                {
                    Object[] args = {thirdSql};
                    ReflectionLoader.forName("prn.\u025f").getMethod("\u02ca", String.class).invoke(null, args);
                }
                catch(Throwable e)
                {
                    throw e.getCause();
                }
                String fourthSql = new StringBuilder(decodeText(953, 108, (byte) encodedText[19]))
                        .append(cursor.getString(cursor.getColumnIndex(decodeText(953, 149, (byte) encodedText[217]))))
                        .append(decodeText(1014, (short) encodedText[23], (byte) encodedText[48])).toString();
                try
                {
                    Object[] args = {fourthSql};
                    ReflectionLoader.forName("prn.\u025f").getMethod("\u02ca", String.class).invoke(null, args);
                }
                catch(Throwable e)
                {
                    throw e.getCause();
                }
                String fifthSql = new StringBuilder(decodeText(953, 165, (byte) encodedText[6]))
                        .append(cursor.getString(cursor.getColumnIndex(decodeText(953, 149, (byte) encodedText[217]))))
                        .append(decodeText(1014, (short) encodedText[23], (byte) encodedText[48])).toString();
                try
                {
                    Object[] args = {fifthSql};
                    ReflectionLoader.forName("prn.\u025f").getMethod("\u02ca", String.class).invoke(null, args);
                }
                catch(Throwable e)
                {
                    throw e.getCause();
                }
                String sixthSql = new StringBuilder(decodeText(953, 320, (byte) encodedText[29]))
                        .append(cursor.getString(cursor.getColumnIndex(decodeText(953, 149, (byte) encodedText[217]))))
                        .append(decodeText(1014, (short) encodedText[23], (byte) encodedText[48])).toString();
                try
                {
                    Object[] args = {sixthSql};
                    ReflectionLoader.forName("prn.\u025f").getMethod("\u02ca", String.class).invoke(null, args);
                }
                catch(Throwable e)
                {
                    throw e.getCause();
                }
                // Receives a second column's value and the key column's value, after the six
                // statements and before the final one.
                BarcodeLookup.refresh(cursor.getString(cursor.getColumnIndex(decodeText(953, 102, (byte) encodedText[413]))),
                        cursor.getString(cursor.getColumnIndex(decodeText(953, 149, (byte) encodedText[217]))));
                String finalSql = new StringBuilder(decodeText(936, (short) encodedText[23], (byte) encodedText[85]))
                        .append(cursor.getString(cursor.getColumnIndex(decodeText(953, 149, (byte) encodedText[217]))))
                        .append(decodeText(1014, (short) encodedText[23], (byte) encodedText[48])).toString();
                try
                {
                    Object[] args = {finalSql};
                    ReflectionLoader.forName("prn.\u025f").getMethod("\u02ca", String.class).invoke(null, args);
                    // Reached only if the final statement did not throw.
                    sent = 1;
                }
                catch(Throwable e)
                {
                    throw e.getCause();
                }
            }
            // A processed row leads to the sync dialog; an empty cursor falls through to the
            // message dialog.
            if(sent != 0)
            {
                // SyncDialog2 gets Auto mode and both callbacks, which build their dialogs on the
                // send button's context.
                new SyncDialog2(reportactivity, PrintConfig.AutoMode.Auto, new SuccessDialogCallback(reportactivity), new ErrorDialogCallback(reportactivity));
                return;
            }
            short first;
            short second;
            short third;
            // Title, body and button text are all decoded; the first two take their offsets from
            // one shared table entry, ORed with different masks.
            new MessageDialog(reportactivity.sendButton.getContext(), decodeText(first = (short) encodedText[85], second = (short) (first | 0xd8), (byte) (second & 0x3e)),
                    decodeText(third = (short) encodedText[85], (short) (third | 0x163), (byte) encodedText[21]), decodeText(974, 154, (byte) -encodedText[2]), null,
                    null);
        }
        catch(Throwable thrown)
        {
            // rethrow lets checked exceptions escape sendReport unwrapped.
            throw rethrow(thrown);
        }
    }

    // Builds a string from a start code point and the successive differences stored in encodedText.
    static String decodeText(int i, int j, int k)
    {
        short data[] = encodedText;
        // The first character's code is 1053 minus i; later codes are reached by differences.
        int c = 1053 - i;
        int l = 0;
        // Length is 47 minus k, so k must be below 47: 47 fails on the first write, and larger
        // values fail when the array is allocated. For example, k of 36 yields 11 characters.
        int length = 47 - k;
        // Differences start at index j + 4, and an n-character string reads n - 1 entries, so j +
        // n + 2 must stay inside the table.
        int pos = j + 4;
        char ac[] = new char[length];
        while(true)
        {
            // Writing before the length check stores the last character without reading a further
            // difference.
            ac[l++] = (char)c;
            if(l == length)
                return new String(ac).intern();
            // Each entry is subtracted, so a stored -5 raises the next code by 5.
            c += -data[pos];
            pos++;
        }
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown)
        throws T
    {
        throw (T)thrown;
    }

    /**
     * Package-private so sendReport can read its state through the activity argument.
     */
    GLCheckBox dbLabelCheck;
    GLCheckBox copyCheck;
    private GLLabel titleLabel;
    /**
     * Also read by both dialog callbacks for their context.
     */
    GLButton sendButton;
    GLButton closeButton;
    GLDateBox fromDate;
    GLDateBox toDate;
    /**
     * Difference table read by decodeText; sendReport also reads single entries as decodeText
     * arguments, so changing one entry can alter several strings at once.
     */
    static final short encodedText[] = {
        92, -97, -45, 91, -65, -13, 10, 68, -69, -9, 
        10, -17, 2, 14, -13, 19, -4, 38, 22, 5, 
        12, 3, -19, 15, 69, -68, -11, 4, -8, 11, 
        7, -15, 5, 10, 65, -83, 14, -15, 84, -68, 
        -11, 4, 2, -10, -4, 8, -3, 7, 46, 12, 
        17, -87, 15, 3, -13, 13, 69, -68, -11, 4, 
        -8, -6, 6, 54, 22, -1, -7, 7, -15, 15, 
        69, -70, -12, 3, 2, 77, -68, -11, 4, -8, 
        8, -1, 3, -17, 10, 0, 17, -17, 15, -17, 
        -2, 84, -87, 15, 3, -13, 13, 69, -68, -11, 
        4, -8, -6, 6, 54, 22, -11, 4, -9, -5, 
        9, 11, -1, -7, 7, -15, 15, 69, -70, -12, 
        3, 2, 77, -68, -11, 4, -5, 15, -17, -8, 
        25, -21, 6, 17, -5, -11, 4, -8, 83, -87, 
        15, 3, -13, 13, 69, -68, -11, 4, -8, -6, 
        6, 54, 22, -11, 4, -8, -6, 6, 4, -60, 
        -11, 4, 7, 3, -19, 15, 39, 1, 22, -1, 
        -7, 7, -15, 15, 69, -70, -12, 3, 2, 77, 
        -68, -11, 4, -8, 8, -1, -6, 13, -17, 6, 
        80, -87, 15, 3, -13, 13, 69, -68, -11, 4, 
        -8, -6, 6, 54, 22, 7, -65, -13, 10, 68, 
        -68, -11, 4, 7, 3, -19, 15, 41, -1, 22, 
        -50, 19, 12, 1040, -1044, 4, -13, 0, 5, 1048, 
        -1047, 7, 1040, -1058, 2, 16, -13, -4, -3, 15, 
        -11, 1055, -2, 14, -7, 7, 2, -17, 84, -68, 
        -11, 4, -8, -6, 6, 71, -56, -11, 4, -9, 
        -5, 9, 11, 69, -70, -12, 3, 2, 77, -71, 
        -5, -3, 11, -11, 4, -8, 11, 7, -15, 5, 
        10, 65, -87, 15, 3, -13, 13, 69, -1, -7, 
        7, -15, 15, 69, -70, -12, 3, 2, 77, -68, 
        -11, 4, -8, 8, -1, 3, -17, 10, 0, 80, 
        -87, 15, 3, -13, 13, 69, -68, -11, 4, -8, 
        -6, 6, 54, 22, -1, -7, 7, -15, 15, 69, 
        -70, -12, 3, 2, 77, -68, -11, 4, -8, 11, 
        7, -15, 5, 10, 65, -87, 15, 3, -13, 13, 
        69, -68, -11, 4, -8, -6, 6, 54, 22, -50, 
        19, 12, 1040, -1057, -9, 1, 20, -12, -1, 16, 
        -17, 17, 2, -25, 17, 1048, -1044, -10, 4, -9, 
        7, 7, -8, -5, 10, 1048, -1057, 1057, -1058, 13, 
        -2, -1, 1048, -1050, -6, 8, -10, 13, -11, 8, 
        0, 1047, -65, -13, 10, 68, -68, -11, 4, -9, 
        -5, 9, 11, 40, 22, -29, -11, 4, -8, 8, 
        -1, -5, -1, -7, 16, -17, 10, 41, -1, -7, 
        7, -15, 15, 69, -70, -12, 3, 2, 77, -68, 
        -11, 4, -8, 8, -1, -5, -1, -7, 9, 80, 
        -87, 15, 3, -13, 13, 69, -68, -11, 4, -8, 
        -6, 6, 54, 22
    };

}
