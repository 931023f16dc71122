/*
 * Click handler on a lookup form that opens a group picker with a code chosen from the form's
 * context and grid table. In offline mode it only moves focus to the filter.
 */
package app.ui;

import net.cyneno.global2mobile.Controls.GLButton;

final class ContinueClickListener implements GLButton.GLClickListener
{
  private LookupActivity parent;
  
  ContinueClickListener(LookupActivity attachedForm)
  {
    parent = attachedForm;
  }
  
  @Override
  public final void onClick()
  {
    // In offline mode no picker is shown and nothing else is changed.
    if (PrintConfig.offlineMode)
    {
      parent.focusFilter();
      return;
    }
    String str = "";
    // A GridFormActivity context or table "0000000010" picks "0000000001". Otherwise a
    // GridActivity context or table "0000000013" picks "0000000016", and anything else leaves str
    // empty.
    if ((!(parent.groupButton.getContext() instanceof GridFormActivity)) && (!parent.grid.tableName.equals("0000000010")))
    {
      if ((parent.groupButton.getContext() instanceof GridActivity) || (parent.grid.tableName.equals("0000000013"))) {
        str = "0000000016";
      }
    }
    else
    {
      str = "0000000001";
    }
    // With no code chosen, the click does nothing.
    if (str.isEmpty()) {
      return;
    }
    // Unless the form is closing, the current key is remembered before markClosing runs.
    if (!parent.closing)
    {
      parent.lastCode = parent.grid.table.navigator.filterPrimary;
      LookupActivity.markClosing(parent);
    }
    LookupActivity.showGroupPicker(parent, str, "");
  }
}
