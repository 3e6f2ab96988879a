/*
 * Keeps a registry of artifact translators in two maps keyed by deployment name, one for immutable
 * and one for mutable translators, behind one shared instance. register stores a translator's
 * array form in the map chosen by its mutable flag. Lookups rebuild an ArtifactTranslator from the
 * stored array and pass the flag that matches the map it came from. purgeTranslators clears only
 * the mutable map, so immutable entries survive a purge; getDeploymentNames also lists only
 * mutable names, while getArtifactsMetadata covers both maps.
 */
package oracle.apiplatform.policies.sdk.trans.factories;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.logging.Logger;

import oracle.apiplatform.policies.sdk.trans.registry.ObjectMapSchema;
import oracle.apiplatform.policies.sdk.trans.registry.TranslatorMap;
import oracle.apiplatform.policies.sdk.trans.translators.ArtifactTranslator;

/**
 * Manages the ArtifactTranslators
 */
public class ArtifactTranslatorFactory {
  static final Logger logger =
      Logger.getLogger(ArtifactTranslatorFactory.class.getName());

  private static final ArtifactTranslatorFactory gFac =
      new ArtifactTranslatorFactory();

  public static ArtifactTranslatorFactory getInstance() {
    return gFac;
  }

  private TranslatorMap mTranslatorsImmutable =
      new TranslatorMap(ObjectMapSchema.ARTIFACT_TRANSLATOR_IMMUTABLE);

  private TranslatorMap mTranslatorsMutable =
      new TranslatorMap(ObjectMapSchema.ARTIFACT_TRANSLATOR_MUTABLE);

  public void purgeTranslators() {
    mTranslatorsMutable.clean();
  }
  
  public void register(ArtifactTranslator translator) {
    logger.info("Registering ArtifactTranslator: " + translator);
    Object[] regEntry = translator.toArray();
    String deploymentName = translator.getDeploymentName();
    // The flag picks the map, so a name registered once as mutable and once as immutable ends up
    // in both maps.
    if (translator.getMutable()) {
      mTranslatorsMutable.put(deploymentName, regEntry);
    } else {
      mTranslatorsImmutable.put(deploymentName, regEntry);
    }
    logger.info("ArtifactTranslator: " + translator + " registered for {name: "
        + translator.getName() + ", type: " + translator.getType()
        + ", version: " + translator.getVersion() + "}");
  }

  /**
   * Immutable deployments are left out, and the returned list is a new copy that callers may
   * change freely.
   */
  public List<String> getDeploymentNames() {
    List<String> deploymentNames = new ArrayList<String>();
    for (String name : mTranslatorsMutable.keySet()) {
      deploymentNames.add(name);
    }
    return deploymentNames;
  }

  public ArtifactTranslator getTranslator(String deploymentName) {
    // The immutable map is checked first, so if a name exists in both maps the mutable entry is
    // never returned; an unknown name gives null.
    if (mTranslatorsImmutable.keySet().contains(deploymentName)) {
      return new ArtifactTranslator(mTranslatorsImmutable.get(deploymentName), false);
    } else if (mTranslatorsMutable.keySet().contains(deploymentName)){
      return new ArtifactTranslator(mTranslatorsMutable.get(deploymentName), true);
    } else {
      return null;
    }
  }

  /**
   * Immutable metadata is listed first, then mutable, and a name present in both maps appears
   * twice.
   */
  public List<String> getArtifactsMetadata() {
    List<String> metadatas = new ArrayList<String>();

    Set<String> pairs = mTranslatorsImmutable.keySet();
    for (String deploymentName : pairs) {
      ArtifactTranslator artifact =
          new ArtifactTranslator(mTranslatorsImmutable.get(deploymentName), false);
      metadatas.add(artifact.getMetadata().toString());
    }

    pairs = mTranslatorsMutable.keySet();
    for (String deploymentName : pairs) {
      ArtifactTranslator artifact =
          new ArtifactTranslator(mTranslatorsMutable.get(deploymentName), true);
      metadatas.add(artifact.getMetadata().toString());
    }
    return metadatas;
  }
}
