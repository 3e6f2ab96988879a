/*
 * Implemented by generated template classes, which print their payload using values from the
 * context.
 */
package oracle.apiplatform.policies.sdk.pt;

import java.io.PrintWriter;
import java.util.Map;

/**
 * Represents a Payload Template.
 * 
 */
public interface PayloadTemplate {

  void generatePayload(PrintWriter writer, Map<String,Object> context);
}
