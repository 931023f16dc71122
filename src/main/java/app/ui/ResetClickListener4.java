/*
 * Click handler that calls openItemEditor on the OrderEditActivity given at construction on each
 * click.
 */
package app.ui;

import net.cyneno.global2mobile.Controls.GLButton;

final class ResetClickListener4 implements GLButton.GLClickListener
{
  private OrderEditActivity parent;
  
  ResetClickListener4(OrderEditActivity attachedForm)
  {
    parent = attachedForm;
  }
  
  @Override
  public final void onClick()
  {
    parent.openItemEditor();
  }
}
