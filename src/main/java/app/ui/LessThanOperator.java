/*
 * Implements the operator written "<" (created with 4): numbers yield 1.0 or 0.0, strings use
 * compareTo, so "10" < "9" gives "1.0".
 */
package app.ui;

public final class LessThanOperator extends Operator {
    public LessThanOperator() {
        super("<", 4);
    }

    @Override
    public final double applyBinary(double left, double right) {
        return left < right ? 1.0D : 0.0D;
    }

    @Override
    public final String evaluate(String left, String right) {
        return left.compareTo(right) < 0 ? "1.0" : "0.0";
    }
}
