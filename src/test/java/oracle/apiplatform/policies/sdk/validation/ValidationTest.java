/*
 * Builds a config validator from the SDK's field validators and checks what it reports in two
 * phases. validateSyntax throws an InvalidDataException on a fault, while validateSemantics adds
 * Diagnostic entries to a list. Messages come from the resource bundle, looked up by id through a
 * policy validator and localized. The first-generation validators throw for a missing array
 * element field during syntax, while the 2 variants report it as a diagnostic in semantics. The
 * default locale is restored after each test because several tests change it.
 */
package oracle.apiplatform.policies.sdk.validation;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

import oracle.apiplatform.policies.sdk.exceptions.InvalidDataException;
import oracle.apiplatform.policies.sdk.validation.util.ArrayValidator;
import oracle.apiplatform.policies.sdk.validation.util.ArrayValidator2;
import oracle.apiplatform.policies.sdk.validation.util.CompositeFieldValidator;
import oracle.apiplatform.policies.sdk.validation.util.CompositeFieldValidator2;
import oracle.apiplatform.policies.sdk.validation.util.FieldValidator;
import oracle.apiplatform.policies.sdk.validation.util.FieldValidator2;
import oracle.apiplatform.policies.sdk.validation.util.HeaderConfigValidator;
import oracle.apiplatform.policies.sdk.validation.util.ResourceFieldValidator;
import oracle.apiplatform.policies.sdk.validation.util.UrlFieldValidator;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * A policy's config validator built on the SDK's field validators.
 */
class ValidationTest {

    /**
     * A context that overrides nothing, shared by every call.
     */
    static final PolicyValidator.Context CTX = new PolicyValidator.Context() {};
    /**
     * Captured when the class loads so resetLocale can restore it.
     */
    static final Locale DEFAULT = Locale.getDefault();

    /**
     * Maps each config key to its validator, and a key with no validator makes syntax validation
     * fail with Unknown key.
     */
    static class ConfigValidator extends CompositeFieldValidator {
        ConfigValidator() {
            super("config", JSONObject.class, true);
            mValidators = new HashMap<>();
            mValidators.put("headerConfig", new HeaderConfigValidator());
            mValidators.put("url", new UrlFieldValidator("url", String.class));
            // The last argument is the field name the messages use: Target, not target.
            mValidators.put("target", new ResourceFieldValidator("target", JSONObject.class, "Target"));
            // The inner validator checks each element of names under the field name name.
            mValidators.put("names", new ArrayValidator("names", JSONArray.class, new FieldValidator("name", String.class) {
                @Override
                protected boolean validateTrimmed() {
                    return true;
                }
            }));
        }
    }

    /**
     * A config that passes both phases, and the ${headers.x} part shows that the url check accepts
     * an expression.
     */
    static JSONObject config() {
        return new JSONObject().put("url", "http://svc/${headers.x}/a").put("target", new JSONObject().put("resource", "/orders"))
                .put("names", new JSONArray().put("a")).put("headerConfig", new JSONObject().put("action", "DROP"));
    }

    /**
     * An abstract validator with nothing overridden, used here only for getLocalizedMessage.
     */
    static final PolicyValidator POLICY = new AbstractPolicyValidator() {};

    /**
     * Syntax runs first and throws on a fault, and only after it passes does semantics add
     * diagnostics to the list.
     */
    static List<String> semantics(JSONObject config) {
        List<Diagnostic> diagnostics = new ArrayList<>();
        ConfigValidator v = new ConfigValidator();
        v.validateSyntax(config, CTX);
        v.validateSemantics(config, CTX, diagnostics);
        return texts(diagnostics);
    }

    static List<String> texts(List<Diagnostic> diagnostics) {
        // Each diagnostic's id and params go through the bundle with Locale.ROOT, so the texts are
        // English whatever the default locale is.
        return diagnostics.stream().map(d -> POLICY.getLocalizedMessage(List.of(Locale.ROOT), d.getId(), d.getParams()))
                .collect(Collectors.toList());
    }

    /**
     * Returns the thrown exception's message, and the test fails if nothing is thrown.
     */
    static String syntaxFault(JSONObject config) {
        return assertThrows(InvalidDataException.class, () -> new ConfigValidator().validateSyntax(config, CTX)).getMessage();
    }

    @AfterEach
    void resetLocale() {
        // Tests set the JVM default locale, which would otherwise leak into later tests.
        Locale.setDefault(DEFAULT);
    }

    @Test
    void syntaxFaultsThrowTheBundlesMessage() {
        // Syntax messages follow the default locale, so it is fixed to the root bundle for the
        // English checks.
        Locale.setDefault(Locale.ROOT);
        assertEquals(List.of(), semantics(config()));
        // The message names the field, the expected type and the actual one: 5 is an Integer.
        assertEquals("Wrong type for field \"url\". Expect \"String\" but got \"Integer\".", syntaxFault(config().put("url", 5)));
        JSONObject noUrl = config();
        noUrl.remove("url");
        assertEquals("Missing field \"url\".", syntaxFault(noUrl));
        assertEquals("Invalid value \"KEEP\", for field \"action\".",
                syntaxFault(config().put("headerConfig", new JSONObject().put("action", "KEEP"))));
        // A key with no validator in the map is a syntax fault.
        assertEquals("Unknown key: \"extra\".", syntaxFault(config().put("extra", 1)));

        Locale.setDefault(Locale.GERMAN);
        // The same missing-field fault under a German default gives the German text.
        assertEquals("Feld \"url\" fehlt.", syntaxFault(noUrl));
    }

