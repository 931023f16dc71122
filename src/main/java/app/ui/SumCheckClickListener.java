/*
 * Payment check on a stock entry form. A valid payment that is not above quantityBox is stored on
 * the parent OrderEditActivity; then this form closes and the parent applies its discount and
 * continues.
 */
package app.ui;

import net.cyneno.global2mobile.Controls.GLButton;

final class SumCheckClickListener implements GLButton.GLClickListener
{
  private StockEntryActivity parent;
  
  SumCheckClickListener(StockEntryActivity attachedEntry)
  {
    parent = attachedEntry;
  }
  
  @Override
  public final void onClick()
  {
    // If checkValue(true, false) fails, the form stays open and nothing else happens.
    if (parent.valueBox.checkValue(true, false)) {
      // A payment equal to quantityBox passes; 60 against 50 shows the warning and returns focus
      // to valueBox.
      if (parent.quantityBox.getNumber() < parent.valueBox.getNumber())
      {
        new MessageDialog(parent.valueBox.getContext(), "Внимание!", "Сумата на плащане не може да надхвърля сумата на задължение!", "YESNO", null, null);
        parent.valueBox.requestFocus();
      }
      else
      {
        OrderEditActivity localOrderEditActivity = (OrderEditActivity)parent.parentForm;
        localOrderEditActivity.payment = parent.valueBox.getNumber();
        ((FormActivity3)parent).savedFocus = null;
        ((FormActivity3)parent).focusNext = false;
        // finish runs first, so applyDiscount and continueFlow act on the parent after this form
        // has begun closing.
        parent.finish();
        localOrderEditActivity.applyDiscount();
        localOrderEditActivity.continueFlow();
      }
    }
  }
}
