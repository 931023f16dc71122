/*
 * Expression function "lastIndexOf": splits its argument text into two strings and an integer,
 * unquotes both strings with the context's quote character, and returns text.lastIndexOf(searched,
 * fromIndex) as text.
 */
package app.ui;

import java.util.ArrayList;

public final class LastIndexOfFunction
implements DataSource {
    @Override
    public final String getKey() {
        return "lastIndexOf";
    }

    @Override
    public final EvalResult lookup(EvalContext evalContext, String string) throws FunctionException {
        ArrayList list = ArgParser.splitTwoStringsAndInteger(string);
        // Any other number of parsed parts is rejected before unquoting starts.
        if (list.size() != 3) {
            throw new FunctionException("Two string arguments and one integer argument are required.");
        }
        Integer integer;
        try {
            String text = ArgParser.unquote((String)list.get(0), evalContext.quoteChar);
            String searched = ArgParser.unquote((String)list.get(1), evalContext.quoteChar);
            int fromIndex = (Integer)list.get(2);
            // For example, text abcabc, searched bc and fromIndex 3 give 1, and a string that does
            // not occur gives -1.
            integer = new Integer(text.lastIndexOf(searched, fromIndex));
        }
        catch (FunctionException e) {
            // Errors from unquote keep their own message. Other failures, such as a third part
            // that is not an Integer, get the generic message.
            throw new FunctionException(e.getMessage(), e);
        }
        catch (Exception e) {
            throw new FunctionException("Two string arguments and one integer argument are required.", e);
        }
        return new EvalResult(integer.toString(), 0);
    }
}
