/*
 * Click handler that passes its owning PrintActivity to PrintActivity.confirmAction on every
 * click.
 */
package app.ui;

import net.cyneno.global2mobile.Controls.GLButton;

final class ActionButtonListener
        implements GLButton.GLClickListener {

    /**
     * Owning activity, fixed by the constructor and handed to confirmAction on each click.
     */
    private PrintActivity owner;

    ActionButtonListener(PrintActivity owner) {
        this.owner = owner;
    }


  @Override
  public final void onClick()
  {
    PrintActivity localPrintActivity1 = this.owner;
    GLButton localGLButton = this.owner.reprintButton;
    PrintActivity.confirmAction(localPrintActivity1);
  }
}
