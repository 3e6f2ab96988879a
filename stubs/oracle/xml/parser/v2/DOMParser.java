// Stand-in for the host's XML parser: parses a document with the JDK's parser.
package oracle.xml.parser.v2;

import java.io.IOException;
import java.io.Reader;

import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Makes a new namespace-aware JDK document builder on each parse call and keeps only the last
 * parsed document, so getDocument gives null before any parse.
 */
public class DOMParser {

    private final DocumentBuilderFactory mFactory = DocumentBuilderFactory.newInstance();
    private XMLDocument mDocument;

    public DOMParser() {
        mFactory.setNamespaceAware(true);
    }

    /**
     * No doctype, and no external entity or schema is fetched.
     */
    public void setSecureProcessing() {
        try {
            mFactory.setFeature(XMLConstants.FEATURE_SECURE_PROCESSING, true);
            mFactory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        } catch (ParserConfigurationException e) {
            throw new IllegalStateException(e);
        }
        mFactory.setExpandEntityReferences(false);
    }

    public void parse(InputSource source) throws SAXException, IOException {
        try {
            mDocument = new XMLDocument(mFactory.newDocumentBuilder().parse(source));
        } catch (ParserConfigurationException e) {
            throw new SAXException(e);
        }
    }

    public void parse(Reader reader) throws SAXException, IOException {
        parse(new InputSource(reader));
    }

    public XMLDocument getDocument() {
        return mDocument;
    }
}
