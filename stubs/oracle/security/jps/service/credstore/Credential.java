// Stand-in for the host's credential store: a stored credential.
package oracle.security.jps.service.credstore;

public interface Credential {
}
