/*
 * Handles a click on the document form's button. It first builds a filter with collectFilter,
 * passing true unless PrintConfig.debugMode is set. In debug mode, for the keys dokmenager,
 * 0000000001, 0000000002, 0000000003 and 0000000014, it shows the status label and keeps the old
 * summaryText in emptyText. It then rewrites summaryText, calls a static method by reflection on
 * the content view, and starts a SyncTask. Every other case opens the results with the filter.
 */
package app.ui;

import android.view.View;

import net.cyneno.global2mobile.Controls.GLButton;

final class SyncClickListener implements GLButton.GLClickListener
{
  final DocumentFormActivity owner;

  SyncClickListener(final DocumentFormActivity documentFormActivity)
  {
    owner = documentFormActivity;
  }

  @Override
  public final void onClick() {
    try {
      DocumentFormActivity.FormField localFormField = DocumentFormActivity.collectFilter(owner, true ^ PrintConfig.debugMode);
      boolean bool1 = PrintConfig.debugMode;
      if ((bool1) && ((owner.documentKey.equals("dokmenager")) || (owner.documentKey.equals("0000000001")) || (owner.documentKey.equals("0000000002")) || (owner.documentKey.equals("0000000003")) || (owner.documentKey.equals("0000000014"))))
      {
        owner.statusLabel.setVisibility(View.VISIBLE);
        owner.emptyText = owner.summaryText;
        // Comparisons against 0/1 and CASE results become boolean forms, several conditions
        // collapse to true, backquotes are stripped, and both date columns become the coalesce
        // expression. NOT c.doknom IS NULL must be replaced before c.doknom IS NULL, or the
        // shorter pattern would leave NOT true.
        owner.summaryText = owner.summaryText.replace("a.dokisanuliran=0", "not a.dokisanuliran").  replace("a.dokisanuliran=1", "a.dokisanuliran").  replace("a.printedfiskal=0", "true").  replace("a.printedfiskal=1", "true").  replace("NOT c.doknom IS NULL", "true").  replace("c.doknom IS NULL", "true").  replace("then 1 ", "then true ").  replace("then 0 ", "then false ").  replace("`", "").  replace("a.dokdate", "coalesce(a.dokdate, a.startdatetime)").  replace("a.enddatetime", "coalesce(a.dokdate, a.startdatetime)");
        // 16908290 is android.R.id.content, the root of the activity's content.
        final View localView = owner.findViewById(16908290);
        // Calls the static method ˊ(View, boolean, boolean) of the class looked up by name
        try {
          // The static method takes (View, boolean, boolean), and it is found by name on a class
          // loaded through ReflectionLoader and invoked with the content view and true, true.
          Object[] arguments = new Object[3];
          arguments[2] = true;
          arguments[1] = true;
          arguments[0] = localView;
          ReflectionLoader.forName("prn.\ufeab").getMethod("\u02ca", View.class, boolean.class, boolean.class)
              .invoke(null, arguments);
        } catch (Throwable invokeFailure) {
          // Unwraps the reflection wrapper so the method's own exception propagates; the outer
          // catch rethrows it unchecked through sneakyThrow.
          throw invokeFailure.getCause();
        }
        // The same SyncTask is stored as both dataSource and messageListener, then executed with a
        // StringListForwarder2 bound to this listener.
        owner.dataSource = new SyncTask(this, owner);
        owner.messageListener = owner.dataSource;
        owner.dataSource.execute(new PrintConfig.MessageListener[] { new StringListForwarder2(this) });
      }
      else {
        DocumentFormActivity.openResults(owner, localFormField);
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  // Rethrows any throwable without declaring it
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // Erasure turns the cast to T into a no-op, so any checked throwable leaves onClick
    // undeclared.
    throw (T) thrown;
  }
}
