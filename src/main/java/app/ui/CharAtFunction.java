/*
 * Evaluator function named charAt: it takes a quoted string and an integer index and returns the
 * character at that index as a one-character string.
 */
package app.ui;

import java.util.ArrayList;

public final class CharAtFunction implements DataSource {

	@Override
	public final String getKey() {
		return "charAt";
	}

	@Override
	public final EvalResult lookup(EvalContext context, String arguments) throws FunctionException {
		ArrayList args = ArgParser.splitStringAndInteger(arguments);
		// Any other argument count is rejected before parsing, for example charAt with only a
		// string.
		if (args.size() != 2)
			throw new FunctionException("One string and one integer argument are required.");
		String value;
		try {
			char[] array = new char[1];
			
			String s = ArgParser.unquote((String)args.get(0), context.quoteChar);
			
			int index = (Integer)args.get(1);
			array[0]=s.charAt(index);
			value = new String(array);
		} catch (FunctionException e) {
			throw new FunctionException(e.getMessage(), e);
		} catch (Exception e) {
			throw new FunctionException("One string and one integer argument are required.", e);
		}
		return new EvalResult(value, 1);
	}
}
