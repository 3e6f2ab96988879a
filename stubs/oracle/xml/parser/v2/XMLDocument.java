// Stand-in for the host's XML parser: a document over the JDK's DOM, which makes its elements and
// takes its root element with appendChild.
package oracle.xml.parser.v2;

import java.io.IOException;
import java.io.Writer;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Wraps a JDK Document; print writes it through a default JDK Transformer with the encoding last
 * set, UTF-8 until one is set, and then flushes the writer.
 */
public class XMLDocument extends XMLNode {

    private String mEncoding = "UTF-8";

    public XMLDocument() {
        this(newDocument());
    }

    XMLDocument(Document doc) {
        super(doc);
    }

    private static Document newDocument() {
        try {
            return DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
        } catch (ParserConfigurationException e) {
            throw new IllegalStateException(e);
        }
    }

    public void setVersion(String version) {
        ((Document) mNode).setXmlVersion(version);
    }

    public void setEncoding(String encoding) {
        mEncoding = encoding;
    }

    public XMLElement createElement(String name) {
        return new XMLElement(((Document) mNode).createElement(name), this);
    }

    public Element getDocumentElement() {
        return ((Document) mNode).getDocumentElement();
    }

    /**
     * Writes the document as well-formed XML, its text escaped.
     */
    public void print(Writer out) throws IOException {
        try {
            Transformer t = TransformerFactory.newInstance().newTransformer();
            t.setOutputProperty(OutputKeys.ENCODING, mEncoding);
            t.transform(new DOMSource(mNode), new StreamResult(out));
        } catch (TransformerException e) {
            throw new IOException(e);
        }
        out.flush();
    }
}
