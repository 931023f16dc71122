/*
 * Provides a string function keyed "concat": lookup splits its argument text, unquotes both parts
 * with the context's quote character and returns them joined in an EvalResult, turning every
 * failure into a FunctionException.
 */
package app.ui;

import java.util.ArrayList;

public final class ConcatFunction implements DataSource {
    @Override
    public final String getKey() {
        return "concat";
    }

    @Override
    public final EvalResult lookup(EvalContext context, String input) throws FunctionException {
        // Exactly two arguments are required. Each loses the context's quote characters, so
        // "ab" and "cd" give "abcd".
        ArrayList<String> args = ArgParser.splitArguments(input);
        if (args.size() != 2) {
            throw new FunctionException("Two string arguments are required.");
        }
        String joined;
        try {
            String left = ArgParser.unquote(args.get(0), context.quoteChar);
            String right = ArgParser.unquote(args.get(1), context.quoteChar);
            joined = left.concat(right);
        } catch (FunctionException ex) {
            throw new FunctionException(ex.getMessage(), ex);
        } catch (Exception e) {
            throw new FunctionException("Two string arguments are required.", e);
        }
        return new EvalResult(joined, 1);
    }
}
