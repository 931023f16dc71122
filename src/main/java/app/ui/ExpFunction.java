/*
 * Evaluates the exp function: parses the argument text as a double and returns e raised to that
 * power as text; a parse failure is wrapped in FunctionException.
 */
package app.ui;

public final class ExpFunction implements DataSource {

    public final String getKey() {
        return "exp";
    }

    public final EvalResult lookup(EvalContext context, String value) throws FunctionException {
        Double val;
        try {
            val = new Double(value);
        } catch (Exception ex) {
          throw new FunctionException("Invalid argument.", ex);
        }

        Double doubleValue = new Double(Math.exp(val));
        return new EvalResult(doubleValue.toString(), 0);
    }
}
