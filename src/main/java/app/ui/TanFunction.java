/*
 * Implements the DataSource key "tan": the argument is parsed as a Double, and Math.tan's result,
 * taken in radians, is returned as the string inside an EvalResult.
 */
package app.ui;

/**
 * Returns the tangent of the floating point value.
 *
 */
public final class TanFunction implements DataSource {
  @Override
  public final String getKey() {
    return "tan";
  }

  @Override
  public final EvalResult lookup(final EvalContext context, final String arg)
      throws FunctionException {
    final Double value;

    // Any parse failure, a null argument included, becomes a FunctionException with the cause
    // attached; "NaN" and "Infinity" parse and yield "NaN", while "0" gives "0.0".
    try {
      value = new Double(arg);
    } catch (final Exception e) {
      throw new FunctionException("Invalid argument.", e);
    }

    final Double result = new Double(Math.tan(value.doubleValue()));

    return new EvalResult(result.toString(), 0);
  }
}
