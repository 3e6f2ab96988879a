/*
 * Reads, overwrites, renames, removes and adds values inside a parsed message body, where the body
 * is an XmlSlurper node tree (NodeChild) or a JSON Map or List. Each operation builds a short
 * Groovy expression from the caller's path and runs it against a Binding whose "body" variable
 * holds the parsed object. Compiled scripts are cached per exact expression text in pools of up to
 * 100 instances; evaluateScript checks one out, runs it and checks it back in. For XML,
 * processPath drops the first path segment because "body" already is the root element. Exceptions
 * are logged at FINE and swallowed, so callers see a null result or an unchanged payload.
 */
package oracle.apiplatform.policies.sdk.util;

import groovy.json.JsonBuilder;
import groovy.lang.Binding;
import groovy.lang.GString;
import groovy.lang.Script;
import groovy.util.XmlSlurper;
import groovy.util.slurpersupport.GPathResult;
import groovy.util.slurpersupport.NodeChild;
import groovy.xml.XmlUtil;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

/*
 * Use this utility class to access,modify,add,delete, and rename values inside the payload.
 */
public class PayloadIntrospector2 {
	/**
	 * Binding variable through which the generated path expressions reach the parsed payload.
	 */
	private static final String BODY = "body";

	static final Logger LOGGER=Logger.getLogger(PayloadIntrospector2.class .getName());

	/**
	 * Keyed by the full expression text, so each distinct expression is compiled once per pooled
	 * instance and then reused instead of being compiled on every call.
	 */
	private Map<String,ScriptPool> mScriptCache=new ConcurrentHashMap<>();

	/**
	 * A Script instance carries its binding, so a pooled instance serves one caller between
	 * checkout and checkin, and the binding is set just before run.
	 */
	@SuppressWarnings("rawtypes")
	private Object evaluateScript(String script, Binding binding) {
		Script sh = checkoutScript(script);

		sh.setBinding(binding);
		Object result=sh.run();
		checkinScript(script, sh);
		return result;
	}
	private Script checkoutScript(String script) {
		// The unlocked check is the fast path; the second check inside the lock stops two threads
		// from each putting a pool for the same text, which would replace the first one.
		if (!mScriptCache.containsKey(script)) {
			synchronized (mScriptCache) {
				if (!mScriptCache.containsKey(script)) {
					mScriptCache.put(script, new ScriptPool(script, 100));
				}
			}
		}
		return mScriptCache.get(script).checkout();
	}

	private void checkinScript(String script,Script sh) {
		mScriptCache.get(script).checkin(sh);
	}

