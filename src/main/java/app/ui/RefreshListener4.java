/*
 * PrintConfig.Action whose run closes the entry form given at construction by calling closeForm.
 */
package app.ui;

final class RefreshListener4 implements PrintConfig.Action
{
  private EntryFormActivity parent;
  
  RefreshListener4(EntryFormActivity attachedForm)
  {
    parent = attachedForm;
  }
  
  @Override
  public final void run()
  {
    parent.closeForm();
  }
}
