package oracle.apiplatform.policies.sdk.references;

import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

/**
 * API to provide policy reference handling functionality
 *
 */
public interface PolicyReferenceHandler {
	
	/**
	 * Reference type
	 */
	public enum ResourceType {
		Application,
		Gateway,
		ServiceAccount,
		Service
	};
	
	/**
	 * Simple bean class describing reference to another resource.
	 * It contains resource type and unique identifier of the resource.
	 *
	 */
	public class Reference {

		/**
		 * constructor
		 * @param type resource type
		 * @param id resource id
		 */
		public Reference(ResourceType type, String id) {
			// Both fields are required non-null here so that hashCode, equals and toString can use
			// them without null checks.
			if (type == null || id == null) {
				throw new IllegalArgumentException("null arguments");
			}
			this._type = type;
			this._id = id;
		}
		
		/**
		 * Returns resource type
		 * @return resource type
		 */
		public ResourceType getType() {
			return this._type;
		}
		
		/**
		 * Returns identifier (unique within scope of resource type) of the resource
		 * @return resource id
		 */
		public String getId() {
			return this._id;
		}
		
		@Override
		public int hashCode() {
			// A Reference is meant as a map key in mapReferences, so this must stay consistent
			// with equals over type and id.
			return this._type.hashCode() + 31*this._id.hashCode();
		}
		
		@Override
		public boolean equals(Object o) {
			if (this == o) {
				return true;
			}
			if (o instanceof Reference) {
				Reference that = (Reference)o;
				// Ids compare case-sensitively, so "A1" and "a1" are different references.
				return this._type.equals(that._type) && this._id.equals(that._id);
			}
			return false;
		}
		
		@Override
		public String toString() {
			// Renders as "Gateway:42" for type Gateway and id "42".
			return this._type.name() + ":" + this._id;
		}
		
		private ResourceType _type;
		private String _id;
	}

	/**
	 * Returns list of resources references by this API
	 * @param configuration policy configuration
	 * @return collection of references
	 */
	public Set<Reference> getReferences(JSONObject configuration);
	
	/**
	 * Map/replace references
	 * @param configuration existing policy configuration
	 * @param mapping mapping to be applied to the policy
	 * @return updated configuration
	 */
	public JSONObject mapReferences(JSONObject configuration, Map<Reference, Reference> mapping);
}
