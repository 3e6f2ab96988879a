/*
 * Converts a policy JSON into a gateway action entry and back. translate builds one action whose
 * name comes from the subclass name. Its content is an XML document whose root is named after the
 * action plus "Config", holding an instanceId element with type/version/id and a config element
 * with the policy's config JSON text. untranslate parses that XML and rebuilds id, type, version,
 * config and iterationId. The iterationId travels inside the config JSON in both directions.
 */
package oracle.apiplatform.policies.sdk.ocsg;

import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

import oracle.apiplatform.policies.sdk.trans.translators.AbstractPolicyTranslator;
import oracle.apiplatform.policies.sdk.util.Utils;
import oracle.xml.parser.v2.DOMParser;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

import org.json.JSONObject;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class ApipPolicyTranslator extends AbstractPolicyTranslator
{

   public ApipPolicyTranslator(String metadata)
   {
      super(new JSONObject(metadata));
   }

   public String getActionName()
   {
      // Example: a subclass named APIP_Header1_0Translator yields action APIP_Header1_0 and root
      // APIP_Header1_0Config; replace removes every occurrence of "Translator", not only a
      // trailing one.
      String translatorName = getClass().getSimpleName();
      return translatorName.replace("Translator", "");
   }

   public String getRootName()
   {
      String actionName = getActionName();
      return actionName + "Config";
   }

   @Override
   public List<JSONObject> translate(JSONObject policy)
   {
      JSONObject action = translate(policy, getActionName(), getRootName());
      List<JSONObject> result = new ArrayList<>(1);
      result.add(action);
      return result;
   }

   @Override
   public JSONObject untranslate(JSONObject translatedPolicy)
   {
      translatedPolicy.getString("name");
      String content = translatedPolicy.getString("content");
      DOMParser parser = Utils.getDOMParser();

      try {
         parser.parse(new InputSource(new StringReader(content)));
      }
      catch (SAXException | IOException e) {
         throw new RuntimeException(e);
      }

      Element root = parser.getDocument().getDocumentElement();
      String configStr = getChildNodeText(root, "config");
      JSONObject config = new JSONObject(configStr);

      String iterationId = Utils.json().asString(config, "iterationId", "");

      String idStr = getChildNodeText(root, "instanceId");
      // The instance id must split into exactly three '/'-separated parts, in the type/version/id
      // order that translate writes.
      InstanceId id = InstanceId.newInstanceId(idStr);

      JSONObject json = new JSONObject();
      json.put("id", id.id);
      json.put("type", id.type);
      json.put("version", id.version);
      json.put("config", config);
      json.put("iterationId", iterationId);

      return json;
   }

   protected JSONObject translate(JSONObject policy, String actionName, String rootName)
   {
      JSONObject action = new JSONObject();
      action.put("name", actionName);
      JSONObject config = policy.getJSONObject("config");
      if (config != null) {
         XMLDocument _doc = new XMLDocument();
         _doc.setVersion("1.0");
         _doc.setEncoding("UTF-8");

         XMLElement _config = (XMLElement) _doc.createElement(rootName);
         _doc.appendChild(_config);
         String type = policy.getString("type");
         String version = policy.getString("version");
         String id = policy.getString("id");

         addChildElement(_config, "instanceId", type + "/" + version + "/" + id);

         // The top-level iterationId is copied into the config object itself, which changes the
         // caller's policy JSON; untranslate and ApipAction.doInit both read it from config.
         if (policy.has("iterationId")) {
            policy.getJSONObject("config").put("iterationId", policy.getString("iterationId"));
         }

         addChildElement(_config, "config", policy.getJSONObject("config").toString());

         StringWriter w = new StringWriter();
         try {
            _doc.print(w);
         }
         catch (IOException e) {
            throw new RuntimeException("Failed to translate header config", e);
         }
         action.put("content", w.toString());
      }

      return action;
   }

   private XMLElement addChildElement(XMLElement elem, String nodeName, String text)
   {
      XMLElement child = addChildElement(elem, nodeName);
      child.setTextContent(text);
      return child;
   }

   private XMLElement addChildElement(XMLElement elem, String nodeName)
   {
      XMLElement child = (XMLElement) elem.getDocument().createElement(nodeName);
      elem.appendChild(child);
      return child;
   }

   private String getChildNodeText(Element element, String name)
   {
      NodeList nl = element.getChildNodes();
      // Returns the text of the first direct child with the given name, or null if none matches;
      // deeper descendants are not searched.
      for (int i = 0; i < nl.getLength(); i++) {
         Node nd = nl.item(i);
         if (nd.getNodeName().equals(name)) {
            return nd.getTextContent();
         }
      }
      return null;
   }

   private static class InstanceId
   {
      String type;
      String version;
      String id;

      InstanceId(String type, String version, String id)
      {
         this.type = type;
         this.version = version;
         this.id = id;
      }

      static InstanceId newInstanceId(String str)
      {
         // An id containing an extra '/' gives more than three parts and is rejected. Example:
         // "t/1.0/x" gives type t, version 1.0 and id x.
         String[] parts = str.split("/");
         if (parts.length != 3) {
            throw new RuntimeException("Cannot parse instanceid " + str);
         }
         return new InstanceId(parts[0], parts[1], parts[2]);
      }
   }
}
