package oracle.apiplatform.policies.sdk.validation;

import java.text.MessageFormat;
import java.util.List;
import java.util.Locale;

import oracle.apiplatform.common.l10n.Text;
import oracle.apiplatform.policies.sdk.exceptions.InvalidDataException;
import oracle.apiplatform.policies.sdk.validation.util.Messages;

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
		// The text of a known id in the first locale (the default one when none is given); an unknown
		// id is used itself as the format pattern.
		Text	text	= Messages.getText(id);
		Locale	locale	= ((locales == null) || locales.isEmpty()) ? Locale.getDefault() : locales.get(0);
		return( MessageFormat.format((text == null) ? id : text.getText(locale),(Object[])params) );
	}

}
