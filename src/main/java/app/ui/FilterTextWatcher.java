/*
 * Text watcher that turns each edit of a lookup form's filter text into a grid filter; only
 * onTextChanged acts.
 */
package app.ui;

import android.text.Editable;
import android.text.TextWatcher;

final class FilterTextWatcher implements TextWatcher
{
  private LookupActivity parent;
  
  FilterTextWatcher(LookupActivity attachedForm)
  {
    parent = attachedForm;
  }
  
  @Override
  public final void onTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3)
  {
    String str = String.valueOf(paramCharSequence);
    // Leading asterisks are stripped one at a time, then each "**" pair is removed: "**a**b"
    // becomes "ab", and "*a***b" becomes "a*b".
    while (str.startsWith("*")) {
      str = str.substring(1);
    }
    String filter = str.replace("**", "");
    parent.grid.setGridFilter(filter);
  }
  
  @Override
  public final void beforeTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3) {}
  
  @Override
  public final void afterTextChanged(Editable paramEditable) {}
}
