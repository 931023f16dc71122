package app.ui;

public final class RoundFunction implements DataSource {
    @Override
    public final String getKey() {
        return "round";
    }

    @Override
    public final EvalResult lookup(EvalContext context, String arguments)
            throws FunctionException {
        // A null or non-numeric argument fails to parse and surfaces as a FunctionException.
        Double x;
        try {
            x = new Double(arguments);
        } catch (Exception e) {
            throw new FunctionException("Invalid argument.", e);
        }
        // Math.round rounds half up, so "2.5" gives "3" and "-2.5" gives "-2".
        return new EvalResult(new Long(Math.round(x.doubleValue())).toString(), 0);
    }
}
