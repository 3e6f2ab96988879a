/*
 * Reads, changes, removes, adds and renames values inside JSON or XML text by turning a caller's
 * path into a short Groovy expression and running it against the parsed payload. The first
 * character picks the format: "{" or "[" means JSON parsed by JsonSlurper, "<" means XML parsed by
 * XmlSlurper. Each operation fills a Binding with the parsed tree and any inputs, then hands the
 * script text to evaluateScript, which borrows a compiled script from a per-text pool in
 * mScriptCache, runs it and returns it to the pool. Results go back to text through JsonBuilder,
 * XmlUtil or StreamingMarkupBuilder, and most failures are logged at FINE and give null.
 */
package oracle.apiplatform.policies.sdk.util;

import groovy.json.JsonBuilder;
import groovy.json.JsonSlurper;
import groovy.lang.Binding;
import groovy.lang.GString;
import groovy.lang.Writable;
import groovy.util.XmlNodePrinter;
import groovy.util.XmlSlurper;
import groovy.util.slurpersupport.GPathResult;
import groovy.util.slurpersupport.Node;
import groovy.util.slurpersupport.NodeChild;
import groovy.util.slurpersupport.NodeChildren;
import groovy.xml.XmlUtil;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.codehaus.groovy.runtime.InvokerHelper;
import org.json.JSONObject;

public class PayloadIntroSpector {

    final static Logger LOGGER = Logger.getLogger(PayloadIntroSpector.class.getName());

    /**
     * Keyed by the full generated script text, so every distinct path or expression gets its own
     * ScriptPool, built with the argument 100; nothing in this class ever removes an entry.
     */
    private Map<String, ScriptPool> mScriptCache = new ConcurrentHashMap();

    /**
     * The first containsKey is an unlocked fast path; the second check under the lock stops two
     * threads that both see a new text from each creating a pool, where the later put would
     * replace the first pool.
     */
    private groovy.lang.Script checkoutScript(String s) {
        if (!mScriptCache.containsKey(s)) {
            synchronized (mScriptCache) {
                if (!mScriptCache.containsKey(s)) {
                    mScriptCache.put(s, new ScriptPool(s, 100));
                }

            }
        }
        return mScriptCache.get(s).checkout();
    }

    /**
     * Relies on checkoutScript having already created the pool for the same text, so it must only
     * be called with a text that was checked out.
     */
    private void checkinScript(String s, groovy.lang.Script script) {
        mScriptCache.get(s).checkin(script);
    }

    /**
     * The binding is set on every call because a pooled script instance is reused across calls and
     * still holds whatever binding the previous caller gave it; the script goes back to its pool
     * after run returns normally.
     */
    private Object evaluateScript(String s, Binding b) {
        groovy.lang.Script script = checkoutScript(s);
        script.setBinding(b);
        Object result = script.run();
        checkinScript(s, script);
        return result;
    }

    /**
     * Null is returned when the payload starts with none of "{", "[" or "<"; a null payload throws
     * NullPointerException from startsWith.
     */
    public String getValue(String payload, String path) {
        String value = null;

        if (payload.startsWith("{") || payload.startsWith("[")) {
            return getValue(payload, path, "JSON");
        } else if (payload.startsWith("<")) {

            // XmlSlurper's parse result already stands for the root element, so the root name is
            // dropped from the path, e.g. "Envelope.Body.id" becomes "Body.id".
            path = processPath(path);
            return getValue(payload, path, "XML");
        }
        return value;
    }

    /**
     * Same format dispatch as getValue, but the three-argument extractValue returns element markup
     * for XML matches instead of only text.
     */
    public String extractValue(String payload, String path) {

        String value = null;
        if (payload.startsWith("{") || payload.startsWith("[")) {
            return extractValue(payload, path, "JSON");
        } else if (payload.startsWith("<")) {

            path = processPath(path);
            return extractValue(payload, path, "XML");
        }
        return value;
    }

