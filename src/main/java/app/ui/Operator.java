package app.ui;

/**
 * Base for expression operators. The name serves as both symbol and identity.
 */
public abstract class Operator implements Evaluator {
    private String name = null;

    private int precedence = 0;

    private boolean unary = false;

    /**
     * Creates a new Operator.
     *
     * @param name  the operator name
     * @param precedence the precedence of the new operator
     */
    public Operator(String name, int precedence) {
        this.name = name;
        this.precedence = precedence;
    }

    /**
     * Creates a new Operator marked as unary.
     *
     * @param name  the operator name
     * @param precedence the precedence of the new operator
     * @param applyRight not used; only selects this constructor
     */
    public Operator(String name, int precedence, byte applyRight) {
        this.name = name;
        this.precedence = precedence;

        // Operators created this way report true from isRightAssociative.
        this.unary = true;
    }

    /**
     * Applies the operator to a pair of operands.
     * <p>
     * This method must be overridden by implementing classes, or else this method will always return
     * a value of zero.
     * </p>
     * @param value1Arg the first operand
     * @param value2Arg the second operand
     *
     * @return the result of applying this operator to the two operands
     */
    @Override
    public double applyBinary(double value1Arg, double value2Arg) {
        return 0.0;
    }

    @Override
    public String evaluate(String value1Arg, String value2Arg) throws DataException {
        throw new DataException("Invalid operation for a string.");
    }

    /**
     * Applies this operator to a single operand.
     *
     * @return the result of applying this operator to the operand
     */
    @Override
    public double applyUnary(double valueArg) {
        return 0.0;
    }

    /**
     * Returns the symbol for this Operator.
     */
    @Override
    public final String symbol() {
        return name;
    }

    /**
     * Returns the precedence for this Operator.
     */
    @Override
    public final int precedence() {
        return precedence;
    }

    /**
     * Returns the length of this Operator's symbol.
     */
    @Override
    public final int arity() {
        // Symbol length, not operand count: 2 for "&&", 1 for "+".
        return name.length();
    }

    /**
     * Returns true if this Operator was created as a unary operator.
     *
     * @return true or false.
     */
    @Override
    public final boolean isRightAssociative() {
        // Right associativity is tied to unary construction. Operators built with the two-argument
        // constructor always report false.
        return unary;
    }


    /**
     * Two operators are equal when their symbols match, regardless of precedence or subclass.
     */
    @Override
    public boolean equals(Object value) {
        if (value == null)
            return false;

        if (value instanceof Operator) {
            Operator comparison = (Operator) value;
            if (name.equals(comparison.name))
                return true;
        }
        else {
            return false;
        }

        return false;
    }

    /**
     * Override Object.toString().
     */
    @Override
    public String toString() {
        return name;
    }
}
