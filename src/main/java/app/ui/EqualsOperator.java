/*
 * Equality operator built with the symbol "==" and the value 3, giving 1 or 0 for numbers and
 * "1.0" or "0.0" for strings.
 */
package app.ui;

public final class EqualsOperator extends Operator {
	public EqualsOperator() {
		super("==", 3);
	}

	@Override
	public final double applyBinary(double left, double right) {
		return (left == right) ? 1: 0;
	}

	@Override
	public final String evaluate(String left, String right) {
		// Strings are compared with compareTo, so "1" and "1.0" count as different.
		return (left.compareTo(right) == 0) ? "1.0": "0.0";
	}
}
