/*
 * Evaluates rint: parses the argument as a double and returns the nearest whole value as text,
 * with ties going to the even one, so 2.5 gives "2.0" and 3.5 gives "4.0". A parse failure becomes
 * FunctionException.
 */
package app.ui;

public final class RintFunction implements DataSource {

    public final String getKey() {
        return "rint";
    }

    public final EvalResult lookup(EvalContext context, String value) throws FunctionException {
        Double val;
        try {
            val = new Double(value);
        } catch (Exception ex) {
          throw new FunctionException("Invalid argument.", ex);
        }

        Double doubleValue = new Double(Math.rint(val));
        return new EvalResult(doubleValue.toString(), 0);
    }
}
