package oracle.apiplatform.policies.sdk.validation;

import java.util.List;
import java.util.Locale;

import oracle.apiplatform.policies.sdk.exceptions.InvalidDataException;

import org.json.JSONObject;

/**
 *  Interface for validators of policies.
 *  PolicyValidator is essential a validation contract:
 *  - after syntax validation, semantic validation is guaranteed to complete
 *  normally without an exception.
 */

public interface PolicyValidator
{

	/**
	 * Opaque context object passed to the validation operations.
	 */
	public interface Context {};

	/**
	 * Syntax validation of the policy configuration.
	 * It is guaranteed to throw an  exception if the configuration
	 * must not be processed further.
	 * @param context 
	 * @throws InvalidDataException
	 */
	public void		validateSyntax( JSONObject config, Context context )
					throws InvalidDataException;

	/**
	 * Semantic validation of the policy configuration.
	 * Semantic validation identifies potential problems. These don't generally cause
	 * an error, e.g. an empty list/map/string.
	 * It is guaranteed that syntax validation was completely normally.
	 * @param context 
	 * @param diagnostics
	 */
	public void		validateSemantics( JSONObject config,  Context context, List<Diagnostic> diagnostics );

	/**
	 * Returns a localized message of 'id' using 'params' using the ordered list of locales
	 * as preferred client.
	 */
	public String	getLocalizedMessage( List<Locale> locales, String id, String[] params );
}
