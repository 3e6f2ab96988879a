/*
 * Contract for applying constraints to an API runtime context, with a close method and a factory
 * that creates an enforcer for an instance id.
 */
package oracle.apiplatform.policies.sdk.plan;

import oracle.apiplatform.policies.sdk.context.ApiRuntimeContext;
import oracle.apiplatform.policies.sdk.exceptions.PolicyProcessingException;

public interface ConstraintsEnforcer {
  /**
   * A factory for ConstraintsEnforcer.
   *
   */
  public interface Factory {
    ConstraintsEnforcer get(String instanceId) throws Exception;
  }

  void enforce(ApiRuntimeContext apiRuntimeContext) throws PolicyProcessingException;
  void close();
}
