/*
 * Expression function registered under the key "max" that returns the larger of two numeric
 * arguments as a string.
 */
package app.ui;

import java.util.ArrayList;

public final class MaxFunction implements DataSource {

    @Override
    public String getKey() {
        return "max";
    }

    @Override
    public EvalResult lookup(EvalContext context, String func)
            throws FunctionException {
        Double ret;
        ArrayList<Object> argList = ArgParser.parseNumbers(func);
        // Any count other than exactly two, including none, is rejected before the values are
        // read.
        if (argList.size() != 2) {
            throw new FunctionException("Two numeric arguments are required.");
        }
        // A parsed argument that is not a Double fails the cast and is reported with the same
        // message.
        try {
            double num1 = (Double) argList.get(0);
            double num2 = (Double) argList.get(1);
            ret = Math.max(num1, num2);
        } catch (Exception e) {
            throw new FunctionException("Two numeric arguments are required.", e);
        }
        // Double.toString gives whole numbers a trailing ".0", so the arguments 3 and 7 yield
        // "7.0".
        return new EvalResult(ret.toString(), 0);
    }
}
