/*
 * The "-" operator: the binary form subtracts the right operand from the left, and the unary form
 * negates.
 */
package app.ui;

public final class MinusOperator extends Operator
{
    public MinusOperator()
    {
        super("-", 5, (byte) 0);
    }

    @Override
    public final double applyBinary(double minuend, double subtrahend) {
        return Double.valueOf(minuend - subtrahend).doubleValue();
    }

    @Override
    public final double applyUnary(double operand) {
        return -operand;
    }
}
