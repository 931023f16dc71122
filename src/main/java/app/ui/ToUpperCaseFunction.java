/*
 * Returns the argument text in upper case and wraps every failure in a FunctionException.
 */
package app.ui;

/**
 * Expression function "toUpperCase"; takes exactly one string argument, stripped of the
 * context's quote characters.
 */
public final class ToUpperCaseFunction implements DataSource {
    @Override
    public final String getKey() {
        return "toUpperCase";
    }

    @Override
    public final EvalResult lookup(EvalContext context, String args) throws FunctionException {
        String result;

        try {

            // Unquoting uses the context's quote character. A FunctionException raised there is
            // rethrown with its message kept; any other error gets the generic message.
            String arg = ArgParser.unquote(args, context.quoteChar);

            // toUpperCase without a locale follows the default locale, so results can differ
            // between devices.
            result = arg.toUpperCase();
        } catch (FunctionException ex) {
            throw new FunctionException(ex.getMessage(), ex);
        } catch (Exception ex) {
            throw new FunctionException("One string argument is required.", ex);
        }

        // Result kind 1, where cos uses 0.
        return new EvalResult(result, 1);
    }
}
