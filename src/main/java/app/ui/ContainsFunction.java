package app.ui;

import java.util.ArrayList;

/**
 * Expression function "contains". It yields whether the first argument contains the second, as
 * "1.0" or "0.0".
 */
public final class ContainsFunction implements DataSource {
    @Override
    public final String getKey() {
        return "contains";
    }

    @Override
    public final EvalResult lookup(EvalContext context, String arguments) throws FunctionException {
        ArrayList<String> args = ArgParser.splitArguments(arguments);
        if (args.size() != 2) {
            throw new FunctionException("Two string arguments are required.");
        }
        String result;
        try {
            result = ArgParser.unquote(args.get(0), context.quoteChar).contains(ArgParser.unquote(args.get(1), context.quoteChar)) ? "1.0" : "0.0";
        } catch (FunctionException e) {
            throw new FunctionException(e.getMessage(), e);
        } catch (Exception e) {
            throw new FunctionException("Two string arguments are required.", e);
        }
        return new EvalResult(result, 0);
    }
}
