/*
 * Expression function "sin": parses the argument as a double, treats it as radians, and returns
 * the sine as text. For example, "0" gives "0.0".
 */
package app.ui;

public final class SinFunction implements DataSource {
    @Override
    public final String getKey() {
        return "sin";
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
        return new EvalResult(new Double(Math.sin(x.doubleValue())).toString(),
                0);
    }
}
