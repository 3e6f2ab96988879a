/*
 * Fetches an OAuth access token by posting a form-encoded request to a token endpoint with a new
 * Jersey client. The client authenticates with HTTP basic auth built from the client id and
 * secret. The grant type chooses the form fields, and a 200 response is parsed as JSON into a
 * Token whose expiry is an absolute time in milliseconds.
 */
package oracle.apiplatform.policies.sdk.ocsg.util;

import com.sun.jersey.api.client.Client;
import com.sun.jersey.api.client.ClientResponse;
import com.sun.jersey.api.client.GenericType;
import com.sun.jersey.api.client.WebResource;
import com.sun.jersey.api.client.filter.HTTPBasicAuthFilter;
import com.sun.jersey.api.representation.Form;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.ws.rs.core.MediaType;

import oracle.apiplatform.policies.sdk.security.OAuthConstants;
import oracle.apiplatform.policies.sdk.security.OAuthTokenService;
import oracle.apiplatform.policies.sdk.security.Token;

import org.json.JSONObject;

/**
 * An implementation of {@link OAuthTokenService}.
 *
 */
public class OAuthTokenServiceImpl implements OAuthTokenService {

  private static final Logger _logger = Logger.getLogger(OAuthTokenServiceImpl.class.getName());
  @Override
  public Token invokeGatewayGetToken(String tokenUrl,
      OAuthConstants.GrantType grantType,
      String username,
      char[] password,
      String clientId,
      char[] clientSecret,
      String scope) {
    try {
      Client client = Client.create();
      client.addFilter(new HTTPBasicAuthFilter(clientId, new String(clientSecret)));
      WebResource res = client.resource(tokenUrl);
      Form form = new Form();
      // Only client credential and resource owner password grants are built; scope is added for
      // both.
      switch (grantType) {
        case CLIENT:
          form.add("grant_type", "client_credentials");
          break;
        case RESOURCEOWNER:
          form.add("grant_type", "password");
          form.add("username", username);
          form.add("password", new String (password));
          break;
        default:
          throw new RuntimeException("Not supported grant type");
      }
      form.add("scope", scope);
      ClientResponse resp = res.type(MediaType.APPLICATION_FORM_URLENCODED_TYPE).post(ClientResponse.class, form);
      String respString = resp.getEntity(new GenericType<String>() {
      });
      // The body is read before the status check. A non-200 status is thrown here and, like every
      // other failure, is logged and replaced by the generic exception below.
      if (resp.getStatus() != 200) {
        throw new RuntimeException("Token invocation error.");
      }
      JSONObject json = new JSONObject(respString);
      int exp = json.getInt("expires_in");
      // expires_in is in seconds and the long multiplier keeps large values from overflowing int,
      // so 3600 gives an expiry 3,600,000 ms after now.
      return new Token(json.getString("access_token"), System.currentTimeMillis() + exp * 1000L);
    } catch (Exception e) {
      _logger.log(Level.SEVERE, "Failed to invoke token provider", e);
      throw new RuntimeException("Failed to get token.");
    }
  }
}
