/*
 * Screen that lists names as checkboxes and exports the table named by each checked box to a text
 * file. onCreate runs a query through a static method loaded by reflection and adds one GLCheckBox
 * per result row. The select and clear buttons set every box through setAllChecked. exportTables
 * reads each checked table's columns and records and joins them into delimited text. It stores
 * that text through another reflective call under PrintConfig.exportPath and reports the outcome
 * in a MessageDialog. Every query, column name, separator, file suffix and message is built at run
 * time by decodeString from encodedData and key.
 */
package app.ui;

import android.database.Cursor;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import java.util.Map;

import net.cyneno.global2mobile.R;
import net.cyneno.global2mobile.Controls.GLButton;
import net.cyneno.global2mobile.Controls.GLCheckBox;

public class ExportActivity extends FormActivity3 {

  /**
   * Delta table read by decodeString. Several entries are also passed directly as decodeString
   * arguments, so changing one value can alter many strings at once.
   */
  static final short[] encodedData = {121, -45, -110, 126, 24, -1045, 1057, -17, -1040, 1048, -1, -6, 15, -16, 13, -5, -1048,
          1044, -4, 13, 0, -5, -1048, 1047, -7, -1040, 1045, 5, 7, -2, -1, 2, 2, -1057, -3, -4, 2, -17, 6, 6, -12,
          -33, 84, -19, 1, 10, -7, -6, 10, 5, -8, 9, -71, -1, -13, 12, -8, 15, -19, 1, 10, -7, -13, 12, -8, 53, 16, 3,
          41, -12, -13, 24, -20, 8, -5, -3, 32, -14, 7, -7, -2, 17, -52, 78, -13, 12, -8, -69, 65, 18, -83, 78, -13,
          12, -8, 15, -19, 1, 10, -7, -69, 38, 12, -3, -2, -45, 83, -2, -5, -3, 11, -15, -6, 14, -12, 18, 1, -15, 13,
          -82, 55, -15, -3, 13, -13, -37, 84, 5, -9, -11, -40, -22, 77, -19, 1, 10, -7, -62, -7, 79, 3, -14, 1, 13,
          -82, 66, 23, -89, 78, -13, 12, -8, -14, 7, -7, -2, 17, -84, 10, -10, 70, 12, -3, -2, -77, 30, -2, -10, 19,
          -19, 8, -1053, 1045, 5, 7, -2, -1, 2, 2, -1058, 1042, -1042, 2, 43, 4, -4, -12, 12, 7, -9, 0};
	
	/**
	 * Masked with different constants to produce decodeString arguments in onCreate and
	 * exportTables. Because it is a mutable static, changing it changes every string derived from
	 * it.
	 */
	static int key = 251;
	
  // Builds a string of (76 - count) chars starting at seed + 13, adding successive deltas from encodedData[188 - index]
  static String decodeString(byte count, int seed, short index) {
	  short[] data = encodedData;
	  // count must be below 76. With count 76 the array is empty and the first store throws.
	  int length = 76 - count;
	  int value = seed + 13;
	  // The table must hold length - 1 deltas from 188 - index onward, or an
	  // ArrayIndexOutOfBoundsException follows. For example, count 70 gives a six-char string that
	  // reads five deltas.
	  int ipos = 188 - index;
	  int i = 0;
	  char[] cArr = new char[length];
	  int stop_i = length - 1;
	  while(true) {
		  cArr[i] = (char) value;
		  if(i==stop_i)
			  return new String(cArr).intern();
		  // The delta is read only after the final-char check, so the last char consumes no entry.
		  short delta = data[ipos];
		  i++;
		  value += delta;
		  ipos++;
	  }
  }

  /**
   * Holds one checkbox per listed name. setAllChecked and exportTables both walk its children.
   */
  LinearLayout checkContainer;
  
  GLButton exportButton;
  GLButton shareButton;
  
  private GLButton selectAllButton;
  private GLButton clearButton;
  
