package oracle.apiplatform.policies.sdk.validation.util;

import java.util.List;

import oracle.apiplatform.policies.sdk.exceptions.InvalidDataException;
import oracle.apiplatform.policies.sdk.validation.Diagnostic;
import oracle.apiplatform.policies.sdk.validation.PolicyValidator;

import org.json.JSONArray;

/**
 *   Validates array whose elements must have the same configuration denoted
 *   by mChildValidator.
 *   The array must not be empty.
 */
public class ArrayValidator
	extends FieldValidator
{
	/**
	 * @param childValidator	The validator of children. May be null in which
	 * 				case no validation of children items is done.
	 */
	public ArrayValidator( String f, Class<?> c, FieldValidator childValidator )
	{
		// Syntax validation of the field itself, including the JSONArray type check, is inherited;
		// this class adds per-element checks.
		super(f,c);
		mChildValidator	= childValidator;
	}
	
	@Override
	protected void	validateValueSyntax( Object field, PolicyValidator.Context context )
			throws InvalidDataException
	{	
		JSONArray	conditions	= (JSONArray)field;
		// Without a child validator the elements are not checked, only the array type.
		if( mChildValidator == null )
			return;
		for( int i = 0; i < conditions.length(); i++ )
			mChildValidator.validateSyntax(conditions.get(i),context);
	}

	@Override
	protected void	validateValueSemantics( Object field, PolicyValidator.Context context, List<Diagnostic> diagnostics )
			throws InvalidDataException
	{
		// With a null child validator the empty-array check is skipped too, so an empty array is
		// accepted.
		if( mChildValidator == null )
			return;
		
		JSONArray	conditions	= (JSONArray)field;
		// An empty array is reported but processing continues; the loop below then does nothing.
		if( conditions.length() == 0 )
			emptyArray( diagnostics );
		
		for( int i = 0; i < conditions.length(); i++ )
			mChildValidator.validateSemantics(conditions.get(i),context,diagnostics);
	}

	/**
	 * Subclasses override this to allow an empty array.
	 */
	protected void	emptyArray( List<Diagnostic> diagnostics )
	{
		diagnostics.add( new Diagnostic(Diagnostic.Severity.Error,Messages.VALID_IMPL_ARRAY_NO_ELEMENT.id(),mFieldName) );
	}

	protected FieldValidator	mChildValidator;
}
