package oracle.apiplatform.policies.sdk.validation;

import java.text.MessageFormat;
import java.util.List;
import java.util.Locale;

import oracle.apiplatform.policies.sdk.exceptions.InvalidDataException;

import org.json.JSONObject;

/**
 * Base with no-op validation, so any configuration passes both phases unless a subclass overrides
 * them.
 */
public abstract class AbstractPolicyValidator
	implements PolicyValidator
{
	public AbstractPolicyValidator()
	{
	}

	@Override
	public void	validateSyntax( JSONObject config, Context context )
			throws InvalidDataException
	{
	}

	@Override
	public void	validateSemantics( JSONObject config, Context context, List<Diagnostic> diagnostics )
	{
	}

	@Override
	public String	getLocalizedMessage( List<Locale> locales, String id, String[] params )
	{
		// The id itself is used as the format pattern, so "{0}" placeholders in it are filled from
		// params and the locales are ignored.
		return( MessageFormat.format(id,(Object[])params) );
	}

}
