package app.ui;

/**
 * A plain operand of an expression, a number, a quoted string or a variable, with the unary
 * operator written before it, or null.
 */
public final class UnaryOperand {
    final String text;
    final Evaluator unaryOp;

    public UnaryOperand(String text, Evaluator unaryOp) {
        this.text = text;
        this.unaryOp = unaryOp;
    }
}
