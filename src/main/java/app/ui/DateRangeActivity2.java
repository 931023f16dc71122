/*
 * Screen with one date box and two buttons. The date starts at today shifted by
 * PrintConfig.dateOffsetDays; one button closes the screen and the other asks, through a
 * MessageDialog, to confirm the chosen date. An EndOfDayClickListener serves as the dialog's
 * confirm action. The dialog texts come from decode, which rebuilds each string from the
 * ENCODED_DATA delta table.
 */
package app.ui;

import android.os.Bundle;

import java.text.DateFormat;
import java.util.Calendar;

import net.cyneno.global2mobile.Controls.GLButton;
import net.cyneno.global2mobile.Controls.GLDateBox;
import net.cyneno.global2mobile.R;

public class DateRangeActivity2 extends FormActivity3
{
    private GLButton startButton;
    GLButton endButton;
    GLDateBox dateBox;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView (R.layout.daterange);

        startButton = (GLButton) findViewById (R.id.daterangeBackButton);
        endButton = (GLButton) findViewById (R.id.daterangeOkButton);
        dateBox = (GLDateBox) findViewById (R.id.daterangeDateBox);

        Calendar cal = Calendar.getInstance ();
        // Calendar.add rolls over months and years, so an offset of -1 on the first of a month
        // gives the last day of the month before.
        cal.add (Calendar.DAY_OF_MONTH, PrintConfig.dateOffsetDays);
        dateBox.setValue(cal.getTime ());

        startButton.setGLClick(new CancelActionListener(this));
        endButton.setGLClick(new RefreshActionListener(this));
    }

    static void closeForm (DateRangeActivity2 activity)
    {
        activity.savedFocus = null;
        activity.focusNext = false;
        activity.finish ();
    }

    // The buttons' listeners call closeForm and showConfirmation under these names.
    static void handleCancel (DateRangeActivity2 activity)
    {
        closeForm (activity);
    }

    static void handleRefresh (DateRangeActivity2 activity)
    {
        showConfirmation (activity);
    }

    static void showConfirmation (DateRangeActivity2 activity)
    {
        // Without a chosen date no dialog appears.
        if (activity.dateBox.value == null) return;
        new MessageDialog (activity, decode ((short) 54, (short) 1010, 62).intern (),
                decode ((byte) ENCODED_DATA[42], (short) ((byte) ENCODED_DATA[42] | 0x401), (byte) ENCODED_DATA[42]).intern ()
                + DateFormat.getDateInstance ().format (activity.dateBox.value)
                + decode ((short) 59, ENCODED_DATA[42], (byte) (ENCODED_DATA[42] | 0x46)).intern (),
                decode ((short) 58, (short) 57, 73).intern (), new EndOfDayClickListener (activity), null);
    }

    /**
     * The first char is keyShort + 32, and each later one adds ENCODED_DATA[index] + 4, with index
     * starting at offset + 4. The result has 63 - length chars, so length must stay below 63; for
     * example, length 60 gives three chars.
     */
    static String decode (int length, int keyShort, int offset)
    {
        int out = 0, index = offset + 4, key = keyShort + 32;
        char[] dest = new char[length = 63 - length];

        do
        {
            dest[out] = (char) key;
            if (out ++ == length - 1) return new String (dest);
            key += ENCODED_DATA[index ++] + 4;
        }
        while (true);
    }

    static final short[] ENCODED_DATA = {100, 43, 25, -89, 19, -9, 12, -7, -7, -9,
        -1052, 1047, -7, -1052, 1053, -3, -17, -1037, -16, 1059, -22, -1049, 1044,
        5, -11, -14, 14, -17, -1049, 1040, -8, -1044, 1044, -5, 7, -6,
        -12, -7, 9, -17, -1049, 1050, 0, 1, -22, 9, -17, 4,
        -9, 6, -17, -1049, 1040, -8, 9, -4, -9, -1052, 1040,
        6, -1058, 1040, -8, 14, -22, -1044, 39, -9, 0, -16,
        9, -9, -7, -1048, 1039, -1033, -18, -24, 10, -9, -3};
}
