/*
 * Holds a grid item together with its index as one value.
 */
package app.ui;

final class SelectionInfo {
	GridItem item = null;
	int index = -1;
	public SelectionInfo(GridItem item, int index) {
		this.item = item;
		this.index = index;
	}
}
