/*
 * Expression function "ceil" that parses its argument as a number and returns its ceiling as text,
 * e.g. "2.1" gives "3.0".
 */
package app.ui;

public final class CeilFunction implements DataSource
{
	@Override
	public final String getKey()
	{
		return "ceil";
	}

	@Override
	public final EvalResult lookup( EvalContext context, String args ) throws FunctionException
	{
		Double retval;

		try
		{
			retval = new Double( args );
		}
		catch ( Exception ex )
		{
			throw new FunctionException( "Invalid argument.", ex );
		}

		retval = new Double( Math.ceil( retval.doubleValue() ) );

		return new EvalResult( retval.toString(), 0 );
	}
}
