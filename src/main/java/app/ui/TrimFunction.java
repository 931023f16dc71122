/*
 * Returns the argument text with leading and trailing whitespace removed, and wraps every failure
 * in a FunctionException.
 */
package app.ui;

/**
 * Expression function "trim"; takes exactly one string argument, stripped of the context's
 * quote characters.
 */
public final class TrimFunction implements DataSource {
    @Override
    public final String getKey() {
        return "trim";
    }

    @Override
    public final EvalResult lookup(EvalContext context, String args) throws FunctionException {
        String result;

        try {

            // A FunctionException from unquoting keeps its message; any other error, such as a
            // null argument, gets the generic message.
            String arg = ArgParser.unquote(args, context.quoteChar);

            // String.trim removes characters up to U+0020, so tabs and newlines are stripped but
            // other Unicode spaces are not.
            result = arg.trim();
        } catch (FunctionException ex) {
            throw new FunctionException(ex.getMessage(), ex);
        } catch (Exception ex) {
            throw new FunctionException("One string argument is required.", ex);
        }

        return new EvalResult(result, 1);
    }
}
