/*
 * Expression function, looked up by the key "equalsIgnoreCase", that compares two string arguments
 * without regard to case and returns "1.0" when they match and "0.0" otherwise.
 */
package app.ui;

import java.util.ArrayList;

public final class EqualsIgnoreCaseFunction implements DataSource
{

    @Override
    public final String getKey()
    {
        return "equalsIgnoreCase";
    }

    @Override
    public final EvalResult lookup(EvalContext ctx, String args) throws FunctionException
    {
        ArrayList items = ArgParser.splitArguments(args);
        // Exactly two arguments are accepted; two items that unquote to abc and ABC yield "1.0".
        if (items.size() != 2)
        {
           throw new FunctionException("Two string arguments are required.");
        }

        String value;
        try
        {
           String str1 = ArgParser.unquote((String) items.get(0), ctx.quoteChar);
           String str2 = ArgParser.unquote((String) items.get(1), ctx.quoteChar);
           value = str1.equalsIgnoreCase(str2) ? "1.0" : "0.0";
        }
        catch (FunctionException e)
        {
           throw new FunctionException(e.getMessage(), e);
        }
        catch (Exception e)
        {
           throw new FunctionException("Two string arguments are required.", e);
        }

        return new EvalResult(value, 0);
    }
}
