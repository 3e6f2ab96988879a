package oracle.apiplatform.policies.sdk.validation.util;

import java.util.List;

import oracle.apiplatform.policies.sdk.exceptions.InvalidDataException;
import oracle.apiplatform.policies.sdk.validation.Diagnostic;
import oracle.apiplatform.policies.sdk.validation.PolicyValidator;

public class FieldValidator
{
	protected String mFieldName;
	private Class<?> mClass;
	/** Name used in messages to user. Defaults to mFieldName. */
	protected String mDisplayName;
	
	/**
	 * Set when the field is seen; the composite parent clears it at the start of each object it
	 * checks.
	 */
	protected boolean bSyntaxValdated = false;
	
	public FieldValidator( String f, Class<?> c )
	{
		this(f,c,null);
	}


	public FieldValidator( String f, Class<?> c, String dN )
	{
		mFieldName	= f;
		mClass 		= c;
		// Messages use the display name; a null dN falls back to the field name.
		mDisplayName	= (dN == null) ? f : dN;
	}

	
	public void validateSyntax( Object field, PolicyValidator.Context context )
			throws InvalidDataException
	{
		bSyntaxValdated = true;
		// Type check precedes value checks so overrides may cast without re-checking; a null field
		// causes a NullPointerException when the message is built.
		if( !mClass.isInstance(field) )
			throw( new InvalidDataException(Messages.VALID_IMPL_WRONG_TYPE,
					mDisplayName,mClass.getSimpleName(),field.getClass().getSimpleName()) );
		validateValueSyntax( field, context );
	}

	public void validateSemantics( Object fieldValue, PolicyValidator.Context context, List<Diagnostic> diagnostics )
			throws InvalidDataException
	{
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
	
	/**
	 * A null or empty string is an error unless validateNotBlank is overridden; untrimmed strings
	 * are an error only when validateTrimmed is overridden.
	 */
	protected void	validateValueSemantics( Object fieldValue, PolicyValidator.Context context, List<Diagnostic> diagnostics )
			throws InvalidDataException
	{
		//	Overridden by certain validators.
		if( this.validateNotBlank() )
		{	if( (fieldValue == null) || ((mClass == String.class) && (((String)fieldValue).length() == 0)) )
				diagnostics.add( new Diagnostic(Diagnostic.Severity.Error,Messages.VALID_IMPL_EMPTY_VALUE.id(),(mDisplayName != null) ? mDisplayName : mFieldName) );
		}
		
		if( this.validateTrimmed() && (fieldValue != null) && (mClass == String.class) )
		{
			String	v	= (String)fieldValue;
			// Example: " a" differs from its trim "a", so it is reported.
			if( !v.trim().equals(v) )
				diagnostics.add( new Diagnostic(Diagnostic.Severity.Error,Messages.VALID_IMPL_VALUE_NOT_TRIMMED.id(),v,mFieldName) );
		}
	}
	
	/**
	 * Called by the composite parent after its keys are scanned; throws if this field never
	 * appeared.
	 */
	protected void	finalizeSyntaxValidation()
			throws	InvalidDataException
	{
		if( !bSyntaxValdated )
			noSuchField();
	}
	
	protected void	noSuchField()
			throws	InvalidDataException
	{	throw( new InvalidDataException(Messages.VALID_IMPL_MISSING_FIELD,(mDisplayName != null) ? mDisplayName : mFieldName) );
	}
	
	protected boolean isEmpty(String str) {
		return( (str == null) || (str.length() == 0) );
	}

}
