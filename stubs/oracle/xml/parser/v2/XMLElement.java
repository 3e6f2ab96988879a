// Stand-in for the host's XML parser: an element of an XMLDocument, over the JDK's DOM.
package oracle.xml.parser.v2;

import org.w3c.dom.Node;

public class XMLElement {

    protected final Node mNode;
    private final XMLDocument mDocument;

    XMLElement(Node node, XMLDocument document) {
        mNode = node;
        mDocument = document;
    }

    public XMLDocument getDocument() {
        return mDocument;
    }

    public void appendChild(XMLElement child) {
        mNode.appendChild(child.mNode);
    }

    public void setTextContent(String text) {
        mNode.setTextContent(text);
    }
}
