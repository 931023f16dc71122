/*
 * Rebuilds DrawerLayout.SavedState from a Parcel and allocates typed arrays of it, which Android
 * needs when it restores saved view state.
 */
package app.ui;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.widget.DrawerLayout;

public final class DrawerStateCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new DrawerLayout.SavedState(parcel);
    }

    @Override
    public final Object[] newArray(int size) {
        return new DrawerLayout.SavedState[size];
    }
}
