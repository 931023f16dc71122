/*
 * Dialog click handler that clears the saved focus and focus-next flag on the sync task's owner
 * form and its parent, finishes both, then opens a SyncDialog on the main form for a full
 * automatic transfer.
 */
package app.ui;

import android.content.DialogInterface;

final class ResetTransferListener
  implements DialogInterface.OnClickListener
{
  private SyncActivity.SyncTask holder;
  
  ResetTransferListener(SyncActivity.SyncTask task)
  {
    this.holder = task;
  }
  
  public final void onClick(DialogInterface dialog, int which)
  {
    ((FormActivity3)this.holder.owner).savedFocus = null;
    ((FormActivity3)this.holder.owner).focusNext = false;
    // Both forms are cast to FormActivity3, so each must be one; the flags are cleared before
    // finish is called.
    this.holder.owner.finish();
    ((FormActivity3)this.holder.owner.parentForm).savedFocus = null;
    ((FormActivity3)this.holder.owner.parentForm).focusNext = false;
    this.holder.owner.parentForm.finish();
    new SyncDialog(PrintConfig.mainForm, PrintConfig.AutoMode.AutoFullTransfer, new NoOpListener(this), new EmptyCallback(this));
  }
}