    /**
     * Drops everything up to and including the first dot: "root.a.b" splits to arr[0] = "root" and
     * substring(5) gives "a.b"; a path without a dot, null or empty comes back unchanged.
     */
    private String processPath(String path) {
        String npa = path;
        
        try {
            if (path == null || path.isEmpty()) {
                return path;
            }
            if (path.contains(".")) {
                String[] arr = path.split("\\.");
                npa = path.substring(arr[0].length() + 1);
            }
        } catch (Throwable e) {
            //ignore the exception

        }
        return npa;
    }

    /**
     * For a JSON object the script is "RespJson." plus the path; for a JSON array the path is
     * appended directly, so it must start with an index, e.g. "[0].name" gives "RespJson[0].name".
     */
    public String getValue(String payload, String path, String payloadType) {
        String value = null;
        Object result = null;
        try {
            Object RespJson = null;

            Binding binding = new Binding();
            String RespNode = null;
            // For a type other than XML or JSON, RespNode stays null, the cache lookup with a null
            // key throws inside the try, and null is returned.
            if (payloadType != null) {
                if (payloadType.equalsIgnoreCase("XML")) {
                    XmlSlurper parser = new XmlSlurper();
                    RespJson = parser.parseText(payload);
                    binding.setVariable("RespJson", RespJson);
                    binding.setVariable("RespNode", "RespJson." + path);
                    RespNode = "RespJson." + path;
                } else if (payloadType.equalsIgnoreCase("JSON")) {
                    JsonSlurper parser = new JsonSlurper();

                    RespJson = parser.parseText(payload);
                    binding.setVariable("RespJson", RespJson);
                    if (!payload.startsWith("[")) {
                        binding.setVariable("RespNode", "RespJson." + path);
                        RespNode = "RespJson." + path;
                    } else {
                        binding.setVariable("RespNode", "RespJson" + path);
                        RespNode = "RespJson" + path;
                    }
                }
            }

            result = evaluateScript(RespNode, binding);

            // String and Integer results are returned through toString, while maps, lists and
            // other values are rendered as JSON text, e.g. a matched object {"b":1} comes back as
            // the text {"b":1}.
            if (result != null && payloadType.equalsIgnoreCase("JSON")) {

                if (result instanceof java.lang.String || result instanceof java.lang.Integer) {
                    value = result.toString();
                } else {
                    JsonBuilder jb = new JsonBuilder(result);
                    value = jb.toString();
                }

            }

        } catch (Exception e) {
            LOGGER.log(Level.FINE, "Not able to get the value from payload using path:" + path, e);
        }
        // Kept outside the try so it runs after the logging path too. An XML value is returned
        // only when exactly one node matches, as that node's text; zero matches or several matches
        // leave value null.
        if (payloadType.equalsIgnoreCase("XML")) {
            if (result instanceof GPathResult) {
                int nonodes = ((GPathResult) result).size();

                if (nonodes <= 0) {
                    value = null;
                } else if (nonodes == 1) {
                    value = result.toString();
                }
            }

        }
        return value;
    }

    /**
     * The JSON handling matches getValue; for XML the result type picks the output, so a NodeChild
     * is serialized as markup, a NodeChildren with one match gives its text and one with several
     * gives the markup of all matches through asString.
     */
    public String extractValue(String payload, String path, String payloadType) {

        Object result = null;
        String resultString = null;
        try {
            Object RespJson = null;

            Binding binding = new Binding();
            String RespNode = null;
            if (payloadType != null) {
                if (payloadType.equalsIgnoreCase("XML")) {
                    XmlSlurper parser = new XmlSlurper();
                    RespJson = parser.parseText(payload);
                    binding.setVariable("RespJson", RespJson);
                    binding.setVariable("RespNode", "RespJson." + path);
                    RespNode = "RespJson." + path;
                } else if (payloadType.equalsIgnoreCase("JSON")) {
                    JsonSlurper parser = new JsonSlurper();
                    RespJson = parser.parseText(payload);
                    binding.setVariable("RespJson", RespJson);
                    if (!payload.startsWith("[")) {
                        binding.setVariable("RespNode", "RespJson." + path);
                        RespNode = "RespJson." + path;
                    } else {
                        binding.setVariable("RespNode", "RespJson" + path);
                        RespNode = "RespJson" + path;
                    }
                }
            }

            result = evaluateScript(RespNode, binding);

            if (result != null) {
                if (payloadType.equalsIgnoreCase("JSON")) {
                    if (result instanceof java.lang.String || result instanceof java.lang.Integer) {

                        resultString = result.toString();
                    } else {
                        JsonBuilder jb = new JsonBuilder(result);
                        resultString = jb.toString();
                    }
                } else if (payloadType.equalsIgnoreCase("XML")) {
                    if (result instanceof Node) {
                        Node node = (Node) result;
                        resultString = node.toString();
                    } else if (result instanceof NodeChild) {
                        NodeChild node = (NodeChild) result;
                        resultString = asString(node);
                    } else if (result instanceof NodeChildren) {
                        int nonodes = ((NodeChildren) result).size();
                        if (nonodes <= 0) {
                            resultString = null;
                        } else if (nonodes == 1) {
                            resultString = result.toString();
                        } else if (nonodes > 1) {
                            NodeChildren node = (NodeChildren) result;
                            resultString = asString(node);
                        }
                    }

                }
            }

        } catch (Exception e) {
            LOGGER.log(Level.FINE, "Not able to get the value from payload using path:" + path, e);

        }

        return resultString;
    }

