/*
 * Orders map rows by the integer value of their "nom" entry, e.g. 3 before 10, where text order
 * would put "10" first.
 */
package app.ui;

import java.util.Comparator;
import java.util.HashMap;

import net.cyneno.global2mobile.Controls.GLGrid;

public final class NomComparator
  implements Comparator
{
  private GLGrid grid;
  
  public NomComparator(GLGrid dataGrid)
  {
    this.grid = dataGrid;
  }
  
  public final int compare(Object lhs, Object rhs)
  {
    // A missing key throws NullPointerException, and non-numeric text throws
    // NumberFormatException.
    String s1 = ((HashMap)lhs).get("nom").toString();
    String s2 = ((HashMap)rhs).get("nom").toString();
    return Integer.parseInt(s1) - Integer.parseInt(s2);
  }
}
