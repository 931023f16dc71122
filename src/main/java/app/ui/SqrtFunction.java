/*
 * Expression function "sqrt": parses the argument as a double and returns its square root as text.
 * For example, "4" gives "2.0", and "-1" gives "NaN".
 */
package app.ui;

public final class SqrtFunction implements DataSource {
    @Override
    public final String getKey() {
        return "sqrt";
    }

    @Override
    public final EvalResult lookup(EvalContext context, String arguments)
            throws FunctionException {
        Double x;
        try {
            x = new Double(arguments);
        } catch (Exception e) {
            // Null or non-numeric text is reported as a FunctionException.
            throw new FunctionException("Invalid argument.", e);
        }
        return new EvalResult(new Double(Math.sqrt(x.doubleValue())).toString(),
                0);
    }
}
