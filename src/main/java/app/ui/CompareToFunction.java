/*
 * Evaluator function named compareTo: it unquotes two string arguments and returns the result of
 * String.compareTo as text, so 'a' against 'b' gives -1 and equal strings give 0.
 */
package app.ui;

import java.util.ArrayList;

public final class CompareToFunction implements DataSource {

	@Override
	public final String getKey() {
		return "compareTo";
	}

	@Override
	public final EvalResult lookup(EvalContext context, String arguments) throws FunctionException {
		ArrayList<String> args = ArgParser.splitArguments(arguments);
		if (args.size() != 2)
			throw new FunctionException("Two string arguments are required.");
		Integer value;
		try {
			String s1 = ArgParser.unquote(args.get(0), context.quoteChar);
			String s2 = ArgParser.unquote(args.get(1), context.quoteChar);
			value = new Integer(s1.compareTo(s2));
		} catch (FunctionException e) {
			throw new FunctionException(e.getMessage(), e);
		} catch (Exception e) {
			// Any other failure is reported with the usage message, and the original exception is
			// kept as the cause.
			throw new FunctionException("Two string arguments are required.", e);
		}
		return new EvalResult(value.toString(), 0);
	}
}
