/*
 * Operator contract for an expression evaluator: symbol, precedence, associativity, arity, numeric
 * unary and binary application, and string evaluation.
 */
package app.ui;

public interface Evaluator
{
    double applyBinary(double left, double right);

    double applyUnary(double operand);

    int arity();

    String evaluate(String left, String right) throws DataException;

    boolean isRightAssociative();

    int precedence();

    String symbol();
}
