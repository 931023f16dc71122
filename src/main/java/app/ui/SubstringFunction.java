/*
 * Expression function "substring": the argument is split into a string and two integers, and the
 * unquoted string is cut from the first index up to, but not including, the second.
 */
package app.ui;

import java.util.ArrayList;

public final class SubstringFunction implements DataSource
{
	@Override
	public final String getKey()
	{
		return "substring";
	}

	@Override
	public final EvalResult lookup( EvalContext context, String args ) throws FunctionException
	{
		String retval;
		ArrayList<Object> argv = ArgParser.splitStringAndTwoIntegers( args );

		// For example, a quoted hello with 1 and 3 gives "el".
		if ( argv.size() != 3 )
		{
			throw new FunctionException( "One string argument and two integer arguments are required." );
		}

		try
		{
			retval = ArgParser.unquote( (String) argv.get( 0 ), context.quoteChar );
			retval = retval.substring( ((Integer) argv.get( 1 )).intValue(), ((Integer) argv.get( 2 )).intValue() );
		}
		catch ( final FunctionException ex )
		{
			throw new FunctionException( ex.getMessage(), ex );
		}
		catch ( Exception ex )
		{
			throw new FunctionException( "One string argument and two integer arguments are required.", ex );
		}

		return new EvalResult( retval, 1 );
	}
}
