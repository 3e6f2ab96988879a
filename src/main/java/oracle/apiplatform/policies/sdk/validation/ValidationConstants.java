/*
 * Constants shared by the policy validators: small enums for combining conditions, pass or reject
 * actions and time periods in milliseconds, followed by JSON field names ("FN_") and fixed field
 * values ("FV_") used in policy configurations.
 */
package oracle.apiplatform.policies.sdk.validation;

public interface ValidationConstants {
	public static enum Conjunction { ANY, ALL };
	public static enum Action { PASS, REJECT };
	public static enum TIMEPERIOD {
		/**
		 * Each period is a fixed count of milliseconds, and MONTH is always 30 days:
		 * 1000*60*60*24*30 = 2,592,000,000 ms. This is larger than an int can hold, which is why
		 * every product starts with the long literal 1000L.
		 */
		SECOND(1000L), MINUTE(1000L*60), HOUR(1000L*60*60), DAY(1000L*60*60*24), WEEK(1000L*60*60*24*7), MONTH(1000L*60*60*24*30);
		private final long inMilliSeconds;
		TIMEPERIOD(long milliSeconds) {
			this.inMilliSeconds = milliSeconds;
		}
		public long getInMilliSeconds() {
			return inMilliSeconds;
		}
	};
	
	//	Standard fields of config
	public static final String FN_CONFIG 		= "config";	 
	public static final String FN_CONDITIONS 	= "conditions";
	public static final String FN_ACTION		= "action";
		
	//	All other fields of headers configuration
	public static final String FN_HEADER_CONFIG  		= "headerConfig";
	public static final String FN_HEADERS_TO_ADD_OR_UPDATE	= "headersToAddOrUpdate";
	public static final String FN_HEADERS_TO_DROP		= "headersToDrop";
	public static final String FN_HEADERS_TO_PASS_THRU	= "headersToPassthru";
	
	public static final String FN_NAME				= "name";
	public static final String FN_VALUE				= "value";
	
	//	Values of headerConfig's "action" field
	public static final String FV_DROP			= "DROP";
	public static final String FV_PASS_THROUGH	= "PASS-THROUGH";
	
	//	Fields of service account
	public static final String FN_SERVICE_ACCOUNT	= "serviceAccount";
	
	public static final String FN_SERVICE_ID	= "serviceId";
	public static final String FN_USE_PROXY	    = "useProxy";
	public static final String FN_CONJUNCTION	= "conjunction";

	public static final String FN_RATE_LIMIT 	= "rateLimit";

	public static final String FN_INTERVAL	  	= "interval";
	public static final String FN_NUMBER_NODES	= "numberNodes";
	public static final String FN_RATE_LIMIT_SCOPE	= "rateLimitScope";
	public static final String FV_GATEWAY		= "gateway";
	public static final String FV_NODE		    = "node";
	
	
}
