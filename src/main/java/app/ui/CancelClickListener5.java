/*
 * Cancel handler for a lookup form: clears the saved focus state kept in the FormActivity3 fields,
 * then finishes the activity.
 */
package app.ui;

import net.cyneno.global2mobile.Controls.GLButton;

final class CancelClickListener5 implements GLButton.GLClickListener
{
  private LookupActivity parent;
  
  CancelClickListener5(LookupActivity attachedForm)
  {
    parent = attachedForm;
  }
  
  @Override
  public final void onClick()
  {
    ((FormActivity3)parent).savedFocus = null;
    ((FormActivity3)parent).focusNext = false;
    parent.finish();
  }
}