    /**
     * Creates a StreamingMarkupBuilder by class name and calls bindNode through InvokerHelper's
     * dynamic dispatch, returning the Writable's text in UTF-8; any failure here gives null with
     * nothing logged.
     */
    private String asString(GPathResult node) {
        try {
            Object builder = Class.forName("groovy.xml.StreamingMarkupBuilder").newInstance();
            InvokerHelper.setProperty(builder, "encoding", "UTF-8");

            Writable w = (Writable) InvokerHelper.invokeMethod(builder, "bindNode", node);
            return w.toString();
        } catch (Exception e) {
        }
        return null;

    }

    /**
     * JSON paths split into a parent (pat) and last key (pa): "a.b.c" gives pat "a.b" and pa "c",
     * and the script becomes "result.a.b=result.a.b.findAll{it.key!='c'}", which replaces the
     * parent map with a copy lacking that key.
     */
    public String remove(String payload, String path) {
        String newPayload = null;
        String respNode = null;
        String pat = null;
        boolean isXML = false;

        try {
            // The existence check runs on a new instance, so its scripts are compiled and pooled
            // in that instance's own cache; a missing path returns the payload unchanged rather
            // than null.
            PayloadIntroSpector pp = new PayloadIntroSpector();
            String value = pp.getValue(payload, path);

            if (value == null) {
                // don't remove a node that doesn't exist
                return payload;
            }

            String pa = null;

            Binding binding = new Binding();
            if (path.contains(".")) {
                pa = path.substring(path.lastIndexOf(".") + 1, path.length());
                pat = path.substring(0, path.lastIndexOf("."));
            } else {
                pa = path;
            }
            Object parsed = null;

            if (payload.startsWith("{") || payload.startsWith("[")) {
                JsonSlurper parser = new JsonSlurper();
                parsed = parser.parseText(payload);
                if (!payload.startsWith("[")) {
                    if (pat != null) {
                        respNode = "result." + pat + "=result." + pat + ".findAll{it.key!='" + pa + "'}";
                    } else {
                        // A top-level key such as "c" gives "result=result.findAll{...}", which
                        // only rebinds the script variable, so the filtered map is taken from the
                        // script's return value further down.
                        respNode = "result=result.findAll{it.key!='" + pa + "'}";
                    }
                } else {
                    if (pat != null) {
                        respNode = "result" + pat + "=result" + pat + ".findAll{it.key!='" + pa + "'}";
                    } else {
                        // For an array root with a bare index path such as "[2]", the brackets are
                        // stripped and the script "result.removeAt(2); result" removes that
                        // element from the parsed list.
                        respNode = "result.removeAt(" + pa.substring(1, pa.length() - 1) + "); result";
                    }
                }
                // The builder wraps the parsed tree that the script mutates through the "result"
                // variable, so its text reflects the removal for nested paths and array roots.
                JsonBuilder builder = new JsonBuilder(parsed);
                binding.setVariable("RespJson", builder);
                binding.setVariable("result", parsed);
                binding.setVariable("RespNode", respNode);
            } else if (payload.startsWith("<")) {
                XmlSlurper parser = new XmlSlurper();
                parsed = parser.parseText(payload);

                String newpath = processPath(path);
                // replaceNode with an empty closure drops the matched element; the change shows
                // when the parsed tree is serialized afterwards.
                respNode = "result." + newpath + ".replaceNode{}";
                XmlNodePrinter builder = new XmlNodePrinter();
                binding.setVariable("RespJson", builder);
                binding.setVariable("result", parsed);
                binding.setVariable("RespNode", respNode);
                isXML = true;
            }
            // A payload starting with none of "{", "[" or "<" returns null here.
            if (parsed == null) {
                return newPayload;
            }

            Object gresult = evaluateScript(respNode, binding);

            // Nested paths, XML and array roots are read back from the bound objects, which were
            // changed in place; only a top-level JSON object key uses the script's return value,
            // since that case rebinds rather than mutates.
            if (pat != null || isXML || parsed instanceof List) {
                Object ob = binding.getVariable("RespJson");
                if (ob instanceof JsonBuilder) {
                    JsonBuilder jb = (JsonBuilder) ob;
                    newPayload = jb.toString();
                } else if (ob instanceof XmlNodePrinter) {
                    Object p = binding.getVariable("result");
                    newPayload = XmlUtil.serialize((NodeChild) p);

                }
            } else {
                newPayload = new JSONObject((LinkedHashMap) gresult).toString();
            }

        } catch (Exception e) {
            LOGGER.log(Level.FINE, "Not able to remove the path:" + path, e);
        }

        return newPayload;
    }

