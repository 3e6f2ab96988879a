package oracle.apiplatform.policies;

import oracle.apiplatform.policies.sdk.ocsg.ApipPolicyTranslator;

/**
 * The sample policy's translator, built by the loader from the policy's metadata.
 */
public class APIP_HeaderRouting1_0Translator extends ApipPolicyTranslator
{
   /**
    * The loader builds translators through this single-argument constructor, so it must stay
    * public.
    */
   public APIP_HeaderRouting1_0Translator(String metadata)
   {
      super(metadata);
   }
}