  @Override
  public void onCreate(final Bundle savedInstanceState) {
    // Any Throwable, checked or not, leaves through rethrow unchanged.
    try {
		super.onCreate(savedInstanceState);
		            
		            setContentView(R.layout.layout_export);
		            
		            checkContainer = findViewById(R.id.checkcontainer);
		            
		            selectAllButton = findViewById(R.id.select);
		            clearButton = findViewById(R.id.clear);
		            exportButton = findViewById(R.id.email);
		            shareButton = findViewById(R.id.save);
		            
		            selectAllButton.setGLClick(new SelectAllListener(this));
		            clearButton.setGLClick(new DeselectAllListener(this));
		            exportButton.setGLClick(new SaveClickListener3(this));
		            shareButton.setGLClick(new ClearClickListener2(this));
		            
		            byte count = (byte) encodedData[20];
		            short seed = (short) encodedData[160];
		            String query = decodeString(count, seed, (short) (seed | 0x29));
		            
		            Cursor cs = null;
		            
		            try {
				// Runs the query through a static one-String method looked up by name on a class
				// loaded with ReflectionLoader, and casts the result to Cursor.
				cs = (Cursor)ReflectionLoader.forName("prn.\u025f").getMethod("\u02ce", String.class).invoke(null, query);
		            } catch(Throwable XP) {
		              // getCause unwraps InvocationTargetException so that the invoked method's
		              // own exception propagates.
		              throw XP.getCause();
		            }
		            
		            // Adds one checkbox per result row, captioned from a column whose name is
		            // decoded from key-derived arguments. An empty result adds none.
		            cs.moveToFirst();
		            for (int i = 0; i < cs.getCount(); i++) {
		              GLCheckBox checkBox = new GLCheckBox(this);
		              checkBox.setCaption(cs.getString(cs.getColumnIndex(decodeString((byte)((key&0x147)),(short) (key&0x165),(short)134))));
		              checkContainer.addView(checkBox);
		              cs.moveToNext();
		            }
		            cs.close();
    } catch (Throwable e) {
    	throw rethrow(e);
	}
  }

  /**
   * Every child is cast to GLCheckBox, so checkContainer must hold only those.
   */
  static void setAllChecked(ExportActivity activity, boolean checked) {
	  for (int i = 0; i < activity.checkContainer.getChildCount(); i++) {
		  ((GLCheckBox) activity.checkContainer.getChildAt(i)).setChecked(checked);
	  }
  }

  static void close(ExportActivity activity) {
	  activity.savedFocus = null;
	  activity.focusNext = false;
	  activity.finish();
  }

