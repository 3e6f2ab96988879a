/*
 * Checks the shared artifact registry and the comparison rules of artifact translators. The first
 * test registers one mutable and one immutable artifact on the singleton registry and checks how
 * each shows up in deployments, lookups and metadata. It then purges the registry and checks that
 * only the immutable artifact is left. The second test pins down equals, similarTo and
 * isGreaterThan by changing one constructor argument at a time.
 */
package oracle.apiplatform.policies.sdk.trans;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import oracle.apiplatform.policies.sdk.trans.registry.SDKRemoteRegistry;
import oracle.apiplatform.policies.sdk.trans.translators.ArtifactTranslator;

import org.junit.jupiter.api.Test;

/**
 * Artifact translators, mutable ones apart from immutable ones.
 */
class ArtifactRegistryTest {

    @Test
    void purgeDropsOnlyMutableArtifacts() {
        SDKRemoteRegistry registry = SDKRemoteRegistry.getRegistryInstance();
        // Five arguments leave the artifact mutable, and its name is looked up as lib_one, with
        // the space turned into an underscore.
        registry.registerArtifact(new ArtifactTranslator("lib one", "jar", "1.0", "d", "2"));
        registry.registerArtifact(new ArtifactTranslator("core", "jar", "2.0", "d", "1", false));
        // Counting exact matches instead of calling contains also catches a duplicate entry in the
        // deployment list.
        assertEquals(1, registry.getArtifactDeployments().stream().filter("lib_one"::equals).count());
        // The immutable core artifact is kept out of the deployment list, yet it still appears in
        // the metadata.
        assertFalse(registry.getArtifactDeployments().contains("core"));
        assertTrue(registry.getArtifactTranslator("lib_one").getMutable());
        assertFalse(registry.getArtifactTranslator("core").getMutable());
        assertTrue(registry.getArtifactsMetadata().stream().anyMatch(m -> m.contains("\"name\":\"core\"")));

        registry.purgeArtifactTranslators();
        assertNull(registry.getArtifactTranslator("lib_one"));
        // core survives the purge with its version unchanged.
        assertEquals("2.0", registry.getArtifactTranslator("core").getVersion());
    }

    @Test
    void comparesArtifacts() {
        ArtifactTranslator a = new ArtifactTranslator("n", "t", "1.0", null, "2");
        // equals ignores the fourth argument (null against other) but not the fifth (2 against 3).
        assertTrue(a.equals(new ArtifactTranslator("n", "t", "1.0", "other", "2")));
        assertFalse(a.equals(new ArtifactTranslator("n", "t", "1.0", null, "3")));
        // similarTo ignores both the version and the fifth argument, but a differing mutable flag
        // breaks it, as the next check shows.
        assertTrue(a.similarTo(new ArtifactTranslator("n", "t", "9.0", null, "1")));
        assertFalse(a.similarTo(new ArtifactTranslator("n", "t", "1.0", null, "2", false)));
        assertTrue(new ArtifactTranslator("n", "t", "1.0", null, "3").isGreaterThan(a));
        assertTrue(new ArtifactTranslator("n", "t", "1.1", null, "1").isGreaterThan(a));
        // A higher fifth argument wins when versions are equal, so if 1.0 and 1.00 counted as
        // equal, the fifth argument 2 against 1 would make a greater. The false result shows the
        // two versions are not treated as equal.
        assertFalse(a.isGreaterThan(new ArtifactTranslator("n", "t", "1.00", null, "1")));
    }
}
