/*
 * Applies a stored service account's credentials to an outgoing service request. process loads the
 * account JSON by id and branches on its type: basic accounts get a Basic Authorization header
 * from the username and decrypted password, and OAuth accounts get an access token in the query
 * string or a Bearer header. Tokens come from the shared cache gTokens while unexpired; otherwise
 * retrieveToken POSTs a form to the token URL, optionally through a node proxy read lazily from
 * the gateway configuration store. Any other account type leaves the request unchanged.
 */
package oracle.apiplatform.policies.sdk.security.impl;

import com.bea.wlcp.wlng.api.storage.configuration.ConfigurationException;
import com.bea.wlcp.wlng.api.storage.configuration.ConfigurationStore;
import com.bea.wlcp.wlng.api.storage.configuration.ConfigurationStoreFactory;
import com.sun.jersey.api.client.Client;
import com.sun.jersey.api.client.ClientResponse;
import com.sun.jersey.api.client.GenericType;
import com.sun.jersey.api.client.WebResource;
import com.sun.jersey.api.client.filter.HTTPBasicAuthFilter;
import com.sun.jersey.api.representation.Form;
import com.sun.jersey.client.urlconnection.HttpURLConnectionFactory;
import com.sun.jersey.client.urlconnection.URLConnectionClientHandler;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.util.Base64;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.ws.rs.core.MediaType;

