/*
 * Rewrites the service request's headers from a JSON config: headers are added or updated first,
 * then either the listed headers are dropped or every header not listed is removed. Names and
 * values are expressions that PayloadIntroSpector evaluates against a snapshot of headers, query
 * parameters and body text taken before any change. Headers added in the first step are always
 * kept by the later removal step. Any failure is logged and rethrown wrapped in a
 * RuntimeException.
 */
package oracle.apiplatform.policies.sdk.util;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.apiplatform.policies.sdk.context.ApiRuntimeContext;
import oracle.apiplatform.policies.sdk.context.Body;
import oracle.apiplatform.policies.sdk.validation.ValidationConstants;

import org.json.JSONArray;
import org.json.JSONObject;

public class HeaderManipulator implements ValidationConstants {
    static final Logger LOGGER = Logger.getLogger(HeaderManipulator.class.getName());

    private PayloadIntroSpector mPayloadIS = new PayloadIntroSpector();

    public void manipulateHeaders(ApiRuntimeContext context, JSONObject config) {
        // A null config leaves the request untouched.
        if (config==null) return;
        try {
            Body body = context.getServiceRequest().getOrDefaultBody();
            String payload = body!=null ? body.asString(): null;
            Map<String, String> headers = simplifyMap(context.getApiRequest().getHeaders());
            // Service-request values override API-request values with the same name because they
            // are put last; each name keeps only its first value.
            headers.putAll(simplifyMap(context.getServiceRequest().getOrDefaultHeaders()));

            Map<String, String> queries = simplifyMap(context.getApiRequest().getQueryParams());
            queries.putAll(simplifyMap(context.getServiceRequest().getOrDefaultQueryParams()));

            // Only an action equal to FV_DROP switches to allow-list mode; a missing or different
            // action keeps all headers except those explicitly dropped.
            boolean passThroughAll = true;
            if (config.has(FN_ACTION)) {
                String action = config.getString(FN_ACTION);
                if (FV_DROP.equals(action)) {
                    passThroughAll = false;
                }
            }

            Set<String> headersToPassThrough = new HashSet<>();
            if (config.has(FN_HEADERS_TO_ADD_OR_UPDATE)) {
                JSONArray array = config.getJSONArray(FN_HEADERS_TO_ADD_OR_UPDATE);
                if (array!=null) {
                    for (int i=0;i<array.length();i++) {
                        JSONObject jo = array.getJSONObject(i);
                        String nameExpr = jo.getString(FN_NAME);
                        String valueExpr = jo.getString(FN_VALUE);

                        String name = mPayloadIS.evaluate(nameExpr, headers, queries, payload);
                        String value = mPayloadIS.evaluate(valueExpr, headers, queries, payload);
                        // A header is set only when both the evaluated name and the evaluated
                        // value are non-empty, and its name is recorded so neither later step
                        // removes it.
                        if (name!=null && !name.isEmpty() && value != null && !value.isEmpty()) {
                            context.getServiceRequest().setHeader(name, value);
                            headersToPassThrough.add(name);
                        }
                    }
                }
            }

            if (passThroughAll) {
                if (config.has(FN_HEADERS_TO_DROP)) {
                    JSONArray array = config.getJSONArray(FN_HEADERS_TO_DROP);
                    if (array != null) {
                        for (int i = 0; i < array.length(); i++) {
                            String header = array.getString(i);
                            String name = mPayloadIS.evaluate(header, headers, queries, payload);
                            if (name != null && !name.isEmpty()) {
                                // Membership in headersToPassThrough is an exact, case-sensitive
                                // string match.
                                if (!headersToPassThrough.contains(name)) {
                                    context.getServiceRequest().withoutHeader(name);
                                }
                            }
                        }
                    }
                }
            } else {
                if (config.has(FN_HEADERS_TO_PASS_THRU)) {
                    JSONArray array = config.getJSONArray(FN_HEADERS_TO_PASS_THRU);
                    if (array!=null) {
                        for (int i=0;i<array.length();i++) {
                            String header = array.getString(i);
                            String name = mPayloadIS.evaluate(header, headers, queries, payload);
                            if (name != null && !name.isEmpty()) {
                                headersToPassThrough.add(name);
                            }
                        }
                    }
                }

                // Lets remove headers not in headersToPassthrough
                for (String header: headers.keySet()) {
                    // Only names in the snapshot are candidates, so headers set earlier in this
                    // call are never removed here. For example, with pass-through ["Host"], a
                    // request carrying Host and Accept loses Accept.
                    if (!headersToPassThrough.contains(header)) {
                        context.getServiceRequest().withoutHeader(header);
                    }
                }
            }
        }catch (Exception ex){
            // The original exception becomes the cause; headers changed before the failure stay
            // changed.
            LOGGER.log(Level.FINE, "HeaderManipulation failed", ex);
            throw new RuntimeException(ex);
        }
    }

    /**
     * Keeps the first value per name, so {Accept: [a, b]} becomes {Accept: a}; an empty list maps
     * to null and a null map to an empty map. The result is a new HashMap that the caller may
     * modify.
     */
    private Map<String, String> simplifyMap(Map<String, List<String> > map) {
        Map<String, String> r = new HashMap<>();
        if (map == null) return r;
        for (Map.Entry<String, List<String> > entry: map.entrySet()) {
            if (entry.getValue().size()>0) {
                r.put(entry.getKey(), entry.getValue().get(0));
            }else {
                r.put(entry.getKey(), null);
            }
        }
        return r;
    }
}
