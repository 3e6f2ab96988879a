/*
 * Bootstraps a policy package when the WebLogic application starts. preStart reads /metadata.json
 * from the classpath into PolicyMetadata. It then registers with the SDK remote registry a
 * translator class, plus every runtime factory, security handler and system config change handler
 * listed in the metadata's configuration services. Finally it registers the action class with the
 * action registration manager. Class names come either from the policy type and version or from
 * the service entries, and are loaded through this listener's class loader. Any failure is logged
 * and rethrown unchecked, which aborts the start.
 */
package oracle.apiplatform.policies.sdk.ocsg;

import java.io.IOException;
import java.io.InputStream;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.apiplatform.policies.sdk.PolicyMetadata;
import oracle.apiplatform.policies.sdk.runtime.PolicyRuntimeFactory;
import oracle.apiplatform.policies.sdk.trans.registry.SDKRemoteRegistry;
import oracle.sdp.registration.prs.ActionRegistrationManager;

import org.json.JSONArray;
import org.json.JSONObject;

import weblogic.application.ApplicationLifecycleEvent;
import weblogic.application.ApplicationLifecycleListener;

public class ApipPolicyLifeCycleListener extends ApplicationLifecycleListener
{

   private static final String SERVICE = "service";
   private static final String TYPE = "type";
   private static final String SERVICES = "services";
   private static final String CONFIGURATION = "configuration";
   public static final String RUNTIME_FAC = "oracle.apiplatform.policies.sdk.runtime.PolicyRuntimeFactory";
   public static final String RUNTIME_SECURITY_HANDLER = "oracle.apiplatform.policies.sdk.security.PolicySecurityHandler";
   public static final String SYSTEM_CONFIG_CHANGE_HANDLER = "oracle.apiplatform.policies.sdk.config.PolicySystemConfigUpdateHandler";

   private static final Logger LOGGER = Logger.getLogger(ApipPolicyLifeCycleListener.class.getName());
   public static final String POLICY_PACKAGE = "oracle.apiplatform.policies";

   @Override
   public void preStart(ApplicationLifecycleEvent evt)
   {
      LOGGER.fine("preStarting " + evt);
      // Steps run in a fixed order, so the action is registered only after the translator and all
      // handler classes; the first failure stops every later step.
      try {
         PolicyMetadata metadata = readMetadata();
         registerApipActionTranslator(metadata);
         registerPolicyRuntimeFactory(metadata);
         registerApiPolicySecurityHandler(metadata);
         registerApiPolicySystemConfigChangeHandler(metadata);
         registerPolicyAction(metadata);
      }
      catch (Exception e) {
         LOGGER.log(Level.SEVERE, "Failed loading policy", e);
         throw new RuntimeException(e);
      }
   }

   private String getActionClass(PolicyMetadata metadata)
   {
      // Drops the first two characters of the type and turns dots in the version into underscores.
      // Example: type "p:Header" and version "1.0" give
      // "oracle.apiplatform.policies.APIP_Header1_0". A type shorter than two characters throws
      // StringIndexOutOfBoundsException.
      return POLICY_PACKAGE + ".APIP_" + metadata.getId().getType().substring(2)
            + metadata.getId().getVersion().replace('.', '_');
   }

   protected final void registerPolicyAction(PolicyMetadata metadata)
   {
      try {
         Class<?> c = getClass().getClassLoader().loadClass(getActionClass(metadata));
         ActionRegistrationManager.getInstance().getClientManager().registerAction(c);
      }
      catch (Exception e) {
         LOGGER.log(Level.SEVERE, "Failed to register policy to OCSG", e);
         throw new RuntimeException(e);
      }
   }

