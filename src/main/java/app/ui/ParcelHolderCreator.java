/*
 * Parcelable creator that rebuilds ParcelHolder instances from a Parcel and makes typed arrays of
 * the requested length.
 */
package app.ui;

import android.os.Parcel;
import android.os.Parcelable;

final class ParcelHolderCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new ParcelHolder(parcel);
    }

    @Override
    public final Object[] newArray(int i) {
        return new ParcelHolder[i];
    }
}
