/*
 * Rebuilds ViewPager.SavedState objects from a parcel using the supplied class loader, and
 * allocates arrays of that type for the creator contract.
 */
package app.ui;

import android.os.Parcel;
import android.support.v4.view.ViewPager;

public final class SavedStateCreator implements Creator {

   @Override
   public final Object createFromParcel(Parcel parcel, ClassLoader loader) {
      return new ViewPager.SavedState(parcel, loader);
   }

   @Override
   public final Object[] newArray(int size) {
      return new ViewPager.SavedState[size];
   }
}
