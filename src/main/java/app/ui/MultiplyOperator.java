/*
 * Binary operator registered with symbol * and level 6 that multiplies its two operands.
 */
package app.ui;

public final class MultiplyOperator extends Operator {
    @Override
    public final double applyBinary(double d, double d2) {
        return new Double(d * d2).doubleValue();
    }

    public MultiplyOperator() {
        super("*", 6);
    }
}
