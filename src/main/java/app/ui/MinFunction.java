/*
 * Expression function registered under the key "min". It parses two numbers from the parameter
 * text and returns the smaller one as a string result.
 */
package app.ui;

import java.util.ArrayList;

public final class MinFunction implements DataSource {

    @Override
    public final String getKey() {
        return "min";
    }

    @Override
    public final EvalResult lookup(final EvalContext evalContext, final String parameters) throws FunctionException {
        ArrayList list = ArgParser.parseNumbers(parameters);
        // Exactly two parsed values are accepted; any other count throws FunctionException.
        if (list.size() == 2) {
            Double minVal;
            try {
                double a = ((Double) list.get(0)).doubleValue();
                double b = ((Double) list.get(1)).doubleValue();
                // Math.min(3.0, -1.5) gives -1.5, returned as "-1.5"; an element that is not a
                // Double fails the cast and is rethrown as FunctionException.
                minVal = new Double(Math.min(a, b));
            } catch (Exception exception) {
                throw new FunctionException("Two numeric arguments are required.", exception);
            }
            return new EvalResult(minVal.toString(), 0);
        }
        throw new FunctionException("Two numeric arguments are required.");
    }
}