   protected final void registerApipActionTranslator(PolicyMetadata metadata)
   {
      try {
         // The translator class name is the action class name plus "Translator", matching how
         // ApipPolicyTranslator derives its action name by removing that word.
         Class c = getClass().getClassLoader()
               .loadClass(getActionClass(metadata) + "Translator");
         SDKRemoteRegistry.getRegistryInstance().registerTranslator(c, metadata);
      }
      catch (Exception e) {
         LOGGER.log(Level.SEVERE, "Failed to register policy to OCSG", e);
         throw new RuntimeException(e);
      }
   }

   protected final void registerPolicyRuntimeFactory(PolicyMetadata metadata)
   {
      // A missing configuration or services key throws JSONException, which preStart wraps.
      JSONArray services = metadata.getJson().getJSONObject(CONFIGURATION)
            .getJSONArray(SERVICES);
      for (int i = 0; i < services.length(); i++) {
         JSONObject service = services.getJSONObject(i);
         // Every entry of this type is registered, not just the first, and entries with another
         // type are skipped; an entry lacking type or service throws JSONException.
         if (RUNTIME_FAC.equals(service.getString(TYPE))) {
            String serviceClassName = service.getString(SERVICE);
            try {
               Class<?> serviceClass = getClass().getClassLoader()
                     .loadClass(serviceClassName);
               // The factory is instantiated here, so its class needs an accessible no-arg
               // constructor; the security and config change handlers are registered as classes
               // instead.
               PolicyRuntimeFactory fac = (PolicyRuntimeFactory) serviceClass
                     .newInstance();
               SDKRemoteRegistry.getRegistryInstance().registerPolicyFactory(fac);
            }
            catch (Exception e) {
               LOGGER.log(Level.SEVERE, "Failed to register PolicyRuntimeFactory", e);
               throw new RuntimeException(e);
            }
         }
      }
   }

   protected final void registerApiPolicySecurityHandler(PolicyMetadata metadata)
   {
      JSONArray services = metadata.getJson().getJSONObject(CONFIGURATION)
            .getJSONArray(SERVICES);
      for (int i = 0; i < services.length(); i++) {
         JSONObject service = services.getJSONObject(i);
         if (RUNTIME_SECURITY_HANDLER.equals(service.getString(TYPE))) {
            String serviceClassName = service.getString(SERVICE);
            try {
               Class<?> serviceClass = getClass().getClassLoader()
                     .loadClass(serviceClassName);
               // Registers the class object, not an instance, together with the metadata.
               SDKRemoteRegistry.getRegistryInstance().registerSecurityHandlerClass(serviceClass, metadata);
            }
            catch (Exception e) {
               LOGGER.log(Level.SEVERE, "Failed to register PolicyRuntimeFactory", e);
               throw new RuntimeException(e);
            }
         }
      }
   }

   protected final void registerApiPolicySystemConfigChangeHandler(PolicyMetadata metadata)
   {
      JSONArray services = metadata.getJson().getJSONObject(CONFIGURATION)
            .getJSONArray(SERVICES);
      for (int i = 0; i < services.length(); i++) {
         JSONObject service = services.getJSONObject(i);
         if (SYSTEM_CONFIG_CHANGE_HANDLER.equals(service.getString(TYPE))) {
            String serviceClassName = service.getString(SERVICE);
            try {
               Class<?> serviceClass = getClass().getClassLoader()
                     .loadClass(serviceClassName);
               SDKRemoteRegistry.getRegistryInstance().registerPolicySystemConfigChangeHandler(serviceClass, metadata);
            }
            catch (Exception e) {
               LOGGER.log(Level.SEVERE, "Failed to register PolicyRuntimeFactory", e);
               throw new RuntimeException(e);
            }
         }
      }
   }

   private PolicyMetadata readMetadata()
   {
      // Try-with-resources closes the stream; read or close errors are logged and rethrown as
      // RuntimeException.
      try (InputStream is = getClass().getResourceAsStream("/metadata.json")) {
         return new PolicyMetadata(is);
      }
      catch (IOException e) {
         LOGGER.log(Level.SEVERE, "Failed to read metadata.json", e);
         throw new RuntimeException(e);
      }
   }

}