	/*
	 * Return value(String) use path(Like XPATH or JSON Path) in Payload.
	 * if Path is present return it's AsString value or return null.
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public String getValue(CachedBody payload, String path)  {
		// The result is mapped as follows: null or a GPathResult with no nodes gives null, a
		// single XML node gives its text, a String or Integer gives its toString, and anything
		// else (Map, List, Boolean) is serialized as JSON, e.g. a map a=1 becomes {"a":1}. A
		// GPathResult matching several nodes leaves the value null.
		String value = null;
		Object result = null;
		try {
			Binding binding = new Binding();
			Object parsed = payload.getAsObject();
			String expr;
			
			//Check if the payload is xml
			if (parsed instanceof NodeChild) {
				//Setting variable to check for ::body
				binding.setVariable(BODY, parsed);
				// For XML the root name is stripped, e.g. "order.item.id" becomes "order" dropped
				// and "body.item.id" evaluated.
				path=processPath(path);
				expr = "body." + path;
			}else if(parsed instanceof Map){
				//Setting variable to check for ::body
				binding.setVariable(BODY, parsed);
				expr = "body." + path;
			}
			else if(parsed instanceof List){
				binding.setVariable(BODY, parsed);
				// List paths are expected to open with an index, so no dot is added: "[0].id"
				// becomes "body[0].id".
				expr = "body" + path ;
			}else{
				// Any other parsed form, including null, returns null without evaluating anything.
				return null;
			}
			//Evaluating the expr
			result = evaluateScript(expr,binding);
			if (result == null) {
				value = null;
			} else if (result instanceof GPathResult) {
				int nonodes = ((GPathResult) result).size();
				if (nonodes <= 0){ 
					value = null;
				}
				else if (nonodes == 1){
				value = result.toString();
				}
			}else if ((result instanceof String) || (result instanceof Integer)) {
				value = result.toString();
		        } else {
				JsonBuilder jb = new JsonBuilder(result);
				value = jb.toString();
		        }
		} catch (Exception e) {
			LOGGER.log(Level.FINE,"Not able to get the value from payload using path:"+path, e);
		} 
		return value;
	}

	/**
	 * Interpolates ${...} placeholders against the variables headers, queries, pathParams and,
	 * when referenced, payload; e.g. "id=${headers.id}" with headers id=7 gives "id=7". Failures
	 * return null.
	 */
	@SuppressWarnings("rawtypes")
	public String evaluate(String expr, Map headers, Map queries,
			Map pathParams, CachedBody body) {
		if( expr == null || expr.indexOf("${") < 0){
			//Expression has no EL in it, so return it unchanged
			return expr;
		}
		String newValue = null;
		try {
			Binding binding = new Binding();
			
			// Parsing the body is skipped unless the text literally contains "${payload.".
			if (expr.indexOf("${payload.") >= 0) {
				//We check for payload because if payload doesn't appear
				// in expression, we don't want to deserialize the message
				Object parsed = body.getAsObject();
				binding.setVariable("payload", parsed);
			}
			binding.setVariable("headers", headers);
			binding.setVariable("queries", queries);
			binding.setVariable("pathParams", pathParams);
			// Wrapping in triple quotes makes the whole expression a Groovy GString literal, so
			// running the script performs the interpolation.
			String ev = "\"\"\""+expr+"\"\"\"";
			Object result = evaluateScript(ev, binding);
			if(result!=null) {
				newValue = result.toString();
				// A template that is just one placeholder resolving to null renders as the text
				// "null"; this turns it back into a real null. "x=${headers.a}" with no header a
				// still yields "x=null", since the value count check fails on the extra text.
				if("null".equals(newValue) && (result instanceof GString)) {
					GString gs=(GString)result;
					if(gs.getValueCount()==1 && gs.getValue(0)==null) {
						newValue = null;
					}
				}
			}
		} catch(Exception ex) {
			LOGGER.log(Level.FINE,"evaluation failed", ex);
		}
		return newValue;
	}

