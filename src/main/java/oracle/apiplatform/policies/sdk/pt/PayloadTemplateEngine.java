/*
 * Holds only an empty constructor and an empty getTemplate method.
 */
package oracle.apiplatform.policies.sdk.pt;

public class PayloadTemplateEngine {

  public PayloadTemplateEngine() {
  }
  
  public void getTemplate() {
  }
}
