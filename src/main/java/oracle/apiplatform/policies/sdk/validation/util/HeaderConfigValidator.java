/*
 * Validates the "headerConfig" object, which has four possible children. "action" must be DROP or
 * PASS-THROUGH. "headersToAddOrUpdate" is an array of name/value items. "headersToDrop" and
 * "headersToPassthru" are arrays checked only for their type. Each child overrides noSuchField to
 * do nothing, so an object missing any or all of these keys still passes syntax. The two-argument
 * super constructor leaves strict mode off, so extra keys are ignored.
 */
package oracle.apiplatform.policies.sdk.validation.util;

import java.util.HashMap;
import java.util.List;

import oracle.apiplatform.policies.sdk.exceptions.InvalidDataException;
import oracle.apiplatform.policies.sdk.validation.Diagnostic;
import oracle.apiplatform.policies.sdk.validation.PolicyValidator;
import oracle.apiplatform.policies.sdk.validation.ValidationConstants;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 *   Validates the "headerConfig" field of API Platform policy configurations.
 * 
 */
public class HeaderConfigValidator
	extends CompositeFieldValidator
	implements ValidationConstants
{
	public HeaderConfigValidator()
	{
		super(FN_HEADER_CONFIG,JSONObject.class);
		
		// Sized for the four children registered below.
		mValidators	= new HashMap<String,FieldValidator>(4);
		
		mValidators.put(FN_ACTION,
					new FieldValidator(FN_ACTION,String.class)
					{	@Override
						protected void	validateValueSyntax( Object field, PolicyValidator.Context context )
								throws InvalidDataException
						{
							String	v	= (String)field;
							// The comparison is exact and case-sensitive. For example, "drop"
							// fails here and throws VALID_IMPL_INVALID_VALUE with the value and
							// the field name.
							if( !FV_DROP.equals(v) && !FV_PASS_THROUGH.equals(v) )
								throw( new InvalidDataException(Messages.VALID_IMPL_INVALID_VALUE,v,FN_ACTION) );
						}
						
						@Override
						protected void	noSuchField()
								throws InvalidDataException
						{	//	OK. Missing "action" is fine.
						}
					}  );
		mValidators.put(FN_HEADERS_TO_ADD_OR_UPDATE,
					new ArrayValidator(FN_HEADERS_TO_ADD_OR_UPDATE,JSONArray.class,new NameValueValidator())
					{	@Override
						protected void	emptyArray( List<Diagnostic> diagnostics )
						{
						}

						@Override
						protected void	noSuchField()
								throws	InvalidDataException
						{	//	OK. Missing "headersToAddOrUpdate" field is fine.
						}
					}  );
		mValidators.put(FN_HEADERS_TO_DROP,
					//	Null validator means it only checks for type.
					new ArrayValidator(FN_HEADERS_TO_DROP,JSONArray.class,null)
					{
						@Override
						protected void	noSuchField()
								throws	InvalidDataException
						{	//	OK. Missing "headersToDrop" field is fine.
						}
					} );
		mValidators.put(FN_HEADERS_TO_PASS_THRU,
				new ArrayValidator( FN_HEADERS_TO_PASS_THRU, JSONArray.class, null )
				{
					@Override
					protected void	noSuchField()
							throws	InvalidDataException
					{	//	OK. Missing "headersToPassthru" field is fine.
					}
				} );
	}

}