    @Test
    void semanticFaultsGiveDiagnostics() {
        // An empty array passes syntax but gives a semantic diagnostic.
        assertEquals(List.of("Array \"names\" contains no element."), semantics(config().put("names", new JSONArray())));
        assertEquals(List.of("Value \" a\" of field \"name\" is not trimmed. Please remove the leading and trailing white spaces"),
                semantics(config().put("names", new JSONArray().put(" a"))));
        // A space in the scheme makes the url invalid.
        assertEquals(List.of("Invalid url \"ht tp://x\", for field \"url\"."), semantics(config().put("url", "ht tp://x")));
        assertEquals(List.of("Invalid Resource \"/a b\", contains invalid characters"),
                semantics(config().put("target", new JSONObject().put("resource", "/a b"))));
        // An empty resource gives a different message from one with bad characters, and it names
        // the field by its label Target.
        assertEquals(List.of("Invalid resource \"\", for field \"Target\"."),
                semantics(config().put("target", new JSONObject().put("resource", ""))));
    }

    @Test
    void localizedMessagesFollowTheFirstLocale() {
        String[] name = {"name"};
        // With several locales the first one wins, so German comes before French.
        assertEquals("Feld \"name\" fehlt.", POLICY.getLocalizedMessage(List.of(Locale.GERMAN, Locale.FRENCH),
                "VALID_IMPL_MISSING_FIELD", name));
        assertEquals("Champ \"name\" manquant.", POLICY.getLocalizedMessage(List.of(Locale.FRENCH),
                "VALID_IMPL_MISSING_FIELD", name));
        Locale.setDefault(Locale.ROOT);
        // An empty locale list falls back to the default locale, here the root bundle.
        assertEquals("Missing field \"name\".", POLICY.getLocalizedMessage(List.of(), "VALID_IMPL_MISSING_FIELD", name));
        // An id with no bundle entry is used as the pattern itself, with {0} filled in from the
        // params.
        assertEquals("CUSTOM name", POLICY.getLocalizedMessage(List.of(Locale.GERMAN), "CUSTOM {0}", name));
    }

    @Test
    void eachArrayElementIsCheckedForItsOwnFields() {
        JSONObject routes = new JSONObject().put("routes", new JSONArray()
                .put(new JSONObject().put("name", "r1").put("url", "http://a")).put(new JSONObject().put("url", "http://b")));
        Locale.setDefault(Locale.ROOT);
        CompositeFieldValidator first = new CompositeFieldValidator("config", JSONObject.class) {
            {
                mValidators = new HashMap<>();
                mValidators.put("routes", new ArrayValidator("routes", JSONArray.class,
                        new CompositeFieldValidator("route", JSONObject.class) {
                            {
                                mValidators = new HashMap<>();
                                mValidators.put("name", new FieldValidator("name", String.class));
                                mValidators.put("url", new FieldValidator("url", String.class));
                            }
                        }));
            }
        };
        // The first-generation validators stop at the missing field by throwing during syntax.
        assertEquals("Missing field \"name\".",
                assertThrows(InvalidDataException.class, () -> first.validateSyntax(routes, CTX)).getMessage());

        CompositeFieldValidator2 second = new CompositeFieldValidator2("config", JSONObject.class) {
            {
                mValidators = new HashMap<>();
                mValidators.put("routes", new ArrayValidator2("routes", JSONArray.class,
                        new CompositeFieldValidator2("route", JSONObject.class) {
                            {
                                mValidators = new HashMap<>();
                                mValidators.put("name", new FieldValidator2("name", String.class));
                                mValidators.put("url", new FieldValidator2("url", String.class));
                            }
                        }));
            }
        };
        List<Diagnostic> diagnostics = new ArrayList<>();
        // With the 2 variants the same config passes syntax, and the missing name surfaces only as
        // a diagnostic.
        second.validateSyntax(routes, CTX);
        second.validateSemantics(routes, CTX, diagnostics);
        assertEquals(List.of("Missing field \"name\"."), texts(diagnostics));
    }

    @Test
    void secondVariantsReportMissingFieldsAsDiagnostics() {
        CompositeFieldValidator2 v = new CompositeFieldValidator2("config", JSONObject.class) {
            {
                mValidators = new HashMap<>();
                mValidators.put("id", new FieldValidator2("id", String.class));
                // The third argument true lets note be absent without a diagnostic.
                mValidators.put("note", new FieldValidator2("note", String.class, true));
                mValidators.put("tags", new ArrayValidator2("tags", JSONArray.class, new FieldValidator2("tag", String.class)));
            }
        };
        // Only tags is given, and it is empty, so id is missing and tags has no element.
        JSONObject config = new JSONObject().put("tags", new JSONArray());
        List<Diagnostic> diagnostics = new ArrayList<>();
        v.validateSyntax(config, CTX);
        v.validateSemantics(config, CTX, diagnostics);
        // The ids are sorted so the check does not depend on the order in which diagnostics were
        // added.
        assertEquals(List.of("VALID_IMPL_ARRAY_NO_ELEMENT", "VALID_IMPL_MISSING_FIELD"),
                diagnostics.stream().map(Diagnostic::getId).sorted().collect(Collectors.toList()));
        // With these two diagnostics, the list's overall severity is Error.
        assertEquals(Diagnostic.Severity.Error, Diagnostic.getSeverity(diagnostics));
        // A wrong type still throws during syntax, even with the 2 variants.
        assertThrows(InvalidDataException.class, () -> new FieldValidator2("id", String.class).validateSyntax(1, CTX));
    }
}
