/*
 * Exposes Math.atan2 as a function keyed "atan2": lookup parses the argument text into numbers,
 * needs exactly two, and returns the angle as a string result with byte 0.
 */
package app.ui;

import java.util.ArrayList;

public final class Atan2Function implements DataSource {
    @Override
    public final String getKey() {
        return "atan2";
    }

    @Override
    public final EvalResult lookup(EvalContext context, String key) throws FunctionException {
        ArrayList numbers = ArgParser.parseNumbers(key);
        if (numbers.size() != 2) {
            throw new FunctionException("Two numeric arguments are required.");
        }
        Double angle;
        
        try {
            // The first number is passed as y and the second as x, so the result lies between -pi
            // and pi radians.
            angle = new Double(Math.atan2(((Double)numbers.get(0)).doubleValue(), ((Double)numbers.get(1)).doubleValue()));
        } catch (Exception ex) {
            throw new FunctionException("Two numeric arguments are required.", ex);
        }
        return new EvalResult(angle.toString(), (byte) 0);
    }
}
