/*
 * Text watcher that, on every change, rewrites five characters in the control's edit field to the
 * characters at the same index in newQuotes.
 */
package app.ui;

import android.text.Editable;
import android.text.TextWatcher;

import net.cyneno.global2mobile.Controls.GLTextControlBase;

public final class QuoteReplaceWatcher
  implements TextWatcher
{
  private GLTextControlBase control;
  
  public QuoteReplaceWatcher(GLTextControlBase control)
  {
    this.control = control;
  }
  
  public final void afterTextChanged(Editable s) {}
  
  public final void beforeTextChanged(CharSequence s, int start, int count, int after) {}
  
  public final void onTextChanged(CharSequence s, int start, int before, int count)
  {
    char[] oldQuotes = { '\'', '‰', '†', '“', '…' };
    char[] newQuotes = { '"', '%', '+', '"', '_' };
    for (int i = 0; i < oldQuotes.length; i++) {
      if (this.control.editText.getText().toString().contains(String.valueOf(oldQuotes[i]))) {
        // Each swap keeps the text length, so the saved cursor position is still valid after
        // setText.
        int pos = this.control.editText.getSelectionStart();
        // replace changes every occurrence at once, so each character needs only one pass of the
        // loop.
        this.control.editText.setText(this.control.editText.getText().toString().replace(String.valueOf(oldQuotes[i]), String.valueOf(newQuotes[i])));
        this.control.editText.setSelection(pos);
      }
    }
  }
}
