/*
 * Builds a fixed list of string expression functions for each instance and, when given an
 * evaluation context, registers every one of them with it.
 */
package app.ui;

import java.util.ArrayList;

public final class FunctionRegistry implements ResultHandler
{
	/**
	 * Filled only in the constructor, so registration follows the insertion order below.
	 */
	private ArrayList<DataSource>	functions	= new ArrayList<DataSource>();

	public FunctionRegistry()
	{
		functions.add( new CharAtFunction() );
		functions.add( new CompareToFunction() );
		functions.add( new CompareIgnoreCaseFunction() );
		functions.add( new ConcatFunction() );
		functions.add( new EndsWithFunction() );
		functions.add( new EqualsFunction() );
		functions.add( new EqualsIgnoreCaseFunction() );
		functions.add( new LengthFunction() );
		functions.add( new IndexOfFunction() );
		functions.add( new LastIndexOfFunction() );
		functions.add( new MatchFunction() );
		functions.add( new ContainsFunction() );
		functions.add( new ReplaceFunction() );
		functions.add( new StartsWithFunction() );
		functions.add( new SubstringFunction() );
		functions.add( new ToLowerCaseFunction() );
		functions.add( new ToUpperCaseFunction() );
		functions.add( new TrimFunction() );
	}

	@Override
	public final void handle( EvalContext context )
	{
		// Each call registers all eighteen functions again, so calling handle twice on one context
		// repeats the registrations.
		for ( DataSource function : functions )
		{
			context.register( function );
		}
	}
}
