package oracle.apiplatform.common.l10n;

import java.util.Locale;
import java.util.ResourceBundle;

/**
 * Looks texts up in a resource bundle family, such as a ListResourceBundle class and its locale
 * variants.
 */
public class BundleLookup {

    private final String mBaseName;
    private final ClassLoader mLoader;

    public BundleLookup(Class<? extends ResourceBundle> bundleClass) {
        mBaseName = bundleClass.getName();
        mLoader = bundleClass.getClassLoader();
    }

    public String getString(String id, Locale locale) {
        // Looks the bundle up on every call through the bundle class's own loader. A missing id
        // throws MissingResourceException.
        return ResourceBundle.getBundle(mBaseName, locale, mLoader).getString(id);
    }
}
