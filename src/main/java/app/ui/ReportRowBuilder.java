/*
 * Turns rows picked in a lookup into a list of key-value maps held by the parent form's row set,
 * then applies that set. Each result creates a fresh RowSet that replaces the form's previous one.
 * Each picked row gives one HashMap, whose keys come from BaseFormActivity.decodeString and whose
 * values are mostly copied from the row under the same key. A non-null record adds three more
 * entries. The finished set is applied with the lookup activity that produced the result.
 */
package app.ui;

import java.util.HashMap;

final class ReportRowBuilder implements
		LookupActivity.ResultCallback {
	private DocumentEditActivity3 form;

	ReportRowBuilder(DocumentEditActivity3 parent) {
		this.form = parent;
	}

	@Override
	public final void onResult(LookupActivity activity, DataRow[] rows, DataRow record) {
		// A null rows array leaves the form's existing row set untouched and skips apply. An empty
		// array still replaces the set and applies it with no maps.
		if (rows != null) {
			// RowSet is an inner class, so it is created through the form instance; the previous
			// set and its maps are dropped here.
			this.form.rowSet = this.form.new RowSet(this.form);
			for (DataRow row : rows) {

				// One new map per picked row; no map is shared between rows.
				HashMap<String, Object> hashMap = new HashMap<String, Object>();
				// This first entry's value is a fixed decoded string, not anything read from the
				// row, so every map carries the same value here.
				hashMap.put(
						BaseFormActivity.decodeString((short) 5916, (short) 966,
								(short) BaseFormActivity.codeTable[35]),
						BaseFormActivity.decodeString((short) 3339,
								(short) BaseFormActivity.codeTable[5718],
								(short) BaseFormActivity.codeTable[35]));
				// This key is always stored with a null value, so the map contains the key even
				// though its value is null.
				hashMap.put(
						BaseFormActivity.decodeString((short) 6609,
								(short) (BaseFormActivity.codeSeed | 0x301),
								(short) BaseFormActivity.codeTable[19]),
						null);
				// From here on, most entries copy the row's value under the same key; whatever
				// row.get returns, including null, is stored.
				hashMap.put(
						BaseFormActivity.decodeString((short) 4938,
								(short) (BaseFormActivity.codeSeed | 0x303),
								(short) BaseFormActivity.codeTable[19]),
						row.get(BaseFormActivity.decodeString((short) 4938,
								(short) (BaseFormActivity.codeSeed | 0x303),
								(short) BaseFormActivity.codeTable[19])));
				hashMap.put(
						BaseFormActivity.decodeString((short) 4946,
								(short) (BaseFormActivity.codeSeed | 0x303),
								(short) BaseFormActivity.codeTable[19]),
						row.get(BaseFormActivity.decodeString((short) 4946,
								(short) (BaseFormActivity.codeSeed | 0x303),
								(short) BaseFormActivity.codeTable[19])));
				// The check reads one key while the null entry uses a different key, so that
				// second key is added only when the first is null in the row.
				if (row.get(BaseFormActivity.decodeString((short) 6014,
						(short) 973, (short) BaseFormActivity.codeTable[29])) == null) {

					hashMap.put(
							BaseFormActivity.decodeString((short) 276, (short) 973,
									(short) BaseFormActivity.codeTable[18]),
							null);
				}
				hashMap.put(
						BaseFormActivity.decodeString((short) 6025,
								(short) (BaseFormActivity.codeSeed | 0x303),
								(short) BaseFormActivity.codeTable[41]),
						row.get(BaseFormActivity.decodeString((short) 6025,
								(short) (BaseFormActivity.codeSeed | 0x303),
								(short) BaseFormActivity.codeTable[41])));
				hashMap.put(
						BaseFormActivity.decodeString((short) 6018,
								(short) (BaseFormActivity.codeSeed | 0x303),
								(short) BaseFormActivity.codeTable[41]),
						row.get(BaseFormActivity.decodeString((short) 6018,
								(short) (BaseFormActivity.codeSeed | 0x303),
								(short) BaseFormActivity.codeTable[41])));
				hashMap.put(
						BaseFormActivity.decodeString((short) 1359, (short) 977,
								(short) BaseFormActivity.codeTable[22]),
						row.get(BaseFormActivity.decodeString((short) 1359,
								(short) 977, (short) BaseFormActivity.codeTable[22])));
				hashMap.put(
						BaseFormActivity.decodeString((short) 1356,
								(short) (BaseFormActivity.codeSeed | 0x302),
								(short) BaseFormActivity.codeTable[35]),
						row.get(BaseFormActivity.decodeString((short) 1356,
								(short) (BaseFormActivity.codeSeed | 0x302),
								(short) BaseFormActivity.codeTable[35])));
				hashMap.put(
						BaseFormActivity.decodeString((short) 3331, (short) 973,
								(short) BaseFormActivity.codeTable[19]),
						row.get(BaseFormActivity.decodeString((short) 3331,
								(short) 973, (short) BaseFormActivity.codeTable[19])));
				// For this key and the next, a null in the row is stored as Double 0.0; e.g. a
				// missing value becomes 0.0, while a stored 3.5 is copied unchanged.
				hashMap.put(
						BaseFormActivity.decodeString(
								(short) (BaseFormActivity.codeSeed | 0xe23),
								(short) (BaseFormActivity.codeSeed | 0x301),
								(short) BaseFormActivity.codeTable[133]),
						row.get(BaseFormActivity.decodeString(
								(short) (BaseFormActivity.codeSeed | 0xe23),
								(short) (BaseFormActivity.codeSeed | 0x301),
								(short) BaseFormActivity.codeTable[133])) == null ? Double.valueOf(0.0)
								: row.get(BaseFormActivity.decodeString(
										(short) (BaseFormActivity.codeSeed | 0xe23),
										(short) (BaseFormActivity.codeSeed | 0x301),
										(short) BaseFormActivity.codeTable[133])));
				hashMap.put(
						BaseFormActivity.decodeString((short) 387,
								(short) (BaseFormActivity.codeSeed | 0x301),
								(short) BaseFormActivity.codeTable[25]),
						row.get(BaseFormActivity.decodeString((short) 387,
								(short) (BaseFormActivity.codeSeed | 0x301),
								(short) BaseFormActivity.codeTable[25])) == null ? Double.valueOf(0.0)
								: row.get(BaseFormActivity.decodeString((short) 387,
										(short) (BaseFormActivity.codeSeed | 0x301),
										(short) BaseFormActivity.codeTable[25])));
				hashMap.put(
						BaseFormActivity.decodeString((short) 3002,
								(short) (BaseFormActivity.codeSeed | 0x301),
								(short) BaseFormActivity.codeTable[19]),
						row.get(BaseFormActivity.decodeString((short) 3002,
								(short) (BaseFormActivity.codeSeed | 0x301),
								(short) BaseFormActivity.codeTable[19])));
				hashMap.put(
						BaseFormActivity.decodeString((short) 4708,
								(short) (BaseFormActivity.codeSeed | 0x301),
								(short) BaseFormActivity.codeTable[25]),
						row.get(BaseFormActivity.decodeString((short) 4708,
								(short) (BaseFormActivity.codeSeed | 0x301),
								(short) BaseFormActivity.codeTable[25])));
				// Without a record, these three keys are left out of the map entirely rather than
				// set to null.
				if (record != null) {
					// The first two record reads use keys that are also copied from the row above,
					// but store the record's values under other keys, so both values sit in one
					// map. The third reads a key not taken from the row.
					hashMap.put(
							BaseFormActivity.decodeString((short) 2890,
									(short) -BaseFormActivity.codeTable[179],
									(short) BaseFormActivity.codeTable[133]),
							record.get(BaseFormActivity.decodeString((short) 4938,
									(short) (BaseFormActivity.codeSeed | 0x303),
									(short) BaseFormActivity.codeTable[19])));
					hashMap.put(
							BaseFormActivity.decodeString((short) 5701,
									(short) -BaseFormActivity.codeTable[179],
									(short) BaseFormActivity.codeTable[8]),
							record.get(BaseFormActivity.decodeString((short) 6025,
									(short) (BaseFormActivity.codeSeed | 0x303),
									(short) BaseFormActivity.codeTable[41])));
					hashMap.put(
							BaseFormActivity.decodeString((short) 530,
									(short) -BaseFormActivity.codeTable[179],
									(short) BaseFormActivity.codeTable[133]),
							record.get(BaseFormActivity.decodeString((short) 268,
									(short) (BaseFormActivity.codeSeed | 0x301),
									(short) BaseFormActivity.codeTable[19])));

				}
				// Maps are appended as they are built, so the list order follows the rows array.
				this.form.rowSet.maps.add(hashMap);

			}
			// Applied once, after all rows are added, with the lookup activity passed through.
			this.form.rowSet.apply(activity);
		}
	}
}
