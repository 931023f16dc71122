/*
 * Binary "&&" operator at precedence 2, working on numeric truth values.
 */
package app.ui;

public final class LogicalAndOperator extends Operator {
    /**
     * Creates a new LogicalAndOperator.
     */
    public LogicalAndOperator() {
        super("&&", 2);
    }

    @Override
    public final double applyBinary(double value1, double value2) {
        // Only an exact 1.0 counts as true: (1.0, 1.0) gives 1.0, while (1.0, 2.0) gives 0.0.
        return ((value1 == 1.0 && value2 == 1.0) ? 1.0 : 0.0);
    }
}
