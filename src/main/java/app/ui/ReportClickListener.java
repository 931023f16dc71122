/*
 * Click handler that calls closeMenu on the MainMenuActivity given at construction each time
 * onClick runs; no data from the click is used.
 */
package app.ui;

import net.cyneno.global2mobile.Controls.GLButton;

final class ReportClickListener implements GLButton.GLClickListener
{
  private MainMenuActivity parent;
  
  ReportClickListener(MainMenuActivity attachedForm)
  {
    parent = attachedForm;
  }
  
  /**
   * A double-click on the report button is forwarded to MainMenuActivity.closeMenu().
   */
  @Override
  public final void onClick()
  {
    MainMenuActivity localMainMenuActivity = parent;
    GLButton localGLButton = parent.reportButton;
    localMainMenuActivity.closeMenu();
  }
}
