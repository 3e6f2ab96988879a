/*
 * Exposes the calling application's id and key to policies, read on each call from the
 * HttpContext's application context.
 */
package oracle.apiplatform.policies.sdk.ocsg.context;

import java.util.logging.Logger;

import oracle.apiplatform.policies.sdk.context.ApplicationContext;
import oracle.sdp.daf.action.api.HttpContext;

public class ApiRuntimeApplicationContextAdaptor implements ApplicationContext {

    static final Logger LOGGER =
        Logger.getLogger(ApiRuntimeApplicationContextAdaptor.class.getName());
    private HttpContext mContext;
    /**
     * Package-private, so only code in this package, such as ApiRuntimeContextAdaptor, can create
     * it.
     */
    ApiRuntimeApplicationContextAdaptor(HttpContext context) {
        mContext = context;
    }

    @Override
    public String getAppId() {
       return mContext.getAppContext().getAppId();

    }

    @Override
    public String getAppKey() {
        return mContext.getAppContext().getAppKey();
    }


}
