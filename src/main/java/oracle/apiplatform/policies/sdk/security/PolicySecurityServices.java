package oracle.apiplatform.policies.sdk.security;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Collection of service providers
 *
 */
public class PolicySecurityServices {

	/**
	 * One registry shared by the whole JVM, keyed by interface class; a later registration for the
	 * same key replaces the earlier one.
	 */
	static private final Map<Class<?>, Object> _values = new ConcurrentHashMap<Class<?>, Object>();
	
	private PolicySecurityServices() {
		
	}
	
	/**
	 * Registers service by creating instance from the implementation class and associating it with the supplied key
	 * @param key key (service interface)
	 * @param value value (service implementation)
	 */
	static public <T> void registerService(Class<T> key, Class<? extends T> value) {
		try {
			// Needs an accessible no-argument constructor; any failure here or in the cast is
			// reported as IllegalArgumentException and the cause is dropped.
			addService(key, key.cast(value.newInstance()));
		}
		catch(Exception e) {
			throw new IllegalArgumentException("unbale to register service provider for key" + key + " and value " + value);
		}
	}
	
	/**
	 * Registers service instance and associates it with the supplied key
	 * @param key key (service interface)
	 * @param value value (service implementation)
	 */
	static public <T> void addService(Class<T> key, T value) {
		// A null value is not allowed, because ConcurrentHashMap rejects null keys and values.
		_values.put(key, value);
	}
	
	/**
	 * Retrieves service based on key
	 * @param key key
	 * @return service provider instance associated with the key
	 */
	static public <T> T getService(Class<T> key) {
		// Returns null when nothing is registered for the key.
		return key.cast(_values.get(key));
	}
	
}