    /**
     * The script assigns through the builder's content property, e.g. path "a.b" gives
     * "RespJson.content.a.b=newValue". Because newValue is always a String, {"a":{"b":1}} with "2"
     * becomes {"a":{"b":"2"}}, and a null newValue becomes the text "null".
     */
    public String setValue(String payload, String path, String newValue) {
        String value = null;

        try {
            Binding binding = new Binding();
            Object parsed = null;
            if (payload.startsWith("{") || payload.startsWith("[")) {
                JsonSlurper parser = new JsonSlurper();
                parsed = parser.parseText(payload);
                JsonBuilder RespJson = new JsonBuilder(parsed);
                binding.setVariable("content", payload);
                binding.setVariable("RespJson", RespJson);
                // the new value is passed as data, never as script text
                binding.setVariable("newValue", String.valueOf(newValue));
                String RespNode = null;
                if (!payload.startsWith("[")) {
                    RespNode = "RespJson.content." + path + "=newValue";
                    binding.setVariable("RespNode", "RespJson.content." + path + "=newValue");
                } else {
                    RespNode = "RespJson.content" + path + "=newValue";
                    binding.setVariable("RespNode", "RespJson.content" + path + "=newValue");
                }

                evaluateScript(RespNode, binding);

                JsonBuilder builder = (JsonBuilder) binding.getVariable("RespJson");
                value = builder.toString();
            } else if (payload.startsWith("<")) {
                XmlSlurper parser = new XmlSlurper();
                parsed = parser.parseText(payload);
                binding.setVariable("xml", parsed);
                binding.setVariable("newValue", String.valueOf(newValue));

                String newpath = processPath(path);
                // replaceBody swaps the matched element's content for the text, e.g. "root.a.b"
                // becomes "xml.a.b.replaceBody(newValue)"; the root name is dropped first, as in
                // the read methods.
                String RespNode = "xml." + newpath + ".replaceBody(newValue)";
                evaluateScript(RespNode, binding);

                Object obj = binding.getVariable("xml");

                value = XmlUtil.serialize((NodeChild) obj);

            }
        } catch (Exception e) {
            LOGGER.log(Level.FINE, "Path " + path + "Not found in Payload", e);
        }

        return value;
    }

