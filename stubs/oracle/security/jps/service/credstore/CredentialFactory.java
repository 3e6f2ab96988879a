// Stand-in for the host's credential store: makes credentials.
package oracle.security.jps.service.credstore;

public final class CredentialFactory {

    private CredentialFactory() {
    }

    public static PasswordCredential newPasswordCredential(String name, char[] password) {
        return new PasswordCredential(name, password);
    }
}
