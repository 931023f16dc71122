package app.ui;

public final class LogicalNotOperator extends Operator {
    /**
     * Creates a new LogicalNotOperator
     */
    public LogicalNotOperator() {
        super("!", 0, (byte) 0);
    }

    /*
     * Perform the unary not operation.
     */
    @Override
    public final double applyUnary(double value) {
        // Any value other than exactly 1.0 is false, so !2.0 gives 1.0.
        return (value == 1.0 ? 0.0 : 1.0);
    }
}
