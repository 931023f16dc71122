/*
 * Shows a grid of records with an OK and a close button, and for the current row of one table
 * builds the list of actions that the row's state, its flags and several AppOptions switches
 * allow, then offers them in a ChoiceDialog. Every table, field, query and message text comes from
 * decodeString, which expands an argument triple into characters using the shared codeTable.
 * fillRecord, fillDetails and loadRecord find a row by its key field, run a database query through
 * a reflectively loaded helper and write the returned columns back into that row. openRecord
 * selects a row in the grid, may copy the record, and then starts OrderEditActivity. Failures in
 * the static and fill methods are passed on unchecked through sneakyThrow.
 */
package app.ui;

import net.cyneno.global2mobile.R;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;

import net.cyneno.global2mobile.Controls.GLButton;
import net.cyneno.global2mobile.Controls.GLGrid;

/**
 * Inherits findDataTable, savedFocus and focusNext, which are used below without being declared
 * here.
 */
public class RecordListActivity
    extends FormActivity3 {

  /**
   * The record grid; openRecord selects a row in it by key and then reads the current row of the
   * grid's table.
   */
  private GLGrid grid;

  private GLButton actionButton;
  private GLButton backButton;

  /**
   * Builds a string of 118 - b characters. The first character code is 1058 - a, and each later
   * code adds 1 - codeTable[i] to the previous one, with i running upward from xor + 5. For b =
   * 108 and xor = 311 the result has 10 characters and reads codeTable[316] through
   * codeTable[324]. b must stay below 118: at 118 the empty array is still written at index 0, and
   * above 118 the array size is negative, so both throw. Every table index read must also lie
   * inside codeTable.
   */
  public static String decodeString(short a, int b, short xor) {
    char[] data = new char[118-b]; // original string length
    // Starts four past xor because i is incremented before each table read, so the first entry
    // read is at xor + 5.
    int i = xor + 4;
    int j = -1;
    short[] t = codeTable;
    int key = (1058 - a); // coded key value
    int c = data.length -1;
    // The current code is stored before the end test, so a result of length n reads the table
    // exactly n - 1 times.
    while (true) {
      j++;
      data[j] = (char) key;
      if (j == c) {
        break;
      }
      i++;
      key += 1 - t[i];
    }
    // The result depends only on the three arguments and is interned, so two calls with the same
    // triple always give the same string; the equal triples throughout this class therefore name
    // the same field or text.
    return new String(data).intern();
  }

  /**
   * Many calls pass keyBase | 0x328 or keyBase | 0x348 as the first argument. With 150 these give
   * 958 and 990, so reassigning this public, non-final field changes every string built that way.
   */
  public static int keyBase = 150;
  /**
   * Each entry that decodeString reads moves the next character code by 1 minus that entry.
   * Entries are also indexed directly to supply call arguments, so editing any entry changes
   * strings across the class.
   */
  public static final short[] codeTable = {
      1, 92, 50, 79, 4, -1, 0, 4, 12, 3, -5, 4, -2, 7, 5, -4,
      4, -18, 20, -30, 4, 5, -1, 3, -12, 9, 1046, -1052, 14, 1041, -1059, 21,
      -9, -7, 0, 4, 17, 15, -8, 11, 0, 2, -4, -2, 6, -9, 8, -10,
      5, -2, 0, 3, -42, 5, 24, -36, 10, 12, -10, 5, -8, -4, 10, 12,
      -35, -1, 12, -4, -11, 15, -22, -86, 16, 4, -12, 14, 70, -67, -10, 5,
      -7, -5, 7, 55, 23, -10, 5, -7, 12, 8, -14, 6, 11, -4, -2, 12,
      -10, 5, -7, 12, 8, -14, 6, 11, -10, 5, -7, -5, 7, -10, 5, 11,
      -2, 4, -18, 16, -14, 12, -3, 9, -10, 5, 8, 4, -18, 16, -44, -5,
      9, 4, -7, 17, -12, 9, -32, 3, 13, -2, -10, 7, 11, -35, 0, 8,
      -7, 17, -12, 9, 8, -64, -12, 11, 69, -67, -10, 5, 9, -11, 2, 1,
      10, 3, -16, 12, -5, 2, -5, -4, 10, 12, 41, 23, -43, -23, 0, 39,
      -26, -9, 69, 1, -2, 4, -1, 0, 4, 12, 3, -5, 4, -2, 7, 5,
      -18, 4, -7, 4, -4, 10, 12, 15, -6, 8, 3, -16, 85, -67, -10, 5,
      3, -9, 19, -12, -6, 10, 4, -8, 18, -12, 67, 5, -58, 3, -17, 15,
      70, -86, 16, 4, -8, 79, -67, -10, 5, 3, -9, 19, -12, -6, 10, 4,
      -8, 18, -12, 50, 13, 18, -83, 13, 4, -8, 79, -67, -10, 5, 11, -2,
      4, -18, 16, -14, 12, -3, 9, 70, -68, -6, -6, 15, 70, -77, -6, 10,
      1, 77, -68, -8, 11, 60, 10, -64, -17, 84, -67, -10, 5, 11, -2, 4,
      -18, 16, -14, 12, -3, 9, 58, -55, -10, 5, 11, -2, 0, -13, 17, -14,
      10, -6, -3, 12, -5, 2, 79, -69, -11, 4, 3, 78, 1, 1, 1, 1,
      1, 1, 1, 0, 0, 4, -1, 0, 4, 12, 3, -5, 4, -2, 7, 5,
      -4, 0, 0, 6, -19, 10, -7, 12, -4, 11, 0, -18, -21, -17, 24, -17,
      1059, -1059, 21, -9, -7, 0, 4, 17, 8, -64, -12, 11, 69, -79, -1, 10,
      -4, -5, 16, 2, -9, 0, 2, 9, -2, -9, 9, 11, -10, -10, 5, -7,
      9, 0, 4, -16, 11, -42, 5, -9, 9, 9, -8, -5, 34, -32, 20, -18,
      0, 3, -32, 5, -1, 4, 0, -10, 5, -7, 9, 0, -4, 0, -6, 17,
      -16, 11, 15, -6, 8, 3, -16, 85, -66, -11, -5, 8, -5, 77, -8, 9,
      10, -69, -11, 4, 3, 78, -67, -10, 5, -7, 12, 8, -14, 6, 11, 66,
      -86, 16, 4, -12, 14, 70, -67, -10, 5, -7, -5, 7, 55, 23, -30, 4,
      5, -1, 3, -12, 9, 1046, -1052, 14, 1041, -1059, 21, -9, -7, 0, 4,
      17, 1023, -10, 5, 3, -9, 19, -12, -6, 10, 4, -8, 18, -12, -10, 5,
      -7, 12, 8, -14, 6, 11, 66, -86, 16, 4, -12, 14, 70, -67, -10, 5,
      -7, -5, 7, 55, 23, -10, 5, -7, 9, 0, -4, 0, -6, 4, -1, 0,
      4, 12, 3, -5, 4, -2, 7, 5, -7, -10, 4, -5, 6, 5, 8, -16,
      18, -6, 6, -9, 8, -10, 5, -7, -5, 7, -42, 5, -9, 9, 9, -8,
      -5, 38, -32, 12, -8, 27, -36, 10, 12, 0, -6, 7, 0, 20, -18, 0,
      3, 15, -6, 8, 3, -16, 85, -67, -10, 5, -7, -5, 7, 72, -55, -10,
      5, -2, 0, 3, 78, -69, -11, 4, 3, 78, -70, -4, -2, 12, -10, 5,
      9, -11, 2, 1, 10, 3, -16, 12, -5, 2, -4, 84, -86, 16, 4, -12,
      14, 70, -67, -10, 5, -7, -5, 7, 4, 16, -16, 14, -8, -5, 56, 23,
      6, 13, 4, -18, 16, 70, -67, -10, 5, -7, 9, 0, 4, -16, 11, 1,
      81, -82, 15, -14, 85, -67, -10, 5, 1, -3, 4, -2, -3, 6, 2, 9,
      5, 37, 14, 5, -55, -10, 5, 1, -3, 4, -6, 0, 6, 51, 14, 5,
      -55, -10, 5, -8, 6, -4, 20, -10, 10, -1, -8, 50, 14, 17, -86, 16,
      4, -12, 14, 70, -67, -10, 5, -7, -5, 7, 55, 23, -10, 5, -4, 16,
      -16, -7, 26, -20, 7, 14, 15, -6, 8, 3, -16, 85, -66, -11, -5, 8,
      -5, 77, -8, 9, 10, -69, -11, 4, 3, 78, -33, 4, -6, 18, -12, 8,
      11, -24, 31, -33, 4, 13, -1, -13, 1, 15, 2, -4, 9, -42, 5, 31,
      -23, -8, 14, -5, 3, -12, 33, -18, -13, -1, 10, -7, 85, -25, 27, -32,
      -33, -16, 12, -5, 2, 16, 25, -4, 10, -40, 4, 7, -7, 76, -12, 14,
      -1020, -23, -8, 0, 8, -8, 18, -12, 1054, -1057, 11, -6, 1056, -1043, -9, 5,
      -8, 8, 8, -7, -4, 1059, -10, 5, -2, 0, 3, -23, 1046, -1044, 1046, -1052,
      14, -11, 8, -10, 12, -7, 1054, -1043, -9, 5, -8, 8, 8, -7, -4, 1059,
      -1056, 1058, -1052, 0, 3, 8, -10, 1057, -6, 15, -6, 8, 3, -16, 85,
      -66, -11, -5, 8, -5, 77, -8, 9, 10, -69, -11, 4, 3, 78, -67, -10,
      5, -7, 12, 8, -14, 6, 11, 66, -86, 16, 4, -12, 14, 70, -67, -10,
      5, 3, -9, -3, 9, -2, 8, 48, -1, 14, 15, -6, 8, 3, -16, 85,
      -79, -1, 10, -4, -5, 16, 2, -1, -2, -9, 9, 11, -10, 77, -69, -11,
      4, 3, 78, -18, -14, 17, 0, -12, -3, 9, 11, -21, -17, 24, -17, 1059,
      -1056, 8, 0, 12, -3, -9, 13, 3, -10, 5, -7, 9, 0, -4, 0,
      -6, 0, 26, -20, -1, 10, -4, -5, 16, 2, -1, -2, -9, 9, 11, -10,
      -29, 17, -12, -3, -2, 7, -1, 5, 5, -7, 17, -12, 9, -30, 7, -3,
      -10, 12, -12, 14, -10, 5, 11, -2, 0, -13, 17, -14, 10, -6, -3, 12,
      -5, 2, 4, -1, 0, 4, 12, 3, -5, 4, -2, 7, 5, -18, 4, -7,
      21, -11, 4, -2, -2, 10, -4, 8, -30, -4, -10, 16, 2, -41, -7, 11,
      7, -5, -7, 17, -12, 9, -42, 5, 25, -37, 7, -32, 12, 3, -7, 7,
      2};

  /**
   * The layout must be set before the findViewById calls, because they look views up in it; each
   * button listener is given this activity so it can call back into it.
   */
  @Override public void onCreate(Bundle instanceState) {
    super.onCreate(instanceState);

    setContentView(R.layout.workpricelist);

    grid = (GLGrid) findViewById(R.id.RecordList_Grid);

    actionButton = (GLButton) findViewById(R.id.RecordList_OkButton);
    actionButton.setGLClick(new ButtonHostRefreshListener(this));

    backButton = ((GLButton) findViewById(R.id.reportCloseButton));
    backButton.setGLClick(new ButtonHostCloseListener(this));
  }

  // Other names the callers use: the OK button's refresh shows the record's menu, reload refills
  // the record's annulment, removeDocument and updateDocument its invoice (fillDetails).
  static void refresh(RecordListActivity activity) {
    showRecordMenu(activity);
  }

  final void reload(String message_id) {
    fillRecord(message_id);
  }

  final void removeDocument(String message_id) {
    fillDetails(message_id);
  }

  final void updateDocument(String message_id) {
    fillDetails(message_id);
  }

  /**
   * Looks the table up by name through the inherited findDataTable.
   */
  final DataTable getComboField(String name) {
    return findDataTable(name);
  }

  /**
   * stringKey takes keyBase's value once, at class initialisation, so later changes to keyBase do
   * not reach it; stringTable refers to the same array as codeTable, not a copy.
   */
  static final int stringKey = keyBase;
  static final short[] stringTable = codeTable;

  /* Builds the list of actions allowed for the current record and shows it in a dialog. */
  static void showRecordMenu(RecordListActivity activity) {
    // Any failure, including the unwrapped cause of a failed reflective query, is rethrown
    // unchecked by the catch at the end.
    try {
      // fillRecord, fillDetails and loadRecord look up the same table triple, so all four methods
      // work on this one table.
      DataTable order = activity.findDataTable(decodeString((short) 1010, 108, (short) 311));
      // Proceeds only when the table has rows and a current row, and either grouping is off or the
      // row's integer band field indexes BandType.Data. That same field name is one of those
      // loadRecord refuses to overwrite.
      if (order.rows.size() > 0 && order.navigator.current() != null && (!order.groupingEnabled || order.groupingEnabled
          && PrintConfig.BandType.values()[((Integer) order.navigator.current().get(decodeString((short) 943, 99, (short) 176))).intValue()]
          .equals(PrintConfig.BandType.Data))) {
        DataRow orderRow = order.navigator.current();
        // The state string drives everything below; the checks compare it as a whole string,
        // ignoring case, or by its first nine characters.
        String state = orderRow.get(decodeString((short) (keyBase | 0x328), 111, (short) 53)).toString();
        // Each of the four states hides the menu completely when its matching AppOptions flag is
        // false; when the flag is true, that state goes on to build the list.
        if (state.equals(decodeString((short) (keyBase | 0x348), 106, (short) 945)) && !AppOptions.menuOnFirstState
            || state.equals(decodeString((short) (keyBase | 0x348), 106, (short) 402)) && !AppOptions.menuOnSecondState
            || state.equals(decodeString((short) (keyBase | 0x348), 109, (short) 376)) && !AppOptions.menuOnThirdState
            || state.equals(decodeString((short) (keyBase | 0x348), 107, (short) 710)) && !AppOptions.menuOnFourthState) {
          return;
        }
        short key;
        // results are not used here
        decodeString(key = codeTable[9], (byte) (key | 0x6c), (short) -codeTable[812]);
        decodeString(codeTable[9], 110, (short) 129);
        decodeString(key = codeTable[46], (byte) (key | 0x66), (short) (codeTable[277] - 1));
        decodeString(key = codeTable[46], (byte) (key | 0x66), (short) 136);
        decodeString(key = codeTable[6], (byte) (key | 0x68), (short) 968);
        decodeString(codeTable[9], 104, (short) 932);
        decodeString(codeTable[9], 105, (short) 343);
        decodeString(codeTable[216], 109, (short) 121);
        decodeString(codeTable[216], 108, (short) 1029);
        decodeString(codeTable[56], 99, codeTable[28]);
        decodeString(codeTable[56], 98, (short) 457);
        decodeString(key = codeTable[4], (byte) (key | 0x69), (short) 924);
        decodeString(codeTable[0], 112, (short) 397);
        if (state.equalsIgnoreCase(decodeString((short) (keyBase | 0x348), 107, (short) 710))) {
          orderRow.get(decodeString((short) 946, 105, (short) 956));
        }
        // Stays empty unless the row's boolean flag is true. It is spliced into both count queries
        // and handed to DocumentListScreen, so the queries and the handler follow the same
        // variant.
        String tableVariant = "";
        if ((Boolean) DataTable.getValue(order.navigator.current(), decodeString((short) 943, 112, (short) -codeTable[134]))) {
          tableVariant = decodeString((short) 955, 115, (short) codeTable[672]);
        }
        // Items are appended in the order of the checks below, and that is the order in which the
        // dialog receives them.
        ArrayList items = new ArrayList<>();
        if (!state.isEmpty()) {
          items.add(decodeString(key = codeTable[9], (byte) (key | 0x6c), (short) -codeTable[812]));
        }
        // The prefix test needs a state of at least nine characters; a shorter one makes substring
        // throw, and the outer catch rethrows it.
        if (state.substring(0, 9).equals(decodeString((short) (keyBase | 0x348), 109, (short) 511))) {
          items.add(decodeString(key = codeTable[46], (byte) (key | 0x66), (short) 136));
          if (!(Boolean) DataTable.getValue(order.navigator.current(), decodeString((short) 943, 112, (short) -codeTable[134]))) {
            if (!(Boolean) DataTable.getValue(order.navigator.current(), decodeString((short) (keyBase | 0x328), 105, (short) 476))) {
              if (!DataTable.getValue(order.navigator.current(), decodeString((short) 945, 109, (short) 563)).toString()
                  .equals(decodeString((short) 989, 112, (short) (codeTable[480] + 1)))) {
                items.add(decodeString(key = codeTable[46], (byte) (key | 0x66), (short) (codeTable[277] - 1)));
              }
            }
          }
        }
        // alreadyHandled ends as 1 when the count query finds matching rows, or, when it finds
        // none, when the row's date is not today. With queryDatabase off, it stays 0 and the date
        // check is skipped.
        if (AppOptions.checkRelatedRecords) {
          int alreadyHandled;
          if (AppOptions.queryDatabase) {
            String query = decodeString((short) 943, 97, (short) 720) + tableVariant
                + decodeString((short) (keyBase | 0x328), 94, (short) 488)
                + DataTable.getValue(order.navigator.current(), decodeString((short) (keyBase | 0x328), 112, (short) 99)).toString()
                + decodeString((short) 1019, 96, (short) 355);
            String column = decodeString((short) 985, 117, (short) codeTable[175]);
            Object result;
            try {
              // Method.invoke wraps exceptions raised inside the helper, and getCause unwraps them
              // so the caller sees the helper's own exception.
              result = ReflectionLoader.forName("prn.\u025f").getMethod("\u02ca", String.class, String.class)
                  .invoke(null, query, column);
            } catch (Throwable t) {
              throw t.getCause();
            }
            // A count above zero becomes 1: a result of "2" gives 1 and "0" gives 0. A non-numeric
            // result makes Integer.valueOf throw.
            alreadyHandled = Integer.valueOf(result.toString()).intValue() > 0 ? 1 : 0;
          } else {
            alreadyHandled = 0;
          }
          if (alreadyHandled == 0 && AppOptions.queryDatabase) {
            Calendar now = Calendar.getInstance();
            Date date = (Date) DataTable.getValue(order.navigator.current(), decodeString((short) (keyBase | 0x328), 111, (short) 115));
            Calendar recordDay = Calendar.getInstance();
            recordDay.setTime(date);
            // The comparison uses the year, month and day of the device calendar and ignores the
            // time. A record dated today at any hour gives 0; one dated yesterday gives 1 and
            // blocks the item below.
            alreadyHandled = now.get(Calendar.YEAR) == recordDay.get(Calendar.YEAR)
                && now.get(Calendar.MONTH) == recordDay.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) == recordDay.get(Calendar.DAY_OF_MONTH) ? 0 : 1;
          }
          if (state.substring(0, 9).equals(decodeString((short) (keyBase | 0x348), 109, (short) 376)) && alreadyHandled == 0) {
            items.add(decodeString(codeTable[9], 104, (short) 932));
          }
          int linkedExists;
          // linkedExists is 1 only when queryDatabase is on, the row's link field is set, and the
          // count query for that link value returns more than zero.
          if (AppOptions.queryDatabase) {
            // fillDetails writes this link field, so the item below depends on fillDetails having
            // run for the row.
            if (DataTable.getValue(order.navigator.current(), decodeString((short) 956, 109, (short) 540)) != null) {
              String query = decodeString((short) 943, 97, (short) 720) + tableVariant
                  + decodeString((short) (keyBase | 0x328), 94, (short) 488)
                  + DataTable.getValue(order.navigator.current(), decodeString((short) 956, 109, (short) 540)).toString()
                  + decodeString((short) 1019, 96, (short) 355);
              String column = decodeString((short) 985, 117, (short) codeTable[175]);
              Object result;
              try {
                result = ReflectionLoader.forName("prn.\u025f").getMethod("\u02ca", String.class, String.class)
                    .invoke(null, query, column);
              } catch (Throwable t) {
                throw t.getCause();
              }
              linkedExists = Integer.valueOf(result.toString()).intValue() > 0 ? 1 : 0;
            } else {
              linkedExists = 0;
            }
          } else {
            linkedExists = 0;
          }
          // Offers this item only when the link field is set but no matching rows were counted;
          // the check after it covers the case where the link field is still null.
          if (AppOptions.linkedRecordEnabled && state.equals(decodeString((short) (keyBase | 0x348), 109, (short) 376))) {
            if (DataTable.getValue(order.navigator.current(), decodeString((short) 956, 109, (short) 540)) != null && linkedExists == 0) {
              items.add(decodeString(codeTable[9], 105, (short) 343));
            }
          }
        }
        if (state.equals(decodeString((short) (keyBase | 0x348), 109, (short) 376)) && AppOptions.linkedRecordEnabled
            && !(Boolean) orderRow.get(decodeString((short) (keyBase | 0x328), 105, (short) 476))
            && orderRow.get(decodeString((short) 956, 109, (short) 540)) == null) {
          items.add(decodeString(codeTable[56], 99, codeTable[28]));
        }
        // When the row's flag is false, a state with the nine-character prefix always gets this
        // item. Any other state gets it only when the second boolean is false and the state equals
        // one of two exact values.
        if (!(Boolean) DataTable.getValue(order.navigator.current(), decodeString((short) (keyBase | 0x328), 105, (short) 476))) {
          if (!state.substring(0, 9).equals(decodeString((short) (keyBase | 0x348), 109, (short) 511))) {
            boolean extendedMode = AppOptions.extendedMode;
            if (!(Boolean) DataTable.getValue(order.navigator.current(), decodeString((short) 943, 112, (short) -codeTable[134]))
                && (state.equals(decodeString((short) (keyBase | 0x348), 109, (short) 376))
                || state.equals(decodeString((short) (keyBase | 0x348), 107, (short) 710)))) {
              items.add(decodeString(codeTable[216], 109, (short) 121));
            }
          } else {
            items.add(decodeString(codeTable[216], 109, (short) 121));
          }
        }
        // For the prefixed state, the companion item needs the second boolean false and the flag
        // true, which is the opposite of the flag condition just above.
        if (state.substring(0, 9).equals(decodeString((short) (keyBase | 0x348), 109, (short) 511))) {
          if (!(Boolean) DataTable.getValue(order.navigator.current(), decodeString((short) 943, 112, (short) -codeTable[134]))) {
            if ((Boolean) DataTable.getValue(order.navigator.current(), decodeString((short) (keyBase | 0x328), 105, (short) 476))) {
              items.add(decodeString(codeTable[216], 108, (short) 1029));
            }
          }
        }
        // Breaking out after the second-state match skips the first-state check, so this block
        // adds its item at most once.
        stateChecks: {
          if (AppOptions.secondStateExtraItem && state.equals(decodeString((short) (keyBase | 0x348), 106, (short) 402))) {
            if (!(Boolean) DataTable.getValue(order.navigator.current(), decodeString((short) (keyBase | 0x328), 105, (short) 476))) {
              if ((Boolean) DataTable.getValue(order.navigator.current(), decodeString((short) 943, 112, (short) -codeTable[134]))) {
                if (DataTable.getValue(order.navigator.current(), decodeString((short) 945, 109, (short) 563)).toString()
                    .equals(decodeString((short) 973, 107, (short) 747))) {
                  items.add(decodeString(key = codeTable[4], (byte) (key | 0x69), (short) 924));
                  break stateChecks;
                }
              }
            }
          }
          if (AppOptions.firstStateExtraItem && state.equals(decodeString((short) (keyBase | 0x348), 106, (short) 945))) {
            if (!(Boolean) DataTable.getValue(order.navigator.current(), decodeString((short) (keyBase | 0x328), 105, (short) 476))) {
              if ((Boolean) DataTable.getValue(order.navigator.current(), decodeString((short) 943, 112, (short) -codeTable[134]))) {
                if (DataTable.getValue(order.navigator.current(), decodeString((short) 945, 109, (short) 563)).toString()
                    .equals(decodeString((short) 973, 107, (short) 747))) {
                  items.add(decodeString(key = codeTable[4], (byte) (key | 0x69), (short) 924));
                }
              }
            }
          }
        }
        boolean extendedMode = AppOptions.extendedMode;
        // Runs only when a name is configured in AppOptions.extraFieldName; a null value in that
        // field skips the item instead of failing in toString.
        if (!AppOptions.extraFieldName.isEmpty() && state.equals(decodeString((short) (keyBase | 0x348), 109, (short) 376))) {
          if (!(Boolean) DataTable.getValue(order.navigator.current(), decodeString((short) (keyBase | 0x328), 105, (short) 476))) {
            if ((Boolean) DataTable.getValue(order.navigator.current(), decodeString((short) 943, 112, (short) -codeTable[134]))) {
              if (DataTable.getValue(order.navigator.current(), AppOptions.extraFieldName) != null) {
                if (DataTable.getValue(order.navigator.current(), AppOptions.extraFieldName).toString()
                    .equals(decodeString((short) 1010, 115, (short) 174))) {
                  items.add(decodeString(codeTable[9], 110, (short) 129));
                }
              }
            }
          }
        }
        // No dialog opens when no check added an item. The same list object is passed to the
        // dialog and to DocumentListScreen, so both see one list in one order.
        if (!items.isEmpty()) {
          new ChoiceDialog(activity, decodeString(key = codeTable[56], (byte) (key | 0x64), (short) 981), items,
              new DocumentListScreen(activity, orderRow, tableVariant, activity, items), true);
        }
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Looks the row up by key; a missing row leaves the table untouched.
   */
  public final void fillRecord(String message_id)
  {
    try {
      DataTable order = findDataTable(decodeString((short) 1010, 108, (short) 311));
      DataRow orderRow = SettingsLoader.findRecord(order.rows, decodeString((short) (keyBase | 0x328), 112, (short) 99), message_id);
      if( orderRow != null) {
        Cursor c;
        byte key;
        // Picks one of two query fragments by Boolean.parseBoolean on the row's flag text. Only
        // "true", in any letter case, selects the first one; "1" or null text selects the second.
        String req = decodeString((short) 943, key = (byte) codeTable[6], (short) (key | 0xc2))
            + (Boolean.parseBoolean(orderRow.get(decodeString((short) 943, 112, (short) -codeTable[134])).toString())
                ? decodeString((short) 955, 106, (short) 88)
                : decodeString((short) (keyBase | 0x328), 109, (short) (codeTable[655] - 1)))
            + decodeString((short) 1026, 103, (short) codeTable[447]) + message_id + decodeString((short) 1019, 117, (short) codeTable[672]);
        try {
          c = (Cursor) ReflectionLoader.forName("prn.\u025f").getMethod("\u02ce", String.class).invoke(null, req);
        } catch (Throwable t) {
          throw t.getCause();
        }

        // Columns are read by position, so the query must return its three values in this order.
        // Column 0 is parsed as an integer and stored as a boolean (greater than zero is true),
        // column 1 is parsed as a date-time, and column 2 is stored as text.
        c.moveToFirst();
        // The writes happen between beginFastChange and browse, and each setValue passes false, so
        // the table is refreshed once at the end instead of after every field.
        order.beginFastChange();
        String value = c.getString(0);
        order.setValue(orderRow, decodeString((short) (keyBase | 0x328), 105, (short) 476), Integer.parseInt(value) > 0, false);
        value = c.getString(1);
        order.setValue(orderRow, decodeString((short) (keyBase | 0x328), 106, (short) 104), SettingsLoader.parseDateTime(value), false);
        value = c.getString(2);
        order.setValue(orderRow, decodeString((short) (keyBase | 0x328), 103, (short) 988), value, false);
        order.browse();
        // The cursor is closed only on the normal path; an exception thrown before this point goes
        // straight to the catch.
        c.close();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Looks the row up by key like fillRecord, but reads the result columns by name, so their order
   * in the query does not matter.
   */
  public final void fillDetails(String message_id)
  {
    try {
      DataTable order = findDataTable(decodeString((short) 1010, 108, (short) 311));
      DataRow orderRow = SettingsLoader.findRecord(order.rows, decodeString((short) (keyBase | 0x328), 112, (short) 99), message_id);
      if( orderRow != null) {
        Cursor c;
        String req = decodeString((short) 943, (byte) (codeTable[83] - 1), (short) 571) + message_id + decodeString((short) 1019, (byte) -codeTable[71], (short) 143);
        try {
          c = (Cursor) ReflectionLoader.forName("prn.\u025f").getMethod("\u02ce", String.class).invoke(null, req);
        } catch (Throwable t) {
          throw t.getCause();
        }

        c.moveToFirst();
        order.beginFastChange();
        // The value of the column that openRecord selects on is copied into one field, and the key
        // column's value is copied into the link field that showRecordMenu tests.
        String value = c.getString(c.getColumnIndex(decodeString((short) (keyBase | 0x328), 112, (short) 816)));
        order.setValue(orderRow, decodeString((short) 956, 109, (short) codeTable[175]), value, false);
        value = c.getString(c.getColumnIndex(decodeString((short) (keyBase | 0x328), 112, (short) 99)));
        order.setValue(orderRow, decodeString((short) 956, 109, (short) 540), value, false);
        order.browse();
        c.close();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Unlike the fill methods, this method declares Throwable instead of wrapping failures, so
   * callers must handle them.
   */
  public final void loadRecord(String message_id) throws Throwable
  {
    DataTable order = findDataTable(decodeString((short) 1010, 108, (short) 311));
    DataRow orderRow = SettingsLoader.findRecord(order.rows, decodeString((short) (keyBase | 0x328), 112, (short) 99), message_id);
    if (orderRow != null) {
      Cursor c;
      boolean found = false;
      // Reruns the table's full select query and scans it for the row, rather than querying for
      // the key alone.
      String req = order.selectSql;
      try {
        c = (Cursor) ReflectionLoader.forName("prn.\u025f").getMethod("\u02ce", String.class).invoke(null, req);
      } catch (Throwable t) {
        throw t.getCause();
      }

      // A new cursor is positioned before its first row, so moveToNext also visits the first row.
      while( c.moveToNext() ) {
        if (c.getString(c.getColumnIndex(decodeString((short) (keyBase | 0x328), 112, (short) 99))).equals(message_id)) {
          found = true;
          // The row is overwritten in the fast multi-change state, and Browse is restored after
          // the last field before the loop is left.
          order.setState(DataTable.DatasetState.FastMulitChange);
          for( Map.Entry<String, DataTable.FieldDef> d: order.fields.entrySet()) {
            DataTable.FieldDef fd = d.getValue();
            // Copies only fields of the five data-bearing kinds and skips five fixed names, one of
            // which is the band field that showRecordMenu reads. Every copied field name must
            // exist as a cursor column.
            if((fd.kind.equals(DataTable.FieldKind.Data) || fd.kind.equals(DataTable.FieldKind.DataPKey) || fd.kind.equals(DataTable.FieldKind.LookUp) || fd.kind.equals(DataTable.FieldKind.ComboBoxValue) || fd.kind.equals(DataTable.FieldKind.TreeViewCaption)) && !(fd.fieldName.equals(decodeString((short) 943, 102, (short) codeTable[5])) || fd.fieldName.equals(decodeString((short) 943, 94, (short) 320)) || fd.fieldName.equals(decodeString((short) 943, 96, (short) 519)) || fd.fieldName.equals(decodeString((short) 943, 95, (short) 1002)) || fd.fieldName.equals(decodeString((short) 943, 99, (short) 176)))) {
              // A database NULL becomes a Java null for every field type, before any typed getter
              // is called.
              if(c.getType(c.getColumnIndex(fd.fieldName)) == Cursor.FIELD_TYPE_NULL){
                orderRow.put(fd.fieldName, null);
                continue;
              }
              if( fd.type.equals(DataTable.FieldType.String) || fd.type.equals(DataTable.FieldType.Memo) ){
                orderRow.put( fd.fieldName, c.getString(c.getColumnIndex(fd.fieldName)));
                continue;
              }
              if( fd.type.equals(DataTable.FieldType.Numeric) ){
                orderRow.put( fd.fieldName, c.getDouble(c.getColumnIndex(fd.fieldName)));
                continue;
              }
              if( fd.type.equals(DataTable.FieldType.Integer) ){
                orderRow.put( fd.fieldName, c.getInt(c.getColumnIndex(fd.fieldName)));
                continue;
              }
              if( fd.type.equals(DataTable.FieldType.Date) ){
                orderRow.put( fd.fieldName, SettingsLoader.parseDate(c.getString(c.getColumnIndex(fd.fieldName))));
                continue;
              }
              if( fd.type.equals(DataTable.FieldType.Time) ){
                orderRow.put( fd.fieldName, c.getString(c.getColumnIndex(fd.fieldName)));
                continue;
              }
              if( fd.type.equals(DataTable.FieldType.DateTime) ){
                orderRow.put( fd.fieldName, SettingsLoader.parseDateTime(c.getString(c.getColumnIndex(fd.fieldName))));
                continue;
              }
              if( fd.type.equals(DataTable.FieldType.Boolean) ){
                // Integer columns become booleans: 1 or any positive value gives true, and 0 or a
                // negative value gives false.
                int f = c.getInt(c.getColumnIndex(fd.fieldName));
                orderRow.put( fd.fieldName, f > 0 ? true : false);
              }
            }
          }
          order.setState(DataTable.DatasetState.Browse);
          break;
        }
      }
      // A row that the query no longer returns is removed from the navigator, and the grid is
      // notified.
      if (!found) {
        order.navigator.rows.remove(orderRow);
        order.navigator.notifyDataChanged();
        // Closes the activity when fewer than three rows remain; for example, removing one of
        // three rows leaves two and finishes the screen. Focus state is cleared first.
        if( order.navigator.rows.size() < 3 ) {
          savedFocus = null;
          focusNext = false;
          this.finish();
        }
      }
      c.close();
    }
  }

  /**
   * Selects the row in the grid by message_id and then checks that the selection actually landed
   * on that row; otherwise it only shows a message.
   */
  public final void openRecord(String message_id, String action) throws Throwable {
    final DataRow[] orderRow = new DataRow[1];
    grid.selectRow(decodeString((short) (keyBase | 0x328), 112, (short) 816), message_id);
    orderRow[0] = grid.table.navigator.current();
    // If selectRow did not move to a matching row, the current row's value differs from
    // message_id, and control goes to the toast branch.
    if ((orderRow[0].get(decodeString((short) (keyBase | 0x328), 112, (short) 816))).equals(message_id) ) {
      grid.table.navigator.reload();
      // Any action other than this one only reloads the navigator and does nothing else.
      if (action.equals(decodeString((short) 978, 110, (short) 740))) {
        // check order
        String state = orderRow[0].get(decodeString((short) (keyBase | 0x328), 111, (short) 53)).toString();
        if (state.equalsIgnoreCase(decodeString((short) (keyBase | 0x348), 109, (short) 376))) {
          Intent i = new Intent(this, OrderEditActivity.class);
          // The order id is a fixed prefix followed by the row key without its first character;
          // for example, key "X123" gives the prefix plus "123".
          String order_id = decodeString((short) 1003, 117, (short) codeTable[175]) + orderRow[0].get(decodeString((short) (keyBase | 0x328), 112, (short) 99)).toString().substring(1);

          String query = decodeString((short) 943, (byte) (codeTable[588] + 1), (short) 413) + order_id + decodeString((short) 1019, 117, (short) codeTable[672]);
          String column = decodeString((short) 985, 117, (short) codeTable[175]);
          Object retVal2;
          try{
            retVal2 = ReflectionLoader.forName("prn.\u025f").getMethod("\u02ca", String.class, String.class).invoke(null, query, column);
          }catch( Throwable t){
            throw t.getCause();
          }

          int exit_state = Integer.valueOf(retVal2.toString()).intValue();
          // Only a lookup result of 0 triggers the document copy and the follow-up command. Both
          // run synchronously before the intent is started, so they finish before the edit screen
          // opens.
          if (exit_state == 0) {
            BarcodeLookup.copyDocument(true, orderRow[0].get(decodeString((short) (keyBase | 0x328), 111, (short) 53)).toString(), orderRow[0].get(decodeString((short) (keyBase | 0x328), 112, (short) 99)).toString(), order_id);
            String command = decodeString((short) 941, (byte) codeTable[170], (short) 634) + order_id + decodeString((short) 1019, 117, (short) codeTable[672]);
            try{
              ReflectionLoader.forName("prn.\u025f").getMethod("\u02ca", String.class).invoke(null, command);
            }catch( Throwable t){
              throw t.getCause();
            }

          }
          // The new screen receives the back mode, View mode, the order id and the state; the
          // order id is the derived value, not the row key.
          i.putExtra(decodeString((short) (keyBase | 0x348), 104, (short) 384), BaseFormActivity.Back.Normal);
          i.putExtra(decodeString((short) (keyBase | 0x348), 102, (short) 548) , BaseFormActivity.RecordMode.View);
          i.putExtra(decodeString((short) (keyBase | 0x348), 112, (short) 1038), order_id);
          i.putExtra(decodeString((short) (keyBase | 0x348), 111, (short) 47), orderRow[0].get(decodeString((short) (keyBase | 0x328), 111, (short) 53)).toString());

          // The static instance is set to this activity just before startActivity, so it refers to
          // the list that opened the editor.
          FormActivity.instance = this;
          startActivity(i);
        } else {
          // A state other than the expected one stops with a RuntimeException whose message ends
          // with the state.
          throw new RuntimeException(decodeString((short) 987, (byte) codeTable[294], (short) 757) + orderRow[0].get(decodeString((short) (keyBase | 0x328), 111, (short) 53)).toString());
        }
      }
    } else {
      short limit;
      // Shown when the grid's current row does not carry message_id; nothing is reloaded or
      // opened.
      Toast.makeText(this, (decodeString(limit = codeTable[14], (byte) (limit | 0x52), (short) 821) + message_id + decodeString((short) 1019, 117, (short) codeTable[672])), Toast.LENGTH_LONG).show();
    }
  }

  // rethrows any throwable without declaring it
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // The cast to the type parameter is erased at run time, so the original throwable propagates
    // unchanged. Callers write throw sneakyThrow(...) so the statement is known to end the block.
    throw (T) thrown;
  }
}
