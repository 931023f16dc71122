/*
 * Shows the rows of one document in a grid with a title and a computed total. onCreate builds a
 * filter for the data table from the document type passed in the launching intent plus print
 * settings, loads the rows, and only then creates the base form and fills the layout. Intent keys,
 * column names and filter fragments are rebuilt at run time by decodeText from the static delta
 * table, so changing one of them means changing table entries and the offsets passed in. The total
 * sums one column over all loaded rows, and three columns are hidden when every row uses the
 * default currency.
 */
package app.ui;

import net.cyneno.global2mobile.R;

import android.os.Bundle;

import net.cyneno.global2mobile.Controls.GLButton;
import net.cyneno.global2mobile.Controls.GLGrid;
import net.cyneno.global2mobile.Controls.GLLabel;

/**
 * Activity listing document rows together with their total.
 */
public class DocumentActivity extends FormActivity3 {

	private GLGrid grid;
	private GLLabel titleLabel;
	private GLLabel totalLabel;
	private GLButton actionButton;
	/**
	 * Static and not final, and read as a plain number in several decodeText arguments. Inside
	 * decodeText the parameter of the same name hides this field.
	 */
	private static int key = 112;
	/**
	 * Signed deltas consumed by decodeText. A few entries are also read directly and passed as
	 * key, offset or length arguments, so editing one entry can change several decoded strings at
	 * once.
	 */
	private static final short[] lookupTable = new short[] {
			103, -59, 61, 121, 3, 3, 3, 3, 3, 3, 85, 0, 9, -4, -7, -57, 62, -50, 55, 10, -4,
			23, -18, 14, -6, 21, 0, 4, -68, 14, -1, 7, 7, 4, -16, 22, 4, -7, -6, 2, 21, -12, 0, 16, -10, -66, 68, -48,
			57, 14, -1, 14, 7, -18, 1, 5, 12, -45, 55, 0, 9, -4, -7, -57, 62, 15, -11, 14, -4, 17, -13, 5, -58, 60, -48,
			57, 14, -1, 18, -22, 6, 2, 5, 12, -63, 7, 1, 5, -4, 5, 59, 15, -11, 14, -4, 17, -13, 5, -58, 63, -51, 57,
			14, -1, -5, 5, 12, 5, 2, -5, -56, 7, 1, 5, -4, 6, 9, -6, -6, 82, 6, -11, 4, 16, -79, 69, 26, -86, 68, -48,
			57, 14, -1, -4, 0, 22, -12, 26, 3, 3, 3, 3, 3, 3, 3, 3, 3, 74, 14, 0, 9, -2, -77, 69, 26, -86, 71, -48, 0,
			57, 14, -1, 11, 9, -3, 6, 7, -18, -54, 59, -48, 0, 57, 14, -1, 14, -18, 14, -10, 7, -55, -6, 71, -65, 82, 2,
			-75, 11, 60, -48, 57, 14, -1, 11, 9, -3, 6, 7, -18, -37, 42, -51, 57, 14, -1, 11, 9, -3, 6, 7, -18, -66, 68,
			16, -7, -65, 68, -48, 57, 14, -1, 14, 7, -18, 20, -18, 14, -10, 7, -35, 42, -51, 57, 14, -1, 14, -18, 14,
			-10, 7, -55, -6, 10, -4, 23, -18, 14, 12, 2, -8, -7, 18, 10, -4, 23, -18, 14, -6, 21, 0, 4, 10, -4, 23, -18,
			14, 12, 2, -8, -7, 7, 10, -4, 17, -12, 20, 5, -18, 18, 10, -4, 17, -12, 20, 5, -18, 7, 5, -6, 68, -62, -6,
			68, 21, -80, 71, 14, -1, 7, 7, 4, -16, 22, 4, -7, -60, -9, 3, 3, 3, 3, 3, 3, 3, 4, 10, 3, 3, 3, 3, 3, 86,
			-11, 10, -4, 1, 20, -81, 71, 14, -1, 11, 9, -3, 6, 7, -18, -54, 59, 14, -1, 6, 4, 1, -62, 59, 14, -1, -4, 0,
			22, -12, -54, 59, 14, -1, 14, 7, -18, 1, 5, 12, -63, 58, 15, -11, 14, -4, 17, -13, 5, -58, 63, 14, -1, 18,
			-22, 6, 2, 5, 12, -63, 7, 1, 5, -4, -6, 68, 21, -80, 71, 14, -1, 18, -22, 6, 2, 5, 12, -63, 59, 14, -1, 14,
			7, -18, 20, -18, 14, -10, 7, -64, 73, 15, 0, 1, -74, 71, 14, -1, 8, -12, 20, 11, -22, 6, -65, 90, -12, 0,
			16, -10, -66, 71, 14, -1, 14, 7, -18, 1, 5, 12, -45, 41, 14, -1, 18, -22, 6, 2, 5, 12, -75, 68, 16, -7, -65,
			69, 10, -4, 17, -12, 20, 5, -18, 7, -35, -19, 15, 0, 1, -74, 11, 78, -11, 10, -4, 1, 20, -81, 71, 14, -1,
			11, 9, -3, 6, 7, -18, -54, 59, 14, -1, 6, 4, 1, -62, 59, 14, -1, -4, 0, 22, -12, -54, 59, 14, -1, 14, 7,
			-18, 1, 5, 12, -63, 58, 15, -11, 14, -4, 17, -13, 5, -58, 63, 14, -1, 18, -22, 6, 2, 5, 12, -63, 7, 1, 5,
			-4, -6, 68, 21, -80, 71, 14, -1, 18, -22, 6, 2, 5, 12, -63, 59, 14, -1, 14, 7, -18, 20, -18, 14, -10, 7,
			-64, 73, 15, 0, 1, -74, 69, 10, -4, 17, 2, -9, 11, -3, 18, -18, 8, 14, -1, 8, -12, 20, 11, -22, 6, -65, 90,
			-12, 0, 16, -10, -66, 71, 14, -1, 14, 7, -18, 1, 5, 12, -45, 41, 14, -1, 18, -22, 6, 2, 5, 12, -75, 68, 16,
			-7, -65, 69, 10, -4, 17, -12, 20, 5, -18, 7, -35, -19, 26, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 79, -4, 4, 17,
			-81, 77, 8, -3, 8, -75, 71, 14, -1, 11, -8, -4, 18, -2, -7, -62, 71, -47, -15, 82, 2, -75, 11, 63, -48, 0,
			57, 14, -1, 11, 9, -3, -51, 42, -47, -1, 57, 14, -1, 11, 9, -3, -71, -6, 3, 3, 3, 3, 3, 88, -4, -2, 9, 2,
			-75, -11, 10, -4, 1, 20, -81, 68, -48, 57, 14, -1, 11, 9, -3, 6, 7, -18, -54, 56, -48, 57, 14, -1, 14, 7,
			-18, 20, -18, 14, -10, 7, -64, 68, 21, -80, 69, 10, -4, 23, -18, 14, 12, 2, -8, -7, 7, -52, 58, -50, 55, 10,
			-4, 23, -18, 14, 12, 2, -8, -7, 18, -63, 56, -48, 57, 14, -1, 6, 4, 1, -62, 56, -48, 57, 14, -1, -4, 0, 22,
			-12, -54, -9, 3, 3, 3, 3, 3, 3, 3, 68, -48, 57, 14, -1, 14, 7, -18, 1, 5, 12, -75, 68, 21, -80, 71, 14, -1,
			-5, 5, 12, 15, -22, 6, -53, -9, 3, 3, 3, 3, 3, 3, 3, 68, -48, 57, 14, -1, 18, -22, 6, 2, 5, 12, -64, 59, 15,
			-11, 14, -4, 17, -13, 5, -58, 63, -51, 57, 14, -1, -5, 5, 12, 5, 2, -5, -56, 7, 1, 5, -4, -6, 68, 21, -80,
			71, 14, -1, -5, 5, 12, 5, 2, -5, -56, -9, 3, 3, 3, 3, 3, 3, 3, 85, 0, 9, -4, -7, -57, 60, -48, 57, 14, -1,
			14, 7, -18, 1, 5, 12, -62, 55, -48, 57, 14, -1, 18, -22, 6, 2, 5, 12, -62, 57, 15, -11, 14, -4, 17, -13, 5,
			-58, 63, -51, 57, 14, -1, -5, 5, 12, 5, 2, -5, -56, 7, 1, 5, -4, 6, 8, -3, 8, -75, 69, 10, -4, 23, -18, 14,
			12, 2, -8, -70, 70, -64, 50, 2, -43, 11, 60, -48, 57, 14, -1, 14, 7, -18, 20, -18, 14, -10, 7, -35, 41, -50,
			55, 10, -4, 23, -18, 14, 12, 2, -8, -7, 7, -55, -6, -4, 4, 17, -81, 77, 8, -3, 8, -75, 11, 78, -11, 10, -4,
			1, 20, -81, 71, -48, 0, 57, 14, -1, 11, 9, -3, 6, 7, -18, -54, 59, -48, 0, 57, 14, -1, 14, -18, 14, -10, 7,
			-52, 74, 5, -5, -66, 63, -48, 0, 57, 14, -1, -5, 5, 12, 5, 2, -5, -59, -6, 68, 21, -80, 71, 14, -1, -5, 5,
			12, 5, 2, -5, -68, -6, 68, 21, -80, 71, 14, -1, 7, 7, 4, -16, 22, 4, -7, -6, 2, 21, -68, -9, 26, 3, 3, 3, 3,
			3, 3, 3, 3, 3, 3, 3, 73, 15, 0, 1, -74, 71, 14, -1, 8, -12, 20, 11, -22, 24, -3, -14, 8, 14, -1, 11, -80,
			71, -48, -14, -4, 22, 27, -8, -1051, 1050, -4, 7, 25, -12, -2, 2, 11, -2, 0, -1016, -23, 26, 3, 3, 3, 3, 3,
			3, 3, 3, 3, 90, -12, 0, 16, -10, -66, 70, 15, -11, 14, -4, 17, -13, 5, -58, 63, -47, -1, 57, 14, -1, 1, 13,
			7, -5, 6, -4, -60, 7, -4, 23, -9, -14, 68, 16, -7, -65, 70, 15, -11, 14, -4, 17, -13, 5, -58, 63, -47, -1,
			57, 14, -1, 1, 13, -15, 16, 10, -6, 0, 12, -14, 16, -63, 7, -4, 23, -10, -13, -6, 68, 21, -80, 69, 10, -4,
			23, -18, 14, -6, 21, 0, 4, -80, 3, 3, 3, 3, 3, 3, 85, 0, 9, -4, -7, -57, 3, 60, -48, 57, 14, -1, 14, 7, -18,
			1, 5, 12, -62, 55, -48, 57, 14, -1, 18, -22, 6, 2, 5, 12, -62, 57, 15, -11, 14, -4, 17, -13, 5, -58, 63,
			-51, 57, 14, -1, -5, 5, 12, 5, 2, -5, -56, 7, 1, 5, -4, 3, 4, 60, -50, 55, 10, -4, 23, -18, 14, -6, 21, 0,
			4, -68
	};
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The document type may be null; String.valueOf then puts the text null into the filter
		// below.
		String dokumentType = getIntent().getStringExtra(decodeText((short) (lookupTable[427] - 1), 275, 228));
		DataTable dataSource = createDataTable(decodeText((short) 39, 303, 227));
		// The filter is concatenated in this exact order: decoded fragments interleaved with the
		// decimal places setting twice, the filter code once and the document type twice. Each
		// single quote in the document type is doubled so the value cannot end a quoted literal
		// early.
		dataSource.filterTemplate =  new StringBuilder(decodeText((short) 106, 697,  lookupTable[11]))
				.append(String.valueOf(PrintConfig.decimalPlaces)).append(decodeText((short) (168 & key), 287, 220))
				.append(decodeText(lookupTable[21], 1220, 159)).append(String.valueOf(PrintConfig.decimalPlaces))
				.append(decodeText((short) (168 & key), 1055, 217)).append(decodeText(lookupTable[21], lookupTable[11], 211 | lookupTable[11]))
				.append(String.valueOf(PrintConfig.filterCode)).append(decodeText((short) (168 & key), (168 & key) | 1173, 221))
				.append(decodeText((short) 93, 464, lookupTable[147])).append(String.valueOf(dokumentType).replace("'", "''")).append(decodeText((short) 30, 1110, 235))
				.append(decodeText(lookupTable[21], 686, 225)).append(decodeText(lookupTable[21], 312, lookupTable[10] - 1))
				.append(String.valueOf(dokumentType).replace("'", "''")).append(decodeText((short) 30, 283, 232))
				.append(decodeText((short) 97, 933, 187)).append(decodeText((short) 99, 982, 163))
				.append(decodeText(lookupTable[11], 1074 | lookupTable[11], 200)).append(decodeText(lookupTable[11], 626 | lookupTable[11], 176))
				.append(decodeText(lookupTable[11], 1127 | lookupTable[11], 158)).append(decodeText(lookupTable[11], 133 | lookupTable[11], (133 | lookupTable[11]) - 2))
				.append(decodeText((short) (key - 2), - lookupTable[199], 140)).toString();
		// Loading happens before super.onCreate and setContentView; the summing loop below reads
		// dataSource.rows and depends on this call.
		dataSource.load();
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_document);

		// Reference layout elements
		grid = (GLGrid) findViewById(R.id.dokumentDataGrid);
		titleLabel = (GLLabel) findViewById(R.id.dokumentTitle);
		totalLabel = (GLLabel) findViewById(R.id.dokumentTotal);
		actionButton = (GLButton) findViewById(R.id.edit_save);

		// Set initial events
		actionButton.setGLClick(new DismissClickHandler(this));

		// Set the title
		final String titleText = getIntent().getStringExtra(decodeText((short) (lookupTable[427] - 1), 267, 228));
		titleLabel.setText(titleText);

		// Stays false when the table has no rows or every row's formatted currency field equals
		// the default currency, and in that case the currency-related columns are hidden.
		boolean hasCurrencyAmount = false;
		double sum = 0;
		for (DataRow row : dataSource.rows) {
			// Adds each row's value from the column whose decoded name is also passed to the
			// second hideColumn call below.
			sum += (double) DataTable.getRowValue(row, decodeText((short) (lookupTable[427] + 1), lookupTable[1122], key << 1));
			if (!dataSource.formatValue(row, decodeText((short) (lookupTable[427] - 1), 257, 226)).equals(PrintConfig.defaultCurrency))
				hasCurrencyAmount = true;
		}

		// Hides three columns; the middle call uses the same decoded name as the summed value, so
		// the per-row amounts disappear together with the currency fields.
		if (!hasCurrencyAmount) {
			grid.hideColumn(decodeText((short) (lookupTable[427] - 1), 238, 226));
			grid.hideColumn(decodeText((short) (lookupTable[427] + 1), lookupTable[1122], key << 1));
			grid.hideColumn(decodeText((short) (lookupTable[427] - 1), 200 | key, 227));
		}
		// The total text is a decoded prefix, the sum passed through SettingsLoader.applyRate with
		// the configured decimal places, a decoded separator and the currency label.
		totalLabel.setText(new StringBuilder(decodeText((short) 1045, 1111, 220)).append(SettingsLoader.applyRate(sum, PrintConfig.decimalPlaces))
				.append(decodeText(lookupTable[21], lookupTable[11], 236 | lookupTable[11])).append(PrintConfig.currencyLabel).toString());
	}

	// Builds a string from a start character and the successive deltas stored in lookupTable.
	private static String decodeText(short key, int offset, int length) {
		// Deltas start four entries after offset; the entry at offset itself is never read.
		int b = offset + 4;
		// The output has 237 minus length characters, so length must stay below 237. For example,
		// length 226 gives 11 characters, built from the ten deltas at offset+4 through offset+13.
		char[] ch = new char[237 - length];
		// The first character is the key plus 9 and does not depend on the table.
		int k = key + 9;
		int i = 0;
		int last = ch.length - 1;
		while (true) {
			ch[i] = (char) k;
			if (i == last) {
				// The method returns as soon as the last slot is written, so no delta past the
				// string's end is read. Interning makes equal decoded strings share one instance.
				return new String(ch).intern();
			}
			i++;
			// Each stored delta is biased by 3: an entry of 3 repeats the previous character, and
			// larger or smaller entries move the code up or down.
			k += lookupTable[b++] - 3;
		}
	}
}
