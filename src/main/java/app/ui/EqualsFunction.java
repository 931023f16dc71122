/*
 * Evaluates the "equals" expression function: it splits the arguments, requires exactly two,
 * strips the context's quote character from each and compares them exactly, returning "1.0" for a
 * match and "0.0" otherwise.
 */
package app.ui;

import java.util.ArrayList;

public final class EqualsFunction implements DataSource {

	@Override
	public final String getKey() {
		return "equals";
	}

	@Override
	public final EvalResult lookup(EvalContext evalContext, String arguments) throws FunctionException {
		String result = "0.0";
		ArrayList args = ArgParser.splitArguments(arguments);
		if (args.size() != 2) {
			throw new FunctionException("Two string arguments are required.");
		}
		try {
			if(ArgParser.unquote((String) args.get(0), evalContext.quoteChar).equals(ArgParser.unquote((String) args.get(1), evalContext.quoteChar))){
				result = "1.0";
			}
		} catch (FunctionException e) {
			// A FunctionException from unquoting keeps its own message, while any other exception
			// is reported with the same two-argument message used for a wrong count.
			throw new FunctionException(e.getMessage(), e);
		} catch (Exception e) {
			throw new FunctionException("Two string arguments are required.", e);
		}
		return new EvalResult(result, 0);
	}
}
