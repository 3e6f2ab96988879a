/*
 * Static helpers for policy code: wildcard matching of strings, setting and clearing proxy host
 * and port attributes on an ApiRuntimeContext, and deprecated checks for whether a string parses
 * as XML, a JSON object or a JSON array.
 */
package oracle.apiplatform.policies.sdk.util;

import java.io.IOException;
import java.io.StringReader;
import java.net.URL;

import oracle.apiplatform.policies.sdk.context.ApiRuntimeContext;
import oracle.xml.parser.v2.DOMParser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xml.sax.SAXException;

public class PolicyUtility {
	private static final String HTTP = "http";
	private static final String HTTPS = "https";
	
	private static final String HTTP_PROXY = "httpProxy";
	private static final String HTTP_PORT = "httpPort";
	private static final String HTTPS_PROXY = "httpsProxy";
	private static final String HTTPS_PORT = "httpsPort";
	
	public static boolean isMatch(String str, String regex) {
		 
		if (regex == null || str == null) {
			return false;
		}
		
		return str.matches(regex.replace("?", ".?").replace("*", ".*?"));
	}
	
	/**
	 * A later URL of the same scheme overwrites an earlier one; a URL without an explicit port
	 * stores -1, other schemes are ignored, and a malformed entry throws.
	 */
	public static void setProxy(ApiRuntimeContext context,JSONArray proxies) throws Exception{
		for(int i=0;i<proxies.length();i++){
			URL url = new URL((String) proxies.get(i));
			if(url.getProtocol().equals(HTTP)){
				
				context.setAttribute(HTTP_PROXY, url.getHost());
				context.setAttribute(HTTP_PORT, url.getPort());
			}else if(url.getProtocol().equals(HTTPS)){	
				
				context.setAttribute(HTTPS_PROXY, url.getHost());
				context.setAttribute(HTTPS_PORT, url.getPort());
			}
		}
	}
	
	public static void unsetProxy(ApiRuntimeContext context) {
		context.setAttribute(HTTP_PROXY, null);
		context.setAttribute(HTTP_PORT, null);
		context.setAttribute(HTTPS_PROXY, null);
		context.setAttribute(HTTPS_PORT, null);
	}
	
	
	
	@Deprecated
	public static boolean isXML(String payload) throws IOException {
		// Leading whitespace fails this check as well.
		if (!payload.startsWith("<")) {
			return false; //shortcutting parsing for strings that can't be XML
		}
		boolean result=true;
		DOMParser parser = Utils.getDOMParser();
		try {
			// Only SAXException means "not XML"; IOException propagates.
			parser.parse(new StringReader(payload));
			parser.getDocument();
		} catch (SAXException e) {
			result = false;
		}	
		return result;
	}
	
	
	@Deprecated
	public static boolean isJSONObject(String s) {
		boolean result = false;
		try {
			new JSONObject(s);
			result = true;
		} catch (JSONException je) {
			result = false;
		}
		return result;
		
	}
	

	@Deprecated
	public static boolean isJSONArray(String s) {
		boolean result = false;
		try {
			new JSONArray(s);
			result = true;
		} catch (JSONException je) {
			result = false;
		}
		return result;
		
		
	}
	
}
