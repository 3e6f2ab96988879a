// Stand-in for the host's XML parser: a node of a document, over the JDK's DOM; the base of both
// XMLDocument and XMLElement.
package oracle.xml.parser.v2;

import org.w3c.dom.Node;

public class XMLNode {

    protected final Node mNode;

    XMLNode(Node node) {
        mNode = node;
    }

    public void appendChild(XMLNode child) {
        mNode.appendChild(child.mNode);
    }
}
