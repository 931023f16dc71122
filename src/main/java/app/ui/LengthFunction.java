/*
 * Expression function "length": unquotes its argument with the context's quote character and
 * returns the character count as text.
 */
package app.ui;

public final class LengthFunction
implements DataSource {
    @Override
    public final String getKey() {
        return "length";
    }

    @Override
    public final EvalResult lookup(EvalContext evalContext, String string) throws FunctionException {
        Integer integer;
        try {
            String value = ArgParser.unquote(string, evalContext.quoteChar);
            integer = new Integer(value.length());
        }
        catch (FunctionException e) {
            // Unquote errors keep their own message; any other exception gets the
            // one-string-argument message.
            throw new FunctionException(e.getMessage(), e);
        }
        catch (Exception e) {
            throw new FunctionException("One string argument is required.", e);
        }
        return new EvalResult(integer.toString(), 0);
    }
}
