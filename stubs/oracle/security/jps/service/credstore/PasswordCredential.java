// Stand-in for the host's credential store: a credential made of a name and a password.
package oracle.security.jps.service.credstore;

public class PasswordCredential implements Credential {

    private final String mName;
    private final char[] mPassword;

    PasswordCredential(String name, char[] password) {
        mName = name;
        mPassword = password.clone();
    }

    public String getName() {
        return mName;
    }

    public char[] getPassword() {
        return mPassword.clone();
    }
}
