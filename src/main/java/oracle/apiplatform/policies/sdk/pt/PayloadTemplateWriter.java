/*
 * Writes the Java source of a PayloadTemplateImpl class from the sections produced by
 * PayloadTemplateReader. Literal text sections are stored as char arrays in a static table indexed
 * by section position and printed as is. "<%=" sections become evaluateToString calls on the
 * context. Other "<%" sections are translated control statements: forEach opens a for loop and a
 * statement starting with "/" closes it. All text is escaped as Java string literals so quotes and
 * newlines stay part of the content.
 */
package oracle.apiplatform.policies.sdk.pt;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.lang.model.SourceVersion;

import org.apache.commons.lang3.StringEscapeUtils;

public class PayloadTemplateWriter {
  private List<String> contents;
  
  public PayloadTemplateWriter(List<String> contents) {
    this.contents = contents;
  }
  
  public void write(File dir) throws IOException {
    File f = new File(dir, "PayloadTemplateImpl.java");
    PrintWriter fw = new PrintWriter(f);
    fw.println("import oracle.apiplatform.policies.sdk.pt.*;");
    fw.println("import java.io.*;");
    fw.println("import java.util.*;");
    fw.println();
    fw.println("public class PayloadTemplateImpl");
    fw.println("extends BasePayloadTemplateImpl {");
    // There is one slot per section, e.g. sections "Hi ", "<%=name%>", "!" give a size of 3 and
    // print __ptText[0], evaluateToString("name", context), then __ptText[2].
    fw.println("  private static final char __ptText[][] = new char["+contents.size()+"][];");
    fw.println("  static {");
    for(int i=0;i<contents.size();i++) {
      fw.println("    __ptText["+i+"] =");
      fw.println("    \""+StringEscapeUtils.escapeJava(trimMarker(contents.get(i)))+"\".toCharArray();");    
    }
    fw.println("  }"); 
    fw.println();
    fw.println("  public void generatePayload(PrintWriter out, Map<String, Object> context) {");
    for(int i=0;i<contents.size();i++) {
      // "<%=" must be tested before "<%" because every expression section also starts with "<%".
      if (contents.get(i).startsWith("<%=")) {
        fw.println("    out.print(evaluateToString(\"" + StringEscapeUtils.escapeJava(trimMarker(contents.get(i))) + "\", context));");
      } else if (contents.get(i).startsWith("<%")) {
        fw.println("    " + translateControlStatement(trimMarker(contents.get(i))));
      } else {
        fw.println("    out.print(__ptText["+i+"]);");
      }
    }
    fw.println("  }");
    fw.println("}");
    fw.close();
  }
  
  private String trimMarker(String text) {
    if (text.startsWith("<%=")) { // Expression
      // Exclude <%= and %>
      return text.substring(3, text.length()-2);
    } else if (text.startsWith("<%")) { // Control
      // Exclude <% and %>
      return text.substring(2, text.length()-2);      
    } else {
      return text;
    }
  }
  
  /**
   * Translate a control statement into Java code.
   * 
   * @param stmt the statement to be translated to Java code
   * @return the code snippet
   *         e.g. <%forEach counterName="i" finalCounterValue="numItems"%>
   *              for (int i = 0;i < evaluateToInt("numItems", context);i ++) { context.put("i", i);
   */
  private String translateControlStatement(String stmt) {
    if (stmt.startsWith("/")) { // An end tag closes the loop block
      return "}";
    } else if (stmt.startsWith("forEach")) {
      // substring(8) skips "forEach" plus the single space after it, leaving e.g. counterName="i"
      // finalCounterValue="n".
      Map<String, String> attrs = parseAttributes(stmt.substring(8));
      String counterName = attrs.get("counterName");
      // The counter name is pasted into generated code unescaped, so it must be a legal Java
      // identifier and not a keyword.
      if (counterName == null || !SourceVersion.isName(counterName)) {
        throw new RuntimeException("Invalid counter name " + counterName);
      }
      String finalCounterValue = attrs.get("finalCounterValue");
      // The bound is re-evaluated on every pass, and the counter is put into the context under its
      // own name for expressions inside the loop. The block stays open until a "/" statement emits
      // the closing brace.
      return "for (int " + counterName + " = 0;" + counterName + " < evaluateToInt(\"" +
          StringEscapeUtils.escapeJava(finalCounterValue) + "\", context);" + counterName + " ++) { " + "context.put(\"" +
          counterName + "\", " + counterName + ");" ;
    } else {
      throw new RuntimeException("Invalid control statement " + stmt);
    }
  }
  
  private Map<String,String> parseAttributes(String str) {
    Map<String,String> result = new HashMap<>();
    // Attributes are split on single spaces and on "=", so a value containing either character, or
    // a doubled space, causes the parsing error; a repeated key keeps its last value.
    String[] attrs = str.split(" ");
    for(String attr : attrs) {
      String[] kv = attr.split("=");
      if (kv.length != 2) {
        throw new RuntimeException("Parsing error " + attr);
      }
      result.put(kv[0], trimQuotes(kv[1]));   
    }
    return result;
  }
  
  private String trimQuotes(String str) {
    if (str.charAt(0) == '"' && str.charAt(str.length()-1) == '"') {
      return str.substring(1, str.length()-1);
    } else {
      return str;
    }
  }
}
