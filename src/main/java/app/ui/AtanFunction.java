/*
 * Registers a data source under the key "atan" that parses its argument as a decimal number and
 * returns the arctangent, in radians, as text.
 */
package app.ui;

public final class AtanFunction implements DataSource {
    @Override
    public String getKey() {
        return "atan";
    }

    @Override
    public EvalResult lookup(EvalContext context, String key) throws FunctionException {
        // Any parse failure, including a null key, becomes a FunctionException.
        Double doubleValue = 0.0;
        try {
            doubleValue = Double.valueOf(key);
        } catch (Exception e) {
            throw new FunctionException("Invalid argument.", e);
        }

        // For example, the key "1" gives "0.7853981633974483".
        Double result = Math.atan(doubleValue);
        return new EvalResult(result.toString(), 0);
    }
}
