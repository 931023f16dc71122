package app.ui;

import net.cyneno.global2mobile.Controls.GLButton;

final class SprUnlockListener implements GLButton.GLClickListener
{
  private MainMenuActivity parent;
  
  SprUnlockListener(MainMenuActivity attachedForm)
  {
    parent = attachedForm;
  }
  
  /**
   * A double-click on the fourth menu button is forwarded to MainMenuActivity.openSettings.
   */
  @Override
  public final void onClick()
  {
    MainMenuActivity activity = parent;
    GLButton localGLButton = parent.fourthButton;
    activity.openSettings();
  }
}
