/*
 * Wraps a Body and parses it lazily into a Groovy JSON or XML object the first time getAsObject is
 * called, caching the result for later calls. setParsedBody replaces that cached object.
 * getAsString then serializes whatever is cached, and returns the raw body text only while nothing
 * has been parsed or set.
 */
package oracle.apiplatform.policies.sdk.util;

import groovy.json.JsonBuilder;
import groovy.json.JsonSlurper;
import groovy.util.XmlSlurper;
import groovy.util.slurpersupport.NodeChild;
import groovy.xml.XmlUtil;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.parsers.ParserConfigurationException;

import oracle.apiplatform.policies.sdk.context.Body;

import org.xml.sax.SAXException;

public class CachedBody {
    private final static Logger _logger = Logger.getLogger(CachedBody.class.getName());
    private Body mBody;
    private Object mParsedBody;

    public CachedBody(Body body) {
        mBody = body;
    }

    /**
     * Picks the parser by content type, checking JSON before XML; any other type throws
     * RuntimeException and caches nothing.
     */
    public Object getAsObject() {
        if (mParsedBody != null) {
            return mParsedBody;
        }
        if (mBody.getContentType().match("application/json")) {
            mParsedBody = parseJson();
        } else if (mBody.getContentType().match("application/xml")) {
            mParsedBody = parseXML();
        } else {
            throw new RuntimeException("Not support data type: " + mBody.getContentType());
        }
        return mParsedBody;
    }

    public void setParsedBody(Object parsedBody) {
        this.mParsedBody = parsedBody;
    }

    /**
     * Maps and lists are rendered as JSON text, XmlSlurper nodes as serialized XML, and anything
     * else with String.valueOf.
     */
    public String getAsString() throws IOException {
        if (mParsedBody == null) {
            return mBody.asString();
        }
        if (mParsedBody instanceof Map || mParsedBody instanceof List) {
            JsonBuilder builder = new JsonBuilder(mParsedBody);
            return builder.toString();
        } else if (mParsedBody instanceof NodeChild) {
            return XmlUtil.serialize((NodeChild) mParsedBody);
        } else {
            return String.valueOf(mParsedBody);
        }
    }

    public Body getBody() {
        return mBody;
    }

    private Object parseJson() {
        JsonSlurper parser = new JsonSlurper();
        try {
            return parser.parse(mBody.asStream());
        } catch (Exception e) {
            // If parsing from the stream fails for any reason, the body is parsed again from its
            // string form. Only an IOException from asString becomes the RuntimeException here, so
            // a parse error in this second attempt propagates unchanged.
            try {
                return parser.parseText(mBody.asString());
            } catch (IOException ioException) {
                _logger.log(Level.FINE, "Failed to parse json", ioException);
                throw new RuntimeException("Failed to parse json");
            }
        }
    }

    private Object parseXML() {
        try {
            XmlSlurper parser = new XmlSlurper();
            // External entities and external DTD loading are switched off before any parse, so
            // both the stream attempt and the text attempt run with them off.
            parser.setFeature("http://xml.org/sax/features/external-general-entities", false);
            parser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            parser.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            try {
                return parser.parse(mBody.asStream());
            } catch (Exception e) {
                return parser.parseText(mBody.asString());
            }
        } catch (ParserConfigurationException | SAXException | IOException e) {
            _logger.log(Level.FINE, "Failed to parse XML", e);
            throw new RuntimeException("Failed to parse xml");
        }
    }
}
