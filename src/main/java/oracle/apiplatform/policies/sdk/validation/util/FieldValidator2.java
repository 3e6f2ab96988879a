package oracle.apiplatform.policies.sdk.validation.util;

import java.util.List;

import oracle.apiplatform.policies.sdk.exceptions.InvalidDataException;
import oracle.apiplatform.policies.sdk.validation.Diagnostic;
import oracle.apiplatform.policies.sdk.validation.PolicyValidator;

/**
 *  This class allows to create a structured tree of FieldValidator2s,
 *  where each FieldValidator2 validates each field in a JSONObject.
 *  An individual validator knows whether the field it checks is a mandatory or optional.
 *  Each validator generally checks: type, optionality, and value.
 */
public class FieldValidator2
{
	public FieldValidator2( String f, Class<?> c )
	{
		mFieldName	= f;
		mClass 		= c;
	}
	
	public FieldValidator2( String f, Class<?> c, boolean optional )
	{
		this(f,c);
		bOptional	= optional;
	}
	
	public void validateSyntax( Object field, PolicyValidator.Context context )
			throws InvalidDataException
	{
		bSyntaxValdated = true;
		if( !mClass.isInstance(field) )
			throw( new InvalidDataException(Messages.VALID_IMPL_WRONG_TYPE,
					mFieldName,mClass.getSimpleName(),field.getClass().getSimpleName()) );
		validateValueSyntax( field, context );
	}

	public void validateSemantics( Object fieldValue, PolicyValidator.Context context, List<Diagnostic> diagnostics )
			throws InvalidDataException
	{
		// Set before validating so finalizeSemanticValidation sees the field as present even if it
		// reports errors.
		bSemanticValdated = true;
		validateValueSemantics( fieldValue, context, diagnostics );
	}
	
	protected void	validateValueSyntax( Object field, PolicyValidator.Context context )
			throws	InvalidDataException
	{	
	}

	/**
	 *   Returns true if the value is not allowed to have leading and trailing white space.
	 */
	protected boolean	validateTrimmed()
	{	return( false );
	}
	
	/**
	 *   Returns true if the value is not allowed to be empty/null.
	 */
	protected boolean	validateNotBlank()
	{	return( true );
	}
	
	protected void	validateValueSemantics( Object fieldValue, PolicyValidator.Context context,  List<Diagnostic> diagnostics )
	{
		//	Overridden by certain validators.
		if( !bOptional && ((fieldValue == null) || ((mClass == String.class) && (((String)fieldValue).length() == 0))) )//if not optional and null
			diagnostics.add( new Diagnostic(Diagnostic.Severity.Error,Messages.VALID_IMPL_EMPTY_VALUE.id(),mFieldName) );
		
		if( this.validateTrimmed() && (fieldValue != null) && (mClass == String.class) )
		{
			String	v	= (String)fieldValue;
			if( !v.trim().equals(v) )
				diagnostics.add( new Diagnostic(Diagnostic.Severity.Error,Messages.VALID_IMPL_VALUE_NOT_TRIMMED.id(),v,mFieldName) );
		}

	}
	
	protected void	finalizeSyntaxValidation()
			throws	InvalidDataException
	{
		if( !bSyntaxValdated )
			noSuchFieldSyntax();
	}
	
	protected void	finalizeSemanticValidation( PolicyValidator.Context context, List<Diagnostic> diagnostics )
	throws	InvalidDataException
	{
		if( !bSemanticValdated )
			noSuchFieldSemantic( context, diagnostics );
	}
	
	/**
	 * No-op by default: a missing field never fails syntax validation.
	 */
	protected void	noSuchFieldSyntax()
			throws	InvalidDataException
	{
	}

	protected void	noSuchFieldSemantic( PolicyValidator.Context context, List<Diagnostic> diagnostics )
	{
		//	If an optional field is left unvalidated, there is no error.
		//	Otherwise, it must have been validated.
		if( !bOptional )
			diagnostics.add(new Diagnostic(Diagnostic.Severity.Error,Messages.VALID_IMPL_MISSING_FIELD.id(),mFieldName));
	}
	

	protected boolean isEmpty(String str) {
		return( (str == null) || (str.length() == 0) );
	}


	protected String mFieldName;
	private Class<?> mClass;
	/** If true, this field may be null/empty. */
	protected boolean 	bOptional;
	
	protected boolean bSyntaxValdated;
	protected boolean bSemanticValdated;
}
