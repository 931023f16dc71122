/*
 * Builds a Parcelable.Creator from a Factory and chooses by Android version: API 13 and later hand
 * the factory to createCreatorFactory, while earlier versions wrap it in DelegatingCreator.
 */
package app.ui;

import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;

public final class CreatorFactory
{
  public CreatorFactory() {}
  
  public static <T> android.os.Parcelable.Creator<T> createCreator(Factory<T> factory)
  {
    if (Build.VERSION.SDK_INT >= 13) {
      return createCreatorFactory.createCreator(factory);
    }
    return new DelegatingCreator<T>(factory);
  }
  
  static class DelegatingCreator<T>
    implements Parcelable.Creator<T>
  {
    final Factory<T> delegate;
    
    public DelegatingCreator(Factory<T> delegate)
    {
      this.delegate = delegate;
    }
    
    public T createFromParcel(Parcel source)
    {
      // Passes null as the second argument; newArray simply forwards the size.
      return (T)this.delegate.create(source, null);
    }
    
    public T[] newArray(int size)
    {
      return this.delegate.newArray(size);
    }
  }
}
