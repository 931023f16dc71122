/*
 * Function for an expression evaluator, looked up by the key "endsWith". It tests whether its
 * first string argument ends with its second and returns "1.0" or "0.0" as an EvalResult.
 */
package app.ui;

import java.util.ArrayList;

public final class EndsWithFunction
  implements DataSource
{
  @Override
  public final String getKey()
  {
    return "endsWith";
  }
  
  @Override
  public final EvalResult lookup(EvalContext paramEvalContext, String paramString)
    throws FunctionException
  {
    ArrayList localArrayList = ArgParser.splitArguments(paramString);
    // Exactly two arguments are required, so one or three fail here before any unquoting.
    if (localArrayList.size() != 2) {
      throw new FunctionException("Two string arguments are required.");
    }
    String result;
    try
    {
      // Both arguments go through ArgParser.unquote with the context's quoteChar before the
      // String.endsWith test.
      result = ArgParser.unquote((String)localArrayList.get(0), paramEvalContext.quoteChar).endsWith(ArgParser.unquote((String)localArrayList.get(1), paramEvalContext.quoteChar)) ? "1.0" : "0.0";
    }
    catch (FunctionException localFunctionException)
    {
      throw new FunctionException(localFunctionException.getMessage(), localFunctionException);
    }
    catch (Exception localException)
    {
      // Any other failure while unquoting or comparing is rethrown as a FunctionException carrying
      // the original as its cause.
      throw new FunctionException("Two string arguments are required.", localException);
    }
    return new EvalResult(result, 0);
  }
}
