/*
 * Checked exception for function evaluation errors, built from a message alone or from a message
 * and its cause.
 */
package app.ui;

public final class FunctionException
  extends Exception
{
  public FunctionException(String paramString)
  {
    super(paramString);
  }
  
  public FunctionException(String paramString, Exception paramException)
  {
    super(paramString, paramException);
  }
}
