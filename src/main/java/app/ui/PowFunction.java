/*
 * Expression function registered under the key "pow" that raises its first numeric argument to the
 * power of its second and returns the result as text.
 */
package app.ui;

import java.util.ArrayList;

public final class PowFunction
  implements DataSource
{
  public PowFunction() {}
  
  public final String getKey()
  {
    return "pow";
  }
  
  public final EvalResult lookup(EvalContext context, String propName)
    throws FunctionException
  {
    ArrayList<Object> list = ArgParser.parseNumbers(propName);
    // Exactly two parsed values are required. An element that is not a Double fails the cast below
    // and is rethrown as FunctionException.
    if (list.size() != 2) {
      throw new FunctionException("Two numeric arguments are required.");
    }
    Double outvalue;
    try
    {
      double num1 = ((Double)list.get(0)).doubleValue();
      double num2 = ((Double)list.get(1)).doubleValue();
      outvalue = new Double(Math.pow(num1, num2));
    }
    catch (Exception ex)
    {
      throw new FunctionException("Two numeric arguments are required.", ex);
    }
    // Double.toString formats the value, e.g. 2 and 3 give "8.0".
    return new EvalResult(outvalue.toString(), 0);
  }
}
