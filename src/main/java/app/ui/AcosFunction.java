/*
 * Registers the expression function "acos", which parses its argument text as a Double and returns
 * Math.acos of that value as a string result.
 */
package app.ui;

public final class AcosFunction
implements DataSource {
    @Override
    public final String getKey() {
        return "acos";
    }

    @Override
    public final EvalResult lookup(EvalContext evalContext, String string) throws FunctionException {
        Double d;
        try {
            d = new Double(string);
        }
        catch (Exception e) {
            throw new FunctionException("Invalid argument.", e);
        }
        // Values outside the range -1 to 1, such as 2, are not rejected here and give NaN.
        Double result = new Double(Math.acos(d.doubleValue()));
        return new EvalResult(result.toString(), 0);
    }
}
