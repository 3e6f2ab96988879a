/*
 * Holds one PolicyRuntimeFactory in a shared registry and creates policy runtimes from it.
 * register replaces any earlier factory, so only the last one registered is used. getPolicyRuntime
 * returns null until a factory exists, and any creation failure is logged and wrapped in a
 * RuntimeException.
 */
package oracle.apiplatform.policies.sdk.trans.factories;

import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.apiplatform.policies.sdk.ocsg.PolicyRuntimeInitContextImpl;
import oracle.apiplatform.policies.sdk.runtime.PolicyRuntime;
import oracle.apiplatform.policies.sdk.runtime.PolicyRuntimeFactory;

import org.json.JSONObject;

public class PolicyRuntimeFactoryRegistry {
  /**
   * The logger is named after PolicyRuntimeFactory, not this class, so its output follows that
   * logger's configuration.
   */
  static final Logger logger =
      Logger.getLogger(PolicyRuntimeFactory.class.getName());

  private static PolicyRuntimeFactoryRegistry gFac =
      new PolicyRuntimeFactoryRegistry();

  public static PolicyRuntimeFactoryRegistry getInstance() {
    return gFac;
  }

  /**
   * This stays null until register is called, and each later call overwrites it.
   */
  private PolicyRuntimeFactory mRuntimeFac = null;

  public void register(PolicyRuntimeFactory fac) {
    logger.info("Registering RuntimeFactory for this policy " + fac);
    mRuntimeFac = fac;
  }

  public PolicyRuntime getPolicyRuntime(PolicyRuntimeInitContextImpl initContext,
      JSONObject json) {
    if (null == mRuntimeFac) {
      return null;
    }
    try {
      logger.info("Returning policy runtime for this policy " + mRuntimeFac);
      return mRuntimeFac.getRuntime(initContext,json);
    } catch (Exception e) {
      logger.log(Level.SEVERE, "Could not create policy runtime", e);
      throw new RuntimeException(e);
    }
  }
}
