/*
 * Expression function, registered under the key toRadians, that parses its argument as a number
 * and returns its degrees converted to radians as text.
 */
package app.ui;

public final class ToRadiansFunction implements DataSource {
    @Override
    public final String getKey() {
        return "toRadians";
    }

    @Override
    public final EvalResult lookup(EvalContext paramEvalContext, String paramString)
            throws FunctionException {
        Double d1;
        try {
            // Any parse failure, including a null argument, becomes a FunctionException; for
            // example, "180" yields 3.141592653589793.
            d1 = new Double(paramString);
        } catch (Exception e) {
            throw new FunctionException("Invalid argument.", e);
        }
        Double d2 = new Double(Math.toRadians(d1.doubleValue()));
        return new EvalResult(d2.toString(), 0);
    }
}
