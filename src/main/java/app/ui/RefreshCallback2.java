/*
 * Action whose run calls discardAndExit on the DocumentEditActivity3 it was given.
 */
package app.ui;

final class RefreshCallback2
  implements PrintConfig.Action
{
  private DocumentEditActivity3 target;
  
  RefreshCallback2(DocumentEditActivity3 target)
  {
    this.target = target;
  }
  
  public final void run()
  {
    this.target.discardAndExit();
  }
}
