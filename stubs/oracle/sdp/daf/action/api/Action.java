// Stand-in for the gateway host's action API: a policy action that the host creates, initialises
// with its configuration and runs on each request.
package oracle.sdp.daf.action.api;

import oracle.sdp.daf.config.ApiConfiguration;

public interface Action<T> {

    void init(T actionConfig, ApiConfiguration apiConfig) throws ActionConfigurationException;

    void process(HttpContext context) throws ActionProcessingError;

    void destroy();
}
