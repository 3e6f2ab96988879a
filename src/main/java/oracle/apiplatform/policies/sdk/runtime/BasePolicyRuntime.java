/*
 * Default policy runtime: execute returns false and destroy releases nothing, so subclasses
 * override only what they need and inherit the runtime constants.
 */
package oracle.apiplatform.policies.sdk.runtime;

import oracle.apiplatform.policies.sdk.context.ApiRuntimeContext;
import oracle.apiplatform.policies.sdk.exceptions.PolicyProcessingException;

/**
 * Convenience class for building policy runtime.
 *
 */
public class BasePolicyRuntime implements PolicyRuntime, PolicyRuntimeConstants {

	@Override
	public boolean execute(ApiRuntimeContext context) throws PolicyProcessingException {
		// The fixed false result is the default for any subclass that does not override execute.
		return false;
	}

	@Override
	public void destroy() {
	}
}
