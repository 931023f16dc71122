/*
 * Parcelable creator that rebuilds AltParcelHolder instances from a Parcel and makes typed arrays
 * of the requested length.
 */
package app.ui;

import android.os.Parcel;
import android.os.Parcelable;

final class AltParcelHolderCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new AltParcelHolder(parcel);
    }

    @Override
    public final Object[] newArray(int i) {
        return new AltParcelHolder[i];
    }
}
