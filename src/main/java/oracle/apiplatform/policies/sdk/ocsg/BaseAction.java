/*
 * Base for gateway actions that routes init and process to the subclass hooks doInit and
 * doProcess. process turns a PolicyProcessingException into an ActionProcessingError carrying its
 * HTTP code and message, after recording the error id and detail on the current request context.
 * Other exceptions pass through unchanged.
 */
package oracle.apiplatform.policies.sdk.ocsg;

import com.bea.wlcp.wlng.api.plugin.context.RequestContext;
import com.bea.wlcp.wlng.api.plugin.context.RequestContextManager;

import oracle.apiplatform.policies.sdk.exceptions.PolicyProcessingException;
import oracle.sdp.daf.action.api.Action;
import oracle.sdp.daf.action.api.ActionConfigurationException;
import oracle.sdp.daf.action.api.ActionProcessingError;
import oracle.sdp.daf.action.api.HttpContext;
import oracle.sdp.daf.config.ApiConfiguration;

public abstract class BaseAction<T> implements Action<T>
{

   @Override
   public void init(T actionConfig, ApiConfiguration apiConfig) throws ActionConfigurationException
   {
      doInit(actionConfig, apiConfig);
   }

   @Override
   public void process(HttpContext ctx) throws ActionProcessingError
   {
      try {
         doProcess(ctx);
      }
      catch (PolicyProcessingException ex) {
         // Relies on a request context being current on this thread; the recorded detail may be
         // null.
         RequestContext reqCtx = RequestContextManager.getCurrent();
         reqCtx.putEdr("ERROR_ID", ex.getId());
         reqCtx.putEdr("ERROR_DETAIL", ex.getDetail());
         throw new ActionProcessingError(ex.getHttpCode(), ex.getMessage());
      }
   }

   public abstract void doInit(T pConfiguration, ApiConfiguration pApiConfiguration)
         throws ActionConfigurationException;

   public abstract void doProcess(HttpContext pContext) throws PolicyProcessingException;
}
