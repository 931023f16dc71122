/*
 * Confirm handler that writes an edited document back. It marks the document's header rows as in
 * work, optionally stores one extra configured column from the selected record, then runs each
 * queued query in list order and finally notifies the user. Every statement goes through a
 * statically invoked method loaded by reflection. Any failure stops the remaining steps, and
 * statements that already ran are not undone here.
 */
package app.ui;

import android.content.DialogInterface;

import java.util.ArrayList;

final class UpdateQueryListener
  implements DialogInterface.OnClickListener
{
  private final ArrayList pendingQueries;
  private OrderEditActivity host;
  
  UpdateQueryListener(OrderEditActivity host, ArrayList pendingQueries)
  {
    this.host = host;
    this.pendingQueries = pendingQueries;
  }
  
  public final void onClick(DialogInterface dialog, int which)
  {
    try
    {
      // substr(doksys,2) drops the first character, so rows match docSys without its first one;
      // e.g. docSys "X123" matches "A123" and "B123".
      String workQuery = "update glodokshapka set dokiswork=1," + PrintConfig.workFlagColumn + "='002' where substr(doksys,2)='" + this.host.docSys.substring(1) + "'";
      try
      {
        Object[] args = { workQuery };
        ReflectionLoader.forName("prn.\u025f").getMethod("\u02ca", new Class[] { String.class }).invoke(null, args);
      }
      catch (Throwable e) {
        throw e.getCause();
      }
      // Skipped when no extra column is configured, or when createQuery returns null for the
      // selected record.
      if (!PrintConfig.extraColumn.isEmpty()) {
        if (DataTable.createQuery(this.host.dataTable.navigator.getSelectedRecord(), PrintConfig.extraColumn) != null) {
          String extraQuery = "update glodokshapka set " + PrintConfig.extraColumn + "='" + escapeLiteral(this.host.dataTable.getStringValue(PrintConfig.extraColumn)) + "' where substr(doksys,2)='" + escapeLiteral(this.host.docSys.substring(1)) + "'";
          try
          {
            Object[] args = { extraQuery };
            ReflectionLoader.forName("prn.\u025f").getMethod("\u02ca", new Class[] { String.class }).invoke(null, args);
          }
          catch (Throwable e) {
            throw e.getCause();
          }
        }
      }
      // Queries run in list order; the first failure skips all later ones and the notification.
      for (String query : (ArrayList<String>) this.pendingQueries) {
        try
        {
          Object[] args = { query };
          ReflectionLoader.forName("prn.\u025f").getMethod("\u02ca", new Class[] { String.class }).invoke(null, args);
        }
        catch (Throwable e) {
          throw e.getCause();
        }
      }
      this.host.notifyUser();
    }
    catch (Throwable t)
    {
      // rethrow throws t itself; the surrounding throw only lets onClick end without a return.
      throw rethrow(t);
    }
  }
  
  // Doubles single quotes so the value stays inside its SQL string literal.
  private static String escapeLiteral(Object value)
  {
    return String.valueOf(value).replace("'", "''");
  }
  
  // Rethrows any throwable unchecked, since onClick cannot declare checked exceptions.
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
  {
    throw (T) thrown;
  }
}
