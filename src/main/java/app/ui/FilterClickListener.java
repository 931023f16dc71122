/*
 * Click handler that calls the lookup form's Filter method, passing the form's selectButton as the
 * argument.
 */
package app.ui;

import net.cyneno.global2mobile.Controls.GLButton;

final class FilterClickListener implements GLButton.GLClickListener
{
  private LookupActivity parent;
  
  FilterClickListener(LookupActivity attachedForm)
  {
    parent = attachedForm;
  }
  
  @Override
  public final void onClick()
  {
    parent.Filter(parent.selectButton);
  }
}
