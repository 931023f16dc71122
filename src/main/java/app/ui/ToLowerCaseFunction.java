/*
 * Expression function "toLowerCase": the whole argument is unquoted with the context's quote
 * character and lower-cased. Unquote errors keep their message, and any other failure becomes the
 * single-argument error.
 */
package app.ui;

public final class ToLowerCaseFunction implements DataSource
{
	@Override
	public final String getKey()
	{
		return "toLowerCase";
	}

	@Override
	public final EvalResult lookup( EvalContext context, String args ) throws FunctionException
	{
		String retval;

		try
		{
			retval = ArgParser.unquote( args, context.quoteChar );
			retval = retval.toLowerCase();
		}
		catch ( final FunctionException ex )
		{
			throw new FunctionException( ex.getMessage(), ex );
		}
		catch ( Exception ex )
		{
			throw new FunctionException( "One string argument is required.", ex );
		}

		return new EvalResult( retval, 1 );
	}
}
