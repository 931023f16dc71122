/*
 * Opening-parenthesis operator, built with the symbol "(" and 0 where MinusOperator passes 5.
 */
package app.ui;

public final class OpenParenOperator extends Operator
{
    public OpenParenOperator()
    {
        super("(", 0);
    }
}