    /**
     * Any payload not starting with "<" goes to the JSON branch, so text that is neither format
     * fails in JsonSlurper and null is returned.
     */
    public String add(String payload, String path, String key, String value) {
        String newPayload = null;
        try {
            if (isXML(payload)) {
                XmlSlurper parser = new XmlSlurper();
                Object parsed = parser.parseText(payload);
                Binding binding = new Binding();
                binding.setVariable("xml", parsed);

                // Only the value is XML-escaped before the element text is parsed into a node for
                // appendNode.
                String newN = "<" + key + ">" + XmlUtil.escapeXml(String.valueOf(value)) + "</" + key + ">";

                Object newNode = parser.parseText(newN);
                binding.setVariable("newNode", newNode);

                String newpath = processPath(path);
                // appendNode adds the new element as the last child of each element the path
                // matches, e.g. path "root.a" gives "xml.a.appendNode(newNode)".
                String respNode = "xml." + newpath + ".appendNode(newNode)";
                binding.setVariable("RespNode", respNode);
                evaluateScript(respNode, binding);
                Object obj = binding.getVariable("xml");
                newPayload = XmlUtil.serialize((NodeChild) obj);

            } else {
                JsonSlurper parser = new JsonSlurper();
                Object parsed = parser.parseText(payload);
                JsonBuilder builder = new JsonBuilder(parsed);
                Binding binding = new Binding();
                binding.setVariable("js", parsed);
                // key and value are passed as data, never as script text
                binding.setVariable("newKey", String.valueOf(key));
                binding.setVariable("newValue", String.valueOf(value));
                String respNode = null;
                // putAt on the map at the path adds or overwrites a key, e.g. path "a" with key
                // "k" gives "js.a.putAt(newKey,newValue)", and a null path writes into the root
                // object.
                if (!payload.startsWith("[")) {
                    if (path != null) {
                        respNode = "js." + path + ".putAt(newKey,newValue)";
                    } else {
                        respNode = "js.putAt(newKey,newValue)";
                    }

                } else {
                    if (path != null) {
                        respNode = "js" + path + ".putAt(newKey,newValue)";
                    } else {
                        respNode = "js.putAt(newKey,newValue)";
                    }
                }
                binding.setVariable("RespNode", respNode);
                evaluateScript(respNode, binding);
                // The builder wraps the same parsed object the script changed through "js", so its
                // text carries the added entry.
                return builder.toString();
            }

        } catch (Exception e) {
            LOGGER.log(Level.FINE, "Not able to add the key=" + key + " with value=" + value + " in payload", e);
        }

        return newPayload;
    }

