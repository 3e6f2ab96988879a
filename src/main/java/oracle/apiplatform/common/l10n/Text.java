package oracle.apiplatform.common.l10n;

/**
 * A message text, known by its id, that may read differently in each locale.
 */
public interface Text {

    public String id();

    /**
     * The text as a MessageFormat pattern for the given locale.
     */
    public String getText(java.util.Locale locale);
}
