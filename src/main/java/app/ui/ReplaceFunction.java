/*
 * Expression function under the key "replace": from a string and two one-character arguments it
 * returns the string with each occurrence of the first character replaced by the second. Arguments
 * are split, then unquoted with the context's quote character. A wrong argument count, a wrong
 * character length or any other failure becomes a FunctionException.
 */
package app.ui;

import java.util.ArrayList;

public final class ReplaceFunction implements DataSource {


    @Override
    public final String getKey()
    {
        return "replace";
    }

    @Override
    public final EvalResult lookup(EvalContext context, String argList)
            throws FunctionException
    {
        ArrayList<String> args = ArgParser.splitArguments(argList);
        if (args.size() != 3) {
            throw new FunctionException("One string argument and two character arguments are required.");
        }
        String s1;
        String s2;
        try
        {
            s1 = ArgParser.unquote((String)args.get(0), context.quoteChar);
            s2 = ArgParser.unquote((String)args.get(1), context.quoteChar);
            String s3 = ArgParser.unquote((String)args.get(2), context.quoteChar);
            if (s2.length() != 1) {
                throw new FunctionException("One string argument and two character arguments are required.");
            }
            char c1 = s2.charAt(0);
            if (s3.length() != 1) {
                throw new FunctionException("One string argument and two character arguments are required.");
            }
            char c2 = s3.charAt(0);

            // Replaces every occurrence: "a-b-c" with "-" and "/" gives "a/b/c".
            s1 = s1.replace(c1, c2);
        }
        catch (FunctionException ex)
        {
            // Caught before the generic branch, so the specific message is kept.
            throw new FunctionException(ex.getMessage(), ex);
        }
        catch (Exception ex)
        {
            throw new FunctionException("One string argument and two character arguments are required.", ex);
        }
        return new EvalResult(s1, 1);
    }
}
