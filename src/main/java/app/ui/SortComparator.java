package app.ui;

import java.util.Comparator;

/**
 * Orders DataRow objects field by field, following the order of criteria.sortFields.
 */
final class SortComparator implements Comparator {
	private final SortSpecParser criteria;
    private final boolean reverse;
	
	SortComparator(final SortSpecParser criteria) {
		this.criteria = criteria;
		// Always false here.
		this.reverse = false;
	}
	
	@Override
	public final int compare(Object object1, Object object2) {
		final DataRow row1 = (DataRow)object1;
		final DataRow row2 = (DataRow)object2;
		int result = 0;
		
		// compare by all fields one by one
		for (SortSpecParser.SortEntry sort : criteria.sortFields) {
			result = SettingsLoader.compareRows(row1, row2, 
					sort.field, sort.direction, false);
			if(result != 0) {
				return result;
			}
		}

		return result;
	}
}