import oracle.apiplatform.policies.sdk.context.ServiceRequest;
import oracle.apiplatform.policies.sdk.security.ServiceAccountConstants;
import oracle.apiplatform.policies.sdk.security.Token;
import oracle.ocsg.util.PasswordAESUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OCSGServiceAccountProcessingService implements ServiceAccountConstants{

    private static final String TOKEN_ENDPOINT_USE_PROXY = "tokenEndpointUseProxy";
    private static final String CLIENT_CREDENTIALS = "client_credentials";
    private static final String USERNAME = "username";
    private static final String PASSWORD= "password";
    private static final String GRANT_TYPE = "grant_type";
    private static final String BASIC = "Basic";
    private static final String BEARER = "Bearer";
    private static final String ACCESS_TOKEN = "access_token";
    private static final String GATEWAY_PROPERTIES = "GatewayProperties";
    private static final String STORE = "ApiplatformGatewayController";
    private static final String NODE_PROXY = "NODE_PROXY";
    
    /**
     * The single instance returned by instance(); the constructor is private.
     */
    static final OCSGServiceAccountProcessingService gService = new OCSGServiceAccountProcessingService();
    private static final Logger gLogger = Logger.getLogger(OCSGServiceAccountProcessingService.class.getName());
    /**
     * Token cache keyed by service account id, shared by concurrent requests.
     */
    static final Map<String, Token> gTokens = new ConcurrentHashMap<>();
    
    /**
     * Set on first use by getConfigStore and reused afterwards.
     */
    private ConfigurationStore mConfigStore;

    public static OCSGServiceAccountProcessingService instance() {
        return gService;
    }
    
    private OCSGServiceAccountProcessingService() {
        
    }

    /**
     * Missing type or configuration fields throw from the JSON getters before any header is set.
     */
    public void process(int serviceAccountId, ServiceRequest svcRequest) throws Exception {        
        JSONObject sa = OCSGServiceAccountService.instance().getServiceAccount(serviceAccountId);
        String type = sa.getString(FN_TYPE);
        JSONObject config = sa.getJSONObject(FN_CONFIGURATION);
        
        if (FV_BASIC.equals(type)) {
            processBasicAuth(config,  svcRequest);
        } else if (FV_OAUTH.equals(type)){
            processOAuth(serviceAccountId, config,  svcRequest);
        }
    }
    
    private void processBasicAuth(JSONObject config, ServiceRequest svcRequest) throws JSONException, 
        Exception {
        
        // For username "u" and a password that decrypts to "p", "u:p" encodes to "dTpw" and the
        // header is "Basic dTpw"; getBytes uses the platform default charset.
        StringBuilder userPassword = new StringBuilder(100);
        userPassword.append(config.getString(USERNAME));
        userPassword.append(':');
        userPassword.append(PasswordAESUtil.decrypt(config.getString(PASSWORD)));
        
        String auth = Base64.getEncoder().encodeToString(userPassword.toString().getBytes());
        
        svcRequest.setHeader(AUTHORIZATION, BASIC+' '+auth);
    }

    private void processOAuth(int serviceAccountId, JSONObject config, ServiceRequest svcRequest) {
        String tokenOption = config.getString(FN_TOKEN_TRANSFER_OPTION);
        Token token = this.getToken(serviceAccountId, config, svcRequest);
        
        if (token == null) {
            throw new RuntimeException("get oauth token failed");
        }
        
        // Only the exact option "URI" puts the token in the access_token query parameter; any
        // other value sends it as a Bearer header.
        if ("URI".equals(tokenOption)) {           
            svcRequest.setQueryParam(ACCESS_TOKEN, token.token);
        } else {
            svcRequest.setHeader(AUTHORIZATION, BEARER + ' ' + token.token);
        }
        
    }
    
    private Token getToken(int serviceAccountId, JSONObject config, ServiceRequest context)
    {
        Token token = null;
        // Cache key is the decimal account id, for example 12 becomes "12".
        String key = String.valueOf(serviceAccountId);
        
        try {
            token = gTokens.get(key);
            
            // A new token is fetched only when none is cached or the cached one has expired;
            // concurrent requests that both see this each fetch one, and the later put replaces
            // the earlier.
            if(token == null || isExpired(token)) {
                
                try {
                    token = retrieveToken(config);
                    if (token != null) {
                        gTokens.put(key, token);
                    }
                } catch(Exception e) {
                    // Dropping the entry on failure means the next request fetches again instead
                    // of finding the expired token.
                    gTokens.remove(key);
                    gLogger.log(Level.SEVERE, "error while invoke token :", e);
                    throw new RuntimeException(e);
                
                }
            }
            
            return token;
        } catch (Exception e) {
            gLogger.log(Level.SEVERE, "error while invoke token :", e);
            throw new RuntimeException(e);       
        }
    }
    
    private boolean isExpired(Token token) 
    {
        // exp is an epoch time in milliseconds, so a token is expired from the exact millisecond
        // it holds onward.
        if(token == null || token.exp <= System.currentTimeMillis()) {
            return true;
        }
        return false; 
    }
    
    /**
     * Reads the token URL, client id, decrypted client secret, grant and scopes; a missing
     * required field throws before any request is made. Only the resource-owner grant reads a
     * username and decrypted password, and any other grant type is sent as client_credentials.
     */
    public Token retrieveToken(JSONObject config) throws JSONException, Exception
    {
        
        String tokenUrl = config.getString(FN_TOKEN_URL);
        String clientId = config.getString(FN_CLIENT_ID);
        String clientSecret = PasswordAESUtil.decrypt(config.getString(FN_CLIENT_SECRET));
        
        JSONObject grant = config.getJSONObject(FN_GRANT); 
        String grantType = grant.getString(FN_GRANT_TYPE);
        String username = null;
        String password = null;
        
        if (FV_RESOURCE_OWNER_CREDENTIALS.equals(grantType)) {
            username = grant.getString(USERNAME);
            password = PasswordAESUtil.decrypt(grant.getString(PASSWORD));
        }
        String scopes = config.getString(FN_SCOPES);
        
        Token token = null;
        
        try {
            Client client = null;
            
            // The proxy is used only when the flag exists and is true; otherwise a plain client is
            // created.
            if (config.has(TOKEN_ENDPOINT_USE_PROXY) && 
                config.getBoolean(TOKEN_ENDPOINT_USE_PROXY)){
                // Route the token request through the node proxy matching the endpoint's protocol
                client = new Client(new URLConnectionClientHandler(new HttpURLConnectionFactory() {
                    
                    // Holds the proxy chosen by the latest connection and is overwritten on every
                    // call.
                    Proxy p = null;
                    
                    public HttpURLConnection getHttpURLConnection(URL url) throws IOException {
                        URL proxyUrl;
                        
                        try {
                            String proxyStr = getConfigStore().getString(NODE_PROXY);
                            JSONArray proxies = new JSONArray(proxyStr);
                            for (int i = 0; i < proxies.length(); i++) {
                                proxyUrl = new URL((String)proxies.get(i));
                                if (proxyUrl.getProtocol().equals(url.getProtocol())) {
                                    p = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(proxyUrl.getHost(), proxyUrl.getPort() < 0 ? proxyUrl.getDefaultPort() : proxyUrl.getPort()));
                                    return (HttpURLConnection)url.openConnection(p);
                                }
                            }
                        }catch (Exception ex) {
                            throw new RuntimeException(ex);
                        }
                        // Reached when no proxy matches the protocol; the error ends in the
                        // generic failure below.
                        throw new RuntimeException("Failed to set proxy.");
                    }
                }));
                
            } else {
                client = Client.create();
            }
            
             // Client id and secret go as Basic credentials on the token request, not in the form.
             client.addFilter(new HTTPBasicAuthFilter(clientId, clientSecret));
             WebResource res = client.resource(tokenUrl);
             Form form = new Form();
            if (FV_RESOURCE_OWNER_CREDENTIALS.equals(grantType))
            {
                form.add(GRANT_TYPE, "password");
                form.add(USERNAME, username);
                form.add(PASSWORD, new String(password));
            } else {
                form.add(GRANT_TYPE, CLIENT_CREDENTIALS);
            }
            // Scope is sent for both grant types.
            form.add("scope", scopes);
            ClientResponse resp = res.type(MediaType.APPLICATION_FORM_URLENCODED_TYPE).
                                    post(ClientResponse.class, form);
            String respString = resp.getEntity(new GenericType<String>() {});
            // Any status other than 200 fails, and like every other error in this block it becomes
            // the generic "Failed to get token." after being logged.
            if (resp.getStatus() != 200) {
                throw new RuntimeException("Token invocation error.");
            }
            JSONObject json = new JSONObject(respString);
            // A response without a numeric expires_in fails here even when access_token is
            // present.
            int exp = json.getInt("expires_in");
            // expires_in is in seconds; for example, 3600 gives a lifetime of 3,600,000 ms.
            token = new Token(json.getString(ACCESS_TOKEN), System.currentTimeMillis()+exp*1000L);
        }
        catch(Exception t)
        {
            gLogger.log(Level.SEVERE, "Failed to invoke token provider", t);
            throw new RuntimeException("Failed to get token."); 
        }
        return token;     
    }
    
    /**
     * Opens the GatewayProperties store for ApiplatformGatewayController once, and turns a
     * ConfigurationException into RuntimeException.
     */
    private ConfigurationStore getConfigStore() {             
        if(mConfigStore == null) {             
            ConfigurationStoreFactory factory = ConfigurationStoreFactory.getInstance();             
            try {                 
                mConfigStore = factory.getStore(GATEWAY_PROPERTIES, STORE, 1);             
            } catch (ConfigurationException e) {                 
                throw new RuntimeException (e);             
            }         
        }         
        return mConfigStore;     
    } 
}