	/**
	 * Overwrites the value at path with newValue, which is passed through the binding after
	 * String.valueOf, so a null newValue is stored as the text "null". JSON uses assignment; XML
	 * replaces the element's content via replaceBody.
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public void setValue(CachedBody payload, String path, String newValue){
		try {	
			Binding binding = new Binding();
			Object parsed = payload.getAsObject();
			//Here we are checking for the type of payload,as we are working on both xml and json.
			if (parsed == null){ 
				return;
			}else if (parsed instanceof Map){
				binding.setVariable(BODY, parsed);
				binding.setVariable("newValue", String.valueOf(newValue));
				String expr = "body." + path + "=newValue";
				evaluateScript(expr,binding);
			}else if(parsed instanceof List){
				binding.setVariable(BODY, parsed);
				binding.setVariable("newValue", String.valueOf(newValue));
				String expr = "body" + path + "=newValue";
				evaluateScript(expr,binding);	
			}else if (parsed instanceof NodeChild){
				binding.setVariable(BODY, parsed);
				binding.setVariable("newValue", String.valueOf(newValue));
				String newpath = processPath(path); 

				String expr="body." + newpath + ".replaceBody(newValue)";
				evaluateScript(expr,binding);
			}else {
				// Caught just below, so an unsupported type only gets logged and the payload stays
				// unchanged.
				throw new RuntimeException("Unsupproted type: " + parsed.getClass());
			}
		} catch (Exception e) {
			LOGGER.log(Level.FINE,"Path "+ path + "Not found in Payload",e);
		} 
	}

	/**
	 * getValue acts as an existence check first. For a JSON map, renaming "a.b" to "a.c" runs
	 * "body.a.c=body.a.b; body.a=body.a.findAll{it.key!='b'}"; the parent is taken from newPath
	 * and the removed key from oldPath. With no dot, "b" to "c" runs "body.c=body.b;
	 * body.remove('b')".
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public void rename(CachedBody payload, String oldPath, String newPath){
		String pat = null;
		String opa = null;
		String npa = null;
		String xmloldpath=null;
		String expr;
		Object parsed = payload.getAsObject();
		try {
			String value = getValue(payload,oldPath);
			if (value == null) {
				return;
			}

			if (newPath.contains(".")) {
				if((payload.getAsObject() instanceof NodeChild)){
					pat=newPath;
					opa=oldPath;
					// For XML only the last segment of newPath becomes the new element name, and
					// the old path loses its root segment.
					npa = newPath.substring(newPath.lastIndexOf(".")+1,newPath.length()); 
					xmloldpath = processPath(oldPath);
				}
				else{
					pat = newPath.substring(0,newPath.lastIndexOf("."));
					opa = oldPath.substring(oldPath.lastIndexOf(".")+1,oldPath.length());
					npa = newPath.substring(newPath.lastIndexOf(".")+1,newPath.length());
				}
			} else {
				// Without a dot xmloldpath stays null, which makes the XML branch rename the root
				// element.
				pat = null;
				opa = oldPath;
				npa = newPath;
				xmloldpath = null;
			}
			Binding binding = new Binding();
			binding.setVariable(BODY, parsed);
			//Here we are checking for the type of payload,as we are working on both xml and json.
			if (parsed instanceof NodeChild) {
				// An element with child elements keeps its children under the new name; otherwise
				// only its text is carried over.
				int noOfchild = getChildren((NodeChild)payload.getAsObject(),xmloldpath);
				String oldValue = null;
				if (noOfchild > 0) {
					oldValue = "body."+xmloldpath+".children()";}
				else {
					oldValue = "body."+xmloldpath+".text()";
				}
				if(oldValue==null){
					return;
				}
				binding.setVariable("oldvalue",oldValue);
				// The closure assigns to the undeclared oldAtr, which writes into the binding and
				// replaces the text set below, so "atr" ends up holding the attribute map of the
				// last matching element.
				String oldAtr = "body."+xmloldpath+".each{oldAtr=it.attributes()}";
				binding.setVariable("oldAtr",oldAtr);
				String valueTxt = "body."+xmloldpath+".text()";
				binding.setVariable("valueTxt",valueTxt);
				if (xmloldpath != null) {
					// E.g. old "order.item", new "order.product" runs "body.item.each{...}; def
					// atr = oldAtr; def v = body.item.text(); body.item.replaceNode{product(atr,
					// v)}", rebuilding the element with the same attributes and content.
					expr = oldAtr + "; def atr = oldAtr; def v = " + oldValue + "; body."+xmloldpath+".replaceNode{" + npa + "(atr, v)}"; 
				}else{
					valueTxt = "body.children()";
					binding.setVariable("valueTxt",valueTxt);
					expr = "def atr = body.attributes(); def v = " + valueTxt + "; body.replaceNode{" + npa + "(atr, v)}"; 
				}
				evaluateScript(expr,binding);
			}else{ //JSON payload
				if(payload.getAsObject() instanceof Map){
					String assignNode = "body." + newPath + "=body." + oldPath + ";";
					binding.setVariable("assignNode", assignNode);
					if (pat != null) {
						expr = assignNode +" body." + pat +"=body."+pat+".findAll{it.key!='" +opa+"'}";
					}else{
						expr =  assignNode + " body.remove('" + opa + "')";
					}	
				}else {
					String assignNode =  "body" + newPath + "=body" + oldPath + ";";
					binding.setVariable("assignNode",assignNode);
					if (pat != null) {
						expr = assignNode + " body" + pat +"=body" + pat + ".findAll{it.key!='" +opa+"'}";
					}else{
						// For a list without a dot, the value is copied to the new index and the
						// old entry is left in place.
						expr = assignNode;
					}
				}
				evaluateScript(expr,binding);
			}
		} catch (Exception e) {
			LOGGER.log(Level.FINE,"Failed to rename "+oldPath+" to "+newPath,e);
		} 
	}

	/**
	 * getValue serves as an existence check. XML elements are dropped with replaceNode{}; JSON
	 * entries are removed by replacing the parent map with a copy filtered by findAll.
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public void remove(CachedBody payload, String path){
		try {
			String value = getValue(payload,path);
			if (value == null) {
				return;
			}
			String pat = null;
			String pa = null;
			if (path.contains(".")) {
				pa = path.substring(path.lastIndexOf(".")+1,path.length()); 
				pat = path.substring(0,path.lastIndexOf("."));
			}
			else{
				pa = path;
			}
			Object parsed = payload.getAsObject();
			Binding binding = new Binding();
			binding.setVariable(BODY, parsed);
			//If it's an XML
			String expr;
			if (parsed instanceof NodeChild){
				String newpath = processPath(path);
				expr = "body." + newpath + ".replaceNode{}";
				evaluateScript(expr,binding);
			}else {
				//check for the types
				if (parsed instanceof Map){
					if (pat != null) {  
						expr = "body." + pat + "=body." + pat + ".findAll{it.key!='"+pa +"'}" ; //assigning the the result of findAll() into the Map
					} else {
						expr = "body=body" + ".findAll{it.key!='"+pa +"'}";
					}
				} else {
					if (pat != null) {  
						expr = "body" + pat + "=body" + pat + ".findAll{it.key!='"+pa +"'}"; 
					} else {
						// A top-level list path such as "[2]" has its brackets stripped to give
						// removeAt(2); the trailing "; body" makes the script return the list.
						expr = "body.removeAt(" + pa.substring(1, pa.length() - 1) + "); body";
					}
				}
				// At the top level the script's assignment to body only rebinds a variable, so the
				// returned object must be stored back into the payload with setParsedBody.
				if (pat == null) {
					Object result=evaluateScript(expr,binding);
					payload.setParsedBody(result);
				} else {
					evaluateScript(expr,binding);
				}
			}
		} catch (Exception e) {		
			LOGGER.log(Level.FINE,"Not able to remove the path:"+path,e);
		}
	}

	/**
	 * XML gets a new child element <key>value</key> appended under path; JSON gets key and value
	 * put into the map at path, or into the root when path is null. E.g. path "a", key "x", value
	 * "1" runs "body.a.putAt(newKey,newValue)", setting a.x to "1".
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public void add(CachedBody payload, String path,String key, String value){
		try {
			Object parsed = payload.getAsObject();
			Binding binding = new Binding();
			binding.setVariable(BODY, parsed);
			//If it's an XML
			if (parsed instanceof NodeChild){
				XmlSlurper parser = new XmlSlurper();
				// The value is XML-escaped so markup characters in it stay text, and the fragment
				// is parsed separately so it can be appended as a node.
				String newN = "<"+key+">" + XmlUtil.escapeXml(String.valueOf(value)) + "</"+key+">";
				Object newNode = parser.parseText(newN);
				binding.setVariable("newNode", newNode);
				String newpath = processPath(path);
				String expr = "body." + newpath + ".appendNode(newNode)"; 
				evaluateScript(expr,binding);
			} else {
				String respNode=null;
				// key and value are passed as variables so they are never evaluated as script
				binding.setVariable("newKey", String.valueOf(key));
				binding.setVariable("newValue", String.valueOf(value));
				if (parsed instanceof Map){
					if (path!=null){
						respNode = "body." + path + ".putAt(newKey,newValue)";
					} else {
						respNode = "body.putAt(newKey,newValue)";
					}
				} else {
					if (path!= null) {
						respNode = "body" + path + ".putAt(newKey,newValue)";
					} else {
						respNode = "body.putAt(newKey,newValue)";
					}
				}
				binding.setVariable("RespNode", respNode);
				evaluateScript(respNode,binding);
			}
		} catch (Exception e) {
			LOGGER.log(Level.FINE,"Not able to add the key="+key+" with value="+value+" in payload",e);
		}
	}

	/**
	 * Drops the first dot-separated segment: "root.a.b" gives "a.b" and ".a" gives "a"; a path
	 * without a dot, null or empty is returned unchanged.
	 */
	private String processPath(String path) {
		String npa = path;
		try {
			if (path == null || path.isEmpty())return path;
			if (path.contains(".")){
				String[] arr = path.split("\\.");
				npa = path.substring((arr[0].length())+1);
			} 
		} catch (Throwable e) {}
		return npa;
	}



	/*
	 * Get No of Sub elements in the tree if a parent element is given.
	 */
	private int getChildren (NodeChild parsed,String xmloldpath) {
		// Counts the child elements across the elements matched by xmloldpath; a null path or any
		// failure yields 0, which makes rename fall back to copying text.
		int size = 0;
		try {
		if (xmloldpath != null) {
			Binding binding = new Binding();
			binding.setVariable(BODY, parsed);
			String respNode = "body."+xmloldpath+".children().size()";
			Object results = evaluateScript(respNode,binding);
			size = (Integer) results;
		} 
		}catch (Exception e){
			LOGGER.log(Level.FINE,"getChildren failed",e);
		}
		
		return size;
	}
	
}
