/*
 * Expression function "cos": parses its argument text as a number and returns the cosine as text.
 */
package app.ui;

public final class CosFunction implements DataSource {

    @Override
    public final String getKey() {
        return "cos";
    }

    @Override
    public final EvalResult lookup(EvalContext context, String args) throws FunctionException {
        Double argParsed;
        Double finalResult;

        // Any parse failure, including a null argument, becomes a FunctionException with the cause
        // attached.
        try {
            argParsed = new Double(args);
        } catch (Exception ex) {
            throw new FunctionException("Invalid argument.", ex);
        }

        // Math.cos works in radians, so an argument of 3.141592653589793 yields -1.0.
        finalResult = new Double(Math.cos(argParsed.doubleValue()));

        // Result kind 0, where the string functions use 1.
        return new EvalResult(finalResult.toString(), 0);
    }
}
