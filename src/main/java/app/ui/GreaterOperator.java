/*
 * Greater-than operator built with ">" and the value 4, giving 1 or 0 for numbers and "1.0" or
 * "0.0" for strings.
 */
package app.ui;

public final class GreaterOperator extends Operator {
	public GreaterOperator() {
		super(">", 4);
	}

	@Override
	public final double applyBinary(double left, double right) {
		return (left > right) ? 1 : 0;
	}

	@Override
	public final String evaluate(String left, String right) {
		// Strings compare lexicographically, so "10" > "9" yields "0.0".
		return (left.compareTo(right) > 0) ? "1.0": "0.0";
	}
}
