/*
 * Works like CompositeFieldValidator, routing each key of a JSON object to its child in
 * mValidators, but it has no strict mode. Missing fields are reported during semantics instead of
 * syntax. The default noSuchFieldSyntax does nothing, so the syntax pass only type-checks the keys
 * that are present. The semantic pass resets, visits and then finalizes each child. Finalizing
 * adds a VALID_IMPL_MISSING_FIELD error for each absent child that is not optional.
 */
package oracle.apiplatform.policies.sdk.validation.util;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import oracle.apiplatform.policies.sdk.exceptions.InvalidDataException;
import oracle.apiplatform.policies.sdk.validation.Diagnostic;
import oracle.apiplatform.policies.sdk.validation.PolicyValidator;

import org.json.JSONObject;

public class CompositeFieldValidator2
	extends FieldValidator2
{
	protected Map<String,FieldValidator2>	mValidators;
	
	public CompositeFieldValidator2( String f, Class<?> c )
	{
		super(f,c);
	}
	
	@Override
	protected void	validateValueSyntax( Object field, PolicyValidator.Context context )
			throws InvalidDataException
	{	
		JSONObject	condition	= (JSONObject)field;
		for( FieldValidator2 v : mValidators.values() )
			v.bSyntaxValdated = false;
		Iterator<String> keys	= condition.keys();
		while( keys.hasNext() )
		{
			String key			= keys.next();
			FieldValidator2	v	= mValidators.get(key);
			// Keys with no registered child are ignored.
			if( v != null )
				v.validateSyntax(condition.get(key),context);
		}
		
		for( Map.Entry<String, FieldValidator2>	e : mValidators.entrySet() )
			e.getValue().finalizeSyntaxValidation();
	}
	
	@Override
	protected void	validateValueSemantics( Object field, PolicyValidator.Context context, List<Diagnostic> diagnostics )
			throws InvalidDataException
	{
		JSONObject	condition	= (JSONObject)field;
		// Cleared for each object, so that a key present in an earlier object does not hide its
		// absence from this one.
		for( FieldValidator2 v : mValidators.values() )
			v.bSemanticValdated = false;
		Iterator<String> keys	= condition.keys();
		while( keys.hasNext() )
		{
			String key			= keys.next();
			FieldValidator2	v	= mValidators.get(key);
			if( v != null )
				v.validateSemantics(condition.get(key),context,diagnostics);
		}

		// Runs after all present keys have been visited, so only the children whose keys were
		// absent report as missing.
		for( Map.Entry<String, FieldValidator2>	e : mValidators.entrySet() )
			e.getValue().finalizeSemanticValidation(context,diagnostics);
	}
}
