/*
 * Selection screen. onCreate wires the apply button to ApplyClickListener and the grid's
 * multi-select changes to GroupOrderChangeListener. It then fills the grid from the table rows.
 */
package app.ui;

import net.cyneno.global2mobile.R;

import android.os.Bundle;

import net.cyneno.global2mobile.Controls.GLButton;
import net.cyneno.global2mobile.Controls.GLGrid;

public class SelectionActivity extends FormActivity3 {
	private static final byte[] encodedKey = { 31, (byte) 232, 91, (byte) 242, 11, (byte) 253, 6, (byte) 251, (byte) 255, 3, (byte) 242, 1, 13 };

	private GLButton actionButton;
	
	/**
	 * Package-private, so that the listeners can reach its table and selectedRows.
	 */
	GLGrid itemGrid;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.form_selection);
		actionButton = (GLButton)findViewById(R.id.button);
		actionButton.setGLClick(new ApplyClickListener(this));
		itemGrid = (GLGrid)findViewById(R.id.item_grid);
		itemGrid.setGLMultiSelectChange(new GroupOrderChangeListener(this));
		for (DataRow row : itemGrid.table.rows) {
			// The column name is rebuilt from encodedKey; rows whose value differs from 1000 are added
			byte seed = (byte) (encodedKey[11] - 1);
			byte shift = seed;
			// keyIndex, length and the first char code all follow from encodedKey[11], so the same
			// name is rebuilt for each row.
			int keyIndex = 4 - shift * 2;
			int length = 10 - seed * 4;
			byte[] key = encodedKey;
			int charIndex = 0;
			int charCode = shift * 2 + 103;
			// Decoded with String(byte[], int) and hibyte 0, so each char is the byte's low eight
			// bits.
			byte[] chars = new byte[length];
			while (true) {
				chars[charIndex] = (byte) charCode;
				if (++charIndex == length) {
					// The check runs only once all length chars are filled; a name of n chars
					// takes n - 1 deltas from encodedKey.
					if (((Integer)DataTable.getRowValue(row, new String(chars, 0).intern())) != 1000)
						itemGrid.addRow(row);
					break;
				}
				byte delta = key[keyIndex];
				keyIndex++;
				charCode += delta;
			}
		}
	}
}
