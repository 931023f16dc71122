/*
 * Plus operator at precedence 5, created through Operator's unary-marking constructor; it adds
 * numbers and joins quoted strings.
 */
package app.ui;

public final class AdditionOperator extends Operator {
    /**
     * Creates a new AdditionOperator.
     */
    public AdditionOperator() {
        super("+", 5, (byte) 0);
    }

    @Override
    public final double applyBinary(double value1, double value2) {
        return new Double(value1 + value2);
    }

    @Override
    public final String evaluate(String value1, String value2) {
        // Drops the last character of value1 and the first of value2 before joining, so "'ab'" and
        // "'cd'" give "'abcd'". Either string being empty makes substring throw.
        return new String(value1.substring(0, value1.length() - 1) + value2.substring(1, value2.length()));
    }

    @Override
    public final double applyUnary(double value) {
        // Unary plus returns its operand unchanged.
        return value;
    }
}