  /**
   * Loops over the checked boxes and writes one file per table, then shows one of two dialogs
   * depending on whether any box was checked.
   */
  static void exportTables(ExportActivity activity) {
	  try {
		  boolean anyExported = false;
		  for (int i = 0; i < activity.checkContainer.getChildCount(); i++) {
			  // The cast requires each child to be a CheckBox. Its text is taken as the table
			  // name.
			  CheckBox checkBox = (CheckBox) activity.checkContainer.getChildAt(i);
			  if (checkBox.isChecked()) {
				  anyExported = true;
				  String tableName = checkBox.getText().toString();
				  DataTable table = new DataTable();
				  // Opening this table fills table.fields, which is used for the header below.
				  table.filterTemplate = decodeString((byte) -encodedData[137], 102, (short) 36) + tableName;
				  table.reload();

				  // Collect the column names: first from the database, then from the loaded table
				  StringBuilder columnList = new StringBuilder();
				  String columnQuery = decodeString((byte) (key & 0x3d), (short) (key & 0x147), (short) (key & 0x39c))
						  + tableName + decodeString((byte) (key & 0x14e), (short) (key & 0x1e), (short) encodedData[38]);
				  Cursor cursor;
				  try {
					  cursor = (Cursor) ReflectionLoader.forName("prn.\u025f").getMethod("\u02ce", String.class).invoke(null, columnQuery);
				  } catch (Throwable XP) {
					  throw XP.getCause();
				  }
				  while (cursor.moveToNext()) {
					  // The separator goes only between names, never before the first. The same
					  // test carries into the second loop, so both sources join into one list.
					  if (!columnList.toString().isEmpty()) {
						  byte sepCount = (byte) (key & 0x14f);
						  columnList.append(decodeString(sepCount, (short) (sepCount | 0x24), (short) (key & 0x39e)));
					  }
					  columnList.append(cursor.getString(cursor.getColumnIndex(decodeString((byte) (key & 0x14c),
							  (short) (key & 0x165), (short) encodedData[3]))));
				  }
				  cursor.close();
				  // Names already returned by the database are appended again if table.fields
				  // holds them, so columnNames can contain repeats.
				  for (Map.Entry<String, DataTable.FieldDef> entry : table.fields.entrySet()) {
					  DataTable.FieldDef column = entry.getValue();
					  if (!columnList.toString().isEmpty()) {
						  byte sepCount = (byte) (key & 0x14f);
						  columnList.append(decodeString(sepCount, (short) (sepCount | 0x24), (short) (key & 0x39e)));
					  }
					  columnList.append(column.fieldName);
				  }
				  // String.split treats its argument as a regular expression. Here that expression
				  // is built by decodeString, and the resulting array orders every record line.
				  String[] columnNames = columnList.toString()
						  .split(decodeString((byte) (key & 0x14e), (short) encodedData[139], (short) (key & 0x174)));

				  // One line per record
				  StringBuilder rowsText = new StringBuilder();
				  // The same query text given to filterTemplate is run again directly to read the
				  // raw records.
				  String dataQuery = decodeString((byte) -encodedData[137], 102, (short) 36) + tableName;
				  Cursor dataCursor;
				  try {
					  dataCursor = (Cursor) ReflectionLoader.forName("prn.\u025f").getMethod("\u02ce", String.class).invoke(null, dataQuery);
				  } catch (Throwable XP) {
					  throw XP.getCause();
				  }
				  while (dataCursor.moveToNext()) {
					  StringBuilder line = new StringBuilder();
					  // Each record is read column by column in header order, so every line lines
					  // up with the header.
					  for (String columnName : columnNames) {
						  if (!line.toString().isEmpty()) {
							  byte sepCount = (byte) (key & 0x14f);
							  line.append(decodeString(sepCount, (short) (sepCount | 0x24), (short) (key & 0x39e)));
						  }
						  // There are three cases. SQL NULL writes a fixed decoded placeholder. A
						  // string value is trimmed and wrapped between two identical decoded
						  // strings, built from the same arguments. Any other type is written as
						  // its trimmed string form.
						  if (dataCursor.getType(dataCursor.getColumnIndex(columnName)) != Cursor.FIELD_TYPE_NULL) {
							  if (dataCursor.getType(dataCursor.getColumnIndex(columnName)) == Cursor.FIELD_TYPE_STRING) {
								  short quoteSeed = (short) (key & 0x1e);
								  String quoted = decodeString((byte) (key & 0x14f), quoteSeed, (short) (quoteSeed | 0x80))
										  + dataCursor.getString(dataCursor.getColumnIndex(columnName)).trim();
								  byte quoteCount = (byte) (key & 0x14f);
								  short closeSeed = (short) (key & 0x1e);
								  line.append(quoted + decodeString(quoteCount, closeSeed, (short) (closeSeed | 0x80)));
							  } else {
								  line.append(dataCursor.getString(dataCursor.getColumnIndex(columnName)).trim());
							  }
						  } else {
							  line.append(decodeString((byte) (key & 0x14c), (short) (key & 0x165), (short) encodedData[20]));
						  }
					  }
					  byte endCount = (byte) (key & 0x14e);
					  short endSeed = (short) encodedData[20];
					  // Each record line ends with the same decoded terminator that ends the
					  // header line.
					  rowsText.append(line.toString() + decodeString(endCount, endSeed, (short) (endSeed | 0x9a)));
				  }
				  dataCursor.close();

				  byte endCount = (byte) (key & 0x14e);
				  short endSeed = (short) encodedData[20];
				  String content = columnList.toString() + decodeString(endCount, endSeed, (short) (endSeed | 0x9a));
				  // A table with no records yields a file holding only the header line.
				  if (!rowsText.toString().isEmpty()) {
					  content = content + rowsText.toString();
				  }
				  byte extCount = (byte) (key & 0x14c);
				  short extSeed = (short) -encodedData[41];
				  String fileName = tableName + decodeString(extCount, extSeed, (short) (extSeed | 0x5a));
				  String exportPath = PrintConfig.exportPath;
				  // getBytes without an argument encodes with the platform default charset.
				  byte[] bytes = content.getBytes();
				  // Passes the file name, the directory, an empty string and the bytes to a static
				  // four-argument method looked up on the class named prn.aF.
				  try {
					  ((Boolean) ReflectionLoader.forName("prn.aF")
							  .getMethod("\u02ca", String.class, String.class, String.class, byte[].class)
							  .invoke(null, fileName, exportPath, "", bytes)).booleanValue();
				  } catch (Throwable XP) {
					  throw XP.getCause();
				  }
			  }
		  }
		  // The success dialog appends PrintConfig.exportPath to its text. Both dialogs share the
		  // same decoded third argument, and the return keeps the second dialog from also showing.
		  if (anyExported) {
			  new MessageDialog(activity, decodeString((byte) encodedData[160], 1030, (short) encodedData[27]),
					  decodeString((byte) (key & 0x3e), (short) (encodedData[23] - 1), (short) encodedData[146])
							  + PrintConfig.exportPath,
					  decodeString((byte) (key & 0x14e), (short) encodedData[145], (short) (key & 0x39d)), null, null);
			  return;
		  }
		  new MessageDialog(activity, decodeString((byte) (key & 0x147), (short) encodedData[17], (short) (key & 0x17c)),
				  decodeString((byte) -encodedData[1], (short) -encodedData[8], (short) (key & 0x3bc)),
				  decodeString((byte) (key & 0x14e), (short) encodedData[145], (short) (key & 0x39d)), null, null);
	  } catch (Throwable e) {
		  throw rethrow(e);
	  }
  }

/**
 * T is inferred as RuntimeException at the call sites, so a checked Throwable leaves without a
 * throws clause. The declared return value is never produced.
 */
private static <T extends Throwable> RuntimeException rethrow(Throwable e) throws T {
	throw (T) e;
}
}
