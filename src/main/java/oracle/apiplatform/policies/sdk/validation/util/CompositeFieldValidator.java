/*
 * Validates a JSON object by handing the value of each key to the child validator registered under
 * that key in mValidators. The syntax pass clears each child's seen flag and checks the keys that
 * are present. It then asks every child to finalize, and by default a child that was never seen
 * throws a missing-field error. The semantic pass visits only the keys that are present. The
 * constructors leave mValidators null, so it must be assigned before any validation, as
 * HeaderConfigValidator does.
 */
package oracle.apiplatform.policies.sdk.validation.util;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import oracle.apiplatform.policies.sdk.exceptions.InvalidDataException;
import oracle.apiplatform.policies.sdk.validation.Diagnostic;
import oracle.apiplatform.policies.sdk.validation.PolicyValidator;

import org.json.JSONObject;

public class CompositeFieldValidator
	extends FieldValidator
{
	protected Map<String,FieldValidator>	mValidators;
	/**
	 * Defaults to false, so unknown keys are skipped rather than rejected.
	 */
	private boolean mStrict;
	
	public CompositeFieldValidator( String f, Class<?> c )
	{
		super(f,c);
	}

	/**
	 * Strict means no extra fields are permitted.
	 */
	public CompositeFieldValidator( String f, Class<?> c, boolean strict)
	{
		this(f,c);
		mStrict = strict;
	}
	
	@Override
	protected void	validateValueSyntax( Object field, PolicyValidator.Context context )
			throws InvalidDataException
	{	
		JSONObject	condition	= (JSONObject)field;
		// The same child instances are reused for every object checked, such as each element of an
		// array, so flags left over from the previous object must be cleared first.
		for( FieldValidator v : mValidators.values() )
			v.bSyntaxValdated = false;
		Iterator<String> keys	= condition.keys();
		while( keys.hasNext() )
		{
			String key			= keys.next();
			FieldValidator	v	= mValidators.get(key);
			if( v != null )
				v.validateSyntax(condition.get(key),context);
			else if (mStrict) {
				throw( new InvalidDataException(Messages.VALID_IMPL_WRONG_KEY,key) );
			}
		}
		
		// Finalizing runs only after all keys are read, so that a child whose key was absent is
		// detected. The first child that throws ends validation.
		for( Map.Entry<String, FieldValidator>	e : mValidators.entrySet() )
			e.getValue().finalizeSyntaxValidation();
	}
	
	@Override
	protected void	validateValueSemantics( Object field, PolicyValidator.Context context, List<Diagnostic> diagnostics )
			throws InvalidDataException
	{
		// This pass has no missing-field check and no strict-key check; both happen only in the
		// syntax pass.
		JSONObject	condition	= (JSONObject)field;
		Iterator<String> keys	= condition.keys();
		while( keys.hasNext() )
		{
			String key			= keys.next();
			FieldValidator	v	= mValidators.get(key);
			if( v != null )
				v.validateSemantics(condition.get(key),context,diagnostics);
		}
	}
}
