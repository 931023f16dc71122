/*
 * Holds two Evaluator references together and has no behavior of its own.
 */
package app.ui;

public final class OperandPair {
    Evaluator first = null;
    Evaluator second = null;

    public OperandPair(Evaluator a, Evaluator b) {
        this.first = a;
        this.second = b;
    }
}
