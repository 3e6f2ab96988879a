/*
 * Gives each validation message a static Text constant, bound through one shared BundleLookup on
 * ServicesBundle to the bundle key of the same name, and indexes every constant by its id so
 * getText can map a key string back to its Text. Validators report problems by passing a
 * constant's id() into a Diagnostic. All state here is static and built once during class
 * initialization, in source order: the lookup first, then the constants, then the index map.
 */
package oracle.apiplatform.policies.sdk.validation.util;

import java.util.HashMap;
import java.util.Map;

import oracle.apiplatform.common.l10n.BundleLookup;
import oracle.apiplatform.common.l10n.BundleText;
import oracle.apiplatform.common.l10n.Text;
import oracle.apiplatform.policies.sdk.validation.util.l10n.ServicesBundle;

public class Messages {
    /**
     * Static fields initialize top to bottom, so this must stay above the Text constants; placed
     * below them, each TextImpl would receive a null lookup.
     */
    private static final BundleLookup LOOKUP = new BundleLookup(ServicesBundle.class);

    /**
     * Internal class giving access to Text.
     */
    private static class TextImpl extends BundleText {
        /**
         * Passes the id together with the shared LOOKUP, so every constant resolves against the
         * same bundle family.
         */
        public TextImpl(String id) {
            super(LOOKUP, id);
        }
    }

    public static Text VALID_IMPL_MISSING_FIELD = new TextImpl(
            ServicesBundle.VALID_IMPL_MISSING_FIELD);

    public static Text VALID_IMPL_WRONG_KEY = new TextImpl(
            ServicesBundle.VALID_IMPL_WRONG_KEY);

    public static Text VALID_IMPL_WRONG_TYPE = new TextImpl(
            ServicesBundle.VALID_IMPL_WRONG_TYPE);

    public static Text VALID_IMPL_ARRAY_NO_ELEMENT = new TextImpl(
            ServicesBundle.VALID_IMPL_ARRAY_NO_ELEMENT);

    public static Text VALID_IMPL_EMPTY_VALUE = new TextImpl(
            ServicesBundle.VALID_IMPL_EMPTY_VALUE);

    public static Text VALID_IMPL_EMPTY_VALUE2 = new TextImpl(
            ServicesBundle.VALID_IMPL_EMPTY_VALUE2);

    public static Text VALID_IMPL_INVALID_URL = new TextImpl(
            ServicesBundle.VALID_IMPL_INVALID_URL);

    public static Text VALID_IMPL_INVALID_RESOURCE = new TextImpl(
            ServicesBundle.VALID_IMPL_INVALID_RESOURCE);
    
    public static Text VALID_IMPL_INVALID_RESOURCE_SPL = new TextImpl(
            ServicesBundle.VALID_IMPL_INVALID_RESOURCE_SPL);

    public static Text VALID_IMPL_INVALID_VALUE = new TextImpl(
            ServicesBundle.VALID_IMPL_INVALID_VALUE);
    
    public static Text VALID_IMPL_VALUE_NOT_TRIMMED = new TextImpl(
            ServicesBundle.VALID_IMPL_VALUE_NOT_TRIMMED);

    /**
     * Filled by the static block below, which runs after every constant above exists, so each id()
     * call there sees a constructed object.
     */
    protected static Map<String, Text> gBaseTexts = new HashMap<String, Text>(9);

    static {
        // A constant left out of this block still works when used directly, but getText returns
        // null for its id.
        gBaseTexts.put(VALID_IMPL_MISSING_FIELD.id(),
                VALID_IMPL_MISSING_FIELD);
        gBaseTexts.put(VALID_IMPL_WRONG_KEY.id(),
                VALID_IMPL_WRONG_KEY);
        gBaseTexts.put(VALID_IMPL_WRONG_TYPE.id(),
                VALID_IMPL_WRONG_TYPE);
        gBaseTexts.put(VALID_IMPL_ARRAY_NO_ELEMENT.id(),
                VALID_IMPL_ARRAY_NO_ELEMENT);
        gBaseTexts.put(VALID_IMPL_EMPTY_VALUE.id(),
                VALID_IMPL_EMPTY_VALUE);
        gBaseTexts.put(VALID_IMPL_EMPTY_VALUE2.id(),
                VALID_IMPL_EMPTY_VALUE2);
        gBaseTexts.put(VALID_IMPL_INVALID_URL.id(),
                VALID_IMPL_INVALID_URL);
        gBaseTexts.put(VALID_IMPL_INVALID_RESOURCE.id(),
                VALID_IMPL_INVALID_RESOURCE);
        gBaseTexts.put(VALID_IMPL_INVALID_RESOURCE_SPL.id(),
                VALID_IMPL_INVALID_RESOURCE_SPL);
        gBaseTexts.put(VALID_IMPL_INVALID_VALUE.id(),
                VALID_IMPL_INVALID_VALUE);
        gBaseTexts.put(VALID_IMPL_VALUE_NOT_TRIMMED.id(),
                VALID_IMPL_VALUE_NOT_TRIMMED);
    }

    /**
     * Returns null for any id not put in the map above, including a null id.
     */
    public static Text getText(String id) {
        return gBaseTexts.get(id);
    }
}
