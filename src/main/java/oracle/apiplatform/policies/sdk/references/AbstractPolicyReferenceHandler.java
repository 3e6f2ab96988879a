package oracle.apiplatform.policies.sdk.references;

import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

/**
 * Abstract implementation of <code>PolicyReferenceHandler</code> interface.
 * @see PolicyReferenceHandler
 */
public abstract class AbstractPolicyReferenceHandler implements PolicyReferenceHandler{
	/**
	 * Default returns null, not an empty set, so callers must check for null before iterating.
	 */
	@Override
	public Set<Reference> getReferences(JSONObject configuration) {
		return null;
	}
	
	@Override
	public JSONObject mapReferences(JSONObject configuration, Map<Reference, Reference> mapping) {
		// Default returns null rather than the given configuration, so an unmapped result cannot
		// be told apart from a missing one.
		return null;
	}
	
	/**
	 * Returns true value if the given string is null or trimmed length is zero.
	 * @param str string to be evaluated
	 * @return true if the string is null or trimmed length is zero.
	 */
	protected boolean isEmptyString(String str) {
		// Whitespace-only strings such as "  " count as empty, just as null does.
		return str == null || str.trim().isEmpty();
	}
}
