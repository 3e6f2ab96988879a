/*
 * Holds shared non-localized message texts; {0} takes an attribute name and, in the indexed
 * message, {1} takes the index.
 */
package oracle.apiplatform.policies.sdk;

import oracle.apiplatform.common.l10n.NonLocalizedText;
import oracle.apiplatform.common.l10n.Text;

public class Messages {

	public static Text DATA_INVALID_ATTR = new NonLocalizedText("The attribute \"{0}\" contains invalid data.");
	public static Text DATA_INVALID_ATTR_IDX = new NonLocalizedText("The attribute \"{0}\" contains invalid data at index \"{1}\".");
	public static Text DATA_MISSING_ATTR = new NonLocalizedText("A value for attribute \"{0}\" is required.");
}
