/*
 * Parcelable holder for three arrays, which are written and read back in a fixed order.
 */
package app.ui;

import android.os.Parcel;
import android.os.Parcelable;

final class ParcelHolder implements Parcelable {
    ParcelItem[] items;
    int[] values;
    BackStackState[] auxItems;

    public ParcelHolder() {
    }
    /**
     * A Parcel is read sequentially, so reads must follow writeToParcel's order exactly: items,
     * then values, then auxItems. Any reordering would misread the data.
     */
    public ParcelHolder(Parcel dest) {
        items = dest.createTypedArray(ParcelItem.CREATOR);
        values = dest.createIntArray();
        auxItems = dest.createTypedArray(BackStackState.CREATOR);
    }

    @Override
    public final int describeContents() {
        // Zero declares that no file descriptors are contained.
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedArray(items, flags);
        dest.writeIntArray(values);
        dest.writeTypedArray(auxItems, flags);
    }

    public static final Parcelable.Creator<ParcelHolder> CREATOR = new ConParcelCreator();
}
