/*
 * Holds a function, a field name and an argument evaluator together; all three are fixed at
 * construction.
 */
package app.ui;

public final class FormulaBinding
{
    public FormulaBinding (DataSource function, String fieldName, Evaluator argument)
    {
        this.function = function;
        this.name = fieldName;
        this.args = argument;
    }

    final DataSource function;
    final String name;
    final Evaluator args;
}
