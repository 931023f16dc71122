/*
 * Expression function registered under the key "random" that ignores its arguments and returns
 * Math.random as text, a value in [0, 1).
 */
package app.ui;

public final class RandomFunction
  implements DataSource
{
  public RandomFunction() {}
  
  public final String getKey()
  {
    return "random";
  }
  
  public final EvalResult lookup(EvalContext context, String propName)
    throws FunctionException
  {
    Double outvalue = new Double(Math.random());
    return new EvalResult(outvalue.toString(), 0);
  }
}
