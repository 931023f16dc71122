/*
 * Expression function named "toDegrees". It parses its argument as a double and converts it from
 * radians to degrees.
 */
package app.ui;

public final class ToDegreesFunction implements DataSource {
    @Override
    public final String getKey() {
        return "toDegrees";
    }

    @Override
    public final EvalResult lookup(EvalContext evalContext, String str) throws FunctionException {
        Double d;
        try {
            // Text that does not parse, or a null argument, becomes a FunctionException with the
            // message "Invalid argument.".
            d = new Double(str);
        } catch (Exception e) {
            throw new FunctionException("Invalid argument.", e);
        }
        // Returns the converted value in Double's string form with 0 as the second field. For
        // example, "3.141592653589793" gives "180.0".
        d = new Double(Math.toDegrees(d.doubleValue()));
        return new EvalResult(d.toString(), 0);
    }
}
