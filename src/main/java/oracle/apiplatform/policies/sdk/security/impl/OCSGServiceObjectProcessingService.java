/*
 * Resolves the backend endpoint for a request from a stored service object. process loads the
 * object by id, rejects an inactive object after recording an EDR error, and takes the first
 * endpoint of the first backend-request policy in the implementation. It copies the endpoint's
 * proxy flag and URL onto the request and, only when the request has no service account yet, the
 * endpoint's account.
 */
package oracle.apiplatform.policies.sdk.security.impl;

import oracle.apiplatform.policies.sdk.context.ApiRuntimeContext;
import oracle.apiplatform.policies.sdk.context.ServiceRequest;
import oracle.apiplatform.policies.sdk.security.ServiceConstants;
import oracle.apiplatform.policies.sdk.util.Utils;

import org.json.JSONArray;
import org.json.JSONObject;

public class OCSGServiceObjectProcessingService implements ServiceConstants{

    private static final String EDR_ERROR_ID = "ERROR_ID";
    private static final String EDR_SERVICE_INACTIVE = "SERVICE_INACTIVE";

    static final OCSGServiceObjectProcessingService gService = new OCSGServiceObjectProcessingService();

    public static OCSGServiceObjectProcessingService instance() {
        return gService;
    }

    public void process(int serviceObjectId, ServiceRequest svcRequest, ApiRuntimeContext context) 
        throws Exception {       
        JSONObject so = OCSGServiceObjectService.instance().getServiceObject(serviceObjectId);
        JSONObject ep = getServiceEndpoint(serviceObjectId, so, context);
        // A missing proxy flag means no proxy.
        svcRequest.useProxy(Utils.json().asBoolean(ep, FN_USE_PROXY, false));
        svcRequest.setRequestURL(ep.getString(FN_URL));
        // An account already on the request wins; the endpoint's account, possibly null, only
        // fills the gap.
        if (svcRequest.getServiceAccount() == null) {
            String sa = Utils.json().asString(ep, FN_SERVICEACCOUNT, null);
            svcRequest.setServiceAccount(sa);
        }
    }
    
    private JSONObject getServiceEndpoint(int id, JSONObject so, ApiRuntimeContext context) throws Exception {

        // A missing state counts as active, so only the exact inactive value rejects the object.
        String state = Utils.json().asString(so, FN_STATE, FV_ACTIVE);
        
        if (FV_INACTIVE.equals(state)) {
            // The EDR entry is set before throwing so the context records why the request failed.
            context.setEdr(EDR_ERROR_ID, EDR_SERVICE_INACTIVE);
            throw new RuntimeException("Service inactive: serviceId="+id);
        }
        
        // The first endpoint of the backend request policy is used
        for (Object o : so.getJSONObject(FN_IMPLEMENTATION).getJSONArray(FN_POLICIES)) {
            // Entries that are not JSON objects are skipped, and only the first backend-request
            // policy is examined; an empty endpoint list makes get(0) throw.
            if (o instanceof JSONObject) {
                JSONObject policy = (JSONObject)o;
                if (FV_O_BACKEND_REQUEST.equals(policy.getString(FN_TYPE))) {
                    JSONObject config = policy.getJSONObject(FN_CONFIG);
                    JSONArray endpoints = config.getJSONArray(FN_ENDPOINTS);
                    return (JSONObject)endpoints.get(0);
                }
            }
        }
        // Reached when no policy has the backend-request type.
        throw new RuntimeException("Cannot find Sevice endpoint");
    }
}
