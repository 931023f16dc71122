/*
 * Button click handler that passes the ExportActivity fixed at construction to the static
 * ExportActivity.close each time the button is clicked.
 */
package app.ui;

import net.cyneno.global2mobile.Controls.GLButton;

final class ClearClickListener2 implements GLButton.GLClickListener
{
  private ExportActivity parent;
  
  ClearClickListener2(ExportActivity attachedForm)
  {
    parent = attachedForm;
  }
  
  @Override
  public final void onClick()
  {
    ExportActivity localExportActivity = parent;
    GLButton localGLButton = parent.shareButton;
    ExportActivity.close(localExportActivity);
  }
}
