/*
 * Expression function known by the key compareToIgnoreCase. It splits its argument text, unquotes
 * exactly two arguments with the context's quote character and returns the result of
 * String.compareToIgnoreCase as text.
 */
package app.ui;

import java.util.ArrayList;

/**
 * Compares two strings ignoring the case.
 */
public final class CompareIgnoreCaseFunction implements DataSource
{
    @Override
    public final String getKey()
    {
        return "compareToIgnoreCase"; //$NON-NLS-1$
    }
    
    @Override
    public final EvalResult lookup(EvalContext context, String arguments) throws FunctionException
    {
        ArrayList<String> args = ArgParser.splitArguments (arguments);
        if (args.size () != 2)
            throw new FunctionException("Two string arguments are required."); //$NON-NLS-1$

        Integer result;
        try
        {
            String arg1 = ArgParser.unquote(args.get (0), context.quoteChar);
            String arg2 = ArgParser.unquote(args.get (1), context.quoteChar);

            // For abc and ABD the first difference is c against d, so the result is -1.
            result = new Integer (arg1.compareToIgnoreCase (arg2));
        }
        catch (FunctionException e)
        {
            // Errors from unquote keep their message but are wrapped anew.
            throw new FunctionException (e.getMessage (), e);
        }
        catch (Exception e)
        {
            // Any other exception is reported as the two-argument error, with the cause kept.
            throw new FunctionException("Two string arguments are required.", e); //$NON-NLS-1$
        }

        return new EvalResult (result.toString (), 0);
    }
}
