/*
 * Exposes String.startsWith with an offset as the function "startsWith". The arguments must split
 * into two strings and an integer, and both strings are unquoted using the context's quote
 * character. The result is "1.0" when the prefix occurs at that offset and "0.0" otherwise.
 */
package app.ui;

import java.util.ArrayList;

public final class StartsWithFunction implements DataSource {
    @Override
    public final String getKey() {
        return "startsWith";
    }

    @Override
    public final EvalResult lookup(EvalContext context, String key) throws FunctionException {
        ArrayList values = ArgParser.splitTwoStringsAndInteger(key);
        if (values.size() == 3) {
            String result;
            try {
                String text = ArgParser.unquote((String)values.get(0), context.quoteChar);
                String prefix = ArgParser.unquote((String)values.get(1), context.quoteChar);
                Integer length = (Integer)values.get(2);
                result = text.startsWith(prefix, length.intValue()) ? "1.0" : "0.0";
            } catch (FunctionException ex) {
                throw new FunctionException(ex.getMessage(), ex);
            } catch (Exception ex) {
                throw new FunctionException("Two string arguments and one integer argument are required.", ex);
            }
            return new EvalResult(result, (byte) 0);
        }
        throw new FunctionException("Two string arguments and one integer argument are required.");
    }
}
