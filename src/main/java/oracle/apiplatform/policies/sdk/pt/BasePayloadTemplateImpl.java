package oracle.apiplatform.policies.sdk.pt;

import groovy.lang.Binding;
import groovy.lang.GroovyShell;

import java.util.Map;

/**
 * Base of the template classes that PayloadTemplateWriter generates: evaluates the template's
 * Groovy expressions over its context map.
 */
public abstract class BasePayloadTemplateImpl implements PayloadTemplate {

  protected Object evaluate(String expr, Map<String, Object> context) {
    // Uses a new shell for every evaluation. The context entries become the script's variables.
    return new GroovyShell(new Binding(context)).evaluate(expr);
  }

  protected String evaluateToString(String expr, Map<String, Object> context) {
    // A null result becomes the string "null".
    return String.valueOf(evaluate(expr, context));
  }

  protected int evaluateToInt(String expr, Map<String, Object> context) {
    // The result must be a Number, or the cast throws. Fractions are truncated, so 2.9 gives 2.
    return ((Number) evaluate(expr, context)).intValue();
  }
}
