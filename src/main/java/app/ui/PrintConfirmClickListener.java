/*
 * Dialog button handler that reacts the same way to any button. It calls BarcodeLookup.setup with
 * the order edit form, plus the fiscal button, exit button and text value reached through the
 * DocMenuClickListener's parent.
 */
package app.ui;

import android.content.DialogInterface;

final class PrintConfirmClickListener implements DialogInterface.OnClickListener
{
  private DocMenuClickListener parent;
  private final OrderEditActivity context;
  
  PrintConfirmClickListener(DocMenuClickListener attachedEntry, OrderEditActivity paramOrderEditActivity)
  {
    this.parent = attachedEntry;
    this.context = paramOrderEditActivity;
  }
  
  @Override
  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    BarcodeLookup.setup(this.context, this.parent.parent.fiscalButton, this.parent.parent.exitButton, this.parent.parent.textValue);
  }
}
