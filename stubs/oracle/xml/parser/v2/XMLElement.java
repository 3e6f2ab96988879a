// Stand-in for the host's XML parser: an element of an XMLDocument, over the JDK's DOM.
package oracle.xml.parser.v2;

import org.w3c.dom.Node;

public class XMLElement extends XMLNode {

    private final XMLDocument mDocument;

    XMLElement(Node node, XMLDocument document) {
        super(node);
        mDocument = document;
    }

    public XMLDocument getDocument() {
        return mDocument;
    }

    public void setTextContent(String text) {
        mNode.setTextContent(text);
    }
}
