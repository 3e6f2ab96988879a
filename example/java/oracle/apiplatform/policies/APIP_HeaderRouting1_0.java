package oracle.apiplatform.policies;

import oracle.apiplatform.policies.sdk.ocsg.ApipAction;
import oracle.apiplatform.policies.sdk.ocsg.ApipActionConfig;

/**
 * The sample policy's gateway action.
 */
public class APIP_HeaderRouting1_0 extends ApipAction<ApipActionConfig>
{
}
