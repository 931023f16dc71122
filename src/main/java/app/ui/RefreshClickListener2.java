/*
 * Click handler that forwards every click to NetworkSettingsActivity.access$500 with the activity
 * given at construction.
 */
package app.ui;

import net.cyneno.global2mobile.Controls.GLButton;

final class RefreshClickListener2 implements GLButton.GLClickListener
{
  private NetworkSettingsActivity parent;
  
  RefreshClickListener2(NetworkSettingsActivity attachedForm)
  {
    this.parent = attachedForm;
  }
  
  @Override
  public final void onClick()
  {
    NetworkSettingsActivity.access$500(this.parent);
  }
}
