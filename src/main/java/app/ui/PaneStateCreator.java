/*
 * Parcelable.Creator that rebuilds SlidingPaneLayout saved state from a Parcel and allocates
 * correctly typed SavedState arrays.
 */
package app.ui;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.widget.SlidingPaneLayout;

public final class PaneStateCreator
  implements Parcelable.Creator
{
  public PaneStateCreator() {}
  
  public final Object createFromParcel(Parcel inParcel)
  {
    return new SlidingPaneLayout.SavedState(inParcel, (byte) 0);
  }
  
  public final Object[] newArray(int size)
  {
    return new SlidingPaneLayout.SavedState[size];
  }
}
