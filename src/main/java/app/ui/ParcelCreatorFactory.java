/*
 * Wraps a Factory in a CreatorImpl to produce a Parcelable.Creator for the same type.
 */
package app.ui;

import android.os.Parcelable;

class ParcelCreatorFactory {

    static <T> Parcelable.Creator<T> createCreator(final Factory<T> factory) {
        return new CreatorImpl<>(factory);
    }
}
