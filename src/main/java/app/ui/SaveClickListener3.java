/*
 * Click handler that runs the static ExportActivity.exportTables on the ExportActivity given at
 * construction each time onClick is called.
 */
package app.ui;

import net.cyneno.global2mobile.Controls.GLButton;

final class SaveClickListener3 implements GLButton.GLClickListener
{
  private ExportActivity parent;
  
  SaveClickListener3(ExportActivity attachedForm)
  {
    parent = attachedForm;
  }
  
  /**
   * A double-click on the export button is forwarded to ExportActivity.exportTables.
   */
  @Override
  public final void onClick()
  {
    ExportActivity localExportActivity = parent;
    GLButton localGLButton = parent.exportButton;
    ExportActivity.exportTables(localExportActivity);
  }
}
