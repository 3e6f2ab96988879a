package oracle.apiplatform.policies.sdk.validation.util;

import java.util.List;

import oracle.apiplatform.policies.sdk.exceptions.InvalidDataException;
import oracle.apiplatform.policies.sdk.validation.Diagnostic;
import oracle.apiplatform.policies.sdk.validation.PolicyValidator;

import org.json.JSONArray;

/**
 *   Validates array whose elements must have the same configuration denoted
 *   by mChildValidator.
 *   Array may be empty if 'optional'.
 */
public class ArrayValidator2
	extends FieldValidator2
{
	/**
	 * @param childValidator	The validator of children. May be null in which
	 * 				case no validation of children items is done.
	 */
	public ArrayValidator2( String f, Class<?> c, FieldValidator2 childValidator )
	{
		super(f,c);
		mChildValidator	= childValidator;
	}
	
	@Override
	protected void	validateValueSyntax( Object field, PolicyValidator.Context context )
			throws InvalidDataException
	{	
		// A null child validator means elements are not type checked.
		JSONArray	conditions	= (JSONArray)field;
		if( mChildValidator == null )
			return;
		for( int i = 0; i < conditions.length(); i++ )
			mChildValidator.validateSyntax(conditions.get(i),context);
	}

	@Override
	protected void	validateValueSemantics( Object field, PolicyValidator.Context context, List<Diagnostic> diagnostics )
			throws InvalidDataException
	{
		// Unlike ArrayValidator, emptiness is checked even when there is no child validator.
		JSONArray	conditions	= (JSONArray)field;
		if( conditions.length() == 0 )
			emptyArray( diagnostics );
		if( mChildValidator == null )
			return;
		
		for( int i = 0; i < conditions.length(); i++ )
			mChildValidator.validateSemantics(conditions.get(i),context,diagnostics);
	}

	protected void	emptyArray( List<Diagnostic> diagnostics )
	{
		// Optional arrays may be empty without a diagnostic.
		if( !bOptional )
			diagnostics.add( new Diagnostic(Diagnostic.Severity.Error,Messages.VALID_IMPL_ARRAY_NO_ELEMENT.id(),mFieldName) );
	}

	protected FieldValidator2	mChildValidator;
}
