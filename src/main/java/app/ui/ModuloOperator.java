/*
 * Operator for "%": 7.5 % 2 gives 1.5, and a zero divisor gives NaN rather than an exception.
 */
package app.ui;

public final class ModuloOperator extends Operator {

    public ModuloOperator() {
        super("%", 6);
    }

    @Override
    public final double applyBinary(double a, double b) {
        return new Double(a % b).doubleValue();
    }
}
