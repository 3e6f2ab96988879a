/*
 * Derives safe deployment names from policy type and version and reverses them, compares policy
 * and metadata schema versions, supplies XML parsers with secure processing, and offers a shared
 * JsonAccessor that reports errors as InvalidDataException.
 */
package oracle.apiplatform.policies.sdk.util;

import javax.xml.parsers.DocumentBuilderFactory;

import oracle.apiplatform.policies.sdk.exceptions.InvalidDataException;
import oracle.apiplatform.util.json.JsonAccessor;
import oracle.apiplatform.util.json.JsonPath;
import oracle.xml.parser.v2.DOMParser;

import org.json.JSONObject;

public class Utils {
    public static String as = "new";
	
	public static JsonAccessor json() {
		return JSON_ACCESS;
	}
	
	/**
	 * Keeps code points valid in a Java identifier and collapses each run of invalid ones into one
	 * underscore: "my-policy 1.0" becomes "my_policy_1_0". A leading digit is also replaced, since
	 * the first character must be an identifier start.
	 */
	public static String makeSafeName(String name) {
		StringBuilder sb = new StringBuilder();
		boolean lastIsMangled = false;
		for (int i = 0; i < name.length(); i++) {
			char c = name.charAt(i);
			//Don't create new characters for high surrogates
			int cp = name.codePointAt(i);
		
			boolean isValid = (i == 0) ?
					Character.isJavaIdentifierStart(cp) : 
					Character.isJavaIdentifierPart(cp);
			
			if (isValid) {
				sb.appendCodePoint(cp);
				lastIsMangled = false;
			} else {
				if (!lastIsMangled) {
					lastIsMangled = true;
					sb.append("_");
				}
			}
			
			// codePointAt already read both halves of a surrogate pair, so the low half is
			// skipped.
			if (Character.isHighSurrogate(c)) {
				i++;
			}
		}
		return sb.toString();
	}
	
	/**
	 * E.g. type "acme:auth" and version "1.0" give "acme_auth1_0".
	 */
	public static String derivePolicyDeploymentName(String type, String version) {
		return makeSafeName(type + version);
	}
	
	/**
	 * Walks back from just before the last underscore over digits: "acme_auth1_0" stops at "h",
	 * giving "acme_auth", then the first underscore becomes a colon, giving "acme:auth".
	 */
	public static String derivePolicyTypeFromDeploymentName(String deploymentName) {
		int lastTypeIndex = deploymentName.lastIndexOf("_")-1;
		while (lastTypeIndex > 0 && Character.isDigit(deploymentName.charAt(lastTypeIndex))) {
			lastTypeIndex--;
		}
		String safeType = deploymentName.substring(0, lastTypeIndex+1);
		return safeType.replaceFirst("_",":");
	}
	
	/**
	 * Same scan as above; "acme_auth1_0" gives "1_0", and the first underscore becomes a dot,
	 * giving "1.0".
	 */
	public static String derivePolicyVersionFromDeploymentName(String deploymentName) {
		int lastTypeIndex = deploymentName.lastIndexOf("_")-1;
		while (lastTypeIndex > 0 && Character.isDigit(deploymentName.charAt(lastTypeIndex))) {
			lastTypeIndex--;
		}
		String safeVersion = deploymentName.substring(lastTypeIndex+1);
		return safeVersion.replaceFirst("_",".");
	}
	
	public static String deriveArtifactDeploymentName(String name, String type, String version) {
		return makeSafeName(name);
	}
	
	/**
	 * A policy without schemaVersion, or with version 1, is valid; otherwise metadata must declare
	 * a version at least as high, e.g. policy 2 with metadata 3 passes and policy 2 with none
	 * fails. Both values are read as strings, so a non-numeric one throws NumberFormatException.
	 */
	public static boolean isPolicyJSONSchemaVersionValid(JSONObject policy, JSONObject metadata) {
		final String SCHEMA_VERSION = "schemaVersion";
		if(policy.has(SCHEMA_VERSION)){
			int policySchema = new Integer(policy.getString(SCHEMA_VERSION));
			if(policySchema!=1){
				if(metadata.has(SCHEMA_VERSION)){
					 int metaSchema = new Integer(metadata.getString(SCHEMA_VERSION));
					 if(policySchema>metaSchema) return false;
				}else{
					// Schema version other than 1 specified in policy, but not in 
					// metadata
					return false;
				}
			}
			
		}
		return true;
	}
	
	

    public static DOMParser getDOMParser() {
		DOMParser parser = new DOMParser();
		parser.setSecureProcessing();
		return parser;
	}

    public static DocumentBuilderFactory getDocumentBuilderFactory() {
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		// Enables secure processing through the attribute name, and entity references are kept as
		// nodes rather than expanded.
		dbf.setAttribute("http://javax.xml.XMLConstants/feature/secure-processing", true);

		dbf.setExpandEntityReferences(false);
		
		return dbf;
	}
	
	
	/**
	 * Each hook builds an InvalidDataException whose location is the path formed from location and
	 * attr; the indexed variant passes idx to the exception, not into the location.
	 */
	private static final JsonAccessor JSON_ACCESS = new JsonAccessor() {
		@Override
		protected RuntimeException newMissingAttr(JsonPath location, String attr) {
			InvalidDataException e = InvalidDataException.newMissingData(attr);  
			e.setLocation(JsonPath.toPath(location, attr));
			return e;
		}

		@Override
		protected RuntimeException newInvalidData(JsonPath location, String attr) {
			InvalidDataException e = InvalidDataException.newInvalidData(attr);
			e.setLocation(JsonPath.toPath(location, attr));
			return e;
		}

		@Override
		protected RuntimeException newInvalidData(JsonPath location, String attr, int idx) {
			InvalidDataException e = InvalidDataException.newInvalidData(attr, idx);
			e.setLocation(JsonPath.toPath(location, attr));
			return e;
		}
	};
}
