package oracle.apiplatform.common.l10n;

import java.io.Serializable;

/**
 * An exception whose message is a localizable text filled with parameters.
 */
public interface ILocalizedException {

    public Text getText();

    /**
     * Parameters fill the placeholders {0}, {1} and so on in the text, in order.
     */
    public Serializable[] getParams();
}