    /**
     * JSON rename copies the old value to the new path and then filters the old last key out of
     * the parent of the new path, e.g. "a.x" to "a.y" gives "result.a.y=result.a.x;
     * result.a=result.a.findAll{it.key!='x'}".
     */
    public String rename(String payload, String oldPath, String newPath) {
        String pat = null;
        String opa = null;

        String newPayload = null;
        String npa = null;
        String xmloldpath = null;
        try {
            PayloadIntroSpector pp = new PayloadIntroSpector();
            // The existence check uses a new instance with its own script cache; a missing old
            // path returns the payload unchanged.
            String value = pp.getValue(payload, oldPath);
            if (value == null) {
                // don't rename a non existant node
                return payload;
            }

            if (newPath.contains(".")) {
                if (isJSON(payload)) {
                    pat = newPath.substring(0, newPath.lastIndexOf("."));
                    opa = oldPath.substring(oldPath.lastIndexOf(".") + 1, oldPath.length());
                    npa = newPath.substring(newPath.lastIndexOf(".") + 1, newPath.length());
                } else if (isXML(payload)) {
                    pat = newPath;
                    opa = oldPath;
                    npa = newPath.substring(newPath.lastIndexOf(".") + 1, newPath.length());
                    // For XML the old path loses its root name, while npa takes only the last
                    // segment of the new path as the new element name.
                    xmloldpath = processPath(oldPath);
                }

            } else {
                // Without a dot in the new path, xmloldpath stays null, so the XML branch renames
                // the root element itself.
                pat = null;
                opa = oldPath;
                npa = newPath;
                xmloldpath = null;
            }

            if (isXML(payload)) {
                XmlSlurper parser = new XmlSlurper();
                Object parsed = parser.parseText(payload);
                Binding binding = new Binding();
                binding.setVariable("xml", parsed);

                // When the old element has child elements its children are carried over, otherwise
                // only its text is.
                int noOfchild = getChildren(payload, xmloldpath);
                String oldValue = null;
                if (noOfchild > 0) {
                    oldValue = "xml." + xmloldpath + ".children()";
                } else {
                    oldValue = "xml." + xmloldpath + ".text()";
                }
                if (oldValue != null) {

                    binding.setVariable("oldvalue", oldValue);
                    // The closure assigns oldAtr without def, so it writes into the binding and
                    // replaces the script text stored there with the attribute map of the last
                    // matched element, which "def atr = oldAtr" then reads.
                    String oldAtr = "xml." + xmloldpath + ".each{oldAtr=it.attributes()}";
                    binding.setVariable("oldAtr", oldAtr);
                    String valueTxt = "xml." + xmloldpath + ".text()";
                    binding.setVariable("valueTxt", valueTxt);
                    String respNode = null;

                    if (xmloldpath != null) {
                        // Inside replaceNode the call npa(atr, v) builds an element named npa with
                        // the old attributes and content, e.g. new name "y" gives
                        // "...replaceNode{y(atr, v)}".
                        respNode = oldAtr + "; def atr = oldAtr; def v = " + oldValue + "; xml." + xmloldpath + ".replaceNode{" + npa + "(atr, v)}";
                    } else {
                        valueTxt = "xml.children()";
                        binding.setVariable("valueTxt", valueTxt);
                        // Root rename: the root's attributes and children are copied into a new
                        // root element named npa.
                        respNode = "def atr = xml.attributes(); def v = " + valueTxt + "; xml.replaceNode{" + npa + "(atr, v)}";
                    }
                    binding.setVariable("respNode", respNode);
                    evaluateScript(respNode, binding);
                    newPayload = XmlUtil.serialize((NodeChild) parsed);

                }

            } else {
                JsonSlurper parser = new JsonSlurper();
                Object parsed = parser.parseText(payload);
                JsonBuilder builder = new JsonBuilder(parsed);
                Binding binding = new Binding();
                binding.setVariable("Builder", builder);
                binding.setVariable("result", parsed);
                String respNode = null;
                if (!payload.startsWith("[")) {
                    // For an object root with no dot in either path, "x" to "y" gives
                    // "result.y=result.x; result.remove('x')".
                    String assignNode = "result." + newPath + "=result." + oldPath + ";";
                    binding.setVariable("assignNode", assignNode);
                    if (pat != null) {
                        respNode = assignNode + " result." + pat + "=result." + pat + ".findAll{it.key!='" + opa + "'}";
                    } else {
                        respNode = assignNode + " result.remove('" + opa + "')";
                    }

                } else {
                    String assignNode = "result" + newPath + "=result" + oldPath + ";";
                    binding.setVariable("assignNode", assignNode);
                    if (pat != null) {
                        respNode = assignNode + " result" + pat + "=result" + pat + ".findAll{it.key!='" + opa + "'}";
                    } else {
                        // An array root whose new path has no dot only runs the assignment, so
                        // nothing is removed.
                        respNode = assignNode;
                    }
                }
                binding.setVariable("RespNode", respNode);
                evaluateScript(respNode, binding);
                newPayload = builder.toString();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return newPayload;
    }

    /**
     * Counts the child elements of the element at the path using "xml.<path>.children().size()"; a
     * null path or any failure gives 0, so rename then uses the element's text.
     */
    private int getChildren(String payload, String xmloldpath) {
        int size = 0;
        try {
            if (xmloldpath != null) {
                XmlSlurper parser = new XmlSlurper();
                Object parsed = parser.parseText(payload);
                Binding binding = new Binding();
                binding.setVariable("xml", parsed);
                String respNode = "xml." + xmloldpath + ".children().size()";
                binding.setVariable("RespNode", respNode);
                Object results = evaluateScript(respNode, binding);
                size = ((Integer) results).intValue();
            }
        } catch (Exception e) {
            LOGGER.log(Level.FINE, "getChildren failed", e);
        }
        return size;
    }

    /**
     * Same as the five-argument form with no path parameters bound.
     */
    public String evaluateSearchAndReplace(String expr, Map apiHeaders, Map apiQueries, String apiPayload) {
        return evaluateSearchAndReplace(expr, apiHeaders, apiQueries, null, apiPayload);
    }

    /**
     * Splits on "${" and evaluates each placeholder up to its first "}" on its own, e.g.
     * "id=${headers.x}/${y" evaluates headers.x, keeps "/" and re-appends "${y" unchanged because
     * that piece has no closing brace. A placeholder that evaluates to null is appended as the
     * text "null" by string concatenation.
     */
    public String evaluateSearchAndReplace(String expr, Map apiHeaders, Map apiQueries, Map pathParams, String apiPayload) {
        String[] split = expr.split("\\$\\{");
        String strMod = split[0];
        for (int i = 1; i < split.length; i++) {
            int index = split[i].indexOf("}");
            if (index >= 0) {
                String eval = split[i].substring(0, index);
                strMod = strMod + evaluate("${" + eval + "}", apiHeaders, apiQueries, pathParams, apiPayload);
                strMod = strMod + split[i].substring(index + 1);
            } else {
                strMod = strMod + "${" + split[i];
            }
        }
        return strMod;
    }

    /**
     * Same as the five-argument form with no path parameters bound.
     */
    public String evaluate(String expr, Map headers, Map queries, String payload) {
        return evaluate(expr, headers, queries, null, payload);
    }

    /**
     * Text without "${" comes back unchanged, null included. Otherwise the text is wrapped in a
     * triple-quoted Groovy string so its placeholders are filled from the bound headers, queries,
     * pathParams and payload.
     */
    public String evaluate(String expr, Map headers, Map queries, Map pathParams, String payload) {
        if (expr != null && expr.indexOf("${") >= 0) {
            String newValue = null;
            try {
                Binding binding = new Binding();
                // The payload is parsed only when the expression refers to "${payload."; then it
                // is bound as an XML or JSON tree, or as an empty HashMap when it is neither, and
                // otherwise it is bound as the raw string.
                if (expr.indexOf("${payload.") >= 0) {
                    Object parsed = new HashMap();

                    if (isXML(payload)) {
                        XmlSlurper parser = new XmlSlurper();
                        parsed = parser.parseText(payload);
                    } else if (isJSON(payload)) {
                        JsonSlurper parser = new JsonSlurper();
                        parsed = parser.parseText(payload);
                    }
                    binding.setVariable("payload", parsed);
                } else {
                    binding.setVariable("payload", payload);
                }
                binding.setVariable("headers", headers);
                binding.setVariable("queries", queries);
                binding.setVariable("pathParams", pathParams);
                String ev = "\"\"\"" + expr + "\"\"\"";
                Object result = evaluateScript(ev, binding);
                if (result != null) {
                    newValue = result.toString();
                    // A lone placeholder whose value is null renders as "null", which is turned
                    // into a real null: "${headers.missing}" gives null, while
                    // "x${headers.missing}" gives "xnull" because the text no longer equals
                    // "null".
                    if ("null".equals(newValue) && result instanceof GString) {
                        GString gs = (GString) result;
                        if (gs.getValueCount() == 1) {
                            if (gs.getValue(0) == null) {
                                newValue = null;
                            }
                        }
                    }
                }
            } catch (Exception ex) {
                LOGGER.log(Level.FINE, "evaluation failed", ex);
            }
            return newValue;
        } else {
            return expr;
        }
    }

    /**
     * Only the first character is tested and nothing is trimmed, so a payload with leading
     * whitespace is neither JSON nor XML; null gives false.
     */
    private boolean isJSON(String payload) {

        if (payload != null) {
            if (payload.startsWith("{") || payload.startsWith("[")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Same first-character test for "<"; null gives false.
     */
    private static boolean isXML(String payload) {

        if (payload != null) {
            if (payload.startsWith("<")) {
                return true;
            }
        }
        return false;
    }
}
