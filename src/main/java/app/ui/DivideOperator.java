/*
 * Operator for "/" that divides its first operand by its second.
 */
package app.ui;

public final class DivideOperator
extends Operator {
    public DivideOperator() {
        super("/", 6);
    }

    @Override
    public final double applyBinary(double d, double d2) {
        // Division is in double arithmetic, so a zero divisor yields infinity or NaN and throws
        // nothing.
        return new Double(d / d2);
    }
}
